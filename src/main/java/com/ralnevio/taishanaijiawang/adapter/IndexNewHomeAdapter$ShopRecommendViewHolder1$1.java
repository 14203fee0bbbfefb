/*
 * Handles the "more" link of the three-logo recommended-shop row by starting
 * RecommendShopListActivity from the home adapter's context with a plain intent.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.RecommendShopListActivity;

class IndexNewHomeAdapter$ShopRecommendViewHolder1$1
        implements View.OnClickListener {
    final IndexNewHomeAdapter$ShopRecommendViewHolder1 holder;

    IndexNewHomeAdapter$ShopRecommendViewHolder1$1(IndexNewHomeAdapter$ShopRecommendViewHolder1 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.outerAdapter.context, RecommendShopListActivity.class);
        holder.outerAdapter.context.startActivity(intent);
    }
}
