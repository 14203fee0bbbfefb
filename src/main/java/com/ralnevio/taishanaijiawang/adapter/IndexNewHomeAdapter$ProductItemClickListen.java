/*
 * Opens the product details screen for the product stored as a clicked view's plain tag, passing
 * its id as a string and doing nothing when the tag is null.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;

import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendProductEntity;

class IndexNewHomeAdapter$ProductItemClickListen implements View.OnClickListener {
    final IndexNewHomeAdapter adapter;

    IndexNewHomeAdapter$ProductItemClickListen(IndexNewHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Reads the unkeyed tag, so the view's tag must be an AppRecommendProductEntity or null;
        // any other type makes the cast throw.
        AppRecommendProductEntity appRecommendProductEntity = (AppRecommendProductEntity) v.getTag();
        if (appRecommendProductEntity != null) {
            ProductDetailsActivity.laucnher(this.adapter.context, String.valueOf(appRecommendProductEntity.getId()));
        }
    }
}
