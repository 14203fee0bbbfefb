package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the recommended sort tab. It forwards the clicked view to the activity's
 * shared onClick.
 */
class TakeAwayInTypeActivity_ViewBinding$4 extends DebouncingOnClickListener {
  final TakeAwayInTypeActivity_ViewBinding binding;

  final TakeAwayInTypeActivity activity;

  TakeAwayInTypeActivity_ViewBinding$4(TakeAwayInTypeActivity_ViewBinding binding,
      TakeAwayInTypeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
