package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

class ReportActivity$1 implements PublicTitleBarBuilder.OnRightClickListener {
    final ReportActivity activity;

    ReportActivity$1(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    @Override
    public void onRightClick(View view, Object... params) {
        this.activity.submit();
    }
}
