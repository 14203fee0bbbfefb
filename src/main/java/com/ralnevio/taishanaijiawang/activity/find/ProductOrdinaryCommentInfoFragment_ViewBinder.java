/*
 * Connects ButterKnife to ProductOrdinaryCommentInfoFragment: binding a fragment of that type
 * creates its view binding, which fills the annotated view fields from the given source.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryCommentInfoFragment_ViewBinder implements ViewBinder<ProductOrdinaryCommentInfoFragment> {
  @Override public Unbinder bind(Finder finder, ProductOrdinaryCommentInfoFragment target, Object source) {
    return new ProductOrdinaryCommentInfoFragment_ViewBinding<>(target, finder, source);
  }
}
