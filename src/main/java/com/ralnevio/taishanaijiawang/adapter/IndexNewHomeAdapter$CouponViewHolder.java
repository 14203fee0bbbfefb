/*
 * Sizes a full-width coupon banner and opens the coupon screen when it is tapped.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.coupon.CouponGetActivity;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;

class IndexNewHomeAdapter$CouponViewHolder extends RecyclerView.ViewHolder{
    ImageView couponImage;
    final IndexNewHomeAdapter adapter;

    public IndexNewHomeAdapter$CouponViewHolder(IndexNewHomeAdapter homeAdapter, Context context,
                                                View itemView) {
        super(itemView);
        this.adapter = homeAdapter;
        couponImage = (ImageView) itemView.findViewById(R.id.coupon_rl);
        couponImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(adapter.context, CouponGetActivity.class);
                // These flags clear screens above an existing coupon screen and allow the start
                // from a non-Activity context.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(i);
            }
        });
        int screenW = DensityUtils.getDisplayMetrics(context).widthPixels;
        couponImage.getLayoutParams().width = screenW;
        // The height keeps a 180:640 ratio to the screen width, e.g. a 1080 px wide screen gives
        // 1080*180/640 = 303 px.
        couponImage.getLayoutParams().height = (int) (screenW * 180f / 640f);
    }

}
