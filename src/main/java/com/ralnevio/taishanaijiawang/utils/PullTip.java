/*
 * Holds two fixed arrays of tip strings, pull prompts and tease messages, read by static
 * reference.
 */
package com.ralnevio.taishanaijiawang.utils;

public class PullTip {
    public static final String[] pullTips = {"再往下拉点，就能看到不一样的内容", "下拉刷新", "新的内容，总是在不断的变化", "世界这么大，我想看看不一样的内容"};
    public static final String[] teaseTips = {"您也太无聊了吧", "掉下来很累的，去看看博客吧", "多大的人了，怎么还喜欢玩"};
}
