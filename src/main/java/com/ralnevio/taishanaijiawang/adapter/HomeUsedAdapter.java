/*
 * Binds UsedListItemBean entries into rows showing an image, a title, a district and a formatted
 * price. layoutType is fixed at construction and picks which of two row layouts is inflated. An
 * optional BitmapParam sets the image's pixel size once per inflated row. setData swaps the
 * backing list that getCount, getItem and getView all read.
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
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.used.UsedListItemBean;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

import java.util.List;

/**
 * 二手
 */
public class HomeUsedAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<UsedListItemBean> items;
	private BitmapManager bitmapManager = new BitmapManager();
	private Context context;
	/**
	 * 2 inflates house_item_2 and any other value inflates house_item. Both layouts need the
	 * image, title, address and rent ids, because the views found there are used without null
	 * checks.
	 */
	private int layoutType;// 2：使用第二种布局，其他：默认
	private BitmapParam bitmapParam;// 参数

	public HomeUsedAdapter(Context context, List<UsedListItemBean> items, int layoutType, BitmapParam bitmapParam) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutType = layoutType;
		this.bitmapParam = bitmapParam;
	}

	/**设置数据*/
	public void setData(List<UsedListItemBean> items) {
		// Replaces only the list reference and sends no notification, so the list view redraws
		// only after notifyDataSetChanged is called.
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UsedListItemBean item = items.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// A recycled row keeps the layout it was first inflated with. This matches the current
			// item because layoutType is set only in the constructor.
			View contentView = null;
			if (layoutType == 2) {
				contentView = inflater.inflate(R.layout.house_item_2, null);
			} else {
				contentView = inflater.inflate(R.layout.house_item, null);
			}
			viewHolder.image = (ImageView) contentView.findViewById(R.id.image);
			viewHolder.title = (TextView) contentView.findViewById(R.id.title);
			viewHolder.address = (TextView) contentView
					.findViewById(R.id.address);
			viewHolder.price = (TextView) contentView.findViewById(R.id.rent);
			
			// Sizing happens only here, on first inflation, and recycled rows keep these
			// dimensions.
			if (this.bitmapParam != null) {// 设置参数
				 viewHolder.image.getLayoutParams().height = this.bitmapParam.getHeight();//高
				 viewHolder.image.getLayoutParams().width = this.bitmapParam.getWidth();//宽   
			 }
			contentView.setTag(viewHolder);
			convertView = contentView;
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bitmapManager.displayImage(viewHolder.image, item.getImage());
		viewHolder.title.setText(item.getTitle());
		// The raw price goes through MathExtendUtil.formatDecimal and then
		// ResourceFormat.formatPrice before it fills the view with id rent. The address view shows
		// the district.
		String formatPrice = ResourceFormat.formatPrice(context, MathExtendUtil.formatDecimal(item.getPrice()));
		viewHolder.price.setText(formatPrice);
		viewHolder.address.setText(item.getDistrict());
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView address;
		TextView price;
	}
}
