/*
 * Looks up the activity's views by id, stores them in its fields, and routes clicks on the back
 * and shop icons to the activity's onClick. unbind reverses this: it nulls those fields, removes
 * the two click listeners and drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class RedPacketMainActivity_ViewBinding<T extends RedPacketMainActivity> implements Unbinder {
  protected T target;

  private View backIvView;

  private View redShopView;

  public RedPacketMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error. The view is kept so unbind can remove its listener.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener ignores clicks that come too close together, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.red_shop_iv, "field 'redShopIv' and method 'onClick'");
    target.redShopIv = finder.castView(view, R.id.red_shop_iv, "field 'redShopIv'", ImageView.class);
    redShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three views have no click handler, so a typed lookup is enough and no view reference
    // is kept.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.redpacketBaseTitle = finder.findRequiredViewAsType(source, R.id.redpacket_base_title, "field 'redpacketBaseTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after unbind has run, so this stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackIv = null;
    target.redShopIv = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;
    target.redpacketBaseTitle = null;

    // Clearing the listeners ends the views' reference to the activity through target.
    backIvView.setOnClickListener(null);
    backIvView = null;
    redShopView.setOnClickListener(null);
    redShopView = null;

    this.target = null;
  }
}
