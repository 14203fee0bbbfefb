/*
 * Backs the image grid of the post editor. Each item is either an empty slot, shown as an add
 * button with no delete icon, or a picked local image, whose thumbnail is loaded with its delete
 * icon shown. All delete icons share one click listener, which finds the item from the icon's tag.
 * getItems returns the backing list itself, so changes made through it change what the grid shows
 * once it is refreshed. When a thumbnail fails to load, MyBitmapCallBack retries with the full
 * local picture at the same size.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapCallBack;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ForumPublishContentImgsGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Shared by getView and by every MyBitmapCallBack, which reuses it for the fallback load.
	 */
	BitmapManager bitmapManager = new BitmapManager();
	private LayoutInflater inflater;
	private List<ForumPublishContentImgsItem> items;
	private BitmapParam bitmapParam;
	/**
	 * Built once from param, so every cell gets the same width and height.
	 */
	private AbsListView.LayoutParams itemLayoutParams;
	private View.OnClickListener clickListener;

	public ForumPublishContentImgsGridAdapter(Context context,
			List<ForumPublishContentImgsItem> contentImgsData, BitmapParam param) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.bitmapParam = param;
		this.items = contentImgsData;
		// A null list is replaced by an empty one, so getView and getItems always have a list to
		// work with.
		if (this.items == null) {
			this.items = new ArrayList<ForumPublishContentImgsItem>();
		}
		// param is dereferenced here, so the constructor requires a non-null BitmapParam.
		this.itemLayoutParams = new AbsListView.LayoutParams(param.getWidth(),
				param.getHeight());
	}

	public List<ForumPublishContentImgsItem> getItems() {
		return items;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumPublishContentImgsItem imgItem = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.forum_item_publish_post_content_img_view_holder,
					parent, false);
		}

		ImageView imgV = (ImageView) ViewHolder.findViewCached(convertView,
				R.id.iv_forum_item_publish_post_content_img);
		
		ImageView deleteImgV =(ImageView) ViewHolder.findViewCached(convertView, R.id.iv_forum_post_content_layout_delete_icon);
		// Tagged under forum_publish_content_item_tag so the shared listener can tell which item's
		// delete icon was tapped.
		deleteImgV.setTag(R.id.forum_publish_content_item_tag, imgItem);
		deleteImgV.setOnClickListener(clickListener);
		
		
		// Applied on every bind, so recycled cells also get the fixed grid size.
		convertView.setLayoutParams(itemLayoutParams);
		imgV.setImageResource(R.drawable.bg_default_img_fx);
		// A null or empty local thumbnail path marks the add slot.
		if (StringUtils.isNullOrEmpty(imgItem.getLocalthbPic())) {
			imgV.setImageResource(R.drawable.icon_add_btn);
			deleteImgV.setVisibility(View.GONE);
		}
		else {
			deleteImgV.setVisibility(View.VISIBLE);
			// With a size the thumbnail is loaded scaled to it; otherwise it goes through
			// displayWithCallBack with no explicit size.
			if (bitmapParam != null) {
				bitmapManager.displaySized(imgV, imgItem.getLocalthbPic(),
						bitmapParam.getWidth(), bitmapParam.getHeight(),
						new MyBitmapCallBack(imgItem.getLocalPic(), imgV,
								bitmapParam));
			} else {
				bitmapManager.displayWithCallBack(
						imgV,
						imgItem.getLocalthbPic(),
						new MyBitmapCallBack(imgItem.getLocalPic(), imgV,
								bitmapParam));
			}
		}
		return convertView;
	}

	// Falls back to the original local image when the thumbnail fails to load.
	class MyBitmapCallBack extends BitmapCallBack {
		/**
		 * Holds what the retry needs: the full local picture path, the target view and the size.
		 */
		private String localPath;
		private BitmapParam bitmapParam;
		private ImageView imageView;

		public MyBitmapCallBack(String localPath, ImageView imageView,
				BitmapParam bitmapParam) {
			this.localPath = localPath;
			this.imageView = imageView;
			this.bitmapParam = bitmapParam;
		}

		@Override
		public void onFailure(Exception e) {
			super.onFailure(e);
			// Zero width and height are passed when no size was given.
			int width = 0;
			int height = 0;
			if (bitmapParam != null) {
				width = bitmapParam.getWidth();
				height = bitmapParam.getHeight();
			}
			// No callback is passed, so if this second load also fails nothing further is tried.
			bitmapManager.displaySized(imageView, localPath, width, height,null);
			
		}
	}
}
