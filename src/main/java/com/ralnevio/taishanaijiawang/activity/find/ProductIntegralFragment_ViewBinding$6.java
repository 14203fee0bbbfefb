package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Merchant row handler; debounced so a double tap does not launch the merchant info screen twice.
 */
class ProductIntegralFragment_ViewBinding$6 extends DebouncingOnClickListener {
  final ProductIntegralFragment_ViewBinding binding;

  final ProductIntegralFragment fragment;

  ProductIntegralFragment_ViewBinding$6(ProductIntegralFragment_ViewBinding binding,
      ProductIntegralFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.laucnherMerchantInfo();
  }
}
