/*
 * Shows the users who joined an activity post. Each row has an avatar and a nickname. The caller
 * supplies the user list and a BitmapParam, which sets the avatar size. Rows come from
 * item_forum_detail_join_user and are reused through convertView. Every bind resets all content,
 * so a recycled row never shows the previous user.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.forum.ForumJoinUserEntity;

import java.util.List;

/**
 * 活动帖详情的报名用户横向列表：头像（大小为 bitmapParam）和昵称。
 */
public class ForumDetailAcctUserListAdapter extends BaseAdapter {
	private Context context;
	private List<ForumJoinUserEntity> users;
	private BitmapParam bitmapParam;
	/**
	 * Each adapter has its own loader, which loads the avatars of this list only.
	 */
	private BitmapManager imageLoader = new BitmapManager();

	public ForumDetailAcctUserListAdapter(Context context, List<ForumJoinUserEntity> users, BitmapParam bitmapParam) {
		this.context = context;
		this.users = users;
		this.bitmapParam = bitmapParam;
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is inflated only when the list has no recycled row to offer. A reused row
		// keeps its views and just gets new data.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_detail_join_user, parent, false);
		}
		ForumJoinUserEntity user = users.get(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.forum_join_user_head);
		TextView name = (TextView) convertView.findViewById(R.id.forum_join_user_name);
		// Both the width and the height come from bitmapParam.getWidth(), so the avatar is always
		// a square. For example, a width of 120 gives a 120x120 avatar. bitmapParam must not be
		// null here.
		head.getLayoutParams().width = bitmapParam.getWidth();
		head.getLayoutParams().height = bitmapParam.getWidth();
		imageLoader.loadHeadImage(head, user.getHeadimage());
		name.setText(user.getNickname());
		return convertView;
	}
}
