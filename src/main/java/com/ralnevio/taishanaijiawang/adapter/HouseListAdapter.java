/*
 * Binds house listings into a RecyclerView. Row taps go to a caller-supplied rowClickListener, and
 * taps on the action view go to actionListener. setSelectable decides whether the action view
 * shows. Each bind tags the row container with its position and the action view with its
 * HouseListItemBean, so those listeners can tell which house was touched. rowClickListener is
 * attached when a holder is built, so it has to be set before the list creates its rows.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.house.HouseListItemBean;

import java.util.List;

public class HouseListAdapter extends RecyclerView.Adapter {
	private Context context;
	private BitmapManager bitmapManager = new BitmapManager();
	private List<HouseListItemBean> houses;
	/**
	 * Read only in the HouserHolder constructor, so holders created before setRowClickListener is
	 * called have no row click.
	 */
	View.OnClickListener rowClickListener;

	private boolean selectable;

	// 房型数组
	private String[] roomNames;

	public HouseListAdapter(Context context, List<HouseListItemBean> houses) {
		this.houses = houses;
		this.context = context;
		// The entry at index n - 1 is the label shown for a room count of n.
		this.roomNames = this.context.getResources().getStringArray(R.array.house_rooms);
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty.
		return houses == null ? 0 : houses.size();
	}

	public HouserHolder createHolder(ViewGroup parent, int viewType) {
		// Inflates with the adapter's own context; passing the parent with attachToRoot false
		// keeps RecyclerView layout params without attaching the view.
		View view = LayoutInflater.from(this.context).inflate(R.layout.hourse_item, parent, false);
		return new HouserHolder(this, view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
		this.bindHolder((HouserHolder) vh, position);
	}

	public void setRowClickListener(View.OnClickListener rowClickListener) {
		this.rowClickListener = rowClickListener;
	}

	public void bindHolder(HouserHolder holder, final int position) {
		HouseListItemBean house = houses.get(position);
		// Reused holders keep their last visibility, so both branches set it.
		if (selectable) {
			holder.actionView.setVisibility(View.VISIBLE);
		} else {
			holder.actionView.setVisibility(View.GONE);
		}
		holder.titleView.setText((CharSequence) house.getTitle());
		holder.addressView.setText((CharSequence) house.getAddress());
		if (Constant.APP_ID != 61) {
			// For example, room "2" and area "60" give "2室-60平米".
			holder.roomView.setText((CharSequence) (house.getRoom() + "室-" + house.getHousing_area() + "平米"));
		} else {
			String rooms = house.getRoom();
			if (!StringUtils.isNullOrEmpty(rooms)) {
				// The room value must be a plain decimal integer; otherwise Integer.parseInt
				// throws NumberFormatException.
				int roomNum = Integer.parseInt(rooms);
				// With five labels, "1" shows roomNames[0], while "0" or "6" becomes null and
				// blanks the text; a null or empty room is shown unchanged.
				if (roomNames != null && roomNum > 0 && roomNames.length > roomNum - 1) {
					rooms = roomNames[roomNum - 1];
				} else {
					rooms = null;
				}
			}
			holder.roomView.setText((CharSequence) rooms);
		}
		// Rent "1500" is shown as "¥1500".
		holder.rentView.setText((CharSequence) ("¥" + house.getRent()));
		bitmapManager.loadImage(holder.image, house.getImage());
		holder.actionView.setTag(house);
		// The listener field is read at bind time, so setActionListener and setSelectable affect
		// only rows bound after the call.
		holder.actionView.setOnClickListener(actionListener);
		// Refreshed on each bind because a holder can be rebound to another position.
		holder.container.setTag(position);
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return this.createHolder(parent, viewType);
	}

	public void setActionListener(View.OnClickListener actionListener) {
		this.actionListener = actionListener;
	}

	private View.OnClickListener actionListener;

	public class HouserHolder extends RecyclerView.ViewHolder {

		HouseListAdapter adapter;
		ImageView image;
		TextView titleView;
		TextView addressView;
		TextView roomView;
		TextView rentView;
		TextView actionView;
		LinearLayout container;

		public HouserHolder(HouseListAdapter adapter, View v) {
			super(v);
			this.adapter = adapter;
			image = (ImageView) v.findViewById(R.id.collect_item_pic);
			titleView = (TextView) v.findViewById(R.id.collect_item_title);
			addressView = (TextView) v.findViewById(R.id.collect_item_address);
			roomView = (TextView) v.findViewById(R.id.collect_item_room);
			rentView = (TextView) v.findViewById(R.id.collect_item_rent);
			actionView = (TextView) v.findViewById(R.id.tv_action);
			container = (LinearLayout) v.findViewById(R.id.ll_container);
			// Attached only when already set, since this constructor runs once per holder.
			if (adapter.rowClickListener != null) {
				container.setOnClickListener(adapter.rowClickListener);
			}
		}

	}

}
