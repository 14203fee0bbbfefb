/*
 * Row holder for recommended shops shown as three logo images plus a "more" link. The constructor
 * creates one shared click listener, and initViews wires every view to it. bindShops is then
 * called with the shop list; it attaches each entity as a view tag and loads its logo through the
 * adapter's bitmapManager. The shared listener reads that tag on click, so a logo responds only
 * after binding.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;

import java.util.List;

class IndexNewHomeAdapter$ShopRecommendViewHolder1 extends RecyclerView.ViewHolder {
    /**
     * One instance serves all three logos and tells them apart only by the entity tag each
     * carries.
     */
    private IndexNewHomeAdapter$ShopRecommendItemClickListen clickListener;
    private ImageView logoView1;
    private ImageView logoView2;
    private ImageView logoView3;
    private View moreView;
    final IndexNewHomeAdapter outerAdapter;

    public IndexNewHomeAdapter$ShopRecommendViewHolder1(final IndexNewHomeAdapter adapter, Context context, View view) {
        super(view);
        outerAdapter = adapter;
        clickListener = new IndexNewHomeAdapter$ShopRecommendItemClickListen(adapter);
        initViews(view);
    }

    private void initViews(View view) {
        moreView = view.findViewById(R.id.com_more_layout);
        moreView.setOnClickListener(new IndexNewHomeAdapter$ShopRecommendViewHolder1$1(this));
        logoView1 = ((ImageView) view.findViewById(R.id.img1));
        logoView2 = ((ImageView) view.findViewById(R.id.img2));
        logoView3 = ((ImageView) view.findViewById(R.id.img3));
        logoView1.setOnClickListener(clickListener);
        logoView2.setOnClickListener(clickListener);
        logoView3.setOnClickListener(clickListener);
    }

    public void bindShops(List<AppRecommendedShopEntity> list) {
        if (list == null) return;
        // Only the first three entities are used, in order. With a shorter list, the remaining
        // logos are not touched and keep any tag and image they already had. A null list returns
        // before anything changes.
        for (int i = 0; i < list.size() && i < 3; i++) {
            AppRecommendedShopEntity entity = list.get(i);
            switch (i) {
                case 0:
                    this.logoView1.setTag(R.id.data_value, entity);
                    this.outerAdapter.bitmapManager.loadImage(this.logoView1, entity.getLogoImage());
                    break;
                case 1:
                    this.logoView2.setTag(R.id.data_value, entity);
                    this.outerAdapter.bitmapManager.loadImage(this.logoView2, entity.getLogoImage());
                    break;
                case 2:
                    this.logoView3.setTag(R.id.data_value, entity);
                    this.outerAdapter.bitmapManager.loadImage(this.logoView3, entity.getLogoImage());
                    break;
                default:
                    break;
            }
        }
    }
}
