/*
 * Lists provinces in the item_select_address row layout, showing only each province's full name.
 * The list must be non-null because getCount reads its size directly.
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
import com.ralnevio.taishanaijiawang.data.ProviceBean;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class ProviceListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<ProviceBean> proviceList;
	
	public ProviceListAdapter(Context context, List<ProviceBean> proviceList) {
		this.context = context;
		this.proviceList = proviceList;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return proviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return proviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; recycled rows are rebound in place.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_select_address, parent, false);
		}
		
		TextView tvAddressType = (TextView) ViewHolder.findViewCached(convertView, R.id.tv_address_type);
		ImageView ivSelect = (ImageView) ViewHolder.findViewCached(convertView, R.id.iv_select);
		// The selection mark from the shared layout is hidden on every bind, so no province row
		// ever shows it.
		ivSelect.setVisibility(View.GONE);
		tvAddressType.setText(proviceList.get(position).getFullname());
		
		return convertView;
	}

}
