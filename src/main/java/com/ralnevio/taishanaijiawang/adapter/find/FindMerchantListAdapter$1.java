package com.ralnevio.taishanaijiawang.adapter.find;

import android.os.Bundle;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

class FindMerchantListAdapter$1 implements View.OnClickListener {
	final FindMerchantListAdapter adapter;
	
	FindMerchantListAdapter$1(FindMerchantListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		int position = (Integer)v.getTag();
		
		Bundle extras = new Bundle();
		extras.putString("merchant_id", adapter.merchants.get(position).shopid);
		IntentUtils.startActivityWithExtras(adapter.context, FindMerchantMainActivity.class, extras);
	}
}
