/*
 * Builds one page per ad in adList, each a new ForumMainModule2Fragment that receives its ad under
 * AD_TYPE. FragmentStatePagerAdapter may destroy fragments that are off screen and call getItem
 * again later, so each page is built from its arguments alone.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralnevio.taishanaijiawang.activity.forum.ForumMainModule2Fragment;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsOneBean;

import java.util.List;

/**
 * 论坛首页轮播广告：每条广告一页 ForumMainModule2Fragment，广告作为参数 AD_TYPE 传入。
 */
public class ForumMainAdAdapter extends FragmentStatePagerAdapter {
	private List<ForumBBsOneBean> adList;

	public ForumMainAdAdapter(FragmentManager fm, List<ForumBBsOneBean> adList) {
		super(fm);
		this.adList = adList;
	}

	@Override
	public int getCount() {
		return adList == null ? 0 : adList.size();
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is created on every call, and the ad reaches it only through its
		// arguments.
		ForumMainModule2Fragment fragment = new ForumMainModule2Fragment();
		Bundle args = new Bundle();
		// putSerializable requires ForumBBsOneBean to be Serializable, so the ad can survive saved
		// state.
		args.putSerializable(ForumMainModule2Fragment.AD_TYPE, adList.get(position));
		fragment.setArguments(args);
		return fragment;
	}
}
