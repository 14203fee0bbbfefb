package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.data.forum.ForumJoinUserListBean;

/**
 * Confirm-dialog callback that dials the chosen user's mobile number.
 */
class ForumJoinUserRecordActivity$2 implements DialogCallBack {
    final ForumJoinUserRecordActivity activity;
    final ForumJoinUserListBean bean;

    ForumJoinUserRecordActivity$2(ForumJoinUserRecordActivity arg1, ForumJoinUserListBean arg2) {
        activity = arg1;
        bean = arg2;
    }

    @Override
    public void callMobile() {
        // ACTION_CALL dials immediately without the dialer screen, so it needs the CALL_PHONE
        // permission.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + bean.getMobile()));
        activity.startActivity(intent);
    }
}
