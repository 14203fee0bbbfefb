/*
 * Binding for ProductOrdinaryDetailSpecInfoFragment. The constructor assigns mSpecListView from
 * product_detail_attr in the source, and the lookup fails when that view is absent or not a
 * ListView. unbind nulls the field and then its own target reference, so it may run only once.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;

public class ProductOrdinaryDetailSpecInfoFragment_ViewBinding<T extends ProductOrdinaryDetailSpecInfoFragment> implements Unbinder {
  protected T target;

  public ProductOrdinaryDetailSpecInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSpecListView = finder.findRequiredViewAsType(source, R.id.product_detail_attr, "field 'mSpecListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSpecListView = null;

    this.target = null;
  }
}
