/*
 * Shows products as square cells with an image and a points count. The cell side comes from the
 * screen width and the type: type 2 fits two per row, and any other type fits three. Recycled
 * cells reuse a ViewHolder. The image size and the fixed label are set only when a cell is first
 * inflated, because they are the same for every item.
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
import com.ralnevio.taishanaijiawang.config.Constant.TypeLable;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;

import java.util.List;

public class HomeGroupJfProductAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FindProdListBean> productList;
	private Context context;
	private BitmapManager imageLoader = new BitmapManager();
	private int type;
	private int itemWidth, itemHeight;

	public HomeGroupJfProductAdapter(Context context,
			List<FindProdListBean> productList, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.productList = productList;
		this.type = type;
		// For example, a 1080px screen where 20dp is 60px gives (1080-60)/2 = 510 for type 2 and
		// (1080-60)/3 = 340 otherwise. The height equals the width, so the image is square.
		if (this.type == 2) {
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
			convertView = inflater.inflate(
					R.layout.adapter_home_group_jf_product, null);
			holder.image = (ImageView) convertView.findViewById(R.id.jf_product_image);
			holder.jfCount = (TextView) convertView
					.findViewById(R.id.jf_product_price);
			holder.label = (TextView) convertView
					.findViewById(R.id.jf_select_products_title);
			// These are set once at inflation, because every item in this adapter uses the same
			// size.
			holder.image.getLayoutParams().height = itemHeight;
			holder.image.getLayoutParams().width = itemWidth;
			holder.label.setText(TypeLable.jifenName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// jfcount is passed through String.valueOf so it is shown as text. TextView.setText(int)
		// would treat the number as a resource id.
		imageLoader.display(holder.image, product.image);
		holder.jfCount.setText(String.valueOf(product.jfcount));
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView jfCount;
		TextView label;
	}
}
