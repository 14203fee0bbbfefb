/*
 * Binds a list of CouponBean into coupon_cell_center cards for a RecyclerView. A display mode and
 * a canUse flag, fixed at construction, decide the action button, colors and badges. The
 * constructor decodes three tile bitmaps and works out the screen width, two colors and four text
 * sizes once. bindCoupon then fills each card, widening the chosen tile to the screen width with
 * tileBitmap and sizing the amount with setTextSizeByLength. The action button gets its listener
 * at bind time, so a listener set with setClickListener reaches only cards bound afterwards.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CouponBean;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter
{
    private List<CouponBean> coupons;

    /**
     * Decoded once here and reused as the tile source for every card.
     */
    private Bitmap platformBitmap;
    private Bitmap shopBitmap;
    private Bitmap expiredBitmap;

    private Context context;

    /**
     * Full display width in pixels: the width each tiled strip must cover.
     */
    private int itemWidth;

    private View.OnClickListener clickListener;
    /**
     * Read only in mode 3, where it picks between the use button and the shop button.
     */
    private boolean canUse;
    private int textColor;
    private int highlightColor;

    private int largeTextSize;
    private int mediumTextSize;
    private int smallTextSize;
    private int tinyTextSize;

    private BitmapManager bitmapManager = new BitmapManager();

    public CouponsAdapter(final Context context, List<CouponBean> coupons, int mode, boolean canUse)
    {
        this.context = context;
        this.coupons = coupons;
        // The assignment holds even though mode is declared further down with "= 0": field
        // initializers run before the constructor body.
        this.mode = mode;
        this.canUse = canUse;

        this.platformBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.tile_platform);
        this.shopBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.tile_shop);
        this.expiredBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.tile_expired);

        this.itemWidth = DensityUtils.getDisplayMetrics(this.context).widthPixels;

        this.textColor = this.context.getResources().getColor(R.color.color_909090);
        this.highlightColor = this.context.getResources().getColor(R.color.color_EF653B);

        // Each size goes from dip to px and then to sp, the unit TextView.setTextSize(float) uses.
        largeTextSize = DensityUtils.pxToSp(this.context, DensityUtils.dipToPx(this.context, 30.0F));
        mediumTextSize = DensityUtils.pxToSp(this.context, DensityUtils.dipToPx(this.context, 26.0F));
        smallTextSize = DensityUtils.pxToSp(this.context, DensityUtils.dipToPx(this.context, 20.0F));
        tinyTextSize = DensityUtils.pxToSp(this.context, DensityUtils.dipToPx(this.context, 13.0F));
    }


    /**
     * 显示模式
     */
    private int mode = 0;

    /**
     * 根据折扣或者金额的长度设置显示文字的大小
     *
     * @param str 折扣或者金额
     * @param tv  需要显示的组件
     */
    private void setTextSizeByLength(String str, TextView tv)
    {
        // Null or empty text leaves the size unchanged, so a recycled card keeps its earlier size.
        // Up to 3 characters is large, 4 is medium, 5 to 6 is small and longer is tiny; for
        // example, "8.5" is large and "120.00" is small.
        if (!StringUtils.isNullOrEmpty(str))
        {
            if (str.length() <= 3)
            {
                tv.setTextSize(largeTextSize);
            }
            else if (str.length() > 3 && str.length() <= 4)
            {
                tv.setTextSize(mediumTextSize);
            }
            else if (str.length() > 4 && str.length() <= 6)
            {
                tv.setTextSize(smallTextSize);
            }
            else
            {
                tv.setTextSize(tinyTextSize);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return this.coupons == null ? 0 : this.coupons.size();
    }

    public Bitmap tileBitmap(int cellWidth, Bitmap bitmap)
    {

        // Rounds up so the strip is at least cellWidth wide. For example, a width of 1080 with a
        // 100-pixel tile gives (1080+99)/100 = 11 copies, a 1100-pixel bitmap.
        int count = (cellWidth + bitmap.getWidth() - 1) / bitmap.getWidth();

        // A new ARGB_8888 bitmap is created on each call, which means on each bind.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth() * count, bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);

        // Copies are drawn side by side along the top edge, copy idx at x = tile width × idx.
        for (int idx = 0; idx < count; idx++)
            canvas.drawBitmap(bitmap, bitmap.getWidth() * idx, 0, null);

        return newBitmap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createCouponHolder(parent, viewType);
    }

    public CouponHolder createCouponHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_cell_center, parent, false);
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only ever creates CouponHolder.
        bindCoupon((CouponHolder) holder, position);
    }

    public void setClickListener(View.OnClickListener listener)
    {

        this.clickListener = listener;
    }

    public void bindCoupon(CouponHolder holder, int position)
    {
        // hide all coupon type labels...
        holder.discountTypeLabel.setVisibility(View.GONE);
        holder.moneyTypeLabel.setVisibility(View.GONE);

        CouponBean coupon = this.coupons.get(position);

        // Type 1 shows getDiscount() with the discount label; every other type shows getMoney()
        // with the money label. In both cases the text size comes from the same string that is
        // shown.
        if (coupon.getType() == 1)
        {
            holder.discountText.setText(String.valueOf(coupon.getDiscount()));

            setTextSizeByLength(coupon.getDiscount() + "", holder.discountText);

            holder.discountTypeLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.discountText.setText(coupon.getMoney());

            holder.moneyTypeLabel.setVisibility(View.VISIBLE);

            setTextSizeByLength(coupon.getMoney(), holder.discountText);
        }

        holder.timeText.setText(coupon.getCreation_time());

        holder.descriptionText.setText(coupon.getDescription());

        holder.couponNameText.setText(coupon.getCoupon_name());

        String requiredMoney = coupon.getRequired_money();
        int minRequired = 0;
        // Parsed as a float and truncated toward zero, so "99.9" gives 99. A blank or unparsable
        // value stays 0, and any result of 0 or less shows coupon_cell_required_all_text.
        if (!StringUtils.isNullOrEmpty(requiredMoney))
        {
            try
            {
                minRequired = (int) Float.parseFloat(requiredMoney);
            }
            catch (Exception e)
            {
            }
        }

        if (minRequired <= 0)
        {
            holder.requiredText.setText(R.string.coupon_cell_required_all_text);
        }
        else
        {
            String format = this.context.getString(R.string.coupon_cell_required_text);
            // Puts the truncated amount into the coupon_cell_required_text format through
            // ResourceFormat.
            String value = ResourceFormat.format(format, String.valueOf(minRequired));
            holder.requiredText.setText(value);
        }

        // A shop id above 0 marks a shop-issued coupon. Modes 1 and 2 use the expired tile for
        // both sources; other modes use the shop or platform tile.
        if (coupon.getShopid() > 0)
        {
            holder.sourceLabel.setText("(商家发放)");
            if (this.mode == 1 || this.mode == 2)
            {
                holder.sourceBadge.setImageBitmap(tileBitmap(this.itemWidth, this.expiredBitmap));
            }
            else
            {
                holder.sourceBadge.setImageBitmap(tileBitmap(this.itemWidth, this.shopBitmap));
            }
        }
        else
        {
            holder.sourceLabel.setText("(平台发放)");
            if (this.mode == 1 || this.mode == 2)
            {
                holder.sourceBadge.setImageBitmap(tileBitmap(this.itemWidth, this.expiredBitmap));
            }
            else
            {
                holder.sourceBadge.setImageBitmap(tileBitmap(this.itemWidth, this.platformBitmap));
            }
        }

        holder.validPeriodText.setText("有效期: " + coupon.getFrom_time() + "至" + coupon.getTo_time());

        holder.shopNameText.setText(coupon.getShopname());

        holder.actionButton.setVisibility(View.VISIBLE);
        holder.actionButton.setOnClickListener(this.clickListener);
        // The coupon rides on the button, so the one shared click listener can tell from the view
        // it receives which coupon was tapped.
        holder.actionButton.setTag(coupon);

        // Everything the switch below may change is reset first, because cards are recycled and
        // each case only hides, shows or recolors for its own mode.
        holder.usedBadge.setVisibility(View.GONE);

        holder.discountText.setTextColor(this.textColor);
        holder.sourceLabel.setTextColor(this.textColor);
        holder.requiredText.setTextColor(this.textColor);

        // Mode 0 labels the button 立即领取. Mode 1 hides it and uses the highlight color for the
        // amount, labels and requirement. Mode 2 hides it and shows the used badge, and mode 3 is
        // decided below. Any other mode leaves the button visible with whatever text it already
        // had.
        switch (this.mode)
        {
            case 0:
                holder.actionButton.setText("立即领取");
                break;

            case 1:
                holder.actionButton.setVisibility(View.GONE);

                holder.moneyTypeLabel.setTextColor(this.highlightColor);
                holder.discountText.setTextColor(this.highlightColor);
                holder.sourceLabel.setTextColor(this.highlightColor);
                holder.requiredText.setTextColor(this.highlightColor);
                holder.discountTypeLabel.setTextColor(this.highlightColor);

                break;

            case 2:
                holder.actionButton.setVisibility(View.GONE);
                holder.usedBadge.setVisibility(View.VISIBLE);
                break;

            case 3:
                // Without canUse, the button stays only for a shop coupon (shop id above 0) whose
                // shop type is 0 or 1, labelled 进店逛逛. Platform coupons and other shop types hide
                // it.
                if (this.canUse)
                {
                    holder.actionButton.setText("立即使用");
                }
                else
                {
                    boolean shouldShowActionBtn = true;
                    if (coupon.getShopid() > 0)
                    {
                        if (coupon.getShoptype() == 0 || coupon.getShoptype() == 1)
                            holder.actionButton.setText("进店逛逛");
                        else
                            shouldShowActionBtn = false;
                    }
                    else
                    {
                        shouldShowActionBtn = false;
                    }

                    if (!shouldShowActionBtn)
                    {
                        holder.actionButton.setVisibility(View.GONE);
                    }
                }
                break;
        }

        // Reset first so a recycled card never keeps the previous coupon's logo; a blank shoppic
        // then gets img_default, and otherwise the URL goes to the bitmap manager.
        holder.shopPicImage.setImageResource(R.mipmap.coupon_detail_logo_default);
        if (StringUtils.isNullOrEmpty(coupon.getShoppic()))
        {
            holder.shopPicImage.setImageResource(R.mipmap.img_default);
        }
        else
        {
            bitmapManager.loadImage(holder.shopPicImage, coupon.getShoppic());
        }

    }

    /**
     * 优惠券里面每一项的视图
     *
     * @see R.layout#coupon_cell_center
     */
    public final static class CouponHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout container;
        public TextView discountText;
        public TextView discountTypeLabel;
        public TextView moneyTypeLabel;
        public ImageView sourceBadge;
        public TextView sourceLabel;
        public TextView timeText;
        public TextView couponNameText;
        public TextView descriptionText;
        public TextView requiredText;
        public TextView validPeriodText;
        public ImageView shopPicImage;
        public TextView shopNameText;
        public TextView actionButton;
        public ImageView usedBadge;

        /**
         * Looks up every card view once per holder, so bindCoupon only sets values.
         */
        public CouponHolder(View itemView)
        {
            super(itemView);

            this.sourceLabel = (TextView) itemView.findViewById(R.id.coupon_cell_agent_info_text);

            this.discountText = (TextView) itemView.findViewById(R.id.coupon_cell_discount_text);

            this.descriptionText = (TextView) itemView.findViewById(R.id.coupon_cell_description_text);
            this.timeText = (TextView) itemView.findViewById(R.id.coupon_cell_till_text);

            this.sourceBadge = (ImageView) itemView.findViewById(R.id.coupon_cell_date_flag_badge);

            this.requiredText = (TextView) itemView.findViewById(R.id.coupon_cell_cash_required_text);
            this.validPeriodText = (TextView) itemView.findViewById(R.id.coupon_cell_goods_date_text);

            this.shopPicImage = (ImageView) itemView.findViewById(R.id.coupon_cell_logo_image);
            this.shopNameText = (TextView) itemView.findViewById(R.id.coupon_cell_shop_desc);

            this.actionButton = (TextView) itemView.findViewById(R.id.coupon_cell_visit_shop_btn);

            this.couponNameText = (TextView) itemView.findViewById(R.id.coupon_cell_title_text);

            this.usedBadge = (ImageView) itemView.findViewById(R.id.coupon_cell_used_badge);

            this.discountTypeLabel = (TextView) itemView.findViewById(R.id.coupon_cell_discount_label);

            this.moneyTypeLabel = (TextView) itemView.findViewById(R.id.coupon_cell_discount_label_money);

            this.container = (LinearLayout) itemView.findViewById(R.id.common_base_cell_container);
        }

    }
}
