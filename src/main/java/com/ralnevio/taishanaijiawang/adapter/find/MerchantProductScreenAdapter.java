/*
 * Binds a list of FindProdListBean products into a RecyclerView as grid cells or as list rows,
 * chosen by one adapter-wide viewType value (0 for grid, any other value for list). The
 * constructor builds five shared 13 dp icon spans. Each bind builds the product name with
 * bracketed tag words appended for its flags, then covers those words with the matching icons.
 * Both binders pick the shown price by the same precedence and rebuild the coloured tag labels
 * from bean.tag. Holders pass row clicks to the listener set by setOnItemClickListener.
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
import com.ralnevio.taishanaijiawang.listener.OnItemClickListener;
import com.ralnevio.taishanaijiawang.utils.PriceUtil;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

/**
 * Adapter for merchant products that shows either a grid or a list layout. The layout is chosen by
 * the adapter's own viewType field, which getItemViewType also reports for every item.
 */
public class MerchantProductScreenAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private List<FindProdListBean> dataList;
	/**
	 * 0 selects the grid layout and any other value the list layout; it is read on every create,
	 * bind and getItemViewType call.
	 */
	private int viewType = 0;
	private BitmapManager bitmapManager = null;
	/**
	 * Shared by every setLabelText call and cleared at the start of each one, so binds must not
	 * overlap.
	 */
	private StringBuilder labelBuilder = null;
	/**
	 * Created once in createLabelIcons and attached to every name that carries the matching tag
	 * word.
	 */
	private VerticalImageSpan groupBuySpan = null;
	private VerticalImageSpan recommendSpan = null;
	private VerticalImageSpan fastBuySpan = null;
	private VerticalImageSpan limitBuySpan = null;
	private VerticalImageSpan newBuySpan = null;

	/**
	 * Placeholder words appended to a name; setLabelText finds each by its first occurrence and
	 * covers it with the matching icon span.
	 */
	private final String groupBuyTag = "[groupbuy]";
	private final String recommendTag = "[recommed]";
	private final String fastBuyTag = "[fastbuy]";
	private final String limitBuyTag = "[limitbuy]";
	private final String newBuyTag = "[newbuy]";
	/**
	 * User position passed, with each product's coordinates, to Util.formatDistance in the list
	 * layout.
	 */
	private double userLongitude;
	private double userLatitude;

	public MerchantProductScreenAdapter(Context context, int viewType,
			List<FindProdListBean> dataList, double userLongitude,
			double userLatitude) {
		this.context = context;
		this.viewType = viewType;
		this.dataList = dataList;
		this.userLongitude = userLongitude;
		this.userLatitude = userLatitude;
		bitmapManager = new BitmapManager();
		// Must run before any bind, since setLabelText uses the builder and spans created here.
		createLabelIcons(this.context);
	}

	private void createLabelIcons(Context context) {
		labelBuilder = new StringBuilder();
		Drawable groupBuyIcon = context.getResources().getDrawable(R.drawable.find_group_buy);
		// Every icon gets the same square bounds of 13 dp in pixels; a Drawable's bounds are empty
		// until set, and they fix the size the icon is drawn at.
		int iconLength = DensityUtils.dip2px(context, 13);
		groupBuyIcon.setBounds(0, 0, iconLength, iconLength);
		groupBuySpan = new VerticalImageSpan(groupBuyIcon);
				
		Drawable recommendIcon = context.getResources().getDrawable(R.drawable.find_recommend);
		recommendIcon.setBounds(0, 0, iconLength, iconLength);
		recommendSpan = new VerticalImageSpan(recommendIcon);
				
		Drawable fastBuyIcon = context.getResources().getDrawable(R.drawable.find_fast_buy);
		fastBuyIcon.setBounds(0, 0, iconLength, iconLength);
		fastBuySpan = new VerticalImageSpan(fastBuyIcon);
				
		Drawable limitBuyIcon = context.getResources().getDrawable(R.drawable.find_limit_buy);
		limitBuyIcon.setBounds(0, 0, iconLength, iconLength);
		limitBuySpan = new VerticalImageSpan(limitBuyIcon);
				
		Drawable newBuyIcon = context.getResources().getDrawable(R.drawable.find_new_product);
		newBuyIcon.setBounds(0, 0, iconLength, iconLength);
		newBuySpan = new VerticalImageSpan(newBuyIcon);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Both branches check the field, not the parameter. getItemViewType returns the same
		// field, so after setViewType holders of the old layout are not reused for the new one.
		if (this.viewType == 0) {
			View gridView = LayoutInflater
					.from(parent.getContext()).inflate(R.layout.adapter_find_mpc_grid_item, parent, false);
			holder = new GvHolder(gridView);
		} else {
			View listView = LayoutInflater
					.from(parent.getContext()).inflate(R.layout.adapter_find_mpc_list_item, parent, false);
			holder = new LvHolder(listView);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Each binder casts the holder to the type that matches viewType, which holds because
		// onCreateViewHolder chose the holder type by the same field.
		FindProdListBean bean = dataList.get(position);
		if (viewType == 0) {
			bindGridHolder(holder, bean);
		} else {
			bindListHolder(holder, bean);
		}
	}
	
	private void bindGridHolder(RecyclerView.ViewHolder holder,FindProdListBean bean) {
		GvHolder holder2 = (GvHolder)holder;
		// Grid cells load middle_image, while list rows load image.
		bitmapManager.loadImage(holder2.imageView,bean.middle_image);
		setLabelText(bean, bean.name, holder2.nameView);
		// sale_count is turned into a string and inserted into the div_sale_count format.
		holder2.salesView.setText(String.format(context.getResources().getString(R.string.div_sale_count), bean.sale_count+""));
		// Price precedence: jfbuy_type 1 shows jfcount through formatUnitPrice, otherwise
		// discount_price is shown. time_price then replaces it when only time_buy is 1, and
		// panic_buy_price replaces it when only panic_buy is 1. If both flags are 1, neither
		// replacement runs, so a bean with jfbuy_type 0, time_buy 1 and panic_buy 1 shows
		// discount_price.
		if (bean.jfbuy_type == 1) {
			holder2.priceView.setText(PriceUtil.formatUnitPrice(context,
					bean.jfcount + ""));
		} else {
			// 显示折扣价
			holder2.priceView.setText(PriceUtil.formatPrice(context,
					bean.discount_price));
		}
		if (bean.time_buy == 1 && bean.panic_buy != 1) {
			// 显示限时价
			holder2.priceView.setText(PriceUtil.formatPrice(context,
					bean.time_price));
		}
		if (bean.panic_buy == 1 && bean.time_buy != 1) {
			// 显示抢购价
			holder2.priceView.setText(PriceUtil.formatPrice(context,
					bean.panic_buy_price));
		}
		// A recycled holder still holds the labels of its previous item, so they are removed
		// first. A null tag list hides the row with INVISIBLE, which keeps its space. An empty
		// list leaves the row visible and empty.
		if (bean.tag != null) {
			holder2.tagLayout.removeAllViews();
			holder2.tagLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < bean.tag.size(); i++) {
				TextView label = new TextView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// i is always below tag.size() inside the loop, so every label, the last one
				// included, gets a 5 px right margin.
				if (i != bean.tag.size()) {
					lp.rightMargin = 5;
				}
				label.setText(bean.tag.get(i).getN());
				label.setGravity(Gravity.CENTER);
				label.setBackgroundResource(R.drawable.label_circle_bg);
				// getB and getC hold hex colours without the leading '#'; Color.parseColor throws
				// IllegalArgumentException on text it cannot parse.
				if (!StringUtils.isNullOrEmpty(bean.tag.get(i).getB())) {
					// mutate gives this label its own drawable state, so the colour does not
					// spread to other views that use label_circle_bg.
					GradientDrawable drawableLabel = (GradientDrawable) label
							.getBackground().mutate();
					drawableLabel.setColor(Color.parseColor("#"
							+ bean.tag.get(i).getB()));
				}
				// White is set first as the default for tags that have no text colour.
				label.setTextColor(context.getResources().getColor(
						android.R.color.white));
				if (!StringUtils.isNullOrEmpty(bean.tag.get(i).getC())) {
					label.setTextColor(Color.parseColor("#"
							+ bean.tag.get(i).getC()));
				}
				// 9 dp is converted to pixels and then to an sp value, which setTextSize takes as
				// its default unit.
				label.setTextSize(DensityUtils.px2sp(
						context,
						DensityUtils.dip2px(context, 9)));
				label.setLayoutParams(lp);
				holder2.tagLayout.addView(label);
			}
		} else {
			holder2.tagLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	private void bindListHolder(RecyclerView.ViewHolder holder,FindProdListBean bean) {
		LvHolder holder2 = (LvHolder)holder;
		bitmapManager.loadImage(holder2.imageView,bean.image);
		setLabelText(bean, bean.name, holder2.nameView);
		holder2.shopNameView.setText(bean.shopname);
		holder2.salesView.setText(String.format(context.getResources().getString(R.string.div_sale_count), bean.sale_count+""));
		// The struck-through original price appears only in the list layout.
		String realPrice = PriceUtil.trimPriceValue(bean.price);
		String text = ResourceFormat.getMessage(context,
				new Object[] { realPrice });
		holder2.originalPriceView.setText(text);

		if (bean.jfbuy_type == 1) {
			holder2.priceView.setText(PriceUtil.formatUnitPrice(context,
					bean.jfcount + ""));
		} else {
			// 显示折扣价
			holder2.priceView.setText(PriceUtil.formatPrice(context,
					bean.discount_price));
		}
		if (bean.time_buy == 1 && bean.panic_buy != 1) {
			// 显示限时价
			holder2.priceView.setText(PriceUtil.formatPrice(context,
					bean.time_price));
		}
		if (bean.panic_buy == 1 && bean.time_buy != 1) {
			// 显示抢购价
			holder2.priceView.setText(PriceUtil.formatPrice(context,
					bean.panic_buy_price));
		}
		// The distance is set only when both coordinates are present. Otherwise the distance is
		// cleared. Double.valueOf throws on text that is not
		// numeric.
		if (!StringUtils.isNullOrEmpty(bean.longitude)&&!StringUtils.isNullOrEmpty(bean.latitude)) {
			holder2.distanceView.setText(Util.formatDistance(userLongitude, userLatitude, Double.valueOf(bean.longitude), Double.valueOf(bean.latitude)));
		} else {
			holder2.distanceView.setText("");
		}
		// Builds the labels the same way as the grid, apart from the 10 dp text size.
		if (bean.tag != null) {
			holder2.tagLayout.removeAllViews();
			holder2.tagLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < bean.tag.size(); i++) {
				TextView label = new TextView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i != bean.tag.size()) {
					lp.rightMargin = 5;
				}
				label.setText(bean.tag.get(i).getN());
				label.setGravity(Gravity.CENTER);
				label.setBackgroundResource(R.drawable.label_circle_bg);
				if (!StringUtils.isNullOrEmpty(bean.tag.get(i).getB())) {
					GradientDrawable drawableLabel = (GradientDrawable) label
							.getBackground().mutate();
					drawableLabel.setColor(Color.parseColor("#"
							+ bean.tag.get(i).getB()));
				}
				label.setTextColor(context.getResources().getColor(
						android.R.color.white));
				if (!StringUtils.isNullOrEmpty(bean.tag.get(i).getC())) {
					label.setTextColor(Color.parseColor("#"
							+ bean.tag.get(i).getC()));
				}
				label.setTextSize(DensityUtils.px2sp(
						context,
						DensityUtils.dip2px(context, 10)));
				label.setLayoutParams(lp);
				holder2.tagLayout.addView(label);
			}
		} else {
			holder2.tagLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	
	private void setLabelText(FindProdListBean data, String labelText,
			TextView textView) {
		// Clearing the shared builder first keeps the previous row's text out of this one.
		labelBuilder.setLength(0);
		labelBuilder.append(labelText);
		// Each set flag appends a space and its tag word in a fixed order; for example, the name
		// "Tea" with group_buy 1 and time_buy 1 gives "Tea [groupbuy] [limitbuy]".
		if (data.group_buy == 1) {
			labelBuilder.append(" ");
			labelBuilder.append(groupBuyTag);
		}
		if (data.recommended == 1) {
			labelBuilder.append(" ");
			labelBuilder.append(recommendTag);
		}
		if (data.panic_buy == 1) {
			labelBuilder.append(" ");
			labelBuilder.append(fastBuyTag);
		}
		if (data.time_buy == 1) {
			labelBuilder.append(" ");
			labelBuilder.append(limitBuyTag);
		}
		if (data.new_buy == 1) {
			labelBuilder.append(" ");
			labelBuilder.append(newBuyTag);
		}
		// 将各标记文本替换为对应图标
		SpannableString spannable = new SpannableString(labelBuilder);
		int idx = 0;
		 // indexOf returns -1 for an absent tag; end is then still computed, but no span is set.
		 // In the example, "[groupbuy]" starts at 4 and ends at 14, so the icon covers exactly
		 // those ten characters.
		 idx =	labelBuilder.indexOf(groupBuyTag);
		 int end = idx + groupBuyTag.length();
		 if(idx >= 0){
		 spannable.setSpan(groupBuySpan, idx, end,
		 1);
		 }
		 
		 idx = labelBuilder.indexOf(recommendTag);
		 end = idx + recommendTag.length();
		 if(idx >= 0){
		 spannable.setSpan(recommendSpan, idx, end,
		 1);
		 }
		 
		 idx = labelBuilder.indexOf(fastBuyTag);
		 end = idx + fastBuyTag.length();
		 if(idx >= 0){
		 spannable.setSpan(fastBuySpan, idx, end,
		 1);
		 }
		 
		 idx = labelBuilder.indexOf(limitBuyTag);
		 end = idx + limitBuyTag.length();
		 if(idx >= 0){
		 spannable.setSpan(limitBuySpan, idx, end,
		 1);
		 }
		 
		 idx = labelBuilder.indexOf(newBuyTag);
		 end = idx +newBuyTag.length();
		 if(idx >= 0){
		 spannable.setSpan(newBuySpan, idx, end,
		 1);
		 }
		 
		// SpannableString copied the builder's characters, so clearing the builder on the next
		// bind leaves this text intact.
		textView.setText(spannable);
	}
	
	/**
	 * Row holder for the list layout; being an inner class, it reads the adapter's
	 * itemClickListener at click time, so a listener set later still takes effect.
	 */
	class LvHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		ImageView imageView;
		TextView nameView;
		TextView shopNameView;
		TextView priceView;
		TextView originalPriceView;
		TextView salesView;
		TextView distanceView;
		LinearLayout tagLayout;

		public LvHolder(View view){
			super(view);
			imageView = (ImageView) view.findViewById(R.id.image);
			nameView = (TextView) view
					.findViewById(R.id.name);
			shopNameView = (TextView) view
					.findViewById(R.id.shopname);
			priceView = (TextView) view
					.findViewById(R.id.price);
			originalPriceView = (TextView) view
					.findViewById(R.id.original_price);
			salesView = (TextView) view
					.findViewById(R.id.sales);
			distanceView = (TextView) view
					.findViewById(R.id.distance);
			tagLayout = (LinearLayout)view.findViewById(R.id.tag);
			// setFlags replaces every paint flag with strike-through alone, which is why
			// anti-aliasing is turned back on next.
			originalPriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			originalPriceView.getPaint().setAntiAlias(true);
			view.setOnClickListener(this);
		}
		@Override
		public void onClick(View view) {
			if(itemClickListener != null){
				// getAdapterPosition can be RecyclerView.NO_POSITION while the item is being
				// removed or a layout is pending; the listener receives that value unchanged.
				itemClickListener.onItemClick(getAdapterPosition());
			}
		}
		
	}
	
	/**
	 * Cell holder for the grid layout; it uses the adapter's context to size the tag row.
	 */
	class GvHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		ImageView imageView;
		TextView nameView;
		TextView priceView;
		TextView extraPriceView;
		TextView salesView;
		LinearLayout tagLayout;

		public GvHolder(View view){
			super(view);
			imageView = (ImageView) view.findViewById(R.id.grid_image);
			nameView = (TextView) view
					.findViewById(R.id.name);
			priceView = (TextView) view
					.findViewById(R.id.price);
			extraPriceView = (TextView) view
					.findViewById(R.id.original_price);
			salesView = (TextView) view
					.findViewById(R.id.grid_sales);
			tagLayout = (LinearLayout)view.findViewById(R.id.tag);
			// Fixes the tag row at 15 dp tall, whatever labels it holds.
			tagLayout.getLayoutParams().height = DensityUtils.dip2px(context, 15);
			view.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View view) {
			if(itemClickListener != null){
				itemClickListener.onItemClick(getAdapterPosition());
			}
		}
	}
	
	
	@Override
	public int getItemViewType(int position) {
		return viewType;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be created before data arrives.
		return dataList == null ? 0 : dataList.size();
	}
	
	
	OnItemClickListener itemClickListener;
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	/**
	 * Only stores the value; rows take the new layout once the caller notifies the adapter of a
	 * change and the rows are bound again.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
}
