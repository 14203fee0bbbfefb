package com.ralnevio.taishanaijiawang.adapter.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;

/**
 * Holds one row's views. Click handling is attached once here, not on every bind.
 */
public class FindMerchantDynamicAdapter$DynamicHolder extends RecyclerView.ViewHolder{
	TextView dateView;
	TextView titleView;
	ImageView imageView;
	TextView contentView;
	LinearLayout backgroundLayout;
	LinearLayout itemLayout;
	
	final FindMerchantDynamicAdapter adapter;
	
	public FindMerchantDynamicAdapter$DynamicHolder(FindMerchantDynamicAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		
		dateView = (TextView)view.findViewById(R.id.dateView);
		titleView = (TextView)view.findViewById(R.id.titleView);
		imageView = (ImageView)view.findViewById(R.id.imageView);
		contentView = (TextView)view.findViewById(R.id.contentView);
		itemLayout = (LinearLayout)view.findViewById(R.id.itemLayout);
		backgroundLayout = (LinearLayout)view.findViewById(R.id.backgroundLayout);
		
		// The listener is read only at creation. A row built before one is set stays without a
		// click listener.
		if(adapter.itemClickListener != null)
		{
			itemLayout.setOnClickListener(adapter.itemClickListener);
		}
	}

}
