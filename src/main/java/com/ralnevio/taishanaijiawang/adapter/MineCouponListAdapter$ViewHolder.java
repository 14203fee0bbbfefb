package com.ralnevio.taishanaijiawang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;

public class MineCouponListAdapter$ViewHolder {

    public TextView moneyLabel;
    public TextView discountLabel;
    public TextView amountText;
    public TextView creationTimeText;
    public TextView descriptionText;
    public TextView couponNameText;
    public TextView validityText;
    public TextView requiredMoneyText;
    public TextView shopTag;
    public TextView shopNameText;
    public ImageView shopPicImage;
    public ImageView backgroundImage;
    public ImageView usedStamp;
    public TextView actionButton;

    /**
     * Each field is bound to a view in item_my_coupon. The casts must match the view types in that
     * layout, or binding fails when a row is created.
     */
    public MineCouponListAdapter$ViewHolder(AdapterHolder holder) {
        this.shopTag = (TextView) holder.findView(R.id.mycoupon_shop_tag);
        this.amountText = (TextView) holder.findView(R.id.mycoupon_amount);
        this.descriptionText = (TextView) holder.findView(R.id.mycoupon_description);
        this.creationTimeText = (TextView) holder.findView(2131625259);
        this.backgroundImage = (ImageView) holder.findView(R.id.mycoupon_background_image);
        this.requiredMoneyText = (TextView) holder.findView(R.id.mycoupon_discount_all);
        this.validityText = (TextView) holder.findView(R.id.mycoupon_discount_validity);
        this.shopPicImage = (ImageView) holder.findView(R.id.mycoupon_shop_logo);
        this.shopNameText = (TextView) holder.findView(R.id.mycoupon_shop_name);
        this.actionButton = (TextView) holder.findView(R.id.mycoupon_act_now_use);
        this.couponNameText = (TextView) holder.findView(R.id.mycoupon_title);
        this.usedStamp = (ImageView) holder.findView(R.id.mycoupon_already_used);
        this.discountLabel = (TextView) holder.findView(R.id.mycoupon_discount_flag);
        this.moneyLabel = (TextView) holder.findView(R.id.mycoupon_amount_unit);

    }
}
