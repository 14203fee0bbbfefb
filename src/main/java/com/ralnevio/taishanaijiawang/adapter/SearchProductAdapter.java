/*
 * Binds search result products to cards. Each card shows an image, a name with inline icon tags, a
 * sales count, a price, the shop name and a row of coloured text labels. Six image spans are built
 * once in the constructor. applyTagSpans then appends a text placeholder after the name for each
 * product flag set to 1 and covers each placeholder with its icon. To do this it reuses one
 * StringBuilder and one SpannableString field on every bind. Item clicks go to a single external
 * listener that reads the position from the item layout's tag, and it must be set before rows are
 * created.
 */
package com.ralnevio.taishanaijiawang.adapter;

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
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.NumberDisplyFormat;
import com.ralnevio.taishanaijiawang.utils.PriceUtil;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

public class SearchProductAdapter extends RecyclerView.Adapter<SearchProductAdapter.SearchProductHolder> {
    private Context context;
    private List<FindProdListBean> products;

    /**
     * Each placeholder is appended after the name and then covered by its matching image span, so
     * its characters are never drawn as text.
     */
    private final String groupBuyTag="[groupbuy]";
    private final String recommendTag="[recommed]";
    private final String fastBuyTag="[fastbuy]";
    private final String limitBuyTag="[limitbuy]";
    private final String takeAwayTag="[takeaway]";
    private final String newBuyTag="[newbuy]";
    private VerticalImageSpan groupBuySpan=null;
    private VerticalImageSpan recommendSpan=null;
    private VerticalImageSpan fastBuySpan=null;
    private VerticalImageSpan limitBuySpan=null;
    private VerticalImageSpan takeAwaySpan=null;
    private VerticalImageSpan newBuySpan=null;
    /**
     * This is scratch state shared by every row. applyTagSpans overwrites it on each call.
     */
    private StringBuilder textBuilder=null;
    private SpannableString spannableText=null;
    private BitmapManager bitmapManager=new BitmapManager();
    /**
     * This is attached only in the holder constructor, so it has to be set before RecyclerView
     * creates any rows.
     */
    View.OnClickListener itemClickListener;  //列表点击事件
    private int smallSize;
    private int largeSize;

    public SearchProductAdapter(Context context, List<FindProdListBean> products) {
        this.context = context;
        this.products = products;
        initSpans(this.context);
        // 11dp and 18dp are converted to pixels and then to sp, so these fields hold font sizes in
        // sp.
        smallSize = DensityUtils.px2sp(context, DensityUtils.dp2px(context, 11));
        largeSize = DensityUtils.px2sp(context, DensityUtils.dp2px(context, 18));
    }

    private void initSpans(Context context) {
        this.textBuilder =new StringBuilder();
        //团购标签
        Drawable groupBuy = context.getResources().getDrawable(R.mipmap.label_groupbuy_single_r);
        // All six tag icons share the same 13dp square bounds.
        int width = DensityUtils.dp2px(context, 13);
        groupBuy.setBounds(0, 0, width, width);
        groupBuySpan = new VerticalImageSpan(groupBuy);
        //推荐标签
        Drawable recommed = context.getResources().getDrawable(R.mipmap.label_recommed_single_r);
        recommed.setBounds(0, 0, width, width);
        recommendSpan = new VerticalImageSpan(recommed);
        //快速购买
        Drawable rush = context.getResources().getDrawable(R.mipmap.label_rush_single_r);
        rush.setBounds(0, 0, width, width);
        fastBuySpan = new VerticalImageSpan(rush);
        //限时购买
        Drawable limit = context.getResources().getDrawable(R.mipmap.label_limit_single_r);
        limit.setBounds(0, 0, width, width);
        limitBuySpan = new VerticalImageSpan(limit);
        //外卖
        Drawable takeaway = context.getResources().getDrawable(R.mipmap.label_takeaway_single_r);
        takeaway.setBounds(0, 0, width, width);
        takeAwaySpan = new VerticalImageSpan(takeaway);
        //新品
        Drawable newyl = context.getResources().getDrawable(R.mipmap.label_new_single_r);
        newyl.setBounds(0, 0, width, width);
        newBuySpan = new VerticalImageSpan(newyl);
    }

    /**
     * 设置tag范围
     */
    private void applyTagSpans(FindProdListBean fp, String text, TextView holder) {
        // The shared builder is emptied first, or the previous row's name and tags would carry
        // over.
        textBuilder.setLength(0);//清空内容
        textBuilder.append(text);
        if (fp.group_buy == 1) {
            textBuilder.append(" ");
            textBuilder.append(groupBuyTag);
        }
        if (fp.recommended == 1) {
            textBuilder.append(" ");
            textBuilder.append(recommendTag);
        }
        if (fp.panic_buy == 1) {
            textBuilder.append(" ");
            textBuilder.append(fastBuyTag);
        }
        if (fp.time_buy == 1) {
            textBuilder.append(" ");
            textBuilder.append(limitBuyTag);
        }
        // type_id equal to 1 is what selects the takeaway tag, not a separate flag.
        if (fp.type_id == 1) {
            textBuilder.append(" ");
            textBuilder.append(takeAwayTag);
        }
        if (fp.new_buy == 1) {
            textBuilder.append(" ");
            textBuilder.append(newBuyTag);
        }
        // For example, if the name is "Apple" and group_buy and new_buy are 1, the text becomes
        // "Apple [groupbuy] [newbuy]". The group buy span then covers positions 6 to 16 and the
        // new-product span covers 17 to 25.
        spannableText = new SpannableString(textBuilder);
        //团购标签
        int groupBuyStart = textBuilder.indexOf(groupBuyTag);
        int groupBuyEnd = groupBuyStart + groupBuyTag.length();
        if (groupBuyStart >= 0) {
            spannableText.setSpan(groupBuySpan, groupBuyStart, groupBuyEnd, 1);
        }
        //推荐标签
        int recommendStart = textBuilder.indexOf(recommendTag);
        int recommendEnd = recommendStart + recommendTag.length();
        if (recommendStart >= 0) {
            spannableText.setSpan(recommendSpan, recommendStart, recommendEnd, 1);
        }
        //快速购买
        int fastBuyStart=textBuilder.indexOf(fastBuyTag);
        int fastBuyEnd=fastBuyStart + fastBuyTag.length();
        if(fastBuyStart>=0){
            spannableText.setSpan(fastBuySpan,fastBuyStart,fastBuyEnd, 1);
        }
        //限时购买
        int limitBuyStart=textBuilder.indexOf(limitBuyTag);
        int limitBuyEnd=limitBuyStart + limitBuyTag.length();
        if(limitBuyStart>=0){
            spannableText.setSpan(limitBuySpan,limitBuyStart,limitBuyEnd, 1);
        }
        //外卖
        int takeAwayStart=textBuilder.indexOf(takeAwayTag);
        int takeAwayEnd=takeAwayStart + takeAwayTag.length();
        if(takeAwayStart>=0){
            spannableText.setSpan(takeAwaySpan,takeAwayStart,takeAwayEnd, 1);
        }
        //新品
        int newBuyStart=textBuilder.indexOf(newBuyTag);
        int newBuyEnd=newBuyStart + newBuyTag.length();
        if(newBuyStart>=0){
            spannableText.setSpan(newBuySpan,newBuyStart,newBuyEnd, 1);
        }
        // The TextView gets a new SpannableString each time, so later calls do not change text
        // that is already set.
        holder.setText(spannableText);
    }

    @Override
    public int getItemCount() {
        return products==null?0:products.size();
    }

    public SearchProductHolder createHolder(ViewGroup parent, int viewType){
        //布局
        View view=LayoutInflater.from(context).inflate(R.layout.item_product_view_layout,parent,false);
        return new SearchProductHolder(this, view);
    }

    @Override
    public SearchProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(SearchProductHolder holder, int position) {
       bindHolder(holder,position);
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener){
        this.itemClickListener=onItemClickListener;
    }

    public void bindHolder(SearchProductHolder holder,int position){
        FindProdListBean product=products.get(position);
        // The product image is loaded through the adapter's shared BitmapManager.
        bitmapManager.loadImage(holder.productImage,product.image);
        applyTagSpans(product, product.getName(), holder.productName);
        // sale_count is turned into a string for the format argument of the category_sales_number
        // resource.
        holder.salesCount.setText(String.format(context.getResources().getString(R.string.category_sales_number),product.sale_count+""));
        // The original price is formatted and set, but the next line hides it.
        String originPrice = ResourceFormat.getMessage(context,MathExtendUtil.trimTrailingZeros(NumberDisplyFormat.formatLargeNumber(product.price)));
        holder.originalPrice.setText(originPrice);
        holder.originalPrice.setVisibility(View.GONE);
        // If jfbuy_type is 1, the price shows jfcount through formatUnitPrice. Otherwise it shows
        // discount_price.
        if(product.jfbuy_type==1){
            holder.price.setText(PriceUtil.formatUnitPrice(context, product.jfcount+""));
        }else {
            holder.price.setText(PriceUtil.formatPrice(context, product.discount_price));
        }
        //时价
        if(product.time_buy==1){
            holder.price.setText(PriceUtil.formatPrice(context,product.time_price+""));
        }
       //店铺名称
        holder.shopName.setText(product.shopname);
       //标签
        if (product.tag!= null) {
            // Old labels are removed first because a recycled holder still contains the previous
            // product's label views.
            holder.tagContainer.removeAllViews();
            holder.tagContainer.setVisibility(View.VISIBLE);
            // Each entry in product.tag becomes a new TextView, built here on every bind.
            for (int i = 0; i < product.tag.size(); i++) {
                TextView label = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if(i != product.tag.size()){
                    // The margin is set in raw pixels, not dp.
                    params.rightMargin = 5;
                }
                label.setText(product.tag.get(i).getN());
                label.setGravity(Gravity.CENTER);
                label.setBackgroundResource(R.drawable.rectangle_tag);
                if(!StringUtils.isNullOrEmpty(product.tag.get(i).getB())){
                    // mutate() gives this label its own copy of the background, so changing the
                    // colour does not recolour other labels that use rectangle_tag.
                    GradientDrawable drawable = (GradientDrawable) label.getBackground().mutate();
                    // The colour is stored without '#'. Color.parseColor throws
                    // IllegalArgumentException if the result is not a valid colour string.
                    drawable.setColor(Color.parseColor("#"+product.tag.get(i).getB()));
                }
                // White is the default text colour, and getC replaces it when present.
                label.setTextColor(context.getResources().getColor(android.R.color.white));
                if (!StringUtils.isNullOrEmpty(product.tag.get(i).getC())) {
                    label.setTextColor(Color.parseColor("#"+product.tag.get(i).getC()));
                }
                // 10dp is converted to pixels and then to sp, which is the unit setTextSize
                // expects by default.
                label.setTextSize(DensityUtils.px2sp(context, DensityUtils.dp2px(context, 10)));
                label.setLayoutParams(params);
                holder.tagContainer.addView(label);
            }
        } else {
            // INVISIBLE keeps the row's space, and any label views from an earlier bind stay in
            // the container.
            holder.tagContainer.setVisibility(View.INVISIBLE);
        }
        // The click listener reads this position back from the item layout's tag.
        holder.itemLayout.setTag(position);
    }

    /**
     * Caches the card's child views once per inflated row.
     */
    public static class SearchProductHolder extends RecyclerView.ViewHolder {
        final SearchProductAdapter adapter;
        LinearLayout itemLayout;
        ImageView productImage;
        TextView productName;
        TextView shopName;
        TextView price;
        TextView originalPrice;
        TextView salesCount;
        TextView extraLabel;
        LinearLayout tagContainer;

        public SearchProductHolder(SearchProductAdapter adapter, View itemView) {
            super(itemView);
            this.adapter=adapter;
            itemLayout= (LinearLayout) itemView.findViewById(R.id.rl_item_product_view);
            productImage=(ImageView)itemView.findViewById(R.id.iv_item_product_view);
            productName= (TextView) itemView.findViewById(R.id.tv_item_product_view_title);
            shopName=(TextView)itemView.findViewById(R.id.tv_shop_name);
            price= (TextView) itemView.findViewById(R.id.tv_item_product_view_price);
            originalPrice= (TextView) itemView.findViewById(R.id.tv_item_product_view_original_cost);
            salesCount=(TextView)itemView.findViewById(R.id.tv_item_product_view_sales_count);
            extraLabel= (TextView) itemView.findViewById(R.id.tv_item_product_view_express_price_HZ);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_product_view_product_tag);
            // setFlags replaces all paint flags with strike-through, so anti-aliasing has to be
            // turned back on in the next line.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPrice.getPaint().setAntiAlias(true);
            // The listener is read when the holder is built. A listener set later is not attached
            // to rows that already exist.
            if(adapter.itemClickListener!=null){
                itemLayout.setOnClickListener(adapter.itemClickListener);
            }
        }
    }
}
