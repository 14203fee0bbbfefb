package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the location text. It forwards to the activity's shared onClick through the
 * debouncing base class.
 */
class TakeAwayInTypeActivity_ViewBinding$2 extends DebouncingOnClickListener {
  final TakeAwayInTypeActivity_ViewBinding binding;

  final TakeAwayInTypeActivity activity;

  TakeAwayInTypeActivity_ViewBinding$2(TakeAwayInTypeActivity_ViewBinding binding,
      TakeAwayInTypeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
