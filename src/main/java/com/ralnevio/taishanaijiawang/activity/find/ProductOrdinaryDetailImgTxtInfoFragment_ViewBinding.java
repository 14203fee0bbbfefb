/*
 * Looks up the graphic_details_list ListView in the given source and stores it in the fragment,
 * failing if it is missing or is not a ListView. unbind clears the field and the target, and a
 * second unbind throws.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;

public class ProductOrdinaryDetailImgTxtInfoFragment_ViewBinding<T extends ProductOrdinaryDetailImgTxtInfoFragment> implements Unbinder {
  protected T target;

  public ProductOrdinaryDetailImgTxtInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.graphicDetailsList = finder.findRequiredViewAsType(source, R.id.graphic_details_list, "field 'graphicDetailsList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.graphicDetailsList = null;

    this.target = null;
  }
}
