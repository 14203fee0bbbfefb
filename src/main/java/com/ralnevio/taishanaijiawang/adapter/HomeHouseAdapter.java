/*
 * Shows house listings with an image, a title, the rent and room information. The image size comes
 * from the BitmapParam passed in, and the layout's own size is used when it is null. Room
 * information depends on Constant.SITE_ID. Site 61 maps the room number through the room_names
 * string array loaded in the constructor, and other sites show the room count and area as text.
 * Recycled rows reuse a ViewHolder.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.house.HouseListItemBean;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

import java.util.List;

public class HomeHouseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<HouseListItemBean> houseList;
	private Context context;
	private BitmapManager imageLoader = new BitmapManager();
	private BitmapParam imageParam;
	private String[] roomNames;

	public HomeHouseAdapter(Context context, List<HouseListItemBean> houseList,
			BitmapParam imageParam) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.houseList = houseList;
		this.imageParam = imageParam;
		// The array is loaded once here so that getView only needs to index into it.
		this.roomNames = context.getResources().getStringArray(
				R.array.room_names);
	}

	@Override
	public int getCount() {
		return houseList == null ? 0 : houseList.size();
	}

	@Override
	public Object getItem(int position) {
		return houseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HouseListItemBean houseListBean = houseList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.adapter_home_house_price_and_image, null);
			holder.image = (ImageView) convertView.findViewById(R.id.house_image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.roomInfo = (TextView) convertView
					.findViewById(R.id.room_info);
			holder.rent = (TextView) convertView.findViewById(R.id.rent);
			// A null imageParam keeps the layout's size. The size is applied only at inflation
			// because it is the same for every row.
			if (imageParam != null) {
				holder.image.getLayoutParams().height = imageParam.getHeight();
				holder.image.getLayoutParams().width = imageParam.getWidth();
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.display(holder.image, houseListBean.getImage());
		holder.title.setText(houseListBean.getTitle());
		// The rent is placed into a resource message by ResourceFormat.getMessage.
		holder.rent.setText(ResourceFormat.getMessage(context,
				new Object[] { houseListBean.getRent() }));
		if (Constant.SITE_ID != 61) {
			// For example, room "3" and area "90" give "3室-90平米".
			holder.roomInfo.setText(houseListBean.getRoom() + "室-"
					+ houseListBean.getHousing_area() + "平米");
		} else {
			// the room number indexes the room name array (1-based)
			String room = houseListBean.getRoom();
			if(!StringUtils.isNullOrEmpty(room)){
				// Integer.parseInt throws NumberFormatException for a room that is not numeric.
				// For example, room "2" becomes roomNames[1], while "0" or a number past the
				// array's end gives null.
				int i = Integer.parseInt(room);
				if(roomNames!=null&&i>0&&roomNames.length>(i-1)){
					room = roomNames[i-1];
				}else{
					room=null;
				}
			}
			// A null room, either mapped or unmapped, clears the text, and an empty room is shown
			// as it is.
			holder.roomInfo.setText(room);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView rent;
		TextView roomInfo;
	}
}
