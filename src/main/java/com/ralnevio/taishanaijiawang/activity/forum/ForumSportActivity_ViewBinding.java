/*
 * Binds the activity's three clickable text views, its refresh layout, its load-data view and a
 * divider view from the source onto the target activity's fields. Clicks on the three text views
 * all go to target.widgetClick through debouncing listeners. Those three views are also kept here,
 * so unbind can detach their listeners after the target's fields are cleared. Construct once per
 * target. A second unbind throws.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class ForumSportActivity_ViewBinding<T extends ForumSportActivity> implements Unbinder {
  /**
   * Non-null until unbind. Null marks cleared bindings, which the check in unbind relies on.
   */
  protected T target;

  /**
   * Kept apart from the target's field because unbind nulls that field before it removes the
   * listener.
   */
  private View sportTypeView;

  private View sportLabelView;

  private View sportTimeView;

  public ForumSportActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // the layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.sport_type, "field 'sprotTypeTv' and method 'widgetClick'");
    target.sprotTypeTv = finder.castView(view, R.id.sport_type, "field 'sprotTypeTv'", TextView.class);
    sportTypeView = view;
    // All three views share widgetClick, so the target tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sport_flag, "field 'sportLableTv' and method 'widgetClick'");
    target.sportLableTv = finder.castView(view, R.id.sport_flag, "field 'sportLableTv'", TextView.class);
    sportLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sport_time, "field 'sportTimeTv' and method 'widgetClick'");
    target.sportTimeTv = finder.castView(view, R.id.sport_time, "field 'sportTimeTv'", TextView.class);
    sportTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // These three get no listener, so no view reference is kept for them here.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.sport_auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.typeViewLine = finder.findRequiredView(source, R.id.type_view_line, "field 'typeViewLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sprotTypeTv = null;
    target.sportLableTv = null;
    target.sportTimeTv = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;
    target.typeViewLine = null;

    // Removing the listeners drops the anonymous classes' reference to the target.
    sportTypeView.setOnClickListener(null);
    sportTypeView = null;
    sportLabelView.setOnClickListener(null);
    sportLabelView = null;
    sportTimeView.setOnClickListener(null);
    sportTimeView = null;

    this.target = null;
  }
}
