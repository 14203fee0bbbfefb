/*
 * Key listener for the post-failure dialog. It consumes the back key (key code 4, KEYCODE_BACK) so
 * back cannot close the dialog; every other key passes through.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ForumPublishPostActivity$14 implements DialogInterface.OnKeyListener {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$14(ForumPublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return false;
        }
        return true;
    }
}
