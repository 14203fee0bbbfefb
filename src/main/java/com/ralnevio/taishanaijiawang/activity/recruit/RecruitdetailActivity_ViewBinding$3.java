package com.ralnevio.taishanaijiawang.activity.recruit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click to the activity's onClick. The binding reference is kept but not read
 * here.
 */
class RecruitdetailActivity_ViewBinding$3 extends DebouncingOnClickListener {
  final RecruitdetailActivity_ViewBinding binding;

  final RecruitdetailActivity activity;

  RecruitdetailActivity_ViewBinding$3(RecruitdetailActivity_ViewBinding binding, RecruitdetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
