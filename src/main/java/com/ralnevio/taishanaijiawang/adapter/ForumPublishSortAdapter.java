/*
 * Lists forum categories as labelled cells and marks the one at selectedIndex with a different
 * background drawable. The selection starts at index 0, so the first category is highlighted until
 * setSelectedIndex is called.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class ForumPublishSortAdapter extends BaseAdapter{

	Context context;

	private List<AppForumCategoryEntity> categories;
	private int selectedIndex = 0;

	public ForumPublishSortAdapter(Context context,List<AppForumCategoryEntity> categories){
		this.context = context;
		this.categories = categories;
	}
	
	public void setSelectedIndex(int selectedIndex) {
		// Only stores the index. The highlight moves on the next getView calls, e.g. after
		// notifyDataSetChanged. An index outside 0 to count-1 highlights no cell.
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return categories==null?0:categories.size();
	}

	@Override
	public Object getItem(int arg0) {
		return categories==null?null:categories.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		if(arg1==null)
		{
			arg1 = LayoutInflater.from(context).inflate(R.layout.gridview_forumcategory_item,null);
		}
		TextView sortText = ViewHolder.findViewCached(arg1, R.id.category_name);
		// Both branches set the background because views are reused. Otherwise a recycled cell
		// could keep the selected look.
		if(selectedIndex==position) {
			sortText.setBackgroundResource(R.drawable.forum_category_item_bg_selected);
		} else {
			sortText.setBackgroundResource(R.drawable.forum_category_item_bg);
		}
		// The label is each category's title. No null check is needed here, because getCount
		// returns 0 when the list is null.
		sortText.setText(categories.get(position).getTitle());
		
		return arg1;
	}

	
}
