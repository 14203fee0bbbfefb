/*
 * Binds the shop menu views of a FindShopMenuFragment to its fields and sends taps on five menu
 * rows to the fragment's single onClick method. The constructor looks up each view by resource id
 * in the source through the Finder, casting where a concrete layout or widget type is needed. It
 * also keeps its own reference to each clickable row so that unbind can detach the listeners.
 * unbind is meant to be called once; a second call throws IllegalStateException because the target
 * has already been cleared.
 */
package com.ralnevio.taishanaijiawang.activity.find;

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

public class FindShopMenuFragment_ViewBinding<T extends FindShopMenuFragment> implements Unbinder {
  /**
   * Holds the fragment so that unbind can null its fields; a null value here marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * The five row references are kept apart from the fragment's fields because unbind nulls those
   * fields first and still needs these views to remove their click listeners.
   */
  private View hotLayoutView;

  private View newProductLayoutView;

  private View saleNumLayoutView;

  private View priceLevelLayoutView;

  private View changeModeLayoutView;

  public FindShopMenuFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable row: the row is found once, cast into the fragment field, stored
    // in the matching private field, and then given its listener.
    View view;
    target.hotView = finder.findRequiredView(source, R.id.findshop_menu_hot_view, "field 'hotView'");
    target.hotTv = finder.findRequiredViewAsType(source, R.id.findshop_menu_hot_tv, "field 'hotTv'", TextView.class);
    // findRequiredView fails if the id is absent from the source, and the description string names
    // the field and the method in that error.
    view = finder.findRequiredView(source, R.id.findshop_menu_hot_layout, "field 'hotLayout' and method 'onClick'");
    target.hotLayout = finder.castView(view, R.id.findshop_menu_hot_layout, "field 'hotLayout'", RelativeLayout.class);
    hotLayoutView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // reset has run, so a fast double tap calls onClick once; the view passed on lets onClick tell
    // which row was hit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.newProductView = finder.findRequiredView(source, R.id.findshop_menu_newproduct_view, "field 'newProductView'");
    target.newProductTv = finder.findRequiredViewAsType(source, R.id.findshop_menu_newproduct_tv, "field 'newProductTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.findshop_menu_newproduct_layout, "field 'newProductLayout' and method 'onClick'");
    target.newProductLayout = finder.castView(view, R.id.findshop_menu_newproduct_layout, "field 'newProductLayout'", RelativeLayout.class);
    newProductLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.saleNumView = finder.findRequiredView(source, R.id.findshop_menu_salenum_view, "field 'saleNumView'");
    target.saleNumTv = finder.findRequiredViewAsType(source, R.id.findshop_menu_salenum_tv, "field 'saleNumTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.findshop_menu_salenum_layout, "field 'saleNumLayout' and method 'onClick'");
    target.saleNumLayout = finder.castView(view, R.id.findshop_menu_salenum_layout, "field 'saleNumLayout'", RelativeLayout.class);
    saleNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.priceLevelView = finder.findRequiredView(source, R.id.findshop_menu_pricelevel_view, "field 'priceLevelView'");
    target.priceLevelTv = finder.findRequiredViewAsType(source, R.id.findshop_menu_pricelevel_tv, "field 'priceLevelTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.findshop_menu_pricelevel_layout, "field 'pricetevelLayout' and method 'onClick'");
    target.pricetevelLayout = finder.castView(view, R.id.findshop_menu_pricelevel_layout, "field 'pricetevelLayout'", RelativeLayout.class);
    priceLevelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the image is bound here; the click goes to its LinearLayout row on the next lines.
    target.changeModeIv = finder.findRequiredViewAsType(source, R.id.findshop_menu_changemode_iv, "field 'changeModeIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.findshop_menu_changemode_layout, "field 'changeModeLayout' and method 'onClick'");
    target.changeModeLayout = finder.castView(view, R.id.findshop_menu_changemode_layout, "field 'changeModeLayout'", LinearLayout.class);
    changeModeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The refresh layout and the load view are bound as fields only and get no click listener.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.sport_auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.loaddata, "field 'mLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading the field into a local first means the check and all the clearing work on the same
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotView = null;
    target.hotTv = null;
    target.hotLayout = null;
    target.newProductView = null;
    target.newProductTv = null;
    target.newProductLayout = null;
    target.saleNumView = null;
    target.saleNumTv = null;
    target.saleNumLayout = null;
    target.priceLevelView = null;
    target.priceLevelTv = null;
    target.pricetevelLayout = null;
    target.changeModeIv = null;
    target.changeModeLayout = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;

    // Listeners are removed through the stored row references, since the fragment's own fields
    // were set to null just above.
    hotLayoutView.setOnClickListener(null);
    hotLayoutView = null;
    newProductLayoutView.setOnClickListener(null);
    newProductLayoutView = null;
    saleNumLayoutView.setOnClickListener(null);
    saleNumLayoutView = null;
    priceLevelLayoutView.setOnClickListener(null);
    priceLevelLayoutView = null;
    changeModeLayoutView.setOnClickListener(null);
    changeModeLayoutView = null;

    // Clearing the target last is what makes a repeated unbind hit the IllegalStateException
    // check.
    this.target = null;
  }
}
