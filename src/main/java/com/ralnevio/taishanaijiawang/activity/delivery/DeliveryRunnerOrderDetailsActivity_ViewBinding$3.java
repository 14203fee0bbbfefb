package com.ralnevio.taishanaijiawang.activity.delivery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click for the order commit view; forwards to the shared onClick, so rapid repeated
 * taps do not each reach the activity.
 */
class DeliveryRunnerOrderDetailsActivity_ViewBinding$3 extends DebouncingOnClickListener {
  final DeliveryRunnerOrderDetailsActivity_ViewBinding binding;
  final DeliveryRunnerOrderDetailsActivity activity;

  DeliveryRunnerOrderDetailsActivity_ViewBinding$3(DeliveryRunnerOrderDetailsActivity_ViewBinding binding, DeliveryRunnerOrderDetailsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
