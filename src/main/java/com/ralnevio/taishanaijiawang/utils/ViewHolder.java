/*
 * Caches child-view lookups for a reused row view. The first findViewCached call stores a
 * SparseArray keyed by view id in the view's tag, and later calls return the stored child instead
 * of searching the hierarchy again.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 把 findViewById 的结果按 id 缓存在 View 的 tag 中
 */
public class ViewHolder {
    public static <T extends View> T findViewCached(View convertView, int id) {
        SparseArray<View> viewHolder = (SparseArray) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray();
            convertView.setTag(viewHolder);
        }

        View childView = viewHolder.get(id);
        if (childView == null) {
            // A null lookup result is stored too, but it fails the null check, so the search is
            // repeated on the next call.
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }

        return (T) childView;
    }
}
