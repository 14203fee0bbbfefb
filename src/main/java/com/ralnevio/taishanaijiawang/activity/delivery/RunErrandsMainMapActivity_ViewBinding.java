/*
 * Connects the map activity to its layout: the constructor looks up each required view, stores it
 * in the activity's fields, and attaches click handling to three of them. The three clickable
 * views are the call-send text, the location-info layout and the map-location icon. Their
 * debounced listeners all forward to the activity's single onClick, passing the clicked view. Each
 * clickable view is also kept in this binding so that unbind can detach its listener. unbind nulls
 * the activity fields, removes the listeners and clears the target, so it can run only once per
 * binding.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps.MapView;
import com.ralnevio.taishanaijiawang.R;

public class RunErrandsMainMapActivity_ViewBinding<T extends RunErrandsMainMapActivity> implements Unbinder {
    protected T target;
    private   View callSendPeopleView;
    private   View locationInfoView;
    private   View mapLocationView;

    /**
     * findRequiredView fails if an id is absent from the layout. castView fails if the view is not
     * of the expected class, so a layout change surfaces here rather than later as a null field.
     */
    public RunErrandsMainMapActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.run_errands_call_send_tv, "field 'callSendPeopleTv' and method 'onClick'");
        target.callSendPeopleTv = finder.castView(view, R.id.run_errands_call_send_tv, "field 'callSendPeopleTv'", TextView.class);
        // Kept only so unbind can remove the listener. The activity field alone would be nulled
        // first.
        this.callSendPeopleView = view;
        view.setOnClickListener(new CallSendPeopleClickListener(this, target));
        target.numSendHintTv = finder.findRequiredViewAsType(source, R.id.run_errands_num_send_hint_tv, "field 'numSendHintTv'", TextView.class);
        target.locationTv = finder.findRequiredViewAsType(source, R.id.run_errands_location_tv, "field 'locationTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.run_errands_location_info_ly, "field 'locationInfoLayout' and method 'onClick'");
        target.locationInfoLayout = finder.castView(view, R.id.run_errands_location_info_ly, "field 'locationInfoLayout'", RelativeLayout.class);
        this.locationInfoView = view;
        view.setOnClickListener(new LocationInfoClickListener(this, target));
        target.textSwitcher = finder.findRequiredViewAsType(source, R.id.run_errands_text_switcher, "field 'textSwitcher'", TextSwitcher.class);
        target.endUserMainView = finder.findRequiredViewAsType(source, R.id.run_errands_end_user_ly, "field 'endUserMainView'", LinearLayout.class);
        target.mMapView = finder.findRequiredViewAsType(source, R.id.run_errands_map_view, "field 'mMapView'", MapView.class);
        view = finder.findRequiredView(source, R.id.run_errands_map_location_iv, "field 'mMapLocationIv' and method 'onClick'");
        target.mMapLocationIv = finder.castView(view, R.id.run_errands_map_location_iv, "field 'mMapLocationIv'", ImageView.class);
        this.mapLocationView = view;
        view.setOnClickListener(new MapLocationClickListener(this, target));
    }

    /**
     * Clears target last, so a second call finds it null and throws. Activity fields are nulled
     * before listeners are removed, and after that neither the views nor this binding refer to the
     * activity.
     */
    @Override
    public void unbind() {
        T t = target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.callSendPeopleTv = null;
        t.numSendHintTv = null;
        t.locationTv = null;
        t.locationInfoLayout = null;
        t.textSwitcher = null;
        t.endUserMainView = null;
        t.mMapView = null;
        t.mMapLocationIv = null;

        callSendPeopleView.setOnClickListener(null);
        callSendPeopleView = null;
        locationInfoView.setOnClickListener(null);
        locationInfoView = null;
        mapLocationView.setOnClickListener(null);
        mapLocationView = null;

        this.target = null;
    }

    /**
     * Debouncing means a rapid second tap is dropped before doClick runs. The binding reference is
     * held but not read here.
     */
    static class CallSendPeopleClickListener extends DebouncingOnClickListener {
        final RunErrandsMainMapActivity_ViewBinding binding;
        final RunErrandsMainMapActivity target;

        CallSendPeopleClickListener(RunErrandsMainMapActivity_ViewBinding binding, RunErrandsMainMapActivity target) {
            this.binding = binding;
            this.target = target;
        }

        @Override
        public void doClick(View p0) {
            this.target.onClick(p0);
        }
    }

    /**
     * Same forwarding as the call-send listener, for taps on the location-info layout.
     */
    static class LocationInfoClickListener extends DebouncingOnClickListener {
        final RunErrandsMainMapActivity_ViewBinding binding;
        final RunErrandsMainMapActivity target;

        LocationInfoClickListener(RunErrandsMainMapActivity_ViewBinding binding, RunErrandsMainMapActivity target) {
            this.binding = binding;
            this.target = target;
        }

        @Override
        public void doClick(View p0) {
            this.target.onClick(p0);
        }
    }

    /**
     * Same forwarding for taps on the map-location icon. All three end in the same onClick, which
     * receives the clicked view.
     */
    static class MapLocationClickListener extends DebouncingOnClickListener {
        final RunErrandsMainMapActivity_ViewBinding binding;
        final RunErrandsMainMapActivity target;

        MapLocationClickListener(RunErrandsMainMapActivity_ViewBinding binding, RunErrandsMainMapActivity target) {
            this.binding = binding;
            this.target = target;
        }

        @Override
        public void doClick(View p0) {
            this.target.onClick(p0);
        }
    }
}
