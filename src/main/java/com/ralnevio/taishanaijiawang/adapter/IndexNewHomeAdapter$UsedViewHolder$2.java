/*
 * Item click handler for the used-items grid; it opens UsedDetailActivity for the tapped entry.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedDetailActivity;
import com.ralnevio.taishanaijiawang.data.used.UsedListItemBean;

class IndexNewHomeAdapter$UsedViewHolder$2
        implements AdapterView.OnItemClickListener {
    final IndexNewHomeAdapter$UsedViewHolder holder;
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$UsedViewHolder$2(IndexNewHomeAdapter$UsedViewHolder holder, IndexNewHomeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes straight into the holder's HomeUsedAdapter, so the item comes
        // from that adapter's data.
        UsedListItemBean item = (UsedListItemBean) holder.usedAdapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(holder.outerAdapter.context, UsedDetailActivity.class);
        // The numeric id is converted with String.valueOf, so it travels as a String extra under
        // "intent.detailId" rather than as a number.
        intent.putExtra("intent.detailId", String.valueOf(item.getId()));
        holder.outerAdapter.context.startActivity(intent);
    }
}
