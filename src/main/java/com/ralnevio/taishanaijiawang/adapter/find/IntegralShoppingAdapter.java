/*
 * Shows a product list in either a grid or a list layout inside a RecyclerView. The layout is
 * chosen by layoutType, which is also the view type of every row, so setLayoutType followed by
 * notifyDataSetChanged makes the RecyclerView create holders of the other kind. Each bind fills
 * the image, a title with inline icon tags, the points price, the sales count and a row of
 * coloured tag chips. The list layout also shows the shop name and the distance from the user's
 * coordinates given at construction. One StringBuilder and one SpannableString are reused by every
 * bind, and the click listener must be set before holders are created, because each holder
 * attaches it in its constructor.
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

public class IntegralShoppingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Used to read strings, colours and drawables and to create the tag TextViews; bind methods
	 * use it rather than the holder's own context.
	 */
	private Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder with no null check, so it must be
     * non-null.
     */
    private List<FindProdListBean> products;
    private BitmapManager bitmapManager = new BitmapManager();

    /**
     * 布局类型 gridview / listview
     */
    private int layoutType = 0;
    /**
     * User position, passed as the first pair of arguments to Util.formatDistance in list mode
     * only; the grid layout ignores both coordinates.
     */
    private double userLongitude;
    private double userLatitude;

    //富文本处理
    private final String groupBuyTag = "[groupbuy]";  //团购
    /**
     * Each placeholder is appended to the title and then covered by its matching image span in
     * setTitleWithTags, which finds it with indexOf, so only the first occurrence of each
     * placeholder text in the title gets the icon.
     */
    private final String recommendTag = "[recommed]";  //推荐
    private final String fastBuyTag = "[fastbuy]"; //闪购
    private final String limitBuyTag = "[limitbuy]"; //限时购
    private final String newBuyTag = "[newbuy]"; //新品
    /**
     * Built once in initSpans and shared by every row: the same span object is set on each new
     * SpannableString.
     */
    private VerticalImageSpan groupBuySpan = null;
    private VerticalImageSpan recommendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan limitBuySpan = null;
    private VerticalImageSpan newBuySpan = null;
    /**
     * Scratch objects for setTitleWithTags. builder is cleared at the start of each call, and
     * spannable is replaced by a new object on each call, so no text carries over between rows.
     */
    private StringBuilder builder = null;
    private SpannableString spannable = null;
    /**
     * Suffix read from R.string.sell_out and appended straight after the sale count in both
     * layouts.
     */
    private String saleText = null;


    public IntegralShoppingAdapter(Context context, int layoutType, List<FindProdListBean> products, double userLongitude, double userLatitude) {
    	builder = new StringBuilder();
    	saleText = null;
        this.context = context;
        this.layoutType = layoutType;
        this.products = products;
        this.userLongitude = userLongitude;
        this.userLatitude = userLatitude;
        // Must come after this.context is set only in the sense that it reads resources through
        // context; the icons below are loaded the same way before any bind can run.
        saleText = context.getResources().getString(R.string.sell_out);
        //初始化富文本的图片
        initSpans(context);
    }

  //初始化富文本的图片
  private void initSpans(Context context) {
      Drawable drawable = context.getResources().getDrawable(R.drawable.icon_group_bulk_buying);
      // Every icon is 13dp square, converted to pixels here; the bounds must be set because an
      // image span draws its drawable at the drawable's bounds.
      int diameter = DensityUtils.dip2px(context, 13);
      drawable.setBounds(0, 0, diameter, diameter);
      groupBuySpan = new VerticalImageSpan(drawable);
      
      Drawable recommendDrawable = context.getResources().getDrawable(R.drawable.tag_recommend);
      recommendDrawable.setBounds(0, 0, diameter, diameter);
      recommendSpan = new VerticalImageSpan(recommendDrawable);
      
      Drawable fastBuyDrawable = context.getResources().getDrawable(R.drawable.tag_panic_buy);
      fastBuyDrawable.setBounds(0, 0, diameter, diameter);
      fastBuySpan = new VerticalImageSpan(fastBuyDrawable);
      
      Drawable limitBuyDrawable = context.getResources().getDrawable(R.drawable.tag_limited_time);
      limitBuyDrawable.setBounds(0, 0, diameter, diameter);
      limitBuySpan = new VerticalImageSpan(limitBuyDrawable);
      
      Drawable newBuyDrawable = context.getResources().getDrawable(R.drawable.tag_new);
      newBuyDrawable.setBounds(0, 0, diameter, diameter);
      newBuySpan = new VerticalImageSpan(newBuyDrawable);
  }

  @Override
    public int getItemCount() {
        // One row per product; the list is not copied, so changes to it need a notify call from
        // the owner.
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so the adapter never mixes grid and list rows at
        // once.
        return layoutType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is the layoutType, so a holder made for the other layout is never
        // handed back here after the layout changes.
        int type = getItemViewType(position);
        FindProdListBean product = products.get(position);
        // Type 0 is the grid; any other type falls to the list branch, which also requires the
        // holder to really be an LvHolder before casting.
        if (type == 0 && holder instanceof GvHolder) { //gridview
        	GvHolder gvHolder = (GvHolder) holder;
            //内容
        	bindGridItem(gvHolder, product);
            //设置position
        	gvHolder.rootLayout.setTag(Integer.valueOf(position));
        } else if (holder instanceof LvHolder) { //listview
        	LvHolder lvHolder = (LvHolder) holder;
            //内容
            bindListItem(lvHolder, product);
            //设置position
            lvHolder.rootLayout.setTag(Integer.valueOf(position));
        }
    }

    //gridView显示
    private void bindGridItem(GvHolder holder, FindProdListBean product) {
        // The grid shows middle_image, while the list layout shows image.
        bitmapManager.displayImage(holder.imageView, product.middle_image);

        setTitleWithTags(product, product.name, holder.nameView);

        // jfcount is turned into a string with + "" because formatUnitPrice takes text.
        holder.jfPriceView.setText(PriceUtil.formatUnitPrice(context, product.jfcount + ""));

        // The hidden price view is always set to GONE, whatever the product holds.
        holder.hiddenView.setVisibility(View.GONE);

        //销量
        holder.saleCountView.setText(product.sale_count + saleText);

        if (product.tag != null) {
        	// Clearing first is needed because holders are reused; without it, chips from the
        	// previous product would stay and the new ones would be added after them.
        	holder.tagLayout.removeAllViews();
            holder.tagLayout.setVisibility(View.VISIBLE);		
            for (int i = 0; i < product.tag.size(); i++) {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 5 pixel gap (raw pixels, not dp) separates chips; the last chip gets no right
                // margin.
                if (i != product.tag.size() - 1) {
                    params.rightMargin = 5;
                }
                textView.setText(product.tag.get(i).getN());
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.drawable_tag);
                if (!StringUtils.isNullOrEmpty(product.tag.get(i).getB())) {
                    // mutate gives this TextView its own copy of the background state, so
                    // recolouring one chip does not recolour others that share the drawable_tag
                    // resource. The cast requires that resource to be a shape drawable.
                    GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                    // The colour is stored without the leading '#', for example "FF6600" becomes
                    // "#FF6600"; Color.parseColor throws IllegalArgumentException on text it
                    // cannot parse.
                    drawable.setColor(Color.parseColor("#" + product.tag.get(i).getB()));
                }
                //默认白色
                textView.setTextColor(context.getResources().getColor(android.R.color.white));
                if (!StringUtils.isNullOrEmpty(product.tag.get(i).getC())) {
                    textView.setTextColor(Color.parseColor("#" + product.tag.get(i).getC()));
                }
                // 9dp is converted to pixels and then to sp, because setTextSize(float) takes sp.
                textView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 9)));
                textView.setLayoutParams(params);
                holder.tagLayout.addView(textView);
            }
        } else {
        	// With no tags the row keeps the chip area's space (INVISIBLE, not GONE), so grid
        	// cells keep the same height.
        	holder.tagLayout.setVisibility(View.INVISIBLE);
        }
    }

    //listView显示
    private void bindListItem(LvHolder holder, FindProdListBean product) {
    	bitmapManager.displayImage(holder.imageView, product.image);

        setTitleWithTags(product, product.name, holder.nameView);

        holder.shopNameView.setText(product.shopname);

        holder.jfPriceView.setText(PriceUtil.formatUnitPrice(context, product.jfcount + ""));

        holder.hiddenView.setVisibility(View.GONE);

        //销量
        holder.saleCountView.setText(product.sale_count + saleText);

        // Distance is set only when both coordinates are present. Otherwise the text is
        // cleared. Double.valueOf throws on non-numeric strings.
        if (!StringUtils.isNullOrEmpty(product.longitude) && !StringUtils.isNullOrEmpty(product.latitude)) {
            holder.distanceView.setText(Util.formatDistance(userLongitude, userLatitude, Double.valueOf(product.longitude), Double.valueOf(product.latitude)));
        } else {
            holder.distanceView.setText("");
        }

        if (product.tag != null) {
        	holder.tagLayout.removeAllViews();
            holder.tagLayout.setVisibility(View.VISIBLE);		
            for (int i = 0; i < product.tag.size(); i++) {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != product.tag.size() - 1) {
                    params.rightMargin = 5;
                }
                textView.setText(product.tag.get(i).getN());
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.drawable_tag);
                if (!StringUtils.isNullOrEmpty(product.tag.get(i).getB())) {
                    GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                    drawable.setColor(Color.parseColor("#" + product.tag.get(i).getB()));
                }
                //默认白色
                textView.setTextColor(context.getResources().getColor(android.R.color.white));
                if (!StringUtils.isNullOrEmpty(product.tag.get(i).getC())) {
                    textView.setTextColor(Color.parseColor("#" + product.tag.get(i).getC()));
                }
                // List chips use 10dp text, one dp larger than the 9dp used in the grid.
                textView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 10)));
                textView.setLayoutParams(params);
                holder.tagLayout.addView(textView);
            }
        } else {
        	// INVISIBLE keeps the chip row's height even when a product has no tags.
        	holder.tagLayout.setVisibility(View.INVISIBLE);
        }
    }

  //标签图标处理
    private void setTitleWithTags(FindProdListBean product, String source, TextView holder) {
    	// setLength(0) empties the shared builder so that the previous row's title is not kept.
    	builder.setLength(0);
    	builder.append(source);
        // Each flag adds its placeholder only when it equals exactly 1; any other value leaves it
        // out.
        if (product.group_buy == 1) {
            builder.append(" ").append(groupBuyTag);
        }
        if (product.recommended == 1) {
            builder.append(" ").append(recommendTag);
        }
        if (product.panic_buy == 1) {
            builder.append(" ").append(fastBuyTag);
        }
        if (product.time_buy == 1) {
            builder.append(" ").append(limitBuyTag);
        }
        if (product.new_buy == 1) {
            builder.append(" ").append(newBuyTag);
        }
        // Example: name "Tea" with group_buy 1 and new_buy 1 gives "Tea [groupbuy] [newbuy]";
        // [groupbuy] spans 4 to 14 and [newbuy] spans 15 to 23, and each range is then drawn as
        // its icon.
        spannable = new SpannableString(builder);
        // indexOf returns -1 for an absent tag; end is then meaningless, which is why each setSpan
        // is guarded by start >= 0.
        int start = builder.indexOf(groupBuyTag);
        int end = start + groupBuyTag.length();
        if (start >= 0) {
            spannable.setSpan(groupBuySpan, start, end, 1);
        }
        start = builder.indexOf(recommendTag);
        end = start + recommendTag.length();
        if (start >= 0) {
            spannable.setSpan(recommendSpan, start, end, 1);
        }
        start = builder.indexOf(fastBuyTag);
        end = start + fastBuyTag.length();
        if (start >= 0) {
            spannable.setSpan(fastBuySpan, start, end, 1);
        }
        start = builder.indexOf(limitBuyTag);
        end = start + limitBuyTag.length();
        if (start >= 0) {
            spannable.setSpan(limitBuySpan, start, end, 1);
        }
        start = builder.indexOf(newBuyTag);
        end = start + newBuyTag.length();
        if (start >= 0) {
            spannable.setSpan(newBuySpan, start, end, 1);
        }
        holder.setText(spannable);
    }

    /**
     * Must be called before holders are created: GvHolder and LvHolder read clickListener only in
     * their constructors, so holders made earlier keep no listener.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Package-private so the static holder classes can read it through their adapter reference.
     */
    View.OnClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	RecyclerView.ViewHolder holder;
        // Switches on the field rather than viewType; the two hold the same value because
        // getItemViewType returns layoutType.
        if (layoutType == 0) {
            // Inflating with a null parent means the root's layout_width and layout_height from
            // the XML are not applied as layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_integral_shopping_gv_item, null);
            holder = new GvHolder(this,view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_integral_shopping_lv_item, null);
            holder = new LvHolder(this,view);
        }
        return holder;
    }

    /**
     * Caches the grid row's views so binding does no findViewById; the root view gets the
     * adapter's click listener if one was set.
     */
    static class GvHolder extends RecyclerView.ViewHolder {

    	/**
    	 * Kept only so the constructor can read the adapter's clickListener.
    	 */
    	final IntegralShoppingAdapter adapter;
    	
    	ImageView imageView;
        TextView nameView;
        TextView jfPriceView;
        TextView hiddenView;
        TextView saleCountView;

        LinearLayout tagLayout;

        LinearLayout rootLayout;

        public GvHolder(IntegralShoppingAdapter adapter,View view) {
            super(view);
            this.adapter = adapter;
            imageView = (ImageView) view.findViewById(R.id.iv_integral_product);
            nameView = (TextView) view.findViewById(R.id.tv_product_name);
            jfPriceView = (TextView) view.findViewById(R.id.tv_product_jfprice);
            hiddenView = (TextView) view.findViewById(R.id.tv_product_price_hidden);
            saleCountView = (TextView) view.findViewById(R.id.tv_integral_sale_count);
            tagLayout = (LinearLayout) view.findViewById(R.id.ll_tag);
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
            if(this.adapter.clickListener != null)
            	rootLayout.setOnClickListener(this.adapter.clickListener);
        }
    }
    /**
     * List counterpart of GvHolder with two extra views, shop name and distance, and different ids
     * for the image, the sale count and the root.
     */
    static class LvHolder extends RecyclerView.ViewHolder {

    	final IntegralShoppingAdapter adapter;
    	
        TextView shopNameView;

        TextView distanceView;

        ImageView imageView;
        TextView nameView;
        TextView jfPriceView;
        TextView hiddenView;
        TextView saleCountView;

        LinearLayout tagLayout;

        LinearLayout rootLayout;

        public LvHolder(IntegralShoppingAdapter adapter,View view) {
            super(view);
            this.adapter = adapter;
            imageView = (ImageView) view.findViewById(R.id.iv_product);
            nameView = (TextView) view.findViewById(R.id.tv_product_name);
            shopNameView = (TextView) view.findViewById(R.id.tv_merchant_name);
            jfPriceView = (TextView) view.findViewById(R.id.tv_product_jfprice);
            hiddenView = (TextView) view.findViewById(R.id.tv_product_price_hidden);
            saleCountView = (TextView) view.findViewById(R.id.tv_product_sale_count);
            distanceView = (TextView) view.findViewById(R.id.tv_merchant_distance);
            tagLayout = (LinearLayout) view.findViewById(R.id.ll_tag);
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_product_root);
            if(this.adapter.clickListener != null)
            	rootLayout.setOnClickListener(this.adapter.clickListener);
        }
    }

    /**
     * 切换布局
     * 0 gridview布局
     * 1 listview布局
     *
     * @param index 布局编号
     */
    public void setLayoutType(int index) {
        // The new type is the view type of every row, so notifyDataSetChanged makes holders of
        // the new layout instead of rebinding the old ones.
        this.layoutType = index;
        //通知数据改变
        notifyDataSetChanged();
    }

}
