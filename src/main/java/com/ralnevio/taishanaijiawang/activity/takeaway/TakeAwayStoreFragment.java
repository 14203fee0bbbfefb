/*
 * Shows a takeaway shop's details page from a shop bean that onAttach reads out of the fragment
 * arguments. After inflation, initWidget fills the fixed views and then builds the delivery-trait
 * row and the promotion rows as TextViews made in code. Taps are routed through widgetClick to
 * customer service, Wi-Fi or phone dialogs, the licence image, the map, coupons, and follow or
 * unfollow requests. Follow requests disable the button until dispatchNetResponse gets the reply,
 * restyles it and adjusts the local follower count. Every builder needs mContext from inflaterView
 * and outShopBean from onAttach.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.config.Constant.Location;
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
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.dialog.ConnWifiDialog;
import com.ralnevio.taishanaijiawang.view.dialog.KeFuDialog;

/**
 * 外卖查看商家的信息界面
 */
public class TakeAwayStoreFragment extends BaseFragment {

	@BindView(id = R.id.store_head_iv)
	private ImageView storeHeadIv;
	@BindView(id = R.id.store_name_tv)
	private TextView storeNameTv;
	@BindView(id = R.id.takeaway_level_barTv)
	private RatingBar takeawayLevelBar;
	@BindView(id = R.id.sales_flag_tv)
	private TextView salesFlag;
	@BindView(id = R.id.address_tv)
	private TextView addressTv;
	@BindView(id = R.id.opening_time_tv)
	private TextView openingTimeTv;
	@BindView(id = R.id.distance_tv) private TextView distanceTv;
	/**
	 * Clicks on views bound with click = true are delivered to widgetClick.
	 */
	@BindView(id = R.id.focus_tv_btn, click = true)
	private TextView focusTvBtn;
	@BindView(id = R.id.collect_flag_tv)
	private TextView collectFlagTv;
	@BindView(id = R.id.phone_iv, click = true)
	private ImageView callPhoneIv;
	@BindView(id = R.id.train_type_layout)
	private LinearLayout traitTypeLayout;
	@BindView(id = R.id.type_flag_layout)
	private LinearLayout flagLayout;
	@BindView(id = R.id.charter_tv, click = true)
	private TextView charterTv;
	@BindView(id = R.id.location_layout, click = true)
	private RelativeLayout locationLayout;
	@BindView(id = R.id.store_coupon_layout, click = true)
	private RelativeLayout storeCouponLayout;

	// 在线客服
	@BindView(id = R.id.ll_call_call, click = true)
	private LinearLayout callService;
	@BindView(id = R.id.ll_call_call_wifi, click = true)
	private LinearLayout callWifi;
	@BindView(id = R.id.tv_call)
	private TextView callTxtWifi;
	/**
	 * Created on the first customer-service tap that has clerks online, then reused for later taps
	 * on the same page.
	 */
	private KeFuDialog dialog;
	/**
	 * Set only in onAttach; every builder and click branch reads it, and the follow handlers
	 * change its collect_flag.
	 */
	TakeAwayOutShopBean outShopBean;
	/**
	 * Taken from the inflated view so the view builders can create TextViews and resolve
	 * resources.
	 */
	private Context mContext;
	/**
	 * Refreshed by each isLogined call; the follow requests send its id as the user.
	 */
	private LoginBean loginBean;
	/**
	 * Kept as a field so the confirm callback can dismiss the dialog that showTextDialog returned.
	 */
	Dialog mCallDialog;
	/**
	 * Local follower count, seeded from collect_count and moved by one on each successful follow
	 * or unfollow, so the label updates without a reload.
	 */
	private int collectCountNum;
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_takeaway_store, container,
				false);
		mContext = view.getContext();
		return view;
	}

	@Override
	protected void initWidget(View parentView) {
		// The three builders run after the base setup and all read outShopBean; the two layout
		// builders append children, so calling them twice would duplicate rows.
		super.initWidget(parentView);
		initDataShow();
		iniTrainTypeLayout();
		initTypeFlagLayout();
		
	}

	/**
	 * Fills the header: image, name, rating, sales, opening hours, address, distance, follow
	 * button, coupon entry and service icon.
	 */
	private void initDataShow() {
		new BitmapManager().loadImage(storeHeadIv, outShopBean.picture);
		storeNameTv.setText(outShopBean.name);
		// The score is halved and rounded for the rating bar, e.g. 7 gives 3.5f, which Math.round
		// makes 4.
		takeawayLevelBar.setRating(Math.round(outShopBean.score / 2.0F));
		salesFlag.setText("销量　" + outShopBean.sale_count);
		// A midday break is shown only when both rest_from and rest_to are set, e.g. from 9:00,
		// break 14:00 to 17:00, until 22:00 gives "9:00-14:00  17:00-22:00"; otherwise a single
		// span is shown.
		if(!StringUtils.isNullOrEmpty(outShopBean.rest_from)&&!StringUtils.isNullOrEmpty(outShopBean.rest_to)){
			String weiyeString=outShopBean.from_time + "-" + outShopBean.rest_from+"  "+outShopBean.rest_to  + "-" +outShopBean.to_time;
			openingTimeTv.setText(Html.fromHtml(Util.concatWithSuffixColor("营业时间\t", weiyeString, getResources().getColor(R.color.ik_gray)))); 
		}else{
			openingTimeTv.setText(Html.fromHtml(Util.concatWithSuffixColor("营业时间\t", outShopBean.from_time + "-" + outShopBean.to_time, getResources().getColor(R.color.ik_gray)))); 
		}
		addressTv.setText(outShopBean.address);
		// The shop coordinates are strings parsed with Double.parseDouble, so they must be numeric
		// or a NumberFormatException is thrown; the user's position comes from Constant.Location.
		distanceTv.setText(Util.formatDistance(Location.longitude,
				Location.latitude, Double.parseDouble(outShopBean.longitude),
				Double.parseDouble(outShopBean.latitude)));
		// collect_flag 0 means not followed, so the button offers "+关注" on the unfollowed
		// background; any other value shows "取消关注". dispatchNetResponse repeats both stylings, so
		// keep them in step.
		if (outShopBean.collect_flag == 0) {
			focusTvBtn.setText("+关注");
			focusTvBtn.setTextColor(getResources().getColor(
					android.R.color.white));
			focusTvBtn.setPadding(DensityUtils.dip2px(mContext,
					10), DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext,
					10), DensityUtils.dip2px(mContext, 5));
			// setBackground exists only from API 16; older devices use the deprecated
			// setBackgroundDrawable.
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				focusTvBtn
						.setBackground(getResources().getDrawable(
								R.drawable.focus_not_btn_bg));
			} else {
				focusTvBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.focus_not_btn_bg));
			}
		} else {
			focusTvBtn.setPadding(DensityUtils.dip2px(mContext,
					10), DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext,
					10), DensityUtils.dip2px(mContext, 5));
			focusTvBtn.setTextColor(getResources().getColor(
					R.color.shop_focus_bg));
			focusTvBtn.setText("取消关注");

			if (android.os.Build.VERSION.SDK_INT >= 16) {

				focusTvBtn.setBackground(getResources().getDrawable(
						R.drawable.shop_focus_btn_bg));
			} else {
				focusTvBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shop_focus_btn_bg));
			}
		}
		collectCountNum = outShopBean.collect_count;
		collectFlagTv.setText("关注　" + collectCountNum);
		// The coupon entry is shown for any nonzero coupon value.
		if(outShopBean.coupon==0){
			storeCouponLayout.setVisibility(View.GONE);
		}else{
			storeCouponLayout.setVisibility(View.VISIBLE);
		}

		if (outShopBean != null) {
			if (outShopBean.wifi == 1) {
				Drawable drawable;
				drawable = getResources().getDrawable(R.drawable.customer_wifi);
				// setCompoundDrawables draws nothing useful unless the drawable has bounds, so
				// they are set to its intrinsic size first.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				callTxtWifi.setCompoundDrawables(drawable, null, null, null);
			} else {
				Drawable drawable;
				drawable = getResources().getDrawable(R.drawable.phone_icon);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				callTxtWifi.setCompoundDrawables(drawable, null, null, null);
				callTxtWifi.setText(getString(R.string.phone));
			}

		}
	}
	/**
	 * 描述商家快送模式
	 */
	@SuppressWarnings("deprecation")
	private void iniTrainTypeLayout() {
		// Converts 15 dp to pixels and back, which gives roughly 15; that number is then passed
		// straight to setPadding as pixels.
		int paddingValue=DensityUtils.px2dip(mContext,
				DensityUtils.dip2px(mContext, 15));
		// The delivery-time cell is added only when transit_time is non-empty, so the row may
		// start with the minimum-order cell.
		if(!TextUtils.isEmpty(outShopBean.transit_time)){
			TextView timeTxtView = new TextView(mContext);
			timeTxtView.setText(outShopBean.transit_time
					+ "分钟送达");
			Drawable transitTime = mContext.getResources().getDrawable(
					R.drawable.take_away_home);
			transitTime.setBounds(0, 0, transitTime.getMinimumWidth(),
					transitTime.getMinimumHeight());
			timeTxtView.setCompoundDrawables(transitTime, null, null, null);
			timeTxtView.setCompoundDrawablePadding(5);
			timeTxtView.setPadding(0, paddingValue, 0, paddingValue);
			// setTextSize takes sp by default, so the round-tripped value gives about 16sp.
			timeTxtView.setTextSize(DensityUtils.px2dip(mContext,
					DensityUtils.dip2px(mContext, 16)));
			timeTxtView.setTextColor(mContext.getResources().getColor(
					R.color.takeaway_store_trait_text));
			// Weight 1 makes the cells share the row's spare space equally.
			timeTxtView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			traitTypeLayout.addView(timeTxtView);
		}
		// A nonzero minimum order is appended to a string, e.g. 20.0 becomes "20.0", and trimmed
		// before "元起送" is added; zero shows a fixed "0元起送" cell, so this cell is always present.
		if (outShopBean.least_money != 0.0) {
			TextView tvServiceTime = new TextView(mContext);
			String text = MathExtendUtil.trimTrailingZeros(outShopBean.least_money
					+ "");
			tvServiceTime.setText(text + "元起送");
			Drawable reservationService = mContext.getResources().getDrawable(
					R.drawable.take_away_reg);
			reservationService.setBounds(0, 0,
					reservationService.getMinimumWidth(),
					reservationService.getMinimumHeight());
			tvServiceTime.setCompoundDrawables(reservationService, null, null,
					null);
			tvServiceTime.setCompoundDrawablePadding(5);

			tvServiceTime.setPadding(0, paddingValue, 0, paddingValue);
			tvServiceTime.setTextSize(DensityUtils.px2dip(mContext,
					DensityUtils.dip2px(mContext, 16)));
			tvServiceTime.setTextColor(mContext.getResources().getColor(
					R.color.takeaway_store_trait_text));
			tvServiceTime.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			traitTypeLayout.addView(tvServiceTime);
		}else{
			TextView tvServiceTime = new TextView(mContext);
			tvServiceTime.setText("0元起送");
			Drawable reservationService = mContext.getResources().getDrawable(
					R.drawable.take_away_reg);
			reservationService.setBounds(0, 0,
					reservationService.getMinimumWidth(),
					reservationService.getMinimumHeight());
			tvServiceTime.setCompoundDrawables(reservationService, null, null,
					null);
			tvServiceTime.setCompoundDrawablePadding(5);

			tvServiceTime.setPadding(0, paddingValue, 0, paddingValue);
			tvServiceTime.setTextSize(DensityUtils.px2dip(mContext,
					DensityUtils.dip2px(mContext, 16)));
			tvServiceTime.setTextColor(mContext.getResources().getColor(
					R.color.takeaway_store_trait_text));
			tvServiceTime.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			traitTypeLayout.addView(tvServiceTime);
			
		}
		// shipping_cost
		if (outShopBean.send_fee != null
				&& outShopBean.send_fee.size() > 0) {
			// Finds the lowest tiered delivery fee, e.g. fees 5, 3 and 8 give 3 and the label
			// "外送费3元起"; the cheapest tier is shown as a starting price.
			double sendFlag = outShopBean.send_fee.get(0).fee;
			for (int i = 1; i < outShopBean.send_fee.size(); i++) {
				if (sendFlag > outShopBean.send_fee.get(i).fee) {
					sendFlag = outShopBean.send_fee.get(i).fee;
				}
			}
			setSendFeeView("外送费" + MathExtendUtil.trimTrailingZeros(sendFlag + "")
					+ "元起", paddingValue);

		} else {
			// With no fee tiers, the flat shipping_fee is shown instead, and zero shows "0元外送费".
			if (outShopBean.shipping_fee != 0.0) {
				setSendFeeView(MathExtendUtil.trimTrailingZeros(outShopBean.shipping_fee+"")
						+ "元外送费", paddingValue);
			} else {
				if(outShopBean.shipping_fee==0){
					setSendFeeView("0元外送费", paddingValue);
				}else{
					TextView tvServiceTime = new TextView(mContext);
					tvServiceTime.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
							1.0f));
					traitTypeLayout.addView(tvServiceTime);
				}
			}

		}
		// With no minimum order but a nonzero shipping fee, a zero-width weighted blank cell is
		// appended, taking a share of the row's space.
		if (outShopBean.least_money == 0.0
				&& outShopBean.shipping_fee != 0.0) {
			TextView tvServiceTime = new TextView(mContext);
			tvServiceTime.setLayoutParams(new LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1.0f));
			traitTypeLayout.addView(tvServiceTime);
		}
	

	}

	/**
	 * Builds one delivery-fee cell with the send-fee icon and the same padding, size, colour and
	 * weight as the other trait cells, then appends it to the trait row.
	 */
	private void setSendFeeView(String content, int paddingValue) {
		TextView sendCostTxtView = new TextView(mContext);
		sendCostTxtView.setText(content);
		Drawable sendCost = mContext.getResources().getDrawable(
				R.drawable.take_away_send_fee);
		sendCost.setBounds(0, 0, sendCost.getMinimumWidth(),
				sendCost.getMinimumHeight());
		sendCostTxtView
				.setCompoundDrawables(sendCost, null, null, null);
		sendCostTxtView
				.setCompoundDrawablePadding(5);
		sendCostTxtView
				.setPadding(0, paddingValue, 0, paddingValue);
		sendCostTxtView.setTextSize(DensityUtils.px2dip(mContext,
				DensityUtils.dip2px(mContext, 16)));
		sendCostTxtView.setTextColor(mContext.getResources()
				.getColor(R.color.takeaway_store_trait_text));
		sendCostTxtView.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
		traitTypeLayout.addView(sendCostTxtView);
	}

	/**
	 * Builds up to three promotion rows in order: spend-and-save, gift, and cash-back red packet,
	 * each with its own icon.
	 */
	private void initTypeFlagLayout() {
		int marginValue = DensityUtils.px2dip(mContext,
				DensityUtils.dip2px(mContext, 15));
		// All spend-and-save tiers go on one line, e.g. tiers (30, 5) and (50, 10) give
		// "满30减5,\t满50减10"; the separator is skipped after the last tier.
		if (outShopBean.deduct != null
				&& outShopBean.deduct.size() > 0) {
			TextView textViewManJian = new TextView(mContext);
			StringBuilder sBuilder = new StringBuilder();
			for (int i = 0; i < outShopBean.deduct.size(); i++) {
				sBuilder.append("满"+MathExtendUtil.trimTrailingZeros(outShopBean.deduct.get(i).cost+"")+"减"+MathExtendUtil.trimTrailingZeros(outShopBean.deduct.get(i).money+""));
				if(i<outShopBean.deduct.size()-1){
					sBuilder.append(",\t");
				}
			}
			textViewManJian.setText(sBuilder.toString());
			Drawable takeawayManjian = mContext.getResources().getDrawable(
					R.drawable.takeaway_manjian);
			takeawayManjian.setBounds(0, 0, takeawayManjian.getMinimumWidth(),
					takeawayManjian.getMinimumHeight());
			textViewManJian.setCompoundDrawables(takeawayManjian, null, null,
					null);
			textViewManJian.setCompoundDrawablePadding(10);
			textViewManJian.setPadding(0, marginValue, 0, marginValue);
			textViewManJian.setTextSize(DensityUtils.px2dip(mContext,
					DensityUtils.dip2px(mContext, 13)));
			textViewManJian
					.setTextColor(mContext.getResources().getColor(
							R.color.ik_main_content_one_text));
			flagLayout.addView(textViewManJian);
			// A 2 px divider follows this row only if a gift or return row will come after it, so
			// no divider ends the list.
			if ((outShopBean.giveEntity != null && outShopBean.giveEntity
					.size() > 0)
					|| (outShopBean.returnEntity != null && outShopBean.returnEntity
							.size() > 0)) {
				View view = new View(mContext);
				view.setBackgroundResource(R.drawable.line_one_bg);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 2));
				flagLayout.addView(view);
			}
		}
		if (outShopBean.giveEntity != null && outShopBean.giveEntity.size() > 0) {
			// Only the first gift entry is shown, e.g. cost 50, name Cola, count 1 gives
			// "满50赠送Cola1份".
			TakeAwayOutShopBean.GiveEntity entity = outShopBean.giveEntity.get(0);
			TextView text = new TextView(mContext);
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("满"+ MathExtendUtil.trimTrailingZeros(entity.cost+""))
			.append("赠送"+entity.name).append(entity.count+"份");
			text.setText(sBuilder.toString());
			Drawable giveProduct = mContext.getResources().getDrawable(
					R.drawable.takeaway_send);
			giveProduct.setBounds(0, 0, giveProduct.getMinimumWidth(),
					giveProduct.getMinimumHeight());
			text.setCompoundDrawables(giveProduct, null, null, null);
			text.setCompoundDrawablePadding(10);
			text.setPadding(0, marginValue, 0, marginValue);
			text.setTextSize(DensityUtils.px2dip(mContext,
					DensityUtils.dip2px(mContext, 13)));
			text.setTextColor(mContext.getResources().getColor(
					R.color.ik_main_content_one_text));
			flagLayout.addView(text);
			if (outShopBean.returnEntity != null && outShopBean.returnEntity.size() > 0) {
				View view = new View(mContext);
				view.setBackgroundResource(R.drawable.line_one_bg);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 2));
				flagLayout.addView(view);
			}
		}
		
		// Only the first return entry is shown as "每满X元返Y元红包, Z元封顶", e.g. cost 100, money 10, max
		// 30 gives "每满100元返10元红包, 30元封顶".
		if (outShopBean.returnEntity != null && outShopBean.returnEntity.size() > 0) {
			TakeAwayOutShopBean.ReturnEntity returnEntity=outShopBean.returnEntity.get(0);
			TextView text = new TextView(mContext);
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("每满"+MathExtendUtil.trimTrailingZeros(returnEntity.cost+"")+"元")
			.append("返"+MathExtendUtil.trimTrailingZeros(returnEntity.money+"")+"元红包, ")
			.append(MathExtendUtil.trimTrailingZeros(returnEntity.max_money+"")+"元封顶");
			text.setText(sBuilder.toString());
			Drawable returnProduct = mContext.getResources().getDrawable(
					R.drawable.take_away_ret);
			returnProduct.setBounds(0, 0, returnProduct.getMinimumWidth(),
					returnProduct.getMinimumHeight());
			text.setCompoundDrawables(returnProduct, null, null, null);
			text.setCompoundDrawablePadding(10);
			text.setPadding(0, marginValue, 0, marginValue);
			text.setTextSize(DensityUtils.px2dip(mContext,
					DensityUtils.dip2px(mContext, 13)));
			text.setTextColor(mContext.getResources().getColor(
					R.color.ik_main_content_one_text));
			flagLayout.addView(text);
		}

	}
	
	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.ll_call_call:// 在线客服
			// Needs a logged-in user; isLogined opens the login screen and returns false when
			// there is none.
			if (isLogined() && outShopBean != null) {
				// With clerks online the customer-service picker for this shop is shown; otherwise
				// a chat opens directly with the shop's own user, whose id, avatar and nickname
				// are passed as a person sender.
				if (outShopBean.clerk_cnt > 0) {
					if (dialog == null) {
						dialog = new KeFuDialog(mContext, outShopBean.id + "");
					}
					dialog.show();
				} else {
					Intent intent = new Intent(mContext, ChatMsgWindowActivity.class);
					ChatGroupMsgEntity entity =new ChatGroupMsgEntity();
					entity.setSenderId(outShopBean.userid);
					entity.setSenderIcon(outShopBean.headimage);
					entity.setSenderName(outShopBean.nickname);
					entity.setSenderType(IMMsgFromType.PERSON.getFilterValue());
					intent.putExtra("KEY_CHATGROUPMSGENTITY", entity);
					startActivity(intent);
				}
			}
			break;
		case R.id.ll_call_call_wifi:// 电话
			if (outShopBean != null) {
				// A Wi-Fi shop shows its Wi-Fi list; on dismiss the dialog is marked cancelled.
				// wifiDialog is used inside the listener, so it must stay effectively final.
				if (outShopBean.wifi == 1) {
					ConnWifiDialog wifiDialog = new ConnWifiDialog(mContext,
							outShopBean.wifilist);
					wifiDialog
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									wifiDialog.setCancelled(true);
								}
							});
					wifiDialog.show();
				} else {
					// An empty phone number shows nothing; otherwise confirming dismisses the
					// dialog and asks for the call permission with that number.
					if (!StringUtils.isNullOrEmpty(outShopBean.telephone)) {
						mCallDialog = DialogUtils.ComfirmDialog.showTextDialog(mContext,
								outShopBean.telephone, new DialogCallBack() {

									@Override
									public void onConfirm() {
										mCallDialog.dismiss();
										requestPhonePerssion(outShopBean.telephone);
									}

								});
					}
				}
			}
			break;
		case R.id.phone_iv:
			// The header phone icon asks to confirm the shop's number and, on confirm, goes
			// through the same permission request as the service button.
			DialogUtils.ComfirmDialog.showTextDialog(mContext,outShopBean.telephone,new DialogCallBack(){

				@Override
				public void onConfirm() {
					requestPhonePerssion(outShopBean.telephone);
				}
				
			});
			break;
		case R.id.charter_tv:
			// The licence picture is passed as a one-element URL array opened at index 0; shops
			// without one get a toast.
			if (!TextUtils.isEmpty(outShopBean.certpicture)) {
					
					Intent img = new Intent(mContext,
							ShowImageActivity.class);
					String[] image = new String[] { outShopBean.certpicture };
					img.putExtra("imageUrls", image);
					img.putExtra("image_position", 0);
					mContext.startActivity(img);
			} else {
				ViewInject.toast("该商家没有相关营业执照!");
			}
			break;
		case R.id.location_layout://地图导航
			// Latitude goes first, matching goLBSMap's parameter order.
			goLBSMap(outShopBean.latitude, outShopBean.longitude);
			break;
		case R.id.store_coupon_layout://优惠券
			Intent coupon = new Intent(mContext,
					CouponGetActivity.class);
			// The shop id is sent as a string under the key the coupon screen reads.
			coupon.putExtra("shop_id_coupons",outShopBean.id+"");
			mContext.startActivity(coupon);
			break;
		case R.id.focus_tv_btn://关注
			// The button is disabled before either request so repeat taps cannot send a second
			// one; dispatchNetResponse enables it again whatever the reply. Both requests pass 4
			// as the collect type and the cached login id.
			if(isLogined()){
				// A followed shop (collect_flag 1) sends a delete-collection request; any other
				// state sends a collect request.
				if (outShopBean != null && outShopBean.collect_flag == 1) {
					focusTvBtn.setEnabled(false);
					MineRemoteRequestHelper.deteteCollectData(this, 4,
							outShopBean.id + "", loginBean.id);
				} else {
					focusTvBtn.setEnabled(false);
					CommonRequestHelper.collection(this,
							outShopBean.id, 4,loginBean.id );
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 是否登录，未登录时跳转到登录界面
	 */
	private boolean isLogined() {
		// The result is cached in loginBean so the follow branch can read the user id after this
		// check.
		loginBean = mAppcation.getLoginBean();
		if (loginBean == null) {
			IntentUtils.startActivityNewTask(mContext, LoginActivity.class);
			return false;
		}
		return true;
	}
	/**
	 * 导航
	 */
	private void goLBSMap(String lat ,String lon) {
		// Both coordinates must be non-empty; Double.valueOf then needs them numeric. Missing
		// coordinates show the add-shop message.
		if (!StringUtils.isNullOrEmpty(lat)
				&& !StringUtils.isNullOrEmpty(lon)) {
			// App ids 61 and 157 open BBGMapActivity; all other apps use MapActivity with the same
			// extras. csl.map.lbs false is passed to either one.
			if (Constant.appId == 61 || Constant.appId == 157) {
				Intent baiduMap = new Intent(mContext,
						BBGMapActivity.class);
				baiduMap.putExtra("csl.map.lat",
						Double.valueOf(lat));
				baiduMap.putExtra("csl.map.lng",
						Double.valueOf(lon));
				baiduMap.putExtra("csl.map.lbs",
						false);
				startActivity(baiduMap);
			} else {
				Intent mapAct = new Intent(mContext,
						MapActivity.class);
				mapAct.putExtra("csl.map.lat",
						Double.valueOf(lat));
				mapAct.putExtra("csl.map.lng",
						Double.valueOf(lon));
				mapAct.putExtra("csl.map.lbs", false);
				startActivity(mapAct);
			}

		} else {

			ViewInject.toast(getString(R.string.add_shop_msg));
		}
	}

	@Override
	protected void dispatchNetResponse(String rspCode, int requestCode, String responseMsg,
			Object networkTag) {
		// Only requestCode 1794 (switch to not followed) and 1795 (switch to followed) are
		// handled; both re-enable the button and close the progress dialog first.
		switch (requestCode) {
			case 1794:
				focusTvBtn.setEnabled(true);
				cancelProgressDialog();
				// Only rspCode "500" changes state: the flag is cleared, the button restyled as in
				// initDataShow, and the count lowered by one, e.g. 12 becomes 11.
				if ("500".equals(rspCode)) {
					outShopBean.collect_flag = 0;
					focusTvBtn.setText("+关注");
					focusTvBtn.setTextColor(getResources().getColor(
							android.R.color.white));
					focusTvBtn.setPadding(DensityUtils.dip2px(mContext,
							10), DensityUtils.dip2px(
							mContext, 5), DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(
							mContext, 5));
					if (android.os.Build.VERSION.SDK_INT >= 16) {
						focusTvBtn.setBackground(getResources()
								.getDrawable(R.drawable.focus_not_btn_bg));
					} else {
						focusTvBtn.setBackgroundDrawable(getResources().getDrawable(
										R.drawable.focus_not_btn_bg));
					}
					collectCountNum --;
					collectFlagTv.setText("关注　"+collectCountNum);
				}
				break;
			case 1795:
				focusTvBtn.setEnabled(true);
				cancelProgressDialog();
				// On "500" the flag becomes 1, the button shows "取消关注", and the count rises by
				// one; other codes leave flag and label unchanged.
				if ("500".equals(rspCode)) {
					outShopBean.collect_flag = 1;
					focusTvBtn.setPadding(DensityUtils.dip2px(mContext,
							10), DensityUtils.dip2px(
							mContext, 5), DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(
							mContext, 5));
					focusTvBtn.setTextColor(getResources().getColor(
							R.color.shop_focus_bg));
					focusTvBtn.setText("取消关注");

					if (android.os.Build.VERSION.SDK_INT >= 16) {

						focusTvBtn.setBackground(getResources().getDrawable(
								R.drawable.shop_focus_btn_bg));
					} else {
						focusTvBtn.setBackgroundDrawable(getResources().getDrawable(
										R.drawable.shop_focus_btn_bg));
					}
					collectCountNum ++;
					collectFlagTv.setText("关注　"+collectCountNum);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The shop arrives as a Serializable under "item_key"; without arguments outShopBean stays
		// null, while initDataShow reads it without a check.
		if(getArguments()!=null){
			outShopBean= (TakeAwayOutShopBean) getArguments().getSerializable("item_key");
		}
	}
	
}
