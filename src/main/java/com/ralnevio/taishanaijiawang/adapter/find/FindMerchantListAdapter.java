/*
 * Renders a merchant list in a RecyclerView. Each row shows the logo, level badge, name with
 * inline tag icons, address, distance from the user, a closed marker, promotion lines, cost per
 * person, discount and a star rating. bindHolder fills a MerchantHolder from a FindMerchantBean,
 * reusing one StringBuilder and four icon spans that the constructor prepares once. Taps go to one
 * shared MerchantItemClickListener, which maps the row tag back to a merchant and opens
 * FindMerchantMainActivity with its shopid. The user's coordinates are fixed at construction and
 * used for every distance.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.FindMerchantBean;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

public class FindMerchantListAdapter extends RecyclerView.Adapter{

	List<FindMerchantBean> merchants;
	/**
	 * One listener instance serves all rows; it finds its merchant only through the position tag
	 * that bindHolder sets.
	 */
	View.OnClickListener itemClickListener = new MerchantItemClickListener(this);
	
	private BitmapManager bitmapManager;
	private double userLatitude;
	private double userLongitude;
	Context context;
	
	
	/**
	 * Takes longitude before latitude, and callers must pass them in that order.
	 */
	public FindMerchantListAdapter(Context context, List<FindMerchantBean> merchants, double userLongitude, double userLatitude)
	{
		this.merchants = merchants;
		this.userLongitude = userLongitude;
		this.userLatitude = userLatitude;
		this.context = context;
		bitmapManager = new BitmapManager();
		
		// Must run in the constructor, because setTitleWithTags relies on the builder and the
		// spans created here.
		initIcons(context);
	}
	
	private void initIcons(Context context)
	{
		builder = new StringBuilder();
		
		Drawable drawable = context.getResources().getDrawable(R.drawable.ic_group_buy);
		// All four icons share one square size: 13dp converted to pixels.
		int width = DensityUtils.dip2px(context, 13.0f);
		drawable.setBounds(0, 0, width, width);
		groupBuyIcon = new VerticalImageSpan(drawable);
		
		Drawable drawable2 = context.getResources().getDrawable(R.drawable.ic_recommand);
		drawable2.setBounds(0, 0, width, width);
		recommendIcon = new VerticalImageSpan(drawable2);

		Drawable drawable3 = context.getResources().getDrawable(R.drawable.ic_shop_fastcart);
		drawable3.setBounds(0, 0, width, width);
		fastBuyIcon = new VerticalImageSpan(drawable3);

		Drawable drawable4 = context.getResources().getDrawable(R.drawable.ic_limited_buy);
		drawable4.setBounds(0, 0, width, width);
		limitBuyIcon = new VerticalImageSpan(drawable4);
	}
	
	
	/**
	 * Placeholder texts that setTitleWithTags replaces with the matching icon span wherever they
	 * appear in the built title.
	 */
	private final String groupBuyTag = "[groupbuy]";
	private final String recommendTag = "[recommed]";
	private final String fastBuyTag = "[fastbuy]";
	private final String limitBuyTag = "[limitbuy]";
	/**
	 * These field initializers run before the constructor body, so the spans and builder that
	 * initIcons assigns are not reset to null.
	 */
	private VerticalImageSpan groupBuyIcon = null;
	private VerticalImageSpan recommendIcon = null;
	private VerticalImageSpan fastBuyIcon = null;
	private VerticalImageSpan limitBuyIcon = null;
	private StringBuilder builder = null;
	
	private SpannableString spannable = null;
	private void setTitleWithTags(FindMerchantBean bean, String title, TextView tv)
	{
		// The builder is shared across binds, so it is cleared before each title is built.
		builder.setLength(0);
		builder.append(title);
		
		// Only the recommended flag appends a tag here. The other three icons appear only if their
		// tag text already occurs in the title.
		if(bean.recommended == 1)
		{
			builder.append(" ");
			builder.append(recommendTag);
		}
		
		// SpannableString copies the builder's current text, so clearing the builder on the next
		// bind leaves this row's text intact.
		spannable = new SpannableString(builder);
		// indexOf finds only the first occurrence, so each icon covers at most one tag.
		int start = builder.indexOf(groupBuyTag);
		int length = groupBuyTag.length();
		if(start>=0)
			spannable.setSpan(groupBuyIcon, start, start+length, 1);
		
		int start2 = builder.indexOf(recommendTag);
		int length2 = recommendTag.length();
		if(start2>=0)
			spannable.setSpan(recommendIcon, start2, start2+length2, 1);
		
		int start3 = builder.indexOf(fastBuyTag);
		int length3 = fastBuyTag.length();
		if(start3>=0)
			spannable.setSpan(fastBuyIcon, start3, start3+length3, 1);
		
		int start4 = builder.indexOf(limitBuyTag);
		int length4 = limitBuyTag.length();
		if(start4>=0)
			spannable.setSpan(limitBuyIcon, start4, start4+length4, 1);
		
		
		tv.setText(spannable);
	}
	
	
	@Override
	public int getItemCount() {
		return merchants == null ? 0 : merchants.size();
	}
	
	public MerchantHolder createHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_find_merchant_item_ext, parent, false);
		return new MerchantHolder(this, view);
	}
	
	public void bindHolder(MerchantHolder holder, int position)
	{
		FindMerchantBean bean = merchants.get(position);
		// The logo is always loaded; the level badge is shown only when a picture URL is present.
		bitmapManager.loadImage(holder.logoView, bean.logoImage);
		if(!StringUtils.isNullOrEmpty(bean.levelpic))
		{
			holder.levelView.setVisibility(View.VISIBLE);
			bitmapManager.loadImage(holder.levelView, bean.levelpic);
		}
		else
		{
			holder.levelView.setVisibility(View.GONE);
		}
		setTitleWithTags(bean, bean.shopname, holder.nameView);
		holder.addressView.setText(bean.address);
		
		// The distance needs both coordinates. Double.valueOf parses them and throws
		// NumberFormatException on non-numeric text. They go to Util.formatDistance with longitude
		// first, matching the user values.
		if(!StringUtils.isNullOrEmpty(bean.longitude) && !StringUtils.isNullOrEmpty(bean.latitude))
		{
			holder.distanceView.setText(Util.formatDistance(userLongitude, userLatitude, Double.valueOf(bean.longitude), Double.valueOf(bean.latitude)));
		}
		else
		{
			holder.distanceView.setText("");
		}
		if(bean.isClose == 1)
		{
			holder.closeView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.closeView.setVisibility(View.GONE);
		}
		
		if(bean.deduct != null && bean.deduct.size()>0)
		{
			holder.deductLayout.setVisibility(View.VISIBLE);
			StringBuilder info = new StringBuilder();
			
			// Each deduct entry becomes 满, its cost, 减, then its amount.
			for(int i=0; i<bean.deduct.size(); i++)
			{
				info.append("满" + MathExtendUtil.trimTrailingZeros(bean.deduct.get(i).getCost()+""));
				info.append("减"+ MathExtendUtil.trimTrailingZeros(bean.deduct.get(i).getMoney()+""));
				// The comma and tab go only between entries, so the text has no trailing
				// separator.
				if(i<bean.deduct.size()-1)
					info.append(",\t");
			}
			
			holder.deductText.setText(info.toString());
		}
		else 
		{
			holder.deductLayout.setVisibility(View.GONE);
		}
		
		
		if(bean.give != null && bean.give.size()>0)
		{
			holder.giveLayout.setVisibility(View.VISIBLE);
			// Only the first give entry is shown, even when the list holds more.
			final GiveEntity giveEntity = bean.give.get(0);
			
			StringBuilder giveStr = new StringBuilder();
			giveStr.append("满" + MathExtendUtil.trimTrailingZeros(giveEntity.getCost()+""));
			giveStr.append("赠送"+giveEntity.getName());
			giveStr.append(giveEntity.getCount()+"份");
			
			holder.giveText.setText(giveStr.toString());
		}
		else 
		{
			holder.giveLayout.setVisibility(View.GONE);
		}
		
		
		if(bean.retrunArr != null && bean.retrunArr.size() > 0)
		{
			holder.returnLayout.setVisibility(View.VISIBLE);
			// As with give, only the first return entry is shown. Its threshold, coupon amount and
			// cap are combined into one line.
			ReturnEntity returnEntity = bean.retrunArr.get(0);
			StringBuilder returnStr = new StringBuilder();
			returnStr.append("每满" + MathExtendUtil.trimTrailingZeros(returnEntity.getCost()+""));
			returnStr.append("元返"+ MathExtendUtil.trimTrailingZeros(returnEntity.getMoney()+""));
			returnStr.append("元优惠券, " +MathExtendUtil.trimTrailingZeros(returnEntity.getMax_money()+""));
			returnStr.append("元封顶");
			
			holder.returnText.setText(returnStr.toString());
		}
		else
		{
			holder.returnLayout.setVisibility(View.GONE);
		}
		
		// A zero or negative average cost hides the view instead of showing zero.
		if(bean.percost > 0)
		{
			holder.perCostView.setVisibility(View.VISIBLE);
			holder.perCostView.setText("人均"+MathExtendUtil.trimTrailingZeros(bean.percost+"") + context.getResources().getString(R.string.yuan));
		}
		else
		{
			holder.perCostView.setVisibility(View.GONE);
		}
		
		if(bean.discount > 0)
		{
			holder.discountView.setVisibility(View.VISIBLE);
			holder.discountView.setText(MathExtendUtil.trimTrailingZeros(bean.discount+"") + context.getResources().getString(R.string.zhe));
		}
		else
		{
			holder.discountView.setVisibility(View.GONE);
		}

		// The score is halved and rounded to whole stars: a score of 7 gives 3.5, which Math.round
		// turns into 4.
		holder.ratingBar.setRating(Math.round(bean.score / 2d));
		
		// This check reads the visibility set by the three promotion blocks above, so it must stay
		// after them. With all three hidden, the divider and info block are hidden too.
		if(holder.deductLayout.getVisibility() == View.GONE && holder.giveLayout.getVisibility() == View.GONE && holder.returnLayout.getVisibility() == View.GONE)
		{
			holder.divider.setVisibility(View.GONE);
			holder.infoLayout.setVisibility(View.GONE);
		}
		else
		{
			holder.divider.setVisibility(View.VISIBLE);
			holder.infoLayout.setVisibility(View.VISIBLE);
		}
		
		// MerchantItemClickListener reads this tag as an index into merchants.
		holder.itemLayout.setTag(position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((MerchantHolder)holder, position);
	}

	static class MerchantItemClickListener implements View.OnClickListener {
		final FindMerchantListAdapter adapter;

		MerchantItemClickListener(FindMerchantListAdapter adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			// Unboxes the Integer stored by bindHolder and uses it directly as an index into
			// merchants.
			int position = (Integer)v.getTag();

			Bundle extras = new Bundle();
			extras.putString("merchant_id", adapter.merchants.get(position).shopid);
			// The merchant id reaches FindMerchantMainActivity under the key "merchant_id".
			IntentUtils.startActivityWithExtras(adapter.context, FindMerchantMainActivity.class, extras);
		}
	}

	public static class MerchantHolder extends RecyclerView.ViewHolder {
		ImageView logoView;
		ImageView levelView;
		TextView nameView;
		TextView discountView;
		TextView perCostView;
		RatingBar ratingBar;
		TextView addressView;
		TextView distanceView;
		ImageView closeView;
		LinearLayout infoLayout;

		LinearLayout deductLayout;
		LinearLayout giveLayout;
		LinearLayout returnLayout;

		TextView deductText;
		TextView giveText;
		TextView returnText;

		LinearLayout itemLayout;
		View divider;

		final FindMerchantListAdapter adapter;

		public MerchantHolder(FindMerchantListAdapter adapter, View view)
		{
			super(view);
			this.adapter = adapter;

			logoView = (ImageView)view.findViewById(R.id.logoView);
			levelView = (ImageView)view.findViewById(R.id.levelView);
			nameView = (TextView)view.findViewById(R.id.nameView);
			discountView = (TextView)view.findViewById(R.id.discountView);
			perCostView = (TextView)view.findViewById(R.id.perCostView);
			ratingBar = (RatingBar)view.findViewById(R.id.ratingBar);
			addressView = (TextView)view.findViewById(R.id.addressView);
			distanceView = (TextView)view.findViewById(R.id.distanceView);
			closeView = (ImageView)view.findViewById(R.id.closeView);
			infoLayout = (LinearLayout)view.findViewById(R.id.infoLayout);
			deductLayout = (LinearLayout)view.findViewById(R.id.deductLayout);
			giveLayout = (LinearLayout)view.findViewById(R.id.giveLayout);
			returnLayout = (LinearLayout)view.findViewById(R.id.returnLayout);
			deductText = (TextView)view.findViewById(R.id.deductText);
			giveText = (TextView)view.findViewById(R.id.giveText);
			returnText = (TextView)view.findViewById(R.id.returnText);
			itemLayout = (LinearLayout)view.findViewById(R.id.itemLayout);
			divider = (View)view.findViewById(R.id.divider);

			// Each row's item layout gets the adapter's shared listener at creation; that field is
			// set at declaration, so it is already present here.
			itemLayout.setOnClickListener(adapter.itemClickListener);
		}
	}
}
