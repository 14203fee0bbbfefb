/*
 * Shows one product's group-buy or limited-time offer page, built from a serialized product entity
 * passed in the fragment arguments under "proddetail". initWidget binds the views, wires the click
 * handlers and hands the entity to displayData, which fills the photo pager, title and price,
 * service tags, the first comment, the offer countdown, merchant card, packages and notices.
 * Tapping a buy button opens a bottom popup whose AttrPopWindowListener changes the shared
 * mProductBuyCount and, when stock allows, builds an OrderPaymentEntity for the payment screen.
 * Collection, sharing, the merchant phone call and the map come from the top menu, the @OnClick
 * handlers and the network callbacks in dispatchNetResponse.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.BBGMapActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.MapActivity;
import com.ralnevio.taishanaijiawang.activity.ProdDetailsCommentActivity;
import com.ralnevio.taishanaijiawang.activity.ProdGraphicDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgMainActivity;
import com.ralnevio.taishanaijiawang.activity.order.OrderPaymentActivity;
import com.ralnevio.taishanaijiawang.adapter.find.CommentPictureAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.FindProductDetailServiceDescrptionListAdater;
import com.ralnevio.taishanaijiawang.adapter.find.FindProductNoticeListAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.FindProductPackageListAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.database.ChatGroupMsgDB;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsNotifyEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsPackageAttrEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsPackageEntity;
import com.ralnevio.taishanaijiawang.data.find.ProdDetailsCommentEntity;
import com.ralnevio.taishanaijiawang.data.helper.CommonRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.order.OrderPaymentEntity;
import com.ralnevio.taishanaijiawang.data.order.OrderProductEntity;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.MyCountTimer;
import com.ralnevio.taishanaijiawang.utils.MyCountTimerHHMMSS;
import com.ralnevio.taishanaijiawang.utils.OtherUtil;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.FlowLayout;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.ralnevio.taishanaijiawang.view.MyScrollView;
import com.ralnevio.taishanaijiawang.view.PageIndicatorView;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情信息
 */
public class ProductGrouppurchaseFragment extends BaseFragment {

	/**
	 * Scroll container whose listener, set in initWidget, shows or hides the floating buy bar
	 * mBuyLy1 depending on how far the page has been scrolled.
	 */
	@BindView(R.id.main_scroll_view)
	MyScrollView mainScrollView;

	@BindView(R.id.topback)
	ImageView mTopback;

	@BindView(R.id.top_msg_view)
	View mTopMsgView;

	@BindView(R.id.top_more)
	FrameLayout mTopMore;

	@BindView(R.id.pager)
	ViewPager mPhotoViewPager;

	@BindView(R.id.indicator)
	PageIndicatorView mIndicator;

	@BindView(R.id.photo_layout)
	RelativeLayout mProductPhotoLayout;
	
	@BindView(R.id.merchant_icon)
    ImageView mMerchantIcon;
	
	@BindView(R.id.merchant_name_tv)
    TextView mMerchantNameTv;
	
	@BindView(R.id.merchant_businesshour_tv)
    TextView mMerchantBusinesshourTv;
	
	@BindView(R.id.merchant_gzcount_tv)
	TextView mMerchantGzcountTv;
	
	@BindView(R.id.merchant_description_tv)
	TextView mMerchantDescriptionTv;
	
	@BindView(R.id.merchant_logistics_tv)
	TextView mMerchantLogisticsTv;
	
	@BindView(R.id.merchant_service_tv)
	TextView mMerchantserviceTv;
	
	@BindView(R.id.infoTitle_tv)
	TextView infoTitleTv;

	@BindView(R.id.freeShipping_tv)
	TextView freeShippingTv;

	@BindView(R.id.recommend_iv)
	ImageView recommendIv;
	
	
	@BindView(R.id.service_main_ly)
	RelativeLayout serviceMainLy;

	@BindView(R.id.service_description_ly)
	LinearLayout mServiceDescriptionLy;

	@BindView(R.id.service_description1_tv)
	TextView serviceDes1Tv;

	@BindView(R.id.service_description2_tv)
	TextView serviceDes2Tv;

	@BindView(R.id.service_description3_tv)
	TextView serviceDes3Tv;

	@BindView(R.id.show_price_tv)
	TextView mShowPriceTv;

	@BindView(R.id.money_symbol_tv)
	TextView moneySymbolTv;

	@BindView(R.id.prime_cost_tv)
	TextView primeCostTv;

	@BindView(R.id.sold_shop_tv)
	TextView soldShopTv;

	/**
	 * In-page buy bar; its top offset, read after layout in initWidget, becomes popviewTopHeight,
	 * the scroll threshold for showing the floating copy.
	 */
	@BindView(R.id.merchant_serving_ly)
	View mBuyLy;

	/**
	 * Floating copy of the buy bar, shown only while scrollY is at or past popviewTopHeight so the
	 * price and buy button stay reachable.
	 */
	@BindView(R.id.show_price_ly)
	View mBuyLy1;

	@BindView(R.id.left_count_tv)
	TextView leftCountTv;

	@BindView(R.id.merchant_address_layout)
	View mMerchantAddressLy;
	
	@BindView(R.id.merchant_address_tv)
	TextView mMerchantAddressTv;

	@BindView(R.id.discuss_layout)
	LinearLayout discussLayout;

	@BindView(R.id.discuss_head_img)
	CircleImageView discussHeadImg;

	@BindView(R.id.discuss_nick_name)
	TextView discussNickeName;
	
	@BindView(R.id.iv_level)
	ImageView iv_level;
	
	@BindView(R.id.iv_modetrod)
	ImageView iv_modetrod;
	
	@BindView(R.id.discuss_time_tv)
	TextView discussTimeTv;

	@BindView(R.id.discuss_count_grade)
	TextView discussCountGrade;

	@BindView(R.id.discuss_rating_bar)
	RatingBar discussRatingBar;

	@BindView(R.id.discuss_info_tv)
	TextView discussInfoTv;

	@BindView(R.id.discuss_show_picture)
	IGridView discussShowPicture;

	@BindView(R.id.more_all_count_comment_tv)
	TextView moreAllCountCommentTv;

	@BindView(R.id.more_comment_tv)
	TextView moreCommentTv;

	@BindView(R.id.no_comment_tv)
	TextView noCommentTv;
	
	
	@BindView(R.id.package_main_ly)
	LinearLayout mProductPackageMainLy;
	
	@BindView(R.id.package_listview)
	IListView mProductPackageLv;
	
	
	@BindView(R.id.notice_main_ly)
	LinearLayout mProductNoticeMainLy;
	
	@BindView(R.id.notice_listview)
	IListView mProductNoticeLv;
	
	@BindView(R.id.product_info_ly)
	View mDeailInfoView;
	
	
	@BindView(R.id.limittime_ly)
	LinearLayout mLimittimeLy;
	
	@BindView(R.id.limittime_tv)
	TextView mLimittimeTv;

	@BindView(R.id.limittime_buy_label_tv)
	TextView mLimittimeBuyLabelTv;
	
	@BindView(R.id.limittime_label_tv)
	TextView mLimittimeLabelTv;
	
	@BindView(R.id.limittime_buycount_tv)
	TextView mLimittimeBuycountTv;
	
	/**
	 * Both buy buttons are always set to the same enabled state, background and label by
	 * displayLimitTimeInfo, and both open the purchase popup through toBuy.
	 */
	@BindView(R.id.buy_buttom_tv)
	TextView mBuyBtnTv;
	
	@BindView(R.id.buy_buttom_tv1)
	TextView mBuyBtnTv1;
	
	@BindView(R.id.show_price_tv1)
	TextView mShowPriceTv1;
	
	@BindView(R.id.prime_cost_tv1)
	TextView primeCostTv1;

	/**
	 * Product shown on this page, read from the arguments in initData; the click handlers, the
	 * share object, the menu state and the collection callbacks all read or update it.
	 */
	FindProdShopDetailsEntity mFindProdShopDetailsEntity;
	/**
	 * Logged-in user, reloaded from the user preference on every isLogined call; collection reads
	 * its id right after that call succeeds.
	 */
	LoginBean mLoginBean;
	private BitmapManager mImageLoader = new BitmapManager();

	/**
	 * Count of unread push and chat messages, refreshed in each onResume and shown on the message
	 * item of the top menu.
	 */
	private int msgNumber;

	/**
	 * Placeholder tokens appended to the title text by setShowContent and then covered by icon
	 * spans; each must be distinct so that indexOf finds its own position.
	 */
	private final String GROUP_BUY_TAG = "[groupbuy]";
	private final String RECOMMEND_TAG = "[recommed]";
	private final String FAST_BUY_TAG = "[fastbuy]";
	private final String LIMIT_BUY_TAG = "[limitbuy]";

	/**
	 * Top of the in-page buy bar in pixels; it stays 0 until the runnable posted in initWidget
	 * runs after layout.
	 */
	int popviewTopHeight = 0;


	/**
	 * Empty or null numbers show no dialog; once the user confirms, a dial intent prefills the
	 * number, and any exception from starting it, such as no dialer being present, is dropped
	 * silently.
	 */
	private void callPhone(final String phonenumber) {
		if (!StringUtils.isNullOrEmpty(phonenumber)) {
			DialogUtils.ComfirmDialog.showPhoneDialog(mContext, phonenumber, new DialogUtils.IDialogCallBack() {
				@Override
				public void overlabSure() {
					try {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber));
						startActivity(intent);
					}catch(Exception e){}
				}

				@Override
				public void overlabCancle() {

				}
			});
		}

	}

	/**
	 * 收藏
	 */
	final void collection(FindProdShopDetailsEntity shopDetailsEntity) {
		// Does nothing unless the user is logged in (isLogined otherwise opens the login screen)
		// and an entity is given. A collect_flag of "1" sends a remove request and any other value
		// sends an add request; the reply arrives in dispatchNetResponse, which closes the
		// progress dialog and updates the flag.
		if (isLogined() && shopDetailsEntity != null) {
			if ("1".equals(shopDetailsEntity.getCollect_flag())) {
				showProgressDialog("取消收藏中...");
				MineRemoteRequestHelper.deteteCollectData(this, 1, shopDetailsEntity.getId() + "", mLoginBean.id);
			} else {
				showProgressDialog("收藏中...");
				CommonRequestHelper.collection(this, shopDetailsEntity.getId(), 1, mLoginBean.id);
			}
		}
	}

	/**
	 * Drops a zero fractional part for display: 12.0 gives "12" and 12.5 gives "12.5". Values
	 * outside the int range cast to a different int, so they fall through to the plain double
	 * text.
	 */
	private String d2int(double value) {
		int v = (int) value;
		if (v == value) {
			return String.valueOf(v);
		}
		return String.valueOf(value);
	}

	/**
	 * Fills the single comment preview from the first comment only. The comment entity is stored
	 * as a tag on the avatar and nickname, and the whole product on the "more" link and layout, so
	 * that the listeners set in initProductCommentInfoView can read them on click.
	 */
	private void displayCommentInfo(FindProdShopDetailsEntity findProdShopDetailsEntity) {
		List<ProdDetailsCommentEntity> commentsList = findProdShopDetailsEntity.getComments();
		if (commentsList!=null && commentsList.size() > 0) {
			noCommentTv.setVisibility(View.GONE);
			ProdDetailsCommentEntity prodDetailsCommentEntity = commentsList.get(0);
			discussHeadImg.setTag(R.id.tag_find_all_discuss_msg_entity, prodDetailsCommentEntity);
			mImageLoader.display(discussHeadImg, prodDetailsCommentEntity.getHeadimage());
	
			discussNickeName.setText(PhoneUtils.maskPhone(prodDetailsCommentEntity.getNickname()));
			discussNickeName.setTag(R.id.tag_find_all_discuss_msg_entity, prodDetailsCommentEntity);
			discussTimeTv.setText(prodDetailsCommentEntity.getTime());
			discussCountGrade.setText(prodDetailsCommentEntity.getScore() + "分");
			mImageLoader.display(iv_level, prodDetailsCommentEntity.getLevel_pic());
			if(!StringUtils.isNullOrEmpty(prodDetailsCommentEntity.getMedal_pic())){
				iv_modetrod.setVisibility(View.VISIBLE);
				mImageLoader.display(iv_modetrod, prodDetailsCommentEntity.getMedal_pic());
			}else{
				iv_modetrod.setVisibility(View.GONE);
			}
			// Scores are halved to fit the rating bar, so a score of 8 shows as 4 stars.
			discussRatingBar.setRating(Float.valueOf(prodDetailsCommentEntity.getScore())/2);
			discussInfoTv.setText(prodDetailsCommentEntity.getContent());
			Linkify.addLinks(discussInfoTv,Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);

			// Each thumbnail cell is a quarter of the screen width after a 60dp margin; on a
			// 1080px screen where 60dp is 180px, cells are (1080 - 180) / 4 = 225px.
			CommentPictureAdapter discussPictureListAdapter = new CommentPictureAdapter(mContext, findProdShopDetailsEntity.getComments().get(0).getThb_pictures(),findProdShopDetailsEntity.getComments().get(0).getPictures(), (mAppcation.screenWidth - DensityUtils.dip2px(mContext, 60)) / 4);
			discussShowPicture.setAdapter(discussPictureListAdapter);

			moreAllCountCommentTv.setText("全部评论(" + findProdShopDetailsEntity.getComment_count() + ")");
			moreCommentTv.setTag(R.id.tag_find_all_discuss_msg_entity, findProdShopDetailsEntity);

			discussLayout.setTag(R.id.tag_find_all_discuss_msg_entity, findProdShopDetailsEntity);
		} else {
			// With no comments, only the whole preview layout is hidden; the tags the click
			// handlers read are then never set.
			discussLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A null entity leaves every view in its layout default. Otherwise each section is filled from
	 * the same entity, and the package and notice lists are shown or hidden on their own.
	 */
	private void displayData(FindProdShopDetailsEntity shopDetailsEntity) {
		if (shopDetailsEntity != null) {
			displayProductImagesData(shopDetailsEntity.getImages());
			displayProductBaseInfo(shopDetailsEntity);
			displayServiceDescData(shopDetailsEntity.getServices());
			displayCommentInfo(shopDetailsEntity);
			displayLimitTimeInfo(shopDetailsEntity);
			displayMerchantinfo(shopDetailsEntity);
			
			displayPackageInfo(shopDetailsEntity.getGroupPackages());
			displayNoticeInfo(shopDetailsEntity.getTips());
		}
	}

	/**
	 * A positive time_buy selects the limited-time offer branch, and anything else the group-buy
	 * branch. Both set the purchase-limit line (hidden when the limit is 0), the end label and
	 * countdown, and put both buy buttons into the same state and label.
	 */
	private void displayLimitTimeInfo(FindProdShopDetailsEntity shopDetailsEntity) {
		if(shopDetailsEntity.getTime_buy()>0){//限时优惠
				mLimittimeLy.setVisibility(View.VISIBLE);
				mLimittimeBuyLabelTv.setText("限时优惠"); 
				if (shopDetailsEntity.getTime_count() > 0){
					mLimittimeBuycountTv.setVisibility(View.VISIBLE);
					mLimittimeBuycountTv.setText("每人最多购"+shopDetailsEntity.getTime_count()+"次");
				}else{
					mLimittimeBuycountTv.setVisibility(View.INVISIBLE);
				}
				
				// With more than a day left, the label shows the whole days and the countdown
				// stays hidden; otherwise the remaining milliseconds decide between "ended" and a
				// running countdown.
				int days=DateUtils.getDaysLeft(shopDetailsEntity.getTime_date());
				if(days>0){
					mBuyBtnTv1.setBackgroundResource(R.drawable.buy_butt_btn);
					mBuyBtnTv1.setEnabled(true);
					
					mBuyBtnTv.setBackgroundResource(R.drawable.buy_butt_btn);
					mBuyBtnTv.setEnabled(true);
					
					mLimittimeLabelTv.setText("距离限时优惠结束还剩"+days+"天");
					mLimittimeTv.setVisibility(View.GONE);
				}else{
					// getMillisLeft returns the text "false" once the end time has passed;
					// otherwise it returns the remaining milliseconds as a string, which is parsed
					// for the timer.
					String endtimemili=DateUtils.getMillisLeft(shopDetailsEntity.getTime_date());
					 if(endtimemili.equals("false")){
					 	mLimittimeLabelTv.setText("已结束");
					 	mLimittimeTv.setVisibility(View.GONE);
					 	
					 	mBuyBtnTv.setBackgroundResource(R.drawable.buy_butt_btn2);
					 	mBuyBtnTv.setEnabled(false);
					 	
					 	mBuyBtnTv1.setBackgroundResource(R.drawable.buy_butt_btn2);
					 	mBuyBtnTv1.setEnabled(false);
					 	
					 }else{
						 mLimittimeTv.setTag(endtimemili);
						// The countdown writes into mLimittimeTv, and its finish callback moves
						// the page into the same "ended" state as an already expired offer,
						// disabling both buy buttons.
						MyCountTimerHHMMSS myCountTimer=new MyCountTimerHHMMSS(Long.parseLong(endtimemili), 1000, endtimemili, 2);
							myCountTimer.setTextView(mLimittimeTv);
							myCountTimer.setCountTimerCallBack(new MyCountTimerHHMMSS.CountTimerCallBack() {
								@Override
								public void onFinish() {
									mLimittimeLabelTv.setText("已结束");
									mLimittimeTv.setVisibility(View.GONE);
									
									mBuyBtnTv.setBackgroundResource(R.drawable.buy_butt_btn2);
									mBuyBtnTv.setEnabled(false);
									
									mBuyBtnTv1.setBackgroundResource(R.drawable.buy_butt_btn2);
									mBuyBtnTv1.setEnabled(false);
								}
							});
							myCountTimer.startTimer();
					 }
				}
				
				// In this branch the buttons show the limited-time price, while the group-buy
				// branch below shows a fixed label without a price.
				mBuyBtnTv.setText(getString(R.string.rmb)+shopDetailsEntity.getTime_price()+"立即秒杀");
				mBuyBtnTv1.setText(getString(R.string.rmb)+shopDetailsEntity.getTime_price()+"立即秒杀");
				
		}else{//团购优惠
			
			mLimittimeBuyLabelTv.setText("团购优惠"); 
				mLimittimeLy.setVisibility(View.VISIBLE);
				if (shopDetailsEntity.getGbuy_count() > 0){
					mLimittimeBuycountTv.setVisibility(View.VISIBLE);
					mLimittimeBuycountTv.setText("每人最多购"+shopDetailsEntity.getGbuy_count()+"次");
				}else{
					mLimittimeBuycountTv.setVisibility(View.INVISIBLE);
				}
				// Stock is checked only in the group-buy branch; getLeftCount maps a negative
				// onhand to 9999, so only an onhand of exactly 0 marks the offer as sold out.
				if (getLeftCount(shopDetailsEntity.getOnhand())<=0) {
					mLimittimeLabelTv.setText("已抢完");
					mBuyBtnTv.setBackgroundResource(R.drawable.buy_butt_btn2);
					mBuyBtnTv.setEnabled(false);
					
					mBuyBtnTv1.setBackgroundResource(R.drawable.buy_butt_btn2);
					mBuyBtnTv1.setEnabled(false);
				}else{
					mBuyBtnTv.setBackgroundResource(R.drawable.buy_butt_btn);
					mBuyBtnTv.setEnabled(true);
					
					mBuyBtnTv1.setBackgroundResource(R.drawable.buy_butt_btn);
					mBuyBtnTv1.setEnabled(true);
					// An empty or "0" end time means the group buy has no deadline, so the label
					// and countdown are hidden instead.
					if(!StringUtils.isNullOrEmpty(shopDetailsEntity.getGbuy_end_time()) && !"0".equals(shopDetailsEntity.getGbuy_end_time())){
						int days=DateUtils.getDaysLeft(shopDetailsEntity.getGbuy_end_time());
						if(days>0){
							mLimittimeLabelTv.setText("距离团购优惠结束还剩"+days+"天");
							mLimittimeTv.setVisibility(View.GONE);
						}else{
							String endtimemili=DateUtils.getMillisLeft(shopDetailsEntity.getGbuy_end_time());
							 if(endtimemili.equals("false")){
							 	mLimittimeLabelTv.setText("已结束");
							 	mLimittimeTv.setVisibility(View.GONE);
							 	
							 	mBuyBtnTv.setBackgroundResource(R.drawable.buy_butt_btn2);
							 	mBuyBtnTv.setEnabled(false);
							 	
							 	mBuyBtnTv1.setBackgroundResource(R.drawable.buy_butt_btn2);
							 	mBuyBtnTv1.setEnabled(false);
							 	
							 }else{
								 mLimittimeTv.setTag(endtimemili);
								 MyCountTimer myCountTimer=new MyCountTimer(Long.parseLong(endtimemili), 10, endtimemili, 2);
									myCountTimer.setTextView(mLimittimeTv);
									myCountTimer.setCountTimerCallBack(new MyCountTimer.CountTimerCallBack() {
										@Override
										public void onFinish() {
											mLimittimeLabelTv.setText("已结束");
											mLimittimeTv.setVisibility(View.GONE);
											
											mBuyBtnTv.setBackgroundResource(R.drawable.buy_butt_btn2);
											mBuyBtnTv.setEnabled(false);
											
											mBuyBtnTv1.setBackgroundResource(R.drawable.buy_butt_btn2);
											mBuyBtnTv1.setEnabled(false);
										}
									});
									myCountTimer.startTimer();
							 }
						}
					}else{//不限时的团购
						// The whole label is hidden here, not just the countdown, so nothing on
						// the page hints at an end time.
						mLimittimeLabelTv.setVisibility(View.GONE);
						mLimittimeTv.setVisibility(View.GONE);
					}
					
				}
				
				mBuyBtnTv.setText("立即团购");
				mBuyBtnTv1.setText("立即团购");
		}
		
	}

	/**
	 * Fills the merchant card; the business hours are shown as "from-to", built by joining the two
	 * time fields with a dash.
	 */
	private void displayMerchantinfo(FindProdShopDetailsEntity shopDetailsEntity) {
		mImageLoader.display(mMerchantIcon, shopDetailsEntity.getHeadimage());
		
		mMerchantNameTv.setText(shopDetailsEntity.getShopname());
		String timestr=shopDetailsEntity.getFrom_time()+"-"+shopDetailsEntity.getTo_time();
		mMerchantBusinesshourTv.setText(timestr);
		mMerchantGzcountTv.setText(shopDetailsEntity.getCom_collect()+"");
		mMerchantDescriptionTv.setText(shopDetailsEntity.getCom_quality_score());
		mMerchantLogisticsTv.setText(shopDetailsEntity.getCom_logistics_score());
		mMerchantserviceTv.setText(shopDetailsEntity.getCom_service_score());
		mMerchantAddressTv.setText(shopDetailsEntity.getAddress());
		
		// A send_type of 1 shows the merchant address row, which opens the map on tap; other
		// values hide it.
		if(shopDetailsEntity.getSend_type()==1){
			mMerchantAddressLy.setVisibility(View.VISIBLE);
		}else{
			mMerchantAddressLy.setVisibility(View.GONE);
		}
		
	}

	/**
	 * A null or empty tip list hides the whole notice section; otherwise the list adapter is
	 * rebuilt from the tips.
	 */
	private void displayNoticeInfo(List<FindProdShopDetailsNotifyEntity> tips) {
		if (tips!=null && !tips.isEmpty()) {
			mProductNoticeMainLy.setVisibility(View.VISIBLE);
			FindProductNoticeListAdapter productNoticeListAdapter=new FindProductNoticeListAdapter(mProductNoticeLv, tips);
			mProductNoticeLv.setAdapter(productNoticeListAdapter);
		}else{
			mProductNoticeMainLy.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 套餐显示
	 * @param adapterPackageList
	 */
	private void displayPackageInfo(List<FindProdShopDetailsPackageEntity> adapterPackageList) {
		// Flattens all packages into one adapter list, each package name as a title-only entry
		// followed by its attributes. Package A with two attributes and package B with none give
		// [A title, A attr 1, A attr 2, B title].
		if (adapterPackageList!=null && !adapterPackageList.isEmpty()) {
			List<FindProdShopDetailsPackageAttrEntity> attrData=new ArrayList<FindProdShopDetailsPackageAttrEntity>();
			for (FindProdShopDetailsPackageEntity findProdShopDetailsPackageEntity : adapterPackageList) {
				FindProdShopDetailsPackageAttrEntity titlePackageAttrEntity=new FindProdShopDetailsPackageAttrEntity();
				titlePackageAttrEntity.setTitle(findProdShopDetailsPackageEntity.getTitle());
				attrData.add(titlePackageAttrEntity);
				if (findProdShopDetailsPackageEntity.getPackageAttrList()!=null) {
					attrData.addAll(findProdShopDetailsPackageEntity.getPackageAttrList());
				}
			}
			mProductPackageMainLy.setVisibility(View.VISIBLE);
			FindProductPackageListAdapter productPackageListAdapter=new FindProductPackageListAdapter(mProductPackageLv, attrData);
			mProductPackageLv.setAdapter(productPackageListAdapter);
		}else{
			mProductPackageMainLy.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the title, the shipping or distance line, both price copies, the list price, the sold
	 * count and the remaining stock; every price text is doubled because the floating bar repeats
	 * it.
	 */
	private void displayProductBaseInfo(FindProdShopDetailsEntity shopDetailsEntity) {
		if (shopDetailsEntity.getRecommended() == 1) {
			recommendIv.setVisibility(View.VISIBLE);
		} else {
			recommendIv.setVisibility(View.GONE);
		}

		// The title text comes from the argument, but the tag flags that add icons are read from
		// the mFindProdShopDetailsEntity field.
		setShowContent(mFindProdShopDetailsEntity,shopDetailsEntity.getName(),infoTitleTv);
		// A send_type of 0 shows the shipping fee (free when 0); any other type shows the distance
		// from the stored user location to the shop, or nothing when the shop has no coordinates.
		if(shopDetailsEntity.getSend_type()==0){
			if(shopDetailsEntity.getShipping_fee()==0){
				freeShippingTv.setText("免运费");
			}else{
				freeShippingTv.setText("运费"+getString(R.string.rmb) + shopDetailsEntity.getShipping_fee());
			}
			
		}else if (StringUtils.isNullOrEmpty(shopDetailsEntity.getLongitude()) || StringUtils.isNullOrEmpty(shopDetailsEntity.getLatitude())) {
			freeShippingTv.setText("");
		}else{
			// Double.valueOf throws if the saved location or the shop coordinates are not numeric,
			// so those fields must hold plain decimal text.
			String juli=Util.formatDistance(Double.valueOf(Constant.Location.longitude).doubleValue(), Double.valueOf(Constant.Location.latitude).doubleValue(), Double.valueOf(shopDetailsEntity.getLongitude()).doubleValue(), Double.valueOf(shopDetailsEntity.getLatitude()).doubleValue());
			freeShippingTv.setText(juli+"之内");
		}
		
		
		// The price rule matches getLowPrice: limited time uses time_price, and everything else
		// uses discount_price.
		if(shopDetailsEntity.getTime_buy()==1){//获取当前限时优惠价格
			mShowPriceTv.setText(shopDetailsEntity.getTime_price()+"");
			mShowPriceTv1.setText(shopDetailsEntity.getTime_price()+"");
		}else{//获取的是团购价格
			mShowPriceTv.setText(shopDetailsEntity.getDiscount_price());
			mShowPriceTv1.setText(shopDetailsEntity.getDiscount_price());
		}
		
		
		primeCostTv.setText("门市价:"+getString(R.string.rmb)+(shopDetailsEntity.getPrice()));
		primeCostTv1.setText("门市价:"+getString(R.string.rmb)+(shopDetailsEntity.getPrice()));
		soldShopTv.setText(shopDetailsEntity.getSale_count() + "人已付款");
		// A negative onhand, such as -1, shows as 9999 left through getLeftCount.
		leftCountTv.setText("还剩"+getLeftCount(shopDetailsEntity.getOnhand())+"件");

	}

	/**
	 * A null or empty image array leaves the pager without an adapter, and the page indicator is
	 * set up only when there is more than one image.
	 */
	private void displayProductImagesData(String[] shopImagesArray) {
		if (shopImagesArray != null && shopImagesArray.length > 0) {
			FindShopsDetailsAdapter mFindShopsDetailsAdapter = new FindShopsDetailsAdapter(getChildFragmentManager(), shopImagesArray);
			mPhotoViewPager.setAdapter(mFindShopsDetailsAdapter);
			if (shopImagesArray.length > 1) {
				mIndicator.setPageCount(shopImagesArray.length);
				mIndicator.setSelPosition(0);
			}
		}
	}

	/**
	 * At most three service names are shown inline, in order; further entries are skipped here but
	 * still appear in the popup from showServiceDescriptionPopWindow.
	 */
	private void displayServiceDescData(List<FindProdShopDetailsNotifyEntity> serviceData) {
		if (serviceData != null && !serviceData.isEmpty()) {
			serviceMainLy.setVisibility(View.VISIBLE);
			serviceDes1Tv.setVisibility(View.GONE);
			serviceDes2Tv.setVisibility(View.GONE);
			serviceDes3Tv.setVisibility(View.GONE);
			for (int i = 0; i < serviceData.size(); i++) {
				FindProdShopDetailsNotifyEntity shopDetailsServicesEntity = serviceData.get(i);
				if (i == 0) {
					serviceDes1Tv.setVisibility(View.VISIBLE);
					serviceDes1Tv.setText(shopDetailsServicesEntity.getName());
				} else if (i == 1) {
					serviceDes2Tv.setVisibility(View.VISIBLE);
					serviceDes2Tv.setText(shopDetailsServicesEntity.getName());
				} else if (i == 2) {
					serviceDes3Tv.setVisibility(View.VISIBLE);
					serviceDes3Tv.setText(shopDetailsServicesEntity.getName());
				}
			}
		}else{
			serviceMainLy.setVisibility(View.GONE);
		}
	}

	/**
	 * Normalizes stock: any negative onhand becomes 9999, so -1 gives 9999 and 5 stays 5.
	 */
	private int getLeftCount(int onhand) {
		if (onhand < 0) {
			onhand = 9999;
		}
		if (onhand < 0) {
			onhand = 0;
		}
		return onhand;

	}

	// 获取最低价格
	final String getLowPrice(FindProdShopDetailsEntity proCirList) {
		// Returns the buy price as text, time_price when time_buy is 1 and otherwise
		// discount_price; callers parse it as a double, so it must be numeric.
		String lowPice = null;
		if (proCirList.getTime_buy() == 1) {// 限时优惠
			lowPice = proCirList.getTime_price() + "";
		} else {
			lowPice = proCirList.getDiscount_price();
		}
		return lowPice;
	}

	/**
	 * 获取单次限购 当单次限购为0时 为不限
	 * 
	 * @param proCirList
	 * @return
	 */
	final int getMaxBuyCount(FindProdShopDetailsEntity proCirList) {
		// Starts from 9999 and takes the first nonzero limit in priority order: limited-time
		// count, panic-buy maximum, group-buy count, else stock when onhand is not -1. The result
		// is capped by selOnhand and then to 1 for new-buyer items.
		int buycount = 9999;
		if (proCirList.getTime_buy() == 1) { // 限时购
			int count = proCirList.getTime_count();
			if (count != 0) {
				buycount = count;
			}
		} else if (proCirList.getPanic_buy() == 1) {
			int count = proCirList.getPanic_buy_max();
			if (count != 0) {
				buycount = count;
			}
		} else if (proCirList.getGroup_buy() > 0) {
			int count = proCirList.getGbuy_count();
			if (count != 0) {
				buycount = count;
			}
		} else {
			if (proCirList.getOnhand() != -1) {
				buycount = proCirList.getOnhand();
			}
		}

		// selOnhand is set only in setBuyPopWindow and is 0 before it runs, so a call made earlier
		// returns 0. Example: time_count 0 keeps 9999, selOnhand 50 caps it to 50, and newBuyFlag
		// 1 then gives 1.
		if (buycount > selOnhand) {
			buycount = selOnhand;
		}

		if (proCirList.getNewBuyFlag() == 1 && buycount > 1) {
			buycount = 1;
		}

		return buycount;
	}

	/**
	 * 获取push过来的msg记录数目
	 * 
	 * @return
	 */
	private int getMsgNumber() {
		// Adds the stored push message count, when positive, to the unread chat count from the
		// database; 3 pushes and 2 unread chats give 5.
		int number = (Integer) BaseApplication.getInstance().getSplashPreference(mContext).getValue("com.ralnevio.taishanaijiawang.KEY_PUSH_MSGCOUNT", Integer.class);
		int unReadNum = getUnreadNumber();
		if (number > 0) {
			unReadNum += number;
		}
		return unReadNum;
	}

	/**
	 * Returns null when no product is loaded; otherwise it shares the name, description and id,
	 * using the first image as the picture, or a null image URL when there are no images.
	 */
	private ShareObj getShareObj() {
		ShareObj shareObj = null;
		if (mFindProdShopDetailsEntity != null) {
			shareObj = new ShareObj();
			String url = null;
			if(mFindProdShopDetailsEntity.getImages()!=null && mFindProdShopDetailsEntity.getImages().length>0){
				url = mFindProdShopDetailsEntity.getImages()[0];
			}
			shareObj.setTitle(mFindProdShopDetailsEntity.getName());
			shareObj.setContent(mFindProdShopDetailsEntity.getDescription());
			shareObj.setImgUrl(url);
			shareObj.setShareType(1);
			shareObj.setShareId(String.valueOf(mFindProdShopDetailsEntity.getId()));
		}
		return shareObj;
	}

	/**
	 * 获取未圈未读消息 (从db中获取)
	 * 
	 * @return
	 */
	private int getUnreadNumber() {
		// Returns 0 when no user is stored; otherwise it counts that user's unread group messages
		// in the local chat database.
		LoginBean userInfo = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
		if (userInfo != null) {
			ChatGroupMsgDB db = ChatGroupMsgDB.getInstance(mContext);
			return db.queryAllUnreadCount(userInfo.id);
		}
		return 0;
	}

	/**
	 * 打开地图显示位置
	 * 
	 * @param lat
	 * @param lng
	 */
	private void goLBSMap(String lat, String lng) {
		// Missing coordinates show an address error toast instead of opening a map; both
		// coordinates must parse as doubles.
		if (StringUtils.isNullOrEmpty(lat) || StringUtils.isNullOrEmpty(lng)) {
			ViewInject.toast(getString(R.string.text_addr_error));
		} else {
			// Only these two app codes open BBGMapActivity; every other code opens MapActivity,
			// and both get the same extras with location tracking switched off.
			if ((Constant.appCode == 61) || (Constant.appCode == 157)) {
				Intent mapIntent = new Intent(mContext, BBGMapActivity.class);
				if (!StringUtils.isNullOrEmpty(lat)) {
					mapIntent.putExtra("csl.map.lat", Double.valueOf(lat));
					mapIntent.putExtra("csl.map.lng", Double.valueOf(lng));
				}
				mapIntent.putExtra("csl.map.lbs", false);
				startActivity(mapIntent);
			} else {
				Intent mapIntent = new Intent(mContext, MapActivity.class);
				if (!StringUtils.isNullOrEmpty(lat)) {
					mapIntent.putExtra("csl.map.lat", Double.valueOf(lat));
					mapIntent.putExtra("csl.map.lng", Double.valueOf(lng));
				}
				mapIntent.putExtra("csl.map.lbs", false);
				startActivity(mapIntent);
			}

		}
	}

	private void initBaseInfoView() {
		
		
	}

	/**
	 * Makes the photo area a square as wide as the screen and keeps the page indicator in step
	 * with the selected photo.
	 */
	private void initImagesViewPager() {
		int mainContainerWidth = DensityUtils.getScreenWidth(mContext);
		// Width and height are both the screen width, so a 1080px wide screen gets a 1080 x 1080
		// photo block.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mainContainerWidth, mainContainerWidth);
		mProductPhotoLayout.setLayoutParams(layoutParams);
		mPhotoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {

			}

			public void onPageScrolled(int positionOffset, float positionOffsetPixels, int positionOffsetPix) {

			}

			public void onPageSelected(int position) {
				mIndicator.setSelPosition(position);
			}
		});
	}

	private void initProductCommentInfoView() {
		// The avatar and nickname open the commenter's home page, and the "more" link and the
		// comment layout open the full comment list; all of them read what displayCommentInfo
		// stored in their tags.
		discussHeadImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag(R.id.tag_find_all_discuss_msg_entity) != null) {
					// A comment id of 0 returns without navigating, as does a missing tag.
					if(  null== ((ProdDetailsCommentEntity) v.getTag(R.id.tag_find_all_discuss_msg_entity)) ||  0 == ((ProdDetailsCommentEntity) v.getTag(R.id.tag_find_all_discuss_msg_entity)).getCommentid()){
						return;
					}
					// 进入我的界面
					ProdDetailsCommentEntity comment = (ProdDetailsCommentEntity) v.getTag(R.id.tag_find_all_discuss_msg_entity);
					OtherUtil.startMyHomePageActivity(mContext, comment.getNickname(), comment.getUserid());

				}
			}
		});
		discussNickeName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag(R.id.tag_find_all_discuss_msg_entity) != null) {
					if( (null== (ProdDetailsCommentEntity) v.getTag(R.id.tag_find_all_discuss_msg_entity))||
							0 == ((ProdDetailsCommentEntity) v.getTag(R.id.tag_find_all_discuss_msg_entity)).getCommentid()){
						return;
					}
					// 进入我的界面
					ProdDetailsCommentEntity comment = (ProdDetailsCommentEntity) v.getTag(R.id.tag_find_all_discuss_msg_entity);
					OtherUtil.startMyHomePageActivity(mContext, comment.getNickname(), comment.getUserid());
				}
			}
		});
		moreCommentTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The local variable shadows the field of the same name and holds the product
				// stored in the tag by displayCommentInfo.
				FindProdShopDetailsEntity mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) v.getTag(R.id.tag_find_all_discuss_msg_entity);
				ProdDetailsCommentActivity.launcher(mContext, String.valueOf(mFindProdShopDetailsEntity.getId()));
			}
		});

		discussLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FindProdShopDetailsEntity mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) v.getTag(R.id.tag_find_all_discuss_msg_entity);
				ProdDetailsCommentActivity.launcher(mContext, String.valueOf(mFindProdShopDetailsEntity.getId()));
			}
		});
	}
	
	
	private void initProductPackageView() {
		
	}
	private void initProductNoticeView() {
	
	}

	private void initServiceDescriptionView() {
		// The service row starts hidden and is shown only when displayServiceDescData finds at
		// least one service.
		serviceMainLy.setVisibility(View.GONE);
	}

	final boolean isLogined(){
		// Has a side effect: a missing user both returns false and opens the login screen, so
		// callers only add their own action for the logged-in case.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			LoginActivity.launcher(mContext);
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * A null entity leaves the bundle empty, so displayData is skipped and the click handlers that
	 * read mFindProdShopDetailsEntity have nothing to work with.
	 */
	public static ProductGrouppurchaseFragment newInstance(FindProdShopDetailsEntity shopDetailsEntity){
		ProductGrouppurchaseFragment fragment=new ProductGrouppurchaseFragment();
		Bundle bundle=new Bundle();
		if(shopDetailsEntity!=null){
			bundle.putSerializable("proddetail", shopDetailsEntity);
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Quantity chosen in the purchase popup, shared by every AttrPopWindowListener; it is reset to
	 * 1 by toBuy and by setBuyPopWindow each time the popup opens.
	 */
	int mProductBuyCount=1;
	/**
	 * 
	 * @param v
	 * @param requestid
	 */
	private void setBuyPopWindow(View v , FindProdShopDetailsEntity proCirList,int requestid) {
		// Builds the bottom purchase popup. It resets the quantity, wires the buttons to listeners
		// that share the popup, shows the low price and stock, stores selProPrice and selOnhand
		// for later checks, and disables buying when the stock is 0.
		View popView = LayoutInflater.from(mContext).inflate(R.layout.find_propertyshopping_popwindow, null);
		PopupWindow popwindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popwindow.setFocusable(true);
		popwindow.setOutsideTouchable(true);
		popwindow.update();
		// A background drawable is set because PopupWindow on older Android versions only closes
		// on outside touches when it has a background.
		popwindow.setBackgroundDrawable(new BitmapDrawable());

		View confirm = popView.findViewById(R.id.confirm_textview);
		ImageView mShopImageView = (ImageView) popView.findViewById(R.id.shop_imageview);
		ImageView mLeft = (ImageView) popView.findViewById(R.id.show_price_left_image);
		TextView mShowPriceTextView = (TextView) popView.findViewById(R.id.show_price_textview);
		TextView mShowCountTextView = (TextView) popView.findViewById(R.id.show_count_textview);

		TextView mBuy = (TextView) popView.findViewById(R.id.bottom_buy_textview);
		ImageView mBuyLeftImage = (ImageView) popView.findViewById(R.id.bottom_buy_left_image);
		ImageView mBuyRightImage = (ImageView) popView.findViewById(R.id.bottom_buy_right_image);
		TextView mBuyCar = (TextView) popView.findViewById(R.id.bottom_buyCar_textview);

		// The quantity label starts at 1 on every open, because the count field survives between
		// openings of the popup.
		mProductBuyCount=1;
		mBuyCar.setText(String.valueOf(mProductBuyCount));
		// Each button gets its own listener, but all of them hold the same popup and entity, so
		// their changes to mProductBuyCount apply to one shared count.
		confirm.setOnClickListener(new AttrPopWindowListener(popwindow, proCirList,requestid));
		mLeft.setOnClickListener(new AttrPopWindowListener(popwindow, proCirList,requestid));
		mBuyRightImage.setOnClickListener(new AttrPopWindowListener(popwindow, proCirList,requestid));
		mBuyLeftImage.setOnClickListener(new AttrPopWindowListener(popwindow, proCirList,requestid));
		mBuy.setOnClickListener(new AttrPopWindowListener(popwindow, proCirList,requestid));
		RelativeLayout mLayOut = (RelativeLayout) popView.findViewById(R.id.pop_attr_main_layout);
		// 显示动画
		Animation anim_bottom = AnimationUtils.loadAnimation(popView.getContext(), R.anim.bottom_pup);
		mLayOut.setAnimation(anim_bottom);

		mImageLoader.display(mShopImageView, proCirList.getSmall_image());

		final View layout_attrbute = popView.findViewById(R.id.layout_attrbute);
		TextView attrTitle = (TextView) popView.findViewById(R.id.attr_textview);
		final FlowLayout propflowlayout1 = (FlowLayout) popView.findViewById(R.id.shop_properties_flowLayout);
		FlowLayout propflowlayout = (FlowLayout) popView.findViewById(R.id.shop_packageName_flowLayout);
		TextView packCount = (TextView) popView.findViewById(R.id.shop_packageName_textview);

		String lowPrice = getLowPrice(proCirList);
		layout_attrbute.setVisibility(View.GONE);

		// lowPrice must parse as a number, or Double.parseDouble throws; "19.0" shows as "¥19".
		mShowPriceTextView.setText("¥" + d2int(Double.parseDouble(lowPrice)));// 价格
		selProPrice = lowPrice;
		// A negative onhand is shown as 9999 in stock, matching getLeftCount.
		selOnhand = proCirList.getOnhand();
		if (selOnhand < 0) {
			selOnhand = 9999;
		}
		mShowCountTextView.setText("库存" + selOnhand + "件");

		// Only a stock of exactly 0 disables the popup buy button at opening; later quantity
		// changes re-check the stock in AttrPopWindowListener.
		if (selOnhand == 0) {
			mBuy.setEnabled(false);
			mBuy.setBackgroundResource(R.drawable.shop_left_bg_attr_p);
		} else {
			mBuy.setEnabled(true);
			mBuy.setBackgroundResource(R.drawable.choose_right_bg_attr_p);
		}

		popwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// The anchor view only supplies the window to attach to; Gravity.BOTTOM places the popup
		// at the bottom of the screen.
		popwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Stock figure captured when the popup opens; getMaxBuyCount caps against it.
	 */
	int selOnhand;
	private String selProPrice;

	/**
	 * Appends a placeholder for each active flag to the name, then covers each placeholder with an
	 * icon sized to the text. The order of appending is group buy, recommended, panic buy, limited
	 * time.
	 */
	private void setShowContent(FindProdShopDetailsEntity shopDetailsEntity, String name, TextView textView) {
		StringBuffer buffer = new StringBuffer();
		buffer.setLength(0);
		buffer.append(name);
		if (shopDetailsEntity.getGroup_buy() > 0) {
			buffer.append(" ");
			buffer.append(GROUP_BUY_TAG);
		}
		if (shopDetailsEntity.getRecommended() == 1) {
			buffer.append(" ");
			buffer.append(RECOMMEND_TAG);
		}
		if (shopDetailsEntity.getPanic_buy() == 1) {
			buffer.append(" ");
			buffer.append(FAST_BUY_TAG);
		}
		if (shopDetailsEntity.getTime_buy() == 1) {
			buffer.append(" ");
			buffer.append(LIMIT_BUY_TAG);
		}
		SpannableString spannableString = new SpannableString(buffer);
		// 把标签文字替换成同字号大小的图标
		int groupStart = buffer.indexOf(GROUP_BUY_TAG);
		int groupEnd = GROUP_BUY_TAG.length() + groupStart;
		// Icons are square at the text size in pixels, so they match the height of the title text.
		int iconSize = (int) textView.getTextSize();
		Drawable groupDrawable = mContext.getResources().getDrawable(R.drawable.ic_label_group_buy);
		groupDrawable.setBounds(0, 0, iconSize, iconSize);
		VerticalImageSpan groupSpan = new VerticalImageSpan(groupDrawable);
		Drawable recommendDrawable = mContext.getResources().getDrawable(R.drawable.ic_label_recommend);
		recommendDrawable.setBounds(0, 0, iconSize, iconSize);
		VerticalImageSpan recommendSpan = new VerticalImageSpan(recommendDrawable);
		Drawable fastBuyDrawable = mContext.getResources().getDrawable(R.drawable.ic_label_fast_order);
		fastBuyDrawable.setBounds(0, 0, iconSize, iconSize);
		VerticalImageSpan fastBuySpan = new VerticalImageSpan(fastBuyDrawable);
		Drawable limitBuyDrawable = mContext.getResources().getDrawable(R.drawable.ic_label_limit_buy);
		limitBuyDrawable.setBounds(0, 0, iconSize, iconSize);
		VerticalImageSpan limitBuySpan = new VerticalImageSpan(limitBuyDrawable);
		// A missing tag gives indexOf -1, and the span is skipped; setting it would use a negative
		// range.
		if (groupStart >= 0) {
			spannableString.setSpan(groupSpan, groupStart, groupEnd, 1);
		}
		int recommendStart = buffer.indexOf(RECOMMEND_TAG);
		int recommendEnd = RECOMMEND_TAG.length() + recommendStart;
		if (recommendStart >= 0) {
			spannableString.setSpan(recommendSpan, recommendStart, recommendEnd, 1);
		}
		int fastBuyStart = buffer.indexOf(FAST_BUY_TAG);
		int fastBuyEnd = FAST_BUY_TAG.length() + fastBuyStart;
		if (fastBuyStart >= 0) {
			spannableString.setSpan(fastBuySpan, fastBuyStart, fastBuyEnd, 1);
		}
		int limitBuyStart = buffer.indexOf(LIMIT_BUY_TAG);
		int limitBuyEnd = LIMIT_BUY_TAG.length() + limitBuyStart;
		if (limitBuyStart >= 0) {
			spannableString.setSpan(limitBuySpan, limitBuyStart, limitBuyEnd, 1);
		}
		textView.setText(spannableString);
	}

	/**
	 * Handles every button in the purchase popup: buy builds the order and opens payment, confirm
	 * closes the popup, and the minus and plus buttons change the shared quantity and re-enable or
	 * disable the buy button against the stock.
	 */
	public class AttrPopWindowListener implements View.OnClickListener {
		private PopupWindow mPopWindow;
		private FindProdShopDetailsEntity mSelProEntity;
		int requestCode;

		public AttrPopWindowListener(PopupWindow popwindow, FindProdShopDetailsEntity proCirList,int requestCode) {
			mPopWindow = popwindow;
			mSelProEntity = proCirList;
			this.requestCode=requestCode;
		}

		public void onClick(View v) {
			// Every click is ignored while the network check fails, including the dismiss and
			// quantity buttons.
			if (!BaseApplication.getInstance().checkNet(null)) {
				return;
			}
			switch (v.getId()) {
			case R.id.bottom_buy_textview:
				// The buy count is checked against current stock before moving on to order
				// payment. setTaken("1") changes the entity shown on this page, from which the
				// order is built.
				int max=getLeftCount(mSelProEntity.getOnhand());
				if(mProductBuyCount>max){
					ToastUtils.showResource(mContext, R.string.buyMuch);
				}else{
					mSelProEntity.setTaken("1");
					OrderPaymentEntity order = new OrderPaymentEntity();
					order.setFromTime(mSelProEntity.getFrom_time());
					order.setToTime(mSelProEntity.getTo_time());
					order.setRestFromTime(mSelProEntity.getRest_from());
					order.setRestToTime(mSelProEntity.getRest_to());
					order.setCashFlag(mSelProEntity.getCash_flag());
					order.setDeduct(mSelProEntity.getDeduct());
					order.setGive(mSelProEntity.getGive());
					order.setInvoice(mSelProEntity.getInvoice());
					order.setSendType(mSelProEntity.getSend_type());
					order.setShopId(mSelProEntity.getShopid());
					order.setShopName(mSelProEntity.getShopname());
					// Orders with send_type 1 carry no shipping fee; other orders copy the
					// product's fee.
					order.setShippingFee(mSelProEntity.getSend_type() == 1 ? 0.00 : mSelProEntity.getShipping_fee());
					OrderProductEntity orderProduct = new OrderProductEntity();
					orderProduct.setProductId(String.valueOf(mSelProEntity.getId()));
					orderProduct.setProductName(mSelProEntity.getName());
					orderProduct.setBuyCount(mProductBuyCount);
					orderProduct.setGroupBuy(mSelProEntity.getGroup_buy());
					orderProduct.setGbuy_end_time(mSelProEntity.getGbuy_end_time());
					orderProduct.setPanicBuy(mSelProEntity.getPanic_buy());
					orderProduct.setSmallImage(mSelProEntity.getSmall_image());
					// The unit price follows getLowPrice, and the total is simply unit price times
					// quantity: 12.5 with 3 items pays 37.5.
					double price = Double.valueOf(getLowPrice(mSelProEntity));
					orderProduct.setPrice(price);
					order.setOrderProductEntity(orderProduct);
					order.setOrderPayMoney(price * mProductBuyCount);
					order.setReturnEntityList(mSelProEntity.getReturnEntityList());
					OrderPaymentActivity.launcher(mContext, order);
				}
				
				break;
			// Both ids close the popup if it is still showing, without changing the quantity.
			case R.id.confirm_textview:
			case R.id.show_price_right_image:
				if (mPopWindow.isShowing()) {
					mPopWindow.dismiss();
				}
				break;
			
			case R.id.bottom_buy_left_image:
			case R.id.show_price_left_image:
			case R.id.subtract_plus_left_image:
				// The count is decremented only while it is above 1, so the displayed count
				// never drops below 1.
				if (mProductBuyCount > 1) {
					mProductBuyCount--;
				}
				mPopWindow.getContentView().findViewById(R.id.bottom_buy_left_image).setEnabled(true);
				((TextView) mPopWindow.getContentView().findViewById(R.id.subtract_subtraction_count)).setText(String.valueOf(mProductBuyCount));
				((TextView) mPopWindow.getContentView().findViewById(R.id.bottom_buyCar_textview)).setText(String.valueOf(mProductBuyCount));

				((TextView) mPopWindow.getContentView().findViewById(R.id.bottom_buy_next_textview)).setText(String.valueOf(mProductBuyCount));
				// At 1 the minus button is disabled, so the user cannot go lower.
				if (mProductBuyCount <= 1) {
					mProductBuyCount = 1;
					((TextView) mPopWindow.getContentView().findViewById(R.id.subtract_subtraction_count)).setText(String.valueOf(mProductBuyCount));
					mPopWindow.getContentView().findViewById(R.id.bottom_buy_left_image).setEnabled(false);
					
				}
				
				// Lowering the count below the stock turns the buy button back on; with onhand 2
				// and a count of 3 going to 2, buying is allowed again.
				int maxnum = getLeftCount(mSelProEntity.getOnhand());
				 
				if(maxnum<mProductBuyCount){
					mPopWindow.getContentView().findViewById(R.id.bottom_buy_textview).setEnabled(false);
					mPopWindow.getContentView().findViewById(R.id.bottom_buy_textview).setBackgroundResource(R.drawable.shop_left_bg_attr_p);
				}else{
					mPopWindow.getContentView().findViewById(R.id.bottom_buy_textview).setEnabled(true);
					mPopWindow.getContentView().findViewById(R.id.bottom_buy_textview).setBackgroundResource(R.drawable.choose_right_bg_attr_p);
				}
				
				
				break;
			case R.id.bottom_buy_right_image:
			case R.id.show_price_right_image2:
			case R.id.subtract_plus_right_image:
				// The count has no upper bound here; going past the stock only disables the buy
				// button below.
				mProductBuyCount++;

				((TextView) mPopWindow.getContentView().findViewById(R.id.subtract_subtraction_count)).setText(String.valueOf(mProductBuyCount));
				 
				
				((TextView) mPopWindow.getContentView().findViewById(R.id.bottom_buyCar_textview)).setText(String.valueOf(mProductBuyCount));
				((TextView) mPopWindow.getContentView().findViewById(R.id.bottom_buy_next_textview)).setText(String.valueOf(mProductBuyCount));
				
					
				// New-buyer items (newBuyFlag 1) do not get their minus buttons re-enabled on
				// plus.
				if (!"1".equals(String.valueOf(mSelProEntity.getNewBuyFlag()))) { 
						mPopWindow.getContentView().findViewById(R.id.subtract_plus_left_image).setEnabled(true);
						mPopWindow.getContentView().findViewById(R.id.bottom_buy_left_image).setEnabled(true);
						mPopWindow.getContentView().findViewById(R.id.show_price_left_image).setEnabled(true); 
				}
				
				
				// With onhand 2, going from 2 to 3 disables the buy button; a negative onhand
				// counts as 9999.
				int maxnum2 = getLeftCount(mSelProEntity.getOnhand());
				 
				if(maxnum2<mProductBuyCount){
					mPopWindow.getContentView().findViewById(R.id.bottom_buy_textview).setEnabled(false);
					mPopWindow.getContentView().findViewById(R.id.bottom_buy_textview).setBackgroundResource(R.drawable.shop_left_bg_attr_p);
				}else{
					mPopWindow.getContentView().findViewById(R.id.bottom_buy_textview).setEnabled(true);
					mPopWindow.getContentView().findViewById(R.id.bottom_buy_textview).setBackgroundResource(R.drawable.choose_right_bg_attr_p);
				}

				break;

			default:
				break;
			}

		}

	}
	
	@OnClick(R.id.telephone_btn)
	public void conactToMerchant(){
		// Asks to confirm before dialing the merchant's phone number; an empty number does
		// nothing.
		callPhone(mFindProdShopDetailsEntity.getPhone());
	}
	
	
	@OnClick(R.id.merchant_main_ly)
	public void goMerchantDetail(){
		// Opens the merchant page for the product's shop id.
		FindMerchantMainActivity.launcher(mContext, mFindProdShopDetailsEntity.getShopid());
	}
	
	
	@OnClick({R.id.product_info_ly,R.id.ic_img_text_detail})
	public void goProDetailImgTxtInfo(){
		// Opens the picture-and-text detail page with the product's image description and text
		// description.
		ProdGraphicDetailsActivity.launcher(mContext,mFindProdShopDetailsEntity.getImage_desc(),mFindProdShopDetailsEntity.getDescription());
	}
	
	@OnClick({R.id.buy_buttom_tv,R.id.buy_buttom_tv1})
    public void toBuy(){
		// Resets the quantity, refuses purchase when the merchant is closed (isClose 1), and
		// otherwise opens the purchase popup only for a logged-in user; isLogined opens the login
		// screen otherwise.
		mProductBuyCount=1;
		 if(mFindProdShopDetailsEntity.getIsClose()==1){
			 ToastUtils.showResource(mContext, R.string.merchant_is_close);
		 }else if(isLogined()){//未登陆跳转到登陆页面
				// mTopback only provides a window for the popup to attach to; the popup itself is
				// placed at the screen bottom.
				setBuyPopWindow(mTopback, mFindProdShopDetailsEntity, 0);
		 }
    }
	
	
	@OnClick(R.id.merchant_address_tv)
	public void showAddressOnMap(){
		// Passes latitude first, matching goLBSMap's parameter order.
		goLBSMap(mFindProdShopDetailsEntity.getLatitude(), mFindProdShopDetailsEntity.getLongitude());
	}
	
	
	@OnClick(R.id.service_description_ly)
	public void showServiceDescripWindow(){
		// The popup is full screen, so the anchor view only supplies the window.
		showServiceDescriptionPopWindow(mTopMore);
	}
	
	
	@OnClick(R.id.topback)
    public void topBack(){
    	// Closes the hosting activity, not just this fragment.
    	mActivity.finish();
    }
    
    @OnClick(R.id.top_more)
    public void topMore(){
    	showMoreItem(mTopMore);
    }
    
    /**
     * Builds the top-right menu: two fixed items with the message count on the second, plus a
     * third item only when a product is loaded. It also passes the current collect flag and the
     * share object before toggling the popup at the given view.
     */
    private void showMoreItem(View view) {
		List<OMenuItem> mMenuItems = new ArrayList<OMenuItem>();
		mMenuItems.add(MenuUtils.createMenuItem(1002));
		OMenuItem menuMessage = MenuUtils.createMenuItem(1003);
		menuMessage.setMsgNumber(msgNumber);
		mMenuItems.add(menuMessage);
		
		if(mFindProdShopDetailsEntity!=null){
			mMenuItems.add(MenuUtils.createMenuItem(1009));
		}
		
		TopNavMenuWindow mTopNavMenuWindow = new TopNavMenuWindow((BaseActivity) mActivity, mMenuItems, new MenuItemClickCallBack() {
			@Override
			public boolean onMenuItemClick(OMenuItem item, int position) {
				// Only positions 0 (back) and 1 (chat) are handled here; any other position just
				// closes the menu by returning true.
				switch (position) {
				case 0:
					mActivity.onBackPressed();
					break;
				
					case 1:
						ChatMsgMainActivity.launcher(mContext);
						break;
					default:
						break;
				}
				return true;
			}
		});
		// The collect flag must be numeric text for Integer.valueOf; an empty or missing flag
		// leaves the menu in its default state.
		if (mFindProdShopDetailsEntity != null && !StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getCollect_flag())) {
			mTopNavMenuWindow.setCollectState(Integer.valueOf(mFindProdShopDetailsEntity.getCollect_flag()));
		}
		
		// getShareObj returns null when no product is loaded.
		mTopNavMenuWindow.showShareMenu(getShareObj());
		mTopNavMenuWindow.togglePopup(view);
	}
	
	
	/**
	 * Shows the full service list in a full-screen popup whose content starts a third of the way
	 * down the usable height; both close controls dismiss it.
	 */
	private void showServiceDescriptionPopWindow(View v) {
		
		View popView = LayoutInflater.from(mContext).inflate(R.layout.find_popwindow_product_detail_bj, null);
		
		 int screenHeight = DensityUtils.getDisplayMetrics(mContext).heightPixels;
		 int barHeight = DensityUtils.dip2px(mContext, 110F);
		 int statusBarHeight = DensityUtils.getStatusBarHeight(mContext);
		 // Usable height is the screen height minus 110dp and the status bar; a 1920px screen with
		 // 330px for 110dp and a 72px status bar gives 1518, so the top margin is 506px.
		 int maxList = screenHeight - barHeight - statusBarHeight;
		final PopupWindow popwindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popwindow.setFocusable(true);
		popwindow.setOutsideTouchable(true);
		popwindow.update();
		popwindow.setBackgroundDrawable(new BitmapDrawable());
		popView.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popwindow.isShowing()) {
					popwindow.dismiss();
				}
			}
		});
		
		ListView lastCaoNiMaListView=(ListView) popView.findViewById(R.id.find_product_detail_service_description_listview);
		// The adapter gets the product's full service list, including entries past the three shown
		// inline on the page.
		lastCaoNiMaListView.setAdapter(new FindProductDetailServiceDescrptionListAdater(lastCaoNiMaListView, mFindProdShopDetailsEntity.getServices()));
		
		popView.findViewById(R.id.close_bottom_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popwindow.isShowing()) {
					popwindow.dismiss();
				}
			}
		});

		LinearLayout contentLayout = (LinearLayout) popView.findViewById(R.id.pupwindow_layout_bottom);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		// The existing layout params are changed in place, before the popup is shown, so the top
		// margin takes effect on first display.
		layoutParams.setMargins(0, maxList / 3, 0, 0);
		// 显示动画
		Animation anim_bottom = AnimationUtils.loadAnimation(popView.getContext(), R.anim.bottom_pup);
		contentLayout.setAnimation(anim_bottom);
		popwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popwindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0); // 布局位置
	}

	
	@Override
	protected void dispatchNetResponse(String returnData, int requestCode, String headData, Object paseData) {
		switch (requestCode) {
		// Both request codes share the add handling, which sets collect_flag to "1" on success.
		case 1795:
		case 4130:
			cancelProgressDialog();
			if ("500".equals(returnData)) {// 成功
				ViewInject.toast(getString(R.string.text_collection_ok));
				if (mFindProdShopDetailsEntity != null) {
					mFindProdShopDetailsEntity.setCollect_flag("1");
				}
			} else {// 失败
				if (paseData != null) {
					ViewInject.toast(paseData.toString());
				}
			}
			break;
		// This code is the remove reply; success sets collect_flag to "0", and failure shows a
		// fixed text when no parsed message came back.
		case 1794:
			cancelProgressDialog();
			if ("500".equals(returnData)) {// 成功
				ViewInject.toast("取消收藏成功");
				if (mFindProdShopDetailsEntity != null) {
					mFindProdShopDetailsEntity.setCollect_flag("0");
				}
			} else {// 失败
				if (paseData != null) {
					ViewInject.toast(paseData.toString());
				} else {
					ViewInject.toast("取消收藏失败");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so root layout params from the XML are not
		// applied against the container.
		return inflater.inflate(R.layout.fragment_product_grouppurchase, null);
	}

	@Override
	protected void initData() {
		super.initData();
		// Assumes arguments were set, as newInstance always does; the entity is null when
		// newInstance received null.
		mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		ButterKnife.bind(this, parentView);
		initImagesViewPager();
		initProductCommentInfoView();
		initProductPackageView();
		initProductNoticeView();
		initServiceDescriptionView();
		Bundle arguments = getArguments();
		if (arguments != null) {
			displayData((FindProdShopDetailsEntity) arguments.getSerializable("proddetail"));
		}
		// getTop is only valid after layout, so the in-page buy bar's position is read in a posted
		// runnable; until then the threshold is 0.
		mBuyLy.post(new Runnable() {
			@Override
			public void run() {
				popviewTopHeight = mBuyLy.getTop();
			}
		});
		// While popviewTopHeight is still 0, any scroll position shows the floating bar.
		mainScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// 滚过购买栏后显示悬浮的购买栏
				if (scrollY >= popviewTopHeight) {
					mBuyLy1.setVisibility(View.VISIBLE);
				} else {
					mBuyLy1.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		msgNumber = getMsgNumber();
		if (msgNumber > 0) {
			mTopMsgView.setVisibility(View.VISIBLE);
		} else {
			mTopMsgView.setVisibility(View.GONE);
		}
	}
	
}
