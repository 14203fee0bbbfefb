/*
 * Shows merchant photos from an array of image URLs, with every row given the same height in
 * pixels. Views are reused through a ViewHolder stored as the row's tag.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;

public class MerchantPhotosAdapter extends BaseAdapter {

	/**
	 * Pixel height applied to each photo container; LayoutParams heights are in pixels.
	 */
	private int photoHeight;
	private String[] photoUrls;
	
	private BitmapManager bitmapManager = new BitmapManager();

	public MerchantPhotosAdapter(int photoHeight, String[] photoUrls) {
		this.photoHeight = photoHeight;
		this.photoUrls = photoUrls;
	}
	
	@Override
	public int getCount() {
		// A null array gives zero rows.
		return photoUrls == null ? 0 : photoUrls.length;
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
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_find_merchant_details_holder_photo_item, parent, false);
			
			holder.container = (FrameLayout) convertView.findViewById(R.id.fl_merchant_details_holder_photo);
			// The height is set only when the row is first inflated; reused rows keep the value
			// they were given then.
			holder.container.getLayoutParams().height = photoHeight;
			
			holder.photoView = (ImageView) convertView.findViewById(R.id.iv_merchant_details_holder_photo);
			
			// Storing the holder as the tag lets a reused convertView skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//加载照片
		bitmapManager.displayImage(holder.photoView, photoUrls[position]);
		
		return convertView;
	}

	static class ViewHolder {
		FrameLayout container;
		ImageView photoView;
	}
}
