/*
 * Connects ButterKnife to ProductOrdinaryDetailImgTxtInfoFragment: binding a fragment of that type
 * returns a view binding that fills its annotated ListView field.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryDetailImgTxtInfoFragment_ViewBinder implements ViewBinder<ProductOrdinaryDetailImgTxtInfoFragment> {
  @Override public Unbinder bind(Finder finder, ProductOrdinaryDetailImgTxtInfoFragment target, Object source) {
    return new ProductOrdinaryDetailImgTxtInfoFragment_ViewBinding<>(target, finder, source);
  }
}
