/*
 * Binds the activity's views and click handlers and later undoes that. The constructor looks up
 * each view by id in source, assigns it to the matching field of the target, and gives each of the
 * four header buttons a DebouncingOnClickListener that passes the click to widgetClick. Those four
 * views are kept so unbind can remove their listeners; unbind also clears the target's fields and
 * works only once.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class RedPacketNotGetDetailActivity_ViewBinding<T extends RedPacketNotGetDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View backView;
  private View linkView;
  private View shareView;
  private View shopView;

  public RedPacketNotGetDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.top_title_ll = finder.findRequiredViewAsType(source, R.id.top_title_ll, "field 'top_title_ll'", LinearLayout.class);
    View view;
    // The lookup and the cast are separate steps because the raw view also needs a click listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'widgetClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so widgetClick runs once for a quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.redpacket_detail_link, "field 'redpacket_detail_link' and method 'widgetClick'");
    target.redpacket_detail_link = finder.castView(view, R.id.redpacket_detail_link, "field 'redpacket_detail_link'", ImageView.class);
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.redpacket_detail_share, "field 'redpacket_detail_share' and method 'widgetClick'");
    target.redpacket_detail_share = finder.castView(view, R.id.redpacket_detail_share, "field 'redpacket_detail_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.redpacket_detail_shop, "field 'redpacket_detail_shop' and method 'widgetClick'");
    target.redpacket_detail_shop = finder.castView(view, R.id.redpacket_detail_shop, "field 'redpacket_detail_shop'", ImageView.class);
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.mAutoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.loadDataView = finder.findRequiredViewAsType(source, R.id.loadDataView, "field 'loadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of this method, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_title_ll = null;
    target.back = null;
    target.redpacket_detail_link = null;
    target.redpacket_detail_share = null;
    target.redpacket_detail_shop = null;
    target.mAutoRefreshLayout = null;
    target.loadDataView = null;

    // Removing the listeners stops the views from holding the activity through the handlers.
    backView.setOnClickListener(null);
    backView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shopView.setOnClickListener(null);
    shopView = null;

    this.target = null;
  }
}
