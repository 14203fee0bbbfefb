/*
 * Binds the take-away order details screen's views to fields of a TakeAwayOrderDetailsActivity and
 * wires its click handlers, using Butter Knife's Finder to look up each view by resource id in the
 * given source. The constructor does all lookups and listener registration in one pass. It keeps
 * every view that gets a listener in a private field, so unbind() can detach those listeners
 * later. unbind() clears the target's fields, removes the listeners and drops the target, and may
 * run only once after construction.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Generic over T so a subclass of TakeAwayOrderDetailsActivity can use this binding; because
 * fields are written directly on target, every bound field must be accessible (non-private) in the
 * activity.
 */
public class TakeAwayOrderDetailsActivity_ViewBinding<T extends TakeAwayOrderDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as the sign that bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Held only so unbind() can remove the commit button's listener; each View field below plays the
   * same role for its own click target.
   */
  private View commitBtnView;

  private View toStoreView;

  private View callEsqView;

  private View callShopView;

  private View senderCallView;

  private View senderChatView;

  private View senderMapView;

  /**
   * Each findRequired* call throws if the id is absent from the layout, and the quoted description
   * names the field or method in that error, so every id used here must exist before the binding
   * is created.
   */
  public TakeAwayOrderDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast, so a layout that declares a different class
    // for this id fails here instead of later inside the activity.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.take_away_orderDetails_titleBar, "field 'titleBar'", RelativeLayout.class);
    target.bottomBar = finder.findRequiredViewAsType(source, R.id.take_away_orderDetails_Layout, "field 'bottomBar'", RelativeLayout.class);
    // Views that are both fields and click targets are fetched as plain View first and cast
    // separately, so the uncast reference can be stored for unbind().
    view = finder.findRequiredView(source, R.id.orderDetails_commitBtnTv, "field 'commitBtnTv' and method 'commit'");
    target.commitBtnTv = finder.castView(view, R.id.orderDetails_commitBtnTv, "field 'commitBtnTv'", TextView.class);
    commitBtnView = view;
    // Butter Knife's debouncing listener ignores further clicks until its pending reset has run on
    // the main thread, so a quick double tap does not call commit() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
    target.mPullToRefreshScrollView = finder.findRequiredViewAsType(source, R.id.orderDetails_pullTorefresh, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.orderHeaderMainView = finder.findRequiredViewAsType(source, R.id.orderDetails_orderHeaderMainView, "field 'orderHeaderMainView'", FrameLayout.class);
    target.orderSuccedInIv = finder.findRequiredViewAsType(source, R.id.orderDetails_succedIn_iv, "field 'orderSuccedInIv'", ImageView.class);
    target.orderCompleteIv = finder.findRequiredViewAsType(source, R.id.orderDetails_complete_iv, "field 'orderCompleteIv'", ImageView.class);
    target.orderReceiverIv = finder.findRequiredViewAsType(source, R.id.orderDetails_receiver_iv, "field 'orderReceiverIv'", ImageView.class);
    // The three line views are fetched without a cast, so any view class is accepted for these
    // ids.
    target.lineView1 = finder.findRequiredView(source, R.id.orderDetails_first_line_view, "field 'lineView1'");
    target.lineView2 = finder.findRequiredView(source, R.id.orderDetails_sencond_line_view, "field 'lineView2'");
    target.lineView3 = finder.findRequiredView(source, R.id.orderDetails_third_line_view, "field 'lineView3'");
    target.orderReceiverTv = finder.findRequiredViewAsType(source, R.id.orderDetails_receiver_tv, "field 'orderReceiverTv'", TextView.class);
    target.orderSuccedInTv = finder.findRequiredViewAsType(source, R.id.orderDetails_succedIn_tv, "field 'orderSuccedInTv'", TextView.class);
    target.orderCompleteTv = finder.findRequiredViewAsType(source, R.id.orderDetails_complete_tv, "field 'orderCompleteTv'", TextView.class);
    target.orderSuccedTimeTv = finder.findRequiredViewAsType(source, R.id.orderDetails_succedTime_tv, "field 'orderSuccedTimeTv'", TextView.class);
    target.orderSuccedInTimeTv = finder.findRequiredViewAsType(source, R.id.orderDetails_succedInTime_tv, "field 'orderSuccedInTimeTv'", TextView.class);
    target.orderCompleteTimeTv = finder.findRequiredViewAsType(source, R.id.orderDetails_completeTime_tv, "field 'orderCompleteTimeTv'", TextView.class);
    target.orderReceiverTimeTv = finder.findRequiredViewAsType(source, R.id.orderDetails_receiverTime_tv, "field 'orderReceiverTimeTv'", TextView.class);
    target.senderMainView = finder.findRequiredViewAsType(source, R.id.orderDetails_senderMainView, "field 'senderMainView'", LinearLayout.class);
    target.senderNickNameTv = finder.findRequiredViewAsType(source, R.id.orderDetails_senderNickName_tv, "field 'senderNickNameTv'", TextView.class);
    target.senderPhoneTv = finder.findRequiredViewAsType(source, R.id.orderDetails_senderPhone_tv, "field 'senderPhoneTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.orderDetails_toStore_tv, "field 'toStoreTv' and method 'goShopDetail'");
    target.toStoreTv = finder.castView(view, R.id.orderDetails_toStore_tv, "field 'toStoreTv'", TextView.class);
    toStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goShopDetail();
      }
    });
    // Same pattern as the commit button: look up, cast, keep the uncast view, then attach a
    // debounced handler. The handler captures the target passed to this constructor and calls back
    // into it.
    view = finder.findRequiredView(source, R.id.orderDetails_callEsqLayout, "field 'callEsqLayout' and method 'chatToCustomerService'");
    target.callEsqLayout = finder.castView(view, R.id.orderDetails_callEsqLayout, "field 'callEsqLayout'", LinearLayout.class);
    callEsqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatToCustomerService();
      }
    });
    // The field is called callShopLayout and its handler is callToMerchant(), but it is bound to
    // the orderDetails_callEsqPhoneLayout id.
    view = finder.findRequiredView(source, R.id.orderDetails_callEsqPhoneLayout, "field 'callShopLayout' and method 'callToMerchant'");
    target.callShopLayout = finder.castView(view, R.id.orderDetails_callEsqPhoneLayout, "field 'callShopLayout'", LinearLayout.class);
    callShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callToMerchant();
      }
    });
    target.postageMoneyTv = finder.findRequiredViewAsType(source, R.id.orderDetails_postageMoney_tv, "field 'postageMoneyTv'", TextView.class);
    target.consigneeTv = finder.findRequiredViewAsType(source, R.id.orderDetails_consignee_tv, "field 'consigneeTv'", TextView.class);
    target.phoneTv = finder.findRequiredViewAsType(source, R.id.orderDetails_phone_tv, "field 'phoneTv'", TextView.class);
    // These ids mix the orderDetails_ and orderList_ prefixes; all lookups are required, so each
    // of them must still exist in the details layout.
    target.addressTv = finder.findRequiredViewAsType(source, R.id.orderList_address_tv, "field 'addressTv'", TextView.class);
    target.payTypeTv = finder.findRequiredViewAsType(source, R.id.orderDetails_payType_tv, "field 'payTypeTv'", TextView.class);
    target.orderNumberTv = finder.findRequiredViewAsType(source, R.id.orderDetails_orderNumber_tv, "field 'orderNumberTv'", TextView.class);
    target.remarkTv = finder.findRequiredViewAsType(source, R.id.orderDetails_remark_tv, "field 'remarkTv'", TextView.class);
    target.actualPaymentTv = finder.findRequiredViewAsType(source, R.id.orderList_actualPayment_tv, "field 'actualPaymentTv'", TextView.class);
    target.orderTotalTv = finder.findRequiredViewAsType(source, R.id.orderDetails_orderTotal_tv, "field 'orderTotalTv'", TextView.class);
    // Both list views must be declared as IListView in the layout, or the cast fails during
    // binding.
    target.orderNumberLv = finder.findRequiredViewAsType(source, R.id.orderDetails_orderNumberLv, "field 'orderNumberLv'", IListView.class);
    target.flagInfoLv = finder.findRequiredViewAsType(source, R.id.orderList_flagInfoLv, "field 'flagInfoLv'", IListView.class);
    target.orderDetailsTv = finder.findRequiredViewAsType(source, R.id.orderDetails_orderDetails_tv, "field 'orderDetailsTv'", TextView.class);
    target.alreadySendTv = finder.findRequiredViewAsType(source, R.id.orderDetails_alreadySend_tv, "field 'alreadySendTv'", TextView.class);
    target.nocountTimeLayout = finder.findRequiredViewAsType(source, R.id.take_away_order_details_nocount_time_layout, "field 'nocountTimeLayout'", LinearLayout.class);
    target.countTimeLayout = finder.findRequiredViewAsType(source, R.id.take_away_order_details_count_time_layout, "field 'countTimeLayout'", RelativeLayout.class);
    target.countDownTimeTv = finder.findRequiredViewAsType(source, R.id.take_away_order_details_count_down_time, "field 'countDownTimeTv'", TextView.class);
    target.reachMoneyTv = finder.findRequiredViewAsType(source, R.id.orderList_can_reach_money_tv, "field 'reachMoneyTv'", TextView.class);
    target.sendTimeTv = finder.findRequiredViewAsType(source, R.id.orderDetails_sendTime_tv, "field 'sendTimeTv'", TextView.class);
    target.invoiceTv = finder.findRequiredViewAsType(source, R.id.orderDetails_invoice_tv, "field 'invoiceTv'", TextView.class);
    // The three sender actions get click handlers but no field on the activity, so their only
    // reference is the private field that unbind() uses.
    view = finder.findRequiredView(source, R.id.orderDetails_senderCallBtn_tv, "method 'callToSender'");
    senderCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callToSender();
      }
    });
    view = finder.findRequiredView(source, R.id.orderDetails_sender_eSq_tv, "method 'chatToSender'");
    senderChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatToSender();
      }
    });
    view = finder.findRequiredView(source, R.id.orderDetails_sender_map_tv, "method 'showSenderLocationOnMap'");
    senderMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSenderLocationOnMap();
      }
    });
  }

  @Override
  public void unbind() {
    // Read once into a local so the null check and every field clear below use the same reference.
    T target = this.target;
    // A second unbind() call fails here, because the last step of the first call nulls
    // this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all 43 fields the constructor assigned, so the activity no longer holds the views
    // after unbinding; any field added to the constructor needs a matching line here.
    target.titleBar = null;
    target.bottomBar = null;
    target.commitBtnTv = null;
    target.mPullToRefreshScrollView = null;
    target.orderHeaderMainView = null;
    target.orderSuccedInIv = null;
    target.orderCompleteIv = null;
    target.orderReceiverIv = null;
    target.lineView1 = null;
    target.lineView2 = null;
    target.lineView3 = null;
    target.orderReceiverTv = null;
    target.orderSuccedInTv = null;
    target.orderCompleteTv = null;
    target.orderSuccedTimeTv = null;
    target.orderSuccedInTimeTv = null;
    target.orderCompleteTimeTv = null;
    target.orderReceiverTimeTv = null;
    target.senderMainView = null;
    target.senderNickNameTv = null;
    target.senderPhoneTv = null;
    target.toStoreTv = null;
    target.callEsqLayout = null;
    target.callShopLayout = null;
    target.postageMoneyTv = null;
    target.consigneeTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.payTypeTv = null;
    target.orderNumberTv = null;
    target.remarkTv = null;
    target.actualPaymentTv = null;
    target.orderTotalTv = null;
    target.orderNumberLv = null;
    target.flagInfoLv = null;
    target.orderDetailsTv = null;
    target.alreadySendTv = null;
    target.nocountTimeLayout = null;
    target.countTimeLayout = null;
    target.countDownTimeTv = null;
    target.reachMoneyTv = null;
    target.sendTimeTv = null;
    target.invoiceTv = null;

    // Each anonymous listener captures target, so it is removed from its view before the stored
    // reference is dropped; otherwise the view would keep the activity reachable.
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    toStoreView.setOnClickListener(null);
    toStoreView = null;
    callEsqView.setOnClickListener(null);
    callEsqView = null;
    callShopView.setOnClickListener(null);
    callShopView = null;
    senderCallView.setOnClickListener(null);
    senderCallView = null;
    senderChatView.setOnClickListener(null);
    senderChatView = null;
    senderMapView.setOnClickListener(null);
    senderMapView = null;

    this.target = null;
  }
}
