/*
 * Binds a list of red-packet records to RecyclerView rows, each showing a relative receive time,
 * the amount with a currency unit, a logo and up to two badge labels. onCreateViewHolder and
 * onBindViewHolder only delegate to createHolder and bindHolder, which inflate item_my_redpacket
 * and fill one row from the item at that position. The click listener is read once, in each
 * holder's constructor, so setItemClickListener must run before rows are created. The row
 * container carries its position as a tag, so one shared listener can tell rows apart.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.red.MyRedpacketListItem;

import java.util.List;

public class MyRedpacketListAdapter extends RecyclerView.Adapter {

	private Context context;

	private List<MyRedpacketListItem> items;

	private BitmapManager bitmapManager = new BitmapManager();

	/**
	 * Package-visible so the inner holder can read it; only holders built after it is set get it.
	 */
	View.OnClickListener itemClickListener;

	public MyRedpacketListAdapter(Context context, List<MyRedpacketListItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createHolder is the only place holders are made.
		bindHolder((MyRedpacketHolder) holder, position);
	}

	public MyRedpacketHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_my_redpacket, parent, false);
		return new MyRedpacketHolder(view);
	}

	public void bindHolder(MyRedpacketHolder holder, int position) {
		MyRedpacketListItem item = items.get(position);
		// When the receive time is empty the time view is cleared.
		if (!StringUtils.isNullOrEmpty(item.getGet_time())) {
			holder.time.setText(StringUtils.formatRelativeTime(item.getGet_time()));
		} else {
			holder.time.setText("");
		}
		// The amount's string form is followed directly by the unit string, with no space or
		// number formatting.
		holder.money.setText(item.getMoney() + context.getString(R.string.unit_yuan));
		// Badge cases by the two flags: both 1 shows both labels, only largest or only earliest
		// shows one badge in largestLabel, and anything else clears it. Each branch sets
		// earliestLabel's visibility because rows are recycled.
		if (item.getIs_largest() == 1 && item.getIs_earliest() == 1) {
			holder.earliestLabel.setVisibility(View.VISIBLE);
			holder.largestLabel.setText(context.getString(R.string.redpacket_largest));
			holder.earliestLabel.setText(context.getString(R.string.redpacket_earliest));
			// setCompoundDrawables draws nothing for a drawable without bounds, so each drawable
			// is first sized to its minimum width and height.
			Drawable drawable = context.getResources().getDrawable(R.drawable.ic_redpacket_largest);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.largestLabel.setCompoundDrawables(drawable, null, null, null);
			drawable = context.getResources().getDrawable(R.drawable.ic_redpacket_earliest);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.earliestLabel.setCompoundDrawables(drawable, null, null, null);
			holder.largestLabel.setTextColor(context.getResources().getColor(R.color.redpacket_label_color_1));
			holder.earliestLabel.setTextColor(context.getResources().getColor(R.color.redpacket_label_color_2));
		} else if (item.getIs_largest() == 1 && item.getIs_earliest() != 1) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.ic_redpacket_largest);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.largestLabel.setText(context.getString(R.string.redpacket_largest));
			holder.largestLabel.setCompoundDrawables(drawable, null, null, null);
			holder.largestLabel.setTextColor(context.getResources().getColor(R.color.redpacket_label_color_1));
			holder.earliestLabel.setVisibility(View.GONE);
		} else if (item.getIs_earliest() == 1 && item.getIs_largest() != 1) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.ic_redpacket_earliest);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.largestLabel.setText(context.getString(R.string.redpacket_earliest));
			holder.largestLabel.setTextColor(context.getResources().getColor(R.color.redpacket_label_color_2));
			holder.largestLabel.setCompoundDrawables(drawable, null, null, null);
			holder.earliestLabel.setVisibility(View.GONE);
		} else {
			// Text and icon are cleared so a recycled row does not keep the previous item's badge.
			holder.largestLabel.setText("");
			holder.largestLabel.setCompoundDrawables(null, null, null, null);
			holder.earliestLabel.setVisibility(View.GONE);
		}
		bitmapManager.loadImage(holder.logo, item.getLogo());
		// The position, boxed as an Integer, lets the click listener call getTag to find the item
		// index; it is the position at bind time.
		holder.container.setTag(position);
	}

	public class MyRedpacketHolder extends RecyclerView.ViewHolder {

		ImageView logo;

		TextView title;

		TextView time;

		TextView money;

		TextView largestLabel;

		TextView earliestLabel;

		LinearLayout container;

		public MyRedpacketHolder(View itemView) {
			super(itemView);
			logo = (ImageView) itemView.findViewById(R.id.iv_itemmyredpacketlist_logo);
			title = (TextView) itemView.findViewById(R.id.tv_itemmyredpacketlist_title);
			time = (TextView) itemView.findViewById(R.id.tv_itemmyredpacketlist_time);
			money = (TextView) itemView.findViewById(R.id.tv_itemmyredpacketlist_money);
			largestLabel = (TextView) itemView.findViewById(R.id.tv_itemmyredpacketlist_largest);
			earliestLabel = (TextView) itemView.findViewById(R.id.tv_itemmyredpacketlist_earliest);
			container = (LinearLayout) itemView.findViewById(R.id.ll_row_container);
			// Holders created before setItemClickListener stay without a listener.
			if (itemClickListener != null) {
				container.setOnClickListener(itemClickListener);
			}
		}

	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows instead of failing.
		return items == null ? 0 : items.size();
	}

	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
