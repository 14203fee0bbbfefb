/*
 * Shows product categories as an expandable list: each group row shows a category icon and title,
 * and its single child row is a grid of that category's sub-items. getGroupView stores the
 * parent's context, and getChildView uses it to inflate, so a child row is expected to be bound
 * after a group row. Each child bind builds a new FindShopMenuChildTypeAdapter for its category,
 * whose expanded state lives on the sub-item data rather than in the adapter.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.home.AppFindProductCategotyEntity;
import com.ralnevio.taishanaijiawang.view.MyGridView;

import java.util.List;

/**
 * 产品分类展示使用的Adapter
 * 
 */
public class FindShopMenuExpAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<AppFindProductCategotyEntity> categories;
	private BitmapManager bitmapManager = new BitmapManager();
	/**
	 * Cell width passed to every child grid adapter, which sets it on each grid cell's layout
	 * parameters.
	 */
	private int itemWidth;

	public FindShopMenuExpAdapter(List<AppFindProductCategotyEntity> categories,int itemWidth) {
		this.categories = categories;
		this.itemWidth = itemWidth;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the whole category, not a sub-item, because the one child row stands for the
		// category's entire grid.
		return this.categories.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_exp_find_shop_menu_child, parent, false);
			holder.gridView = (MyGridView) convertView
					.findViewById(R.id.find_shop_menu_grid);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// A fresh adapter on every bind means a recycled grid always shows the category at this
		// group position.
		FindShopMenuChildTypeAdapter adapter = new FindShopMenuChildTypeAdapter(
				this.categories.get(groupPosition), this.itemWidth);
		holder.gridView.setAdapter(adapter);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// 只有一项，但是实际会由MyGridView展示多项类型
		return this.categories.get(groupPosition).getSub() == null ? 0 : 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.categories.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null category list gives no groups; the other lookups assume a non-null list.
		return this.categories == null ? 0 : this.categories.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Captured here and reused by getChildView, which takes no context of its own.
			context = parent.getContext();
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_exp_find_shop_menu, parent, false);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.exp_group_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.exp_group_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppFindProductCategotyEntity category = this.categories
				.get(groupPosition);
		holder.title.setText(category.getTitle());
		this.bitmapManager.displayImage(holder.icon, category.getPic());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
	}

	static class ChildViewHolder {
		MyGridView gridView;
	}

}
