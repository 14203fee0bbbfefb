package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on the select-all layout to the activity's shared click handler.
 */
class CartActivity_ViewBinding$1 extends DebouncingOnClickListener {
  final CartActivity_ViewBinding binding;

  final CartActivity target;

  	CartActivity_ViewBinding$1(final CartActivity_ViewBinding binding, final CartActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  	@Override
  	public void doClick(android.view.View view) {
    this.target.click(view);
  }
}
