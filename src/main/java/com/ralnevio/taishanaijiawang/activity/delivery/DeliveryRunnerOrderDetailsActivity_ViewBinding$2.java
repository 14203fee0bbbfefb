package com.ralnevio.taishanaijiawang.activity.delivery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click for the end phone view; forwards to the activity's shared onClick, which must
 * tell views apart by the view passed in.
 */
class DeliveryRunnerOrderDetailsActivity_ViewBinding$2 extends DebouncingOnClickListener {
  final DeliveryRunnerOrderDetailsActivity_ViewBinding binding;
  final DeliveryRunnerOrderDetailsActivity activity;

  DeliveryRunnerOrderDetailsActivity_ViewBinding$2(DeliveryRunnerOrderDetailsActivity_ViewBinding binding, DeliveryRunnerOrderDetailsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
