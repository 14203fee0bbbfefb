/*
 * Shows one winner's post in full, from an OneShoppingCommentBean passed as a serializable intent
 * extra. initData reads the bean, and initWidget builds the title bar and then fills the views
 * through showdetail, which draws nothing while the bean is null. The title bar's right button
 * opens a menu whose share content is built from the same bean. The button's visibility follows
 * the message count reported to onMessageNumberLisener, and that count also appears on one menu
 * item. Tapping the winning-number row opens a web page with the draw calculation for the post's
 * product and term.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.adapter.ForumImgGridViewAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicExpandTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 壹元购晒单详情
 */
public class OneShoppingCommentDetailActivity extends BaseActivity{
	/**
	 * Intent extra key under which the list screen passes the selected bean.
	 */
	public final static String KEY_OBJ = "KEY_OBJ";
	@BindView(id = R.id.commen_detail_main,click = false)
	ScrollView mainScrollView;
	private BitmapManager bpmanager=new BitmapManager();
	private PublicExpandTitleBar titleBar;
	/**
	 * Latest message count, copied onto the second menu item each time the menu is built.
	 */
	private int msgNumber = 0;
	@BindView(id = R.id.id_expand_title_bar_layout, click = false)
	RelativeLayout titleBarLayout;

	@BindView(id = R.id.commentdetail_headIV)
	private CircleImageView headIV;
	@BindView(id = R.id.commentdetail_nickNameTV)
	private TextView nickNameTV;
	@BindView(id = R.id.commentdetail_publishTimeTV)
	private TextView publishTimeTV;
	@BindView(id = R.id.commentdetail_lmotrolIv)
	private ImageView lmotrolIv;
	@BindView(id = R.id.commentdetail_levelIv)
	private ImageView levelIv;
	@BindView(id = R.id.commentdetail_prodNameTV)
	private TextView prodNameTV;
	@BindView(id = R.id.commentdetail_buyCountTV)
	private TextView buyCountTV;
	@BindView(id = R.id.commentdetail_endTimeTV)
	private TextView endTimeTV;
	@BindView(id = R.id.commentdetail_termNoTV)
	private TextView termNoTV;
	@BindView(id = R.id.commentdetail_commentInfoTV)
	private TextView commentInfoTV;
	@BindView(id = R.id.commentdetail_imgGridView)
	private IGridView imgGridView;
	@BindView(id = R.id.commentdetail_termNoLY,click = true)
	private LinearLayout termNoLY;
	OneShoppingCommentBean bean;

	private void initTitleBar() {
		titleBar = TitleBarUtils.showCommentDetailTitle(mActivity);
		// The menu is anchored to the whole title bar layout rather than to the button that was
		// tapped.
		titleBar.setOnRightClickListener(new PublicExpandTitleBar.OnRightClickListener() {
			@Override
			public void onRightClick(View v, Object... datas) {
				showMoreItem(titleBarLayout);
			}
		});
	}
	private void initViews(){
		showdetail();
	}

	private void showCaluteDetail(){
		if (bean != null) {
			// CALCULATE_DETAIL_URL is filled in order with prod_id and term_id. WebViewActivity
			// receives the URL under uri_key and the page title under name.
			String url =  String.format(AppConfig.CALCULATE_DETAIL_URL,bean.getProd_id(),bean.getTerm_id());
			Bundle bd = new Bundle();
			bd.putString("uri_key", url);
			bd.putString("name", "计算详情");
			showActivity(OneShoppingCommentDetailActivity.this, WebViewActivity.class, bd);
		}
	}

	/**
	 * Builds a two-item nav list from menu codes 1002 and 1003, with the second item carrying
	 * msgNumber. The callback returns false for every item, and the share entry comes from
	 * getShareObj.
	 */
	final void showMoreItem(View showViewLocation){
		List<OMenuItem> mNavItems = new ArrayList<>();
		mNavItems.add(MenuUtils.createMenuItem(1002));
		OMenuItem mailBoxItem = MenuUtils.createMenuItem(1003);
		mailBoxItem.setMsgNumber(msgNumber);
		mNavItems.add(mailBoxItem);
		TopNavMenuWindow mMenuWindow = new TopNavMenuWindow(OneShoppingCommentDetailActivity.this,
				mNavItems, new MenuItemClickCallBack() {
			@Override
			public boolean onMenuItemClick(OMenuItem item, int postion) {
				return false;
			}
		});
		mMenuWindow.showShareMenu(getShareObj());
		mMenuWindow.togglePopup(showViewLocation);
	}

	/**
	 * 封装分享内容
	 *
	 * */
	private ShareObj getShareObj(){
		// Null when no bean was passed. Otherwise the title is (第N期) plus the product name plus
		// 的晒单, the image is the first thumbnail or null, and prod_id is converted to a string for
		// the share id.
		ShareObj shareObj = null;
		if (bean != null) {
			shareObj = new ShareObj();
			List<String> thumList = bean.getThb_pictures();
			String thum = null;
			if (thumList != null && !thumList.isEmpty()) {
				thum = thumList.get(0);
			}
			shareObj.setTitle("(第"+bean.getTerm_no()+"期)"+bean.getProd_name()+"的晒单");
			shareObj.setContent(bean.getContent());
			shareObj.setImgUrl(thum);
			shareObj.setShareType(10);
			shareObj.setShareId(String.valueOf(bean.getProd_id()));
		}
		return shareObj;
	}

	@Override
	public void onMessageNumberLisener(int msgNumber) {
		this.msgNumber = msgNumber;
		// The right button is shown only for a positive count, and zero or a negative count hides
		// it; before initTitleBar has created titleBar, nothing changes.
		if(titleBar != null && msgNumber > 0){
			titleBar.setRightButtonVisible(true);
		}else if(titleBar != null){
			titleBar.setRightButtonVisible(false);
		}
	}
	//  是否登录
	private boolean isLogined(){
		boolean islogined = false;
		LoginBean loginBean = (LoginBean) mUserPreference
				.getObject("APP_USER_KEY");
		if (loginBean != null) {
			islogined = true;
		}
		if (!islogined) {
			startActivity(new Intent(mContext,
					LoginActivity.class));
		}
		return islogined;
	}

	/**
	 * 显示评论详情
	 */
	private void showdetail(){
		if (bean != null) {
			bpmanager.display(headIV, bean.getHeadimage());
			// The nickname passes through PhoneUtils.maskPhone before it is displayed.
			nickNameTV.setText(PhoneUtils.maskPhone(bean.getNickname()));
			publishTimeTV.setText(bean.getTime());
			prodNameTV.setText("(第"+bean.getTerm_no()+"期)"+bean.getProd_name());
			// The buy count is rendered as HTML so that the middle part takes the dialog button
			// colour, between 本期购买: and 人次.
			buyCountTV.setText(Html.fromHtml(Util.concatWithMiddleColor("本期购买:", ""+ bean.getBuy_count(),"人次", getResources().getColor(R.color.dialog_btn_color))));
			endTimeTV.setText("揭晓时间: "+bean.getEnd_time());
			termNoTV.setText("中奖号码: "+bean.getOpen_number());
			commentInfoTV.setText(bean.getContent());
			// Linkify turns web addresses, e-mail addresses, phone numbers and map addresses in
			// the post text into tappable links.
			Linkify.addLinks(commentInfoTV, Linkify.ALL);
			// The nickname and the avatar both open the same author page, with the post's user id
			// and nickname.
			nickNameTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ForumSelfActivity.launcher(mContext,bean.getUserid(),bean.getNickname());
				}
			});
			headIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ForumSelfActivity.launcher(mContext,bean.getUserid(),bean.getNickname());
				}
			});
			bpmanager.display(levelIv, bean.getLevel_pic());
			String medelPic = bean.getMedal_pic();//勋章URL
			// When the URL is null or empty, the medal view is set to GONE, so it takes no space
			// in the layout.
			if (!StringUtils.isNullOrEmpty(medelPic)) {
				lmotrolIv.setVisibility(View.VISIBLE);
				bpmanager.display(lmotrolIv, bean.getMedal_pic());
			} else {
				lmotrolIv.setVisibility(View.GONE);
			}
			// Width is the screen width minus 20dp, and the image height is 13/20 of that width.
			// Example: on a 1080 px screen where 20dp is 60 px, the width is 1020 px and the
			// height is 1020 * 13 / 20 = 663 px.
			int screenWdith = DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 20.0F);
			//提供IGridView 图片适应比例
			int imageHeight = screenWdith * 13 / 20;
			BitmapParam bitmapParam = new BitmapParam(screenWdith,imageHeight);
			ForumImgGridViewAdapter forumImgGridViewAdapter = new ForumImgGridViewAdapter(
					this,bean.getPictures(),true,bitmapParam);
			forumImgGridViewAdapter.setImageUrls(bean.getPictures());
			imgGridView.setAdapter(forumImgGridViewAdapter);

			// 延时将ScrollView滚动回顶部
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mainScrollView.scrollTo(0, 0);
				}
			}, 300);
		}
	}

	@Override
	public void initData() {
		super.initData();
		// A missing extra leaves bean null, so showdetail and showCaluteDetail do nothing and
		// getShareObj returns null.
		bean = (OneShoppingCommentBean) getIntent().getSerializableExtra(KEY_OBJ);
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.i_oneshopping_comment_detail);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()){
			// Only termNoLY, the one view bound with click = true, is handled here; any other id
			// gets only the base handling.
			case R.id.commentdetail_termNoLY:
				showCaluteDetail();
				break;
		}
	}

}
