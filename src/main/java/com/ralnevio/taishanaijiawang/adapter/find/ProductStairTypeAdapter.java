/*
 * Feeds a RecyclerView list of mixed rows and picks each row's kind from the entity's index type
 * code: an auto-scrolling banner, a paged shortcut strip, or a product card. onCreateViewHolder
 * and onBindViewHolder both decode that code through ProductModeType.fromCode, so the holder class
 * built for a row is the one its bind casts to. Product cards share one StringBuilder, four icon
 * spans and one click listener, all built in the constructor. Each card's container carries its
 * FindProdListBean as a tag for that listener. The adapter remembers the last bound holder of each
 * kind, and that is how startAdTimer and stopAdTimer reach the banner.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.ProductIndexEntity;
import com.ralnevio.taishanaijiawang.enums.ProductModeType;
import com.ralnevio.taishanaijiawang.mode.ShopStairTypeMode;
import com.ralnevio.taishanaijiawang.utils.PriceUtil;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.widget.MyImgScroll;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

public class ProductStairTypeAdapter extends RecyclerView.Adapter {

    /**
     * Backing rows, kept by reference; getItemCount treats a null list as zero rows.
     */
    private List<ProductIndexEntity> entities;

    /**
     * Last holder of each kind passed to onBindViewHolder; with several banner rows, startAdTimer
     * and stopAdTimer reach only the most recently bound one.
     */
    private AdViewHolder adViewHolder;
    private ShortCutViewHolder shortCutViewHolder;
    private ProductListViewHolder productListViewHolder;

    Context context;
    BaseApplication baseApplication;
    FragmentManager fragmentManager;
    int menuType;
    /**
     * Read once from Constant.Location in the constructor, so distances use the position known
     * when the adapter was built, not a position set afterwards.
     */
    double userLongitude;
    double userLatitude;

    private LayoutInflater layoutInflater;

    /**
     * Scratch buffer reused by every setTitleWithTags call; it is emptied at the start of each
     * call, so its contents only mean something during one call.
     */
    StringBuilder labelBuilder = null;
    /**
     * Image spans built once by initSpans and shared by every product title; each one is drawn in
     * place of the text of its matching placeholder tag.
     */
    VerticalImageSpan groupBuySpan = null;
    // 推荐
    VerticalImageSpan recommendSpan = null;
    // 速购
    VerticalImageSpan fastBuySpan = null;
    // 限时
    VerticalImageSpan limitBuySpan = null;

    /**
     * Placeholder strings appended to a title and then covered by the matching span, so the
     * bracketed text is drawn as the label icon instead of being shown as letters.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";

    ProductItemClickListener productItemClickListener;

    BitmapManager bitmapManager = null;

    public ProductStairTypeAdapter(Context context, List<ProductIndexEntity> entities,
                                   BaseApplication baseApplication, FragmentManager fragmentManager,
                                    int menuType) {

        bitmapManager = new BitmapManager();
        this.entities = entities;
        this.context = context;

        // 用户位置信息
        userLongitude = Constant.Location.longitude;
        userLatitude = Constant.Location.latitude;
        this.baseApplication = baseApplication;
        this.fragmentManager = fragmentManager;
        this.menuType = menuType;

        layoutInflater = LayoutInflater.from(context);

        // Spans and the click listener must exist before any holder is created:
        // ProductListViewHolder attaches the listener in its constructor, and setTitleWithTags
        // reads the spans.
        initSpans(context);
        initClickListener();
    }

    private void initSpans(Context context) {
        labelBuilder = new StringBuilder();
        Resources res = context.getResources();
        Drawable mDrawable;
        // Each icon is squared to 13 dp converted to pixels; the bounds must be set because an
        // image span draws its drawable at those bounds.
        int loSize = DensityUtils.dip2px(context, 13);

        // 团
        mDrawable = context.getResources().getDrawable(R.drawable.ic_label_group_buy);
        mDrawable.setBounds(0, 0, loSize, loSize);
        groupBuySpan = new VerticalImageSpan(mDrawable);

        mDrawable = res.getDrawable(R.drawable.ic_label_recommend);
        mDrawable.setBounds(0, 0, loSize, loSize);
        recommendSpan = new VerticalImageSpan(mDrawable);

        mDrawable = res.getDrawable(R.drawable.ic_label_fast_order);
        mDrawable.setBounds(0, 0, loSize, loSize);
        fastBuySpan = new VerticalImageSpan(mDrawable);

        mDrawable = res.getDrawable(R.drawable.ic_label_limit_buy);
        mDrawable.setBounds(0, 0, loSize, loSize);
        limitBuySpan = new VerticalImageSpan(mDrawable);
    }

    private void initClickListener() {
        productItemClickListener = new ProductItemClickListener();
    }

    @Override
    public int getItemCount() {
        return null == entities ? 0 : entities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductIndexEntity entity = entities.get(position);
        // getItemViewType returned this same code, so the holder here is the class
        // onCreateViewHolder built for it and the cast matches.
        ProductModeType type = ProductModeType.fromCode(entity.getIndex_type());
        switch (type) {
            case Ad:
                adViewHolder = ((AdViewHolder) holder);
                adViewHolder.bind(entity);
                break;
            case ShortCut:
                shortCutViewHolder = (ShortCutViewHolder) holder;
                shortCutViewHolder.bind(entity);
                break;
            case ProductList:
                productListViewHolder = (ProductListViewHolder) holder;
                productListViewHolder.bind(entity);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw index type code; onCreateViewHolder decodes it again with fromCode.
        return entities.get(position).getIndex_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        ProductModeType type = ProductModeType.fromCode(viewType);
        switch (type) {
            case Ad:
                // Inflating with a null parent drops the root's layout params from the XML, so the
                // row gets the layout manager's default params.
                View convertView = layoutInflater.inflate(R.layout.merchant_main_ad_item, null);
                holder = new AdViewHolder(convertView);
                break;
            case ShortCut:
                convertView = layoutInflater.inflate(R.layout.product_stair_shortcut_item, null);
                holder = new ShortCutViewHolder(convertView);
                break;
            case ProductList:
                convertView = layoutInflater.inflate(R.layout.product_stair_list_item, null);
                holder = new ProductListViewHolder(convertView);
                break;
        }
        return holder;
    }

    /**
     * Banner row: sizes the scroller to the screen width at a 640 by 240 ratio and runs its image
     * carousel with dot indicators.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        private MyImgScroll imgScroll;
        private LinearLayout indicatorLayout;

        public AdViewHolder(View itemView) {
            super(itemView);

            imgScroll = (MyImgScroll) itemView.findViewById(R.id.image_channel_mainTab_scroll);
            // The context must be an Activity for this cast. Example: a 1080-pixel-wide display
            // gives 1080 * 240 / 640 = 405 pixels of height, with integer division rounding down.
            int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
            int height = width * 240 / 640;
            //修改高度
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgScroll.getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = height;
            imgScroll.setLayoutParams(lp);

            indicatorLayout = (LinearLayout) itemView.findViewById(R.id.ll_channel_mainTab_dot);
        }

        public void bind(ProductIndexEntity entity) {
            // Stops any timer left over from the holder's previous row before starting the new
            // one; when the list is missing or empty, the banner is left stopped.
            stopTimer();
            if (null != entity) {
                if(entity.getDataObject() instanceof List) {
                    List entitys = (List) entity.getDataObject();

                    if (null != entitys && entitys.size() > 0) {
                        // dot item layout, its view id, and the normal / selected dot drawables
                        imgScroll.start(context, entitys, 5000, indicatorLayout, R.layout.view_banner_dot, R.id.banner_circle_normal,
                                R.drawable.banner_dot_selected, R.drawable.banner_dot_normal
                        );
                    }
                }
            }
        }

        public void restartTimer() {
            if(imgScroll != null) {
                imgScroll.stopTimer();
                imgScroll.startTimer();
            }
        }

        public void stopTimer() {
            if(imgScroll != null) {
                imgScroll.stopTimer();
            }
        }
    }

    /**
     * Product card row showing the image, a title with label icons, the shop, sales, prices,
     * distance and colored tag chips; taps on its container go to the shared listener.
     */
    class ProductListViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView nameText;
        TextView originalPriceText, priceText, salesText, distanceText;

        TextView shopText;

        LinearLayout tagsLayout;

        LinearLayout container;

        public ProductListViewHolder(View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.ll_find_weekly_item_container);
            image = (ImageView) itemView.findViewById(R.id.image_find_weekly_item);
            nameText = (TextView) itemView.findViewById(R.id.tv_find_weekly_item_name);

            shopText = (TextView) itemView.findViewById(R.id.tv_shop_name);

            priceText = (TextView) itemView.findViewById(R.id.tv_find_weekly_item_price);
            originalPriceText = (TextView) itemView.findViewById(R.id.tv_find_weekly_item_original_price);
            salesText = (TextView) itemView.findViewById(R.id.tv_find_weekly_item_sales);
            distanceText = (TextView) itemView.findViewById(R.id.tv_find_weekly_item_distance);

            tagsLayout = (LinearLayout) itemView.findViewById(R.id.ll_find_weekly_item_tags);

            //TextView 中间画线
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //设置抗锯齿
            originalPriceText.getPaint().setAntiAlias(true);

            // All cards share this one listener; it finds the product through the tag that bind
            // sets on this container.
            container.setOnClickListener(productItemClickListener);
        }

        /**
         * Builds the title plus one space-separated placeholder for each flag equal to 1, in the
         * fixed order group, recommend, fast, limit, then spans each placeholder it finds.
         * Example: title Tea with group_buy 1 and time_buy 1 gives Tea [groupbuy] [limitbuy]; the
         * group span covers indices 4 to 14 and the limit span 15 to 25.
         */
        private void setTitleWithTags(FindProdListBean entity, String title, TextView textView) {
            // Empties the shared buffer so text from the previous row is not carried over.
            labelBuilder.setLength(0);
            labelBuilder.append(title);

            // 获取团labels
            if(entity.group_buy == 1) {
                labelBuilder.append(" ");
                labelBuilder.append(groupBuyTag);
            }

            // 获取推荐labels
            if(entity.recommended == 1) {
                labelBuilder.append(" ");
                labelBuilder.append(recommendTag);
            }

            // 速购
            if(entity.panic_buy == 1) {
                labelBuilder.append(" ");
                labelBuilder.append(fastBuyTag);
            }

            // 限时
            if(entity.time_buy == 1) {
                labelBuilder.append(" ");
                labelBuilder.append(limitBuyTag);
            }

            // 获取Spannable实例
            SpannableString label = new SpannableString(labelBuilder);

            int startIndex;
            int endIndex;

            // 设置GroupBuy Span
            startIndex = labelBuilder.indexOf(groupBuyTag);
            endIndex = startIndex + groupBuyTag.length();
            if(startIndex >= 0) {
                label.setSpan(groupBuySpan, startIndex, endIndex, 1);
            }

            // 设置推荐 Span
            startIndex = labelBuilder.indexOf(recommendTag);
            endIndex = startIndex + recommendTag.length();
            if(startIndex >= 0) {
                label.setSpan(recommendSpan, startIndex, endIndex, 1);
            }

            // 速购
            startIndex = labelBuilder.indexOf(fastBuyTag);
            endIndex = startIndex + fastBuyTag.length();
            if(startIndex >= 0) {
                label.setSpan(fastBuySpan, startIndex, endIndex, 1);
            }

            // 限时
            startIndex = labelBuilder.indexOf(limitBuyTag);
            endIndex = startIndex + limitBuyTag.length();
            if(startIndex >= 0) {
                label.setSpan(limitBuySpan, startIndex, endIndex, 1);
            }
            textView.setText(label);
        }

        public void bind(ProductIndexEntity entity) {
            if(null != entity) {
                if(entity.getDataObject() instanceof FindProdListBean) {
                    FindProdListBean prod = (FindProdListBean) entity.getDataObject();

                    // Stores the product for ProductItemClickListener, which reads it back on tap.
                    container.setTag(prod);

                    bitmapManager.loadImage(image, prod.image);
                    setTitleWithTags(prod, prod.name, nameText);
                    shopText.setText(prod.shopname);

                    // The format_sale_count resource is filled with the sale count converted to a
                    // string.
                    salesText.setText(String.format(context.getResources().getString(R.string.format_sale_count), prod.sale_count + ""));

                    // 原价
                    String originalPrice = PriceUtil.trimPriceValue(prod.price);

                    // The trimmed original price is wrapped by ResourceFormat and shown in the
                    // struck-through view.
                    String strMessage = ResourceFormat.getMessage(context, originalPrice);
                    originalPriceText.setText(strMessage);

                    // Picks the main price: the points count when jfbuy_type is 1, otherwise the
                    // discount price; the two checks below may replace it.
                    if (0 != prod.jfbuy_type && 1 == prod.jfbuy_type ) {
                        priceText.setText(PriceUtil.formatUnitPrice(context, prod.jfcount + ""));
                    } else {
                        // 显示折扣价
                        priceText.setText(PriceUtil.formatPrice(context, prod.discount_price));
                    }

                    // A time-limited or panic-buy price replaces it only when exactly one of
                    // time_buy and panic_buy is 1; with both set to 1, neither branch runs and the
                    // price chosen above stays.
                    if (1 == prod.time_buy && 1 != prod.panic_buy) {
                        priceText.setText(PriceUtil.formatPrice(context, prod.time_price));
                    }

                    if (1 == prod.panic_buy && 1 != prod.time_buy) {
                        priceText.setText(PriceUtil.formatPrice(context, prod.panic_buy_price));
                    }

                    // 简单粗暴地算距离
                    if (!StringUtils.isNullOrEmpty(prod.longitude) && !StringUtils.isNullOrEmpty(prod.latitude)) {
                        // Both strings must parse as decimal numbers for Double.valueOf; the
                        // distance is measured from the user coordinates captured in the
                        // constructor.
                        distanceText.setText(Util.formatDistance(userLongitude, userLatitude,
                                Double.valueOf(prod.longitude).doubleValue(),
                                Double.valueOf(prod.latitude).doubleValue()));
                    } else {
                        // Cleared so a recycled row does not keep showing the previous product's
                        // distance.
                        distanceText.setText("");
                    }


                    // 标签
                    if (null != prod.tag) {
                        // Old chips are removed first because a recycled holder still holds the
                        // previous product's tags; a non-null empty list leaves the row visible
                        // but with no chips.
                        tagsLayout.removeAllViews();
                        tagsLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < prod.tag.size(); i++) {
                            TextView tv = new TextView(context);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );

                            if (i != prod.tag.size()) {
                                // The margin is in raw pixels, not dp.
                                params.rightMargin = 5;
                            }
                            tv.setText(prod.tag.get(i).getN());
                            tv.setGravity(Gravity.CENTER);
                            tv.setBackgroundResource(R.drawable.bg_product_tag);
                            if (!StringUtils.isNullOrEmpty(prod.tag.get(i).getB())) {
                                // mutate gives this view its own drawable state, so recoloring one
                                // chip does not recolor other views that use bg_product_tag; the
                                // cast requires that resource to be a shape drawable.
                                GradientDrawable drawable = (GradientDrawable) tv.getBackground().mutate();
                                // The stored color has no leading '#', so it must be six or eight
                                // hex digits for Color.parseColor; for example, FF6600 becomes
                                // #FF6600.
                                drawable.setColor(Color.parseColor("#" + prod.tag.get(i).getB()));
                            }
                            // White is the default text color, replaced only when the tag carries
                            // its own color.
                            tv.setTextColor(context.getResources().getColor(android.R.color.white));
                            if (!StringUtils.isNullOrEmpty(prod.tag.get(i).getC())) {
                                tv.setTextColor(Color.parseColor("#" + prod.tag.get(i).getC()));
                            }

                            // Converts 10 dp to pixels and then to the sp value that setTextSize
                            // expects by default.
                            tv.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 10)));

                            tv.setLayoutParams(params);
                            tagsLayout.addView(tv);
                        }
                    } else {
                        // INVISIBLE keeps the space the tag row takes in the layout while hiding
                        // it.
                        tagsLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Shortcut row: each time it is bound with a non-empty list, it hands the pager, dot strip and
     * empty-page view to a new ShopStairTypeMode along with the list and menu type.
     */
    class ShortCutViewHolder extends RecyclerView.ViewHolder {

        private ViewPager viewPager;
        private LinearLayout dotsLayout;
        private View pageView;
        private ShopStairTypeMode shortCutMode;

        public ShortCutViewHolder(View itemView) {
            super(itemView);

            viewPager = (ViewPager) itemView.findViewById(R.id.gvp_shopStype_modes);
            dotsLayout = (LinearLayout) itemView.findViewById(R.id.dots);
            pageView = itemView.findViewById(R.id.empty_pageView);

        }

        public void bind(ProductIndexEntity entity) {
            if(null != entity) {
                if(entity.getDataObject() instanceof List) {
                    List shortCutBean = (List) entity.getDataObject();
                    if (null != shortCutBean && shortCutBean.size() > 0) {
                        shortCutMode = new ShopStairTypeMode(context, viewPager, dotsLayout,
                                pageView, baseApplication, fragmentManager, shortCutBean, menuType);
                    }
                }
            }
        }
    }

    /**
     * Acts only on the banner holder bound most recently; calls made before any banner row is
     * bound do nothing.
     */
    public void startAdTimer() {
        if(adViewHolder != null) {
            adViewHolder.restartTimer();
        }
    }

    public void stopAdTimer() {
        if(adViewHolder != null) {
            adViewHolder.stopTimer();
        }
    }

    class ProductItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is set in ProductListViewHolder.bind; a null tag, as on a card not yet bound
            // with a product, is ignored.
            FindProdListBean prod = (FindProdListBean) v.getTag();
            if (null != prod) {
                ProductDetailsActivity.laucnher(context, prod.id);
            }
        }
    }
}
