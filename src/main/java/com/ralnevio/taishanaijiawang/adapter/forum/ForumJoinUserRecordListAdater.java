/*
 * Lists the users who signed up for an activity, showing each one's nickname and mobile number.
 * The avatar and the phone views each carry the row's bean as a tag. Both click on the single
 * listener set through setItemClickListener. That listener tells the two apart by view id and
 * reads the bean from the tag each view uses. Set the listener before the rows are bound.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.forum.ForumJoinUserListBean;

import java.util.List;

/**
 * 活动报名用户列表：昵称和手机号。头像带 R.color.transparent 标签、电话按钮带默认标签保存该行数据，
 * 点击交给 itemClickListener（报名记录页的 widgetClick 按 id 区分）。
 */
public class ForumJoinUserRecordListAdater extends BaseAdapter {
	/**
	 * Used only to get a Context for inflating rows.
	 */
	private ListView listView;
	private List<ForumJoinUserListBean> items;
	private View.OnClickListener itemClickListener;

	public ForumJoinUserRecordListAdater(ListView listView, List<ForumJoinUserListBean> items) {
		this.listView = listView;
		this.items = items;
	}

	/**
	 * Replaces the list reference instead of copying it, then redraws. Passing null empties the
	 * list.
	 */
	public void setData(List<ForumJoinUserListBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row keeps its old views, and only the data below is bound again.
			convertView = LayoutInflater.from(listView.getContext()).inflate(R.layout.item_forum_join_user_record, parent, false);
		}
		ForumJoinUserListBean bean = items.get(position);
		View headImg = convertView.findViewById(R.id.forum_join_user_record_headimg);
		TextView nickname = (TextView) convertView.findViewById(R.id.forum_join_user_item_name);
		TextView phone = (TextView) convertView.findViewById(R.id.forum_join_user_item_phone);
		nickname.setText(bean.getNickname());
		phone.setText(bean.getMobile());
		// The avatar's bean is stored under the key R.color.transparent, not the plain tag. The
		// click listener must read it with getTag(R.color.transparent).
		headImg.setTag(R.color.transparent, bean);
		// The phone view uses the plain tag, so the listener reads it with getTag().
		phone.setTag(bean);
		// Both views get the listener on every bind. If setItemClickListener was called after rows
		// were bound, rows pick up the new listener only when they are bound again.
		headImg.setOnClickListener(itemClickListener);
		phone.setOnClickListener(itemClickListener);
		return convertView;
	}
}
