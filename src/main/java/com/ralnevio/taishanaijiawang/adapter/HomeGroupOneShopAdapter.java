/*
 * Shows product cells with an image, a name, and a progress bar of actual count against total
 * count. The square image side comes from the screen width: type 2 fits two across, less 40dp, and
 * any other type fits three across, less 60dp. Type 1 shows the image field, and other types show
 * the middle image. Recycled cells reuse a ViewHolder, and setShoppingList replaces the list as it
 * is.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingOpenBean;

import java.util.List;

public class HomeGroupOneShopAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<OneShoppingOpenBean> shoppingList;
	private Context context;
	private BitmapManager imageLoader = new BitmapManager();
	private int type;
	private int itemWidth, itemHeight;

	public HomeGroupOneShopAdapter(Context context,
			List<OneShoppingOpenBean> shoppingList, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.shoppingList = shoppingList;
		this.type = type;
		// Type 1 and the final else compute the same size. For example, a 1080px screen where 60dp
		// is 180px gives (1080-180)/3 = 300, and for type 2, with 40dp as 120px, (1080-120)/2 =
		// 480.
		if (type == 1) {
			itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils
					.dip2px(context, 60f)) / 3;
			itemHeight = itemWidth;
		} else if (type == 2) {
			itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils
					.dip2px(context, 40f)) / 2;
			itemHeight = itemWidth;
		} else {
			itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils
					.dip2px(context, 60f)) / 3;
			itemHeight = itemWidth;
		}
	}

	public void setShoppingList(List<OneShoppingOpenBean> shoppingList) {
		this.shoppingList = shoppingList;
	}

	@Override
	public int getCount() {
		return shoppingList == null ? 0 : shoppingList.size();
	}

	@Override
	public Object getItem(int position) {
		return shoppingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OneShoppingOpenBean product = shoppingList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.adapter_home_group_one_shopping, null);
			holder.image = (ImageView) convertView.findViewById(R.id.one_shop_product_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.jp_select_products_title);
			holder.actualCount = (TextView) convertView
					.findViewById(R.id.one_shop_product_actual_count);
			holder.container = convertView
					.findViewById(R.id.one_shop_count_container);
			holder.totalCount = (TextView) convertView
					.findViewById(R.id.one_shop_product_total_count);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.one_shop_progress_bar);
			// The size is applied once at inflation because it is the same for every item.
			holder.image.getLayoutParams().height = itemHeight;
			holder.image.getLayoutParams().width = itemWidth;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The unbraced else covers only the next display call.
		if (type == 1) {
			imageLoader.display(holder.image, product.getImage());
		} else
			imageLoader.display(holder.image, product.getMiddle_image());
		holder.name.setText(product.getName());
		// The counts go through String.valueOf so they are shown as text rather than looked up as
		// resource ids by setText(int).
		holder.actualCount.setText(String.valueOf(product.getActual_count()));
		holder.totalCount.setText(String.valueOf(product.getTotal_count()));
		// Max is set before progress because ProgressBar clamps progress to its current max. For
		// example, if a recycled bar had max 10 and the new item is 50 of 100, setting progress
		// first would clamp it to 10.
		holder.progressBar.setMax(product.getTotal_count());
		holder.progressBar.setProgress(product.getActual_count());
		return convertView;
	}

	/**
	 * Caches the cell's views so that recycled cells skip the findViewById lookups.
	 */
	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView actualCount;
		View container;
		TextView totalCount;
		ProgressBar progressBar;
	}
}
