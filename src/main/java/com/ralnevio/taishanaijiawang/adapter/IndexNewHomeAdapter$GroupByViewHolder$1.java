/*
 * Click handler for the group-buying entry of a home row. It opens GroupBuyingActivity through
 * IntentUtils with flag value 0, using the context of the holder's adapter.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;

import com.ralnevio.taishanaijiawang.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

class IndexNewHomeAdapter$GroupByViewHolder$1 implements View.OnClickListener {
    final IndexNewHomeAdapter outerAdapter;
    final IndexNewHomeAdapter$GroupByViewHolder holder;

    IndexNewHomeAdapter$GroupByViewHolder$1(IndexNewHomeAdapter$GroupByViewHolder viewHolder, IndexNewHomeAdapter homeAdapter) {
        holder = viewHolder;
        outerAdapter = homeAdapter;
    }

    public void onClick(View v) {
        IntentUtils.startActivityWithFlag(holder.adapter.context, GroupBuyingActivity.class, 0);
    }
}
