/*
 * Sets DeliveryEndFragment's pullToRefreshRecyclerView to the delivery_refresh AutoRefreshLayout
 * in source, and that view must exist. unbind sets the field back to null.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class DeliveryEndFragment_ViewBinding<T extends DeliveryEndFragment> implements Unbinder {
    protected T target;

    public DeliveryEndFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.pullToRefreshRecyclerView = finder.findRequiredViewAsType(source, R.id.delivery_refresh, "field 'pullToRefreshRecyclerView'", AutoRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled by the first unbind, so a second call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.pullToRefreshRecyclerView = null;
            this.target = null;
        }
    }
}
