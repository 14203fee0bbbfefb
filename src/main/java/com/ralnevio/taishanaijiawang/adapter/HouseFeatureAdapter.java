/*
 * Binds HouseEquipmentBean features into equipment grid elements, showing each name and picture
 * and styling it by whether the house has that feature. A cell is inflated once. Its child views
 * are fetched through ViewHolder.findViewCached on each getView.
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
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.house.HouseEquipmentBean;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

/**
 * 房屋特色适配器
 */
public class HouseFeatureAdapter extends BaseAdapter {

	private List<HouseEquipmentBean> beans;
	private Context context;
	private BitmapManager bitmapManager = new BitmapManager();

	public HouseFeatureAdapter(Context context, List<HouseEquipmentBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	public HouseEquipmentBean getBean(int index) {
		// Returns null when no list was given; otherwise List.get's bounds rules apply.
		return beans == null ? null : beans.get(index);
	}

	@Override
	public int getCount() {
		return beans.size() == 0 ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseEquipmentBean bean = beans.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.house_equipment_grid_element, null);
		}
		TextView ui_equipment_title = ViewHolder.findViewCached(convertView,
				R.id.ui_equipment_name);
		ImageView ui_equipment_icon = ViewHolder.findViewCached(convertView,
				R.id.ui_equipment_icon);
		// The line view is the marker that separates absent features from present ones.
		View lineView = ViewHolder.findViewCached(convertView, R.id.line);

		String title = bean.getName();
		// When Constant.appType is 61, a trimmed name of 地铁 is displayed as 火车, and other names
		// are left as they are.
		if (Constant.appType == 61) {
			title = title != null && "地铁".equals(title.trim()) ? "火车" : title;
		}
		ui_equipment_title.setText(title);
		bitmapManager.displayImage(ui_equipment_icon, bean.getPicture());

		// 设置是否有此属性
		if (bean.getFlag().equals("0")) {
			// Flag "0" marks a feature the house lacks, shown in the normal color with the line
			// visible. Any other value, such as "1", gets the active color and hides the line.
			// getFlag() must be non-null because equals is called on it.
			ui_equipment_title.setTextColor(context.getResources().getColor(
					R.color.equipment_text_normal));
			lineView.setVisibility(View.VISIBLE);
		} else {
			ui_equipment_title.setTextColor(context.getResources().getColor(
					R.color.equipment_text_active));
			lineView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
