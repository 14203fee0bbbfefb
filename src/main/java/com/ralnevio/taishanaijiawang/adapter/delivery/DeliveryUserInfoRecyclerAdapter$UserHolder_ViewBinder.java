/*
 * Creates the view binding for a UserHolder when ButterKnife binds one, passing the target, finder
 * and source on unchanged.
 */
package com.ralnevio.taishanaijiawang.adapter.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeliveryUserInfoRecyclerAdapter$UserHolder_ViewBinder implements ViewBinder<DeliveryUserInfoRecyclerAdapter.UserHolder> {
    @Override
    public Unbinder bind(Finder finder, DeliveryUserInfoRecyclerAdapter.UserHolder target, Object source) {
        return new DeliveryUserInfoRecyclerAdapter$UserHolder_ViewBinding(target, finder, source);
    }
}
