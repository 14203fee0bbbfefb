/*
 * Looks up the refresh layout in the given source and assigns it to the activity's
 * mAutoRefreshLayout field, keeping the activity until unbind clears both that field and this
 * reference.
 */
package com.ralnevio.taishanaijiawang.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
    protected T target;

    public SearchResultActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mAutoRefreshLayout = (AutoRefreshLayout) finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    }

    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one cleared the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mAutoRefreshLayout = null;
        this.target = null;
    }
}
