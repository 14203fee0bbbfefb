package com.ralnevio.taishanaijiawang.activity.recruit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Hands a debounced click to the activity's onClick. The binding field is held but never read
 * here.
 */
class RecruitdetailActivity_ViewBinding$4 extends DebouncingOnClickListener {
  final RecruitdetailActivity_ViewBinding binding;

  final RecruitdetailActivity activity;

  RecruitdetailActivity_ViewBinding$4(RecruitdetailActivity_ViewBinding binding, RecruitdetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
