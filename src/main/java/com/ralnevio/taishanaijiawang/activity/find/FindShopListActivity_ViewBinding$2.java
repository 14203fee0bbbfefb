package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes debounced clicks on the title view to the activity's shared onClick, which tells the
 * views apart by id.
 */
class FindShopListActivity_ViewBinding$2 extends DebouncingOnClickListener {
  final FindShopListActivity_ViewBinding binding;

  final FindShopListActivity target;

  FindShopListActivity_ViewBinding$2(FindShopListActivity_ViewBinding binding,
      FindShopListActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.onClick(p0);
  }
}
