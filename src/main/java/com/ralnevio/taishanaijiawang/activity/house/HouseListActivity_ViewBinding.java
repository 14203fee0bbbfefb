/*
 * Binds the house list screen's views to fields of a HouseListActivity (or subclass) by looking
 * each one up by resource id in the source. It also attaches debounced click listeners that
 * forward to the activity's onClick. The constructor does all the lookups and wiring at once.
 * unbind later reverses it: it nulls those fields, detaches the four listeners and clears the
 * stored target. An instance can be unbound only once.
 */
package com.ralnevio.taishanaijiawang.activity.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class HouseListActivity_ViewBinding<T extends HouseListActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind, so null here means the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as on the target because unbind clears the target's
   * fields before it detaches these views' listeners.
   */
  private View viewHouseSortMoneyRl;

  private View viewHouseSortRoomTypeRl;

  private View viewHouseSortFromRl;

  private View viewUploadLy;

  public HouseListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.house_sort_rent_tv = finder.findRequiredViewAsType(source, R.id.house_sort_rent_tv, "field 'house_sort_rent_tv'", TextView.class);
    target.house_sort_room_tv = finder.findRequiredViewAsType(source, R.id.house_sort_room_tv, "field 'house_sort_room_tv'", TextView.class);
    target.house_sort_from_tv = finder.findRequiredViewAsType(source, R.id.house_sort_from_tv, "field 'house_sort_from_tv'", TextView.class);
    // Lookup fails with an exception if the id is missing; the description string names the field
    // and method in that message, and castView then checks that the view is a RelativeLayout.
    view = finder.findRequiredView(source, R.id.house_sort_money_rl, "field 'house_sort_money_rl' and method 'onClick'");
    target.house_sort_money_rl = finder.castView(view, R.id.house_sort_money_rl, "field 'house_sort_money_rl'", RelativeLayout.class);
    viewHouseSortMoneyRl = view;
    // The debouncing listener drops rapid repeat clicks; all four clickable views share
    // target.onClick, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.house_sort_room_type_rl, "field 'house_sort_room_type_rl' and method 'onClick'");
    target.house_sort_room_type_rl = finder.castView(view, R.id.house_sort_room_type_rl, "field 'house_sort_room_type_rl'", RelativeLayout.class);
    viewHouseSortRoomTypeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.house_sort_from_rl, "field 'house_sort_from_rl' and method 'onClick'");
    target.house_sort_from_rl = finder.castView(view, R.id.house_sort_from_rl, "field 'house_sort_from_rl'", RelativeLayout.class);
    viewHouseSortFromRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider is kept as a plain View, so no type check or cast is made.
    target.house_divider = finder.findRequiredView(source, R.id.house_divider, "field 'house_divider'");
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.uploadImageView = finder.findRequiredViewAsType(source, R.id.upload_img, "field 'uploadImageView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.upload_ly, "field 'uploadLy' and method 'onClick'");
    target.uploadLy = finder.castView(view, R.id.upload_ly, "field 'uploadLy'", RelativeLayout.class);
    viewUploadLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.house_sort_rent_tv = null;
    target.house_sort_room_tv = null;
    target.house_sort_from_tv = null;
    target.house_sort_money_rl = null;
    target.house_sort_room_type_rl = null;
    target.house_sort_from_rl = null;
    target.house_divider = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;
    target.uploadImageView = null;
    target.uploadLy = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the activity does not keep it reachable.
    viewHouseSortMoneyRl.setOnClickListener(null);
    viewHouseSortMoneyRl = null;
    viewHouseSortRoomTypeRl.setOnClickListener(null);
    viewHouseSortRoomTypeRl = null;
    viewHouseSortFromRl.setOnClickListener(null);
    viewHouseSortFromRl = null;
    viewUploadLy.setOnClickListener(null);
    viewUploadLy = null;

    // Nulling target last makes any later unbind call hit the check at the top.
    this.target = null;
  }
}
