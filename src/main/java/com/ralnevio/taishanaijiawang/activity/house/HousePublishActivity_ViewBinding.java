/*
 * Binds the house-publishing screen's views to fields of a HousePublishActivity using ButterKnife,
 * and wires ten of those views to the activity's single onClick handler. The constructor looks up
 * every view by resource id in the given source and assigns it to the matching target field. For
 * each clickable view it also keeps a reference in a private field. unbind later uses those
 * references to detach the listeners after nulling every bound field. The activity must call
 * unbind at most once, after it is done with the views. A second call throws.
 */
package com.ralnevio.taishanaijiawang.activity.house;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.IGridView;

/**
 * The type parameter lets a subclass of HousePublishActivity be bound too. Every field written
 * here is read and assigned directly on the target, so those fields cannot be private in the
 * activity.
 */
public class HousePublishActivity_ViewBinding<T extends HousePublishActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind runs. Setting it to null is what marks the bindings
     * as cleared.
     */
    protected T target;
    /**
     * These ten View fields hold the clickable views only so that unbind can remove their click
     * listeners. They are not used anywhere else in this class.
     */
    private View uploadImgView;
    private View villageView;
    private View addressView;
    private View renovationTypeView;
    private View orientationView;
    private View titleView;
    private View descriptionView;
    private View rentalTypeView;
    private View housingTypeView;
    private View serveInfoView;

    /**
     * source is the object Finder searches, such as the activity or a root view. Each required
     * lookup throws IllegalStateException when the id is absent from the layout, and the quoted
     * string names the field and method in that error. A cast to the wrong widget type also fails
     * here, so layout and field types must agree.
     */
    public HousePublishActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Clickable views follow one pattern. They are found untyped, cast into the activity
        // field, remembered for unbind, and then given a listener.
        view = finder.findRequiredView(source, R.id.upload_img, "field 'upload_img' and method 'onClick'");
        target.upload_img = finder.castView(view, R.id.upload_img, "field 'upload_img'", ImageView.class);
        uploadImgView = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before the main
        // thread has handled the first one. Rapid double taps therefore reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten clickable views call the same target.onClick. The activity has to tell
                // them apart by v's id, so a new clickable view needs a matching branch there.
                target.onClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step. It is used for views
        // that get no listener from this binding.
        target.imgGridView = finder.findRequiredViewAsType(source, R.id.houserent_publish_img_grid, "field 'imgGridView'", IGridView.class);
        target.equiGridView = finder.findRequiredViewAsType(source, R.id.equi_grid_view, "field 'equiGridView'", IGridView.class);
        view = finder.findRequiredView(source, R.id.house_publish_village_ll, "field 'house_publish_village_ll' and method 'onClick'");
        target.house_publish_village_ll = finder.castView(view, R.id.house_publish_village_ll, "field 'house_publish_village_ll'", LinearLayout.class);
        villageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.house_publish_address_ll, "field 'house_publish_address_ll' and method 'onClick'");
        target.house_publish_address_ll = finder.castView(view, R.id.house_publish_address_ll, "field 'house_publish_address_ll'", LinearLayout.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.house_publish_renovation_type_ll, "field 'house_publish_renovation_type_ll' and method 'onClick'");
        target.house_publish_renovation_type_ll = finder.castView(view, R.id.house_publish_renovation_type_ll, "field 'house_publish_renovation_type_ll'", LinearLayout.class);
        renovationTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.house_publish_orientation_ll, "field 'house_publish_orientation_ll' and method 'onClick'");
        target.house_publish_orientation_ll = finder.castView(view, R.id.house_publish_orientation_ll, "field 'house_publish_orientation_ll'", LinearLayout.class);
        orientationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.house_publish_title_ll, "field 'house_publish_title_ll' and method 'onClick'");
        target.house_publish_title_ll = finder.castView(view, R.id.house_publish_title_ll, "field 'house_publish_title_ll'", LinearLayout.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.house_publish_description_ll, "field 'house_publish_description_ll' and method 'onClick'");
        target.house_publish_description_ll = finder.castView(view, R.id.house_publish_description_ll, "field 'house_publish_description_ll'", LinearLayout.class);
        descriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These labels and row containers get no listener, so taps on them are not routed to
        // onClick by this class.
        target.house_publish_rent_label = finder.findRequiredViewAsType(source, R.id.house_publish_rent_label, "field 'house_publish_rent_label'", TextView.class);
        target.house_publish_room_ly = finder.findRequiredViewAsType(source, R.id.house_publish_room_ly, "field 'house_publish_room_ly'", LinearLayout.class);
        target.house_publish_bet_ly = finder.findRequiredViewAsType(source, R.id.house_publish_bet_ly, "field 'house_publish_bet_ly'", LinearLayout.class);
        target.house_publish_area_ly = finder.findRequiredViewAsType(source, R.id.house_publish_area_ly, "field 'house_publish_area_ly'", LinearLayout.class);
        target.house_publish_rental_type_ly = finder.findRequiredViewAsType(source, R.id.house_publish_rental_type_ly, "field 'house_publish_rental_type_ly'", LinearLayout.class);
        target.house_publish_rental_type_tv = finder.findRequiredViewAsType(source, R.id.house_publish_rental_type_tv, "field 'house_publish_rental_type_tv'", TextView.class);
        // The _bbg container is the clickable one; the _ly container bound just above for rental
        // type is not clickable here.
        view = finder.findRequiredView(source, R.id.house_publish_rental_type_ly_bbg, "field 'house_publish_rental_type_ly_bbg' and method 'onClick'");
        target.house_publish_rental_type_ly_bbg = finder.castView(view, R.id.house_publish_rental_type_ly_bbg, "field 'house_publish_rental_type_ly_bbg'", LinearLayout.class);
        rentalTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.house_publish_floor_ly = finder.findRequiredViewAsType(source, R.id.house_publish_floor_ly, "field 'house_publish_floor_ly'", LinearLayout.class);
        target.house_publish_orientation_ll_ly = finder.findRequiredViewAsType(source, R.id.house_publish_orientation_ll_ly, "field 'house_publish_orientation_ll_ly'", LinearLayout.class);
        target.house_publish_floor_sum_ly = finder.findRequiredViewAsType(source, R.id.house_publish_floor_sum_ly, "field 'house_publish_floor_sum_ly'", LinearLayout.class);
        target.house_publish_housing_type_label = finder.findRequiredViewAsType(source, R.id.house_publish_housing_type_label, "field 'house_publish_housing_type_label'", TextView.class);
        target.house_publish_housing_type_ly = finder.findRequiredViewAsType(source, R.id.house_publish_housing_type_ly, "field 'house_publish_housing_type_ly'", LinearLayout.class);
        // As with rental type, only this _bbg housing-type container is clickable; the _ly one
        // above has no listener.
        view = finder.findRequiredView(source, R.id.house_publish_housing_type_ly_bbg, "field 'house_publish_housing_type_ly_bbg' and method 'onClick'");
        target.house_publish_housing_type_ly_bbg = finder.castView(view, R.id.house_publish_housing_type_ly_bbg, "field 'house_publish_housing_type_ly_bbg'", LinearLayout.class);
        housingTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.house_publish_housing_type_tv = finder.findRequiredViewAsType(source, R.id.house_publish_housing_type_tv, "field 'house_publish_housing_type_tv'", TextView.class);
        // Several field names differ from their ids. For example, village_tv is bound to
        // house_publish_village_tv, so search by id when tracing a field back to the layout.
        target.village_tv = finder.findRequiredViewAsType(source, R.id.house_publish_village_tv, "field 'village_tv'", TextView.class);
        target.address_tv = finder.findRequiredViewAsType(source, R.id.house_publish_address_tv, "field 'address_tv'", TextView.class);
        target.renovation_type_tv = finder.findRequiredViewAsType(source, R.id.house_publish_renovation_type_tv, "field 'renovation_type_tv'", TextView.class);
        target.orientation_tv = finder.findRequiredViewAsType(source, R.id.house_publish_orientation_tv, "field 'orientation_tv'", TextView.class);
        target.title_tv = finder.findRequiredViewAsType(source, R.id.house_publish_title_tv, "field 'title_tv'", TextView.class);
        target.description_tv = finder.findRequiredViewAsType(source, R.id.house_publish_description_tv, "field 'description_tv'", TextView.class);
        target.rent_et = finder.findRequiredViewAsType(source, R.id.house_publish_rent_et, "field 'rent_et'", EditText.class);
        target.room_et = finder.findRequiredViewAsType(source, R.id.house_publish_room_et, "field 'room_et'", EditText.class);
        target.hall_et = finder.findRequiredViewAsType(source, R.id.house_publish_hall_et, "field 'hall_et'", EditText.class);
        target.bathroom_et = finder.findRequiredViewAsType(source, R.id.house_publish_bathroom_et, "field 'bathroom_et'", EditText.class);
        target.bet_et = finder.findRequiredViewAsType(source, R.id.house_publish_bet_et, "field 'bet_et'", EditText.class);
        target.pay_et = finder.findRequiredViewAsType(source, R.id.house_publish_pay_et, "field 'pay_et'", EditText.class);
        target.area_et = finder.findRequiredViewAsType(source, R.id.house_publish_area_et, "field 'area_et'", EditText.class);
        target.floor_et = finder.findRequiredViewAsType(source, R.id.house_publish_floor_et, "field 'floor_et'", EditText.class);
        target.floor_sum_et = finder.findRequiredViewAsType(source, R.id.house_publish_floor_sum_et, "field 'floor_sum_et'", EditText.class);
        target.link_man_et = finder.findRequiredViewAsType(source, R.id.house_publish_link_man_et, "field 'link_man_et'", EditText.class);
        // mobile_et is bound to the view with id house_publish_link_way_et, not an id containing
        // mobile.
        target.mobile_et = finder.findRequiredViewAsType(source, R.id.house_publish_link_way_et, "field 'mobile_et'", EditText.class);
        target.rental_type_rg = finder.findRequiredViewAsType(source, R.id.house_publish_rental_type_rg, "field 'rental_type_rg'", RadioGroup.class);
        target.housing_type_rg = finder.findRequiredViewAsType(source, R.id.house_publish_housing_type_rg, "field 'housing_type_rg'", RadioGroup.class);
        target.from_rg = finder.findRequiredViewAsType(source, R.id.house_publish_from_rg, "field 'from_rg'", RadioGroup.class);
        target.parentScrollView = finder.findRequiredViewAsType(source, R.id.activity_house_publish_scroll, "field 'parentScrollView'", ScrollView.class);
        // The checkbox has no click binding here. Only the service-info text next to it is routed
        // to onClick.
        target.mServiceCheckBox = finder.findRequiredViewAsType(source, R.id.chb_server_info, "field 'mServiceCheckBox'", CheckBox.class);
        view = finder.findRequiredView(source, R.id.tv_service_info, "field 'mServeInfoTv' and method 'onClick'");
        target.mServeInfoTv = finder.castView(view, R.id.tv_service_info, "field 'mServeInfoTv'", TextView.class);
        serveInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets the null check and all the field clears use one reference. The
        // check makes a second unbind throw instead of failing with a NullPointerException further
        // down.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled so the activity holds no view references
        // after teardown. Code that reads these fields after unbind gets null.
        target.upload_img = null;
        target.imgGridView = null;
        target.equiGridView = null;
        target.house_publish_village_ll = null;
        target.house_publish_address_ll = null;
        target.house_publish_renovation_type_ll = null;
        target.house_publish_orientation_ll = null;
        target.house_publish_title_ll = null;
        target.house_publish_description_ll = null;
        target.house_publish_rent_label = null;
        target.house_publish_room_ly = null;
        target.house_publish_bet_ly = null;
        target.house_publish_area_ly = null;
        target.house_publish_rental_type_ly = null;
        target.house_publish_rental_type_tv = null;
        target.house_publish_rental_type_ly_bbg = null;
        target.house_publish_floor_ly = null;
        target.house_publish_orientation_ll_ly = null;
        target.house_publish_floor_sum_ly = null;
        target.house_publish_housing_type_label = null;
        target.house_publish_housing_type_ly = null;
        target.house_publish_housing_type_ly_bbg = null;
        target.house_publish_housing_type_tv = null;
        target.village_tv = null;
        target.address_tv = null;
        target.renovation_type_tv = null;
        target.orientation_tv = null;
        target.title_tv = null;
        target.description_tv = null;
        target.rent_et = null;
        target.room_et = null;
        target.hall_et = null;
        target.bathroom_et = null;
        target.bet_et = null;
        target.pay_et = null;
        target.area_et = null;
        target.floor_et = null;
        target.floor_sum_et = null;
        target.link_man_et = null;
        target.mobile_et = null;
        target.rental_type_rg = null;
        target.housing_type_rg = null;
        target.from_rg = null;
        target.parentScrollView = null;
        target.mServiceCheckBox = null;
        target.mServeInfoTv = null;

        // Each listener is removed before its field is cleared. Otherwise the view would keep an
        // anonymous listener that still captures target.
        uploadImgView.setOnClickListener(null);
        uploadImgView = null;
        villageView.setOnClickListener(null);
        villageView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        renovationTypeView.setOnClickListener(null);
        renovationTypeView = null;
        orientationView.setOnClickListener(null);
        orientationView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        descriptionView.setOnClickListener(null);
        descriptionView = null;
        rentalTypeView.setOnClickListener(null);
        rentalTypeView = null;
        housingTypeView.setOnClickListener(null);
        housingTypeView = null;
        serveInfoView.setOnClickListener(null);
        serveInfoView = null;

        // Cleared last, after all other work succeeded. Any later unbind call then hits the
        // IllegalStateException above.
        this.target = null;
    }
}
