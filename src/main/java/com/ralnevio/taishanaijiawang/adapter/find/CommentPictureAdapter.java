/*
 * Binds a grid of comment thumbnails: each cell shows smallImageUrls[position] through
 * BitmapManager at a square size worked out from the screen width. Tapping a cell opens
 * ShowImageActivity with both URL arrays and the tapped index. The constructor fixes the cell size
 * once, and getView reuses cells through ViewHolder while rebinding the image and click listener
 * on every call. setPlaceholderEnabled switches which display overload later binds use.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;

public class CommentPictureAdapter extends BaseAdapter {
	Context context;
	String[] smallImageUrls;
	String[] imageUrls;
	private LayoutInflater inflater;
	private BitmapManager bitmapManager;
	private int itemSize;

	// 是否开启默认图片
	private boolean placeholderEnabled = false;

	public CommentPictureAdapter(Context context, String[] smallImageUrls,
			String[] imageUrls, int itemSize) {
		bitmapManager = new BitmapManager();
		this.context = context;
		this.smallImageUrls = smallImageUrls;
		this.imageUrls = imageUrls;
		this.itemSize = itemSize;

		// 获取屏幕px
		float screenW = DensityUtils.getScreenWidth(context);
		float imgSize = (int)(screenW * 110 / 640); // 图片的大小
		float margign = DensityUtils.dip2px(context, 20);
		int space = DensityUtils.dip2px(context, 10);

		// Four cells share the width left after the margin, a side image and a gap, and this value
		// replaces the itemSize argument. For example, screenW 1080 gives imgSize
		// (int)(1080*110/640)=185; with dip2px giving 60 and 30, that is 1080-60-185-30=805, cast
		// to int and then divided by 4 in integer maths to 201.
		this.itemSize = (int) ((screenW - margign - imgSize - space)) / 4;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 开启或关闭默认图片展示
	 * 
	 * @param enabled
	 */
	public void setPlaceholderEnabled(boolean enabled) {
		this.placeholderEnabled = enabled;
	}

	@Override
	public int getCount() {
		// Row count follows the thumbnail array, so smallImageUrls must be non-null or this
		// throws.
		return smallImageUrls.length;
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
			convertView = inflater.inflate(R.layout.comment_item_picture,
					parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.comment_item_picture_img);

			// 设置图片大小
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					itemSize, itemSize);
			// Size is applied only when a cell is first inflated; recycled cells keep it because
			// itemSize does not change after construction.
			holder.image.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (placeholderEnabled) {
			bitmapManager.display(holder.image, smallImageUrls[position],
					R.drawable.default_image_loading);
		} else {
			bitmapManager.display(holder.image, smallImageUrls[position]);
		}

		// 设置点击事件
		holder.image.setOnClickListener(new ShowBigImageClickListener(this,
				position));
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
	}

	/**
	 * A fresh listener is attached on each bind, so a recycled cell opens the viewer at its
	 * current position rather than the one it was first built for; the URL arrays are read from
	 * the adapter at click time.
	 */
	static class ShowBigImageClickListener implements View.OnClickListener {
		private int position;
		final CommentPictureAdapter adapter;

		public ShowBigImageClickListener(CommentPictureAdapter adapter,
				int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(adapter.context, ShowImageActivity.class);
			// Extras carry the full-size URLs, the tapped index and the thumbnail URLs, and
			// startActivity runs on the context given to the constructor.
			intent.putExtra("imageUrls", adapter.imageUrls);
			intent.putExtra("image_position", position);
			intent.putExtra("show_small_img", adapter.smallImageUrls);
			adapter.context.startActivity(intent);
		}
	}
}
