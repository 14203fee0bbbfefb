/*
 * Switches a pull-to-refresh list and an EmptyLayout between states: each EmptyDataState carries
 * the EmptyLayout type it shows, and setEmptyState applies that type.
 */
package com.ralnevio.taishanaijiawang.view.listview;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.taishanaijiawang.view.EmptyLayout;

/**
 * 列表没有数据或加载失败时，隐藏列表并在 EmptyLayout 上显示对应的提示；有数据时反过来。
 */
public class ListNoDataHelper {

    public enum EmptyDataState {
        /** 有数据，显示列表 */
        HAS_DATA(EmptyLayout.HIDE_LAYOUT),
        /** 没有数据 */
        NODATA(EmptyLayout.NODATA),
        /** 网络错误 */
        NETWORK_ERROR(EmptyLayout.NETWORK_ERROR),
        /** 加载中 */
        LOADING(EmptyLayout.NETWORK_LOADING);

        final int type;

        EmptyDataState(int type) {
            this.type = type;
        }
    }

    /** msg 为空时用 EmptyLayout 的默认提示 */
    public static void setEmptyState(PullToRefreshListView listView, EmptyLayout emptyLayout, EmptyDataState state, String msg) {
        // Only HAS_DATA keeps the list visible; LOADING hides the list just as the two error
        // states do.
        boolean showList = state == EmptyDataState.HAS_DATA;
        listView.setVisibility(showList ? View.VISIBLE : View.GONE);
        // The type is passed on even for HAS_DATA, where it is EmptyLayout.HIDE_LAYOUT.
        emptyLayout.applyErrorType(state.type, msg);
    }
}
