/*
 * Connects RedPacketGetDetailActivity's annotated fields to views found in the given source, and
 * routes clicks on the back, link, share and collection views to widgetClick. The constructor
 * assigns each field and unbind reverses the work, so unbind must be called once, after
 * construction.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class RedPacketGetDetailActivity_ViewBinding<T extends RedPacketGetDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners after the target
   * fields are cleared.
   */
  private android.view.View backView;
  private android.view.View linkView;
  private android.view.View shareView;
  private android.view.View collectionView;

  public RedPacketGetDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;


    // Each required lookup fails with the quoted description when its id is missing or has the
    // wrong type, so the layout must contain all eight ids.
    target.top_title_ll = finder.findRequiredViewAsType(source, R.id.top_title_ll, "field 'top_title_ll'", LinearLayout.class);
    backView = finder.findRequiredView(source, R.id.back, "field 'back' and method 'widgetClick'");
    target.back = finder.castView(backView, R.id.back, "field 'back'", ImageView.class);

    // DebouncingOnClickListener drops a click that comes too soon after another, then passes the
    // view to widgetClick, which switches on its id.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.widgetClick(view);
      }
    });

    linkView = finder.findRequiredView(source, R.id.redpacket_detail_link, "field 'redpacket_detail_link' and method 'widgetClick'");
    target.redpacket_detail_link = finder.castView(linkView, R.id.redpacket_detail_link, "field 'redpacket_detail_link'", ImageView.class);
    linkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.widgetClick(view);
      }
    });

    shareView = finder.findRequiredView(source, R.id.redpacket_detail_share, "field 'redpacket_detail_share' and method 'widgetClick'");
    target.redpacket_detail_share = finder.castView(shareView, R.id.redpacket_detail_share, "field 'redpacket_detail_share'", ImageView.class);

    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.widgetClick(view);
      }
    });

    collectionView = finder.findRequiredView(source, R.id.redpacket_detail_collection, "field 'redpacket_detail_collection' and method 'widgetClick'");
    target.redpacket_detail_collection = finder.castView(collectionView, R.id.redpacket_detail_collection, "field 'redpacket_detail_collection'", ImageView.class);

    collectionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.widgetClick(view);
      }
    });
    // These three views have no click handler, so only their fields are set.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.mAutoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.loadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'loadDataView'", LoadDataView.class);
    target.redpacketPointTitle = finder.findRequiredViewAsType(source, R.id.redpacketPointTitle, "field 'redpacketPointTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_title_ll = null;
    target.back = null;
    target.redpacket_detail_link = null;
    target.redpacket_detail_share = null;
    target.redpacket_detail_collection = null;
    target.mAutoRefreshLayout = null;
    target.loadDataView = null;
    target.redpacketPointTitle = null;
    // Clearing the listeners removes the anonymous classes' references to the target along with
    // the views.
    backView.setOnClickListener(null);
    backView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    this.target = null;
  }
}
