/*
 * Binds a list of product records to recycled list rows showing an image, name, sales count,
 * struck-through original price and current price. getView reuses an inflated row through the
 * ViewHolder stored in its tag, then fills every field from the record at that position. The
 * current price comes from a fixed order of checks: points items first, then time-limited price,
 * then panic-buy price, otherwise the discount price.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

import java.util.List;

/**
 * 发现产品列表适配器
 */
public class FindRecommentProductAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference and read on every call, so it must not be null: getCount calls size() on
	 * it without a check.
	 */
	private List<FindProdListBean> products;

	private BitmapManager bitmapManager = new BitmapManager();

	public FindRecommentProductAdapter(Context context,List<FindProdListBean> products) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.products = products;
	}

	@Override
	public int getCount() {
		return this.products.size();
	}

	@Override
	public Object getItem(int position) {
		return this.products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		FindProdListBean product = this.products.get(position);

		if(convertView == null){
			holder = new ViewHolder();
			// Inflated with a null root, so the item layout's root gets no layout parameters from
			// a parent.
			convertView = inflater.inflate(R.layout.item_find_reccomment_product, null);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.saleCount = (TextView) convertView.findViewById(R.id.sale_count);
			holder.currentPrice = (TextView) convertView.findViewById(R.id.current_price);
			holder.originalPrice = (TextView) convertView.findViewById(R.id.original_price);

			// The holder is stored as the row's tag so a recycled row skips the findViewById calls
			// and takes the else branch.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		this.bitmapManager.displayImage(holder.image, product.middle_image);
		holder.name.setText(product.name);
		String saleCount = ResourceFormat.formatSaleCount(context,product.sale_count);
		holder.saleCount.setText(saleCount);
		// setFlags replaces the paint's whole flag set with strike-through only, and it runs again
		// on each bind.
		holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		String price = ResourceFormat.formatPrice(context,MathExtendUtil.formatTwoDecimals(product.price));
		holder.originalPrice.setText(price);

		//积分商品处理格式
		if(product.jfbuy_type==1){
			// Points items show jfcount as points and ignore every cash price; e.g. jfbuy_type 1
			// with time_buy 5 still lands here.
			holder.currentPrice.setText(ResourceFormat.formatPoints(context,product.jfcount));
		}else if(product.time_buy>0){
			//限时购
			String mprice = ResourceFormat.formatPrice(context,MathExtendUtil.formatTwoDecimals(product.time_price));
			holder.currentPrice.setText(mprice);
		}else if(product.panic_buy==1){
			//抢购
			String mprice = ResourceFormat.formatPrice(context,MathExtendUtil.formatTwoDecimals(product.panic_buy_price));
			holder.currentPrice.setText(mprice);
		}else{
			//其他
			String mprice = ResourceFormat.formatPrice(context,MathExtendUtil.formatTwoDecimals(product.discount_price));
			holder.currentPrice.setText(mprice);
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView saleCount;
		TextView currentPrice;
		TextView originalPrice;
	}
}
