package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarder for the bottom confirm text, delegating straight to widgetClick on the
 * activity.
 */
class SupermarketMainActivity_ViewBinding$4 extends DebouncingOnClickListener {
  final SupermarketMainActivity_ViewBinding binding;

  final SupermarketMainActivity activity;

  SupermarketMainActivity_ViewBinding$4(SupermarketMainActivity_ViewBinding binding,
      SupermarketMainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.widgetClick(view);
  }
}
