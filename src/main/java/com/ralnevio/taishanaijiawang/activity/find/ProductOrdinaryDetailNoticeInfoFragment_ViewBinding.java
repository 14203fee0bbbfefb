/*
 * Binding for ProductOrdinaryDetailNoticeInfoFragment. The constructor assigns mProductNoticeLv
 * from product_notice_lv in the source, and findRequiredViewAsType fails when that view is missing
 * or is not a ListView. unbind nulls the field and then the target, so it may run only once.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;

public class ProductOrdinaryDetailNoticeInfoFragment_ViewBinding<T extends ProductOrdinaryDetailNoticeInfoFragment> implements Unbinder {
  protected T target;

  public ProductOrdinaryDetailNoticeInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mProductNoticeLv = finder.findRequiredViewAsType(source, R.id.product_notice_lv, "field 'mProductNoticeLv'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductNoticeLv = null;

    this.target = null;
  }
}
