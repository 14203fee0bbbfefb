/*
 * Attaches the fragment's refreshable list view to its field when constructed, looking it up by id
 * in the source and requiring it to be an AutoRefreshLayout. unbind clears that field and then
 * drops the target, so a second unbind throws.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class DeliveryReachFragment_ViewBinding<T extends DeliveryReachFragment> implements Unbinder {
  protected T target;

  public DeliveryReachFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pullToRefreshRecyclerView = finder.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'pullToRefreshRecyclerView'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.pullToRefreshRecyclerView = null;

    this.target = null;
  }
}
