package com.ralnevio.taishanaijiawang.activity.forum;

import com.ralnevio.taishanaijiawang.listener.FourmBannedItemListener;

/**
 * Unban action for one row. Flag 0 means lift the ban.
 */
class ForumBannedListActivity$1 implements FourmBannedItemListener {

	final ForumBannedListActivity activity;


	ForumBannedListActivity$1(ForumBannedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBannedItemSelected(int position) {
		// The position is kept so the reply handler knows which row to drop.
		activity.mPosition = position;
		activity.adminForBid((activity.bannedListBeanList.get(position).userid),0);
	}
}
