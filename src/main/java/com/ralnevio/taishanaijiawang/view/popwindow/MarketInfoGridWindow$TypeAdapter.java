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
 * Grid cells for the market types; each cell is a third of the screen width less 40dp.
 */
class MarketInfoGridWindow$TypeAdapter extends BaseAdapter {

	final MarketInfoGridWindow window;

	MarketInfoGridWindow$TypeAdapter(MarketInfoGridWindow sharetowindow) {
		window = sharetowindow;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return null == window.items ? 0 : window.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarketInfoGridWindow$TypeAdapter$ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new MarketInfoGridWindow$TypeAdapter$ViewHolder(this);
			convertView = LayoutInflater.from(window.context).inflate(
					2130903661, parent, false);
			viewHolder.text = (TextView) convertView
					.findViewById(R.id.market_info_type_text);

			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.market_info_type_layout);
			// Sizes are applied only at inflation, so recycled cells keep the first measurement.
			viewHolder.layout.getLayoutParams().width = (window.screenWidth - DensityUtils.dp2px(window.context, 40))/3;
			viewHolder.layout.getLayoutParams().height = DensityUtils.dp2px(window.context, 34);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MarketInfoGridWindow$TypeAdapter$ViewHolder) convertView.getTag();
		}
		// Both branches reset state because cells are recycled.
		if(window.selectedIndex==position) {
			viewHolder.text.setSelected(true);
			viewHolder.text.setTextColor(window.context.getResources().getColor(2131558574));
		}else {
			viewHolder.text.setSelected(false);
			viewHolder.text.setTextColor(window.context.getResources().getColor(2131558489));
		}
		// Names longer than 5 chars use 10dp text, others 12dp. getN() must not return null.
		if(window.items.get(position).getN().length()>5){
			viewHolder.text.setTextSize(DensityUtils.px2sp(window.context, DensityUtils.dp2px(window.context, 10)));
		}else{
			viewHolder.text.setTextSize(DensityUtils.px2sp(window.context, DensityUtils.dp2px(window.context, 12)));
		}

		viewHolder.text.setText(window.items.get(position).getN());
		return convertView;
	}
}
