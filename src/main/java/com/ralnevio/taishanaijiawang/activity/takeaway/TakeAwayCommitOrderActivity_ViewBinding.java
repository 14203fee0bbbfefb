/*
 * Wires the views of the take-away order confirmation screen into fields of its activity and
 * routes five clickable views to activity methods. The constructor finds each view by id in source
 * through the Finder and casts it where a concrete type is needed. It also keeps the five
 * clickable views in this binding's own fields. unbind may run once: it clears every field the
 * constructor set on the target, detaches the five click listeners and drops the target.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.IListView;

/**
 * Generic over T so the same binding serves the activity class or any subclass of it.
 */
public class TakeAwayCommitOrderActivity_ViewBinding<T extends TakeAwayCommitOrderActivity> implements Unbinder {
  /**
   * Held until unbind, and its null value is what makes a second unbind call fail.
   */
  protected T target;

  /**
   * This and the next four fields keep the clickable views only so unbind can remove their
   * listeners, which capture the target activity.
   */
  private View addAddressClickView;

  private View showAddressClickView;

  private View couponClickView;

  private View transportTimeClickView;

  private View commitOrderView;

  /**
   * findRequiredView fails with the given description if the id is absent from source, and
   * castView or findRequiredViewAsType fail if the view is not of the requested class. A layout
   * change that drops or retypes any of these ids therefore breaks construction instead of leaving
   * a null field.
   */
  public TakeAwayCommitOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.take_away_commit_add_address_layout, "field 'addAddressLayout' and method 'addAddress'");
    target.addAddressLayout = finder.castView(view, R.id.take_away_commit_add_address_layout, "field 'addAddressLayout'", LinearLayout.class);
    addAddressClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap runs addAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
    // A second layout is wired to the same addAddress method, so tapping either address row leads
    // to the same action.
    view = finder.findRequiredView(source, R.id.take_away_commit_show_address_layout, "field 'showAddressLayout' and method 'addAddress'");
    target.showAddressLayout = finder.castView(view, R.id.take_away_commit_show_address_layout, "field 'showAddressLayout'", RelativeLayout.class);
    showAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
    target.consigneeNameTv = finder.findRequiredViewAsType(source, R.id.consignee_tv, "field 'consigneeNameTv'", TextView.class);
    target.consigneePhoneTv = finder.findRequiredViewAsType(source, R.id.take_away_commit_phone_tv, "field 'consigneePhoneTv'", TextView.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'addressTv'", TextView.class);
    target.mPayWayListView = finder.findRequiredViewAsType(source, R.id.take_away_pay_way_list_view, "field 'mPayWayListView'", IListView.class);
    // Coupon row follows the same find, cast, keep and listen steps as the address rows, calling
    // useCoupon.
    view = finder.findRequiredView(source, R.id.pay_act_coupon_layout, "field 'couponLayout' and method 'useCoupon'");
    target.couponLayout = finder.castView(view, R.id.pay_act_coupon_layout, "field 'couponLayout'", RelativeLayout.class);
    couponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useCoupon();
      }
    });
    target.couponMoneyTv = finder.findRequiredViewAsType(source, R.id.take_away_commit_coupon_tv, "field 'couponMoneyTv'", TextView.class);
    // Only the stub itself is bound here; any view it inflates later is not tracked or cleared by
    // this binding.
    target.balanceViewStub = finder.findRequiredViewAsType(source, R.id.balance_view_stub, "field 'balanceViewStub'", ViewStub.class);
    // transportTimeLayout is the clickable row that opens showTimeDialog, while transportTimeTv
    // below is bound without a listener.
    view = finder.findRequiredView(source, R.id.take_away_commit_transport_time_layout, "field 'transportTimeLayout' and method 'showTimeDialog'");
    target.transportTimeLayout = finder.castView(view, R.id.take_away_commit_transport_time_layout, "field 'transportTimeLayout'", RelativeLayout.class);
    transportTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTimeDialog();
      }
    });
    target.transportTimeTv = finder.findRequiredViewAsType(source, R.id.take_away_commit_transport_time_tv, "field 'transportTimeTv'", TextView.class);
    target.remarkEdit = finder.findRequiredViewAsType(source, R.id.take_away_commit_mark_edit, "field 'remarkEdit'", EditText.class);
    target.orderDetailsLv = finder.findRequiredViewAsType(source, R.id.take_away_commit_list_view, "field 'orderDetailsLv'", IListView.class);
    target.orderTotalTv = finder.findRequiredViewAsType(source, R.id.take_away_commit_total_price, "field 'orderTotalTv'", TextView.class);
    target.flagInfoLv = finder.findRequiredViewAsType(source, R.id.shop_take_cash_enjoy_lv, "field 'flagInfoLv'", IListView.class);
    target.actualPaymentTv = finder.findRequiredViewAsType(source, R.id.take_away_commit_copemoney, "field 'actualPaymentTv'", TextView.class);
    target.reachMoneyTv = finder.findRequiredViewAsType(source, R.id.shop_enter_reach_tv, "field 'reachMoneyTv'", TextView.class);
    target.orderDetailsTitleTv = finder.findRequiredViewAsType(source, R.id.take_away_commit_order_detail_title_tv, "field 'orderDetailsTitleTv'", TextView.class);
    target.postageMoneyTv = finder.findRequiredViewAsType(source, R.id.take_away_commit_transport_money, "field 'postageMoneyTv'", TextView.class);
    target.needInvoiceLayout = finder.findRequiredViewAsType(source, R.id.take_away_commit_need_invoice_layout, "field 'needInvoiceLayout'", RelativeLayout.class);
    target.toggleBtnNeed = finder.findRequiredViewAsType(source, R.id.take_away_commit_need_bill_btn, "field 'toggleBtnNeed'", ToggleButton.class);
    target.invoiceLayout = finder.findRequiredViewAsType(source, R.id.take_away_commit_invoice_layout, "field 'invoiceLayout'", RelativeLayout.class);
    target.invoiceTypeRg = finder.findRequiredViewAsType(source, R.id.take_away_commit_order_invoice_type_radiogroup, "field 'invoiceTypeRg'", RadioGroup.class);
    target.typePersonageRb = finder.findRequiredViewAsType(source, R.id.take_away_commit_order_type_personage_rb, "field 'typePersonageRb'", RadioButton.class);
    target.typeCompanyRb = finder.findRequiredViewAsType(source, R.id.take_away_commit_order_type_company_rb, "field 'typeCompanyRb'", RadioButton.class);
    target.billLayout = finder.findRequiredViewAsType(source, R.id.take_away_bill_layout, "field 'billLayout'", LinearLayout.class);
    target.billEdit = finder.findRequiredViewAsType(source, R.id.take_away_commit_bill_edit, "field 'billEdit'", EditText.class);
    // billLineView and needBillDividerView are bound as plain View, so no cast takes place and any view type at
    // that id is accepted.
    target.billLineView = finder.findRequiredView(source, R.id.take_away_commit_line_view, "field 'billLineView'");
    target.needBillDividerView = finder.findRequiredView(source, R.id.id_select_mask, "field 'view1'");
    target.bottomLayout = finder.findRequiredViewAsType(source, R.id.take_away_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.copeMoneyTv = finder.findRequiredViewAsType(source, R.id.take_away_commit_copemoney_tv, "field 'copeMoneyTv'", TextView.class);
    // The commit button is bound last, and its debounced listener keeps a rapid second tap from
    // calling commitOrder twice.
    view = finder.findRequiredView(source, R.id.take_away_commit_order_commit_tv, "field 'commitOrderBtn' and method 'commitOrder'");
    target.commitOrderBtn = finder.castView(view, R.id.take_away_commit_order_commit_tv, "field 'commitOrderBtn'", TextView.class);
    commitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitOrder();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the null check and all the clearing below act on one value.
    T target = this.target;
    // A second call fails here because the final step of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only fields the constructor set are cleared, in the same order they were bound.
    target.addAddressLayout = null;
    target.showAddressLayout = null;
    target.consigneeNameTv = null;
    target.consigneePhoneTv = null;
    target.addressTv = null;
    target.mPayWayListView = null;
    target.couponLayout = null;
    target.couponMoneyTv = null;
    target.balanceViewStub = null;
    target.transportTimeLayout = null;
    target.transportTimeTv = null;
    target.remarkEdit = null;
    target.orderDetailsLv = null;
    target.orderTotalTv = null;
    target.flagInfoLv = null;
    target.actualPaymentTv = null;
    target.reachMoneyTv = null;
    target.orderDetailsTitleTv = null;
    target.postageMoneyTv = null;
    target.needInvoiceLayout = null;
    target.toggleBtnNeed = null;
    target.invoiceLayout = null;
    target.invoiceTypeRg = null;
    target.typePersonageRb = null;
    target.typeCompanyRb = null;
    target.billLayout = null;
    target.billEdit = null;
    target.billLineView = null;
    target.needBillDividerView = null;
    target.bottomLayout = null;
    target.copeMoneyTv = null;
    target.commitOrderBtn = null;

    // Listeners are removed before the view references are dropped; otherwise the views would keep
    // calling into a target whose fields are now null.
    addAddressClickView.setOnClickListener(null);
    addAddressClickView = null;
    showAddressClickView.setOnClickListener(null);
    showAddressClickView = null;
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    transportTimeClickView.setOnClickListener(null);
    transportTimeClickView = null;
    commitOrderView.setOnClickListener(null);
    commitOrderView = null;

    // Marks the binding as cleared for the check at the top of this method.
    this.target = null;
  }
}
