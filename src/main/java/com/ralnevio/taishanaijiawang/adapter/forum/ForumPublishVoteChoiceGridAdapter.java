/*
 * Lists the choices of a vote being composed, each with a description field, a delete button and,
 * in image mode, a thumbnail. displayMode 1 shows the thumbnail, any other value hides it, and
 * setDisplayMode rebinds all rows. An empty thumbnail shows an add button that forwards taps to
 * the shared click listener; a filled one loads the local thumbnail, falling back to the full
 * picture on failure. Description edits are copied into the choice when the field loses focus,
 * using the item held in the field's tag.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapCallBack;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishVoteChoicesItem;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class ForumPublishVoteChoiceGridAdapter extends BaseAdapter {
	private Context context;
	BitmapManager bitmapManager = new BitmapManager();
	private LayoutInflater inflater;
	private List<ForumPublishVoteChoicesItem> choices;
	private BitmapParam bitmapParam;
	private View.OnClickListener clickListener;
	/**
	 * Both stay zero unless a BitmapParam was given; they size the thumbnail load.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;

	/**
	 * 1 means image choices; changed through setDisplayMode.
	 */
	private int displayMode = 1;

	public ForumPublishVoteChoiceGridAdapter(Context context,
			List<ForumPublishVoteChoicesItem> choices, BitmapParam param) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.bitmapParam = param;
		this.choices = choices;
		if (bitmapParam != null) {
			imageWidth = bitmapParam.getWidth();
			imageHeight = bitmapParam.getHeight();
		}
	}

	public void setDisplayMode(int mode) {
		this.displayMode = mode;
		// Forces every visible row to rebind, so thumbnails show or hide at once.
		notifyDataSetChanged();
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return choices == null ? 0 : choices.size();
	}

	@Override
	public Object getItem(int position) {
		return choices == null ? null : choices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ForumPublishVoteChoicesItem choice = choices.get(position);
		if (view == null) {
			view = inflater.inflate(
					R.layout.forum_item_publish_post_vote_view_holder, null);
		}
		ImageView thumbnail = (ImageView) ViewHolder.findViewCached(view,
				R.id.iv_vote_choice_image);
		EditText etDesc = (EditText) ViewHolder.findViewCached(view,
				R.id.tv_forum_publish_vote_choice_desc);
		ImageView deleteBtn = (ImageView) ViewHolder.findViewCached(view,
				R.id.rtv_vote_delete_btn);
		
		if (bitmapParam != null) {
			// Without a BitmapParam the thumbnail keeps the size from its layout.
			thumbnail.getLayoutParams().width = bitmapParam.getWidth();
			thumbnail.getLayoutParams().height = bitmapParam.getHeight();
		}
		// The tag is reset on each bind, so a recycled field's listener writes into the choice it
		// now shows.
		etDesc.setTag(choice);
		etDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					String text = ((EditText) view).getText().toString();
					ForumPublishVoteChoicesItem item = (ForumPublishVoteChoicesItem) view
							.getTag();
					item.setDesc(text);
				}
			}
		});
		etDesc.setText(choice.getDesc());
		
		// Thumbnail and delete button both carry the choice under this key and go to the same
		// listener, which has to tell them apart by the view that was clicked.
		deleteBtn.setTag(R.id.forum_publish_content_item_tag, choice);
		deleteBtn.setOnClickListener(clickListener);
		thumbnail.setImageResource(R.drawable.bg_default_img_fx);
		if (displayMode == 1) {
			thumbnail.setVisibility(View.VISIBLE);
			thumbnail.setTag(R.id.forum_publish_content_item_tag, choice);

			// The add icon is set first; for a filled choice the thumbnail load is requested after
			// it.
			thumbnail.setImageResource(R.drawable.icon_add_btn);
			if (StringUtils.isNullOrEmpty(choice.getLocalthbPic())) {
				// Only an empty slot is clickable, so a tap on the thumbnail acts only while there
				// is no picture yet.
				thumbnail.setOnClickListener(clickListener);
			} else {
				bitmapManager.displaySized(thumbnail, choice.getLocalthbPic(), imageWidth,
						imageHeight, new MyBitmapCallBack(choice.getLocalPic(),
								thumbnail, bitmapParam));

				// Cleared because a recycled view may still hold the listener it got as an empty
				// slot.
				thumbnail.setOnClickListener(null);
			}
		} else {
			// Hidden in any mode other than 1; the description and delete button stay visible.
			thumbnail.setVisibility(View.GONE);
		}
		return view;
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
			// No callback here, so a failed retry is not retried again.
			bitmapManager.displaySized(imageView, localPath, width, height,null);
		}
	}
}
