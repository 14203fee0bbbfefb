/*
 * Binds the pay screen's fee, address, balance and payment-method views into a
 * RunErrandsPayActivity and wires two clicks. A click on the balance row calls checkBlance, and a
 * click on the confirm button calls the no-argument onClick. Views are looked up by id in source
 * through the Finder and assigned directly into the target's fields, so every id must exist in the
 * laid-out screen. The two clickable views are also held here, so unbind can remove their
 * listeners after nulling the target's fields; unbind may run only once.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.BalancCheckBox;
import com.ralnevio.taishanaijiawang.view.IListView;

/**
 * target stays non-null from construction until unbind, and unbind rejects a repeat call by
 * finding it null.
 */
public class RunErrandsPayActivity_ViewBinding<T extends RunErrandsPayActivity> implements Unbinder {
  protected T target;

  /**
   * These are kept apart from target.mBalanceLayout and target.surePayTv because unbind nulls
   * those first and still needs these references to detach the listeners.
   */
  private View balanceLayoutView;

  private View surePayView;

  /**
   * Each lookup is required: a missing id, or a view of the wrong class, throws with the field
   * named in the message, before the activity can use any field.
   */
  public RunErrandsPayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mOrderBasefeeTv = finder.findRequiredViewAsType(source, R.id.send_base_fee, "field 'mOrderBasefeeTv'", TextView.class);
    target.mOrderWfeeTv = finder.findRequiredViewAsType(source, R.id.weather_fee, "field 'mOrderWfeeTv'", TextView.class);
    target.mOrderOverDistancefeeTv = finder.findRequiredViewAsType(source, R.id.over_distance_fee, "field 'mOrderOverDistancefeeTv'", TextView.class);
    target.mOrderQuickfeeTv = finder.findRequiredViewAsType(source, R.id.quick_fee, "field 'mOrderQuickfeeTv'", TextView.class);
    target.mOrderTotalTv = finder.findRequiredViewAsType(source, R.id.total_fee, "field 'mOrderTotalTv'", TextView.class);
    target.mProdNameTv = finder.findRequiredViewAsType(source, R.id.prod_name, "field 'mProdNameTv'", TextView.class);
    target.mProdStartAddressTv = finder.findRequiredViewAsType(source, R.id.send_address, "field 'mProdStartAddressTv'", TextView.class);
    target.mProdStartNameTv = finder.findRequiredViewAsType(source, R.id.send_name, "field 'mProdStartNameTv'", TextView.class);
    target.mProdStartPhoneTv = finder.findRequiredViewAsType(source, R.id.send_phone, "field 'mProdStartPhoneTv'", TextView.class);
    target.mProdEndAddressTv = finder.findRequiredViewAsType(source, R.id.receiving_address, "field 'mProdEndAddressTv'", TextView.class);
    target.mProdEndNameTv = finder.findRequiredViewAsType(source, R.id.receiving_name, "field 'mProdEndNameTv'", TextView.class);
    target.mProdEndPhoneTv = finder.findRequiredViewAsType(source, R.id.receiving_phone, "field 'mProdEndPhoneTv'", TextView.class);
    // The balance row is fetched as a View, cast to RelativeLayout for the field and kept in
    // balanceLayoutView for unbind.
    view = finder.findRequiredView(source, R.id.rl_userinfo_balance, "field 'mBalanceLayout' and method 'checkBlance'");
    target.mBalanceLayout = finder.castView(view, R.id.rl_userinfo_balance, "field 'mBalanceLayout'", RelativeLayout.class);
    balanceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This listener ignores the clicked view and calls checkBlance with no arguments;
        // debouncing keeps a rapid double tap from calling it twice.
        target.checkBlance();
      }
    });
    target.mBalanceTv = finder.findRequiredViewAsType(source, R.id.tv_userinfo_balance, "field 'mBalanceTv'", TextView.class);
    target.mBalancePayCb = finder.findRequiredViewAsType(source, R.id.cb_userinfo_balance_pay, "field 'mBalancePayCb'", BalancCheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_sure_pay, "field 'surePayTv' and method 'onClick'");
    target.surePayTv = finder.castView(view, R.id.tv_sure_pay, "field 'surePayTv'", TextView.class);
    surePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Here onClick takes no View, since in this binding the confirm button is the only click
        // source wired to it.
        target.onClick();
      }
    });
    // balanceViewstub is bound as a LinearLayout, so the cast fails if the layout holds any other
    // type at that id.
    target.balanceViewstub = finder.findRequiredViewAsType(source, R.id.balance_viewstub, "field 'balanceViewstub'", LinearLayout.class);
    target.payWayLv = finder.findRequiredViewAsType(source, R.id.listview_pay_way, "field 'payWayLv'", IListView.class);
    // payWayTitleView and payway_show_ly come from findRequiredView and so are plain Views with no
    // class check.
    target.payWayTitleView = finder.findRequiredView(source, R.id.pay_way_title_tv, "field 'payWayTitleView'");
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.payway_show_ly = finder.findRequiredView(source, R.id.payway_show_ly, "field 'payway_show_ly'");
    target.payway_show_tv = finder.findRequiredViewAsType(source, R.id.payway_show_tv, "field 'payway_show_tv'", TextView.class);
  }

  /**
   * Nulls every field the constructor set, detaches both listeners, then clears target; a second
   * call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderBasefeeTv = null;
    target.mOrderWfeeTv = null;
    target.mOrderOverDistancefeeTv = null;
    target.mOrderQuickfeeTv = null;
    target.mOrderTotalTv = null;
    target.mProdNameTv = null;
    target.mProdStartAddressTv = null;
    target.mProdStartNameTv = null;
    target.mProdStartPhoneTv = null;
    target.mProdEndAddressTv = null;
    target.mProdEndNameTv = null;
    target.mProdEndPhoneTv = null;
    target.mBalanceLayout = null;
    target.mBalanceTv = null;
    target.mBalancePayCb = null;
    target.surePayTv = null;
    target.balanceViewstub = null;
    target.payWayLv = null;
    target.payWayTitleView = null;
    target.mScrollView = null;
    target.payway_show_ly = null;
    target.payway_show_tv = null;

    // Both anonymous listeners reference target, so removing them stops these views from holding
    // the activity after unbind.
    balanceLayoutView.setOnClickListener(null);
    balanceLayoutView = null;
    surePayView.setOnClickListener(null);
    surePayView = null;

    this.target = null;
  }
}
