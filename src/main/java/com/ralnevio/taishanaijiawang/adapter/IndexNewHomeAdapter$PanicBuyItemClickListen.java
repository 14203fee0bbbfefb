/*
 * Click listener that opens PanicbuyingProListActivity from the adapter's context, whichever view
 * it is attached to.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.PanicbuyingProListActivity;

class IndexNewHomeAdapter$PanicBuyItemClickListen implements View.OnClickListener {
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$PanicBuyItemClickListen(IndexNewHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        openPanicBuyList();
    }

    private void openPanicBuyList() {
        // No extras are added, so the list activity opens the same way from every clicked view.
        Intent intent = new Intent(adapter.context, PanicbuyingProListActivity.class);
        adapter.context.startActivity(intent);
    }
}
