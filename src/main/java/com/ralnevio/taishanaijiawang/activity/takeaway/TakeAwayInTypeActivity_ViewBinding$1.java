package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the left icon. The debouncing base class lets one click through and ignores
 * rapid repeats.
 */
class TakeAwayInTypeActivity_ViewBinding$1 extends DebouncingOnClickListener {
  final TakeAwayInTypeActivity_ViewBinding binding;

  final TakeAwayInTypeActivity activity;

  TakeAwayInTypeActivity_ViewBinding$1(TakeAwayInTypeActivity_ViewBinding binding,
      TakeAwayInTypeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view is passed on so the shared onClick can tell which control was tapped.
    activity.onClick(view);
  }
}
