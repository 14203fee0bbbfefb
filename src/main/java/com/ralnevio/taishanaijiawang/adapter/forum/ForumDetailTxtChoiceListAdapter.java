/*
 * Shows the choices of a vote. The selection state lives in each choice's ischeck flag, not in the
 * adapter. Tapping a row calls select, which changes those flags and refreshes the list.
 * getSelectIds then reads the same flags to collect the chosen ids. Set setVoteType and
 * setSelectMode before the list is shown, because both decide how getView binds a row. Subclasses
 * can change the layout with getLayoutId and add content with bindImage.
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
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.data.forum.ForumVoteChoicesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情的文字投票选项。voteType 0 为单选，其他为多选；selectMode 0 时可选择，
 * 其他值（已投票）时只显示各项票数。
 */
public class ForumDetailTxtChoiceListAdapter extends BaseAdapter {
	protected Context context;
	protected List<ForumVoteChoicesEntity> choices;
	protected BitmapParam bitmapParam;
	/**
	 * Defaults to 0, which means single choice, until setVoteType is called.
	 */
	private int voteType;
	/**
	 * Defaults to 0, which means selectable, so rows show check marks until setSelectMode sets a
	 * different value.
	 */
	private int selectMode;

	public ForumDetailTxtChoiceListAdapter(Context context, List<ForumVoteChoicesEntity> choices, BitmapParam bitmapParam) {
		this.context = context;
		this.choices = choices;
		this.bitmapParam = bitmapParam;
	}

	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}

	public void setSelectMode(int selectMode) {
		this.selectMode = selectMode;
	}

	/** 选中的选项 id */
	public List<String> getSelectIds() {
		// Always returns a list and never null. If choices is null or nothing is checked, the list
		// is empty. Ids appear in the order of the choices list.
		List<String> ids = new ArrayList<String>();
		if (choices != null) {
			for (ForumVoteChoicesEntity choice : choices) {
				if (choice.ischeck()) {
					ids.add(choice.getId());
				}
			}
		}
		return ids;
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

	protected int getLayoutId() {
		return R.layout.item_forum_detail_txt_choice;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// getLayoutId lets a subclass inflate a different layout. That layout must still
			// contain the title, check and count ids, or the findViewById calls below return null.
			convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
		}
		ForumVoteChoicesEntity choice = choices.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.vote_choice_title);
		ImageView check = (ImageView) convertView.findViewById(R.id.vote_choice_check);
		TextView count = (TextView) convertView.findViewById(R.id.vote_choice_count);
		// Numbering starts at 1. For example, position 0 with title "Red" shows "1.Red".
		title.setText((position + 1) + "." + choice.getTitle());
		// Does nothing here. Subclasses override it to fill their own views before the
		// mode-specific part runs.
		bindImage(convertView, choice);
		if (selectMode == 0) {
			check.setVisibility(View.VISIBLE);
			check.setSelected(choice.ischeck());
			count.setVisibility(View.GONE);
			// The listener captures this bind's position, which is why that parameter is final. A
			// new listener is set on every bind, so a recycled row always points at its current
			// choice.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(position);
				}
			});
		} else {
			check.setVisibility(View.GONE);
			count.setVisibility(View.VISIBLE);
			count.setText(choice.getCount() + "票");
			// The listener is cleared so that a recycled row in result mode cannot change
			// selections.
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	protected void bindImage(View convertView, ForumVoteChoicesEntity choice) {
	}

	/** 单选时只保留这一项，多选时切换这一项 */
	private void select(int position) {
		ForumVoteChoicesEntity choice = choices.get(position);
		// Single choice: every flag is cleared, then the tapped choice is set. Tapping the checked
		// choice again leaves it checked. Multiple choice: only the tapped choice is flipped. For
		// example, if choices 1 and 3 are checked, tapping 3 leaves only 1 checked.
		if (voteType == 0) {
			for (ForumVoteChoicesEntity item : choices) {
				item.setIscheck(false);
			}
			choice.setIscheck(true);
		} else {
			choice.setIscheck(!choice.ischeck());
		}
		// Redraws every row so that all check marks match the flags.
		notifyDataSetChanged();
	}
}
