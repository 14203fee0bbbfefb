/*
 * Supplies merchant category names to an AdapterView and highlights at most one of them.
 * setSelectedPosition stores the chosen index and asks for a redraw. getView then compares each
 * row's position with that index to choose the selected or unselected background and text color.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.home.AppShopCategoryEntity;

import java.util.List;

public class FindMerchantTypeAdapter extends BaseAdapter{
	
	private List<AppShopCategoryEntity> categories;
	private Context context;
	
	public FindMerchantTypeAdapter(Context context, List<AppShopCategoryEntity> categories)
	{
		this.context = context;
		this.categories = categories;
	}
	

	/**
	 * -1 matches no row, so no category is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	
	public void setSelectedPosition(int selectedPosition)
	{
		this.selectedPosition = selectedPosition;
		// The redraw lets rows already on screen pick up the new highlight.
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewGroup parentView = parent;
		LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
		// A new row is inflated on every call, using the parent's context; the colors below come
		// from the constructor's context.
		View rootView = inflater.inflate(R.layout.layout_find_merchant_type_item, parent, false);
		TextView nameView = (TextView)rootView.findViewById(R.id.merchant_type_name_tv);
		nameView.setText(categories.get(position).getTitle());
		
		if(position == selectedPosition)
		{
			nameView.setBackgroundResource(R.drawable.find_merchant_type_selected);
			nameView.setTextColor(context.getResources().getColor(android.R.color.white));
		}
		else
		{
			nameView.setBackgroundResource(R.drawable.find_merchant_type_unselected);
			nameView.setTextColor(context.getResources().getColor(R.color.text_black));
		}
		
		return rootView;
	}

}
