/*
 * Binds the order-details layout's views into the activity's fields and sends clicks on four of
 * them to the activity's onClick, then undoes both on unbind. The constructor looks up each view
 * by resource id in source through the Finder and assigns it straight into the target, so the
 * views must already exist when a binding is created. The four clickable views are also kept in
 * this object's own fields, because unbind detaches their listeners after it has nulled the
 * target's fields. A binding works once: after unbind, target is null and a second unbind throws.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * T lets any subclass of RunErrandsOrderDetailsActivity be bound by the same code; target stays
 * non-null from construction until unbind, and unbind treats null as the sign that it already ran.
 */
public class RunErrandsOrderDetailsActivity_ViewBinding<T extends RunErrandsOrderDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here rather than read back from target, because by the time
   * unbind removes their listeners it has already set the target's matching fields to null.
   */
  private View startAddressView;

  private View endAddressView;

  private View orderCommitView;

  private View callPhoneView;

  /**
   * Every lookup is required: if an id is missing from source, or castView or
   * findRequiredViewAsType finds a view of another class, an exception is thrown that names the
   * field from its description string, so no field here is optional.
   */
  public RunErrandsOrderDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.pl_order_detail_refresh, "field 'mScrollView'", PullToRefreshScrollView.class);
    target.mSenderInfoMainView = finder.findRequiredView(source, R.id.ll_jj_sender_info_main, "field 'mSenderInfoMainView'");
    target.mSenderInfoHeadIcon = finder.findRequiredViewAsType(source, R.id.user_head, "field 'mSenderInfoHeadIcon'", CircleImageView.class);
    // The view is fetched once as a plain View so the same reference can be cast into the typed
    // field and also stored for listener removal; the cast fails if the view at this id is not an
    // ImageView.
    view = finder.findRequiredView(source, R.id.ibtn_callPhone, "field 'mSenderInfoCallphoneIv' and method 'onClick'");
    target.mSenderInfoCallphoneIv = finder.castView(view, R.id.ibtn_callPhone, "field 'mSenderInfoCallphoneIv'", ImageView.class);
    callPhoneView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the phone
    // icon normally reaches onClick once; target is the final constructor parameter captured by
    // this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners in this binding call the same onClick(View), so the activity has to
        // tell the sources apart by the id of v, the view that was clicked.
        target.onClick(v);
      }
    });
    target.mSenderInfoNameTv = finder.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mSenderInfoNameTv'", TextView.class);
    target.mSenderInfoPhoneTv = finder.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'mSenderInfoPhoneTv'", TextView.class);
    target.mWaitOrderTipTv = finder.findRequiredViewAsType(source, R.id.prod_tip_title, "field 'mWaitOrderTipTv'", TextView.class);
    target.mProdNameTv = finder.findRequiredViewAsType(source, R.id.prod_name, "field 'mProdNameTv'", TextView.class);
    target.mProdStartAddressTv = finder.findRequiredViewAsType(source, R.id.send_address, "field 'mProdStartAddressTv'", TextView.class);
    target.mProdStartNameTv = finder.findRequiredViewAsType(source, R.id.send_name, "field 'mProdStartNameTv'", TextView.class);
    target.mProdStartPhoneTv = finder.findRequiredViewAsType(source, R.id.send_phone, "field 'mProdStartPhoneTv'", TextView.class);
    target.mProdStartDistanceTv = finder.findRequiredViewAsType(source, R.id.send_distance, "field 'mProdStartDistanceTv'", TextView.class);
    target.mProdEndAddressTv = finder.findRequiredViewAsType(source, R.id.receiving_address, "field 'mProdEndAddressTv'", TextView.class);
    target.mProdEndNameTv = finder.findRequiredViewAsType(source, R.id.receiving_name, "field 'mProdEndNameTv'", TextView.class);
    target.mProdEndPhoneTv = finder.findRequiredViewAsType(source, R.id.receiving_phone, "field 'mProdEndPhoneTv'", TextView.class);
    target.mProdSEndDistanceTv = finder.findRequiredViewAsType(source, R.id.receiving_distance, "field 'mProdSEndDistanceTv'", TextView.class);
    // The start and end address rows are bound the same way as the phone icon: a typed
    // LinearLayout field, a stored View for unbind, and a debounced listener forwarding to
    // onClick.
    view = finder.findRequiredView(source, R.id.layout_send_detail, "field 'startAddressLayout' and method 'onClick'");
    target.startAddressLayout = finder.castView(view, R.id.layout_send_detail, "field 'startAddressLayout'", LinearLayout.class);
    startAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_receiving_detail, "field 'endAddressLayout' and method 'onClick'");
    target.endAddressLayout = finder.castView(view, R.id.layout_receiving_detail, "field 'endAddressLayout'", LinearLayout.class);
    endAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOrderStateTv = finder.findRequiredViewAsType(source, R.id.order_state, "field 'mOrderStateTv'", TextView.class);
    target.mSendTotalFeeTv = finder.findRequiredViewAsType(source, R.id.order_fee, "field 'mSendTotalFeeTv'", TextView.class);
    target.mRSendTimeTv = finder.findRequiredViewAsType(source, R.id.request_time, "field 'mRSendTimeTv'", TextView.class);
    target.mAddTimeTv = finder.findRequiredViewAsType(source, R.id.add_time, "field 'mAddTimeTv'", TextView.class);
    target.mLeftTimeLabelTv = finder.findRequiredViewAsType(source, R.id.left_time_label, "field 'mLeftTimeLabelTv'", TextView.class);
    target.mLeftTimeTv = finder.findRequiredViewAsType(source, R.id.left_time, "field 'mLeftTimeTv'", TextView.class);
    target.mOrderTipTv = finder.findRequiredViewAsType(source, R.id.tv_order_detail_tip, "field 'mOrderTipTv'", TextView.class);
    // The commit control is the fourth and last click source; it is cast to TextView rather than
    // LinearLayout, and its view is stored in orderCommitView for unbind.
    view = finder.findRequiredView(source, R.id.tv_order_detail_commit, "field 'mOrderCommitTv' and method 'onClick'");
    target.mOrderCommitTv = finder.castView(view, R.id.tv_order_detail_commit, "field 'mOrderCommitTv'", TextView.class);
    orderCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOrderTimeTipTv = finder.findRequiredViewAsType(source, R.id.tv_order_detail_time_tip, "field 'mOrderTimeTipTv'", TextView.class);
    target.mOrderNoTv = finder.findRequiredViewAsType(source, R.id.order_no, "field 'mOrderNoTv'", TextView.class);
    target.mOrderBasefeeTv = finder.findRequiredViewAsType(source, R.id.send_base_fee, "field 'mOrderBasefeeTv'", TextView.class);
    target.mOrderWfeeTv = finder.findRequiredViewAsType(source, R.id.weather_fee, "field 'mOrderWfeeTv'", TextView.class);
    target.mOrderWfeeLabelTv = finder.findRequiredViewAsType(source, R.id.weather_fee_label, "field 'mOrderWfeeLabelTv'", TextView.class);
    target.mOrderOverDistancefeeTv = finder.findRequiredViewAsType(source, R.id.over_distance_fee, "field 'mOrderOverDistancefeeTv'", TextView.class);
    target.mOrderQuickfeeTv = finder.findRequiredViewAsType(source, R.id.quick_fee, "field 'mOrderQuickfeeTv'", TextView.class);
    target.mOrderQuickfeeLabelTv = finder.findRequiredViewAsType(source, R.id.quick_fee_label, "field 'mOrderQuickfeeLabelTv'", TextView.class);
    target.mOrderTotalTv = finder.findRequiredViewAsType(source, R.id.total_fee, "field 'mOrderTotalTv'", TextView.class);
    // The status row alternates labels and connector views; statusView1 to statusView3 come from
    // findRequiredView, so they are plain Views with no class check.
    target.statusGetOrderTv = finder.findRequiredViewAsType(source, R.id.orderstatus_order_get, "field 'statusGetOrderTv'", TextView.class);
    target.statusView1 = finder.findRequiredView(source, R.id.orderstatus_view1, "field 'statusView1'");
    target.statusPickUpTv = finder.findRequiredViewAsType(source, R.id.orderstatus_orderpick_up, "field 'statusPickUpTv'", TextView.class);
    target.statusView2 = finder.findRequiredView(source, R.id.orderstatus_view2, "field 'statusView2'");
    target.statusDeliveryEndTv = finder.findRequiredViewAsType(source, R.id.orderstatus_delivery_end, "field 'statusDeliveryEndTv'", TextView.class);
    target.statusView3 = finder.findRequiredView(source, R.id.orderstatus_view3, "field 'statusView3'");
    target.statusCompletedTv = finder.findRequiredViewAsType(source, R.id.orderstatus_orderpick_completed, "field 'statusCompletedTv'", TextView.class);
  }

  /**
   * Clears every field that the constructor set, detaches the four listeners, then clears target;
   * a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity's view fields are null, so activity code that reads any
    // of them after unbind will fail with a NullPointerException.
    target.mScrollView = null;
    target.mSenderInfoMainView = null;
    target.mSenderInfoHeadIcon = null;
    target.mSenderInfoCallphoneIv = null;
    target.mSenderInfoNameTv = null;
    target.mSenderInfoPhoneTv = null;
    target.mWaitOrderTipTv = null;
    target.mProdNameTv = null;
    target.mProdStartAddressTv = null;
    target.mProdStartNameTv = null;
    target.mProdStartPhoneTv = null;
    target.mProdStartDistanceTv = null;
    target.mProdEndAddressTv = null;
    target.mProdEndNameTv = null;
    target.mProdEndPhoneTv = null;
    target.mProdSEndDistanceTv = null;
    target.startAddressLayout = null;
    target.endAddressLayout = null;
    target.mOrderStateTv = null;
    target.mSendTotalFeeTv = null;
    target.mRSendTimeTv = null;
    target.mAddTimeTv = null;
    target.mLeftTimeLabelTv = null;
    target.mLeftTimeTv = null;
    target.mOrderTipTv = null;
    target.mOrderCommitTv = null;
    target.mOrderTimeTipTv = null;
    target.mOrderNoTv = null;
    target.mOrderBasefeeTv = null;
    target.mOrderWfeeTv = null;
    target.mOrderWfeeLabelTv = null;
    target.mOrderOverDistancefeeTv = null;
    target.mOrderQuickfeeTv = null;
    target.mOrderQuickfeeLabelTv = null;
    target.mOrderTotalTv = null;
    target.statusGetOrderTv = null;
    target.statusView1 = null;
    target.statusPickUpTv = null;
    target.statusView2 = null;
    target.statusDeliveryEndTv = null;
    target.statusView3 = null;
    target.statusCompletedTv = null;

    // Each anonymous listener holds target, so it is removed before the view reference is dropped;
    // otherwise the views would still point back to the activity after unbind.
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    startAddressView.setOnClickListener(null);
    startAddressView = null;
    endAddressView.setOnClickListener(null);
    endAddressView = null;
    orderCommitView.setOnClickListener(null);
    orderCommitView = null;

    // Clearing target last makes the null check at the top of unbind reject any later call.
    this.target = null;
  }
}
