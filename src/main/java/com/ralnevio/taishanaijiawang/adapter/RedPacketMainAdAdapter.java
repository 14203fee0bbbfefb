/*
 * Pager adapter that builds one RedPacketAdFragment per planned red packet. Each fragment gets the
 * main activity through its constructor and its plan through the arguments Bundle.
 * FragmentStatePagerAdapter calls getItem only for pages it has to create, and each call builds a
 * new fragment.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralnevio.taishanaijiawang.activity.RedPacketMainActivity;
import com.ralnevio.taishanaijiawang.activity.fragment.RedPacketAdFragment;
import com.ralnevio.taishanaijiawang.data.red.RedPlannedEntity;

import java.util.List;

/**
 * 红包首页顶部的即将开抢红包：每条计划一页 RedPacketAdFragment，计划作为参数 "planned" 传入。
 */
public class RedPacketMainAdAdapter extends FragmentStatePagerAdapter {
	private List<RedPlannedEntity> planList;
	private RedPacketMainActivity activity;

	public RedPacketMainAdAdapter(FragmentManager fm, List<RedPlannedEntity> planList, RedPacketMainActivity activity) {
		super(fm);
		this.planList = planList;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages, so getItem is never asked for a position and planList.get
		// is never reached.
		return planList == null ? 0 : planList.size();
	}

	@Override
	public Fragment getItem(int position) {
		RedPacketAdFragment fragment = new RedPacketAdFragment(activity);
		Bundle args = new Bundle();
		args.putSerializable("planned", planList.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	/** 列表变化后重建各页 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
