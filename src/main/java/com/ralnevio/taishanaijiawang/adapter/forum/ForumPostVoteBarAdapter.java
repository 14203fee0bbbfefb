/*
 * Renders vote results as ranked rows, each with a title, a vote count and a progress bar.
 * setChoicesAndTotal supplies the choices and the overall vote total together. getView then
 * derives each bar's fill from the choice's count against that total, and marks the first three
 * positions with rank icons. Rank comes from list position alone, not from the counts.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class ForumPostVoteBarAdapter extends BaseAdapter {
	private Context context;
	private List<ForumVoteChoicesEntity> choices;
	/**
	 * Denominator for every row's progress bar; it is set only together with the choices.
	 */
	private int total;

	public ForumPostVoteBarAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only the first three positions get a rank icon. Other positions have their image cleared.
	 */
	private void setRankIcon(int position, ImageView view) {
		switch (position) {
		case 0:
			view.setImageResource(R.drawable.icon_forum_post_vote_rank_i);
			break;
		case 1:
			view.setImageResource(R.drawable.icon_forum_post_vote_rank_ii);
			break;
		case 2:
			view.setImageResource(R.drawable.icon_forum_post_vote_rank_iii);
			break;
		default:
			// Needed because rows are recycled: a view first bound at position 0 to 2 would
			// otherwise keep its rank icon.
			view.setImageDrawable(null);
			break;
		}
	}

	public void setChoicesAndTotal(List<ForumVoteChoicesEntity> choices,
			int total) {
		// Replacing the data here does not notify the list; the caller has to trigger the redraw.
		this.choices = choices;
		this.total = total;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.forum_item_post_vote_choice_view_holder,
					parent, false);
		}
		// Views are fetched through ViewHolder.findViewCached on every bind, with no holder class
		// of this adapter's own.
		TextView title = (TextView) ViewHolder
				.findViewCached(convertView,
						R.id.tv_forum_post_vote_choice_view_holder_title);
		TextView count = (TextView) ViewHolder
				.findViewCached(convertView,
						R.id.tv_forum_post_vote_choice_view_holder_value);
		ImageView rank = (ImageView) ViewHolder
				.findViewCached(convertView,
						R.id.iv_forum_post_vote_choice_view_holder_rank);
		ProgressBar progressBar = (ProgressBar) ViewHolder
				.findViewCached(convertView,
						R.id.pb_forum_post_vote_choice_view_holder);
		setRankIcon(position, rank);
		ForumVoteChoicesEntity entity = choices.get(position);
		// The count goes through Util.formatWanCount before "票" is appended.
		count.setText(Util.formatWanCount(entity.getCount()) + "票");
		title.setText(entity.getTitle());
		// The bar's progress is the value MathExtendUtil.roundedPercent returns for this count and
		// the stored total, passed through Integer.valueOf.
		progressBar.setProgress(Integer.valueOf(MathExtendUtil.roundedPercent(entity.getCount(),
				total)));
		return convertView;
	}
}
