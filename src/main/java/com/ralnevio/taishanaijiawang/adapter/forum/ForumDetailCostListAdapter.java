/*
 * Lists the cost items of an activity post, one row per ForumCostItem, with its count text and
 * cost text. One shared click listener, passed in at construction, serves every row. A row's tag
 * tells the listener which item was clicked.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.forum.ForumCostItem;

import java.util.List;

/**
 * 活动帖详情的费用列表：每行费用名称(人数)和金额；设了 itemClickListener 时行可点击，行的标签为该费用项。
 */
public class ForumDetailCostListAdapter extends BaseAdapter {
	private Context context;
	private List<ForumCostItem> costItems;
	private View.OnClickListener itemClickListener;

	public ForumDetailCostListAdapter(Context context, List<ForumCostItem> costItems, View.OnClickListener itemClickListener) {
		this.context = context;
		this.costItems = costItems;
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		return costItems == null ? 0 : costItems.size();
	}

	@Override
	public Object getItem(int position) {
		return costItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_detail_cost, parent, false);
		}
		ForumCostItem item = costItems.get(position);
		TextView count = (TextView) convertView.findViewById(R.id.forum_cost_item_count);
		TextView cost = (TextView) convertView.findViewById(R.id.forum_cost_item_cost);
		count.setText(item.getCount());
		cost.setText(item.getCost());
		// The row's tag is the bound item. The shared listener reads it with getTag(), because the
		// listener is not told the row's position.
		convertView.setTag(item);
		// The listener is set again on every bind because rows are recycled. If it was null at
		// construction, it is null here too.
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}
}
