package com.ralnevio.taishanaijiawang.view.pulltorefresh;

/**
 * 下拉刷新列表的公共设置。
 */
public abstract class OPullToRefreshBase {
    /** 每页条数 */
    public static final int PAGE_COUNT = 10;
}
