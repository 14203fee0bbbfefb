/*
 * Binds the house detail screen's views to the fields of a HouseDetailActivity and wires four
 * click handlers, under ButterKnife's Unbinder contract. The constructor looks up every view by
 * resource id in the given source through the Finder, casts it to the field's declared type and
 * assigns it to the target. Four of those views also get a debouncing listener that forwards to
 * target.onClick. unbind reverses this: it nulls the target's view fields, detaches the four
 * listeners and drops the target, so a binding can be unbound only once.
 */
package com.ralnevio.taishanaijiawang.activity.house;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class HouseDetailActivity_ViewBinding<T extends HouseDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, because the matching target field is
   * already nulled by the time the listeners are removed.
   */
  private View imgArrowView;

  private View onlineServiceView;

  private View callView;

  private View reportView;

  public HouseDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable lookup. The raw View is found first and then cast for the field,
    // so the same reference can also be saved and given a listener.
    View view;
    // Each findRequired call throws if the id is not found in source, and the quoted text names
    // the field in that error. A layout missing any of these ids therefore fails the whole binding
    // during construction.
    target.house_detail_img_index_ll = finder.findRequiredViewAsType(source, R.id.house_detail_img_index_ll, "field 'house_detail_img_index_ll'", LinearLayout.class);
    // The description names both the field and onClick because a missing view breaks both the
    // field and the click handler.
    view = finder.findRequiredView(source, R.id.house_detail_img_arrow, "field 'house_detail_img_arrow' and method 'onClick'");
    target.house_detail_img_arrow = finder.castView(view, R.id.house_detail_img_arrow, "field 'house_detail_img_arrow'", ImageView.class);
    imgArrowView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap does not run onClick twice. The anonymous class captures the
    // constructor's final target rather than this.target, so unbind has to remove the listener
    // itself to drop that reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views route to this same onClick, so the activity has to tell them
        // apart by v's id.
        target.onClick(v);
      }
    });
    target.house_detail_image_rl = finder.findRequiredViewAsType(source, R.id.house_detail_image_rl, "field 'house_detail_image_rl'", RelativeLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.current_pic = finder.findRequiredViewAsType(source, R.id.current_pic, "field 'current_pic'", TextView.class);
    target.sum_pic = finder.findRequiredViewAsType(source, R.id.sum_pic, "field 'sum_pic'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rent = finder.findRequiredViewAsType(source, R.id.rent, "field 'rent'", TextView.class);
    target.rental_mode = finder.findRequiredViewAsType(source, R.id.rental_mode, "field 'rental_mode'", TextView.class);
    target.create_time = finder.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
    target.read_count = finder.findRequiredViewAsType(source, R.id.read_count, "field 'read_count'", TextView.class);
    target.room_type = finder.findRequiredViewAsType(source, R.id.room_type, "field 'room_type'", TextView.class);
    target.renovation_type = finder.findRequiredViewAsType(source, R.id.renovation_type, "field 'renovation_type'", TextView.class);
    target.floor = finder.findRequiredViewAsType(source, R.id.floor, "field 'floor'", TextView.class);
    target.house_detail_floor_ly = finder.findRequiredViewAsType(source, R.id.house_detail_floor_ly, "field 'house_detail_floor_ly'", LinearLayout.class);
    target.housing_area = finder.findRequiredViewAsType(source, R.id.housing_area, "field 'housing_area'", TextView.class);
    target.housing_area_ly = finder.findRequiredViewAsType(source, R.id.housing_area_ly, "field 'housing_area_ly'", LinearLayout.class);
    target.orientation = finder.findRequiredViewAsType(source, R.id.orientation, "field 'orientation'", TextView.class);
    target.house_detail_orientation_ly = finder.findRequiredViewAsType(source, R.id.house_detail_orientation_ly, "field 'house_detail_orientation_ly'", LinearLayout.class);
    target.housing_type = finder.findRequiredViewAsType(source, R.id.housing_type, "field 'housing_type'", TextView.class);
    target.house_detail_housing_type_ly = finder.findRequiredViewAsType(source, R.id.house_detail_housing_type_ly, "field 'house_detail_housing_type_ly'", LinearLayout.class);
    target.village = finder.findRequiredViewAsType(source, R.id.village, "field 'village'", TextView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.link_man = finder.findRequiredViewAsType(source, R.id.link_man, "field 'link_man'", TextView.class);
    target.from_person = finder.findRequiredViewAsType(source, R.id.from_person, "field 'from_person'", TextView.class);
    target.from_middle = finder.findRequiredViewAsType(source, R.id.from_middle, "field 'from_middle'", TextView.class);
    target.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.house_detail_feature_gridview = finder.findRequiredViewAsType(source, R.id.house_detail_feature_gridview, "field 'house_detail_feature_gridview'", IGridView.class);
    view = finder.findRequiredView(source, R.id.online_service, "field 'online_service' and method 'onClick'");
    target.online_service = finder.castView(view, R.id.online_service, "field 'online_service'", TextView.class);
    onlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The listener sits on the whole LinearLayout, so a tap anywhere inside it counts as a click.
    view = finder.findRequiredView(source, R.id.call_ll, "field 'call_ll' and method 'onClick'");
    target.call_ll = finder.castView(view, R.id.call_ll, "field 'call_ll'", LinearLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPullToRefreshScrollView = finder.findRequiredViewAsType(source, R.id.mPullToRefreshScrollView, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
    // This is the last of the four views given a listener; its listener is detached by the
    // reportView step in unbind.
    view = finder.findRequiredView(source, R.id.house_detail_report, "field 'house_detail_report' and method 'onClick'");
    target.house_detail_report = finder.castView(view, R.id.house_detail_report, "field 'house_detail_report'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleBarLayout = finder.findRequiredViewAsType(source, R.id.mTitleBarLayout, "field 'mTitleBarLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the activity's view fields read as null, so any code in the activity that
    // runs later and uses them must allow for that.
    target.house_detail_img_index_ll = null;
    target.house_detail_img_arrow = null;
    target.house_detail_image_rl = null;
    target.mViewPager = null;
    target.current_pic = null;
    target.sum_pic = null;
    target.title = null;
    target.rent = null;
    target.rental_mode = null;
    target.create_time = null;
    target.read_count = null;
    target.room_type = null;
    target.renovation_type = null;
    target.floor = null;
    target.house_detail_floor_ly = null;
    target.housing_area = null;
    target.housing_area_ly = null;
    target.orientation = null;
    target.house_detail_orientation_ly = null;
    target.housing_type = null;
    target.house_detail_housing_type_ly = null;
    target.village = null;
    target.address = null;
    target.link_man = null;
    target.from_person = null;
    target.from_middle = null;
    target.mobile = null;
    target.description = null;
    target.house_detail_feature_gridview = null;
    target.online_service = null;
    target.call_ll = null;
    target.mPullToRefreshScrollView = null;
    target.house_detail_report = null;
    target.mTitleBarLayout = null;

    // Detaching the listeners uses the saved views because the target fields were already nulled
    // above. Each listener holds the target, so removing it breaks the link from the view back to
    // the activity.
    imgArrowView.setOnClickListener(null);
    imgArrowView = null;
    onlineServiceView.setOnClickListener(null);
    onlineServiceView = null;
    callView.setOnClickListener(null);
    callView = null;
    reportView.setOnClickListener(null);
    reportView = null;

    // Done last, so that if anything above throws, the binding is not yet marked as cleared.
    this.target = null;
  }
}
