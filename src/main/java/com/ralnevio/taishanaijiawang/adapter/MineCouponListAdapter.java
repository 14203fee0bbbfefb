/*
 * Fills each row of the user's coupon list from a CouponBean, with status and usableNow fixed for
 * the whole adapter. The constructor decodes three background bitmaps once; each bind picks one by
 * who issued the coupon and by status, and tileBitmap repeats it across the screen width. convert
 * resets label visibility, the button and text colors, then applies per-status changes: a claim
 * button, black text, a used stamp, or a use or visit-shop button. The action button carries the
 * coupon as its tag, so the single listener set through setClickListener can tell which coupon was
 * tapped.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.CouponBean;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

import java.util.List;

/**
 * 我的优惠券列表的适配器
 */
public class MineCouponListAdapter extends OAdapter<CouponBean> {

    private Bitmap bitmapPlatform;
    private Bitmap bitmapShop;
    private Bitmap bitmapExpired;
    /**
     * Row state for the whole list: 0 is unclaimed and 3 is usable, per the branch comments.
     * Statuses 1 and 2 both get the expired background and hide the button, and 2 also shows the
     * used stamp.
     */
    private int couponStatus = 0;
    /**
     * Read only when status is 3: true labels the button for immediate use instead of visiting the
     * shop.
     */
    private boolean usableNow;
    private View.OnClickListener clickListener;
    private int screenWidth = 0;
    private BitmapManager bitmapManager = new BitmapManager();
    
    public MineCouponListAdapter(AbsListView listView, List<CouponBean> objectList, int status, boolean usableNow) {
        super(listView, objectList, R.layout.item_my_coupon);
        this.couponStatus = status;
        this.usableNow = usableNow;
        // 加载背景图片
        bitmapPlatform = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_coupon_platform);
        bitmapShop = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_coupon_shop);
        bitmapExpired =BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_coupon_expired);
        // Screen width in pixels, which is the width every background gets tiled to.
        screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
    }

    /**
     * 平铺背景
     *
     * @param width  需要铺满的宽度
     * @param source 原背景图片
     * @return 平铺后的图片
     */
    public Bitmap tileBitmap(int width, Bitmap source) {

        // Tile count is the width divided by the source width, rounded up. Width 1080 over a 400
        // px source gives (1080+399)/400 = 3 tiles, a 1200 px bitmap that covers and can overshoot
        // the width. Both widths must be positive, and each call returns a new bitmap.
        int numCouponView = (width + source.getWidth() - 1) / source.getWidth();
        Bitmap newBitmap = Bitmap.createBitmap(source.getWidth() * numCouponView, source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);
        float left = 0;
        for (int i = 0; i < numCouponView; ++i) {

            canvas.drawBitmap(source, left, 0, null);
            left += source.getWidth();

        }

        return newBitmap;

    }

    /**
     * Must be set before rows bind, since convert hands the current listener to each action
     * button.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void convert(AdapterHolder holder, final CouponBean entity, boolean b) {


        // The holder is built fresh on every bind by looking its views up in the AdapterHolder.
        ViewHolder viewHolder = new ViewHolder(holder);
        // Both unit labels start hidden. Type 1 then shows the discount figure with its label, and
        // any other type shows the money string with its unit.
        viewHolder.discountLabel.setVisibility(View.GONE);
        viewHolder.moneyLabel.setVisibility(View.GONE);

        if (entity.getType() == 1) {
            viewHolder.amountText.setText(String.valueOf(entity.getDiscount()));
            viewHolder.discountLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.amountText.setText(entity.getMoney());
            viewHolder.moneyLabel.setVisibility(View.VISIBLE);
        }
        viewHolder.creationTimeText.setText(entity.getCreation_time());
        viewHolder.descriptionText.setText(entity.getDescription());
        viewHolder.couponNameText.setText(entity.getCoupon_name());
        // 使用条件
        int allDiscount = 0;
        // The threshold is truncated to an int, so "99.9" gives 99. An empty, unparsable or zero
        // value leaves 0, which shows the no-threshold text.
        String allMoney = entity.getRequired_money();
        if (!StringUtils.isNullOrEmpty(allMoney)) {
            try {
                allDiscount = (int) Float.parseFloat(allMoney);
            } catch (Exception ex) {
            }
        }
        if (allDiscount <= 0) {
            viewHolder.requiredMoneyText.setText(R.string.order_discount_allno);
        } else {
            String word = ResourceFormat.format(context.getString(R.string.order_discount_all), String.valueOf(allDiscount));
            viewHolder.requiredMoneyText.setText(word);
        }

        // 背景区分商家、平台发放

        if (entity.getShopid() > 0) {
            viewHolder.shopTag.setText("(商家发放)");
            // Statuses 1 and 2 override the shop look with the expired background; the platform
            // branch below does the same.
            if (this.couponStatus == 1
                    || this.couponStatus == 2) {
                viewHolder.backgroundImage.setImageBitmap(this.tileBitmap(screenWidth, bitmapExpired));
            }else {
                viewHolder.backgroundImage.setImageBitmap(this.tileBitmap(screenWidth, bitmapShop));
            }
        } else {
            viewHolder.shopTag.setText("(平台发放)");
            if (this.couponStatus == 1
                    || this.couponStatus == 2) {
                viewHolder.backgroundImage.setImageBitmap(this.tileBitmap(screenWidth, bitmapExpired));
            }else {
                viewHolder.backgroundImage.setImageBitmap(this.tileBitmap(screenWidth, bitmapPlatform));
            }
        }

        viewHolder.validityText.setText("有效期: " + entity.getFrom_time() + "至" + entity.getTo_time());
        viewHolder.shopNameText.setText(entity.getShopname());
        viewHolder.actionButton.setVisibility(View.VISIBLE);
        // The coupon rides on the button's tag so the shared listener can read it from the clicked
        // view.
        viewHolder.actionButton.setOnClickListener(clickListener);
        viewHolder.actionButton.setTag(entity);
        // 可用或者不可用 显示内容
        viewHolder.usedStamp.setVisibility(View.GONE);
        // Defaults for every status: white amount, tag and threshold text. Status 1 below turns
        // these black.
        viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
        viewHolder.shopTag.setTextColor(context.getResources().getColor(R.color.white));
        viewHolder.requiredMoneyText.setTextColor(context.getResources().getColor(R.color.white));

        switch (this.couponStatus) {
            case 0:
                // 未领取
                viewHolder.actionButton.setText("立即领取");
                break;
            case 1:
                // Status 1 hides the action and switches the amount, labels, tag and threshold
                // text to black.
                viewHolder.actionButton.setVisibility(View.GONE);
                viewHolder.moneyLabel.setTextColor(context.getResources().getColor(R.color.black_normal));
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.black_normal));
                viewHolder.shopTag.setTextColor(context.getResources().getColor(R.color.black_normal));
                viewHolder.requiredMoneyText.setTextColor(context.getResources().getColor(R.color.black_normal));
                viewHolder.discountLabel.setTextColor(context.getResources().getColor(R.color.black_normal));
                break;
            case 2:
                viewHolder.actionButton.setVisibility(View.GONE);
                viewHolder.usedStamp.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 可用：立即使用或进店逛逛
                if (this.usableNow) {
                    // With usableNow, the button reads 立即使用 (use now) and the shop check below is
                    // skipped.
                    viewHolder.actionButton.setText("立即使用");
                    break;
                }

                // Otherwise only shop-issued coupons of shop type 0 or 1 keep a button, labelled
                // as a shop visit. Platform coupons and other shop types hide it.
                if (entity.getShopid() > 0) {
                    // 根据商家类型显示
                    if (entity.getShoptype() == 0 || entity.getShoptype() == 1) {
                        viewHolder.actionButton.setText("进店逛逛");
                    } else {
                        viewHolder.actionButton.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.actionButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // 商家头像
        viewHolder.shopPicImage.setImageResource(R.drawable.default_head_image);
        // The default head image is set first. An empty shoppic swaps it for the no-image
        // drawable; otherwise the loader fetches the shop's picture into the view.
        if (StringUtils.isNullOrEmpty(entity.getShoppic())) {
            viewHolder.shopPicImage.setImageResource(R.drawable.noimage);
        } else {
            bitmapManager.loadHeadImage(viewHolder.shopPicImage, entity.getShoppic());
        }

    }

    /**
     * Plain lookup of the row's views by id. convert creates one per bind rather than caching it.
     */
    public static class ViewHolder {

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

        public ViewHolder(AdapterHolder holder) {
            this.shopTag = (TextView) holder.findView(R.id.mycoupon_shop_tag);
            this.amountText = (TextView) holder.findView(R.id.mycoupon_amount);
            this.descriptionText = (TextView) holder.findView(R.id.mycoupon_description);
            this.creationTimeText = (TextView) holder.findView(R.id.creation_time_text);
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
}
