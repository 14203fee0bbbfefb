/*
 * Generated ButterKnife binding that sets the fragment's pullToRefreshRecyclerView field from the
 * layout and clears it on unbind.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class DeliveryPickUpFragment_ViewBinding<T extends DeliveryPickUpFragment> implements Unbinder {
  protected T target;

  public DeliveryPickUpFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Looks up the view with id pull_to_refresh_recyclerview as an AutoRefreshLayout; the finder
    // fails with the quoted field name if the view is absent.
    target.pullToRefreshRecyclerView = finder.findRequiredViewAsType(source, R.id.pull_to_refresh_recyclerview, "field 'pullToRefreshRecyclerView'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshRecyclerView = null;

    this.target = null;
  }
}
