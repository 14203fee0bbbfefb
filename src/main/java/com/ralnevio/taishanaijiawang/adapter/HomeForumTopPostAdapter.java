/*
 * Shows forum post titles, one row each, and reports row taps to an optional OnItemListener as the
 * row position. Every getView call inflates a fresh row and ignores convertView. Click handling is
 * wired into a row only if a listener is already set when that row is built.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;

import java.util.List;

public class HomeForumTopPostAdapter extends BaseAdapter implements
		OnClickListener {

	private LayoutInflater inflate;
	private List<ForumBBsListBean> bbsList;
	private Context context;

	public HomeForumTopPostAdapter(Context context, List<ForumBBsListBean> bbsList) {
		this.inflate = LayoutInflater.from(context);
		this.context = context;
		this.bbsList = bbsList;
	}

	private OnItemListener onItemListener;

	public void setOnItemListener(OnItemListener onItemListener) {
		this.onItemListener = onItemListener;
	}

	@Override
	public int getCount() {
		return bbsList == null ? 0 : bbsList.size();
	}

	@Override
	public Object getItem(int position) {
		return bbsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumBBsListBean item = bbsList.get(position);
		convertView = inflate.inflate(R.layout.adapter_home_forum_topposts,
				null);

		TextView tAuthor = (TextView) convertView.findViewById(R.id.item_title);

		LinearLayout rootLayout = (LinearLayout) convertView
				.findViewById(R.id.root_layout);

		// The listener is checked at bind time, so rows built before setOnItemListener stay
		// unclickable until they are rebuilt. The position is stored as an Integer tag on the root
		// layout and read back in onClick.
		if (onItemListener != null) {
			rootLayout.setTag(Integer.valueOf(position));
			rootLayout.setOnClickListener(this);
		}

		tAuthor.setText(item.title);

		return convertView;

	}

	@Override
	public void onClick(View v) {
		// The tag and the click listener are set together, so this cast and the listener call only
		// run on rows that have both.
		int position = (Integer) v.getTag();
		onItemListener.onItemClick(position);

	}

	// =======================回调监听=======================
	public static interface OnItemListener {

		/**
		 * Receives the 0-based index of the tapped row in bbsList.
		 */
		public void onItemClick(int position);
	}

}
