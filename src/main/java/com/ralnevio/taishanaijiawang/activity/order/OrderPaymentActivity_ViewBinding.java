/*
 * Binds the order payment screen. The constructor looks up each required view in source by
 * resource id, stores it in the matching field of the OrderPaymentActivity target, and attaches
 * click handlers that call target.selBalance and target.submitOrder. The two clicked views are
 * kept so unbind can detach their listeners. unbind reverses all of this and may run only once per
 * binding, because a second call throws IllegalStateException.
 */
package com.ralnevio.taishanaijiawang.activity.order;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.BalancCheckBox;
import com.ralnevio.taishanaijiawang.view.IListView;

public class OrderPaymentActivity_ViewBinding<T extends OrderPaymentActivity> implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the click listener from the balance row; submitView serves
   * the same purpose for the submit button.
   */
  private View balanceView;

  private View submitView;

  public OrderPaymentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another class makes the finder throw,
    // naming the quoted field, so the layout must contain every one of these views.
    target.mParentScrollView = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_scrollview, "field 'mParentScrollView'", ScrollView.class);
    target.mInBuyVs = finder.findRequiredViewAsType(source, R.id.wnl_new_addr_info_layout, "field 'mInBuyVs'", ViewStub.class);
    target.mToStoreVs = finder.findRequiredViewAsType(source, R.id.wnl_new_to_store_info_layout, "field 'mToStoreVs'", ViewStub.class);
    target.mStoreNameTv = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_store_name_tv, "field 'mStoreNameTv'", TextView.class);
    target.mBuyGoodLv = finder.findRequiredViewAsType(source, R.id.order_payment_orderlv, "field 'mBuyGoodLv'", IListView.class);
    target.mCountMoneyTv = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_consume_count_money, "field 'mCountMoneyTv'", TextView.class);
    target.mFreightMoneyTv = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_fright_count_money, "field 'mFreightMoneyTv'", TextView.class);
    target.mActualMoneyTv = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_total_money, "field 'mActualMoneyTv'", TextView.class);
    target.payMoneyTv = finder.findRequiredViewAsType(source, R.id.submit_order_total_money, "field 'payMoneyTv'", TextView.class);
    target.flagInfoLv = finder.findRequiredViewAsType(source, R.id.order_payment_allreduce_listview, "field 'flagInfoLv'", IListView.class);
    target.mReachMoneyTv = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_reach_full_reduce_money, "field 'mReachMoneyTv'", TextView.class);
    target.mNeedInvoiceLayout = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_layout_need_invoice, "field 'mNeedInvoiceLayout'", RelativeLayout.class);
    target.mNeedInvoiceTbtn = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_operate_need_invoice, "field 'mNeedInvoiceTbtn'", ToggleButton.class);
    target.mInvoiceSetLayout = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_set_invoice_layout, "field 'mInvoiceSetLayout'", RelativeLayout.class);
    target.mInvoiceTypeRg = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_invoice_rgroup, "field 'mInvoiceTypeRg'", RadioGroup.class);
    target.mInvoiceCompanyRb = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_invoice_company_rbtn, "field 'mInvoiceCompanyRb'", RadioButton.class);
    target.mInvoicePersonRb = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_invoice_person_rbtn, "field 'mInvoicePersonRb'", RadioButton.class);
    target.mBillLayout = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_bill_layout, "field 'mBillLayout'", LinearLayout.class);
    target.mBillEt = finder.findRequiredViewAsType(source, R.id.submit_order_company_name_et, "field 'mBillEt'", EditText.class);
    target.mCouponLayout = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_use_coupon_layout, "field 'mCouponLayout'", RelativeLayout.class);
    target.mCouponMoneyTv = finder.findRequiredViewAsType(source, R.id.wnl_new_submit_order_use_coupon_tv, "field 'mCouponMoneyTv'", TextView.class);
    // This view is both a field and a click target. It is found once without a type, then cast for
    // the field, and that same instance gets the listener.
    view = finder.findRequiredView(source, R.id.wnl_new_submit_order_use_balance_tbtn, "field 'mBalanceLayout' and method 'selBalance'");
    target.mBalanceLayout = finder.castView(view, R.id.wnl_new_submit_order_use_balance_tbtn, "field 'mBalanceLayout'", RelativeLayout.class);
    balanceView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap calls selBalance once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selBalance();
      }
    });
    target.mBalanceTv = finder.findRequiredViewAsType(source, R.id.submit_order_tv_layout_invoice_setting, "field 'mBalanceTv'", TextView.class);
    target.mBalancePayCb = finder.findRequiredViewAsType(source, R.id.submit_order_layout_invoice_setting, "field 'mBalancePayCb'", BalancCheckBox.class);
    target.mPayWayLv = finder.findRequiredViewAsType(source, R.id.order_payment_ptlv, "field 'mPayWayLv'", IListView.class);
    target.mRemarkEt = finder.findRequiredViewAsType(source, R.id.order_payment_remark, "field 'mRemarkEt'", EditText.class);
    // The submit button is not stored in any field; it is bound only for its submitOrder click
    // handler.
    view = finder.findRequiredView(source, R.id.wnl_new_submit_order_order_sure_btn, "method 'submitOrder'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitOrder();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since by then the fields and listeners are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields means that a retained activity no longer holds on to the view tree.
    target.mParentScrollView = null;
    target.mInBuyVs = null;
    target.mToStoreVs = null;
    target.mStoreNameTv = null;
    target.mBuyGoodLv = null;
    target.mCountMoneyTv = null;
    target.mFreightMoneyTv = null;
    target.mActualMoneyTv = null;
    target.payMoneyTv = null;
    target.flagInfoLv = null;
    target.mReachMoneyTv = null;
    target.mNeedInvoiceLayout = null;
    target.mNeedInvoiceTbtn = null;
    target.mInvoiceSetLayout = null;
    target.mInvoiceTypeRg = null;
    target.mInvoiceCompanyRb = null;
    target.mInvoicePersonRb = null;
    target.mBillLayout = null;
    target.mBillEt = null;
    target.mCouponLayout = null;
    target.mCouponMoneyTv = null;
    target.mBalanceLayout = null;
    target.mBalanceTv = null;
    target.mBalancePayCb = null;
    target.mPayWayLv = null;
    target.mRemarkEt = null;

    // The listeners refer to target, so they are removed; otherwise the views would keep the
    // activity reachable.
    balanceView.setOnClickListener(null);
    balanceView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Clearing target last is what makes any later call fail the guard above.
    this.target = null;
  }
}
