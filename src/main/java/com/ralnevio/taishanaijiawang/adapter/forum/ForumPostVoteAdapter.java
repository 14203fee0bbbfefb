/*
 * Shows vote choices as fixed-size square thumbnails, each with its vote count underneath. The
 * caller passes the edge length in pixels at construction and the list through setChoices. getView
 * inflates a row once, sizes its image to imageSize and keeps the views in a ViewHolder tag, so
 * recycled rows skip the lookups.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.forum.ForumVoteChoicesEntity;

import java.util.List;

public class ForumPostVoteAdapter extends BaseAdapter {
	private Context context;
	private List<ForumVoteChoicesEntity> choices;
	/**
	 * One loader per adapter, reused for every row's thumbnail.
	 */
	private BitmapManager bitmapManager = new BitmapManager();
	private int imageSize;

	public ForumPostVoteAdapter(Context context, int imageSize) {
		this.context = context;
		this.imageSize = imageSize;
	}

	public void setChoices(List<ForumVoteChoicesEntity> choices) {
		// Stores the caller's list as is and does not refresh the list view; a null list makes
		// getCount report zero rows.
		this.choices = choices;
	}

	@Override
	public int getCount() {
		return choices == null ? 0 : choices.size();
	}

	@Override
	public Object getItem(int position) {
		return choices.get(position);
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.forum_item_post_list_vote_image_view_holder, parent,
					false);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_forum_post_list_vote_image);
			// Sizing happens only when the row is first inflated; recycled rows already carry
			// these dimensions.
			holder.thumbnail.getLayoutParams().width = imageSize;
			holder.thumbnail.getLayoutParams().height = imageSize;
			holder.countText = (TextView) convertView.findViewById(R.id.tv_forum_post_list_vote_image_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ForumVoteChoicesEntity data = choices.get(position);
		// Resets the recycled image to the default background before this choice's thumbnail is
		// requested.
		holder.thumbnail.setImageResource(R.drawable.bg_default_img_fx);
		bitmapManager.display(holder.thumbnail,data.getThbpic());
		// A count of 12 renders as "12人投票".
		holder.countText.setText(data.getCount() + "人投票");
		return convertView;
	}

	class ViewHolder {
		public ImageView thumbnail;
		public TextView countText;
	}
}
