/*
 * Binds the single list view of RunErrandsMyOrdersActivity. The constructor fills mRecyclerView
 * from the required id, and unbind nulls that field and the target.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class RunErrandsMyOrdersActivity_ViewBinding<T extends RunErrandsMyOrdersActivity> implements Unbinder {
    protected T target;

    public RunErrandsMyOrdersActivity_ViewBinding(T t, Finder finder, Object source) {
        this.target = t;

        t.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", AutoRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second unbind call throws, because target was already cleared.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.mRecyclerView = null;

        this.target = null;
    }
}
