package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Quantity decrease handler; debouncing means fast repeated taps may subtract fewer than the
 * number of taps.
 */
class ProductIntegralFragment_ViewBinding$5 extends DebouncingOnClickListener {
  final ProductIntegralFragment_ViewBinding binding;

  final ProductIntegralFragment fragment;

  ProductIntegralFragment_ViewBinding$5(ProductIntegralFragment_ViewBinding binding,
      ProductIntegralFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.buyCountReduce();
  }
}
