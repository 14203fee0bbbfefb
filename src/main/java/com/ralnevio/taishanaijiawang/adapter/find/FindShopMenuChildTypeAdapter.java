/*
 * Fills a grid with one category's sub-items and collapses a long list to nine cells, the last of
 * which reads 更多. The constructor picks the visible list, getView draws each cell and tags its
 * title with its sub-item, and onClick either expands the grid or opens the shop list for that
 * sub-item. Expansion is recorded by the isMore flag on the ninth sub-item itself, so an adapter
 * rebuilt over the same category objects starts out expanded.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.FindShopListActivity;
import com.ralnevio.taishanaijiawang.data.home.AppFindProductCategotyEntity;
import com.ralnevio.taishanaijiawang.data.home.AppFindProductCategotyEntity.ProductCategotySub;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class FindShopMenuChildTypeAdapter extends BaseAdapter implements
		OnClickListener {
	private Context context;
	private AppFindProductCategotyEntity category;
	/**
	 * allSubs is the category's full list; displaySubs is either a nine-item copy or all subs, and
	 * stays null when the category has no subs, which getCount reports as zero.
	 */
	private List<ProductCategotySub> allSubs;
	private List<ProductCategotySub> displaySubs;
	private int itemWidth;

	public FindShopMenuChildTypeAdapter(AppFindProductCategotyEntity category,
			int itemWidth) {
		this.category = category;
		this.itemWidth = itemWidth;

		allSubs = this.category.getSub();
		// Example: 12 subs with none flagged gives the first nine; 9 subs, or 12 whose ninth is
		// already flagged, gives all of them.
		if (allSubs != null && allSubs.size() > 9 && !allSubs.get(8).isMore) {
			// 初始默认显示9个
			displaySubs = new ArrayList<ProductCategotySub>();
			for (int i = 0; i < 9; i++) {
				displaySubs.add(this.category.getSub().get(i));
			}
		} else if (allSubs != null) {
			displaySubs = new ArrayList<ProductCategotySub>();
			displaySubs.addAll(allSubs);
		}
	}

	/**
	 * 显示全部数据
	 */
	public void showAllItems() {
		// Needs at least nine subs. Flags index 8 through both the category and allSubs before
		// swapping in the full list, so the next getView no longer draws the 更多 cell and a later
		// constructor sees the flag.
		this.category.getSub().get(8).setIsMore(true);
		this.allSubs.get(8).setIsMore(true);
		displaySubs = this.category.getSub();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.displaySubs == null ? 0 : this.displaySubs.size();
	}

	@Override
	public Object getItem(int position) {
		return this.displaySubs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// The context comes from the parent on first inflation; later binds and onClick reuse
			// this stored value.
			context = parent.getContext();
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_find_shop_menu, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.title.setBackgroundColor(context.getResources().getColor(
					android.R.color.white));
			holder.divider = convertView.findViewById(R.id.right_divider);
			holder.highlight = convertView.findViewById(R.id.row_highlight_flag);
			convertView.getLayoutParams().width = itemWidth;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The 更多 label replaces the ninth item's own title only while collapsed: nine shown, more
		// than nine exist, and that item is not flagged.
		if (this.displaySubs.size() == 9 && position == 8
				&& allSubs.size() > 9
				&& !this.displaySubs.get(position).isMore) {
			holder.title.setText("更多");
			holder.title.setTextColor(context.getResources().getColor(
					R.color.label_text_color));
		} else {
			holder.title.setText(this.displaySubs.get(position).getTitle());
			holder.title.setTextColor(context.getResources().getColor(
					R.color.pc_title_color));
		}
		holder.title.setTag(R.id.tag_obj,this.displaySubs.get(position));
		holder.title.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		ProductCategotySub item = (ProductCategotySub) v.getTag(R.id.tag_obj);
		// A sub without isMore expands the grid when more than nine exist. Any other sub opens
		// the shop list for its parent id and id.
		if(!item.isMore() && allSubs.size() > 9){
			showAllItems();
		}else{
			Bundle bundle = new Bundle();
			bundle.putInt("PRODUCT_TYPE_ID", Integer.valueOf(item.getParent_id()));
			bundle.putInt("PRODUCT_SUB_TYPE_ID", Integer.valueOf(item.getId()));
			IntentUtils.startActivity(context,FindShopListActivity.class, bundle);
		}
	}

	static class ViewHolder {
		TextView title;
		View divider;
		View highlight;
	}
}
