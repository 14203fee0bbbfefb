/*
 * Handles a tap on a cell of the twelve-item service grid by reading the entry at that position
 * from the holder's items list. It opens the entry's URL in a shareable web view or, failing that,
 * follows its mapping.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppServiceEntity;

class IndexNewHomeAdapter$OsServiceViewHolder3$2 implements AdapterView.OnItemClickListener {
    final IndexNewHomeAdapter$OsServiceViewHolder3 holder;
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$OsServiceViewHolder3$2(IndexNewHomeAdapter$OsServiceViewHolder3 holder, IndexNewHomeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight onto the holder's items, including any entries added by
        // padding.
        AppServiceEntity entity = holder.items.get(position);

        if (entity != null) {
            // Only a non-empty URL selects the web view; otherwise the mapping decides where to
            // go.
            if (!StringUtils.isNullOrEmpty(entity.getUrl())) {
                MappingUtils.openWebViewWithShare(holder.adapter.context, entity.getUrl(), entity.getTitle());
            } else {
                MappingUtils.jumpByAdvMapping(holder.adapter.context, entity.getMapping());
            }
        }
    }
}
