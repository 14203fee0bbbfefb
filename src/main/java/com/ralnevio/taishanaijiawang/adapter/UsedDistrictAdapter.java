/*
 * Lists district names and highlights the one at selectedPosition with a visible check icon and
 * green text; every other row gets gray text and no icon. A position of -1, or any value outside
 * the list, highlights nothing.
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
import com.ralnevio.taishanaijiawang.data.home.AppUsedDistrictEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class UsedDistrictAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<AppUsedDistrictEntity> districts;

	/**
	 * The selection is set only by the constructor, so this adapter never changes which row is
	 * marked.
	 */
	private int selectedPosition = -1;

	public UsedDistrictAdapter(Context context,
			List<AppUsedDistrictEntity> districts, int selectedPosition) {
		this.context = context;
		this.districts = districts;
		this.selectedPosition = selectedPosition;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return districts == null ? 0 : districts.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list returns null here, and getCount reports zero rows.
		return districts == null ? null : districts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_city_item, parent,
					false);
		}

		TextView cityName = ViewHolder.findViewCached(convertView, R.id.city_name);
		ImageView select = ViewHolder.findViewCached(convertView, R.id.city_select);
		cityName.setText(districts.get(position).getName());

		// Both branches set the icon and color, so a recycled row never keeps an earlier
		// highlight.
		if (selectedPosition == position) {
			select.setVisibility(View.VISIBLE);
			cityName.setTextColor(context.getResources().getColor(R.color.global_color_green));
		} else {
			select.setVisibility(View.GONE);
			cityName.setTextColor(context.getResources().getColor(
					R.color.global_color_light_gray));
		}
		return convertView;
	}

}
