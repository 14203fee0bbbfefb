package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Go-buy handler; debounced so a double tap does not open the product detail purchase flow twice.
 */
class ProductIntegralFragment_ViewBinding$3 extends DebouncingOnClickListener {
  final ProductIntegralFragment_ViewBinding binding;

  final ProductIntegralFragment fragment;

  ProductIntegralFragment_ViewBinding$3(ProductIntegralFragment_ViewBinding binding,
      ProductIntegralFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.goProductDetailToBuy();
  }
}
