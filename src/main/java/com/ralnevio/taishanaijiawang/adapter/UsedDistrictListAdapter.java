/*
 * Shows one TextView per district with its name, reusing a recycled row when the list supplies
 * one. A null list is treated as empty: getCount returns 0 and getItem returns null.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.home.AppUsedDistrictEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class UsedDistrictListAdapter extends BaseAdapter{
	
	private Context context;
	private List<AppUsedDistrictEntity> districts;
	
	private LayoutInflater inflater;
	
	public UsedDistrictListAdapter(Context context,List<AppUsedDistrictEntity> districts){
		this.context = context;
		this.districts = districts;
		
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return districts == null ? 0 : districts.size();
	}

	@Override
	public Object getItem(int position) {
		return districts == null ? null : districts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A layout is inflated only when no recycled view is passed in.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.activity_city_list_item, parent, false);
		}
		
		TextView city = ViewHolder.findViewCached(convertView, R.id.cityTextView);
		// The name is overwritten on every bind, so recycled rows never show a stale district.
		city.setText(districts.get(position).getName());
		
		return convertView;
	}

}
