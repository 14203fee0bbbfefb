package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder.OnRightClickListener;

/**
 * The title bar's right button submits the correction form.
 */
class YellowPageFeedBackActvity$1 implements OnRightClickListener {
    final YellowPageFeedBackActvity activity;

    YellowPageFeedBackActvity$1(YellowPageFeedBackActvity feedBackActvity) {
        activity = feedBackActvity;
    }

    @Override
    public void onClick(View view, Object... objArr) {
        activity.reedBackResultThread();
    }
}
