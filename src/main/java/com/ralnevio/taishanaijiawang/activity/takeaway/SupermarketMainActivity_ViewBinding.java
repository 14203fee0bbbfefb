/*
 * Connects the supermarket main screen's fields to views found by resource id, and routes clicks
 * on five views to the screen's widgetClick method. The constructor fills the target's view fields
 * through the Finder, keeps each clickable view in a private field, and attaches a debouncing
 * listener to it. unbind reverses this by nulling every field it set and detaching those
 * listeners. The binding holds the target from construction until unbind, so unbind must be called
 * exactly once, after the views are no longer used.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

/**
 * Generic over T so the same binding also serves subclasses of SupermarketMainActivity; every
 * listener still calls widgetClick on the target passed in.
 */
public class SupermarketMainActivity_ViewBinding<T extends SupermarketMainActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  protected T target;

  /**
   * Clickable views are kept so unbind can detach their listeners; without these references the
   * listeners, which hold the activity, would stay attached to the views.
   */
  private View selectTypeIvView;

  private View marketShopmenuTipLyView;

  private View bottomShopCartLayoutView;

  private View bottommenuOkTvView;

  /**
   * remark_top_layout has no field on the target; this reference exists only so its click listener
   * can be removed.
   */
  private View remarkTopLayoutView;

  /**
   * The Finder searches source for each id. A required lookup that finds nothing fails straight
   * away, with the quoted description naming the field or method in the error, so the layout must
   * contain every id used here.
   */
  public SupermarketMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitleBarLayout = finder.findRequiredViewAsType(source, R.id.id_main_titlebar_content, "field 'mTitleBarLayout'", RelativeLayout.class);
    target.pullToRefreshGridView = finder.findRequiredViewAsType(source, R.id.shop_shoptype_listview, "field 'pullToRefreshGridView'", AutoRefreshLayout.class);
    target.mShopTypeRv = finder.findRequiredViewAsType(source, R.id.id_takeaway_arrow_ly, "field 'mShopTypeRv'", RecyclerView.class);
    // For clickable views the raw View is found first, so the same instance can be cast into the
    // target field, remembered for unbind, and given a listener.
    view = finder.findRequiredView(source, R.id.id_takeaway_arrow_bt, "field 'selectTypeIv' and method 'widgetClick'");
    target.selectTypeIv = finder.castView(view, R.id.id_takeaway_arrow_bt, "field 'selectTypeIv'", ImageView.class);
    selectTypeIvView = view;
    view.setOnClickListener(new SelectTypeClickListener(this, target));
    target.shopeTypeLayout = finder.findRequiredViewAsType(source, R.id.id_btn_ly, "field 'shopeTypeLayout'", RelativeLayout.class);
    target.selectTypeTv = finder.findRequiredViewAsType(source, R.id.id_arrow_data_tv, "field 'selectTypeTv'", TextView.class);
    target.shopmenuTipTv = finder.findRequiredViewAsType(source, R.id.main_shopmenu_tip_tv, "field 'shopmenuTipTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.market_shopmenu_tip_ly, "field 'market_shopmenu_tip_ly' and method 'widgetClick'");
    target.market_shopmenu_tip_ly = finder.castView(view, R.id.market_shopmenu_tip_ly, "field 'market_shopmenu_tip_ly'", LinearLayout.class);
    marketShopmenuTipLyView = view;
    view.setOnClickListener(new ShopMenuTipClickListener(this, target));
    target.shopBottomTipLayout = finder.findRequiredViewAsType(source, R.id.shop_bottom_tip_layout, "field 'shopBottomTipLayout'", LinearLayout.class);
    target.bottommenuShowLayout = finder.findRequiredViewAsType(source, R.id.bottommenu_show_layout, "field 'bottommenuShowLayout'", RelativeLayout.class);
    target.parentLayout = finder.findRequiredViewAsType(source, R.id.bottom_parent_layout, "field 'parentLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomShopCartLayout' and method 'widgetClick'");
    target.bottomShopCartLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomShopCartLayout'", RelativeLayout.class);
    bottomShopCartLayoutView = view;
    view.setOnClickListener(new BottomShopCartClickListener(this, target));
    target.bottomShopCartNumTv = finder.findRequiredViewAsType(source, R.id.bottom_shopcart_num_tv, "field 'bottomShopCartNumTv'", TextView.class);
    target.bottomShopCartIv = finder.findRequiredViewAsType(source, R.id.bottom_shop_iv, "field 'bottomShopCartIv'", ImageView.class);
    target.bottomTotalPriceTv = finder.findRequiredViewAsType(source, R.id.bottom_price_tv, "field 'bottomTotalPriceTv'", TextView.class);
    target.bottomStartPriceTv = finder.findRequiredViewAsType(source, R.id.bottom_start_tv, "field 'bottomStartPriceTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.bottommenu_ok_tv, "field 'bottommenu_okTv' and method 'widgetClick'");
    target.bottommenu_okTv = finder.castView(view, R.id.bottommenu_ok_tv, "field 'bottommenu_okTv'", TextView.class);
    bottommenuOkTvView = view;
    view.setOnClickListener(new BottomMenuOkClickListener(this, target));
    target.loadView = finder.findRequiredViewAsType(source, R.id.loadview, "field 'loadView'", LoadDataView.class);
    target.item_loadview = finder.findRequiredViewAsType(source, R.id.item_loadview, "field 'item_loadview'", LoadDataView.class);
    // Only a click handler is bound here; the view is not stored on the target.
    view = finder.findRequiredView(source, R.id.remark_top_layout, "method 'widgetClick'");
    remarkTopLayoutView = view;
    view.setOnClickListener(new RemarkTopClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws IllegalStateException, because target was set to null at
    // the end of the first call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarLayout = null;
    target.pullToRefreshGridView = null;
    target.mShopTypeRv = null;
    target.selectTypeIv = null;
    target.shopeTypeLayout = null;
    target.selectTypeTv = null;
    target.shopmenuTipTv = null;
    target.market_shopmenu_tip_ly = null;
    target.shopBottomTipLayout = null;
    target.bottommenuShowLayout = null;
    target.parentLayout = null;
    target.bottomShopCartLayout = null;
    target.bottomShopCartNumTv = null;
    target.bottomShopCartIv = null;
    target.bottomTotalPriceTv = null;
    target.bottomStartPriceTv = null;
    target.bottommenu_okTv = null;
    target.loadView = null;
    target.item_loadview = null;

    // Listeners are removed before the references are dropped; after this, clicks on these views
    // no longer reach the activity.
    selectTypeIvView.setOnClickListener(null);
    selectTypeIvView = null;
    marketShopmenuTipLyView.setOnClickListener(null);
    marketShopmenuTipLyView = null;
    bottomShopCartLayoutView.setOnClickListener(null);
    bottomShopCartLayoutView = null;
    bottommenuOkTvView.setOnClickListener(null);
    bottommenuOkTvView = null;
    remarkTopLayoutView.setOnClickListener(null);
    remarkTopLayoutView = null;

    // Cleared last so the check above rejects any further unbind.
    this.target = null;
  }

  /**
   * Each of the five listener classes has the same shape. It keeps the binding and the activity
   * and, once DebouncingOnClickListener lets a click through, forwards the clicked view to
   * widgetClick, which tells the views apart by id.
   */
  static class SelectTypeClickListener extends DebouncingOnClickListener {
    final SupermarketMainActivity_ViewBinding binding;

    final SupermarketMainActivity activity;

    SelectTypeClickListener(SupermarketMainActivity_ViewBinding binding,
        SupermarketMainActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      // The clicked view, not a fixed id, is passed on, so widgetClick decides the action.
      activity.widgetClick(view);
    }
  }

  static class ShopMenuTipClickListener extends DebouncingOnClickListener {
    final SupermarketMainActivity_ViewBinding binding;

    final SupermarketMainActivity activity;

    ShopMenuTipClickListener(SupermarketMainActivity_ViewBinding binding,
        SupermarketMainActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.widgetClick(view);
    }
  }

  static class BottomShopCartClickListener extends DebouncingOnClickListener {
    final SupermarketMainActivity_ViewBinding binding;

    final SupermarketMainActivity activity;

    BottomShopCartClickListener(SupermarketMainActivity_ViewBinding binding,
        SupermarketMainActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.widgetClick(view);
    }
  }

  static class BottomMenuOkClickListener extends DebouncingOnClickListener {
    final SupermarketMainActivity_ViewBinding binding;

    final SupermarketMainActivity activity;

    BottomMenuOkClickListener(SupermarketMainActivity_ViewBinding binding,
        SupermarketMainActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.widgetClick(view);
    }
  }

  static class RemarkTopClickListener extends DebouncingOnClickListener {
    final SupermarketMainActivity_ViewBinding binding;

    final SupermarketMainActivity activity;

    RemarkTopClickListener(SupermarketMainActivity_ViewBinding binding,
        SupermarketMainActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.widgetClick(view);
    }
  }
}
