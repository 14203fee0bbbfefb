/*
 * Backs a grid of filter options where at most one option is highlighted with a blue rounded
 * background and white text, and the others are gray. setSelectedPosition moves the highlight and
 * redraws the list. getSelectedPosition returns -1 when nothing is chosen, so callers can tell
 * that no filter is applied.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.find.ProductConditionScreenEntity;

import java.util.List;

public class ProductConditinScreenItemAdapter extends BaseAdapter {

	private List<ProductConditionScreenEntity> items;
	/**
	 * -1 matches no row, so every option starts unhighlighted.
	 */
	private int selectedPosition = -1;
	
	public ProductConditinScreenItemAdapter(
			List<ProductConditionScreenEntity> items) {
		super();
		this.items = items;
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is never reused, so nothing from an
		// earlier row carries over into this one.
		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.productcondition_screen_screen_item, parent, false);
		TextView title= (TextView) convertView.findViewById(R.id.screen_itme);
		title.setText(items.get(position).getFullName());
		if (position == selectedPosition) {
			title.setBackgroundResource(R.drawable.shape_blue_solid_corner_5);
			title.setTextColor(parent.getContext().getResources().getColor(android.R.color.white));
		} else {
			title.setBackgroundResource(R.drawable.shape_gray_solid_corner_5);
			title.setTextColor(parent.getContext().getResources().getColor(R.color.content_color));
		}
		return convertView;
	}

}
