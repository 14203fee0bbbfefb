/*
 * Groups consecutive items that share a header id and builds and binds one header view for each
 * group.
 */
package com.ralnevio.taishanaijiawang.widget.recyleview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 吸顶分组头的适配器约定：相邻且 getHeaderId 相同的条目共用一个分组头。
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    /**
     * StickyHeaderDecoration calls this once per header id and keeps the result, binding it with
     * the position of the first item where that id was seen.
     */
    T createHeaderHolder(ViewGroup parent);

    void bindHeaderHolder(T holder, int position);
}
