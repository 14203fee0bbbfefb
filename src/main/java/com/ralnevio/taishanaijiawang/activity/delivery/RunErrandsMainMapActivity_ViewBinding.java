package com.ralnevio.taishanaijiawang.activity.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.amap.api.maps.MapView;

/**
 * Binds the map screen's views into the activity and wires three click handlers. unbind() reverses
 * all of it and may run only once.
 */
public class RunErrandsMainMapActivity_ViewBinding<T extends RunErrandsMainMapActivity> implements Unbinder {
    protected T target;
    private   View callSendPeopleView;
    private   View locationInfoView;
    private   View mapLocationView;

    /**
     * Every lookup is required, so a layout missing any of these ids fails here instead of leaving
     * a null field. The clickable views are kept so unbind can detach their listeners.
     */
    public RunErrandsMainMapActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, 2131626964, "field 'callSendPeopleTv' and method 'onClick'");
        target.callSendPeopleTv = finder.castView(view, 2131626964, "field 'callSendPeopleTv'", TextView.class);
        this.callSendPeopleView = view;
        // All three clickable views call the same target.onClick, so that handler must tell them
        // apart by the view it receives.
        view.setOnClickListener(new RunErrandsMainMapActivity_ViewBinding$1(this, target));
        target.numSendHintTv = finder.findRequiredViewAsType(source, 2131626969, "field 'numSendHintTv'", TextView.class);
        target.locationTv = finder.findRequiredViewAsType(source, 2131625459, "field 'locationTv'", TextView.class);
        view = finder.findRequiredView(source, 2131626967, "field 'locationInfoLayout' and method 'onClick'");
        target.locationInfoLayout = finder.castView(view, 2131626967, "field 'locationInfoLayout'", RelativeLayout.class);
        this.locationInfoView = view;
        view.setOnClickListener(new RunErrandsMainMapActivity_ViewBinding$2(this, target));
        target.textSwitcher = finder.findRequiredViewAsType(source, 2131626966, "field 'textSwitcher'", TextSwitcher.class);
        target.endUserMainView = finder.findRequiredViewAsType(source, 2131626965, "field 'endUserMainView'", LinearLayout.class);
        target.mMapView = finder.findRequiredViewAsType(source, 2131626963, "field 'mMapView'", MapView.class);
        view = finder.findRequiredView(source, 2131626970, "field 'mMapLocationIv' and method 'onClick'");
        target.mMapLocationIv = finder.castView(view, 2131626970, "field 'mMapLocationIv'", ImageView.class);
        this.mapLocationView = view;
        view.setOnClickListener(new RunErrandsMainMapActivity_ViewBinding$3(this, target));
    }

    @Override
    public void unbind() {
        T t = target;
        // A second unbind call throws instead of quietly doing nothing.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.callSendPeopleTv = null;
        t.numSendHintTv = null;
        t.locationTv = null;
        t.locationInfoLayout = null;
        t.textSwitcher = null;
        t.endUserMainView = null;
        t.mMapView = null;
        t.mMapLocationIv = null;

        // Listeners are removed so these views stop holding the activity after unbinding.
        callSendPeopleView.setOnClickListener(null);
        callSendPeopleView = null;
        locationInfoView.setOnClickListener(null);
        locationInfoView = null;
        mapLocationView.setOnClickListener(null);
        mapLocationView = null;

        // Cleared last, because this null is what the guard above checks.
        this.target = null;
    }
}
