/*
 * Shows the detail page of one takeaway store, built entirely from the TakeAwayOutShopBean passed
 * in the launching Intent. initWidget reads that bean, fills the fixed header views, adds
 * generated tags for delivery time, minimum order and delivery fee, and adds promotion rows for
 * tiered discounts, gifts and cash-back. Taps on the clickable bound views reach widgetClick,
 * which opens the image viewer, map, coupon page, Wi-Fi or call dialogs, or customer-service chat,
 * or sends a collect or uncollect request. Those requests answer through dispatchNetResponse,
 * which updates the bean's collect_flag, the follow button and the local follower count.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.BBGMapActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.MapActivity;
import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;
import com.ralnevio.taishanaijiawang.activity.coupon.CouponGetActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgWindowActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.CommonRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.enums.IMMsgFromType;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.dialog.ConnWifiDialog;
import com.ralnevio.taishanaijiawang.view.dialog.KeFuDialog;

/**
 * 超市商家
 *
 */
public class SupermarketStoreActivity extends BaseActivity {

	@BindView(id = R.id.store_head_iv)
	private ImageView storeHeadIv;
	@BindView(id = R.id.store_name_tv)
	private TextView storeNameTv;
	@BindView(id=R.id.take_away_level_bar)private RatingBar takeawayLevelBar;
	@BindView(id=R.id.collect_flag_tv)private TextView collectFlagTv;
	@BindView(id=R.id.sale_flag_tv)private TextView salesFlag;
	@BindView(id=R.id.focus_iv,click=true)private TextView focusTvBtn;
	@BindView(id=R.id.store_coupons_layout,click=true)private RelativeLayout storeCouponLayout;
	@BindView(id=R.id.address_tv)private TextView addressTv;
	@BindView(id=R.id.opening_time_tv)private TextView openingTimeTv;
	@BindView(id=R.id.charter_tv,click=true)private TextView charterTv;
	@BindView(id=R.id.distance_tv)private TextView distanceTv;
	@BindView(id=R.id.location_layout,click=true)private RelativeLayout locationLayout;
	@BindView(id=R.id.telephone_iv,click=true)private ImageView callPhoneIv;
	@BindView(id=R.id.trait_type_layout)private LinearLayout traitTypeLayout;
	@BindView(id = R.id.typeflag_layout)private LinearLayout flagLayout;

	@BindView(id = R.id.callwifi) private TextView callwifiTxt;
	@BindView(id = R.id.call_service,click = true) private LinearLayout callService;
	@BindView(id = R.id.call_wifi,click = true) private LinearLayout callWifi;

	/**
	 * Call confirmation opened from the call_wifi branch, kept in a field so its own confirm
	 * callback can dismiss it.
	 */
	Dialog mCallDialog;
	/**
	 * Filled by isLogined on each check and null until the first successful one, so read it only
	 * after isLogined has returned true.
	 */
	private LoginBean  loginBean;
	/**
	 * Customer-service dialog, created on first use with the current shop id and reused on later
	 * taps.
	 */
	private KeFuDialog dialog;

	/**
	 * Shop shown on this page. It is set in initWidget and read by every later method, and
	 * dispatchNetResponse changes its collect_flag in place.
	 */
	TakeAwayOutShopBean outShopBean;
	/**
	 * Follower count shown in collectFlagTv, seeded from collect_count and moved by one on each
	 * accepted collect or uncollect response.
	 */
	private int collectCountNum;
	@Override
	public void setRootView() {
		setContentView(R.layout.supermarket_store_details);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TitleBarUtils.initTitleBar(SupermarketStoreActivity.this,
				2);
		// The extra key is "marekt_data", so callers must use this exact spelling. The bean must
		// be set before the three init calls below, which all dereference it.
		outShopBean = (TakeAwayOutShopBean) getIntent().getExtras().getSerializable("marekt_data");
		initDataShow();
		iniTrainTypeLayout();
		initTypeFlagLayout();

	}

	private void initDataShow() {
		//初始化各项数据的内容
		//商家头像
		BitmapManager bitmapManager = new BitmapManager();
		bitmapManager.loadImage(storeHeadIv, outShopBean.picture);
		//商家名称
		storeNameTv.setText(outShopBean.name);
		// The score is halved and rounded to a whole star count. For example, a score of 7 gives
		// 3.5, which Math.round turns into 4 stars.
		takeawayLevelBar.setRating(Math.round(outShopBean.score/2.0F));
		//设置销量
		salesFlag.setText("销量　"+outShopBean.sale_count);
		// If either rest bound is empty, one range from_time-to_time is shown. Otherwise the day
		// is split around the rest, so 08:00, 12:00, 13:00 and 20:00 give "08:00-12:00
		// 13:00-20:00".
		if (StringUtils.isNullOrEmpty(outShopBean.rest_from) || StringUtils.isNullOrEmpty(outShopBean.rest_to)){
			String openStr = outShopBean.from_time + "-" + outShopBean.to_time;
			openingTimeTv.setText(Html.fromHtml(Util.concatWithSuffixColor("营业时间\t",openStr,getResources().getColor(R.color.black666))));
		}else {
			String openStr = outShopBean.from_time + "-" + outShopBean.rest_from +"  " +outShopBean.rest_to + "-" + outShopBean.to_time;
			openingTimeTv.setText(Html.fromHtml(Util.concatWithSuffixColor("营业时间\t",openStr,getResources().getColor(R.color.black666))));
		}
		addressTv.setText(outShopBean.address);
		// The distance is shown only when both of the shop's coordinates are present. Double.parseDouble
		// throws on null or non-numeric text.
		if (!StringUtils.isNullOrEmpty(outShopBean.longitude) && !StringUtils.isNullOrEmpty(outShopBean.latitude)) {
			distanceTv.setText(Util.formatDistance(Constant.Location.longitude,Constant.Location.latitude,Double.parseDouble(outShopBean.longitude),Double.parseDouble(outShopBean.latitude)));
		}
		// Only 0 gets the follow style; any other value gets the unfollow style. The same two
		// stylings are repeated in dispatchNetResponse and must stay identical to these.
		if (outShopBean.collect_flag==0){
			focusTvBtn.setText("+关注");
			focusTvBtn.setTextColor(getResources().getColor(android.R.color.white));
			focusTvBtn.setPadding(DensityUtils.dpToPx(mContext, 10),
					DensityUtils.dpToPx(mContext, 5),
					DensityUtils.dpToPx(mContext, 10),
					DensityUtils.dpToPx(mContext, 5));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				focusTvBtn.setBackground(getResources().getDrawable(
						R.drawable.wodeguanz_tiaozhuanbaicuihong));
			} else {
				focusTvBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.wodeguanz_tiaozhuanbaicuihong));
			}
		}else {
			focusTvBtn.setPadding(DensityUtils.dpToPx(mContext, 10),
					DensityUtils.dpToPx(mContext, 5),
					DensityUtils.dpToPx(mContext, 10),
					DensityUtils.dpToPx(mContext, 5));
			focusTvBtn.setTextColor(getResources().getColor(R.color.red_1));
			focusTvBtn.setText("取消关注");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				focusTvBtn.setBackground(getResources().getDrawable(
						R.drawable.roundcorner_red_untransparent));
			} else {
				focusTvBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.roundcorner_red_untransparent));
			}
		}
		// A coupon value of 0 hides the coupon row, and with it the only way to reach
		// CouponGetActivity from this page.
		if (outShopBean.coupon==0){
			storeCouponLayout.setVisibility(View.GONE);
		}else {
			storeCouponLayout.setVisibility(View.VISIBLE);
		}
		// This local copy, not the bean's collect_count, is what later responses increment and
		// decrement.
		collectCountNum = outShopBean.collect_count;
		collectFlagTv.setText("关注　" + collectCountNum);

		if (null != outShopBean){
			// Only wifi equal to 1 gets the Wi-Fi icon and keeps the layout's own label. Otherwise
			// the phone icon and phone text are set, matching the call_wifi branch in widgetClick.
			if(1==outShopBean.wifi){
				Drawable drawable = getResources().getDrawable(R.drawable.mmall_im_wifi);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				callwifiTxt.setCompoundDrawables(drawable, null, null, null);
			}else {

				Drawable drawable = getResources().getDrawable(R.drawable.mmall_im_phone);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				callwifiTxt.setCompoundDrawables(drawable, null, null, null);
				callwifiTxt.setText(getString(R.string.text_tel_phone));
			}
		}
	}
	//添加送达时间、起送价和外送费标签
	private void iniTrainTypeLayout() {
		// One value, converted from 15 dp to px and back through DensityUtils, is reused as top
		// and bottom padding for every tag this method adds.
		int paddingTop = DensityUtils.pxToDp(mContext,DensityUtils.dpToPx(mContext,15));
		//总布局中添加一个TextView
		if (!TextUtils.isEmpty(outShopBean.transit_time)){
			TextView transitTime = new TextView(mContext);
			transitTime.setText(outShopBean.transit_time + "分钟送达");
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeaway_shelong);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			transitTime.setCompoundDrawables(drawable, null, null, null);
			transitTime.setCompoundDrawablePadding(5);
			transitTime.setPadding(0, paddingTop,0,paddingTop);
			transitTime.setTextSize(DensityUtils.pxToDp(mContext, DensityUtils.dpToPx(mContext, 16)));
			transitTime.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
			// Weight 1 on every tag makes the tags share traitTypeLayout's width equally.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
			transitTime.setLayoutParams(params);
			traitTypeLayout.addView(transitTime);
		}
		// A minimum-order tag is always added. A zero amount shows a fixed zero label instead of
		// the formatted number.
		if (outShopBean.least_money!=0){
			TextView leastMoney = new TextView(mContext);
			leastMoney.setText(MathExtendUtil.trimTrailingZeros(""+outShopBean.least_money) + "元起送");
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeaway_qisong);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			leastMoney.setCompoundDrawables(drawable, null, null, null);
			leastMoney.setCompoundDrawablePadding(5);
			leastMoney.setPadding(0, paddingTop,0,paddingTop);
			leastMoney.setTextSize(DensityUtils.pxToDp(mContext, DensityUtils.dpToPx(mContext, 16)));
			leastMoney.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
			leastMoney.setLayoutParams(params);
			traitTypeLayout.addView(leastMoney);
		}else {
			TextView leastMoney = new TextView(mContext);
			leastMoney.setText("0元起送");
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeaway_qisong);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			leastMoney.setCompoundDrawables(drawable, null, null, null);
			leastMoney.setCompoundDrawablePadding(5);
			leastMoney.setPadding(0, paddingTop,0,paddingTop);
			leastMoney.setTextSize(DensityUtils.pxToDp(mContext, DensityUtils.dpToPx(mContext, 16)));
			leastMoney.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
			leastMoney.setLayoutParams(params);
			traitTypeLayout.addView(leastMoney);
		}

		// The delivery-fee tag uses the lowest fee among the send_fee entries. For fees 5, 3 and
		// 4, the loop starts at 5, drops to 3 at the second entry and stays at 3, so the label is
		// built from 3.
		if (outShopBean.send_fee!=null&&outShopBean.send_fee.size()>0){
			double fee = outShopBean.send_fee.get(0).fee;
			for (int  i=1;i<outShopBean.send_fee.size();i++){
				if (fee>outShopBean.send_fee.get(i).fee){
					fee = outShopBean.send_fee.get(i).fee;
				}
			}
			String sendMoney = "外送费"+ MathExtendUtil.trimTrailingZeros(fee+"") +"元起";
			setSendFeeView(sendMoney,paddingTop);
		}else {
			// Without send_fee tiers, the flat shipping_fee is shown, with a fixed zero label when
			// it is 0.
			if (outShopBean.shipping_fee!=0){
				String shipping = MathExtendUtil.trimTrailingZeros(outShopBean.shipping_fee+"") + "元外送费";
				setSendFeeView(shipping,paddingTop);
			}else {
				if (outShopBean.shipping_fee ==0){
					String shipping =  "0元外送费";
					setSendFeeView(shipping,paddingTop);
				}else {
					TextView sendMoney = new TextView(mContext);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
					sendMoney.setLayoutParams(params);
					traitTypeLayout.addView(sendMoney);
				}
			}
		}

		// When the minimum order is zero and the shipping fee is not, an empty zero-width view
		// with weight 1 is appended. It takes an extra, blank share of the row.
		if (outShopBean.least_money==0 && outShopBean.shipping_fee!=0){
			//留空
			TextView leastMoney = new TextView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1);
			leastMoney.setLayoutParams(params);
			traitTypeLayout.addView(leastMoney);
		}
	}

	/**
	 * Builds the delivery-fee tag with the same padding, text size, color and weight as the other
	 * tags and appends it to traitTypeLayout.
	 */
	private void setSendFeeView(String data,int paddingTop){
		TextView sendFee = new TextView(mContext);
		sendFee.setText(data);
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeaway_waisong);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		sendFee.setCompoundDrawables(drawable, null, null, null);
		sendFee.setCompoundDrawablePadding(5);
		sendFee.setPadding(0, paddingTop,0,paddingTop);
		sendFee.setTextSize(DensityUtils.pxToDp(mContext, DensityUtils.dpToPx(mContext, 16)));
		sendFee.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
		sendFee.setLayoutParams(params);
		traitTypeLayout.addView(sendFee);
	}
	/**
	 * Adds promotion rows to flagLayout in a fixed order: tiered discounts, then gift, then
	 * cash-back. Each row appears only when its list is non-null and non-empty.
	 */
	private void initTypeFlagLayout() {
		//先判断是否有全场满减
		int paddingTop = DensityUtils.pxToDp(mContext,DensityUtils.dpToPx(mContext,15));
		// Reused for each divider. A divider is added after a section only when a later section
		// will follow, so no divider ends the list.
		View viewLine = null;
		if (outShopBean.deduct!=null&&outShopBean.deduct.size()>0){
			TextView deduct = new TextView(mContext);
			StringBuilder builder = new StringBuilder();
			// All discount tiers go into one row. For example, tiers with cost 30 and money 5, and
			// with cost 50 and money 10, give two 满…减… parts separated by a comma and a tab.
			for (int i = 0;i<outShopBean.deduct.size();i++){
				builder.append("满"+MathExtendUtil.trimTrailingZeros(""+outShopBean.deduct.get(i).cost)+"减"+MathExtendUtil.trimTrailingZeros(""+ outShopBean.deduct.get(i).money));
				if (i<outShopBean.deduct.size()-1){
					builder.append(",\t");
				}
			}
			deduct.setText(builder.toString());
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeaway_sendfree);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			deduct.setCompoundDrawables(drawable, null, null, null);
			deduct.setCompoundDrawablePadding(10);
			deduct.setPadding(0, paddingTop,0,paddingTop);
			deduct.setTextSize(DensityUtils.pxToDp(mContext, DensityUtils.dpToPx(mContext, 13)));
			deduct.setTextColor(mContext.getResources().getColor(R.color.hongchengse));
			flagLayout.addView(deduct);
			// The divider depends only on the gift and cash-back lists, which are checked the same
			// way in their own sections below.
			if ((outShopBean.giveEntity!=null&&outShopBean.giveEntity.size()>0)||(outShopBean.returnEntity!=null&&outShopBean.returnEntity.size()>0)){
				//添加分割线
				viewLine = new View(mContext);
				viewLine.setBackgroundResource(R.drawable.shape_h_line);
				viewLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,2));
				flagLayout.addView(viewLine);
			}

		}
		//判断是否有赠送活动
		if (outShopBean.giveEntity!=null&&outShopBean.giveEntity.size()>0){
			// Only the first gift entry is shown; any further entries in giveEntity are not
			// displayed.
			TakeAwayOutShopBean.GiveEntity entity = outShopBean.giveEntity.get(0);
			TextView giveGoods = new TextView(mContext);
			StringBuilder builder = new StringBuilder();
			builder.append("满"+MathExtendUtil.trimTrailingZeros(""+entity.cost))
					.append("赠送"+entity.name)
					.append(entity.count+"份");
			giveGoods.setText(builder.toString());
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.take_away_manzeng);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			giveGoods.setCompoundDrawables(drawable, null, null, null);
			giveGoods.setCompoundDrawablePadding(10);
			giveGoods.setPadding(0, paddingTop,0,paddingTop);
			giveGoods.setTextSize(DensityUtils.pxToDp(mContext, DensityUtils.dpToPx(mContext, 13)));
			giveGoods.setTextColor(mContext.getResources().getColor(R.color.hongchengse));
			flagLayout.addView(giveGoods);
			if (outShopBean.returnEntity!=null&&outShopBean.returnEntity.size()>0){
				//添加分割线
				viewLine = new View(mContext);
				viewLine.setBackgroundResource(R.drawable.shape_h_line);
				viewLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,2));
				flagLayout.addView(viewLine);
			}
		}
		//判断是否有返现
		if (outShopBean.returnEntity!=null&&outShopBean.returnEntity.size()>0){
			// Only the first cash-back entry is shown. Its text combines the step cost, the
			// red-packet amount per step and the cap max_money.
			TakeAwayOutShopBean.ReturnEntity entity  = outShopBean.returnEntity.get(0);
			TextView giveGoods = new TextView(mContext);
			StringBuilder builder = new StringBuilder();
			builder.append("每满"+MathExtendUtil.trimTrailingZeros(""+entity.cost))
					.append("元返"+MathExtendUtil.trimTrailingZeros(""+entity.money))
					.append("元红包, "+ MathExtendUtil.trimTrailingZeros(""+entity.max_money) + "元封顶");
			giveGoods.setText(builder.toString());
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeaway_fanxian);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			giveGoods.setCompoundDrawables(drawable, null, null, null);
			giveGoods.setCompoundDrawablePadding(10);
			giveGoods.setPadding(0, paddingTop,0,paddingTop);
			giveGoods.setTextSize(DensityUtils.pxToDp(mContext, DensityUtils.dpToPx(mContext, 13)));
			giveGoods.setTextColor(mContext.getResources().getColor(R.color.hongchengse));
			flagLayout.addView(giveGoods);
		}
	}
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()){
			// Requires login. The button is disabled until dispatchNetResponse re-enables it, so a
			// second tap cannot send another request while one is pending.
			case R.id.focus_iv:
				if (isLogined()){
					// A collect_flag of 1 sends the delete request with the shop id as a string;
					// any other value sends the add request. Both pass 4 and the user id from the
					// loginBean that isLogined has just set.
					if (null != outShopBean && outShopBean.collect_flag == 1) {
						focusTvBtn.setEnabled(false);
						MineRemoteRequestHelper.deteteCollectData(this, 4, outShopBean.id + "", loginBean.id);
					} else {
						focusTvBtn.setEnabled(false);
						CommonRequestHelper.collection(this, outShopBean.id, 4, loginBean.id);
					}
				}
				break;
			case R.id.charter_tv:
				// The licence image is passed as a one-element URL array and opened at index 0. An
				// empty URL gives a toast instead.
				if(!TextUtils.isEmpty(outShopBean.certpicture)){
					Intent shop = new Intent(mContext, ShowImageActivity.class);
					shop.putExtra("imageUrls",new String[]{outShopBean.certpicture});
					shop.putExtra("image_position", 0);
					mContext.startActivity(shop);
				}else {
					ViewInject.toast("该商家没有相关营业执照!");
				}
				break;
			case R.id.location_layout:
				//导航定位
				goLBSMap(outShopBean.latitude,outShopBean.longitude);
				break;
			case R.id.telephone_iv:
				// The confirmation shows the telephone text as it is, and confirming hands that
				// same text to requestPhonePerssion.
				DialogUtils.ComfirmDialog.showTextDialog(mContext, outShopBean.telephone, new DialogCallBack(){
					@Override
					public void confirmDial() {
						requestPhonePerssion(outShopBean.telephone);
					}
				});
				break;
			case R.id.store_coupons_layout: {
				Intent intent = new Intent(mContext,CouponGetActivity.class);
				// The shop id is sent as a string under "shop_id_coupons".
				intent.putExtra("shop_id_coupons",outShopBean.id+"");
				mContext.startActivity(intent);
				break;
			}
			case R.id.call_wifi:
				if(null != outShopBean){
					// A wifi value of 1 opens the Wi-Fi list dialog built from wifilist. Otherwise
					// a call confirmation appears only when a telephone number exists, and nothing
					// happens when it is empty.
					if(outShopBean.wifi == 1){
						final ConnWifiDialog dialog = new ConnWifiDialog(mContext,outShopBean.wifilist);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialogInterface) {
								// Marks the dialog as cancelled each time it is dismissed,
								// whatever the cause of the dismissal.
								dialog.setCancelled(true);
							}
						});
						dialog.show();
					}else{
						if (!StringUtils.isNullOrEmpty(outShopBean.telephone)) {
							mCallDialog = DialogUtils.ComfirmDialog.showTextDialog(mContext, outShopBean.telephone, new DialogCallBack() {
								@Override
								public void confirmDial() {
									mCallDialog.dismiss();
									requestPhonePerssion(outShopBean.telephone);
								}
							});
						}
					}
				}
				break;
			case R.id.call_service:
				if (isLogined()) {
					if (null != outShopBean) {
						// Shops with at least one clerk get the customer-service dialog. Otherwise
						// chat opens directly with the shop's own user, passed as a
						// ChatGroupMsgEntity of person type.
						if (outShopBean.clerk_cnt > 0) {
							// The dialog keeps the shop id it was created with; outShopBean does
							// not change on this screen, so that id stays current.
							if (null == dialog){
								dialog = new KeFuDialog(mContext, outShopBean.id + "");
							}
							dialog.show();
						}else{
							Intent intent = new Intent(mContext, ChatMsgWindowActivity.class);
							ChatGroupMsgEntity entity = new ChatGroupMsgEntity();
							entity.setSenderId(outShopBean.userid);
							entity.setSenderIcon(outShopBean.headimage);
							entity.setSenderName(outShopBean.nickname);
							entity.setSenderType(IMMsgFromType.PERSON.getFilterValue());
							intent.putExtra("KEY_CHATGROUPMSGENTITY", entity);
							startActivity(intent);
						}
					}
				}
				break;
			default:
				break;
		}
	}
	@Override
	protected void dispatchNetResponse(String code, int beanId, String info, Object data) {
		// Both ids re-enable the follow button and close the progress dialog whatever the code,
		// but state changes only when the code is "500". Response 1794 resets collect_flag to 0
		// and decrements the count; 1795 sets it to 1 and increments; other ids are ignored.
		switch (beanId) {
			case 1794:
				focusTvBtn.setEnabled(true);
				cancelProgressDialog();
				if ("500".equals(code)) {
					outShopBean.collect_flag = 0;
					focusTvBtn.setText("+关注");
					focusTvBtn.setTextColor(getResources().getColor(android.R.color.white));
					focusTvBtn.setPadding(DensityUtils.dpToPx(mContext, 10),
							DensityUtils.dpToPx(mContext, 5),
							DensityUtils.dpToPx(mContext, 10),
							DensityUtils.dpToPx(mContext, 5));
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						focusTvBtn.setBackground(getResources().getDrawable(
								R.drawable.wodeguanz_tiaozhuanbaicuihong));
					} else {
						focusTvBtn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.wodeguanz_tiaozhuanbaicuihong));
					}
					// The change is local only. For example, 12 shown followers become 11 without
					// reloading the shop.
					collectCountNum -- ;
					collectFlagTv.setText("关注　" + collectCountNum);
				}
				break;
			case 1795:
				focusTvBtn.setEnabled(true);
				cancelProgressDialog();
				if ("500".equals(code)) {
					outShopBean.collect_flag = 1;
					focusTvBtn.setPadding(DensityUtils.dpToPx(mContext, 10),
							DensityUtils.dpToPx(mContext, 5),
							DensityUtils.dpToPx(mContext, 10),
							DensityUtils.dpToPx(mContext, 5));
					focusTvBtn.setTextColor(getResources().getColor(R.color.red_1));
					focusTvBtn.setText("取消关注");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						focusTvBtn.setBackground(getResources().getDrawable(
								R.drawable.roundcorner_red_untransparent));
					} else {
						focusTvBtn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.roundcorner_red_untransparent));
					}
					collectCountNum ++ ;
					collectFlagTv.setText("关注　" + collectCountNum);
				}
				break;
		}
	}
	/**
	 * Refreshes loginBean from the application on every call. With no login, it launches
	 * LoginActivity as a new task and returns false, and callers then do nothing further.
	 */
	private boolean isLogined() {
		loginBean = mAppcation.getLoginBean();
		if (null == loginBean) {
			IntentUtils.startActivityNewTask(mContext, LoginActivity.class);
		} else {
			return true;
		}
		return false;
	}
	private void goLBSMap(String latitude, String longitude) {
		if (!StringUtils.isNullOrEmpty(latitude) && !StringUtils.isNullOrEmpty(longitude)) {
			// APP_ID 61 and 157 open BBGMapActivity and all others open MapActivity. Both receive
			// the same three extras, with csl.map.lbs set to false.
			if (Constant.APP_ID == 61 || Constant.APP_ID == 157) {
				Intent intent = new Intent(mContext, BBGMapActivity.class);
				// Double.valueOf throws NumberFormatException on non-numeric text; the check above
				// screens out only null and empty values.
				intent.putExtra("csl.map.lat", Double.valueOf(latitude));
				intent.putExtra("csl.map.lng", Double.valueOf(longitude));
				intent.putExtra("csl.map.lbs", false);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, MapActivity.class);
				intent.putExtra("csl.map.lat", Double.valueOf(latitude));
				intent.putExtra("csl.map.lng", Double.valueOf(longitude));
				intent.putExtra("csl.map.lbs", false);
				startActivity(intent);
			}
		} else {
			ViewInject.toast(getString(R.string.call_centre_pull_no_coordinate));
		}
	}
}
