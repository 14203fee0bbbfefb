/*
 * Pages group-buy products in a ViewPager, one page per product. Each page shows an image, both
 * prices, and a progress bar of sold shares against total shares. Tapping a page opens product
 * details for that product's id. Page views are cached by position in mItemViewsList and reused
 * when the pager creates that position again after destroyItem removed it. setItems replaces the
 * list.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.utils.NumberDisplyFormat;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

import java.util.ArrayList;
import java.util.List;

public class HomeGroupPurchaseAdapter3 extends PagerAdapter {
	private BitmapManager mImageLoader = new BitmapManager();
	private ArrayList<View> mItemViewsList = new ArrayList<>();
	private LayoutInflater mLayoutInflater;
	private List<FindProdListBean> recommendLists;
	Context context;

	public HomeGroupPurchaseAdapter3(Context context,
			List<FindProdListBean> recommendLists) {
		this.context = context;
		this.mLayoutInflater = LayoutInflater.from(this.context);
		this.recommendLists = recommendLists;
	}

	/**
	 * Removes the page from the pager but keeps it in mItemViewsList, so it can be rebound later.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return recommendLists == null ? 0 : recommendLists.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int i) {
		FindProdListBean product = recommendLists.get(i);
		View convertView = null;
		// A view cached at index i is reused. After each bind the view is stored at index i of
		// the cache, so every page keeps its own view.
		if (mItemViewsList.size() <= i || mItemViewsList.get(i) == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_fragment_home_groupon_bar_item, null);
			// Pads the list with nulls so that the set(i, ...) call below has a slot. For example,
			// with size 1 and i = 3, three nulls are added for indexes 1 to 3.
			while (mItemViewsList.size() <= i)
				mItemViewsList.add(null);
		} else
			convertView = mItemViewsList.get(i);
		// The child views are looked up on every bind because pages keep no holder.
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView discountPrice = (TextView) convertView
				.findViewById(R.id.discount_price);
		TextView price = (TextView) convertView.findViewById(R.id.price);
		ProgressBar progressBar = (ProgressBar) convertView
				.findViewById(R.id.progressBar);
		TextView saleCount = (TextView) convertView
				.findViewById(R.id.groupon_sale_count);
		TextView saleCount2 = (TextView) convertView
				.findViewById(R.id.sale_count2);
		mImageLoader.display(image, product.middle_image);
		name.setText(product.name);
		// 设置价格为这里的折扣价
		discountPrice.setText(ResourceFormat.getMessage(context,
				new Object[] { NumberDisplyFormat
						.formatLargeNumber(product.discount_price) }));
		price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		price.setText(ResourceFormat.getMessage(context,
				new Object[] { NumberDisplyFormat.formatLargeNumber(product.price) }));
		// 设置拼团份数，当前拼团的份数
		int totalCount = product.sale_count;
		// 根据库存量来计算出来当前拼团总份数
		int saleCountTemp = product.onhand < 0 ? 9999 : product.onhand
				+ product.sale_count;
		// Max is set before progress so the progress is not clamped to the max of the product this
		// view was bound to before.
		progressBar.setMax(saleCountTemp);
		progressBar.setProgress(totalCount);
		saleCount.setText(totalCount + "/" + saleCountTemp);
		// 将每个View设置为对应的数据，放进ViewPager中
		mItemViewsList.set(i, convertView);
		// The product is stored as the tag so the listener opens the product currently bound to
		// the view, even when a cached view is rebound.
		convertView.setTag(product);
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FindProdListBean product = (FindProdListBean) v.getTag();
				ProductDetailsActivity.laucnher(context, product.id);
			}
		});
		// A cached view is only added again after destroyItem has removed it. Adding a view that
		// still has a parent throws IllegalStateException.
		container.addView(convertView);
		return convertView;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// Each page is identified by its view, which instantiateItem returns.
		return view == o;
	}

	/**
	 * Cached views are kept and are rebound to the new items as their positions are instantiated.
	 */
	public void setItems(List<FindProdListBean> recommendLists) {
		this.recommendLists = recommendLists;
	}
}
