/*
 * Handles a tap on a service grid cell by looking up the matching entry in the holder's list. It
 * opens a shareable web view when the entry has a URL, and otherwise navigates by the entry's
 * mapping.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppServiceEntity;

class IndexNewHomeAdapter$OsServiceViewHolder1$2 implements AdapterView.OnItemClickListener {
    final IndexNewHomeAdapter$OsServiceViewHolder1 holder;
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$OsServiceViewHolder1$2(IndexNewHomeAdapter$OsServiceViewHolder1 holder, IndexNewHomeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the holder's own items list, which may also hold the entries added
        // by padListToColumns.
        AppServiceEntity entity = holder.items.get(position);
        if (entity != null) {
            // A non-empty URL wins over the mapping; the mapping is used only when the URL is null
            // or empty.
            if (!StringUtils.isNullOrEmpty(entity.getUrl())) {
                MappingUtils.openWebViewWithShare(holder.adapter.context, entity.getUrl(), entity.getTitle());
            } else {
                MappingUtils.jumpByAdvMapping(holder.adapter.context, entity.getMapping());
                // Only the mapping branch calls padListToColumns on the holder's list again, with
                // four columns.
                holder.adapter.padListToColumns(holder.items, 4);
            }
        }
    }
}
