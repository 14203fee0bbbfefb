/*
 * Binding for ProductOrdinaryDetailInfoFragment. The constructor assigns mRadioGroup from
 * detail_product_radiogroup in the given source. findRequiredViewAsType fails when that id is
 * missing or has another type. unbind clears the field and forgets the target, and a binding can
 * be unbound only once.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;

public class ProductOrdinaryDetailInfoFragment_ViewBinding<T extends ProductOrdinaryDetailInfoFragment> implements Unbinder {
  protected T target;

  public ProductOrdinaryDetailInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.detail_product_radiogroup, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled, so it throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRadioGroup = null;

    this.target = null;
  }
}
