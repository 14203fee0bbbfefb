/*
 * Single-choice popup list of sport tags. Each row shows a title, and the row at selectedIndex
 * shows a check icon in the app color while the others hide it and use c3. setSelectedIndex
 * redraws the list so the highlight moves at once.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.CommonPopItem;

import java.util.List;

public class ForumSportTagApdater extends BaseAdapter {
	private List<CommonPopItem> items;
	/**
	 * Starts at 0, so the first row is highlighted until a selection is set; an index outside the
	 * list highlights no row.
	 */
	private int selectedIndex = 0;

	public ForumSportTagApdater(List<CommonPopItem> items) {
		this.items = items;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.forum_pop_list_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.iv_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(items.get(position).getTitle());
		// Both branches set visibility and color because a recycled row may carry the other state.
		if (selectedIndex == position) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.title.setTextColor(parent.getContext().getResources()
					.getColor(R.color.app_color));
		} else {
			holder.checkIcon.setVisibility(View.GONE);
			holder.title.setTextColor(parent.getContext().getResources()
					.getColor(R.color.c3));
		}
		return convertView;
	}

	final class ViewHolder {
		TextView title;
		ImageView checkIcon;
	}
}
