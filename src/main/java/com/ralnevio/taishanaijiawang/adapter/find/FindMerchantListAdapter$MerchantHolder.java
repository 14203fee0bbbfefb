package com.ralnevio.taishanaijiawang.adapter.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;

/**
 * Holds one merchant row's views. The shared click listener is attached once, at creation.
 */
public class FindMerchantListAdapter$MerchantHolder extends RecyclerView.ViewHolder {
	ImageView logoView;
	ImageView levelView;
	TextView nameView;
	TextView discountView;
	TextView perCostView;
	RatingBar ratingBar;
	TextView addressView;
	TextView distanceView;
	ImageView closeView;
	LinearLayout infoLayout;
	
	/**
	 * When all three promotion layouts are gone, bind also hides the divider and infoLayout.
	 */
	LinearLayout deductLayout;
	LinearLayout giveLayout;
	LinearLayout returnLayout;
	
	TextView deductText;
	TextView giveText;
	TextView returnText;
	
	LinearLayout itemLayout;
	View divider;
	
	final FindMerchantListAdapter adapter;
	
	public FindMerchantListAdapter$MerchantHolder(FindMerchantListAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		
		logoView = (ImageView)view.findViewById(R.id.logoView);
		levelView = (ImageView)view.findViewById(R.id.levelView);
		nameView = (TextView)view.findViewById(R.id.nameView);
		discountView = (TextView)view.findViewById(R.id.discountView);
		perCostView = (TextView)view.findViewById(R.id.perCostView);
		ratingBar = (RatingBar)view.findViewById(R.id.ratingBar);
		addressView = (TextView)view.findViewById(R.id.addressView);
		distanceView = (TextView)view.findViewById(R.id.distanceView);
		closeView = (ImageView)view.findViewById(R.id.closeView);
		infoLayout = (LinearLayout)view.findViewById(R.id.infoLayout);
		deductLayout = (LinearLayout)view.findViewById(R.id.deductLayout);
		giveLayout = (LinearLayout)view.findViewById(R.id.giveLayout);
		returnLayout = (LinearLayout)view.findViewById(R.id.returnLayout);
		deductText = (TextView)view.findViewById(R.id.deductText);
		giveText = (TextView)view.findViewById(R.id.giveText);
		returnText = (TextView)view.findViewById(R.id.returnText);
		itemLayout = (LinearLayout)view.findViewById(R.id.itemLayout);
		divider = (View)view.findViewById(R.id.divider);
		
		// itemClickListener is assigned when the adapter is constructed, so every row gets the
		// same non-null listener.
		itemLayout.setOnClickListener(adapter.itemClickListener);
	}
}
