/*
 * Listener told to show or hide a forum list's back-to-top button.
 */
package com.ralnevio.taishanaijiawang.callback;

/**
 * 论坛列表"回到顶部"按钮显示状态回调, 参数为 View.VISIBLE 或 View.GONE
 */
public interface ForumMoveTopListener {
    void onMoveTopShow(int visibility);
}
