/*
 * Binds AppHouseEquipmentEntity items into grid elements showing a name and an icon, and switches
 * color and picture by each entity's flag. A cell is inflated once. Its child views are fetched
 * through ViewHolder.findViewCached each time getView runs.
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
import com.ralnevio.taishanaijiawang.data.home.AppHouseEquipmentEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class HouseEquipmentAdapter extends BaseAdapter {

	private List<AppHouseEquipmentEntity> entities;
	private Context context;
	private BitmapManager bitmapManager = new BitmapManager();

	public HouseEquipmentAdapter(Context context,
			List<AppHouseEquipmentEntity> entities) {
		this.context = context;
		this.entities = entities;
	}

	public AppHouseEquipmentEntity getEntity(int index) {
		// Returns null when no list was given. An index outside a non-null list still throws from
		// List.get.
		return entities == null ? null : entities.get(index);
	}

	@Override
	public int getCount() {
		return entities.size() == 0 ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppHouseEquipmentEntity entity = entities.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.house_equipment_grid_element, null);
		}
		TextView ui_equipment_title = ViewHolder.findViewCached(convertView,
				R.id.ui_equipment_name);
		ImageView ui_equipment_icon = ViewHolder.findViewCached(convertView,
				R.id.ui_equipment_icon);

		String title = entity.getTitle();
		// When Constant.appType is 61, a title equal to 地铁 after trimming is shown as 火车. Every
		// other title, including null, passes through unchanged.
		if (Constant.appType == 61) {
			title = title != null && "地铁".equals(title.trim()) ? "火车" : title;
		}
		ui_equipment_title.setText(title);
		// Only the exact string "1" selects picture1 and the highlight color. A null flag or any
		// other value selects picture0 and the normal color.
		if (entity.getFlag() != null && entity.getFlag().equals("1")) {
			ui_equipment_title.setTextColor(context.getResources().getColor(
					R.color.equipment_text_highlight));
			bitmapManager.displayImage(ui_equipment_icon, entity.getPicture1());
		} else {
			ui_equipment_title.setTextColor(context.getResources().getColor(
					R.color.equipment_text_normal));
			bitmapManager.displayImage(ui_equipment_icon, entity.getPicture0());
		}
		return convertView;
	}
}
