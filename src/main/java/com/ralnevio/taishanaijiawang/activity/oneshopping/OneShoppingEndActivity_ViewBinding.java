/*
 * Assigns the activity's AutoRefreshLayout by id when constructed and clears it in unbind; this is
 * the Unbinder the activity stores and calls in onDestroy.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class OneShoppingEndActivity_ViewBinding<T extends OneShoppingEndActivity> implements Unbinder {
  protected T target;

  public OneShoppingEndActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.one_end_list, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;

    this.target = null;
  }
}
