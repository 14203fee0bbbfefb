/*
 * Binds the views of an order-details screen to fields of an OrderListDetailsActivity and wires
 * four clickable views to its handler methods. The constructor finds each view by resource id in
 * source through the Finder, narrows it with castView where the field needs a specific widget
 * type, and stores it on the target. unbind later nulls those same fields and detaches the
 * listeners. The two calls go in that order, once each: unbind uses the four click views saved by
 * the constructor, and a second unbind throws.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class OrderListDetailsActivity_ViewBinding<T extends OrderListDetailsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the next three view fields serve
   * the same purpose for their own views.
   */
  private View logisticsLayoutView;

  private View qrOrderView;

  private View submitView;

  private View discussView;

  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes binding
   * fail with an exception instead of leaving a field null; the quoted string names the field, and
   * the method where there is one, for that error message.
   */
  public OrderListDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.order_list_details_content_swiperefresh, "field 'mSwipeRefreshLayout'");
    // castView checks that the found view really is a PullToRefreshScrollView, so a different
    // widget under this id fails here rather than at first use.
    target.mSwipeRefreshLayout = finder.castView(view, R.id.order_list_details_content_swiperefresh, "field 'mSwipeRefreshLayout'", PullToRefreshScrollView.class);
    view = finder.findRequiredView(source, R.id.order_list_details_count_time_vs, "field 'mCountTimeVs'");
    // mCountTimeVs and mHeadBgVs take the plain View with no cast, so any widget type under these
    // ids is accepted.
    target.mCountTimeVs = view;
    view = finder.findRequiredView(source, R.id.order_list_details_count_time_tv, "field 'countDownTimeTv'");
    target.countDownTimeTv = finder.castView(view, R.id.order_list_details_count_time_tv, "field 'countDownTimeTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_details_overtime_tv, "field 'overtimeTv'");
    target.overtimeTv = finder.castView(view, R.id.order_details_overtime_tv, "field 'overtimeTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_list_details_head_blackbg, "field 'mHeadBgVs'");
    target.mHeadBgVs = view;
    view = finder.findRequiredView(source, R.id.order_list_details_title_tv, "field 'mMessageTitleTv'");
    target.mMessageTitleTv = finder.castView(view, R.id.order_list_details_title_tv, "field 'mMessageTitleTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_list_details_message_flag_iv, "field 'mMessageFlagIv'");
    target.mMessageFlagIv = finder.castView(view, R.id.order_list_details_message_flag_iv, "field 'mMessageFlagIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.order_list_details_store_name_tv, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.order_list_details_store_name_tv, "field 'mStoreName'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_details_freight_money_tv, "field 'mfreightMoney'");
    target.mfreightMoney = finder.castView(view, R.id.order_details_freight_money_tv, "field 'mfreightMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_list_details_count_money_tv, "field 'mCountMoney'");
    target.mCountMoney = finder.castView(view, R.id.order_list_details_count_money_tv, "field 'mCountMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_details_actual_payment_tv, "field 'mActualMoney'");
    target.mActualMoney = finder.castView(view, R.id.order_details_actual_payment_tv, "field 'mActualMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.shop_enter_reach_tv, "field 'mReachMoneyTv'");
    target.mReachMoneyTv = finder.castView(view, R.id.shop_enter_reach_tv, "field 'mReachMoneyTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_details_buylv, "field 'mBuyShopLv'");
    target.mBuyShopLv = finder.castView(view, R.id.order_details_buylv, "field 'mBuyShopLv'", IListView.class);
    view = finder.findRequiredView(source, R.id.shop_take_cash_enjoy_lv, "field 'mFlagLv'");
    target.mFlagLv = finder.castView(view, R.id.shop_take_cash_enjoy_lv, "field 'mFlagLv'", IListView.class);
    // This row is both stored as mLogisticsLayout and made clickable, which is why the lookup
    // message names the field and the method together.
    view = finder.findRequiredView(source, R.id.order_list_details_invoice_information_ll, "field 'mLogisticsLayout' and method 'toLogisticsInfo'");
    target.mLogisticsLayout = finder.castView(view, R.id.order_list_details_invoice_information_ll, "field 'mLogisticsLayout'", LinearLayout.class);
    logisticsLayoutView = view;
    // Forwards the click to toLogisticsInfo; the debouncing listener ignores a further click that
    // arrives before the first has been handled, so one quick double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLogisticsInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.logistics_name_tv, "field 'mLogisticsName'");
    target.mLogisticsName = finder.castView(view, R.id.logistics_name_tv, "field 'mLogisticsName'", TextView.class);
    view = finder.findRequiredView(source, R.id.logistics_opt_name_tv, "field 'mLogisticsNumber'");
    target.mLogisticsNumber = finder.castView(view, R.id.logistics_opt_name_tv, "field 'mLogisticsNumber'", TextView.class);
    view = finder.findRequiredView(source, R.id.consignee_tv, "field 'mConsigneeName'");
    target.mConsigneeName = finder.castView(view, R.id.consignee_tv, "field 'mConsigneeName'", TextView.class);
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.shop_address_tv, "field 'mAddressTv'");
    target.mAddressTv = finder.castView(view, R.id.shop_address_tv, "field 'mAddressTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.pay_way_tv, "field 'mPayWayTv'");
    target.mPayWayTv = finder.castView(view, R.id.pay_way_tv, "field 'mPayWayTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_id_tv, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.order_id_tv, "field 'mOrderNumber'", TextView.class);
    view = finder.findRequiredView(source, R.id.invoice_title_tv, "field 'mInvoiceTitle'");
    target.mInvoiceTitle = finder.castView(view, R.id.invoice_title_tv, "field 'mInvoiceTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_list_details_remarks_tv, "field 'mMessageTv'");
    target.mMessageTv = finder.castView(view, R.id.order_list_details_remarks_tv, "field 'mMessageTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.shop_enter_time_tv, "field 'mEnterTimeTv'");
    target.mEnterTimeTv = finder.castView(view, R.id.shop_enter_time_tv, "field 'mEnterTimeTv'", TextView.class);
    // The QR-order label is bound as a field and also opens toOrderQRCode on click; its view is
    // saved for unbind like the logistics row.
    view = finder.findRequiredView(source, R.id.qr_order_tv, "field 'mQrOrderTv' and method 'toOrderQRCode'");
    target.mQrOrderTv = finder.castView(view, R.id.qr_order_tv, "field 'mQrOrderTv'", TextView.class);
    qrOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOrderQRCode();
      }
    });
    view = finder.findRequiredView(source, R.id.order_details_verify_code_tv, "field 'verifyCodeTv'");
    target.verifyCodeTv = finder.castView(view, R.id.order_details_verify_code_tv, "field 'verifyCodeTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_list_details_bottom_ll, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.order_list_details_bottom_ll, "field 'mBottomLayout'", LinearLayout.class);
    // The submit label calls toPay on click and is saved in submitView so unbind can detach it.
    view = finder.findRequiredView(source, R.id.order_list_details_commit_order_tv, "field 'mSubmitTv' and method 'toPay'");
    target.mSubmitTv = finder.castView(view, R.id.order_list_details_commit_order_tv, "field 'mSubmitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPay();
      }
    });
    // The discuss icon calls toMyOrderDiscuss on click and is saved in discussView for the same
    // reason.
    view = finder.findRequiredView(source, R.id.order_list_details_content_discuss_btn_iv, "field 'mDiscussIv' and method 'toMyOrderDiscuss'");
    target.mDiscussIv = finder.castView(view, R.id.order_list_details_content_discuss_btn_iv, "field 'mDiscussIv'", ImageView.class);
    discussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMyOrderDiscuss();
      }
    });
  }

  /**
   * Reverses the constructor: clears every bound field on the target, then detaches and forgets
   * the four click listeners so the views no longer reach the activity through them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call stops here before it reaches
    // the already-cleared click-view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mCountTimeVs = null;
    target.countDownTimeTv = null;
    target.overtimeTv = null;
    target.mHeadBgVs = null;
    target.mMessageTitleTv = null;
    target.mMessageFlagIv = null;
    target.mStoreName = null;
    target.mfreightMoney = null;
    target.mCountMoney = null;
    target.mActualMoney = null;
    target.mReachMoneyTv = null;
    target.mBuyShopLv = null;
    target.mFlagLv = null;
    target.mLogisticsLayout = null;
    target.mLogisticsName = null;
    target.mLogisticsNumber = null;
    target.mConsigneeName = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mPayWayTv = null;
    target.mOrderNumber = null;
    target.mInvoiceTitle = null;
    target.mMessageTv = null;
    target.mEnterTimeTv = null;
    target.mQrOrderTv = null;
    target.verifyCodeTv = null;
    target.mBottomLayout = null;
    target.mSubmitTv = null;
    target.mDiscussIv = null;

    // Each anonymous listener captures target, so removing it is what breaks the link from the
    // view back to the activity.
    logisticsLayoutView.setOnClickListener(null);
    logisticsLayoutView = null;
    qrOrderView.setOnClickListener(null);
    qrOrderView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    discussView.setOnClickListener(null);
    discussView = null;

    // Cleared last so the null check at the top detects any repeat call.
    this.target = null;
  }
}
