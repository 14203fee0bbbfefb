package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back-button handler; the debouncing base drops clicks arriving while another debounced click is
 * still being handled.
 */
class ProductIntegralFragment_ViewBinding$1 extends DebouncingOnClickListener {
  final ProductIntegralFragment_ViewBinding binding;

  final ProductIntegralFragment fragment;

  ProductIntegralFragment_ViewBinding$1(ProductIntegralFragment_ViewBinding binding,
      ProductIntegralFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.topBack();
  }
}
