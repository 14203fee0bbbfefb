/*
 * Binds product rows for a RecyclerView from a list of FindProdListBean and switches every row
 * between two layouts held in one adapter-wide field. The constructor stores its arguments and
 * then builds five icon spans once. setTitleWithTags reuses those spans and a shared StringBuilder
 * for every title, so binding has to stay on one thread. onCreateViewHolder inflates by the field,
 * and onBindViewHolder dispatches to bindGridItem or bindListItem by holder class. Each binder
 * fills the image, title, price, sales and a row of colored tag labels, and the list form adds
 * shop name and distance. Clicks go to one listener that holders attach when they are built, and
 * each row's root carries its position as a view tag.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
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
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.utils.PriceUtil;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

/**
 * Shows products either as a grid (view type 0) or as a list (any other value). Titles carry
 * inline icons for the group-buy, recommended, flash-sale, limited-time and new-user flags. The
 * layout is chosen by the adapter-wide viewType field, which is also every row's view type.
 */
public class NewUserProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Placeholder texts are appended to a title and then covered by an icon span. Each must be
     * distinct from the others, since setTitleWithTags finds them with indexOf.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    private final String newBuyTag = "[newbuy]";
    /**
     * Read by position, and its size is the item count, so it must not be null.
     */
    private List<FindProdListBean> products;
    /**
     * 0 selects the grid layout and anything else the list layout. The same value is returned as
     * the view type for every position.
     */
    private int viewType;
    private Context context;
    /**
     * Shared by every setTitleWithTags call and cleared with setLength(0) at the start of each
     * one.
     */
    private StringBuilder textBuilder = null;
    /**
     * Rebuilt on every setTitleWithTags call and only read inside that call.
     */
    private SpannableString spannable = null;
    /**
     * Attached to each holder's item layout in the holder constructor, so it only reaches holders
     * built after setOnItemClickListener.
     */
    View.OnClickListener clickListener;
    private final BitmapManager bitmapManager = new BitmapManager();
    /**
     * Built once in initSpans and reused for every title this adapter sets.
     */
    private VerticalImageSpan groupBuySpan = null;
    private VerticalImageSpan recommendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan limitBuySpan = null;
    private VerticalImageSpan newBuySpan = null;
    /**
     * The user's position is passed to Util.formatDistance for list rows. It stays 0 unless the
     * constructor supplies it.
     */
    private double userLongitude = 0f;
    private double userLatitude = 0f;

    public NewUserProductAdapter(Context context, int viewType, List<FindProdListBean> products, double userLongitude, double userLatitude) {
        this.viewType = viewType;
        this.products = products;
        this.context = context;
        this.userLongitude = userLongitude;
        this.userLatitude = userLatitude;

        // Must come after the field assignments, because initSpans reads this.context.
        initSpans(context);
    }

    private void initSpans(Context context) {
        textBuilder = new StringBuilder();

        Drawable groupBuyDrawable = this.context.getResources().getDrawable(R.drawable.ic_label_group_buy);
        // Every icon gets the same square bounds of 13dp converted to pixels. An ImageSpan draws
        // its drawable at those bounds, so they have to be set before the span is used.
        int size = DensityUtils.dip2px(context, 13f);
        groupBuyDrawable.setBounds(0, 0, size, size);
        groupBuySpan = new VerticalImageSpan(groupBuyDrawable);

        Drawable recommendDrawable = this.context.getResources().getDrawable(R.drawable.ic_label_recommend);
        recommendDrawable.setBounds(0, 0, size, size);
        recommendSpan = new VerticalImageSpan(recommendDrawable);

        Drawable fastBuyDrawable = this.context.getResources().getDrawable(R.drawable.ic_label_fast_order);
        fastBuyDrawable.setBounds(0, 0, size, size);
        fastBuySpan = new VerticalImageSpan(fastBuyDrawable);

        Drawable timeBuyDrawable = this.context.getResources().getDrawable(R.drawable.ic_label_limit_buy);
        timeBuyDrawable.setBounds(0, 0, size, size);
        limitBuySpan = new VerticalImageSpan(timeBuyDrawable);

        Drawable newBuyDrawable = this.context.getResources().getDrawable(R.drawable.ic_label_new_buy);
        newBuyDrawable.setBounds(0, 0, size, size);
        newBuySpan = new VerticalImageSpan(newBuyDrawable);
    }

    private void bindGridItem(GvHolder holder, FindProdListBean product) {
        // Grid rows load middle_image, while list rows load image.
        bitmapManager.displayImage(holder.productImage, product.middle_image);
        setTitleWithTags(product, product.name, holder.titleText);
        // The numeric price is turned into a string by concatenation before PriceUtil formats it.
        holder.priceText.setText(PriceUtil.formatPrice(context, product.discount_price + ""));
        holder.originalPriceText.setVisibility(View.GONE);
        holder.salesText.setText(String.format(context.getResources().getString(R.string.format_sale_count), product.sale_count));
        // A null tag list hides the container with INVISIBLE, which keeps its space in the layout.
        // Old children stay attached but are not shown. An empty, non-null list leaves a visible
        // but empty container.
        if (product.tag == null) {
            holder.tagContainer.setVisibility(View.INVISIBLE);
        } else {
            // Holders are recycled, so the previous row's labels are removed before new ones are
            // added.
            holder.tagContainer.removeAllViews();
            holder.tagContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < product.tag.size(); i++) {
                TextView tvName = new TextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != product.tag.size()) {
                    lp.rightMargin = 5;
                }
                tvName.setText(product.tag.get(i).getN());
                tvName.setGravity(Gravity.CENTER);
                tvName.setBackgroundResource(R.drawable.bg_product_tag);
                // B holds a hex color without the '#', so "FF5500" becomes "#FF5500". A malformed
                // value makes Color.parseColor throw. mutate() gives this label its own drawable
                // state, so recoloring it does not change other views that use bg_product_tag.
                if (!StringUtils.isNullOrEmpty(product.tag.get(i).getB())) {
                    ((GradientDrawable) tvName.getBackground().mutate()).setColor(Color.parseColor("#" + product.tag.get(i).getB()));
                }
                // White is the default text color and is replaced when C holds a hex color.
                tvName.setTextColor(context.getResources().getColor(android.R.color.white));
                if (!StringUtils.isNullOrEmpty(product.tag.get(i).getC())) {
                    tvName.setTextColor(Color.parseColor("#" + product.tag.get(i).getC()));
                }
                // Converts 9dp to pixels and then to sp, the unit setTextSize takes. The list
                // layout uses 10dp instead.
                tvName.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 9f)));
                tvName.setLayoutParams(lp);
                holder.tagContainer.addView(tvName);
            }
        }
    }

    private void bindListItem(LvHolder holder, FindProdListBean product) {
        bitmapManager.displayImage(holder.productImage, product.image);
        setTitleWithTags(product, product.name, holder.titleText);
        // Only the list layout has a shop name, and the grid binder has nothing like it.
        holder.shopNameText.setText(product.shopname);
        holder.priceText.setText(PriceUtil.formatPrice(context, product.discount_price + ""));
        holder.originalPriceText.setVisibility(View.GONE);
        holder.salesText.setText(String.format(context.getResources().getString(R.string.format_sale_count), product.sale_count));
        // The distance is only set when both coordinates exist. Otherwise the distance text is
        // cleared. A non-numeric coordinate makes Double.valueOf throw.
        if (!StringUtils.isNullOrEmpty(product.longitude) && !StringUtils.isNullOrEmpty(product.latitude)) {
            holder.distanceText.setText(Util.formatDistance(userLongitude, userLatitude, Double.valueOf(product.longitude), Double.valueOf(product.latitude)));
        } else {
            holder.distanceText.setText("");
        }

        // Builds the tag labels the same way as bindGridItem, differing only in the 10dp text
        // size.
        if (product.tag == null) {
            holder.tagContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.tagContainer.removeAllViews();
            holder.tagContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < product.tag.size(); i++) {
                TextView tvName = new TextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != product.tag.size()) {
                    lp.rightMargin = 5;
                }
                tvName.setText(product.tag.get(i).getN());
                tvName.setGravity(Gravity.CENTER);
                tvName.setBackgroundResource(R.drawable.bg_product_tag);
                if (!StringUtils.isNullOrEmpty(product.tag.get(i).getB())) {
                    ((GradientDrawable) tvName.getBackground().mutate()).setColor(Color.parseColor("#" + product.tag.get(i).getB()));
                }
                tvName.setTextColor(context.getResources().getColor(android.R.color.white));
                if (!StringUtils.isNullOrEmpty(product.tag.get(i).getC())) {
                    tvName.setTextColor(Color.parseColor("#" + product.tag.get(i).getC()));
                }
                tvName.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 10f)));
                tvName.setLayoutParams(lp);
                holder.tagContainer.addView(tvName);
            }
        }
    }

    /**
     * Appends a space and a placeholder for each flag equal to 1, in a fixed order, then covers
     * each placeholder with its icon span. For example, name "Tea" with group_buy and new_buy set
     * builds "Tea [groupbuy] [newbuy]". The group-buy span then covers 4 to 14 and the new-buy
     * span covers 15 to 23. Any flag value other than 1 adds nothing.
     */
    private void setTitleWithTags(FindProdListBean product, String prefixTitle, TextView target) {
        textBuilder.setLength(0);
        textBuilder.append(prefixTitle);

        if (product.group_buy == 1) {
            textBuilder.append(" ");
            textBuilder.append(groupBuyTag);
        }

        if (product.recommended == 1) {
            textBuilder.append(" ");
            textBuilder.append(recommendTag);
        }

        if (product.panic_buy == 1) {
            textBuilder.append(" ");
            textBuilder.append(fastBuyTag);
        }

        if (product.time_buy == 1) {
            textBuilder.append(" ");
            textBuilder.append(limitBuyTag);
        }

        if (product.new_buy == 1) {
            textBuilder.append(" ");
            textBuilder.append(newBuyTag);
        }

        // Each tag placeholder in the title is replaced by its icon span
        spannable = new SpannableString(textBuilder);
        // indexOf returns the first match or -1, so end is only used once start is known to be at
        // least 0. A name that already contains a placeholder's text would get the icon at that
        // spot.
        int start = textBuilder.indexOf(groupBuyTag);
        int end = start + groupBuyTag.length();
        if (start >= 0) {

            spannable.setSpan(groupBuySpan, start, end,
                    1);
        }

        start = textBuilder.indexOf(recommendTag);
        end = start + recommendTag.length();
        if (start >= 0) {
            spannable.setSpan(recommendSpan, start, end,
                    1);
        }

        start = textBuilder.indexOf(fastBuyTag);
        end = start + fastBuyTag.length();
        if (start >= 0) {
            spannable.setSpan(fastBuySpan, start, end,
                    1);
        }

        start = textBuilder.indexOf(limitBuyTag);
        end = start + limitBuyTag.length();
        if (start >= 0) {
            spannable.setSpan(limitBuySpan, start, end, 1);
        }

        start = textBuilder.indexOf(newBuyTag);
        end = start + newBuyTag.length();
        if (start >= 0) {
            spannable.setSpan(newBuySpan, start, end,
                    1);
        }

        // The title text becomes the spannable, so the placeholders display as icons.
        target.setText(spannable);
    }

    @Override
    public int getItemCount() {
        // A null products list makes this throw.
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so all rows share one layout at a time.
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        // Throws if the position is outside the list.
        FindProdListBean product = products.get(position);
        // type is the viewType field, so the holder was made for the same layout.
        if (type == 0 && holder instanceof GvHolder) {
            bindGridItem((GvHolder) holder, product);

            ((GvHolder) holder).itemLayout.setTag(position);
        } else if (holder instanceof LvHolder) {
            bindListItem((LvHolder) holder, product);

            ((LvHolder) holder).itemLayout.setTag(position);
        }

    }

    /**
     * Must be called before the first holders are created, because holders built earlier keep no
     * listener.
     */
    public void setOnItemClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Reads the field rather than the viewType parameter. Both are equal, since
        // getItemViewType returns the field.
        if (this.viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_user_product, null);
            holder = new GvHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.product_stair_list_item, null);
            holder = new LvHolder(view);
        }

        return holder;
    }

    /**
     * Changing the layout requires fresh holders. The new value is every row's view type, so
     * notifyDataSetChanged makes holders of the new layout instead of rebinding the old ones.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    /**
     * Holds the list layout's views, including the shop name and distance that the grid layout
     * lacks.
     */
    private class LvHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView titleText;
        TextView shopNameText;
        TextView priceText;
        TextView originalPriceText;
        TextView salesText;
        TextView distanceText;
        LinearLayout tagContainer;
        LinearLayout itemLayout;

        public LvHolder(View view) {
            super(view);
            productImage = (ImageView) view.findViewById(R.id.product_item_image);
            titleText = (TextView) view.findViewById(R.id.product_item_title);
            shopNameText = (TextView) view.findViewById(R.id.shop_name);
            priceText = (TextView) view.findViewById(R.id.product_item_price);
            originalPriceText = (TextView) view.findViewById(R.id.product_item_original_price);
            salesText = (TextView) view.findViewById(R.id.product_item_sales);
            distanceText = (TextView) view.findViewById(R.id.distance_value);
            tagContainer = (LinearLayout) view.findViewById(R.id.tag_container);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_shop_new_commodity_item);

            // The listener is fixed at construction, so a later setOnItemClickListener does not
            // reach this holder.
            if (clickListener != null) {
                itemLayout.setOnClickListener(clickListener);
            }

        }
    }

    /**
     * Holds the grid layout's views, whose ids differ from the list layout for the image, sales
     * and item root.
     */
    private class GvHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView titleText;
        TextView priceText;
        TextView originalPriceText;
        TextView salesText;
        LinearLayout tagContainer;
        LinearLayout itemLayout;

        public GvHolder(View view) {
            super(view);
            productImage = (ImageView) view.findViewById(R.id.id_product_image);
            titleText = (TextView) view.findViewById(R.id.product_item_title);
            priceText = (TextView) view.findViewById(R.id.product_item_price);
            originalPriceText = (TextView) view.findViewById(R.id.product_item_original_price);
            salesText = (TextView) view.findViewById(R.id.sales_value);
            tagContainer = (LinearLayout) view.findViewById(R.id.tag_container);
            itemLayout = (LinearLayout) view.findViewById(R.id.product_item_layout);

            if (clickListener != null) {
                itemLayout.setOnClickListener(clickListener);
            }
        }

    }

    ;
}
