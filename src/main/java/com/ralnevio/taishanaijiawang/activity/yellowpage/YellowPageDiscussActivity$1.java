package com.ralnevio.taishanaijiawang.activity.yellowpage;

import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity.OnTitleBarLeftClickListener;

/**
 * The title bar back button follows the same path as the system back key, including the
 * unsent-text prompt.
 */
class YellowPageDiscussActivity$1 implements OnTitleBarLeftClickListener {
    final YellowPageDiscussActivity activity;

    YellowPageDiscussActivity$1(YellowPageDiscussActivity discussActivity) {
        activity = discussActivity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
