/*
 * Binds each OneShoppingCommentBean to a comment row: avatar, masked nickname, time, linkified
 * text, level and optional medal images, and a grid of picture thumbnails. Taps on the comment
 * button and the like area go to an outside listener that reads the bean from the view's plain
 * tag. Taps on the avatar or name are handled here and open the poster's forum page from the bean
 * stored under the oa_tag_1 key.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.text.util.Linkify;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.IGridView;

import java.util.Collection;

public class OneShoppingCommentListAdater extends OAdapter<OneShoppingCommentBean>
		implements
			View.OnClickListener {

	private BitmapManager bitmapManager;
	/**
	 * Thumbnail size used by every row's grid, computed once in the constructor.
	 */
	private BitmapParam bitmapParam;
	private View.OnClickListener clickListener;
	
	public OneShoppingCommentListAdater(AbsListView listView,
			Collection<OneShoppingCommentBean> mDatas) {
		super(listView, mDatas, R.layout.oneshop_good_detail_comment_item);
		this.bitmapManager = new BitmapManager();
		initBitmapParam();
	}

	private void initBitmapParam(){
		// 宽度，预留出空间，使图片大小刚刚好
		int width = (DensityUtils.getScreenWidth(context)- DensityUtils.dip2px(context, 25)) / 4;
		bitmapParam = new BitmapParam(width, width);
	}
	
	/**
	 * Read at bind time, so rows bound before this call keep the earlier value.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void convert(AdapterHolder holder,
			OneShoppingCommentBean commentBean, boolean isScrolling) {
		CircleImageView photo = (CircleImageView) holder.getView(R.id.oneshop_good_detail_comment_item_photo);
		TextView userName = (TextView) holder.getView(R.id.oneshop_good_detail_comment_item_user);
		TextView time = (TextView) holder.getView(R.id.oneshop_good_detail_comment_item_time);
		TextView detail = (TextView) holder.getView(R.id.oneshop_good_detail_comment_item_detail);
		IGridView iGridView = (IGridView) holder.getView(R.id.oneshop_good_detail_comment_item_igv);
		LinearLayout laudLayout = (LinearLayout) holder.getView(R.id.oneshop_good_detail_comment_item_laud_count_layout);
		TextView comment = (TextView) holder.getView(R.id.oneshop_good_detail_comment_item_comment);
		ImageView userLevelImageView = (ImageView) holder.getView(R.id.oneshop_good_detail_comment_user_level);
		ImageView userMedalImageView = (ImageView) holder.getView(R.id.oneshop_good_detail_comment_user_medal);
		// The plain tag carries the bean for clickListener, and the keyed tag used by onClick is a
		// separate slot, so neither overwrites the other.
		comment.setTag(commentBean);
		comment.setOnClickListener(clickListener);
		laudLayout.setTag(commentBean);
		laudLayout.setOnClickListener(clickListener);

		// A new grid adapter is built on every bind, with thumbnail URLs for display and full
		// picture URLs kept alongside.
		ForumImgGridViewAdapter adapter = new ForumImgGridViewAdapter(context,
				commentBean.getThb_pictures(),true,bitmapParam);
		adapter.setThumbUrls(commentBean.getThb_pictures());
		adapter.setImageUrls(commentBean.getPictures());
		iGridView.setAdapter(adapter);
		
		// While the list scrolls, the avatar load is given a default placeholder drawable.
		if (isScrolling) {
			bitmapManager.displayWithDefault(photo,
					commentBean.getHeadimage(),
					R.drawable.user_head_bitmap_default);
		} else {
			bitmapManager.display(photo,commentBean.getHeadimage());
		}
		
		bitmapManager.display(userLevelImageView, commentBean.getLevel_pic());
		
		// The medal is hidden when its URL is null or empty, so a recycled row does not keep
		// another user's medal.
		if(!StringUtils.isNullOrEmpty(commentBean.getMedal_pic())){
			userMedalImageView.setVisibility(View.VISIBLE);
			bitmapManager.display(userMedalImageView, commentBean.getMedal_pic());
		}else {
			userMedalImageView.setVisibility(View.GONE);
		}
		
		// Only the displayed name is masked; onClick passes the unmasked nickname.
		userName.setText(PhoneUtils.maskPhone(commentBean.getNickname()));
		time.setText(commentBean.getTime());
		detail.setText(commentBean.getContent());
		// Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in the
		// text tappable.
		Linkify.addLinks(detail, Linkify.ALL);
		
		photo.setTag(R.id.oa_tag_1, commentBean);
		userName.setTag(R.id.oa_tag_1, commentBean);
		
		photo.setOnClickListener(this);
		userName.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only photo and userName get this listener, and both get the keyed tag on every bind.
		OneShoppingCommentBean bean = (OneShoppingCommentBean) v.getTag(R.id.oa_tag_1);
		ForumSelfActivity.launcher(context, bean.getUserid(), bean.getNickname());
	}



}
