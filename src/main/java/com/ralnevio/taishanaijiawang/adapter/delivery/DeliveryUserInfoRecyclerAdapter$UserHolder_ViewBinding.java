/*
 * Fills the two TextView fields of a UserHolder by looking up each id in the source through the
 * finder, and clears them again on unbind.
 */
package com.ralnevio.taishanaijiawang.adapter.delivery;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;

public class DeliveryUserInfoRecyclerAdapter$UserHolder_ViewBinding<T extends DeliveryUserInfoRecyclerAdapter.UserHolder> implements Unbinder {
    protected T target;

    public DeliveryUserInfoRecyclerAdapter$UserHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.areaname = finder.findRequiredViewAsType(source, R.id.areaname, "field 'areaname'", TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.user_view_binding_time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.areaname = null;
            target.time = null;
            this.target = null;
        }
    }
}
