package com.ralnevio.taishanaijiawang.view.popwindow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;

/**
 * Grid cells for the categories; each cell is a third of the given width less 40dp.
 */
class ForumTopTitleWindow$TypeAdapter extends BaseAdapter {

	final ForumTopTitleWindow window;

	ForumTopTitleWindow$TypeAdapter(ForumTopTitleWindow sharetowindow) {
		window = sharetowindow;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing instead of failing.
		return null == window.categories ? 0 : window.categories.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the entity; callers work from the index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumTopTitleWindow$TypeAdapter$ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ForumTopTitleWindow$TypeAdapter$ViewHolder(this);
			convertView = LayoutInflater.from(window.context).inflate(
					2130903661, parent, false);
			viewHolder.text = (TextView) convertView
					.findViewById(R.id.market_info_type_text);
			viewHolder.text.setBackgroundResource(2130838106);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.market_info_type_layout);
			// Cell sizes are set only when a cell is inflated. Recycled cells keep them, so a
			// change to width needs new cells.
			viewHolder.layout.getLayoutParams().width = (window.width - DensityUtils.dp2px(window.context, 40))/3;
			viewHolder.layout.getLayoutParams().height = DensityUtils.dp2px(window.context, 30);

			viewHolder.text.getLayoutParams().width = (window.width - DensityUtils.dp2px(window.context, 40))/3;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ForumTopTitleWindow$TypeAdapter$ViewHolder) convertView.getTag();
		}
		// Colour and selected state are set on both branches because recycled cells may carry the
		// previous cell's state.
		if(window.selectedIndex==position) {
			viewHolder.text.setSelected(true);
			viewHolder.text.setTextColor(window.context.getResources().getColor(2131558427));
		}else {
			viewHolder.text.setSelected(false);
			viewHolder.text.setTextColor(window.context.getResources().getColor(2131558489));
		}
		// Titles longer than 5 chars drop to 10dp text so they fit in the cell; others use 12dp.
		// Titles must be non-null.
		if(window.categories.get(position).getTitle().length()>5){
			viewHolder.text.setTextSize(DensityUtils.px2sp(window.context, DensityUtils.dp2px(window.context, 10)));
		}else{
			viewHolder.text.setTextSize(DensityUtils.px2sp(window.context, DensityUtils.dp2px(window.context, 12)));
		}

		viewHolder.text.setText(window.categories.get(position).getTitle());
		return convertView;
	}
}
