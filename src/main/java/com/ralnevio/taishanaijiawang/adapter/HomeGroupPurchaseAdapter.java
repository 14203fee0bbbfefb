/*
 * Shows group-buy product cells with an image, a name, a struck-through price and a discount
 * price. Type 1 uses one layout. Any other type uses a second layout that also has a shop name and
 * a sold count. The image side is a third of the screen width less 20dp, and it is applied unless
 * the type is 2. The type is fixed in the constructor, so every recycled cell already has the
 * layout that matches it.
 */
package com.ralnevio.taishanaijiawang.adapter;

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
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.utils.NumberDisplyFormat;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

import java.util.List;

public class HomeGroupPurchaseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FindProdListBean> productList;
	private Context context;
	private BitmapManager imageLoader = new BitmapManager();
	private int type;
	private int itemWidth, itemHeight;

	public HomeGroupPurchaseAdapter(Context context,
			List<FindProdListBean> productList, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.productList = productList;
		this.type = type;
		// For example, a 1080px screen where 20dp is 60px gives (1080-60)/3 = 340 for both width
		// and height.
		itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils
				.dip2px(context, 20f)) / 3;
		itemHeight = itemWidth;
	}

	@Override
	public int getCount() {
		return productList == null ? 0 : productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FindProdListBean product = productList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// shopName and saleCount are looked up only in the second layout and stay null for
			// type 1.
			if (type == 1) {
				convertView = inflater.inflate(
						R.layout.adapter_home_group_purchase, null);
			} else {
				convertView = inflater.inflate(
						R.layout.adapter_home_group_purchase2, null);
				holder.shopName = (TextView) convertView
						.findViewById(R.id.shop_name);
				holder.saleCount = (TextView) convertView
						.findViewById(R.id.sale_count);
			}
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.discountPrice = (TextView) convertView
					.findViewById(R.id.discount_price);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			// Type 2 keeps the image size from its layout.
			if (type != 2) {
				holder.image.getLayoutParams().height = itemHeight;
				holder.image.getLayoutParams().width = itemWidth;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.display(holder.image, product.image);
		holder.name.setText(product.name);
		// setFlags replaces all of the paint's flags with strike-through. It runs on every bind.
		holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Each price is shortened with formatLargeNumber and then placed into a resource message
		// by ResourceFormat.getMessage.
		String formatCount = ResourceFormat.getMessage(
				context,
				new Object[] { NumberDisplyFormat
						.formatLargeNumber(product.price) });
		holder.price.setText(formatCount);
		holder.discountPrice
				.setText(ResourceFormat.getMessage(context,
						new Object[] { NumberDisplyFormat
								.formatLargeNumber(product.discount_price) }));
		// Only type 2 fills the shop name and the sold count, shown with the 已售 prefix. For type 1
		// those fields are null.
		if (type == 2) {
			holder.shopName.setText(product.shopname);
			holder.saleCount.setText("已售" + product.sale_count);
		}
		return convertView;
	}

	/**
	 * Holds the cell views. shopName and saleCount are only set for layouts other than type 1.
	 */
	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView discountPrice;
		TextView price;
		TextView shopName;
		TextView saleCount;
	}
}
