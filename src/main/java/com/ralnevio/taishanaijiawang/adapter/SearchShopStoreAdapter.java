/*
 * Displays shops as RecyclerView rows showing the logo, a level badge, the name with inline icon
 * tags, the address, the distance from the user, a closed marker, promotion lines, per-person
 * cost, discount and rating. The constructor builds the five icon spans once. onCreateViewHolder
 * goes through createStoreHolder to inflate the row and build a StoreHolder, which attaches the
 * click listener at that moment. onBindViewHolder goes through bindStoreHolder, which fills every
 * view for the shop and stores the row position as the item layout's tag. setOnItemClickListener
 * must therefore run before rows are created, or those holders get no listener.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

public class SearchShopStoreAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AppRecommendedShopEntity> shops;
    /**
     * The user's longitude and latitude are fixed at construction and used as the origin for every
     * row's distance.
     */
    private double userLongitude;
    private double userLatitude;
    private BitmapManager bitmapManager;
    /**
     * This field is package-private, and StoreHolder's constructor reads it directly.
     */
    View.OnClickListener onItemClickListener;

    public SearchShopStoreAdapter(Context context, List<AppRecommendedShopEntity> shops, double longitude, double latitude) {
        this.context = context;
        this.shops = shops;
        this.userLongitude = longitude;
        this.userLatitude = latitude;
        bitmapManager = new BitmapManager();
        loadDrawables(this.context);
    }

    //**************************************标签*******************************************
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";//快速下单
    private final String limitBuyTag = "[limitbuy]";//限时抢购
    private final String takeAwayTag = "[takeaway]";
    private VerticalImageSpan groupBuySpan = null;
    private VerticalImageSpan recommendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan limitBuySpan = null;
    private VerticalImageSpan takeAwaySpan = null;
    /**
     * The builder and spannable are shared by every bind; setShopTags resets the builder before
     * each use.
     */
    private StringBuilder tagBuilder = null;
    private SpannableString spannedTags = null;

    /**
     * Each drawable gets explicit bounds because a span sizes and draws its drawable from those
     * bounds, and a freshly loaded drawable has empty bounds.
     */
    private void loadDrawables(Context context) {
        tagBuilder = new StringBuilder();
        //加载Drawable
        Drawable groupBuyDrawable = context.getResources().getDrawable(R.drawable.ic_groupbuy);
        // One 13 dp size, converted to pixels, is used for all five icons so the tags line up with
        // the name text.
        int size = DensityUtils.dipToPx(context, 13.0F);
        groupBuyDrawable.setBounds(0, 0, size, size);
        groupBuySpan = new VerticalImageSpan(groupBuyDrawable);

        Drawable recommendDrawable = context.getResources().getDrawable(R.drawable.ic_recommed);
        recommendDrawable.setBounds(0, 0, size, size);
        recommendSpan = new VerticalImageSpan(recommendDrawable);

        Drawable fastBuyDrawable = context.getResources().getDrawable(R.drawable.ic_fastbuy);
        fastBuyDrawable.setBounds(0, 0, size, size);
        fastBuySpan = new VerticalImageSpan(fastBuyDrawable);

        Drawable limitBuyDrawable = context.getResources().getDrawable(R.drawable.ic_limitbuy);
        limitBuyDrawable.setBounds(0, 0, size, size);
        limitBuySpan = new VerticalImageSpan(limitBuyDrawable);

        Drawable takeAwayDrawable = context.getResources().getDrawable(R.drawable.ic_takeaway);
        takeAwayDrawable.setBounds(0, 0, size, size);
        takeAwaySpan = new VerticalImageSpan(takeAwayDrawable);
    }

    /**
     * The method builds the display text from the name plus optional markers, then overlays image
     * spans. For example, name "Cafe" with recommended 1 and type_id 1 gives "Cafe [recommed]
     * [takeaway]". The recommend marker spans 5 to 15 and the takeaway marker spans 16 to 26.
     */
    private void setShopTags(AppRecommendedShopEntity shop, String shopName, TextView shopNameTxt) {
        //商家标签
        tagBuilder.setLength(0);
        tagBuilder.append(shopName);
        if (shop.getRecommended() == 1) {
            tagBuilder.append(" ");
            tagBuilder.append(recommendTag);
        }
        if (shop.getType_id() == 1) {
            tagBuilder.append(" ");
            tagBuilder.append(takeAwayTag);
        }
        //构造SpannableString
        spannedTags = new SpannableString(tagBuilder);
        // indexOf searches the whole text, including the shop name, and takes the first match.
        // groupBuyTag and fastBuyTag are never appended here, so they match only if the name
        // itself contains that marker text.
        int start = tagBuilder.indexOf(groupBuyTag);
        if (start >= 0) {
            spannedTags.setSpan(groupBuySpan, start, start + groupBuyTag.length(), 1);
        }
        int start1 = tagBuilder.indexOf(recommendTag);
        if (start1 >= 0) {
            spannedTags.setSpan(recommendSpan, start1, start1 + recommendTag.length(), 1);
        }
        int start2 = tagBuilder.indexOf(fastBuyTag);
        if (start2 >= 0) {
            spannedTags.setSpan(fastBuySpan, start2, start2 + fastBuyTag.length(), 1);
        }
        int start3 = tagBuilder.indexOf(takeAwayTag);
        if (start3 >= 0) {
            spannedTags.setSpan(takeAwaySpan, start3, start3 + takeAwayTag.length(), 1);
        }
        shopNameTxt.setText(spannedTags);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return shops == null ? 0 : shops.size();
    }


    /**
     * attachToRoot is false so the RecyclerView, not the inflater, adds the row to the parent.
     */
    public StoreHolder createStoreHolder(ViewGroup parent, int viewType) {
        View layout = (View) LayoutInflater.from(context).inflate(R.layout.list_store_newitem, parent, false);
        return new StoreHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates StoreHolder; viewType is
        // ignored.
        bindStoreHolder((StoreHolder) holder, position);
    }

    /**
     * The listener is picked up only by holders constructed after this call.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void bindStoreHolder(StoreHolder holder, int position) {
        // position must be a valid index into shops; this method does no null or range check.
        AppRecommendedShopEntity shop = shops.get(position);

        bitmapManager.displayImage(holder.logoImage, shop.getLogoImage());
        // Every optional view is set both ways so a recycled row does not keep the previous shop's
        // visibility.
        if (!StringUtils.isNullOrEmpty(shop.levelpic)) {
            holder.levelImage.setVisibility(View.VISIBLE);
            bitmapManager.displayImage(holder.levelImage, shop.levelpic);
        } else {
            holder.levelImage.setVisibility(View.GONE);
        }
        this.setShopTags(shop, shop.getShopname(), holder.shopNameText);
        holder.addressText.setText(shop.getAddress());
        // The distance is set only when both coordinates are present. A row without
        // coordinates has its distance text cleared. Double.valueOf throws on a
        // non-numeric coordinate string.
        if (!StringUtils.isNullOrEmpty(shop.getLongitude()) && !StringUtils.isNullOrEmpty(shop.getLatitude())) {
            String distance = Util.formatDistance(userLongitude, userLatitude, Double.valueOf(shop.getLongitude()), Double.valueOf(shop.getLatitude()));
            holder.distanceText.setText(distance);
        } else {
            holder.distanceText.setText("");
        }
        // Only the value 1 shows the closed icon; any other value hides it.
        if (shop.isClose == 1) {//商家是否关闭
            holder.closeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.closeIcon.setVisibility(View.GONE);
        }
        // Every deduct entry is joined into one line as "满cost减money", with each number passed
        // through trimTrailingZeros. For two entries the text reads "满A减B,\t满C减D".
        if (shop.deduct != null && shop.deduct.size() > 0) {
            holder.deductLayout.setVisibility(View.VISIBLE);
            StringBuilder deductBuilder = new StringBuilder();
            for (int j = 0; j < shop.deduct.size(); j++) {
                deductBuilder.append("满" + MathExtendUtil.trimTrailingZeros(shop.deduct.get(j).getCost() + "") + "减" + MathExtendUtil.trimTrailingZeros(shop.deduct.get(j).getMoney() + ""));
                // The separator goes only between entries, never after the last one.
                if (j < shop.deduct.size() - 1) {
                    deductBuilder.append(",\t");
                }
            }
            holder.deductText.setText(deductBuilder.toString());
        } else {
            holder.deductLayout.setVisibility(View.GONE);
        }

        // Only the first give entry is shown, as "满cost赠送namecount份"; any further entries are
        // ignored.
        if (shop.give != null && shop.give.size() > 0) {
            holder.giveLayout.setVisibility(View.VISIBLE);
            GiveEntity giveEntity = shop.give.get(0);
            StringBuilder giveBuilder = new StringBuilder();
            giveBuilder.append("满" + MathExtendUtil.trimTrailingZeros(giveEntity.getCost() + ""))
                    .append("赠送" + giveEntity.getName())
                    .append(giveEntity.getCount() + "份");
            holder.giveText.setText(giveBuilder.toString());
        } else {
            holder.giveLayout.setVisibility(View.GONE);
        }

        // Only the first return entry is shown, with its cost, money and max_money each trimmed
        // and placed in the fixed text.
        if (shop.retrunArr != null && shop.retrunArr.size() > 0) {
            holder.returnLayout.setVisibility(View.VISIBLE);
            ReturnEntity returnEntity = shop.retrunArr.get(0);
            StringBuilder returnBuilder = new StringBuilder();
            returnBuilder.append("每满" + MathExtendUtil.trimTrailingZeros(returnEntity.getCost() + ""))
                    .append("元返" + MathExtendUtil.trimTrailingZeros(returnEntity.getMoney() + ""))
                    .append("元优惠券, " + MathExtendUtil.trimTrailingZeros(returnEntity.getMax_money() + "") + "元封顶");
            holder.returnText.setText(returnBuilder.toString());
        } else {
            holder.returnLayout.setVisibility(View.GONE);
        }

        // Zero or a negative per-person cost hides the label rather than showing "人均0".
        if (shop.getPercost() > 0) {
            holder.perCostText.setVisibility(View.VISIBLE);
            holder.perCostText.setText("人均" + MathExtendUtil.trimTrailingZeros(shop.getPercost() + "") + context.getResources().getString(R.string.yuan));
        } else {
            holder.perCostText.setVisibility(View.GONE);
        }
        if (shop.getDiscount() > 0) {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText(MathExtendUtil.trimTrailingZeros(shop.getDiscount() + "") + context.getResources().getString(R.string.acre));
        } else {
            holder.discountText.setVisibility(View.GONE);
        }
        // The score is halved and rounded to a whole number of stars. For example, a score of 7
        // gives 3.5, which rounds to 4.
        holder.ratingBar.setRating(Math.round(shop.score / 2.0F));
        // The tag is the adapter position, so the shared click listener can read which row was
        // tapped.
        holder.itemLayout.setTag(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreHolder(parent, viewType);
    }


    /**
     * StoreHolder is an inner, non-static class so its constructor can read the adapter's
     * onItemClickListener.
     */
    public class StoreHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;//LOGO
        ImageView levelImage;//等级
        TextView shopNameText;//店名
        TextView discountText;//折扣
        TextView perCostText;//人均消费
        RatingBar ratingBar;//评分
        TextView addressText;//地址
        TextView distanceText;//距离
        ImageView closeIcon;//是否休息
        LinearLayout unusedLayout;

        LinearLayout deductLayout;
        LinearLayout giveLayout;
        LinearLayout returnLayout;
        TextView deductText;
        TextView giveText;
        TextView returnText;

        LinearLayout itemLayout;


        public StoreHolder(View view) {
            super(view);
            logoImage = (ImageView) view.findViewById(R.id.imgv_store_logo);
            levelImage = (ImageView) view.findViewById(R.id.imgv_levelimage);
            shopNameText = (TextView) view.findViewById(R.id.txtv_shopname);
            discountText = (TextView) view.findViewById(R.id.txtv_fenzhen);
            perCostText = (TextView) view.findViewById(R.id.txtv_renjun);
            ratingBar = (RatingBar) view.findViewById(R.id.rat_shop);
            addressText = (TextView) view.findViewById(R.id.txtv_address);
            distanceText = (TextView) view.findViewById(R.id.txtv_distance);
            closeIcon = (ImageView) view.findViewById(R.id.txtv_store_close);
            unusedLayout = (LinearLayout) view.findViewById(R.id.lay_unused_coupon);

            deductLayout = (LinearLayout) view.findViewById(R.id.better_activity_deduct_layout);
            deductText = (TextView) view.findViewById(R.id.better_activity_deduct_text);
            giveLayout = (LinearLayout) view.findViewById(R.id.better_activity_give_layout);
            giveText = (TextView) view.findViewById(R.id.txtv_store_giving);
            returnLayout = (LinearLayout) view.findViewById(R.id.better_activity_rebate_layout);
            returnText = (TextView) view.findViewById(R.id.better_activity_rebate_text);

            itemLayout = (LinearLayout) view.findViewById(R.id.lay_store_item);
            // The click listener is attached once, when the holder is built; binding does not
            // reattach it.
            if (onItemClickListener != null) {
                itemLayout.setOnClickListener(onItemClickListener);
            }
        }
    }

}
