/*
 * Shows a single-choice list of categories, where only the row at the selected index shows the
 * check image. The selection is kept as an index in the adapter, not in the entities.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;

import java.util.List;

/**
 * 活动分类单选列表：只有选中的一行显示勾选图标。
 */
public class ForumSportTypeAdapter extends BaseAdapter {
	private List<AppForumCategoryEntity> categoryList;
	/**
	 * Defaults to 0, so the first row is checked until setSelectedPosition is called.
	 */
	private int selected;

	public ForumSportTypeAdapter(List<AppForumCategoryEntity> categoryList) {
		this.categoryList = categoryList;
	}

	/**
	 * The index is not checked against the list. An index outside the list, such as -1, simply
	 * leaves every row unchecked.
	 */
	public void setSelectedPosition(int selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return categoryList == null ? 0 : categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View container, ViewGroup parent) {
		if (container == null) {
			// Uses the parent's context, because this adapter holds no Context of its own.
			container = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_post_type_screen, parent, false);
		}
		TextView textView = (TextView) container.findViewById(R.id.item_forum_simple_text);
		ImageView imageView = (ImageView) container.findViewById(R.id.item_forum_simple_image);
		textView.setText(categoryList.get(position).getTitle());
		// Both states are set on every bind so that a recycled row never keeps a stale check mark.
		imageView.setVisibility(selected == position ? View.VISIBLE : View.GONE);
		return container;
	}
}
