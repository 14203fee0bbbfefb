/*
 * Sets and clears mAutoRefreshLayout on a TakeAwaySearchResultActivity. The constructor looks up
 * auto_layout in the source, and unbind sets the field to null and drops the target.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class TakeAwaySearchResultActivity_ViewBinding<T extends TakeAwaySearchResultActivity> implements Unbinder {
    protected T target;

    public TakeAwaySearchResultActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        
        // findRequiredViewAsType throws if the view is missing or is not an AutoRefreshLayout.
        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second unbind call throws instead of
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        
        target.mAutoRefreshLayout = null;
        
        this.target = null;
    }
}
