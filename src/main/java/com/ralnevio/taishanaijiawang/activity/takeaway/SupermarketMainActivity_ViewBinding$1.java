package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarder for the arrow button, delegating straight to the activity's
 * widgetClick.
 */
class SupermarketMainActivity_ViewBinding$1 extends DebouncingOnClickListener {
  final SupermarketMainActivity_ViewBinding binding;

  final SupermarketMainActivity activity;

  SupermarketMainActivity_ViewBinding$1(SupermarketMainActivity_ViewBinding binding,
      SupermarketMainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.widgetClick(view);
  }
}
