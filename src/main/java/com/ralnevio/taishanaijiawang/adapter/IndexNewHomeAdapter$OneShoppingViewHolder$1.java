/*
 * Created by the one-shopping row holder with itself and the outer adapter, this listener answers
 * taps on the "more" link by starting OneShoppingMainActivity from the outer adapter's context
 * with a plain Intent that carries no extras.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingMainActivity;

/**
 * "More" on the one-shopping row: opens the one-shopping main screen.
 */
class IndexNewHomeAdapter$OneShoppingViewHolder$1 implements View.OnClickListener {
    final IndexNewHomeAdapter$OneShoppingViewHolder holder;
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$OneShoppingViewHolder$1(IndexNewHomeAdapter$OneShoppingViewHolder holder, IndexNewHomeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OneShoppingMainActivity.class);
        adapter.context.startActivity(intent);
    }
}
