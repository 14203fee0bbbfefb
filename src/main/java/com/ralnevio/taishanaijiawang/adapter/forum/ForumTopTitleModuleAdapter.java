/*
 * Shows horizontal category titles in a RecyclerView. Each cell is itemWidth pixels wide. The cell
 * at selectedPosition shows its title as selected and its underline as visible. A tap only reports
 * the position to the listener. The caller must call setSelectedPosition itself to move the
 * highlight.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.listener.ForumTitleItemCickListener;

import java.util.List;

/**
 * 论坛首页横向版块标题栏：每项宽 itemWidth，选中项高亮，点击报告位置。
 */
public class ForumTopTitleModuleAdapter extends RecyclerView.Adapter<ForumTopTitleModuleAdapter.TitleHolder> {
	private List<AppForumCategoryEntity> categoryList;
	private int itemWidth;
	/**
	 * Starts at 0, so the first title is highlighted until the caller changes it.
	 */
	private int selectedPosition = 0;
	private ForumTitleItemCickListener itemClickListener;

	public ForumTopTitleModuleAdapter(List<AppForumCategoryEntity> categoryList, int itemWidth) {
		this.categoryList = categoryList;
		this.itemWidth = itemWidth;
	}

	public void setItemClickListener(ForumTitleItemCickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		// Rebinds every item, because the old highlighted item has to be cleared as well.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return categoryList == null ? 0 : categoryList.size();
	}

	@Override
	public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_top_title_module_item, parent, false);
		// The width is fixed once, when the holder is created, because every cell has the same
		// width.
		view.getLayoutParams().width = itemWidth;
		return new TitleHolder(view);
	}

	@Override
	public void onBindViewHolder(TitleHolder holder, final int position) {
		holder.title.setText(categoryList.get(position).getTitle());
		holder.title.setSelected(position == selectedPosition);
		// INVISIBLE rather than GONE keeps the space for the underline, so cells keep the same
		// height whether selected or not.
		holder.line.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// Reports the position captured at bind time. If items are inserted or removed
					// without a full rebind, this position can differ from the item's current
					// position.
					itemClickListener.onTitleItemClick(position);
				}
			}
		});
	}

	static class TitleHolder extends RecyclerView.ViewHolder {
		TextView title;
		View line;

		TitleHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.forum_top_title_item_tv);
			line = view.findViewById(R.id.forum_top_title_item_line);
		}
	}
}
