/*
 * Looks up the activity's views by id in the source through a Finder, stores them in the target's
 * fields, and routes clicks on the two sort layouts to target.onClick. It keeps the target and
 * both clickable views so that unbind can clear the fields and remove the listeners, and unbind
 * may run only once.
 */
package com.ralnevio.taishanaijiawang.activity.recruit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class RecruitListActivity_ViewBinding<T extends RecruitListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View sortCatoryLyView;

  private View sortTimeLyView;

  public RecruitListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names the field and method so that the error raised for a missing view says
    // what needed it.
    view = finder.findRequiredView(source, R.id.sort_catory_ly, "field 'sortCatoryLy' and method 'onClick'");
    target.sortCatoryLy = finder.castView(view, R.id.sort_catory_ly, "field 'sortCatoryLy'", RelativeLayout.class);
    sortCatoryLyView = view;
    // Clicks are debounced before reaching target.onClick, so a rapid double tap opens only one
    // popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sortCatoryTv = finder.findRequiredViewAsType(source, R.id.sort_catory_tv, "field 'sortCatoryTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.sort_time_ly, "field 'sortTimeLy' and method 'onClick'");
    target.sortTimeLy = finder.castView(view, R.id.sort_time_ly, "field 'sortTimeLy'", RelativeLayout.class);
    sortTimeLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sortTimetTv = finder.findRequiredViewAsType(source, R.id.sort_times_tv, "field 'sortTimetTv'", TextView.class);
    // The divider is stored as a plain View, so no cast is needed.
    target.house_divider = finder.findRequiredView(source, R.id.house_divider, "field 'house_divider'");
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.mAutoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.loadview, "field 'mLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sortCatoryLy = null;
    target.sortCatoryTv = null;
    target.sortTimeLy = null;
    target.sortTimetTv = null;
    target.house_divider = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    sortCatoryLyView.setOnClickListener(null);
    sortCatoryLyView = null;
    sortTimeLyView.setOnClickListener(null);
    sortTimeLyView = null;

    this.target = null;
  }
}
