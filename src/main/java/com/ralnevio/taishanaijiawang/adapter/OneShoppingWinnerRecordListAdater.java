/*
 * Binds one-yuan-purchase draw records into list rows through OAdapter, which passes in the holder
 * and an isScrolling flag for each row and supplies the context. A record with a user id is a
 * finished draw and shows the winner's avatar, masked nickname, opening number and purchase count;
 * one without shows an in-progress message instead. The avatar and nickname carry their record as
 * a tag, and the adapter, as their click listener, reads it back to open that user's forum
 * profile.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingWinnerRecordeBean;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.Collection;

public class OneShoppingWinnerRecordListAdater extends OAdapter<com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingWinnerRecordeBean> implements View.OnClickListener{

	private BitmapManager bitmapManager = new BitmapManager();
	private BitmapParam imageParam;
	
	public OneShoppingWinnerRecordListAdater(AbsListView listView, Collection<com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingWinnerRecordeBean> list) {
		super(listView, list, R.layout.item_luckymemberbuy_listview);
		initImageParam();
	}
	
	/**
	 * Sizes a square image parameter at one third of the screen width, so a 1080-pixel-wide screen
	 * gives 360 by 360.
	 */
	private void initImageParam(){
		int screenWidth = DensityUtils.getScreenWidth(context);
		int itemWidth = screenWidth/3;
		imageParam = new BitmapParam(itemWidth,itemWidth);
	}

	@Override
	public void convert(
			AdapterHolder holder,
			com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingWinnerRecordeBean item, boolean isScrolling) {
		TextView term_no = (TextView) holder.findView(R.id.tv_term_no_luckybuyrecord);
		TextView end_time = (TextView) holder.findView(R.id.tv_end_time_luckymenberbuy);
		final CircleImageView headImageIv = (CircleImageView) holder.findView(R.id.iv_image_luckybuyrecord);
		TextView nicknameTV = (TextView) holder.findView(R.id.tv_nickname_luckymenberbuy);
		TextView openNumberTV = (TextView) holder.findView(R.id.tv_openNumber_luckymenberbuy);
		TextView buy_countTV = (TextView) holder.findView(R.id.tv_buy_count_luckymenberbuy);
		View infoRootV = holder.findView(R.id.rl_luckymemberbuy_info);
		ImageView levelIV = (ImageView) holder.findView(R.id.levelPic);
		ImageView medalIV = (ImageView) holder.findView(R.id.medalPic);
		// Level and medal badges are loaded only when their URL is not blank; otherwise the image
		// view is left untouched.
		if (!StringUtils.isBlankString(item.getLevel_pic())) {
			bitmapManager.displayImage(levelIV, item.getLevel_pic());
		}
		if (!StringUtils.isBlankString(item.getMedal_pic())) {
			bitmapManager.displayImage(medalIV, item.getMedal_pic());
		}
		// Term number 12, for instance, shows as "第12期".
		term_no.setText("第"+item.getTerm_no()+"期");
		
		// A non-empty user id marks a drawn record; an empty or null one hides the winner block
		// and shows the grey in-progress message.
		if(!StringUtils.isNullOrEmpty(item.getUserid())){
			infoRootV.setVisibility(View.VISIBLE);
			// While the list scrolls, the avatar loads with the default avatar drawable as
			// placeholder; when it is still, the plain loader is used.
			if(isScrolling){
				bitmapManager.displayImageWithDefault(headImageIv, item.getHeadimage(), R.drawable.avatar_default);
			}else{
				bitmapManager.displayImage(headImageIv, item.getHeadimage());
			}
			end_time.setText("揭晓时间:"+item.getEnd_time());
			nicknameTV.setText(PhoneUtils.maskPhone(item.getNickname()));
			openNumberTV.setText(item.getOpen_number());
			buy_countTV.setText(item.getBuy_count());
			end_time.setTextColor(context.getResources().getColor(R.color.text_red_new));
		}else{
			infoRootV.setVisibility(View.GONE);
			end_time.setText("正在火热进行中，请稍后...");
			end_time.setTextColor(context.getResources().getColor(R.color.text_gray));
		}
		// Tags are set on every bind so that a recycled row's views point at the record now shown,
		// not an earlier one.
		headImageIv.setTag(R.id.item_info, item);
		nicknameTV.setTag(R.id.item_info, item);
		headImageIv.setOnClickListener(this);
		nicknameTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Recovers the record from the clicked view's tag and opens ForumSelfActivity with its
		// user id and nickname.
		com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingWinnerRecordeBean item = (com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingWinnerRecordeBean) v.getTag(R.id.item_info);
		ForumSelfActivity.launcher(context,item.getUserid(),item.getNickname());
	}

}
