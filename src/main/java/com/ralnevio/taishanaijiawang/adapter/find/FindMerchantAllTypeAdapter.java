/*
 * Drives an expandable list of merchant categories in which each group row shows a category title
 * and icon. Its single child row holds a grid, built by FindMerchantAllTypeChildAdapter, that
 * lists that category's subcategories. The child adapter reports a picked subcategory through
 * onTypeChildItemSelected, which forwards it to the listener set with setOnTypeChildItemListener.
 * context is captured from the parent in getGroupView and reused by getChildView, so a group view
 * must be built before any child view.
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
import com.ralnevio.taishanaijiawang.data.find.MearchShopType;
import com.ralnevio.taishanaijiawang.data.find.MearchShopType.MearchShopChildType;
import com.ralnevio.taishanaijiawang.view.MyGridView;

import java.util.List;

public class FindMerchantAllTypeAdapter extends BaseExpandableListAdapter {
	/**
	 * Assigned on the first group inflation and null until then.
	 */
	private Context context;
	private BitmapManager bitmapManager = new BitmapManager();
	private OnTypeChildItemListener childItemListener;
	private List<MearchShopType> types;//分类

	public FindMerchantAllTypeAdapter(List<MearchShopType> types){
		this.types=types;
	}

	public void setOnTypeChildItemListener(OnTypeChildItemListener childItemListener) {
		this.childItemListener = childItemListener;
	}
	/**
	 * Does nothing when no listener has been set.
	 */
	public void onTypeChildItemSelected(MearchShopType type,MearchShopChildType child) {
		if (childItemListener != null) {
			childItemListener.onTypeChildItemClick(type,child);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return types.get(groupPosition).getSub().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();// 没有加载过
			// Uses the context that getGroupView has already stored.
			convertView = LayoutInflater.from(context).inflate(R.layout.find_mearchshop_normaltype_grod_item, parent,false);
			holder.gridView=(MyGridView) convertView.findViewById(R.id.find_mearchshop_normaltype_gridview);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();// 加载过
		}
		// A new child adapter is made on every bind, so whether a grid is expanded is read from
		// the model objects rather than kept in the adapter.
		FindMerchantAllTypeChildAdapter childAdapter = new FindMerchantAllTypeChildAdapter(this,types.get(groupPosition));
		holder.gridView.setAdapter(childAdapter);
		return convertView;
	}


	@Override
	public int getChildrenCount(int groupPosition) {
		// A group has one child row, the grid, whenever it has a subcategory list, even an empty
		// one; a null list gives zero children.
		return types.get(groupPosition).getSub()==null?0:1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return types.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return types==null?0:types.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			context=parent.getContext();
			holder = new ViewHolder();// 没有加载过
			convertView = LayoutInflater.from(context).inflate(R.layout.find_mearchshop_normaltype_item, parent,false);
			holder.icon = (ImageView) convertView.findViewById(R.id.find_mearchant_normaltype_item_text);
			holder.title = (TextView) convertView.findViewById(R.id.find_mearchant_normaltype_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();// 加载过
		}
		MearchShopType type = types.get(groupPosition);
		holder.title.setText(type.getTitle());
		bitmapManager.display(holder.icon, type.getPic());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
	
	
	static class ViewHolder {
		ImageView icon;
		TextView title;
	}
	
	static class ChildViewHolder {
		MyGridView gridView;
	}
	
	
	public interface OnTypeChildItemListener{
		/** 点击二级分类时回调 **/
		void onTypeChildItemClick(MearchShopType type,MearchShopChildType child);
		
	}

}
