/*
 * Shows products as cards in a RecyclerView, each with an image, a name followed by small icons,
 * the shop, prices, sale count, distance from the user and colored labels. The constructor builds
 * four icon spans once. bindHolder fills a recycled holder from the product at its position, and
 * setNameWithTags builds the name by appending placeholder words and covering each one with its
 * icon. Buy taps go to buyClickListener, which is attached when a holder is created and can read
 * the position tag. Delete taps go to itemClickListener, which receives the button carrying the
 * product.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

public class FindProductListAdapter extends RecyclerView.Adapter {
    /**
     * Holds the card's child views, looked up once per inflated layout so that binding does no
     * view searches.
     */
    public static class ProductHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView shopName;
        TextView actualPrice;
        TextView originalPrice;
        TextView saleCount;
        TextView distance;
        LinearLayout tagContainer;
        TextView deleteButton;
        LinearLayout buyButton;

        final FindProductListAdapter adapter;

        public ProductHolder(FindProductListAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            image = (ImageView) view.findViewById(R.id.item_horizontal_pro_image);
            name = (TextView) view.findViewById(R.id.item_horizontal_pro_name);
            shopName = (TextView) view.findViewById(R.id.shop_name);
            actualPrice = (TextView) view.findViewById(R.id.item_horizontal_pro_price);
            originalPrice = (TextView) view.findViewById(R.id.item_horizontal_pro_origi_price);
            saleCount = (TextView) view.findViewById(R.id.item_horizontal_pro_xiaoliang);
            distance = (TextView) view.findViewById(R.id.item_horizontal_pro_juli);
            tagContainer = (LinearLayout) view.findViewById(R.id.item_horizontal_pro_label_ly);

            deleteButton=(TextView) view.findViewById(R.id.order_delete);
            buyButton=(LinearLayout) view.findViewById(R.id.order_add_cart);

            // The buy listener is read only here, so setBuyClickListener must be called before
            // holders are created; holders made earlier keep buttons with no listener.
            if (adapter.buyClickListener != null) {
                buyButton.setOnClickListener(adapter.buyClickListener);
            }
        }
    }

    /**
     * Fixed at construction and used as the origin of every distance shown.
     */
    private double userLongitude;
    private double userLatitude;
    private List<FindProdListBean> products;
    private Context context;
    private boolean editMode;

    private BitmapManager bitmapManager = new BitmapManager();
    View.OnClickListener itemClickListener;
    View.OnClickListener buyClickListener;

    /**
     * One builder is reused for every bind: setNameWithTags clears it with setLength(0) before
     * filling it again.
     */
    private StringBuilder tagBuilder = null;
    /**
     * Built once in initSpans, and the same span objects are set on the name of every row.
     */
    private VerticalImageSpan groupBuySpan = null;
    private VerticalImageSpan recommendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan limitBuySpan = null;
    /**
     * Placeholder words appended to the name. Each one is then covered by its image span, so the
     * icon shows instead of the text.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";

    public FindProductListAdapter(Context context, List<FindProdListBean> products, double longitude, double latitude) {
        this.context = context;
        this.userLongitude = longitude;
        this.userLatitude = latitude;
        this.products = products;
        initSpans(context);
    }

    /**
     * Gives each icon a square 13dp box; on a density of 2 that is 26 by 26 pixels.
     */
    private void initSpans(Context context) {
        tagBuilder = new StringBuilder();
        Drawable drawable = context.getResources().getDrawable(R.drawable.groupbuy);
        int size = DensityUtils.dip2px(context, 13);
        drawable.setBounds(0, 0, size, size);
        groupBuySpan = new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.recommend_prod);
        drawable.setBounds(0, 0, size, size);
        recommendSpan = new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.type_tag_fastbuy);
        drawable.setBounds(0, 0, size, size);
        fastBuySpan = new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.limitbuy);
        drawable.setBounds(0, 0, size, size);
        limitBuySpan = new VerticalImageSpan(drawable);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setBuyClickListener(View.OnClickListener buyClickListener) {
        this.buyClickListener = buyClickListener;
    }

    @Override
    public int getItemCount() {
        // A null product list shows no rows instead of failing.
        return products == null ? 0 : products.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductHolder(parent, viewType);
    }

    public ProductHolder createProductHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the card take layout params from the
        // RecyclerView.
        View vw = LayoutInflater.from(context).inflate(R.layout.item_pro_horizontal_flow_shijiepro, parent, false);
        return new ProductHolder(this, vw);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProductHolder) holder, position);
    }

    public void bindHolder(ProductHolder holder, int position) {
        FindProdListBean prod = products.get(position);
        // The edit flag is read only here, so after setEditMode the visible rows change only when
        // they are bound again.
        if (editMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // setFlags replaces all paint flags with strike-through alone, so anti-aliasing has to be
        // switched back on afterwards.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.originalPrice.getPaint().setAntiAlias(true);

        bitmapManager.display(holder.image, prod.image);
        setNameWithTags(prod, prod.name, holder.name);

        holder.shopName.setText(prod.shopname);

        holder.saleCount.setText(String.format(context.getResources().getString(R.string.sale_count), prod.sale_count));

        String strPrice = PriceUtil.trimPriceValue(prod.price);
        String origin = ResourceFormat.getMessage(context, strPrice);
        holder.originalPrice.setText(origin);

        // Points products show jfcount as a unit price; all others show discount_price.
        if (prod.jfbuy_type == 1) {
            holder.actualPrice.setText(PriceUtil.formatUnitPrice(context, prod.jfcount + ""));
        } else {
            holder.actualPrice.setText(PriceUtil.formatPrice(context, prod.discount_price));
        }
        // A time-limited price overrides the first choice only when panic buying is off, and the
        // panic price only when time buying is off. If both flags are 1, neither override runs and
        // the points or discount price stays.
        if (prod.time_buy == 1 && prod.panic_buy != 1) {
            holder.actualPrice.setText(PriceUtil.formatPrice(context, prod.time_price));
        }
        if (prod.panic_buy == 1 && prod.time_buy != 1) {
            holder.actualPrice.setText(PriceUtil.formatPrice(context, prod.panic_buy_price));
        }

        // Distance is shown only when both coordinates are present; Double.valueOf throws
        // NumberFormatException if either one is not a number.
        if (!StringUtils.isNullOrEmpty(prod.longitude) && !StringUtils.isNullOrEmpty(prod.latitude)) {
            holder.distance.setText(Util.formatDistance(userLongitude, userLatitude, Double.valueOf(prod.longitude), Double.valueOf(prod.latitude)));
        } else {
            holder.distance.setText("");
        }


        if (prod.tag != null) {
            // Holders are recycled, so labels left by an earlier product are removed before this
            // product's labels are added.
            holder.tagContainer.removeAllViews();
            holder.tagContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < prod.tag.size(); i++) {
                TextView tag = new TextView(context);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != prod.tag.size()) {
                    llp.rightMargin = 5;
                }
                tag.setText(prod.tag.get(i).getN());
                tag.setGravity(Gravity.CENTER);
                tag.setBackgroundResource(R.drawable.yuanjiao_7bh);
                // Colors come as hex digits without '#', for example "ff6600" becomes "#ff6600".
                // mutate() makes each label's background its own copy, so setting one color does
                // not recolor other labels that use the same drawable.
                if (!StringUtils.isNullOrEmpty(prod.tag.get(i).getB())) {
                    ((GradientDrawable) tag.getBackground().mutate()).setColor(Color.parseColor("#" + prod.tag.get(i).getB()));
                }
                tag.setTextColor(context.getResources().getColor(android.R.color.white));
                if (!StringUtils.isNullOrEmpty(prod.tag.get(i).getC())) {
                    tag.setTextColor(Color.parseColor("#" + prod.tag.get(i).getC()));
                }
                // 10dp is converted to pixels and then to sp, because setTextSize takes the value
                // in sp.
                tag.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 10)));
                tag.setLayoutParams(llp);
                holder.tagContainer.addView(tag);
            }
        } else {
            // INVISIBLE keeps the row height the same as rows that have labels. An empty tag list
            // still takes the visible branch and shows nothing.
            holder.tagContainer.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind, and itemClickListener is read at click time, so
        // a listener set later still gets taps; the receiver can read the product from the
        // button's tag.
        holder.deleteButton.setTag(prod);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onClick(v);
                }
            }
        });

        // Stores the position so the buy listener can read which row was tapped.
        holder.buyButton.setTag(Integer.valueOf(position));
    }

    /**
     * 4类标签加上商品名称
     */
    private void setNameWithTags(FindProdListBean prod, String prodName, TextView tv) {
        // Example: name "Tea" with group_buy and time_buy set gives "Tea [groupbuy] [limitbuy]".
        // The group-buy span covers 4 to 14 and the limit-buy span covers 15 to 25.
        tagBuilder.setLength(0);
        tagBuilder.append(prodName);
        if (prod.group_buy == 1) {
            tagBuilder.append(" ").append(groupBuyTag);
        }
        if (prod.recommended == 1) {
            tagBuilder.append(" ").append(recommendTag);
        }
        if (prod.panic_buy == 1) {
            tagBuilder.append(" ").append(fastBuyTag);
        }
        if (prod.time_buy == 1) {
            tagBuilder.append(" ").append(limitBuyTag);
        }

        SpannableString ss = new SpannableString(tagBuilder);
        int start = tagBuilder.indexOf(groupBuyTag);
        int end = start + groupBuyTag.length();
        // indexOf returns -1 when the flag did not add the placeholder, and the span is then
        // skipped.
        if (start >= 0) {
            ss.setSpan(groupBuySpan, start, end, 1);
        }

        start = tagBuilder.indexOf(recommendTag);
        end = start + recommendTag.length();
        if (start >= 0) {
            ss.setSpan(recommendSpan, start, end, 1);
        }

        start = tagBuilder.indexOf(fastBuyTag);
        end = start + fastBuyTag.length();
        if (start >= 0) {
            ss.setSpan(fastBuySpan, start, end, 1);
        }

        start = tagBuilder.indexOf(limitBuyTag);
        end = start + limitBuyTag.length();
        if (start >= 0) {
            ss.setSpan(limitBuySpan, start, end, 1);
        }
        tv.setText(ss);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
