/*
 * Looks up each required view of a NewsLocalActivity and stores it in the activity's fields, and
 * routes clicks on the arrow and go-to-top icons to the activity's onClick. findRequiredView and
 * findRequiredViewAsType fail when an id is missing from the layout, and the description strings
 * name the field involved. unbind reverses the binding and may run only once.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class NewsLocalActivity_ViewBinding<T extends NewsLocalActivity> implements Unbinder {
  protected T target;
  
  /**
   * The two clickable views are kept here so unbind can detach their listeners after the activity
   * fields are cleared.
   */
  private View titleArrowIvView;
  private View goToTopIvView;
  
  public NewsLocalActivity_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    
    View view = finder.findRequiredView(source, R.id.arrow_type_iv, "field 'titleArrowIv' and method 'onClick'");
    target.titleArrowIv = finder.castView(view, R.id.arrow_type_iv, "field 'titleArrowIv'", ImageView.class);
    titleArrowIvView = view;
    // DebouncingOnClickListener forwards a click to doClick while filtering rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.titleRcyLv = finder.findRequiredViewAsType(source, R.id.recycle_title, "field 'titleRcyLv'", RecyclerView.class);
    target.typeBarRl = finder.findRequiredViewAsType(source, R.id.title_type_bar_rl, "field 'typeBarRl'", RelativeLayout.class);
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.sport_auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.go_to_top_iv, "field 'goToTopIv' and method 'onClick'");
    target.goToTopIv = finder.castView(view, R.id.go_to_top_iv, "field 'goToTopIv'", ImageView.class);
    goToTopIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.loadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'loadDataView'", LoadDataView.class);
  }
  
  public void unbind()
  {
    T temp = target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (temp == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    T target = temp;
    
    target.titleArrowIv = null;
    target.titleRcyLv = null;
    target.typeBarRl = null;
    target.mAutoRefreshLayout = null;
    target.goToTopIv = null;
    target.loadDataView = null;
    
    // Detaching the listeners drops their references to the activity.
    titleArrowIvView.setOnClickListener(null);
    titleArrowIvView = null;
    goToTopIvView.setOnClickListener(null);
    goToTopIvView = null;
    
    this.target = null;
  }
}
