/*
 * Fills house_index_item rows for HouseListItemBean entries through OAdapter's convert callback,
 * setting the title, address, room text, rent and image. Each row's edit button is shown or hidden
 * by editMode. The button carries its row's element as a tag, so one shared click listener can
 * tell which house was tapped. Room text is built in one of two ways depending on
 * Constant.appType.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.house.HouseListItemBean;

import java.util.Collection;

/**
 * 房屋索引 内容适配器
 */
public class HouseIndexItemAdapter extends OAdapter<HouseListItemBean> {

	private BitmapManager bitmapManager = new BitmapManager();
	/**
	 * context is the field from OAdapter. Field initializers run after the super constructor
	 * returns, so this reads whatever that constructor stored there.
	 */
	private String[] roomNames = context.getResources().getStringArray(R.array.roomseries);
	/** 是否是编辑模式*/
	private boolean editMode;
	
	private View.OnClickListener itemClickListener;
	public HouseIndexItemAdapter(
			AbsListView view, Collection<HouseListItemBean> list) {
		super(view, list, R.layout.house_index_item);
	}

	@Override
	public void convert(AdapterHolder holder, HouseListItemBean element,
			boolean recycled) {
		ImageView image = (ImageView) holder.getView(R.id.image);
		TextView title = (TextView) holder.getView(R.id.title);
		TextView address = (TextView) holder.getView(R.id.address);
		TextView room = (TextView) holder.getView(R.id.room);
		TextView rent = (TextView) holder.getView(R.id.rent);

		// 编辑控件
		TextView ui_edit_btn = (TextView) holder.getView(R.id.edit);

		if (editMode) {
			ui_edit_btn.setVisibility(View.VISIBLE);
		} else {
			ui_edit_btn.setVisibility(View.GONE);
		}

		title.setText(element.getTitle());
		address.setText(element.getAddress());
		// For other app types the room count and area are joined, so room 2 and area 90 give
		// 2室-90平米.
		if (Constant.appType != 61) {
			room.setText(element.getRoom() + "室" + "-"
			+ element.getHousing_area() + "平米");
		} else {
			String roomStr = element.getRoom();
			// Here the room value is a 1-based index into roomNames: "2" shows roomNames[1], while
			// 0, negatives or values past the array clear the text. A non-empty room must be
			// decimal digits or Integer.parseInt throws, and an empty or null room is shown as it
			// is.
			if(!StringUtils.isEmpty(roomStr)) {
				int roomNum = Integer.parseInt(roomStr);
				if (roomNames != null && roomNum > 0 && roomNames.length > (roomNum - 1)) {
					roomStr = roomNames[roomNum - 1];
				} else {
					roomStr = null;
				}
			}
			room.setText(roomStr);
		}
		
		rent.setText("¥" + element.getRent());
		
		// A recycled row passes R.drawable.default_img to displayImageWithDefault, while a fresh
		// row uses plain displayImage.
		if (recycled) {
			bitmapManager.displayImageWithDefault(image, element.getImage(), R.drawable.default_img);
		} else {
			bitmapManager.displayImage(image, element.getImage());
		}
		
		
		ui_edit_btn.setTag(element);// 设置房客源信息
		ui_edit_btn.setOnClickListener(itemClickListener);//设置点击事件
	}
}
