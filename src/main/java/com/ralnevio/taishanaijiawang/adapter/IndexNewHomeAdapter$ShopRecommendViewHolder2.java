/*
 * Row holder for recommended shops in a five-image layout: one large image followed by four
 * smaller ones. The constructor derives both heights from the screen width before calling
 * initViews, which applies them, so those fields must be set first. bindShops then tags each image
 * with its shop entity and loads the logo through the adapter's bitmapManager. The shared item
 * listener reads that tag when an image is clicked.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;

import java.util.List;

class IndexNewHomeAdapter$ShopRecommendViewHolder2 extends RecyclerView.ViewHolder {
    private IndexNewHomeAdapter$ShopRecommendItemClickListen clickListener;
    /**
     * Screen width minus 28 dp of padding; it is the base for both image heights.
     */
    private int containerWidth;
    private int firstHeight;
    private ImageView logoView1;
    private ImageView logoView2;
    private ImageView logoView3;
    private ImageView logoView4;
    private ImageView logoView5;
    private View moreView;
    private int otherHeight;
    final IndexNewHomeAdapter outerAdapter;

    public IndexNewHomeAdapter$ShopRecommendViewHolder2(final IndexNewHomeAdapter adapter, Context context, View view) {
        super(view);
        outerAdapter = adapter;
        clickListener = new IndexNewHomeAdapter$ShopRecommendItemClickListen(adapter);
        // On a 1080 px screen where dipToPx(28) returns 84, the container is 996 px. That gives a
        // first height of 498 and other heights of 249, each truncated by the int cast.
        containerWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 28.0F));
        firstHeight = ((int) (this.containerWidth / 2.0D));
        otherHeight = ((int) (this.containerWidth / 4.0D));
        initViews(view);
    }

    private void initViews(View view) {
        moreView = view.findViewById(R.id.com_more_layout);
        moreView.setOnClickListener(new IndexNewHomeAdapter$ShopRecommendViewHolder2$1(this));
        logoView1 = ((ImageView) view.findViewById(R.id.img1));
        // Only the first image gets the half-width height; images two to five each get the
        // quarter-width height.
        logoView1.getLayoutParams().height = firstHeight;
        logoView2 = ((ImageView) view.findViewById(R.id.img2));
        logoView2.getLayoutParams().height = otherHeight;
        logoView3 = ((ImageView) view.findViewById(R.id.img3));
        logoView3.getLayoutParams().height = otherHeight;
        logoView4 = ((ImageView) view.findViewById(R.id.img4));
        logoView4.getLayoutParams().height = otherHeight;
        logoView5 = ((ImageView) view.findViewById(R.id.img5));
        logoView5.getLayoutParams().height = otherHeight;
        // All five images share one listener, which depends on the data_value tag set in
        // bindShops.
        logoView1.setOnClickListener(clickListener);
        logoView2.setOnClickListener(clickListener);
        logoView3.setOnClickListener(clickListener);
        logoView4.setOnClickListener(clickListener);
        logoView5.setOnClickListener(clickListener);
    }

    public void bindShops(List<AppRecommendedShopEntity> list) {
        if (list == null) return;
        // Up to five entities are used, in order. Images past the end of a shorter list keep their
        // earlier tag and image, and a null list returns before any change.
        for (int i = 0; i < list.size() && i < 5; i++) {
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
                case 3:
                    this.logoView4.setTag(R.id.data_value, entity);
                    this.outerAdapter.bitmapManager.loadImage(this.logoView4, entity.getLogoImage());
                    break;
                case 4:
                    this.logoView5.setTag(R.id.data_value, entity);
                    this.outerAdapter.bitmapManager.loadImage(this.logoView5, entity.getLogoImage());
                    break;
                default:
                    break;
            }
        }
    }
}
