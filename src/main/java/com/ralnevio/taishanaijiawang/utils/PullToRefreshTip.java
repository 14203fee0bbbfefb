/*
 * Sets the texts shown by a pull-to-refresh widget's header and footer loading indicators. The
 * constructor keeps the widget's Context and, in initLayouts, asks the matching widget type for
 * two loading-layout proxies: one covering only the start (header) and one covering only the end
 * (footer). setLabels, or useDefaultLabels feeding it fixed resource ids, then resolves each
 * string id through that Context. It pushes the pull, refreshing and release texts to whichever
 * proxies were found.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * 下拉加载label管理类
 */
public class PullToRefreshTip {
    /**
     * Taken from the widget in the constructor and used only to turn label resource ids into
     * strings.
     */
    private Context context;
    /**
     * Stays null when the widget is none of the checked types, and setLabels then skips that side.
     */
    private ILoadingLayout headerLayout = null;
    private ILoadingLayout footerLayout = null;

    /**
     * Private, so every instance is built from a widget and has its context and layouts set before
     * setLabels can run.
     */
    private PullToRefreshTip() {
    }

    public PullToRefreshTip(View refreshView) {
        this.context = refreshView.getContext();
        // Layouts are resolved here, before any label call; neither field is written anywhere else
        // afterwards.
        initLayouts(refreshView);
    }

    /**
     * Each branch casts to one concrete widget class because getLoadingLayoutProxy is called on
     * that class; a widget of any other type falls through with both layouts left null.
     */
    private void initLayouts(View refreshView) {
        if (refreshView instanceof PullToRefreshListView) {
            // The flags are (includeStart, includeEnd): true,false selects only the header, so
            // header texts never reach the footer.
            headerLayout = ((PullToRefreshListView) refreshView).getLoadingLayoutProxy(true,
                    false);
            // false,true selects only the end-side layout, the footer.
            footerLayout = ((PullToRefreshListView) refreshView).getLoadingLayoutProxy(false,
                    true);
        } else if (refreshView instanceof PullToRefreshGridView) {
            headerLayout = ((PullToRefreshGridView) refreshView).getLoadingLayoutProxy(
                    true, false);
            footerLayout = ((PullToRefreshGridView) refreshView).getLoadingLayoutProxy(
                    false, true);
        } else if (refreshView instanceof PullToRefreshRecyclerView) {
            headerLayout = ((PullToRefreshRecyclerView) refreshView).getLoadingLayoutProxy(
                    true, false);
            footerLayout = ((PullToRefreshRecyclerView) refreshView).getLoadingLayoutProxy(
                    false, true);
        } else if (refreshView instanceof PullToRefreshExpandableListView) {
            headerLayout = ((PullToRefreshExpandableListView) refreshView).getLoadingLayoutProxy(
                    true, false);
            footerLayout = ((PullToRefreshExpandableListView) refreshView).getLoadingLayoutProxy(
                    false, true);
        } else if (refreshView instanceof PullToRefreshHorizontalScrollView) {
            headerLayout = ((PullToRefreshHorizontalScrollView) refreshView).getLoadingLayoutProxy(
                    true, false);
            footerLayout = ((PullToRefreshHorizontalScrollView) refreshView).getLoadingLayoutProxy(
                    false, true);
        } else if (refreshView instanceof PullToRefreshScrollView) {
            headerLayout = ((PullToRefreshScrollView) refreshView).getLoadingLayoutProxy(
                    true, false);
            footerLayout = ((PullToRefreshScrollView) refreshView).getLoadingLayoutProxy(
                    false, true);
        } else if (refreshView instanceof PullToRefreshWebView) {
            headerLayout = ((PullToRefreshWebView) refreshView).getLoadingLayoutProxy(
                    true, false);
            footerLayout = ((PullToRefreshWebView) refreshView).getLoadingLayoutProxy(
                    false, true);
        }
    }

    public void useDefaultLabels() {
        // The header gets the pull, refreshing and release ids and the footer gets the load,
        // loading and load-release ids, in the argument order setLabels expects.
        setLabels(R.string.pull_to_refresh_pull_label, R.string.pull_to_refresh_refreshing_label, R.string.pull_to_refresh_release_label,
                R.string.pull_to_refresh_load_label, R.string.pull_to_refresh_loading_label, R.string.pull_to_refresh_loadrelease_label);
    }

    public void setLabels(int headerPullLabelId, int headerRefreshingLabelId, int headerReleaseLabelId, int footerPullLabelId,
                          int footerRefreshingLabelId, int footerReleaseLabelId) {
        // Each side is updated on its own; a missing layout is skipped rather than failing, and
        // all three texts for a side are set together.
        if (headerLayout != null) {
            // Resources.getString throws NotFoundException for an id that is not a string
            // resource, so a bad id fails here.
            headerLayout.setPullLabel(context.getResources().getString(headerPullLabelId));
            headerLayout.setRefreshingLabel(context.getResources().getString(headerRefreshingLabelId));
            headerLayout.setReleaseLabel(context.getResources().getString(headerReleaseLabelId));
        }

        if (footerLayout != null) {
            footerLayout.setPullLabel(context.getResources().getString(footerPullLabelId));
            footerLayout.setRefreshingLabel(context.getResources().getString(footerRefreshingLabelId));
            footerLayout.setReleaseLabel(context.getResources().getString(footerReleaseLabelId));
        }
    }
}
