/*
 * Connects FindShopListActivity to its layout. The constructor looks up each required view in
 * source through the Finder and stores it in the activity's fields. Six clickable views also get a
 * listener that forwards to the activity's onClick, and those six are kept in this binding's own
 * fields so unbind can detach their listeners later. unbind must run once, after binding: it nulls
 * every activity field, every listener reference and then the target, so a second call fails with
 * IllegalStateException.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.support.v4.widget.DrawerLayout;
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

public class FindShopListActivity_ViewBinding<T extends FindShopListActivity> implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Views that got click listeners are kept here, apart from the activity's fields, so unbind can
   * still clear their listeners after it has nulled the activity's own references.
   */
  private View ivLeftView;

  private View screenTvView;

  private View recommendLayoutView;

  private View saleNumLayoutView;

  private View priceLevelLayoutView;

  private View changeModeLayoutView;

  public FindShopListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from the description string, if the id
    // is absent, so every id bound here must exist in the activity's layout; castView then checks
    // that the view really is an ImageView.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The listener holds the activity, so unbind has to remove it before the activity can be
    // released.
    view.setOnClickListener(new BackClickListener(this, target));
    // Views without click handlers are looked up and type-checked in one step, and this binding
    // keeps no reference of its own to them.
    target.tvCenterTitle = finder.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    // The view with id tv_title is bound to the field screenTv, and its clicks also go to onClick.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'screenTv' and method 'onClick'");
    target.screenTv = finder.castView(view, R.id.tv_title, "field 'screenTv'", TextView.class);
    screenTvView = view;
    view.setOnClickListener(new ScreenClickListener(this, target));
    target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'titleBarLayout'", RelativeLayout.class);
    target.headLayout = finder.findRequiredViewAsType(source, R.id.ll_head, "field 'headLayout'", LinearLayout.class);
    // recommendView, saleNumView and priceLevelView are bound as plain View with no cast.
    target.recommendView = finder.findRequiredView(source, R.id.v_recommend, "field 'recommendView'");
    target.recommendTv = finder.findRequiredViewAsType(source, R.id.tv_recommend, "field 'recommendTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_recommend, "field 'recommendLayout' and method 'onClick'");
    target.recommendLayout = finder.castView(view, R.id.rl_recommend, "field 'recommendLayout'", RelativeLayout.class);
    recommendLayoutView = view;
    view.setOnClickListener(new RecommendClickListener(this, target));
    target.saleNumView = finder.findRequiredView(source, R.id.v_sale_num, "field 'saleNumView'");
    target.saleNumTv = finder.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'saleNumTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_sale_num, "field 'saleNumLayout' and method 'onClick'");
    target.saleNumLayout = finder.castView(view, R.id.rl_sale_num, "field 'saleNumLayout'", RelativeLayout.class);
    saleNumLayoutView = view;
    view.setOnClickListener(new SaleNumClickListener(this, target));
    target.priceLevelView = finder.findRequiredView(source, R.id.v_price_level, "field 'priceLevelView'");
    target.priceLevelTv = finder.findRequiredViewAsType(source, R.id.tv_price_level, "field 'priceLevelTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_price_level, "field 'priceLevelLayout' and method 'onClick'");
    target.priceLevelLayout = finder.castView(view, R.id.rl_price_level, "field 'priceLevelLayout'", RelativeLayout.class);
    priceLevelLayoutView = view;
    view.setOnClickListener(new PriceLevelClickListener(this, target));
    target.changeModeIv = finder.findRequiredViewAsType(source, R.id.iv_change_mode, "field 'changeModeIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_change_mode, "field 'changeModeLayout' and method 'onClick'");
    target.changeModeLayout = finder.castView(view, R.id.ll_change_mode, "field 'changeModeLayout'", LinearLayout.class);
    changeModeLayoutView = view;
    view.setOnClickListener(new ChangeModeClickListener(this, target));
    // The refresh list, load-state view, drawer and included chooser layout are bound last; like
    // the others, each must be present or construction throws.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.list_load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.screenTypeWindowLayout = finder.findRequiredViewAsType(source, R.id.include_choose_type, "field 'screenTypeWindowLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind; failing here keeps the code below from dereferencing
    // listener fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the view tree.
    target.ivLeft = null;
    target.tvCenterTitle = null;
    target.screenTv = null;
    target.titleBarLayout = null;
    target.headLayout = null;
    target.recommendView = null;
    target.recommendTv = null;
    target.recommendLayout = null;
    target.saleNumView = null;
    target.saleNumTv = null;
    target.saleNumLayout = null;
    target.priceLevelView = null;
    target.priceLevelTv = null;
    target.priceLevelLayout = null;
    target.changeModeIv = null;
    target.changeModeLayout = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;
    target.drawerLayout = null;
    target.screenTypeWindowLayout = null;

    // Listeners are detached before the references are dropped; the constructor set all six
    // fields, so they are non-null on the first unbind.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    screenTvView.setOnClickListener(null);
    screenTvView = null;
    recommendLayoutView.setOnClickListener(null);
    recommendLayoutView = null;
    saleNumLayoutView.setOnClickListener(null);
    saleNumLayoutView = null;
    priceLevelLayoutView.setOnClickListener(null);
    priceLevelLayoutView = null;
    changeModeLayoutView.setOnClickListener(null);
    changeModeLayoutView = null;

    // Cleared last, after every step that needed the target.
    this.target = null;
  }

  /**
   * Each of the six listener classes below forwards a click, with the clicked view, to the
   * activity's onClick; DebouncingOnClickListener filters rapid repeat clicks before it calls
   * doClick.
   */
  static class BackClickListener extends DebouncingOnClickListener {
    final FindShopListActivity_ViewBinding binding;

    final FindShopListActivity target;

    BackClickListener(FindShopListActivity_ViewBinding binding,
        FindShopListActivity target) {
      this.binding = binding;
      this.target = target;
    }

    /**
     * p0 is the clicked view, passed on unchanged.
     */
    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }

  /**
   * Same forwarding as BackClickListener, attached to the tv_title view.
   */
  static class ScreenClickListener extends DebouncingOnClickListener {
    final FindShopListActivity_ViewBinding binding;

    final FindShopListActivity target;

    ScreenClickListener(FindShopListActivity_ViewBinding binding,
        FindShopListActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards clicks on rl_recommend.
   */
  static class RecommendClickListener extends DebouncingOnClickListener {
    final FindShopListActivity_ViewBinding binding;

    final FindShopListActivity target;

    RecommendClickListener(FindShopListActivity_ViewBinding binding,
        FindShopListActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards clicks on rl_sale_num.
   */
  static class SaleNumClickListener extends DebouncingOnClickListener {
    final FindShopListActivity_ViewBinding binding;

    final FindShopListActivity target;

    SaleNumClickListener(FindShopListActivity_ViewBinding binding,
        FindShopListActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards clicks on rl_price_level.
   */
  static class PriceLevelClickListener extends DebouncingOnClickListener {
    final FindShopListActivity_ViewBinding binding;

    final FindShopListActivity target;

    PriceLevelClickListener(FindShopListActivity_ViewBinding binding,
        FindShopListActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards clicks on ll_change_mode.
   */
  static class ChangeModeClickListener extends DebouncingOnClickListener {
    final FindShopListActivity_ViewBinding binding;

    final FindShopListActivity target;

    ChangeModeClickListener(FindShopListActivity_ViewBinding binding,
        FindShopListActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }
}
