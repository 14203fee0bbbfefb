/*
 * Feeds a RecyclerView with shop rows. Each row shows closed and delivery icons, name, rounded
 * half-score rating, sales, a fee summary, transit time and distance from the user. It also shows
 * promotion lines for deductions, gifts and coupon returns, plus a picture. onCreateViewHolder
 * delegates to onCreateHolder, and onBindViewHolder casts to TakeAwayHolder and delegates to
 * bindHolder. bindHolder tags each row's layout with its adapter position, and onClick forwards
 * that position to the OnItemClickListener set through setOnItemClickListener.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.listener.OnItemClickListener;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.Util;

import java.util.List;

public class TakeAwayInTypeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<TakeAwayOutShopBean> items;
    private BitmapManager bitmapManager = new BitmapManager();

    /**
     * User coordinates are fixed at construction; the pair 0,0 is treated as "no location" and
     * hides the distance.
     */
    private double userLongitude;
    private double userLatitude;

    private OnItemClickListener itemClickListener;

    public TakeAwayInTypeAdapter(Context context, List<TakeAwayOutShopBean> items, double userLongitude, double userLatitude) {
        this.context = context;
        this.items = items;
        this.userLongitude = userLongitude;
        this.userLatitude = userLatitude;
    }

    /**
     * A shop counts as closed when its isClose flag is 1 or when the current time is not between
     * from_time and to_time, whichever applies first.
     */
    private boolean isClosed(TakeAwayOutShopBean shop) {
        return shop.isClose == 1 || !DateUtils.isNowBetween(shop.from_time, shop.to_time);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public TakeAwayHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_out_takeaway, parent, false);
        return new TakeAwayHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TakeAwayHolder) holder, position);
    }

    public void bindHolder(TakeAwayHolder holder, int position) {
        TakeAwayOutShopBean shop = items.get(position);
        if (isClosed(shop)) {
            holder.closedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.closedIcon.setVisibility(View.GONE);
        }
        // The delivery icon appears when send_flag is 0 and is hidden for any other value.
        if (shop.send_flag == 0) {
            holder.deliveryIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deliveryIcon.setVisibility(View.GONE);
        }
        holder.nameView.setText(shop.name);
        // Score is halved then rounded to a whole star, e.g. 7 → 3.5 → 4.
        holder.ratingBar.setRating(Math.round(shop.score / 2.0F));
        holder.saleCountView.setText("销量 " + shop.sale_count);
        StringBuilder stringBuilder = new StringBuilder();
        // The minimum order amount is passed through trimTrailingZeros and followed by a separator
        // before the fee part is appended.
        stringBuilder.append("起送价" + context.getResources().getString(R.string.RMB_mark) + MathExtendUtil.trimTrailingZeros(shop.least_money + "") + " | ");
        // With fee tiers present, a linear scan keeps the lowest fee, e.g. tiers 5, 3, 4: start at
        // 5, drop to 3 at index 1, keep 3 at index 2, so the label reads from 3 upward.
        if (shop.send_fee != null && shop.send_fee.size() > 0) {
            double currentFee = shop.send_fee.get(0).fee;
            for (int i = 1; i < shop.send_fee.size(); i++) {
                if (currentFee > shop.send_fee.get(i).fee) {
                    currentFee = shop.send_fee.get(i).fee;
                }
            }
            stringBuilder.append("配送费" + context.getResources().getString(R.string.RMB_mark) + MathExtendUtil.trimTrailingZeros(currentFee + "") + "起");
        } else {
            // Without tiers, the flat shipping_fee decides: zero prints the free-delivery text,
            // anything else prints the amount followed by the currency mark.
            if (shop.shipping_fee == 0) {
                stringBuilder.append("配送免费");
            } else {
                stringBuilder.append(MathExtendUtil.trimTrailingZeros("" + shop.shipping_fee) + context.getResources().getString(R.string.RMB_mark) + "配送费");
            }
        }
        holder.feeView.setText(stringBuilder.toString());
        // The empty case explicitly clears the text, because RecyclerView reuses holders and old
        // text would otherwise remain.
        if (!TextUtils.isEmpty(shop.transit_time)) {
            holder.transitTimeView.setText(shop.transit_time + "分钟");
        } else {
            holder.transitTimeView.setText("");
        }
        // INVISIBLE keeps the view's space in the layout, unlike GONE. The shop's longitude and
        // latitude are strings parsed here, so a null or non-numeric value throws.
        if (userLongitude == 0 && userLatitude == 0) {
            holder.distanceView.setVisibility(View.INVISIBLE);
        } else {
            holder.distanceView.setVisibility(View.VISIBLE);
            String distance = Util.formatDistance(userLongitude, userLatitude, Double.parseDouble(shop.longitude), Double.parseDouble(shop.latitude));
            holder.distanceView.setText(distance);
        }
        // Promotion views from an earlier bind of this holder are removed and the container
        // hidden. Each promotion block below adds one view and re-shows the container, so it stays
        // hidden when there are none.
        holder.promotionLayout.removeAllViews();
        holder.promotionContainer.setVisibility(View.GONE);
        // All deduction tiers share one TextView. The separator goes only between tiers, so two
        // tiers produce one ",\t" and none after the last.
        if (shop.deduct != null && shop.deduct.size() > 0) {
            TextView promotion = new TextView(context);
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < shop.deduct.size(); i++) {
                sb.append("满" + MathExtendUtil.trimTrailingZeros(shop.deduct.get(i).cost + "") + "减" + MathExtendUtil.trimTrailingZeros(shop.deduct.get(i).money + ""));
                if (i < shop.deduct.size() - 1) {
                    sb.append(",\t");
                }
            }

            promotion.setText(sb.toString());
            Drawable drawable = context.getResources().getDrawable(R.drawable.deduction_icon);
            // setCompoundDrawables uses the drawable's own bounds, so without this call the icon
            // would have no size and not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            promotion.setCompoundDrawables(drawable, null, null, null);
            promotion.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
            // 13dp is converted to pixels and then to sp, because setTextSize(float) interprets
            // its argument as sp.
            promotion.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 13)));
            promotion.setTextColor(context.getResources().getColor(R.color.dark_gray));

            holder.promotionLayout.addView(promotion);
            holder.promotionContainer.setVisibility(View.VISIBLE);
        }
        // Only the first gift entry is shown, even if the list has several.
        if (shop.giveEntity != null && shop.giveEntity.size() > 0) {
            TakeAwayOutShopBean.GiveEntity giveEntity = shop.giveEntity.get(0);
            TextView promotion = new TextView(context);
            StringBuilder sb = new StringBuilder();
            sb.append("满" + MathExtendUtil.trimTrailingZeros(giveEntity.cost + ""))
                    .append("赠送" + giveEntity.name)
                    .append(giveEntity.count + "份");

            promotion.setText(sb.toString());
            Drawable drawable = context.getResources().getDrawable(R.drawable.free_give_product_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            promotion.setCompoundDrawables(drawable, null, null, null);
            promotion.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
            promotion.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 13)));
            promotion.setTextColor(context.getResources().getColor(R.color.dark_gray));

            holder.promotionLayout.addView(promotion);
            holder.promotionContainer.setVisibility(View.VISIBLE);
        }
        // Only the first coupon-return entry is shown. Its text gives the per-threshold amount,
        // the coupon value and the cap.
        if (shop.returnEntity != null && shop.returnEntity.size() > 0) {
            TakeAwayOutShopBean.ReturnEntity returnEntity = shop.returnEntity.get(0);
            TextView promotion = new TextView(context);
            StringBuilder sb = new StringBuilder();
            sb.append("每满" + MathExtendUtil.trimTrailingZeros(returnEntity.cost + "") + "元")
                    .append("返" + MathExtendUtil.trimTrailingZeros(returnEntity.money + "") + "元优惠券, ")
                    .append(MathExtendUtil.trimTrailingZeros(returnEntity.max_money + "") + "元封顶");

            promotion.setText(sb.toString());
            Drawable drawable = context.getResources().getDrawable(R.drawable.reservation_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            promotion.setCompoundDrawables(drawable, null, null, null);
            promotion.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
            promotion.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 13)));
            promotion.setTextColor(context.getResources().getColor(R.color.dark_gray));

            holder.promotionLayout.addView(promotion);
            holder.promotionContainer.setVisibility(View.VISIBLE);
        }
        bitmapManager.display(holder.pictureView, shop.picture);
        // The position is stored at bind time and read back in onClick.
        holder.itemLayout.setTag(position);
        holder.itemLayout.setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class TakeAwayHolder extends RecyclerView.ViewHolder {
        final TakeAwayInTypeAdapter adapter;
        ImageView pictureView;
        TextView nameView;
        RatingBar ratingBar;
        TextView saleCountView;
        TextView distanceView;
        TextView feeView;
        View promotionContainer;
        LinearLayout promotionLayout;
        ImageView closedIcon;
        ImageView deliveryIcon;// 是否配送图标
        TextView transitTimeView;
        RelativeLayout itemLayout;

        public TakeAwayHolder(TakeAwayInTypeAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            pictureView = (ImageView) itemView.findViewById(R.id.pictureView);
            nameView = (TextView) itemView.findViewById(R.id.nameView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.shopRatingBar);
            saleCountView = (TextView) itemView.findViewById(R.id.saleCountView);
            distanceView = (TextView) itemView.findViewById(R.id.distanceView);
            feeView = (TextView) itemView.findViewById(R.id.feeView);
            promotionContainer = itemView.findViewById(R.id.promotionContainer);
            promotionLayout = (LinearLayout) itemView.findViewById(R.id.promotionLayout);
            closedIcon = (ImageView) itemView.findViewById(R.id.closedIcon);
            deliveryIcon = (ImageView) itemView.findViewById(R.id.iv_is_delivery);
            transitTimeView = (TextView) itemView.findViewById(R.id.transi);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.adapter_item_rl);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }


    @Override
    public void onClick(View v) {
        // Unboxes the position stored in bindHolder; with no listener set the click is ignored.
        int position = (int) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

}
