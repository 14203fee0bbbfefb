package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Top "more" handler; debounced so rapid repeated taps trigger topMore only once per dispatch.
 */
class ProductIntegralFragment_ViewBinding$2 extends DebouncingOnClickListener {
  final ProductIntegralFragment_ViewBinding binding;

  final ProductIntegralFragment fragment;

  ProductIntegralFragment_ViewBinding$2(ProductIntegralFragment_ViewBinding binding,
      ProductIntegralFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.topMore();
  }
}
