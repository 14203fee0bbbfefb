/*
 * Opens a user's forum profile page; launcher takes userId before nickname, the reverse of this
 * method's parameter order.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;

import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;

/**
 * 其他跳转工具。
 */
public class OtherUtil {

    /** 打开某用户的个人主页(论坛个人页)，标题为其昵称 */
    public static void startMyHomePageActivity(Context context, String nickname, String userId) {
        ForumSelfActivity.launcher(context, userId, nickname);
    }
}
