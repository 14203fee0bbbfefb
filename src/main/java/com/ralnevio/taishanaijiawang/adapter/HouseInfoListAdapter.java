/*
 * Shows house listings in a RecyclerView. onCreateViewHolder inflates a row and wraps it in a
 * HouseHolder that caches the row's child views, and onBindViewHolder fills those views from the
 * HouseListItemBean at that position. Each row's container carries its position as a tag, so
 * detailClickListener can open HouseDetailActivity with that house's id. The room line is built
 * one of two ways depending on Constant.APP_ID, and one of them maps a numeric room count onto the
 * house_rooms string array.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.house.HouseDetailActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.house.HouseListItemBean;

import java.util.List;

public class HouseInfoListAdapter extends RecyclerView.Adapter {
	Context context;
	/**
	 * A single BitmapManager belongs to this adapter and loads the picture for every row.
	 */
	private BitmapManager bitmapManager = new BitmapManager();
	List<HouseListItemBean> houses;

	private boolean selectable;
	/**
	 * Loaded once from R.array.house_rooms; a room count n is shown as the entry at index n - 1.
	 */
	private String[] roomNames;

	public HouseInfoListAdapter(Context context, List<HouseListItemBean> houses) {
		this.context = context;
		this.houses = houses;
		this.roomNames = this.context.getResources().getStringArray(R.array.house_rooms);

	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		return houses == null ? 0 : houses.size();
	}

	public HouseHolder createHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent with attachToRoot false gives the row RecyclerView layout
		// params and leaves attaching to the RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hourse_item, parent, false);
		return new HouseHolder(this, view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
		this.bindHolder((HouseHolder) vh, position);
	}

	/**
	 * Read only in the HouseHolder constructor, so it must be set before rows are created; holders
	 * built earlier get no long-click handler.
	 */
	View.OnLongClickListener longClickListener;

	public void setLongClickListener(View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	public void bindHolder(HouseHolder holder, final int position) {
		HouseListItemBean house = houses.get(position);
		// Holders are reused, so both branches set visibility rather than relying on the inflated
		// default.
		if (selectable) {
			holder.actionView.setVisibility(View.VISIBLE);
		} else {
			holder.actionView.setVisibility(View.GONE);
		}
		holder.titleView.setText((CharSequence) house.getTitle());
		holder.addressView.setText((CharSequence) house.getAddress());
		if (Constant.APP_ID != 61) {
			// For example, room "3" and area "90" give "3室-90平米".
			holder.roomView.setText((CharSequence) (house.getRoom() + "室-" + house.getHousing_area() + "平米"));
		} else {

			String rooms = house.getRoom();
			if (!StringUtils.isNullOrEmpty(rooms)) {
				// Expects the room value to be a plain decimal integer, since Integer.parseInt
				// throws NumberFormatException otherwise.
				int roomNum = Integer.parseInt(rooms);
				// With four labels, room "2" shows roomNames[1], while "0" or "5" sets null and
				// clears the text; a null or empty room skips this mapping and is shown as is.
				if (roomNames != null && roomNum > 0 && roomNames.length > roomNum - 1) {
					rooms = roomNames[roomNum - 1];
				} else {
					rooms = null;
				}
			}
			holder.roomView.setText((CharSequence) rooms);
		}
		// The price label from resources is prefixed to the raw rent value.
		holder.rentView.setText((CharSequence) (context.getResources().getString(R.string.current_price_value_str) + house.getRent()));

		bitmapManager.loadImage(holder.image, house.getImage());
		// The bean is stored on the action view so whichever listener handles its click can tell
		// which house it belongs to.
		holder.actionView.setTag(house);
		holder.actionView.setOnClickListener(itemClickListener);
		// Reset on every bind because a reused holder may now sit at a different position;
		// detailClickListener reads this tag.
		holder.container.setTag(position);


	}

	View.OnClickListener detailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Relies on the Integer tag set in bindHolder and indexes the current houses list with
			// it.
			int index = (int) v.getTag();
			Intent intent = new Intent(context, HouseDetailActivity.class);
			intent.putExtra("intent.detailId", houses.get(index).getId());
			context.startActivity(intent);
		}
	};

	private View.OnClickListener itemClickListener;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return this.createHolder(parent, viewType);
	}

	public class HouseHolder extends RecyclerView.ViewHolder {
		HouseInfoListAdapter adapter;
		ImageView image;
		TextView titleView;
		TextView addressView;
		TextView roomView;
		TextView rentView;
		TextView actionView;
		LinearLayout container;

		public HouseHolder(HouseInfoListAdapter adapter, View v) {
			super(v);
			this.adapter = adapter;
			image = (ImageView) v.findViewById(R.id.collect_item_pic);
			titleView = (TextView) v.findViewById(R.id.collect_item_title);
			addressView = (TextView) v.findViewById(R.id.collect_item_address);
			roomView = (TextView) v.findViewById(R.id.collect_item_room);
			rentView = (TextView) v.findViewById(R.id.collect_item_rent);
			actionView = (TextView) v.findViewById(R.id.tv_action);
			container = (LinearLayout) v.findViewById(R.id.ll_container);
			// The detail handler is attached to every holder, but the long-click handler only when
			// it was already set.
			container.setOnClickListener(adapter.detailClickListener);
			if (adapter.longClickListener != null) {
				container.setOnLongClickListener(adapter.longClickListener);
			}
		}

	}

}
