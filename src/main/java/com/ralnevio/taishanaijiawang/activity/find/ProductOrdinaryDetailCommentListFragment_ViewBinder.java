/*
 * Connects ButterKnife to ProductOrdinaryDetailCommentListFragment: binding a fragment of that
 * type returns a view binding that fills its refresh layout field.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryDetailCommentListFragment_ViewBinder implements ViewBinder<ProductOrdinaryDetailCommentListFragment> {
  @Override public Unbinder bind(Finder finder, ProductOrdinaryDetailCommentListFragment target, Object source) {
    return new ProductOrdinaryDetailCommentListFragment_ViewBinding<>(target, finder, source);
  }
}
