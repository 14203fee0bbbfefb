/*
 * Adds a thumbnail to each vote choice. The text, check mark, vote count and selection logic all
 * stay in ForumDetailTxtChoiceListAdapter. This class only swaps in a layout that has an image
 * view and fills that image in the bindImage hook, which the parent's getView calls on every bind.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.forum.ForumVoteChoicesEntity;

import java.util.List;

/**
 * 帖子详情的图文投票选项：与文字选项相同，另显示选项的缩略图（大小为 bitmapParam）。
 */
public class ForumDetailImgTxtChoiceListAdapter extends ForumDetailTxtChoiceListAdapter {
	/**
	 * This loader belongs to the subclass, because the text-only parent loads no images.
	 */
	private BitmapManager imageLoader = new BitmapManager();

	public ForumDetailImgTxtChoiceListAdapter(Context context, List<ForumVoteChoicesEntity> choices, BitmapParam bitmapParam) {
		super(context, choices, bitmapParam);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_forum_detail_img_txt_choice;
	}

	@Override
	protected void bindImage(View convertView, ForumVoteChoicesEntity choice) {
		ImageView image = (ImageView) convertView.findViewById(R.id.vote_choice_image);
		// With no bitmapParam, the image keeps its size from the layout. Otherwise it gets
		// bitmapParam's width and height on every bind.
		if (bitmapParam != null) {
			image.getLayoutParams().width = bitmapParam.getWidth();
			image.getLayoutParams().height = bitmapParam.getHeight();
		}
		// choice.getThbpic() supplies the thumbnail address. The image is reloaded on each bind,
		// so a recycled row does not keep the old choice's picture.
		imageLoader.display(image, choice.getThbpic());
	}
}
