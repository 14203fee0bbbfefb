/*
 * Binds the cart checkout screen to a ShopCarOrderPaymentActivity. The target fields and the two
 * click handlers are the same as in the order payment binding, but they are looked up under this
 * screen's own layout ids. The constructor fills every field and wires selBalance and submitOrder,
 * and it keeps the two clicked views. unbind then nulls the fields, detaches those listeners and
 * drops the target, and it is allowed to succeed only once.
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

public class ShopCarOrderPaymentActivity_ViewBinding<T extends ShopCarOrderPaymentActivity> implements Unbinder {
  /**
   * Becomes null after unbind, and the guard in unbind relies on this.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach its click listener; submitView likewise exists for the pay
   * button.
   */
  private View balanceView;

  private View submitView;

  public ShopCarOrderPaymentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Every view here is required: if an id is absent or the view has the wrong class, the finder
    // throws and names the quoted field, so binding fails at once instead of leaving a null field.
    target.mParentScrollView = finder.findRequiredViewAsType(source, R.id.act_order_payment_roll_sv, "field 'mParentScrollView'", ScrollView.class);
    target.mInBuyVs = finder.findRequiredViewAsType(source, R.id.in_buy_view_vs, "field 'mInBuyVs'", ViewStub.class);
    target.mToStoreVs = finder.findRequiredViewAsType(source, R.id.to_store_view_vs, "field 'mToStoreVs'", ViewStub.class);
    target.mStoreNameTv = finder.findRequiredViewAsType(source, R.id.goods_list_store_name, "field 'mStoreNameTv'", TextView.class);
    target.mBuyGoodLv = finder.findRequiredViewAsType(source, R.id.act_order_buy_goods_lv, "field 'mBuyGoodLv'", IListView.class);
    target.mCountMoneyTv = finder.findRequiredViewAsType(source, R.id.act_order_pay_money_tv, "field 'mCountMoneyTv'", TextView.class);
    target.mFreightMoneyTv = finder.findRequiredViewAsType(source, R.id.act_order_freight_tv, "field 'mFreightMoneyTv'", TextView.class);
    target.mActualMoneyTv = finder.findRequiredViewAsType(source, R.id.act_order_actual_pay_money_tv, "field 'mActualMoneyTv'", TextView.class);
    target.payMoneyTv = finder.findRequiredViewAsType(source, R.id.txt_payMoney, "field 'payMoneyTv'", TextView.class);
    target.flagInfoLv = finder.findRequiredViewAsType(source, R.id.flag_info_lv, "field 'flagInfoLv'", IListView.class);
    target.mReachMoneyTv = finder.findRequiredViewAsType(source, R.id.add_order_shop_reduc_iv, "field 'mReachMoneyTv'", TextView.class);
    target.mNeedInvoiceLayout = finder.findRequiredViewAsType(source, R.id.act_order_need_invoice_layout, "field 'mNeedInvoiceLayout'", RelativeLayout.class);
    target.mNeedInvoiceTbtn = finder.findRequiredViewAsType(source, R.id.act_order_is_need_invoice_tbtn, "field 'mNeedInvoiceTbtn'", ToggleButton.class);
    target.mInvoiceSetLayout = finder.findRequiredViewAsType(source, R.id.act_order_is_need_invoice_set_layout, "field 'mInvoiceSetLayout'", RelativeLayout.class);
    target.mInvoiceTypeRg = finder.findRequiredViewAsType(source, R.id.add_order_invoice_rg, "field 'mInvoiceTypeRg'", RadioGroup.class);
    target.mInvoiceCompanyRb = finder.findRequiredViewAsType(source, R.id.add_order_invoice_company_rb, "field 'mInvoiceCompanyRb'", RadioButton.class);
    target.mInvoicePersonRb = finder.findRequiredViewAsType(source, R.id.add_order_invoice_person_rb, "field 'mInvoicePersonRb'", RadioButton.class);
    target.mBillLayout = finder.findRequiredViewAsType(source, R.id.act_order_invoice_bill_layout, "field 'mBillLayout'", LinearLayout.class);
    target.mBillEt = finder.findRequiredViewAsType(source, R.id.add_crowdorder_invoice_et, "field 'mBillEt'", EditText.class);
    target.mCouponLayout = finder.findRequiredViewAsType(source, R.id.mCouponLayout, "field 'mCouponLayout'", RelativeLayout.class);
    target.mCouponMoneyTv = finder.findRequiredViewAsType(source, R.id.pay_act_coupon_tv, "field 'mCouponMoneyTv'", TextView.class);
    // The balance row is looked up once and used twice, cast into mBalanceLayout and given the
    // click listener that calls selBalance.
    view = finder.findRequiredView(source, R.id.act_order_balance_layout, "field 'mBalanceLayout' and method 'selBalance'");
    target.mBalanceLayout = finder.castView(view, R.id.act_order_balance_layout, "field 'mBalanceLayout'", RelativeLayout.class);
    balanceView = view;
    // Debouncing ignores clicks that arrive before the listener re-enables itself, so rapid taps
    // trigger selBalance only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selBalance();
      }
    });
    target.mBalanceTv = finder.findRequiredViewAsType(source, R.id.pay_act_balance_tv, "field 'mBalanceTv'", TextView.class);
    target.mBalancePayCb = finder.findRequiredViewAsType(source, R.id.act_order_stick_balance_cb, "field 'mBalancePayCb'", BalancCheckBox.class);
    target.mPayWayLv = finder.findRequiredViewAsType(source, R.id.pay_act_pay_way_lv, "field 'mPayWayLv'", IListView.class);
    target.mRemarkEt = finder.findRequiredViewAsType(source, R.id.add_order_invoice_et, "field 'mRemarkEt'", EditText.class);
    // The pay button has no field; it is looked up only to attach the submitOrder handler.
    view = finder.findRequiredView(source, R.id.act_order_pay_now_btn, "method 'submitOrder'");
    submitView = view;
    // Debounced like the balance row, so a fast double tap calls submitOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitOrder();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind would find target null and fail here, because the fields are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity drops its references to these views.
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

    // Detaching the listeners removes the views' references back to target, which the handlers
    // capture.
    balanceView.setOnClickListener(null);
    balanceView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Done last so that every step above still has the target to work on.
    this.target = null;
  }
}
