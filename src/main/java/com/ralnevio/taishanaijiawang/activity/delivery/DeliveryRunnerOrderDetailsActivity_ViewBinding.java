/*
 * Wires the order details screen's views to fields on the activity and routes eight clickable
 * views to the activity's single onClick method. The constructor looks up each view by resource id
 * in the source. It stores typed references on the target and also keeps the clickable views in
 * private fields. unbind later nulls the target fields, detaches the listeners from those saved
 * views and drops the target. unbind may be called only once per binding, since a second call
 * throws.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class DeliveryRunnerOrderDetailsActivity_ViewBinding<T extends DeliveryRunnerOrderDetailsActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and nulled by unbind, which
   * treats null as meaning the bindings are already cleared.
   */
  protected T target;

  /**
   * Clickable views are kept here so unbind can remove their click listeners. The last four (fee
   * tip, quick fee, start and end address) have no matching field on the activity.
   */
  private View startPhoneCallView;
  private View endPhoneCallView;
  private View orderCommitView;
  private View cancelView;
  private View feeTipView;
  private View quickFeeView;
  private View startAddressView;
  private View endAddressView;

  /**
   * Each findRequired call throws if the id is missing from source, and the AsType variants also
   * throw if the view has another class, so the layout must contain every id below. The quoted
   * text only names the field or method in that error message.
   */
  public DeliveryRunnerOrderDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused holder for each clickable view, so one lookup can be stored on the target, saved
    // privately and given a listener.
    View view;
    target.mainView = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.mDeliveryQuickTip = finder.findRequiredView(source, R.id.delivery_quick_tip, "field 'mDeliveryQuickTip'");
    target.mDeliveryQuickTipFee = finder.findRequiredViewAsType(source, R.id.delivery_quick_tip_fee, "field 'mDeliveryQuickTipFee'", TextView.class);
    target.mPullToRefreshScrollView = finder.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.mProdNameTv = finder.findRequiredViewAsType(source, R.id.prod_name_tv, "field 'mProdNameTv'", TextView.class);
    target.mProdStartAddressTv = finder.findRequiredViewAsType(source, R.id.prod_start_address_tv, "field 'mProdStartAddressTv'", TextView.class);
    target.mProdStartNameTv = finder.findRequiredViewAsType(source, R.id.prod_start_name_tv, "field 'mProdStartNameTv'", TextView.class);
    target.mProdStartPhoneTv = finder.findRequiredViewAsType(source, R.id.prod_start_phone_tv, "field 'mProdStartPhoneTv'", TextView.class);
    target.mProdStartDistanceTv = finder.findRequiredViewAsType(source, R.id.prod_start_distance_tv, "field 'mProdStartDistanceTv'", TextView.class);
    target.mProdEndAddressTv = finder.findRequiredViewAsType(source, R.id.prod_end_address_tv, "field 'mProdEndAddressTv'", TextView.class);
    target.mProdEndNameTv = finder.findRequiredViewAsType(source, R.id.prod_end_name_tv, "field 'mProdEndNameTv'", TextView.class);
    target.mProdEndPhoneTv = finder.findRequiredViewAsType(source, R.id.prod_end_phone_tv, "field 'mProdEndPhoneTv'", TextView.class);
    target.mProdSEndDistanceTv = finder.findRequiredViewAsType(source, R.id.prod_end_distance_tv, "field 'mProdSEndDistanceTv'", TextView.class);
    // The start and end phone-call views are bound as plain Views. Each gets its own listener
    // instance, though both forward to the same onClick.
    view = finder.findRequiredView(source, R.id.prod_start_phone_call, "field 'mStartPhoneCall' and method 'onClick'");
    target.mStartPhoneCall = view;
    startPhoneCallView = view;
    view.setOnClickListener(new StartPhoneCallClickListener(this, target));
    view = finder.findRequiredView(source, R.id.prod_end_phone_call, "field 'mEndPhoneCall' and method 'onClick'");
    target.mEndPhoneCall = view;
    endPhoneCallView = view;
    view.setOnClickListener(new EndPhoneCallClickListener(this, target));
    target.mOrderStateTv = finder.findRequiredViewAsType(source, R.id.order_state_tv, "field 'mOrderStateTv'", TextView.class);
    target.mSendTotalFeeTv = finder.findRequiredViewAsType(source, R.id.necessary_order_price_tv, "field 'mSendTotalFeeTv'", TextView.class);
    target.mRSendTimeTv = finder.findRequiredViewAsType(source, R.id.expected_time_tv, "field 'mRSendTimeTv'", TextView.class);
    target.mAddTimeTv = finder.findRequiredViewAsType(source, R.id.add_time_tv, "field 'mAddTimeTv'", TextView.class);
    target.mLeftTimeLabelTv = finder.findRequiredViewAsType(source, R.id.left_time_label_tv, "field 'mLeftTimeLabelTv'", TextView.class);
    target.mLeftTimeTv = finder.findRequiredViewAsType(source, R.id.left_time_tv, "field 'mLeftTimeTv'", TextView.class);
    // The commit container is bound as a plain View with no listener. Only the commit text view
    // inside it receives clicks.
    target.mOrderCommitLy = finder.findRequiredView(source, R.id.order_commit_ly, "field 'mOrderCommitLy'");
    // Found once as an untyped View so that reference can be saved for unbind, then cast to
    // TextView for the activity field. castView throws if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.order_commit_tv, "field 'mOrderCommitTv' and method 'onClick'");
    target.mOrderCommitTv = finder.castView(view, R.id.order_commit_tv, "field 'mOrderCommitTv'", TextView.class);
    orderCommitView = view;
    view.setOnClickListener(new OrderCommitClickListener(this, target));
    target.mOrderNoTv = finder.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
    target.mOrderBasefeeTv = finder.findRequiredViewAsType(source, R.id.order_basefee_tv, "field 'mOrderBasefeeTv'", TextView.class);
    target.mOrderWfeeTv = finder.findRequiredViewAsType(source, R.id.order_wfee_tv, "field 'mOrderWfeeTv'", TextView.class);
    target.mOrderWfeetipTv = finder.findRequiredViewAsType(source, R.id.order_wfeetip_tv, "field 'mOrderWfeetipTv'", TextView.class);
    target.mOrderWfeelabelTv = finder.findRequiredViewAsType(source, R.id.order_wfeelabel_tv, "field 'mOrderWfeelabelTv'", TextView.class);
    target.mOrderOverDistancefeeTv = finder.findRequiredViewAsType(source, R.id.orders_over_distancefee_tv, "field 'mOrderOverDistancefeeTv'", TextView.class);
    target.mOrderQuickfeeTv = finder.findRequiredViewAsType(source, R.id.order_quickfee_tv, "field 'mOrderQuickfeeTv'", TextView.class);
    target.mOrderQuickfeeTipTv = finder.findRequiredViewAsType(source, R.id.order_quickfee_tip_tv, "field 'mOrderQuickfeeTipTv'", TextView.class);
    target.mOrderQuickfeeLabelTv = finder.findRequiredViewAsType(source, R.id.order_quickfee_tag_tv, "field 'mOrderQuickfeeLabelTv'", TextView.class);
    target.mOrderTotalTv = finder.findRequiredViewAsType(source, R.id.order_total_tv, "field 'mOrderTotalTv'", TextView.class);
    // Same find-then-cast pattern as the commit view, here requiring an ImageView.
    view = finder.findRequiredView(source, R.id.cancle_iv, "field 'mCancelIv' and method 'onClick'");
    target.mCancelIv = finder.castView(view, R.id.cancle_iv, "field 'mCancelIv'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    // These four rows are bound only for clicks. No activity field receives them, so the private
    // reference is the only handle unbind has for detaching the listener.
    view = finder.findRequiredView(source, R.id.ll_order_wfeetip_tv, "method 'onClick'");
    feeTipView = view;
    view.setOnClickListener(new FeeTipClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_order_quickfee_tip_tv, "method 'onClick'");
    quickFeeView = view;
    view.setOnClickListener(new QuickFeeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.prod_start_address, "method 'onClick'");
    startAddressView = view;
    view.setOnClickListener(new StartAddressClickListener(this, target));
    view = finder.findRequiredView(source, R.id.prod_end_address, "method 'onClick'");
    endAddressView = view;
    view.setOnClickListener(new EndAddressClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Copies the target to a local before the null check. Null means the bindings were already
    // released, so a repeated call fails fast.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Nulls every view field set in the constructor so the activity stops holding views after
    // unbind. A field added to the constructor needs a matching line here.
    target.mainView = null;
    target.mDeliveryQuickTip = null;
    target.mDeliveryQuickTipFee = null;
    target.mPullToRefreshScrollView = null;
    target.mProdNameTv = null;
    target.mProdStartAddressTv = null;
    target.mProdStartNameTv = null;
    target.mProdStartPhoneTv = null;
    target.mProdStartDistanceTv = null;
    target.mProdEndAddressTv = null;
    target.mProdEndNameTv = null;
    target.mProdEndPhoneTv = null;
    target.mProdSEndDistanceTv = null;
    target.mStartPhoneCall = null;
    target.mEndPhoneCall = null;
    target.mOrderStateTv = null;
    target.mSendTotalFeeTv = null;
    target.mRSendTimeTv = null;
    target.mAddTimeTv = null;
    target.mLeftTimeLabelTv = null;
    target.mLeftTimeTv = null;
    target.mOrderCommitLy = null;
    target.mOrderCommitTv = null;
    target.mOrderNoTv = null;
    target.mOrderBasefeeTv = null;
    target.mOrderWfeeTv = null;
    target.mOrderWfeetipTv = null;
    target.mOrderWfeelabelTv = null;
    target.mOrderOverDistancefeeTv = null;
    target.mOrderQuickfeeTv = null;
    target.mOrderQuickfeeTipTv = null;
    target.mOrderQuickfeeLabelTv = null;
    target.mOrderTotalTv = null;
    target.mCancelIv = null;

    // Removing each listener drops the view's path to the listener and its activity reference.
    // These calls read the saved views directly, so they rely on the constructor having set all
    // eight.
    startPhoneCallView.setOnClickListener(null);
    startPhoneCallView = null;
    endPhoneCallView.setOnClickListener(null);
    endPhoneCallView = null;
    orderCommitView.setOnClickListener(null);
    orderCommitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    feeTipView.setOnClickListener(null);
    feeTipView = null;
    quickFeeView.setOnClickListener(null);
    quickFeeView = null;
    startAddressView.setOnClickListener(null);
    startAddressView = null;
    endAddressView.setOnClickListener(null);
    endAddressView = null;

    // Cleared last so the null check at the top rejects any later unbind.
    this.target = null;
  }

  /**
   * Click handler for the start phone-call view. DebouncingOnClickListener calls doClick only
   * while its enabled flag is set, and that flag is shared by all its instances. A second tap on
   * any bound view is therefore ignored until the re-enable posted to the main thread runs.
   */
  static class StartPhoneCallClickListener extends DebouncingOnClickListener {
    final DeliveryRunnerOrderDetailsActivity_ViewBinding binding;
    /**
     * Activity that receives the click. It stays referenced until unbind detaches this listener
     * from its view.
     */
    final DeliveryRunnerOrderDetailsActivity activity;

    StartPhoneCallClickListener(DeliveryRunnerOrderDetailsActivity_ViewBinding binding, DeliveryRunnerOrderDetailsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    /**
     * Passes the clicked view itself, so onClick must tell this source from the other seven by
     * that view.
     */
    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }
  }

  /**
   * Same forwarding for the end phone-call view; only the view it is attached to differs.
   */
  static class EndPhoneCallClickListener extends DebouncingOnClickListener {
    final DeliveryRunnerOrderDetailsActivity_ViewBinding binding;
    final DeliveryRunnerOrderDetailsActivity activity;

    EndPhoneCallClickListener(DeliveryRunnerOrderDetailsActivity_ViewBinding binding, DeliveryRunnerOrderDetailsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }
  }

  /**
   * Listener on the commit text view; it forwards to the activity's onClick with that view.
   */
  static class OrderCommitClickListener extends DebouncingOnClickListener {
    final DeliveryRunnerOrderDetailsActivity_ViewBinding binding;
    final DeliveryRunnerOrderDetailsActivity activity;

    OrderCommitClickListener(DeliveryRunnerOrderDetailsActivity_ViewBinding binding, DeliveryRunnerOrderDetailsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }
  }

  /**
   * Listener on the cancel image; it forwards to the activity's onClick.
   */
  static class CancelClickListener extends DebouncingOnClickListener {
    final DeliveryRunnerOrderDetailsActivity_ViewBinding binding;
    final DeliveryRunnerOrderDetailsActivity activity;

    CancelClickListener(DeliveryRunnerOrderDetailsActivity_ViewBinding binding, DeliveryRunnerOrderDetailsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }
  }

  /**
   * Listener on the fee tip row. That row has no activity field, so the clicked view is the only
   * way onClick learns the source.
   */
  static class FeeTipClickListener extends DebouncingOnClickListener {
    final DeliveryRunnerOrderDetailsActivity_ViewBinding binding;
    final DeliveryRunnerOrderDetailsActivity activity;

    FeeTipClickListener(DeliveryRunnerOrderDetailsActivity_ViewBinding binding, DeliveryRunnerOrderDetailsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }
  }

  /**
   * Listener on the quick fee tip row, with the same forwarding and the same shared debounce as
   * the others.
   */
  static class QuickFeeClickListener extends DebouncingOnClickListener {
    final DeliveryRunnerOrderDetailsActivity_ViewBinding binding;
    final DeliveryRunnerOrderDetailsActivity activity;

    QuickFeeClickListener(DeliveryRunnerOrderDetailsActivity_ViewBinding binding, DeliveryRunnerOrderDetailsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }
  }

  /**
   * Listener on the start address view, which likewise has no activity field.
   */
  static class StartAddressClickListener extends DebouncingOnClickListener {
    final DeliveryRunnerOrderDetailsActivity_ViewBinding binding;
    final DeliveryRunnerOrderDetailsActivity activity;

    StartAddressClickListener(DeliveryRunnerOrderDetailsActivity_ViewBinding binding, DeliveryRunnerOrderDetailsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }
  }

  /**
   * Listener on the end address view, the last of the eight bound in the constructor.
   */
  static class EndAddressClickListener extends DebouncingOnClickListener {
    final DeliveryRunnerOrderDetailsActivity_ViewBinding binding;
    final DeliveryRunnerOrderDetailsActivity activity;

    EndAddressClickListener(DeliveryRunnerOrderDetailsActivity_ViewBinding binding, DeliveryRunnerOrderDetailsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      // Runs inside the view's click dispatch on the main thread, after the shared debounce flag
      // has been cleared for this tap.
      this.activity.onClick(view);
    }
  }
}
