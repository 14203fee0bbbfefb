/*
 * Supplies the pages of a merchant details pager, creating each page fragment on first request and
 * keeping it in a field so later requests return the same instance. Each new fragment gets an
 * empty Bundle from onBundle as its arguments. The merchant bean passed to the constructor is
 * stored in mMerchantBean.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.activity.find.FindMerchantDynamicActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantIntroduceFragment;
import com.ralnevio.taishanaijiawang.activity.find.FindShopMenuFragment;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.data.find.FindBusinessShop;

/**商家详情页面滑动适配器**/
public class FindMerchantDetailsAdapter extends FragmentStatePagerAdapter {
	private FindBusinessShop mMerchantBean;//商家信息
	
	private FindMerchantIntroduceFragment introduceFragment=null;//商家简介
	private FindShopMenuFragment menuFragment=null;//商家菜单
	private FindMerchantDynamicActivity dynamicFragment=null;//商家动态
	
	public FindMerchantDetailsAdapter(FragmentManager fm,FindBusinessShop mMerchantBean) {
		super(fm);
		this.mMerchantBean=mMerchantBean;
	}
	
	private Bundle onBundle() {
		return new Bundle();
	}
	
	/**
	 * The empty body skips the superclass's removal and state saving, so fragments stay in the
	 * FragmentManager after their page leaves the screen.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {  
	}
 
	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment=null;
		// Position 0 maps to FindMerchantIntroduceFragment and position 1 to FindShopMenuFragment,
		// each built once and then reused.
		if(position==0){
			if(introduceFragment==null){
				introduceFragment= new FindMerchantIntroduceFragment();
				introduceFragment.setArguments(onBundle());
			}
			fragment=introduceFragment; 
		}else if(position==1){
			if(menuFragment==null){
				menuFragment= new FindShopMenuFragment();
				menuFragment.setArguments(onBundle());
			}
			fragment=menuFragment; 
		}
		return fragment;
	}
	
}
