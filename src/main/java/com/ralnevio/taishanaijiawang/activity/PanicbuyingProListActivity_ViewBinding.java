/*
 * Binds PanicbuyingProListActivity's back icon, rule label, refresh layout, loading view, title
 * bar, right-hand icon and copy container to its fields. It also routes clicks on the back icon,
 * the rule label and the right-hand icon to the one method widgetClick. The constructor finds each
 * view by id, narrows it with castView and stores it on target. unbind nulls those fields and
 * detaches the three listeners through the saved views. Because all three clicks share widgetClick
 * and pass it the clicked view, that method must tell the sources apart from the view it receives.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class PanicbuyingProListActivity_ViewBinding<T extends PanicbuyingProListActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is rejected.
   */
  protected T target;

  /**
   * Saved only so unbind can remove this view's listener, as with the next two fields.
   */
  private View backView;

  private View qiangGouRuleView;

  private View rightExpanedView;

  public PanicbuyingProListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if title_iv_back is missing from the layout; the message names both
    // the field and the method bound to it.
    view = finder.findRequiredView(source, R.id.title_iv_back, "field 'iv_back' and method 'widgetClick'");
    target.iv_back = finder.castView(view, R.id.title_iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // Passes the clicked view itself to widgetClick, so for this listener it is the same object as
    // iv_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.qiang_gou_rule, "field 'qiangGouRule' and method 'widgetClick'");
    target.qiangGouRule = finder.castView(view, R.id.qiang_gou_rule, "field 'qiangGouRule'", TextView.class);
    qiangGouRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // The refresh layout, loading view, title bar and copy container are bound as fields only,
    // with no click handling.
    view = finder.findRequiredView(source, R.id.sport_auto_refresh_layout, "field 'mAutoRefreshLayout'");
    target.mAutoRefreshLayout = finder.castView(view, R.id.sport_auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.load_data_view, "field 'loadDataView'");
    target.loadDataView = finder.castView(view, R.id.load_data_view, "field 'loadDataView'", LoadDataView.class);
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'titleBarLayout'");
    target.titleBarLayout = finder.castView(view, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.right_expaned_iv, "field 'mRightExpanedIv' and method 'widgetClick'");
    target.mRightExpanedIv = finder.castView(view, R.id.right_expaned_iv, "field 'mRightExpanedIv'", ImageView.class);
    rightExpanedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar_copy_container, "field 'topBarCopyContainer'");
    target.topBarCopyContainer = finder.castView(view, R.id.top_bar_copy_container, "field 'topBarCopyContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call fails here, since the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.qiangGouRule = null;
    target.mAutoRefreshLayout = null;
    target.loadDataView = null;
    target.titleBarLayout = null;
    target.mRightExpanedIv = null;
    target.topBarCopyContainer = null;

    // Each listener captures target, so detaching them is what stops these views from keeping the
    // activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    qiangGouRuleView.setOnClickListener(null);
    qiangGouRuleView = null;
    rightExpanedView.setOnClickListener(null);
    rightExpanedView = null;

    this.target = null;
  }
}
