/*
 * Confirms a takeaway order before submission: it reads the cart and shop from the launch intent,
 * totals the goods, shows items, gift, coupon-return offer, invoice options, payment ways and
 * optional balance pay, and submits the order through TakeAwayRequestHelper. initData must fill
 * commitOrderEntity, shopInfoBean and orderBuyMoney before initWidget builds the views and starts
 * the delivery-time task. resetActOrderPrice rebuilds the price rows whenever the payment way,
 * coupon, balance box or delivery time changes, working on the shared fields orderBuyMoney,
 * orderReduceMoney, shippingFeeMoney and mTypeFlagList. Server replies come back through
 * dispatchNetResponse, keyed by request code.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.coupon.CouponMyUseActivity;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayODShopAdapter;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayPayWayAdapter;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayTypeFalgAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CouponBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.TakeawayShopcartDB;
import com.ralnevio.taishanaijiawang.data.find.PayWayEntity;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppAboutEntity;
import com.ralnevio.taishanaijiawang.data.home.AppPaymentEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOrderInfoEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayOrderBean;
import com.ralnevio.taishanaijiawang.enums.PayWayType;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.BalancCheckBox;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.ralnevio.taishanaijiawang.view.dialog.TakeAwaySendTimeDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeAwayCommitOrderActivity extends BaseActivity
{
	@BindView(R.id.take_away_commit_add_address_layout)
	LinearLayout addAddressLayout;
	@BindView(R.id.take_away_commit_show_address_layout)
	RelativeLayout showAddressLayout;
	@BindView(R.id.take_away_commit_consignee_name_tv)
	TextView consigneeNameTv;
	@BindView(R.id.take_away_commit_phone_tv)
	TextView consigneePhoneTv;
	@BindView(R.id.take_away_commit_address_tv)
	TextView addressTv;
	//优惠券
	@BindView(R.id.take_away_commit_coupon)
	RelativeLayout couponLayout;
	@BindView(R.id.take_away_commit_coupon_tv)
	TextView couponMoneyTv;
	//是否需要发票
	@BindView(R.id.take_away_commit_need_invoice_layout)
	RelativeLayout needInvoiceLayout;
	@BindView(R.id.take_away_commit_need_bill_btn)
	ToggleButton toggleBtnNeed;
	@BindView(R.id.take_away_commit_need_bill_divider_view)
	View needBillDividerView;
	@BindView(R.id.take_away_commit_line_view)
	View billLineView;
	//发票
	@BindView(R.id.take_away_commit_invoice_layout)
	RelativeLayout invoiceLayout;
	@BindView(R.id.take_away_commit_order_invoice_type_radiogroup)
	RadioGroup invoiceTypeRg;
	@BindView(R.id.take_away_commit_order_type_company_rb)
	RadioButton typeCompanyRb;
	@BindView(R.id.take_away_commit_order_type_personage_rb)
	RadioButton typePersonageRb;
	@BindView(R.id.take_away_bill_layout)
	LinearLayout billLayout;
	@BindView(R.id.take_away_commit_bill_edit)
	EditText billEdit;
	@BindView(R.id.take_away_commit_mark_edit)
	EditText remarkEdit;
	@BindView(R.id.take_away_commit_transport_time_layout)
	RelativeLayout transportTimeLayout;
	@BindView(R.id.take_away_commit_transport_time_tv)
	TextView transportTimeTv;
	@BindView(R.id.take_away_commit_list_view)
	IListView orderDetailsLv;
	@BindView(R.id.take_away_commit_order_detail_title_tv)
	TextView orderDetailsTitleTv;
	@BindView(R.id.take_away_commit_favorite_list_view)
	IListView flagInfoLv;
	//需要支付的桌额，配送费
	@BindView(R.id.take_away_commit_transport_money)
	TextView postageMoneyTv;
	//满减
	@BindView(R.id.take_away_commit_reach_money)
	TextView reachMoneyTv;
	@BindView(R.id.take_away_commit_total_price)
	TextView orderTotalTv;
	@BindView(R.id.take_away_commit_copemoney)
	TextView actualPaymentTv;
	//需要实际支付的钱
	@BindView(R.id.take_away_commit_copemoney_tv)
	TextView copeMoneyTv;
	//去付款
	@BindView(R.id.take_away_commit_order_commit_tv)
	TextView commitOrderBtn;
	@BindView(R.id.take_away_bottom_layout)
	LinearLayout bottomLayout;
	@BindView(R.id.take_away_pay_way_list_view)
	IListView mPayWayListView;
	//余额支付
	@BindView(R.id.balance_view_stub)
	ViewStub balanceViewStub;
	/**
	 * These four views exist only after initBalanceView inflates the stub; when the app config
	 * turns balance pay off they stay null, which is why resetActOrderPrice, showBalanceView and
	 * commitOrder check balancePayCb for null.
	 */
	TextView balanceTv;
	BalancCheckBox balancePayCb;
	View balancePayView;
	TextView otherPayTv;//需要使用其他支付方式支付金额

	private TakeAwayCommitOrderEntity commitOrderEntity;
	TakeAwayOutShopBean shopInfoBean;
	private TakeAwayAddressBean addressBean;

	private CouponBean mCoupon;
	private TakeAwayTypeFalgAdapter mTypeFlagAdapter;
	private List<TakeAwayTypeFlagEntity> mTypeFlagList;
	List<TakeAwaySubEntity> orderProdList;
	TakeAwayPayWayAdapter mPayWayAdapter;

	/**
	 * orderBuyMoney is the goods subtotal summed in initData; orderReduceMoney is the
	 * full-reduction discount that initFavoriteView derives from it.
	 */
	private double orderBuyMoney = 0,orderReduceMoney = 0;
	/**
	 * Starts from the shop's fee in initOrderInfoView and is replaced by the picked delivery
	 * entry's fee.
	 */
	double shippingFeeMoney = 0;

	TakeAwaySendTimeDialog timeDialog;
	/**
	 * Null until the time task finds a non-empty list; commitOrder refuses to submit while it is
	 * null.
	 */
	TakeAwaySendTimeEntity sendTimeEntity;

	/**
	 * Holds the leave-confirmation dialog so its callbacks and the next showDelDialog call can
	 * dismiss it.
	 */
	Dialog dialog;

	/**
	 * Filled from the balance reply and 0 until then; resetActOrderPrice caps the balance
	 * deduction at this value.
	 */
	private double myBalance;

	/**
	 * Created with the activity on the main thread; it runs the time-selection updates and is
	 * cleared in onDestroy.
	 */
	Handler mHandler = new Handler();

	/**
	 * 发票布局的显示隐藏
	 * @param VISIBILITY
	 */
	final void billVisibility(int VISIBILITY)
	{
		// needInvoiceLayout is left alone here, so the toggle row stays reachable while the rows
		// beneath it hide.
		needBillDividerView.setVisibility(VISIBILITY);

		billLineView.setVisibility(VISIBILITY);
		invoiceLayout.setVisibility(VISIBILITY);
	}

	private void displayActMoneyView(double actMoney)
	{
		// Both labels show the same trimmed amount, and the raw double is also kept as a view tag.
		String actText = MathExtendUtil.trimTrailingZeros(actMoney + "");
		actualPaymentTv.setText(Html.fromHtml(Util.concatWithSuffixColor("实际付款 ", actText + "元", getResources().getColor(R.color.text_shop_red))));

		copeMoneyTv.setText(getString(R.string.str_cope_top_left_text) + actText + "元");

		// getOrderInfoEntity reads this tag as actual_fee, so the tag has to be updated every time
		// the text is.
		actualPaymentTv.setTag(actMoney);
		copeMoneyTv.setTag(actMoney);
	}

	private void getMyBalance()
	{
		// A stored user means a balance request; without one no reply will come, so the progress
		// dialog opened by initBalanceView is closed right away.
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if(loginBean != null)
		{
			OneShoppingRequestHelper.getMyBalance(this, loginBean.id, 1);
		}
		else
		{
			cancelProgressDialog();
		}
	}

	private TakeAwayOrderInfoEntity getOrderInfoEntity()
	{
		TakeAwayOrderInfoEntity orderInfo = new TakeAwayOrderInfoEntity();
		orderInfo.typeFlagList = mTypeFlagList;
		orderInfo.subEntityList = orderProdList;

		// total_fee is goods plus shipping before any discount, e.g. 40.0 plus 5.0 is sent as
		// "45.0".
		orderInfo.total_fee = (orderBuyMoney + shippingFeeMoney) + "";
		// Empty when displayActMoneyView has never run and the tag is still null.
		orderInfo.actual_fee = actualPaymentTv.getTag()!=null?actualPaymentTv.getTag().toString():"";
		orderInfo.shipping_fee = shippingFeeMoney + "";
		return orderInfo;
	}

	private List<TakeAwaySubEntity> getOrderProdListInfo()
	{
		// Returns a fresh list of the cart rows, so adding the gift row does not change
		// commitOrderEntity.buySubList.
		List<TakeAwaySubEntity> orderProdList = new ArrayList<>();

		if(commitOrderEntity.buySubList != null)
		{
			orderProdList.addAll(commitOrderEntity.buySubList);
		}

		List<TakeAwayOutShopBean.GiveEntity> giveEntities = shopInfoBean.giveEntity;
		if(giveEntities != null && giveEntities.size() > 0)
		{
			// Only the first gift rule is checked, and the subtotal must be strictly above its
			// cost, e.g. cost 50 with subtotal 60 adds the gift but subtotal 50 does not.
			double giveMaxEnough = Double.valueOf(giveEntities.get(0).cost);
			if(orderBuyMoney > giveMaxEnough)
			{
				TakeAwaySubEntity giveSub = new TakeAwaySubEntity();
				giveSub.goods_name = giveEntities.get(0).name;
				giveSub.goods_number = giveEntities.get(0).count + "";
				giveSub.goods_price = "0.00";
				giveSub.goods_id = giveEntities.get(0).id;
				// is_give 1 tells commitOrder to leave this row out of the submitted item array,
				// while its count still goes into the item total shown.
				giveSub.is_give = 1;
				// Index 0 puts the gift at the top of the item list.
				orderProdList.add(0,giveSub);
			}
		}

		return orderProdList;
	}

	private List<PayWayEntity> getPayWayList(boolean enableCash)
	{
		// Keeps configured entries whose name matches the alipay, weixin or stripe types, plus
		// cash only when enableCash is true; any other name is dropped.
		List<AppPaymentEntity> paymentList = mAppcation.getAppConfig().getmPaymentList();
		List<PayWayEntity> payWayList = null;
		if(paymentList != null)
		{
			payWayList = new ArrayList<>();
			for(int i=0;i<paymentList.size();i++)
			{
				PayWayEntity payWay = new PayWayEntity();
				AppPaymentEntity paymentEntity = paymentList.get(i);
				payWay.payType = paymentEntity.name;
				payWay.payName = paymentEntity.title;
				if(PayWayType.ALIPAY_TYPE.getName().equals(paymentEntity.name))
				{
					payWay.url=PayWayType.ALIPAY_TYPE.getIconResId();
					payWayList.add(payWay);
				}
				else if(PayWayType.WEIXIN_TYPE.getName().equals(paymentEntity.name))
				{
					payWay.url = PayWayType.WEIXIN_TYPE.getIconResId();
					payWayList.add(payWay);
				}
				else if(PayWayType.STRIPE_TYPE.getName().equals(paymentEntity.name))
				{
					payWay.url = PayWayType.STRIPE_TYPE.getIconResId();
					payWayList.add(payWay);
				}
				else if(PayWayType.CASH_TYPE.getName().equals((paymentEntity.name)) && enableCash)
				{
					payWay.url = PayWayType.CASH_TYPE.getIconResId();
					// The cash row shows a fixed title instead of the configured one.
					payWay.payName = "当面付款";
					payWayList.add(payWay);
				}
			}
		}
		// Null rather than empty when the app config has no payment list, and the adapter receives
		// it as it is.
		return payWayList;
	}

	private void goOrderDetail(TakeawayOrderBean takeawayOrderBean)
	{
		// Finishing after the launch means back from the detail page does not return to this
		// submitted form.
		TakeAwayOrderDetailsActivity.launcher(this,takeawayOrderBean,true);
		finish();
	}

	private void initBalanceView()
	{
		// The stub is inflated only when balance_flag is 1; otherwise the balance views stay null.
		if(isOpenBalanceLayout())
		{
			balanceViewStub.inflate();
			// These lookups must follow inflate, since the views do not exist in the hierarchy
			// before it.
			balanceTv = (TextView)findViewById(R.id.balance_pay_balance_tv);
			balancePayCb = (BalancCheckBox)findViewById(R.id.balance_pay_balance_cb);
			balancePayView = findViewById(R.id.balance_pay_balance_view);
			balancePayView.setOnClickListener(new TakeAwayCommitOrderActivity$2(this));
			otherPayTv = (TextView)findViewById(R.id.balance_pay_other_pay_tv);
			balancePayCb.setOnCheckedChangeListener(new TakeAwayCommitOrderActivity$3(this));
			// Closed by the balance reply in dispatchNetResponse, or at once by getMyBalance when
			// no user is stored.
			showProgressDialog("正在努力为您加载数据...");
			getMyBalance();
		}
	}

	private void initConsigneeInfoView()
	{
		// The add-address prompt stays until onActivityResult receives an address.
		addAddressLayout.setVisibility(View.VISIBLE);
		showAddressLayout.setVisibility(View.GONE);
	}

	/**
	 * 享受优惠
	 */
	private void initFavoriteView()
	{
		// Rebuilt on each call; resetActOrderPrice later appends coupon (type 2) and balance (type
		// 3) rows to this same list, which the adapter made below then shows after
		// notifyDataSetChanged.
		mTypeFlagList = new ArrayList<>();

		if(shopInfoBean != null)
		{
			//享受最高档优惠

			List<TakeAwayOutShopBean.DeductEntity> deductList = shopInfoBean.deduct;

			if(deductList != null)
			{

				TakeAwayOutShopBean.DeductEntity tempDeduct  = null;
				// Keeps one rule, the one with the highest cost not above the subtotal; e.g. rules
				// 30/5 and 50/12 with subtotal 60 end with 50/12, subtotal 40 keeps 30/5, and a
				// tie in cost keeps the earlier rule.
				for(TakeAwayOutShopBean.DeductEntity deductEntity:deductList)
				{
					if(orderBuyMoney >= deductEntity.cost)
					{
						if(tempDeduct == null)
						{
							tempDeduct = deductEntity;

							TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
							typeFlagEntity.enoughMoney = deductEntity.cost + "";
							typeFlagEntity.subtractMoney = deductEntity.money + "";
							mTypeFlagList.add(typeFlagEntity);
						}
						else
						{
							if(tempDeduct.cost < deductEntity.cost)
							{
								tempDeduct = deductEntity;
								mTypeFlagList.clear();
								TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
								typeFlagEntity.enoughMoney = deductEntity.cost + "";
								typeFlagEntity.subtractMoney = deductEntity.money + "";
								mTypeFlagList.add(typeFlagEntity);
							}
						}
					}
				}

			}

			mTypeFlagAdapter = new TakeAwayTypeFalgAdapter(this,mTypeFlagList);
			flagInfoLv.setAdapter(mTypeFlagAdapter);

			double actMoney = orderBuyMoney;

			if(mTypeFlagList != null && mTypeFlagList.size() > 0)
			{
				// The list holds at most the one chosen rule here, so this subtracts that rule's
				// money, e.g. 60 minus 12 leaves 48.
				for(TakeAwayTypeFlagEntity typeFlagEntity:mTypeFlagList)
				{
					actMoney = MathExtendUtil.subtract2(actMoney, Double.valueOf(typeFlagEntity.subtractMoney));
				}
			}

			// orderReduceMoney is the discount, 12 in that example; resetActOrderPrice starts from
			// the subtotal minus this value.
			orderReduceMoney = orderBuyMoney - actMoney;
			//商品实需
			actMoney = MathExtendUtil.add2(actMoney, shippingFeeMoney);
			displayActMoneyView(actMoney);

			//设置总预订额
			double totalMoney = MathExtendUtil.add2(orderBuyMoney, shippingFeeMoney);
			String totalMoneyStr = MathExtendUtil.trimTrailingZeros(totalMoney + "");
			orderTotalTv.setText(Html.fromHtml(Util.concatWithSuffixColor("订单总计 ", "" + totalMoneyStr + "元",getResources().getColor(R.color.text_shop_red))));
		}
	}

	/**
	 * 设置发票信息
	 */
	private void initInvoiceView()
	{
		// The toggle listener is attached first so every later toggle change updates the invoice
		// rows.
		initNeedBillToggleBtn();

		// invoice 0 hides the whole invoice section; otherwise the need-invoice row shows while
		// the line and type rows stay hidden until the toggle is switched on.
		if(shopInfoBean.invoice == 0)
		{
			//不需要开发票
			billVisibility(View.GONE);
			toggleBtnNeed.setChecked(false);
			isNeedShowInvoiceLayout(false);
		}
		else
		{
			toggleBtnNeed.setChecked(false);
			isNeedShowInvoiceLayout(true);
			billLineView.setVisibility(View.GONE);
			invoiceLayout.setVisibility(View.GONE);
		}

		// Registered before the personal button is checked, so a selection change made by that
		// call reaches this listener and hides billLayout, which isNeedShowInvoiceLayout(true) had
		// just shown.
		invoiceTypeRg.setOnCheckedChangeListener(new TakeAwayCommitOrderActivity$4(this));

		typePersonageRb.setChecked(true);
	}

	private void initNeedBillToggleBtn()
	{
		toggleBtnNeed.setOnCheckedChangeListener(new TakeAwayCommitOrderActivity$8(this));
	}

	private void initOrderInfoView()
	{
		// Kept in a field because commitOrder builds the request items from this list, gift row
		// included.
		orderProdList = getOrderProdListInfo();

		TakeAwayODShopAdapter adapter = new TakeAwayODShopAdapter(this,orderProdList);
		orderDetailsLv.setAdapter(adapter);

		int totalCount = 0;

		if(orderProdList != null)
		{
			for(int i=0;i< orderProdList.size();i++)
			{
				// Counts units rather than rows, gift included; Integer.valueOf throws on a
				// goods_number that is not an integer.
				totalCount += Integer.valueOf(orderProdList.get(i).goods_number);
			}
		}

		orderDetailsTitleTv.setText(Html.fromHtml(Util.concatWithSuffixColor("订单详情", "(" + totalCount + "个商品)",getResources().getColor(R.color.text_shop_red))));

		//设置配送费，需要支付多出
		shippingFeeMoney = commitOrderEntity.shopInfoBean.shipping_fee;
		String shipStr = MathExtendUtil.trimTrailingZeros(shippingFeeMoney + "");
		postageMoneyTv.setText(shipStr + "元");

		reachMoneyTv.setVisibility(View.GONE);

		List<TakeAwayOutShopBean.ReturnEntity> returnEntities = shopInfoBean.returnEntity;
		if(returnEntities != null && returnEntities.size() > 0)
		{

			TakeAwayOutShopBean.ReturnEntity returnEntity = returnEntities.get(0);

			//满$50返$25元优惠券1张,下次购买即可使用
			if(orderBuyMoney > returnEntity.cost)
			{
				// E.g. cost 50, money 25, max_money 60: subtotal 120 gives 2 coupons worth 50,
				// within the cap, while subtotal 160 gives 3 worth 75, above 60, so the count
				// drops to floor(60/25) = 2.
				int returnCouponCount = (int) Math.floor(orderBuyMoney/returnEntity.cost);

				// 设置优惠卡满返上限
				double returnMoneyMax = returnCouponCount * returnEntity.money;
				if(returnMoneyMax > returnEntity.max_money)
				{
					returnCouponCount = (int) Math.floor(returnEntity.max_money / returnEntity.money);
				}

				// The displayed threshold is cost times count, so 2 coupons show as a 100
				// threshold.
				String returnRulesMoney = MathExtendUtil.trimTrailingZeros(returnEntity.cost*(returnCouponCount) + "");

				String returnMoney = MathExtendUtil.trimTrailingZeros(returnEntity.money + "");

				String reachMoneyStr = "满" + returnRulesMoney + "返" + returnMoney + "元优惠券" + returnCouponCount + "张,下次购买即可使用!";
				reachMoneyTv.setText(reachMoneyStr);
				reachMoneyTv.setVisibility(View.VISIBLE);
			}
		}

		initFavoriteView();
	}

	private void initPayWayView()
	{
		// The cash way is offered only when the shop's cash_flag is 1.
		List<PayWayEntity> payWayList = this.getPayWayList(shopInfoBean.cash_flag == 1);
		mPayWayAdapter = new TakeAwayPayWayAdapter(this,payWayList,0);
		mPayWayListView.setAdapter(mPayWayAdapter);

		mPayWayListView.setOnItemClickListener(new TakeAwayCommitOrderActivity$5(this));
	}

	private void initTitleBar()
	{
		// The left title button opens the same leave dialog as onBackPressed.
		TitleBarUtils
				.createSubmitOrderTitleBar(this)
				.setOnLeftClickListener(new TakeAwayCommitOrderActivity$1(this));
	}

	private void isNeedShowInvoiceLayout(boolean isNeedShow)
	{
		// Unlike billVisibility, this also covers needInvoiceLayout and billLayout, so false hides
		// the invoice section completely.
		int VISIBILITY = isNeedShow?View.VISIBLE:View.GONE;

		needInvoiceLayout.setVisibility(VISIBILITY);
		needBillDividerView.setVisibility(VISIBILITY);

		billLineView.setVisibility(VISIBILITY);
		invoiceLayout.setVisibility(VISIBILITY);
		billLayout.setVisibility(VISIBILITY);
	}

	private boolean isOpenBalanceLayout()
	{
		AppAboutEntity appAboutEntity = mAppcation.getAppConfig().getAbout();
		// Balance pay is on only when the about entity exists and its balance_flag is 1.
		return appAboutEntity != null && appAboutEntity.balance_flag == 1;
	}

	public static void launcher(Context context, TakeAwayCommitOrderEntity entity)
	{
		Intent intent = new Intent(context,TakeAwayCommitOrderActivity.class);
		// initData reads the entity back under this same key.
		intent.putExtra("order_info_show", entity);
		context.startActivity(intent);
	}

	/**
	 * 总订单价格 = 基本订单满减 + 优惠券 + 配送费
	 */
	final void resetActOrderPrice()
	{
		//取消其他价格信息的显示
		Iterator<TakeAwayTypeFlagEntity> flagIterator = mTypeFlagList.iterator();
		// Drops the balance (type 3) and coupon (type 2) rows left by earlier runs so repeated
		// calls do not stack them; the full-reduction row from initFavoriteView stays.
		while(flagIterator.hasNext())
		{
			if(flagIterator.next().type == 3)//余额支付
			{
				flagIterator.remove();
			}
		}

		flagIterator = mTypeFlagList.iterator();
		while(flagIterator.hasNext())
		{
			if(flagIterator.next().type == 2)//优惠券
			{
				flagIterator.remove();
			}
		}

		// Starts from the subtotal after full reduction, e.g. 60 minus 12 gives 48; shipping is
		// added later in each branch.
		double remainingMoney = orderBuyMoney - orderReduceMoney;

		PayWayEntity payWayEntity = mPayWayAdapter.getSelectedItem();
		// Paying cash clears any coupon, unchecks and hides the balance box and charges 48 plus 5,
		// giving 53.
		if(payWayEntity != null && PayWayType.CASH_TYPE.getName().equals(payWayEntity.payType))//当面付款
		{
			remainingMoney = MathExtendUtil.add2(remainingMoney, shippingFeeMoney);
			couponLayout.setVisibility(View.GONE);
			couponMoneyTv.setText(null);
			mCoupon = null;
			if(balancePayCb != null && balancePayCb.isChecked())
			{
				balancePayCb.setChecked(false);
			}
			showBalanceView(false);
		}
		else //其它付款
		{
			couponLayout.setVisibility(View.VISIBLE);
			showBalanceView(true);
			// A coupon with id 0 or below counts as no coupon.
			if(mCoupon != null && mCoupon.getId() > 0)
			{
				TakeAwayTypeFlagEntity couponTypeFlag = new TakeAwayTypeFlagEntity();
				couponTypeFlag.type = 2;
				double couponMoney = 0;
				//优惠券抵扣金额
				if(mCoupon.getType() == 1)//折扣
				{
					couponTypeFlag.couponType = 1;
					//折扣券
					double lessOff = MathExtendUtil.subtract2(10, Double.valueOf(mCoupon.getDiscount() + ""));
					couponMoney = MathExtendUtil.multiply2(orderBuyMoney, MathExtendUtil.multiply2(lessOff,0.1));//订单金额 = 下单金额 - 下单金额*(10-优惠券上面显示的折扣)*0.1

					couponTypeFlag.enoughMoney = mCoupon.getDiscount() + "";
				}
				else //抵用
				{
					couponMoney = Double.valueOf(mCoupon.getMoney());//抵用额
					couponTypeFlag.enoughMoney = mCoupon.getMoney();

				}

				// The coupon is capped at what remains: 20 against 48 leaves 28, while 60 against
				// 48 records 48 and leaves 0.
				if(couponMoney >= remainingMoney)
				{
					couponTypeFlag.subtractMoney = remainingMoney + "";
					remainingMoney = 0;
				}
				else
				{
					remainingMoney = MathExtendUtil.subtract2(remainingMoney, couponMoney);

					couponTypeFlag.subtractMoney = couponMoney + "";
				}
				mTypeFlagList.add(couponTypeFlag);

				String couponMoneyStr = MathExtendUtil.trimTrailingZeros(couponMoney + "");
				couponMoneyTv.setText(mCoupon.getCoupon_name() + "抵扣" + couponMoneyStr + "元");
				couponMoneyTv.setVisibility(View.VISIBLE);
			}
			else
			{
				couponMoneyTv.setVisibility(View.GONE);
			}

			// Shipping is added only after the coupon, so a coupon never covers the fee.
			remainingMoney = MathExtendUtil.add2(remainingMoney, shippingFeeMoney);
			if(balancePayCb != null && balancePayCb.isChecked())
			{
				//余额抵扣,余额不足时剩余部分需其他方式支付
				double otherPayMoney = 0;
				// Balance pays up to the whole amount: 33 due with a balance of 10 records 10 and
				// leaves 23 for the chosen way, while a balance of 50 records 33 and leaves 0.
				if(!(myBalance >= remainingMoney))
				{
					otherPayMoney = MathExtendUtil.subtract2(remainingMoney, myBalance);
					remainingMoney = myBalance;

				}
				TakeAwayTypeFlagEntity balancePay = new TakeAwayTypeFlagEntity();
				balancePay.type = 3;
				balancePay.subtractMoney = remainingMoney+"";
				mTypeFlagList.add(balancePay);
				remainingMoney = otherPayMoney;
			}

		}

		// Needed because the list was changed in place above.
		mTypeFlagAdapter.notifyDataSetChanged();
		displayActMoneyView(remainingMoney);

		//设置总预订额
		double totalMoney = MathExtendUtil.add2(orderBuyMoney, shippingFeeMoney);
		String totalMoneyStr = MathExtendUtil.trimTrailingZeros(totalMoney  + "");
		orderTotalTv.setText(Html.fromHtml(Util.concatWithSuffixColor("订单总计 ", "" + totalMoneyStr + "元",getResources().getColor(R.color.text_shop_red))));
	}

	final void selectTimeCalculateMoney()
	{
		// Callers store the new shippingFeeMoney first; this refreshes the fee label and then all
		// price rows.
		String shipStr = MathExtendUtil.trimTrailingZeros(shippingFeeMoney + "");
		postageMoneyTv.setText(shipStr + "元");

		resetActOrderPrice();
	}

	private void sendOrderSuccessBroacast()
	{
		// Clears this shop's cart rows in the local database and sends the shop id in a broadcast
		// with a fixed action.
		String shopId = String.valueOf(shopInfoBean.id);
		TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);

		Intent intent = new Intent("com.ralnevio.taishanaijiawang.takeaway.ordersuccess.broadcast");
		Bundle bundle = new Bundle();
		bundle.putString("com.ralnevio.taishanaijiawang.takeaway.ordersuccess.data.shopid", shopId);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	final void setSendTimeFee(String startStr,TakeAwaySendTimeEntity sendTimeEntity)
	{
		// Uses the current shippingFeeMoney rather than the entry's own fee, so callers assign the
		// fee before calling.
		transportTimeTv.setText(startStr + sendTimeEntity.time + "送到" + "\t" + "运费" + MathExtendUtil.trimTrailingZeros(shippingFeeMoney + "") + "元");
	}

	private void showBalanceView(boolean flag)
	{
		// Only the check box is shown or hidden here; the other stub views keep their state.
		if(balancePayCb != null)
		{
			if(flag)
			{
				balancePayCb.setVisibility(View.VISIBLE);
			}
			else
			{
				balancePayCb.setVisibility(View.GONE);
			}
		}
	}

	final void showDelDialog()
	{
		// Closes any showing dialog first, so the field always refers to the one now on screen,
		// which both callbacks dismiss.
		if(dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		dialog = DialogUtils.ComfirmDialog.showEighthDialog(mContext, new TakeAwayCommitOrderActivity$6(this),
				new TakeAwayCommitOrderActivity$7(this));
	}

	@OnClick({R.id.take_away_commit_add_address_layout,R.id.take_away_commit_show_address_layout})
	public void addAddress()
	{
		// Passes the current address and the shop; the chosen address comes back through
		// onActivityResult.
		Intent intent=new Intent(TakeAwayCommitOrderActivity.this,TakeAwayAddressManagerActivity.class);
		intent.putExtra("entity", addressBean);
		intent.putExtra("info", shopInfoBean);
		startActivityForResult(intent, 501);
	}

	@OnClick(R.id.take_away_commit_order_commit_tv)
	public void commitOrder()
	{
		LoginBean loginBean = (LoginBean)mUserPreference.getObject("APP_USER_KEY");
		// Without a stored user id this opens the login screen instead of submitting.
		if(loginBean != null && !TextUtils.isEmpty(loginBean.id))
		{
			// Checks run in order: address, payment way, invoice title, delivery time; the first
			// failure shows a toast and stops.
			if(addressBean == null)
			{
				ViewInject.toast("请选择配送地址!");
				return;
			}

			if(mPayWayAdapter.getSelectedItem() == null)
			{
				ViewInject.toast("请选择支付方式");
				return;
			}

			String title="";
			//填写发票信息
			if(!toggleBtnNeed.isChecked() || shopInfoBean.invoice == 0)
			{
				//不需要发票
				title = "";
			}
			else
			{
				if(typePersonageRb.isChecked())
				{
					title = "个人";
				}
				else if(typeCompanyRb.isChecked())
				{
					title = billEdit.getText().toString().trim();
					if(TextUtils.isEmpty(title))
					{
						ViewInject.toast("请填写发票抬头的公司名称!");
						return;
					}
				}
			}

			if(sendTimeEntity == null)
			{
				ViewInject.toast("请选择配送时间");
				return;
			}

			JSONArray jsonArray  = new JSONArray();
			try
			{
				// Gift rows are skipped, and attribute ids are added only when checkAttr exists;
				// one try covers the whole loop, so a JSONException ends it with the array as
				// built so far.
				for(int i=0;i<orderProdList.size();i++)
				{
					if(orderProdList.get(i).is_give != 1)
					{
						JSONObject jsonObject = new JSONObject();
						TakeAwaySubEntity prodSubEntity = orderProdList.get(i);
						jsonObject.put("id", prodSubEntity.goods_id);
						jsonObject.put("count", prodSubEntity.goods_number);

						if(prodSubEntity.checkAttr != null)
						{
							jsonObject.put("pai1", prodSubEntity.checkAttr.getParentAttrId1());
							jsonObject.put("ai1", prodSubEntity.checkAttr.getAttrId1());

							jsonObject.put("pai2", prodSubEntity.checkAttr.getParentAttrId2());
							jsonObject.put("ai2", prodSubEntity.checkAttr.getAttrId2());
						}

						jsonArray.put(jsonObject);
					}

				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			String paywayStr = "";
			if(mPayWayAdapter.getSelectedItem() != null)
			{
				paywayStr =  mPayWayAdapter.getSelectedItem().payType;
			}

			showProgressDialog("正在努力下单中...");
			// A coupon id of 0 means none, balance use is 1 only when the box exists and is
			// checked, and the address and detail are joined with no separator.
			TakeAwayRequestHelper.outAddOrder(
					TakeAwayCommitOrderActivity.this,
					loginBean.id,
					addressBean.contact,
					addressBean.mobile,
					addressBean.longitude,
					addressBean.latitude,
					addressBean.address + addressBean.detailaddr,
					paywayStr,
					shopInfoBean.id,
					mCoupon == null?0:mCoupon.getId(),
					jsonArray,
					remarkEdit.getText().toString().trim(),
					sendTimeEntity.time,
					sendTimeEntity.date,
					title,
					balancePayCb != null && balancePayCb.isChecked()?1:0);
		}
		else
		{
			showActivity(this, LoginActivity.class);
		}
	}

	@Override
	protected  void dispatchNetResponse(String responseCode, int requestCode, String response,Object obj)
	{
		super.dispatchNetResponse(responseCode, requestCode, response, obj);

		switch (requestCode)
		{
			// Only responseCode "500" is handled here; the msg field is itself a JSON string whose
			// money value becomes myBalance.
			case 5395:
			{
				cancelProgressDialog();

				if (responseCode.equals("500"))
				{
					try
					{
						JSONObject jsonObject = new JSONObject(response);
						String msg = jsonObject.getString("msg");

						jsonObject = new JSONObject(msg);

						myBalance = jsonObject.getDouble("money");

						// Once inflated, ViewStub.setVisibility applies to the inflated layout, so
						// a zero balance hides the whole balance section.
						if(myBalance == 0)
						{
							balanceViewStub.setVisibility(View.GONE);
						}
						else
						{
							//有余额,显示余额
							if(balanceTv != null)
							{
								balanceTv.setText("余额支付(账户余额:" + MathExtendUtil.trimTrailingZeros("" + myBalance) +  Constant.TypeLable.moneyUnit + ")");
							}
						}
					}
					catch (JSONException exception)
					{
						exception.printStackTrace();
					}
				}
			}
			break;
			// On "500" the cart is cleared and the broadcast sent before opening the detail page,
			// which finishes this activity; otherwise the server msg is shown when it can be
			// parsed, else the default text.
			case 5639:

				cancelProgressDialog();
				if(responseCode.equals("500"))
				{
					sendOrderSuccessBroacast();
					ViewInject.toast("下单成功!");
					goOrderDetail((TakeawayOrderBean)obj);
				}
				else
				{
					String msg = "订单提交失败";
					try
					{
						JSONObject jsonObject = new JSONObject(response);
						msg = jsonObject.getString("msg");
					}
					catch (Exception e)
					{

					}
					ViewInject.toast(msg);
				}
				break;
		}
	}

	@Override
	public void initData()
	{
		super.initData();
		// Everything later reads commitOrderEntity and its shopInfoBean, so initData has to run
		// before initWidget.
		commitOrderEntity = (TakeAwayCommitOrderEntity) getIntent().getSerializableExtra("order_info_show");
		shopInfoBean = commitOrderEntity.shopInfoBean;

		if(commitOrderEntity.buySubList != null)
		{
			for(int i=0;i<commitOrderEntity.buySubList.size();i++)
			{
				TakeAwaySubEntity prodSubEntity = commitOrderEntity.buySubList.get(i);
				// Rows missing a price or a count add nothing to the subtotal; the rest add count
				// times price.
				if(!TextUtils.isEmpty(prodSubEntity.goods_price) && !TextUtils.isEmpty(prodSubEntity.goods_number))
				{
					orderBuyMoney = MathExtendUtil.add2(orderBuyMoney,MathExtendUtil.multiplyIntByString(Integer.valueOf(prodSubEntity.goods_number), prodSubEntity.goods_price));
				}
			}
		}
	}

	@Override
	public void initWidget()
	{
		super.initWidget();
		// Balance and payment views come before the time task, since that task's completion runs
		// resetActOrderPrice, which needs mPayWayAdapter, mTypeFlagList and mTypeFlagAdapter
		// already built.
		initTitleBar();
		initConsigneeInfoView();
		initBalanceView();
		initInvoiceView();
		initPayWayView();
		initOrderInfoView();

		// Started last so all views and adapters exist when onPostExecute updates them.
		new TakeAwayCommitOrderActivity$TimeDialogTask(this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The switch is on resultCode, with the same values 501 and 257 that addAddress and
		// useCoupon pass as request codes.
		switch(resultCode)
		{
			case 501:
			{
				addressBean = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
				if(addressBean != null)
				{
					addAddressLayout.setVisibility(View.GONE);
					showAddressLayout.setVisibility(View.VISIBLE);

					consigneeNameTv.setText(addressBean.contact);
					consigneePhoneTv.setText(addressBean.mobile);

					String addressStr = addressBean.address;

					// The displayed address adds the detail only when it is non-empty.
					if(!StringUtils.isNullOrEmpty(addressBean.detailaddr))
					{
						addressStr += addressBean.detailaddr;
					}

					addressTv.setText(addressStr);
				}
			}
			break;
			case 257:
			{
				// The coupon may be null, which resetActOrderPrice treats as no coupon.
				mCoupon = (CouponBean) data.getExtras().get("coupon");
				resetActOrderPrice();
			}
			break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back asks for confirmation instead of leaving at once.
		showDelDialog();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops time-selection updates still queued, so they do not touch views after destruction.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void setRootView()
	{
		setContentView(R.layout.activity_takeaway_commit_order);
		// Binding must follow setContentView so the @BindView fields find their views.
		ButterKnife.bind(this);
	}

	@OnClick(R.id.take_away_commit_transport_time_layout)
	public void showTimeDialog()
	{
		// Null until the time task finished with a non-empty list, so taps before then do nothing.
		if(timeDialog != null)
		{
			timeDialog.show();
		}
	}

	@OnClick(R.id.take_away_commit_coupon)
	public void useCoupon()
	{
		Intent intent = new Intent(this, CouponMyUseActivity.class);
		Bundle bundle = new Bundle();

		// Sends only the goods subtotal, without shipping or full reduction, as the amount the
		// coupon screen receives.
		double orderPrice = orderBuyMoney;
		intent.putExtra("used_coupon", true);
		intent.putExtra("goodsAmount", orderPrice+"");
		intent.putExtra("shop_id_coupons", shopInfoBean.id+"");
		intent.putExtras(bundle);
		startActivityForResult(intent, 257);
	}
}
