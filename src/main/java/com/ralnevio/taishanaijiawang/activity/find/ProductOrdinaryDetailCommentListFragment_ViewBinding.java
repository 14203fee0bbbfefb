/*
 * Binds the fragment's single AutoRefreshLayout field from the given source, requiring the view
 * with that id to exist and be an AutoRefreshLayout. unbind sets the field back to null and clears
 * the target, so calling it twice throws.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class ProductOrdinaryDetailCommentListFragment_ViewBinding<T extends ProductOrdinaryDetailCommentListFragment> implements Unbinder {
  protected T target;

  public ProductOrdinaryDetailCommentListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pullToComment_view = finder.findRequiredViewAsType(source, R.id.productcomment_xrefreshview, "field 'pullToComment_view'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToComment_view = null;

    this.target = null;
  }
}
