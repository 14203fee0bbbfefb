/*
 * Binds a list of FindProdListBean products into grid cells, each showing a square image and two
 * price lines. The constructor computes one cell size from the screen width. getView applies that
 * size to the image only when a cell is first inflated, and recycled cells get their ViewHolder
 * back from the view tag. layoutType is fixed at construction and decides both the column count
 * used for sizing and which image field is loaded.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.utils.NumberDisplyFormat;

import java.util.List;

public class HomeLimittimeProductAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FindProdListBean> products;
	private BitmapManager bitmapManager = new BitmapManager();
	private int itemWidth;
	private int itemHeight;
	private Context context;
	/**
	 * Read in the constructor as the size divisor and in getView to choose middle_image over
	 * image.
	 */
	private int layoutType;// 2：使用中图，其他：三列

	public HomeLimittimeProductAdapter(Context context,
			List<FindProdListBean> products, int layoutType) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.products = products;
		this.layoutType = layoutType;
		// Width is the screen width minus 20dp of margin, divided by the column count, and height
		// equals width. For example, a screen 1080px wide at density 3 gives (1080 - 60) / 3 =
		// 340px square cells, or (1080 - 60) / 2 = 510px for type 2.
		if (this.layoutType == 1) {
			itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils
					.dip2px(context, 20f)) / 3;
			itemHeight = itemWidth;
		} else if (this.layoutType == 2) {
			itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils
					.dip2px(context, 20f)) / 2;
			itemHeight = itemWidth;
		} else {
			itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils
					.dip2px(context, 20f)) / 3;
			itemHeight = itemWidth;
		}
	}

	@Override
	public int getCount() {
		// A null list shows as empty. getItem and getView still expect a non-null list and an
		// in-range position.
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindProdListBean product = products.get(position);
		ViewHolder viewHolder = null;
		// Views are looked up and sized only on first inflation. The holder is kept in the tag so
		// recycled cells skip findViewById and keep the size set here.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_layout_recommend_item,
					null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			viewHolder.sellPrice = (TextView) convertView
					.findViewById(R.id.sellPrice);
			viewHolder.buyPrice = (TextView) convertView
					.findViewById(R.id.buyPrice);
			viewHolder.imageView.getLayoutParams().height = itemHeight;// 设置高度
			viewHolder.imageView.getLayoutParams().width = itemWidth;// 设置宽度
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both prices are formatted by NumberDisplyFormat and inserted into the limited_sell_price
		// resource. sellPrice gets product.price and buyPrice gets product.time_price.
		String sellPriceString = String.format(
				context.getString(R.string.limited_sell_price),
				NumberDisplyFormat.formatNumber(product.price));// 出售价格

		String buyPriceString = String.format(
				context.getString(R.string.limited_sell_price),
				NumberDisplyFormat.formatNumber(product.time_price));

		if (layoutType == 2) {// 使用中图
			bitmapManager.displayImage(viewHolder.imageView, product.middle_image);
		} else {
			bitmapManager.displayImage(viewHolder.imageView, product.image);
		}
		viewHolder.sellPrice.setText(sellPriceString);
		viewHolder.buyPrice.setText(buyPriceString);
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;// 图片
		TextView sellPrice;// 售价
		TextView buyPrice;
	}
}
