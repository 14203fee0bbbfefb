/*
 * Handles a tap on a cell of the other two-column service grid by reading the entry at that
 * position from the holder's list. It opens the entry's URL in a shareable web view, or follows
 * its mapping when there is no URL.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppServiceEntity;

class IndexNewHomeAdapter$OsViewHolder4$2 implements AdapterView.OnItemClickListener {
    final IndexNewHomeAdapter$OsViewHolder4 holder;
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$OsViewHolder4$2(IndexNewHomeAdapter$OsViewHolder4 holder, IndexNewHomeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the holder's own items list, padding entries included.
        AppServiceEntity entity = holder.items.get(position);

        if (entity != null) {
            // A null or empty URL falls through to mapping-based navigation.
            if (!StringUtils.isNullOrEmpty(entity.getUrl())) {
                MappingUtils.openWebViewWithShare(holder.adapter.context, entity.getUrl(), entity.getTitle());
            } else {
                MappingUtils.jumpByAdvMapping(holder.adapter.context, entity.getMapping());
            }
        }
    }
}
