/*
 * Binds the cart screen's views to fields of a CartActivity and routes their clicks back to it.
 * The constructor looks up each view by id in the given source through the Finder, stores it on
 * the target, and for four clickable views keeps its own reference and sets a listener. Each of
 * those listeners calls the single target.click(View), so CartActivity tells the buttons apart by
 * the view it receives. unbind() reverses all of this and can run only once per binding.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

/**
 * Typed on T so any subclass of CartActivity can be bound; the fields it writes must be reachable
 * from this package.
 */
public class CartActivity_ViewBinding<T extends CartActivity> implements Unbinder {
  protected T target;

  /**
   * The binding keeps the four clickable views itself so unbind() can detach their listeners even
   * after the target's own fields are nulled.
   */
  private View selectAllLayoutView;

  private View selectAllCBView;

  private View okView;

  private View bottomDeleteBtnView;

  /**
   * Every lookup uses a "required" Finder call, so a missing id fails here at bind time rather
   * than later as a null field; the quoted strings only label that failure.
   */
  public CartActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.totalPriceTv = finder.findRequiredViewAsType(source, R.id.order_item_bottom_all_money, "field 'totalPriceTv'", TextView.class);
    // One lookup serves both the field and the click handler: the raw View is cast for the field,
    // then reused for the listener.
    view = finder.findRequiredView(source, R.id.order_item_bottom_selectall_layout, "field 'selectAllLayout' and method 'click'");
    target.selectAllLayout = finder.castView(view, R.id.order_item_bottom_selectall_layout, "field 'selectAllLayout'", LinearLayout.class);
    selectAllLayoutView = view;
    // Listeners hold the target directly, so they keep calling the activity until unbind() clears
    // them.
    view.setOnClickListener(new SelectAllLayoutClickListener(this, target));
    view = finder.findRequiredView(source, R.id.order_item_bottom_selectall_checkbox, "field 'selectAllCB' and method 'click'");
    target.selectAllCB = finder.castView(view, R.id.order_item_bottom_selectall_checkbox, "field 'selectAllCB'", CheckBox.class);
    selectAllCBView = view;
    view.setOnClickListener(new SelectAllCheckBoxClickListener(this, target));
    target.bottomPriceLy = finder.findRequiredView(source, R.id.order_item_bottom_price_promt_ly, "field 'bottomPriceLy'");
    view = finder.findRequiredView(source, R.id.order_item_bottom_ok, "field 'ok' and method 'click'");
    target.ok = finder.castView(view, R.id.order_item_bottom_ok, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new OkClickListener(this, target));
    view = finder.findRequiredView(source, R.id.order_item_bottom_selectall_delete, "field 'bottomDeleteBtn' and method 'click'");
    target.bottomDeleteBtn = finder.castView(view, R.id.order_item_bottom_selectall_delete, "field 'bottomDeleteBtn'", TextView.class);
    bottomDeleteBtnView = view;
    view.setOnClickListener(new BottomDeleteClickListener(this, target));
    target.pullToExpandLv = finder.findRequiredViewAsType(source, R.id.cart_pulltoexpand_listview, "field 'pullToExpandLv'", PullToRefreshExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind() fail at this check instead of
    // re-clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.totalPriceTv = null;
    target.selectAllLayout = null;
    target.selectAllCB = null;
    target.bottomPriceLy = null;
    target.ok = null;
    target.bottomDeleteBtn = null;
    target.pullToExpandLv = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the activity.
    selectAllLayoutView.setOnClickListener(null);
    selectAllLayoutView = null;
    selectAllCBView.setOnClickListener(null);
    selectAllCBView = null;
    okView.setOnClickListener(null);
    okView = null;
    bottomDeleteBtnView.setOnClickListener(null);
    bottomDeleteBtnView = null;

    this.target = null;
  }

  /**
   * The debouncing base ignores a repeat click that arrives before the previous one has been
   * handled, then passes the accepted click to doClick; the three classes below follow the same
   * pattern for their own views.
   */
  static class SelectAllLayoutClickListener extends DebouncingOnClickListener {
    final CartActivity_ViewBinding binding;

    final CartActivity target;

    	SelectAllLayoutClickListener(final CartActivity_ViewBinding binding, final CartActivity target) {
      super();
      this.binding = binding;
      this.target = target;
    }

    	@Override
    	public void doClick(android.view.View view) {
      // All four handlers forward to the same method, passing the clicked view.
      this.target.click(view);
    }
  }

  static class SelectAllCheckBoxClickListener extends DebouncingOnClickListener {
    final CartActivity_ViewBinding binding;

    final CartActivity target;

    	SelectAllCheckBoxClickListener(final CartActivity_ViewBinding binding, final CartActivity target) {
      super();
      this.binding = binding;
      this.target = target;
    }

    	@Override
    	public void doClick(android.view.View view) {
      this.target.click(view);
    }
  }

  static class OkClickListener extends DebouncingOnClickListener {
    final CartActivity_ViewBinding binding;

    final CartActivity target;

    	OkClickListener(final CartActivity_ViewBinding binding, final CartActivity target) {
      super();
      this.binding = binding;
      this.target = target;
    }

    	@Override
    	public void doClick(android.view.View view) {
      this.target.click(view);
    }
  }

  static class BottomDeleteClickListener extends DebouncingOnClickListener {
    final CartActivity_ViewBinding binding;

    final CartActivity target;

    	BottomDeleteClickListener(final CartActivity_ViewBinding binding, final CartActivity target) {
      super();
      this.binding = binding;
      this.target = target;
    }

    	@Override
    	public void doClick(android.view.View view) {
      this.target.click(view);
    }
  }
}
