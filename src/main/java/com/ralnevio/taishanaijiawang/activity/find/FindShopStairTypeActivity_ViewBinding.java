/*
 * Finds the refresh view by id in the source and stores it in the activity's mAutoRefreshLayout
 * field, failing if the view is absent. unbind nulls that field and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class FindShopStairTypeActivity_ViewBinding<T extends FindShopStairTypeActivity> implements Unbinder {
  protected T target;

  public FindShopStairTypeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;

    this.target = null;
  }
}
