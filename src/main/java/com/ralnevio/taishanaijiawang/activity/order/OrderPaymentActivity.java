/*
 * Runs the order confirmation screen for one product. It receives an OrderPaymentEntity under the
 * extra "orderpayment", shows the product, gifts, shipping, deduction rows and payment methods,
 * then submits the order and opens its detail screen. The shared list mTypeFlagList holds the
 * deduction rows: a full-reduce tier row, a coupon row of type 2 and a balance row of type 3. The
 * payable amount is goods plus shipping (skipped for send type 1) minus every row's amount.
 * Network replies arrive in dispatchNetResponse keyed by mode, and picker screens report back
 * through onActivityResult keyed by result code.
 */
package com.ralnevio.taishanaijiawang.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.AddressManagerActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.OrderListDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.coupon.CouponMyUseActivity;
import com.ralnevio.taishanaijiawang.activity.find.AddToStoreInfoActivity;
import com.ralnevio.taishanaijiawang.adapter.find.FindSubmitOrderAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.OrderPayTypeAdapter;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayTypeFalgAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.AddressBean;
import com.ralnevio.taishanaijiawang.data.CouponBean;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.OrderBean;
import com.ralnevio.taishanaijiawang.data.find.DeductEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdAttrNodeEntity;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.PayWayEntity;
import com.ralnevio.taishanaijiawang.data.find.PutOrderListEntity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppPaymentEntity;
import com.ralnevio.taishanaijiawang.data.order.OrderPaymentEntity;
import com.ralnevio.taishanaijiawang.data.order.OrderToStoreEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.taishanaijiawang.enums.PayWayType;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.BalancCheckBox;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付
 */
public class OrderPaymentActivity extends BaseActivity {

    /**
     * Lists the product row and any earned gift rows built by setBuyShopList.
     */
    @BindView(R.id.order_payment_orderlv)
    IListView mBuyGoodLv;

    /**
     * Payment method list; its adapter and item clicks are set up in initPayWayView.
     */
    @BindView(R.id.order_payment_ptlv)
    IListView mPayWayLv;

    @BindView(R.id.order_payment_remark)
    EditText mRemarkEt;

    /**
     * Not bound by ButterKnife because it lives in the layout of the delivery ViewStub. It is
     * found in initOrderSendTypeView after that stub is inflated, and it stays null for to-store
     * orders.
     */
    LinearLayout addAddressLayout;

    /**
     * Also set only after the delivery stub is inflated; setAddressInfo shows either this card or
     * addAddressLayout.
     */
    RelativeLayout showAddressLayout;

    /**
     * Shown or hidden by the need-invoice toggle listener set in initInvoiceView.
     */
    @BindView(R.id.wnl_new_submit_order_set_invoice_layout)
    RelativeLayout mInvoiceSetLayout;

    @BindView(R.id.wnl_new_submit_order_invoice_rgroup)
    RadioGroup mInvoiceTypeRg;

    @BindView(R.id.wnl_new_submit_order_invoice_person_rbtn)
    RadioButton mInvoicePersonRb;

    @BindView(R.id.wnl_new_submit_order_invoice_company_rbtn)
    RadioButton mInvoiceCompanyRb;

    /**
     * Clicking this layout runs selBalance. changePayWay hides it for cash payment, and
     * showBalance hides it when the fetched balance is not positive.
     */
    @BindView(R.id.wnl_new_submit_order_use_balance_tbtn)
    RelativeLayout mBalanceLayout;

    /**
     * The three consignee TextViews come from the delivery stub, like addAddressLayout, and are
     * null until it is inflated.
     */
    TextView mConsigneeName;

    TextView mConsigneePhone;

    TextView mConsigneeAddress;

    @BindView(R.id.submit_order_company_name_et)
    EditText mBillEt;

    @BindView(R.id.wnl_new_submit_order_store_name_tv)
    TextView mStoreNameTv;

    @BindView(R.id.wnl_new_submit_order_consume_count_money)
    TextView mCountMoneyTv;

    @BindView(R.id.wnl_new_submit_order_fright_count_money)
    TextView mFreightMoneyTv;

    @BindView(R.id.wnl_new_submit_order_total_money)
    TextView mActualMoneyTv;

    /**
     * Checking this box adds or removes the type 3 balance row through the listener set in
     * initBalanceView. commitOrder sends its state to the server as 1 or 0.
     */
    @BindView(R.id.submit_order_layout_invoice_setting)
    BalancCheckBox mBalancePayCb;

    @BindView(R.id.submit_order_tv_layout_invoice_setting)
    TextView mBalanceTv;

    /**
     * Bottom bar amount; showPriceView writes the same payable value here and into mActualMoneyTv.
     */
    @BindView(R.id.submit_order_total_money)
    TextView payMoneyTv;

    /**
     * Shows the rows of mTypeFlagList through mTypeFalgAdapter.
     */
    @BindView(R.id.order_payment_allreduce_listview)
    IListView flagInfoLv;

    @BindView(R.id.wnl_new_submit_order_reach_full_reduce_money)
    TextView mReachMoneyTv;

    @BindView(R.id.wnl_new_submit_order_layout_need_invoice)
    RelativeLayout mNeedInvoiceLayout;

    /**
     * Starts unchecked. commitOrder sends an invoice title only while it is checked and the
     * entity's invoice field is non-zero; otherwise an empty title is sent.
     */
    @BindView(R.id.wnl_new_submit_order_operate_need_invoice)
    ToggleButton mNeedInvoiceTbtn;

    @BindView(R.id.wnl_new_submit_order_bill_layout)
    LinearLayout mBillLayout;

    @BindView(R.id.wnl_new_submit_order_use_coupon_layout)
    RelativeLayout mCouponLayout;

    @BindView(R.id.wnl_new_submit_order_use_coupon_tv)
    TextView mCouponMoneyTv;

    @BindView(R.id.wnl_new_submit_order_scrollview)
    ScrollView mParentScrollView;

    /**
     * Delivery address stub, inflated only when the send type is not 1.
     */
    @BindView(R.id.wnl_new_addr_info_layout)
    ViewStub mInBuyVs;

    /**
     * Reservation stub, inflated only for send type 1 (to-store consumption).
     */
    @BindView(R.id.wnl_new_to_store_info_layout)
    ViewStub mToStoreVs;

    /**
     * This view and the three TextViews below are found after mToStoreVs is inflated, and they
     * stay null for delivery orders.
     */
    View toStoreInfoLy;

    View addToStoreInfoLy;

    TextView linkNameTv;

    TextView linkPhoneTv;

    TextView toStoreTimeTv;

    /**
     * Loaded lazily from mUserPreference under "APP_USER_KEY". commitOrder reloads it on each
     * submission and opens LoginActivity when it is null.
     */
    private LoginBean mLoginBean;

    /**
     * Stays 0 until the mode 5395 reply is parsed, so changePayWay keeps the balance layout hidden
     * before then.
     */
    double myBalance;

    /**
     * Held so that showDelDialog can dismiss a dialog that is still showing before it opens a new
     * one, and so the dialog's callbacks can close it.
     */
    Dialog dialog;

    StringBuilder shopAttrInfoStr = new StringBuilder();

    /**
     * The order being confirmed, read in initData. Several price helpers read this field directly
     * rather than their argument.
     */
    OrderPaymentEntity mPutOrderEntity;

    /**
     * Created in initPayWayView. While it is null, commitOrder treats the payment method as
     * unselected.
     */
    OrderPayTypeAdapter mOrderPayTypeAdapter;

    /** 减免行文案 */
    private List<TakeAwayTypeFlagEntity> mTypeFlagList = new ArrayList<TakeAwayTypeFlagEntity>();

    /**
     * Bound to mTypeFlagList itself, so every add or remove on that list needs
     * notifyDataSetChanged before the screen shows it. It is created in initOrderProductInfoView
     * and is null before that.
     */
    private TakeAwayTypeFalgAdapter mTypeFalgAdapter;

    /** 选中的优惠券 */
    private CouponBean mCoupon = null;

    /**
     * Set to the chosen method's payType in changePayWay.
     */
    private String mPayWayType = "";



	 /**
	     * 用途: 根据当前的商品情况 确定 优恵券减免行显示
	     * 
	     * 功能点: <br>
	     * 1.当商品额满足最高档位的优惠券时,只显示最高档 <br>
	     * 2.当商品额不满足最高档位优惠券使用条件,且满足最低档位的优惠券使用条件,则只显示最低档 <br>
	     * 3.当商品额不满足最低档位优惠券使用条件时,不显示 优惠券减免行
	     * 
	     * @param orderEntity
	     */
	    private void addReducet(OrderPaymentEntity orderEntity) {

	        // 商品总金额
	        double productTotalPrice = getProductTotalPrice(orderEntity);

	        // Tiers are read by index, with index 0 as the lower tier and index 1 as the higher.
	        // The server must send them in that order for the check below to pick the better tier.
	        List<DeductEntity> deductList = orderEntity.getDeduct();

	        // At most one tier row is added. For example, with tiers (cost 50, money 5) and (cost
	        // 100, money 15), goods of 120 add the 100/15 row, goods of 80 add the 50/5 row, and
	        // goods of 40 add nothing.
	        if (deductList != null && deductList.size() == 2) { // 有两档优惠
	            // 第二档
	            if (productTotalPrice >= deductList.get(1).getCost()) {
	                // The row keeps the threshold and the deduction as text. Its type is not set
	                // here, unlike the coupon and balance rows.
	                TakeAwayTypeFlagEntity flag = new TakeAwayTypeFlagEntity();
	                flag.enoughMoney = deductList.get(1).getCost() + "";
	                flag.subtractMoney = deductList.get(1).getMoney() + "";
	                mTypeFlagList.add(flag);
	                // 第一档
	            } else if (productTotalPrice >= deductList.get(0).getCost()) {
	                TakeAwayTypeFlagEntity flag = new TakeAwayTypeFlagEntity();
	                flag.enoughMoney = deductList.get(0).getCost() + "";
	                flag.subtractMoney = deductList.get(0).getMoney() + "";
	                mTypeFlagList.add(flag);
	            }
	        } else if (deductList != null && deductList.size() > 0) { // 只有一档优惠

	            // Reached with a single tier, or with three or more tiers, in which case only the
	            // first entry is checked.
	            if (productTotalPrice >= deductList.get(0).getCost()) {
	                TakeAwayTypeFlagEntity flag = new TakeAwayTypeFlagEntity();
	                flag.enoughMoney = deductList.get(0).getCost() + "";
	                flag.subtractMoney = deductList.get(0).getMoney() + "";
	                mTypeFlagList.add(flag);
	            }
	        }
	        // Needed because the adapter holds this same list object.
	        mTypeFalgAdapter.notifyDataSetChanged();
	    }

    /**
     * Applies a payment method choice. Cash hides the coupon and balance entries and drops their
     * rows. Any other method except points shows the coupon entry and, when allowed, the balance
     * entry. The price is redrawn in every case, including a null way.
     */
    final void changePayWay(PayWayEntity payWay) {
        if (payWay != null) {
            // Recorded for points payment too, although neither branch below runs for it.
            mPayWayType = payWay.payType;
            if (payWay.payType.equals(PayWayType.CASH_TYPE.getName()) && !payWay.payType.equals(PayWayType.JIFEN_TYPE.getName())) {
                mCouponLayout.setVisibility(View.GONE);
                mBalanceLayout.setVisibility(View.GONE);
                // 货到付款 不显示 红包 和 余额支付

                if (mTypeFlagList != null) {

                    // Matching rows are collected first and removed afterwards. Removing them
                    // inside the index loop would shift the later items and skip some of them.
                    List<TakeAwayTypeFlagEntity> waitDel = new ArrayList<TakeAwayTypeFlagEntity>();

                    for (int i = 0; i < mTypeFlagList.size(); i++) {
                        // Type 2 rows are coupon deductions and type 3 rows are balance
                        // deductions; the tier row is kept.
                        if (mTypeFlagList.get(i).type == 2 || mTypeFlagList.get(i).type == 3) {
                            waitDel.add(mTypeFlagList.get(i));
                        }
                    }
                    for (int i = 0; i < waitDel.size(); i++) {
                        mTypeFlagList.remove(waitDel.get(i));
                    }
                    mTypeFalgAdapter.notifyDataSetChanged();
                }
                // The coupon row is already gone. Clearing the selection as well means a later
                // non-cash choice starts with no coupon until one is picked again.
                mCoupon = null;
                mCouponMoneyTv.setText("");
                mBalancePayCb.setChecked(false);
                // Resets the box's extra state, which useCoupon sets to true when nothing is left
                // to pay.
                mBalancePayCb.setIsCheck(false);
            } else if (!payWay.payType.equals(PayWayType.JIFEN_TYPE.getName())) { // 非积分支付
                mCouponLayout.setVisibility(View.VISIBLE);
                // myBalance is 0 until the balance reply arrives, so calls made before then keep
                // the layout hidden; showBalance can show it later.
                if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResultBean()) && myBalance > 0) {
                    mBalanceLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs after the rows change, so cash payment shows a price without coupon and balance
        // deductions.
        showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
    }

    /**
     * Bound to the confirm button; all checks and the request happen in commitOrder on the current
     * order.
     */
    @OnClick(R.id.wnl_new_submit_order_order_sure_btn)
    public void submitOrder() {
        commitOrder(mPutOrderEntity);
    }

    /**
     * Validates and sends the order. Checks run in this order: payment method, login, WeChat
     * install, then the checks of the to-store or delivery branch. Each failed check shows a toast
     * or opens login and returns without sending a request. The reply arrives in
     * dispatchNetResponse as mode 4131.
     */
    private void commitOrder(OrderPaymentEntity orderEntity) {

        PayWayEntity payWay = null;

        if (mOrderPayTypeAdapter != null) {
            payWay = mOrderPayTypeAdapter.getSelectedPayWay();
        }

        if (payWay == null || StringUtils.isNullOrEmpty(payWay.payType)) {
            ViewInject.toast("请选择支付方式");
            return;
        }
        // Reloaded on each submission rather than reusing the cached field.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(mActivity, LoginActivity.class);
            return;
        }

        // Only the WeChat method needs the client app installed; the check creates an API object
        // through the WeChat SDK factory with a null app id.
        if (PayWayType.WEIXIN_TYPE.getName().equals(payWay.payType) && !WXAPIFactory.createWXAPI(this, null).isWXAppInstalled()) {
            ViewInject.toast(getResources().getString(R.string.weixin_uninstall_txt));
            return;
        }

        /** 备注 */
        String remark = mRemarkEt.getText().toString().trim();

        // Send type 1 is a to-store reservation. Contact and time come from the reservation
        // entity, and no address or invoice is sent.
        if (orderEntity.getSendType() == 1) {// 到店消费预约

            String couponStr = "";
            if (mCoupon != null) {
                // The coupon id is sent as text; an empty string means no coupon.
                couponStr = mCoupon.getId() + "";
            }

            // Set only through the result of AddToStoreInfoActivity (result code 261).
            if (orderEntity.getOrderToStoreEntity() == null) {
                ViewInject.toast("请填写预约信息!");
                return;
            }

            if (StringUtils.isNullOrEmpty(orderEntity.getOrderToStoreEntity().getContacts())) {
                ViewInject.toast("请填写联系人");
                return;
            }

            if (StringUtils.isNullOrEmpty(orderEntity.getOrderToStoreEntity().getPhone())) {
                ViewInject.toast("请填写联系电话");
                return;
            }

            if (StringUtils.isNullOrEmpty(orderEntity.getOrderToStoreEntity().getToStoreTime())) {
                ViewInject.toast("请填写到店时间");
                return;
            }

            // 购物车属性
            JSONObject attrJsonObj = null;
            // Maps each selected attribute's parent id to a one-element array holding the node id,
            // so parent p with node n gives {p:[n]}. When two nodes share a parent, only the later
            // one stays, because JSONObject.put replaces the key. The object stays null when no
            // attribute is selected.
            if (orderEntity.getOrderProductEntity().getCheckAttrList() != null && !orderEntity.getOrderProductEntity().getCheckAttrList().isEmpty()) {
                attrJsonObj = new JSONObject();
                for (FindProdAttrNodeEntity node : orderEntity.getOrderProductEntity().getCheckAttrList()) {
                    JSONArray jArr = new JSONArray();
                    jArr.put(node.getNodeId());
                    try {
                        attrJsonObj.put(node.getNodeParentId(), jArr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The progress dialog is closed when the mode 4131 reply is handled.
            showProgressDialog("正在为您提交订单中...");
            // The time text needs at least three space-separated parts. Parts 0 and 2 are sent and
            // part 1 is dropped, so "A B C" sends A and C. With fewer parts, reading index 2
            // throws ArrayIndexOutOfBoundsException.
            String[] tmpData = orderEntity.getOrderToStoreEntity().getToStoreTime().split(" ");

            // Balance use is sent as 1 when the box is checked and 0 otherwise.
            FindRequestHelper.addOrder(this, mLoginBean.id, orderEntity.getOrderToStoreEntity().getContacts(), orderEntity.getOrderToStoreEntity().getPhone(), orderEntity.getOrderProductEntity().getProductId() + "", orderEntity.getOrderProductEntity().getBuyCount(), payWay.payType, couponStr, tmpData[0], tmpData[2], remark, orderEntity.getOrderProductEntity().getPanicBuy() + "", mBalancePayCb.isChecked() ? 1 : 0, attrJsonObj);
        } else {

            // Delivery orders need an address, which is set from the address list reply or from
            // the address picker.
            if (mPutOrderEntity.getAddressbean() == null) {
                ViewInject.toast("请选择收货地址!");
                return;
            }

            // Overwritten below in every path except a checked toggle with neither radio button
            // selected.
            String invoice = mBillEt.getText().toString().trim();

            // 需要发票
            if (mNeedInvoiceTbtn.isChecked() && orderEntity.getInvoice() != 0) {
                // 个人抬头
                if (mInvoicePersonRb.isChecked()) {
                    // 默认个人名称
                    invoice = "个人";
                    // 公司抬头
                } else if (mInvoiceCompanyRb.isChecked()) {
                    // A company title is required; an empty field stops the submission.
                    invoice = mBillEt.getText().toString().trim();
                    if (TextUtils.isEmpty(invoice)) {
                        ViewInject.toast("请填写发票抬头的公司名称!");
                        return;
                    }
                }
            } else {
                // Any typed company name is dropped when no invoice is wanted or the product does
                // not offer one.
                invoice = "";
            }
            // Stored on the entity as well as sent in the request below.
            mPutOrderEntity.setInvoiceLabel(invoice);

            String couponStr = "";
            if (mCoupon != null) {
                couponStr = mCoupon.getId() + "";
            }
            // 购物车属性
            JSONObject attrJsonObj = null;
            // Same attribute mapping as in the to-store branch.
            if (orderEntity.getOrderProductEntity().getCheckAttrList() != null && !orderEntity.getOrderProductEntity().getCheckAttrList().isEmpty()) {
                attrJsonObj = new JSONObject();
                for (FindProdAttrNodeEntity node : orderEntity.getOrderProductEntity().getCheckAttrList()) {
                    JSONArray jArr = new JSONArray();
                    jArr.put(node.getNodeId());
                    try {
                        attrJsonObj.put(node.getNodeParentId(), jArr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            showProgressDialog("正在为您提交订单中...");

            // Sends the full address as region ids plus the street text and zipcode, along with
            // the invoice title that the to-store request does not carry.
            FindRequestHelper.addOrder(this, mLoginBean.id, mPutOrderEntity.getAddressbean().getContact(), mPutOrderEntity.getAddressbean().getMobile(), mPutOrderEntity.getAddressbean().getProvince_id(), mPutOrderEntity.getAddressbean().getCity_id(), mPutOrderEntity.getAddressbean().getDistrict_id(), mPutOrderEntity.getAddressbean().getAddress(), mPutOrderEntity.getAddressbean().getZipcode(), payWay.payType, orderEntity.getOrderProductEntity().getPanicBuy(), orderEntity.getOrderProductEntity().getProductId() + "", orderEntity.getOrderProductEntity().getBuyCount(), attrJsonObj, couponStr, remark, mBalancePayCb.isChecked() ? 1 : 0, invoice);
        }
    }

    /**
     * Shows either the filled reservation card or the add prompt. It uses only views from the
     * to-store stub, so it must run after initOrderSendTypeView has inflated that stub.
     */
    private void displayTostoreInfo(OrderPaymentEntity orderPayEntity) {

        if (orderPayEntity != null && orderPayEntity.getOrderToStoreEntity() != null) {
            toStoreInfoLy.setVisibility(View.VISIBLE);
            addToStoreInfoLy.setVisibility(View.GONE);

            linkNameTv.setText("联 系 人: " + orderPayEntity.getOrderToStoreEntity().getContacts());
            linkPhoneTv.setText("联系电话: " + orderPayEntity.getOrderToStoreEntity().getPhone());

            // 是否有效期
            if (orderPayEntity.getOrderProductEntity().getGroupBuy() > 0) {
                // Group-buy products show their validity period instead of a visit time; an empty
                // value is shown as having no time limit.
                if (StringUtils.isNullOrEmpty(orderPayEntity.getOrderProductEntity().getGbuy_use_time())) {
                    toStoreTimeTv.setText("有效时间: 无期限");
                } else {
                    toStoreTimeTv.setText("有效时间: " + orderPayEntity.getOrderProductEntity().getGbuy_use_time());
                }
            } else {
                // An empty visit time is shown as having no time limit.
                if (StringUtils.isNullOrEmpty(orderPayEntity.getOrderToStoreEntity().getToStoreTime())) {
                    toStoreTimeTv.setText("到店时间: 无期限");
                } else {
                    toStoreTimeTv.setText("到店时间: " + orderPayEntity.getOrderToStoreEntity().getToStoreTime());
                }
            }

        } else {
            toStoreInfoLy.setVisibility(View.GONE);
            addToStoreInfoLy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the user's address list, whose reply is mode 4353. Without a stored login, nothing
     * is sent.
     */
    private void getDefaultAddress() {
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }
        if (mLoginBean != null) {
            MineRemoteRequestHelper.getAddressList(this, mLoginBean.id);
        }
    }

    /**
     * Routes network replies by mode: 4353 is the address list, 5395 the balance and 4131 the
     * order submission. In each case a result of "500" is treated as success.
     */
    @Override
    protected void dispatchNetResponse(String result, int mode, String optResult, Object data) {
        switch (mode) {
        // 获取收货地址 列表
        case 4353:
            if (result.equals("500")) {
                if (data != null && data instanceof List<?>) {

                    // The first address in the list is used as the default. An empty list leaves
                    // the add-address prompt in place.
                    List<AddressBean> list = ((List<AddressBean>) data);
                    if (list.size() > 0) {
                        mPutOrderEntity.setAddressbean(list.get(0));
                        setAddressInfo(list.get(0));
                    }
                }
            }

            // Chains the balance request after the address reply, so the progress dialog is closed
            // when the balance reply arrives. When the balance is not offered, it is closed here
            // instead.
            if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResultBean())) {
                getMyBalance();
            } else {
                cancelProgressDialog();
            }

            break;

        // 获取余额
        case 5395:
            cancelProgressDialog();
            if (result.equals("500")) {
                try {
                    // The reply text holds a "msg" field that is itself JSON text holding "money".
                    // For example, {"msg":"{\"money\":12.5}"} sets myBalance to 12.5.
                    JSONObject object = new JSONObject(optResult);

                    String msg = object.getString("msg");
                    JSONObject obj = new JSONObject(msg);

                    myBalance = obj.getDouble("money");

                    // The layout shows only for a positive balance.
                    showBalance(myBalance);

                } catch (JSONException e) {
                    // A malformed reply leaves myBalance unchanged and the balance layout as it
                    // was.
                    e.printStackTrace();
                }
            }
            break;

        // 提交订单
        case 4131:
            cancelProgressDialog();
            if (result.equals("500")) {

                // A success reply without an OrderBean is still reported as a failed submission.
                if (data != null && data instanceof OrderBean) {
                    OrderBean mOrderEntity = (OrderBean) data;
                    toPay(mOrderEntity);
                } else {
                    ODialog.showSingleButtonDialog(mContext, "下单提示", "确定", "订单提交失败", null);
                }
            } else {

                // On failure, the reply data, when present, becomes the dialog text.
                String msg = "订单提交失败";
                if (data != null) {
                    msg = data.toString();
                }

                ODialog.showSingleButtonDialog(mContext, "下单提示", "确定", msg, null);
            }
            break;
        }
    }

    /**
     * 去支付
     */
    private void toPay(OrderBean orderEntity) {

        // The local broadcast lets receivers registered for this action know an order was placed
        // before this screen closes.
        if (orderEntity != null) {
            Intent intent = new Intent("com.ralnevio.taishanaijiawang.product.order.success.action");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            ViewInject.toast("下单成功!");
            goOrderDetail(orderEntity);
        } else {
            ODialog.showSingleButtonDialog(mContext, "提示", "确定", "下单失败,请稍后再试!", null);
        }
    }

    /**
     * 功能: 跳转到订单详情 用途: 下单成功之后 跳转到订单详情
     */
    private void goOrderDetail(OrderBean orderEntity) {
        // Finishing right after launching the detail screen removes this form from the back stack.
        OrderListDetailsActivity.launchActivity(this, orderEntity, true);
        this.finish();
    }

    /**
     * Returns the order pay money of the field mPutOrderEntity. The argument is not read, so every
     * entity passed gives the same result.
     */
    final double getProductTotalPrice(OrderPaymentEntity orderEntity) {

        return mPutOrderEntity.getOrderPayMoney();
    }

    /**
     * Payable amount: the goods and shipping total minus each row's subtractMoney. For example,
     * goods 100, shipping 10, a tier row of 20 and a coupon row of 5 give 85.
     */
    final double getOrderPayPrice(OrderPaymentEntity orderEntity) {

        double price = getOrderTotalPrice(orderEntity);

        if (mTypeFlagList != null) {

            for (TakeAwayTypeFlagEntity flag : mTypeFlagList) {
                // subtractMoney is parsed with Double.valueOf, so every row must hold numeric text
                // or this throws NumberFormatException.
                price = MathExtendUtil.subtract2(price, Double.valueOf(flag.subtractMoney));
            }
        }
        return price;
    }

    /**
     * Goods come from the field, while the send type and shipping fee come from the argument.
     */
    private double getOrderTotalPrice(OrderPaymentEntity orderEntity) {

        double total = mPutOrderEntity.getOrderPayMoney();
        // 非到店消费时加上运费
        if (orderEntity.getSendType() != 1) {
            total += orderEntity.getShippingFee();
        }
        return total;
    }

    /**
     * 当前商品金额减去所有减免行后的金额(不含运费)
     * 
     * @param orderEntity
     * @return
     */
    private double getCurOrderPayPrice(OrderPaymentEntity orderEntity) {

        // 当前商品总额
        double curTotalProductPrice = getProductTotalPrice(orderEntity);
        // 减去各减免行的金额
        if (mTypeFlagList != null) {
            // Same loop over the rows as getOrderPayPrice, but without shipping. useCoupon and
            // useBalance use it to measure what remains of the goods amount.
            for (TakeAwayTypeFlagEntity flag : mTypeFlagList) {
                curTotalProductPrice = MathExtendUtil.subtract2(curTotalProductPrice, Double.valueOf(flag.subtractMoney));
            }
        }
        return curTotalProductPrice;
    }

    /**
     * 判断是否支持余额支付
     * 
     * @return
     */
    private boolean isProvideBalance(OrderPaymentEntity orderPayEntity, HomeResultBean homeResultBean) {
        // 积分购物不支持余额
        return homeResultBean != null && homeResultBean.getAbout() != null && homeResultBean.getAbout().balance_flag == 1
                && orderPayEntity.getOrderProductEntity().getJfBuyType() != 1;
    }

    /**
     * 判断是否优惠卷可以使用
     * 
     * @return
     */
    private boolean isPrivodeCoupon(OrderPaymentEntity orderEntity) {
        // Points purchases (jfBuyType 1) cannot use coupons; every other purchase type can.
        return orderEntity.getOrderProductEntity().getJfBuyType() != 1;
    }

    /**
     * 判断发票是否可以使用
     * 
     * (1)当 商品支持开发票 且 不是积分购物 时,认为该商品支持开发票
     * 
     * @return
     */
    private boolean isPrivodeInvoice(OrderPaymentEntity orderEntity) {
        // Needs both a non-zero invoice field and a purchase that is not a points purchase.
        return orderEntity.getInvoice() != 0 && orderEntity.getOrderProductEntity().getJfBuyType() != 1;
    }

    /**
     * 显示优惠卷
     * 
     * @param orderEntity
     */
    private void initCouponView(final OrderPaymentEntity orderEntity) {

        // Hidden for points purchases, which also get only the points payment method.
        if (isPrivodeCoupon(orderEntity)) {
            mCouponLayout.setVisibility(View.VISIBLE);
            mCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The goods total, without deductions, is read at click time and passed as
                    // text together with the shop id.
                    double amount = getProductTotalPrice(orderEntity);
                    Intent couponIntent = new Intent(mContext, CouponMyUseActivity.class);
                    couponIntent.putExtra("used_coupon", true);
                    couponIntent.putExtra("goodsAmount", String.valueOf(amount));
                    couponIntent.putExtra("shop_id_coupons", orderEntity.getShopId());
                    // The picker's answer is handled in onActivityResult under result code 257.
                    startActivityForResult(couponIntent, 257);
                }
            });
        } else {
            mCouponLayout.setVisibility(View.GONE);
        }
    }

    /** 余额 */
    final void useBalance(boolean isChecked, OrderPaymentEntity payEntity) {

        // Any existing balance row is removed first, so toggling does not stack rows. When no such
        // row exists, remove(null) changes nothing.
        if (mTypeFlagList != null) {
            TakeAwayTypeFlagEntity delTemp = null;
            for (int i = 0; i < mTypeFlagList.size(); i++) {
                if (mTypeFlagList.get(i).type == 3) { // 余额
                    delTemp = mTypeFlagList.get(i);
                    break;
                }
            }
            mTypeFlagList.remove(delTemp);
        }

        if (isChecked) {
            // 订单总金额
            double orderPayTotalPrice = getCurOrderPayPrice(payEntity);

            // (1)订单金额大于 余额(取余额) (2)订单金额不大于 余额(取订单金额)

            double realSub = 0.0;

            // Shipping is added back for non to-store orders so the balance can cover the whole
            // remaining amount, not only the goods.
            if (payEntity.getSendType() != 1) {
                orderPayTotalPrice = MathExtendUtil.add2(orderPayTotalPrice, payEntity.getShippingFee());
            }

            // 订单已无需支付
            if (orderPayTotalPrice == 0.0) {
                // Nothing is left to pay, so no balance row is added; useCoupon sets the same
                // state in the same situation.
                mBalancePayCb.setIsCheck(true);

            } else {
                // The row takes the smaller of the balance and the remaining amount. For example,
                // goods 100, a tier row of 20, shipping 10 and a balance of 50 leave 90 to pay and
                // give a row of 50, so 40 stays payable; with a balance of 120 the row is 90.
                if (myBalance >= orderPayTotalPrice) {
                    realSub = orderPayTotalPrice;
                } else {
                    realSub = myBalance;
                }
                TakeAwayTypeFlagEntity flagEntity = new TakeAwayTypeFlagEntity();
                flagEntity.type = 3;
                flagEntity.subtractMoney = realSub + "";
                mTypeFlagList.add(flagEntity);
            }
        }
        // Runs in both branches so that removing the row on uncheck is also shown.
        mTypeFalgAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the invoice controls, and the order of steps matters. The toggle is unchecked before
     * its listener is attached. The person button is checked after the radio listener is attached,
     * so that listener runs when the state changes and hides the company title field.
     */
    private void initInvoiceView(final OrderPaymentEntity orderEntity) {

        showInvoiceLayout(orderEntity);

        // Setting this before the listener is attached keeps the initial reset from running the
        // listener.
        mNeedInvoiceTbtn.setChecked(false);

        mNeedInvoiceTbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The settings block follows the toggle.
                int visable = View.GONE;
                // 打开
                if (isChecked) {
                    visable = View.VISIBLE;
                }
                mInvoiceSetLayout.setVisibility(visable);
                mBillLayout.setVisibility(visable);

                // 如果是个人发票,不需要填写抬头
                if (mInvoicePersonRb.isChecked()) {
                    mBillLayout.setVisibility(View.GONE);
                } else {
                    // 需要填写单位抬头
                    mBillLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mInvoiceTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the title field follows the radio choice; the settings block stays as the
                // toggle left it.
                switch (checkedId) {
                // 公司发票
                case R.id.wnl_new_submit_order_invoice_company_rbtn:
                    mBillLayout.setVisibility(View.VISIBLE);
                    break;

                // 个人发票
                case R.id.wnl_new_submit_order_invoice_person_rbtn:
                    mBillLayout.setVisibility(View.GONE);
                    break;
                }
            }
        });
        // Makes a personal invoice the default, which commitOrder sends as the fixed personal
        // title.
        mInvoicePersonRb.setChecked(true);
    }

    /**
     * 用途: 显示 开发票的入口
     */
    private void showInvoiceLayout(OrderPaymentEntity orderEntity) {
        int layoutVisabled = View.GONE;
        // Hidden for points purchases and when the product offers no invoice.
        if (isPrivodeInvoice(orderEntity)) {
            layoutVisabled = View.VISIBLE;
        }
        mNeedInvoiceLayout.setVisibility(layoutVisabled);
    }

    /**
     * 设置 余额是否 显示
     * 
     * @param remainingMoney
     */
    private void showBalance(double remainingMoney) {
        // 显示余额支付
        if (remainingMoney > 0) {
            // Shows the amount through trimTrailingZeros followed by the balance unit label.
            mBalanceLayout.setVisibility(View.VISIBLE);
            mBalanceTv.setText("余额支付(账户余额:" + MathExtendUtil.trimTrailingZeros(remainingMoney + "") + Constant.TypeLable.BALANCE_UNIT + ")");
        } else {
            mBalanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * No listener is attached when the balance is not offered, so toggling the box then does not
     * change the rows.
     */
    private void initBalanceView(final OrderPaymentEntity orderPayEntity) {

        if (!isProvideBalance(mPutOrderEntity, mAppcation.getHomeResultBean())) {

            mBalanceLayout.setVisibility(View.GONE);

        } else {

            mBalancePayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The rows are rebuilt before the price is redrawn, so the shown total
                    // includes the new balance row.
                    useBalance(isChecked, orderPayEntity);

                    showPriceView(orderPayEntity, getOrderPayPrice(orderPayEntity));
                }
            });
        }
    }

    /**
     * Writes the same payable amount to both price labels. Points purchases show it through
     * trimTrailingZeros with the points name; other purchases show it with the currency sign
     * through formatTwoDecimals.
     */
    final void showPriceView(OrderPaymentEntity orderEntity, double actualPayPrice) {

        if (orderEntity.getOrderProductEntity().getJfBuyType() == 1) { // 积分商品

            String payStr = Util.concatWithSuffixColor(
                    "实付款",
                    MathExtendUtil.trimTrailingZeros(actualPayPrice + "") + Constant.TypeLable.jifenName,
                    getResources().getColor(R.color.new_txt_color_red));

            mActualMoneyTv.setText(Html.fromHtml(payStr));

            payMoneyTv.setText(Html.fromHtml(Util.concatWithSuffixColor("应付款", MathExtendUtil.trimTrailingZeros(actualPayPrice + "") + Constant.TypeLable.jifenName, getResources().getColor(R.color.new_txt_color_red))));

        } else { // 普通商品

            String payStr = Util.concatWithSuffixColor(
                    "实付款",
                    getResources().getString(R.string.RMB) + MathExtendUtil.formatTwoDecimals(actualPayPrice),
                    getResources().getColor(R.color.new_txt_color_red));

            mActualMoneyTv.setText(Html.fromHtml(payStr));
            payMoneyTv.setText(Html.fromHtml(Util.concatWithSuffixColor("应付款", getResources().getString(R.string.RMB) + MathExtendUtil.formatTwoDecimals(actualPayPrice), getResources().getColor(R.color.new_txt_color_red))));
        }

    }

    /**
     * Inflates exactly one of the two stubs and looks up its views. A ViewStub can be inflated
     * only once, so this must run a single time per screen.
     */
    private void initOrderSendTypeView(OrderPaymentEntity orderEntity) {
        if (orderEntity != null) {

            if (orderEntity.getSendType() == 1) {

                mToStoreVs.inflate();

                // These ids belong to the inflated reservation layout, so lookups must come after
                // inflate.
                linkNameTv = (TextView) findViewById(R.id.wnl_new_contack_name);
                linkPhoneTv = (TextView) findViewById(R.id.wnl_new_contack_phone);
                toStoreTimeTv = (TextView) findViewById(R.id.wnl_new_to_store_time);

                toStoreInfoLy = findViewById(R.id.wnl_new_to_store_info);
                addToStoreInfoLy = findViewById(R.id.wnl_new_add_to_store_info_layout);

                // Starts with the add prompt; displayTostoreInfo swaps the two views when
                // reservation data comes back.
                toStoreInfoLy.setVisibility(View.GONE);
                addToStoreInfoLy.setVisibility(View.VISIBLE);

                // Both cards open the same editor with the current reservation entity and the
                // shop's working and rest hours. The result arrives under result code 261.
                toStoreInfoLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddToStoreInfoActivity.launcherForResult(OrderPaymentActivity.this, mPutOrderEntity.getOrderToStoreEntity(), mPutOrderEntity.getFromTime(), mPutOrderEntity.getToTime(), mPutOrderEntity.getRestFromTime(), mPutOrderEntity.getRestToTime(), 261);

                    }
                });

                // 填写到店信息
                addToStoreInfoLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddToStoreInfoActivity.launcherForResult(OrderPaymentActivity.this, mPutOrderEntity.getOrderToStoreEntity(), mPutOrderEntity.getFromTime(), mPutOrderEntity.getToTime(), mPutOrderEntity.getRestFromTime(), mPutOrderEntity.getRestToTime(), 261);
                    }
                });

            } else {

                // The delivery branch looks up the address views only after this inflate.
                mInBuyVs.inflate();

                addAddressLayout = (LinearLayout) findViewById(R.id.wnl_new_address_not_exist);
                showAddressLayout = (RelativeLayout) findViewById(R.id.wnl_new_address_exist);
                mConsigneeName = (TextView) findViewById(R.id.wnl_new_address_name);
                mConsigneePhone = (TextView) findViewById(R.id.wnl_new_address_phone);
                mConsigneeAddress = (TextView) findViewById(R.id.wnl_new_address_info);

                // Both the empty prompt and the filled card open the address picker.
                addAddressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selConsigneeUserInfo();
                    }
                });
                showAddressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selConsigneeUserInfo();
                    }
                });
            }
        }
    }

    /**
     * 选择收货地址
     */
    final void selConsigneeUserInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("come_inf_flag", 1);
        // The picker's choice comes back as result code 259; the flag 1 is passed in the bundle.
        IntentUtils.startActivityForResult(OrderPaymentActivity.this, AddressManagerActivity.class, bundle, 259);
    }

    /**
     * The address parts are appended with no separator, so province A, city B, district C and
     * street D show as ABCD. A null bean brings back the add prompt.
     */
    private void setAddressInfo(AddressBean addressBean) {
        if (addressBean != null) {
            addAddressLayout.setVisibility(View.GONE);
            showAddressLayout.setVisibility(View.VISIBLE);

            StringBuilder addressStr = new StringBuilder();
            addressStr.append("收货地址: ").append(addressBean.getProvince()).append(addressBean.getCity()).append(addressBean.getDistrict()).append(addressBean.getAddress());
            mConsigneeAddress.setText(addressStr.toString());
            mConsigneeName.setText("联系人: " + addressBean.getContact());
            mConsigneePhone.setText("联系方式: " + addressBean.getMobile());
        } else {
            addAddressLayout.setVisibility(View.VISIBLE);
            showAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the balance row flips the box, which fires the listener from initBalanceView and so
     * runs useBalance.
     */
    @OnClick(R.id.wnl_new_submit_order_use_balance_tbtn)
    public void selBalance() {
        // When the box reports it, the row shows a toast instead of toggling.
        if (mBalancePayCb.getClick()) {// 不可以使用 余额 支付
            ViewInject.toast(this, "不需要使用余额支付了");
        } else {
            mBalancePayCb.setChecked(!mBalancePayCb.isChecked());
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the entity that launcher stores under the same key; later setup assumes it is
        // present.
        mPutOrderEntity = (OrderPaymentEntity) getIntent().getSerializableExtra("orderpayment");
    }

    /**
     * Order matters. The stub must be inflated before any address or reservation code runs. The
     * flag adapter from initOrderProductInfoView must exist before initPayWayView calls
     * changePayWay. initPayWayView comes after the other setup, so the first price shown already
     * includes the tier row.
     */
    @Override
    public void initWidget() {

        initTitleBarView();

        initOrderSendTypeView(mPutOrderEntity);

        initOrderProductInfoView(mPutOrderEntity);
        // 显示发票
        initInvoiceView(mPutOrderEntity);

        // 显示优惠券
        initCouponView(mPutOrderEntity);

        initBalanceView(mPutOrderEntity);

        initPayWayView(mPutOrderEntity);

        // Delivery orders fetch the address list first, and its reply then requests the balance.
        if (mPutOrderEntity.getSendType() != 1) {
            getDefaultAddress();
        } else if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResultBean())) { // 供后面显示
            // To-store orders send no address request, so the balance is fetched here; the
            // progress dialog is closed by the mode 5395 reply.
            showProgressDialog();
            getMyBalance();
        }
    }

    private void initTitleBarView() {
        // The title bar's back button asks for confirmation through the same dialog as the system
        // back key.
        TitleBarUtils.createSimpleTextTitleBar(this, "填写订单").setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {

            @Override
            public void onLeftClick(View v, Object... args) {
                showDelDialog();
            }
        });
    }

    /**
     * 初始化支付方式
     * 
     * @param orderPayEntity
     */
    private void initPayWayView(OrderPaymentEntity orderPayEntity) {

        // The list depends on the purchase type and on the cached home data.
        List<PayWayEntity> payWayList = getPayWayList(orderPayEntity);

        // 0 is passed as the last constructor argument; changePayWay below reads the adapter's
        // selection before any tap.
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(mContext, payWayList, 0);

        mPayWayLv.setAdapter(mOrderPayTypeAdapter);

        mPayWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 修改选中position
                PayWayEntity curPayWay = mOrderPayTypeAdapter.getPayWay(position);
                // The selection is moved before changePayWay runs, so commitOrder later reads the
                // same way that was applied.
                mOrderPayTypeAdapter.setSelectedPosition(position);

                changePayWay(curPayWay);
            }
        });

        // Applies the initial selection, so visibility and price match it before any tap.
        changePayWay(mOrderPayTypeAdapter.getSelectedPayWay());

    }

    /**
     * 获取支付方式列表
     * 
     * 积分购物只提供积分支付; 否则从缓存的支付方式中取出 支付宝、货到付款(商家支持时)、微信 和 信用卡 支付
     */
    private List<PayWayEntity> getPayWayList(OrderPaymentEntity orderPayEntity) {

        List<PayWayEntity> payWayList = new ArrayList<PayWayEntity>();

        // Points purchases get a single points payment entry built locally.
        if (orderPayEntity.getOrderProductEntity().getJfBuyType() == 1) { // 积分购物
            PayWayEntity payWay = new PayWayEntity();
            payWay.payType = PayWayType.JIFEN_TYPE.getName();
            payWay.payName = Constant.TypeLable.jifenName + "支付";
            payWay.url = PayWayType.JIFEN_TYPE.getIconResId();
            payWayList.add(payWay);
        } else {

            // Only names that match the four known types are kept, in the server's order. For
            // example, alipay, cash with cashFlag 0 and weixin give two entries.
            List<AppPaymentEntity> payList = mAppcation.getHomeResultBean().getmPaymentList();

            if (payList != null) {
                for (int i = 0; i < payList.size(); i++) {

                    PayWayEntity payWay = new PayWayEntity();

                    AppPaymentEntity obj = payList.get(i);

                    payWay.payType = obj.name;

                    payWay.payName = obj.title;

                    if (obj.name.equals(PayWayType.ALIPAY_TYPE.getName())) { // 支付宝支付
                        payWay.url = PayWayType.ALIPAY_TYPE.getIconResId();
                        payWayList.add(payWay);

                    } else if (obj.name.equals(PayWayType.CASH_TYPE.getName()) && orderPayEntity != null && orderPayEntity.getCashFlag() == 1) {// 货到付款
                        // 在 货到付款且 商家支持货到付款的情况下才显示
                        if (orderPayEntity.getSendType() == 1) {
                            // The same cash type is labelled as pay-at-store for reservations and
                            // as pay-on-delivery otherwise.
                            payWay.payName = "到店付款";
                        } else {
                            payWay.payName = "货到付款";
                        }
                        payWay.url = PayWayType.CASH_TYPE.getIconResId();
                        payWayList.add(payWay);
                    } else if (obj.name.equals(PayWayType.WEIXIN_TYPE.getName())) {
                        payWay.url = PayWayType.WEIXIN_TYPE.getIconResId();
                        payWayList.add(payWay);
                    } else if (obj.name.equals(PayWayType.STRIPE_TYPE.getName())) {// 信用卡
                        payWay.url = PayWayType.STRIPE_TYPE.getIconResId();
                        payWayList.add(payWay);
                    }
                }
            }
        }
        return payWayList;
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.order_payment_layout);
        // Binding right after setContentView fills the @BindView fields; the stub views are not
        // covered and are looked up later.
        ButterKnife.bind(this);
    }

    /**
     * Branches on resultCode, not requestCode, so each picker must return these values as its
     * result code: 259 for address, 257 for coupon and 261 for reservation. Any other code, such
     * as a plain cancel, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 259) { // 用户选择地址

            // An address without street text is ignored, and the previous one stays.
            AddressBean tmp = (AddressBean) data.getExtras().get("address");
            if (tmp != null && tmp.getAddress() != null) {
                mPutOrderEntity.setAddressbean(tmp);
                setAddressInfo(tmp);
            }
        } else if (resultCode == 257) { // 优惠券

            CouponBean coupon = (CouponBean) data.getExtras().get("coupon");

            // A blank coupon number counts as no selection. The previous coupon then stays
            // selected, together with its row and label.
            if (coupon != null && !StringUtils.isBlankString(coupon.getCoupon_no())) {

                mCoupon = coupon;
                // Rebuilds the coupon row and then the balance row against the current goods
                // amount.
                useCoupon(mCoupon, mPutOrderEntity);

                // Redrawn only when a coupon was accepted.
                showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
            }

        } else if (resultCode == 261) {

            // May be null, in which case displayTostoreInfo shows the add prompt again.
            OrderToStoreEntity tostoreEntity = (OrderToStoreEntity) data.getSerializableExtra("entity");

            mPutOrderEntity.setOrderToStoreEntity(tostoreEntity);
            // 是否预约
            displayTostoreInfo(mPutOrderEntity);
        }
    }

    /**
     * 显示交易相关信息
     */
    private void initOrderProductInfoView(OrderPaymentEntity orderEntity) {

        if (orderEntity != null) {
            // Works only with a non-null entity; a null one leaves the adapter unset.
            mStoreNameTv.setText(orderEntity.getShopName());

            // 显示配送费
            if (orderEntity.getSendType() == 1) {
                // To-store orders carry no shipping, so the freight label is hidden.
                mFreightMoneyTv.setVisibility(View.GONE);
            } else {
                if (orderEntity.getShippingFee() == 0) {
                    mFreightMoneyTv.setText("免运费");
                } else {
                	// Points purchases show the fee in points, and other purchases show it with
                	// the freight currency label.
                	if(orderEntity.getOrderProductEntity().getJfBuyType() == 1){ //积分购物
                        mFreightMoneyTv.setText("运费" + MathExtendUtil.trimTrailingZeros(orderEntity.getShippingFee() + "") + Constant.TypeLable.jifenName);
                	}else{
                        mFreightMoneyTv.setText("运费" + getString(R.string.orders_freight_currency) + MathExtendUtil.trimTrailingZeros(orderEntity.getShippingFee() + ""));
                	}
                }
                mFreightMoneyTv.setVisibility(View.VISIBLE);
            }

            // 设置满返提示
            List<ReturnEntity> returnEntity = orderEntity.getReturnEntityList();

            // Only the first return rule is shown.
            if (returnEntity != null && returnEntity.size() > 0) {
                mReachMoneyTv.setText("满" + MathExtendUtil.trimTrailingZeros(returnEntity.get(0).getCost() + "") + "返" + MathExtendUtil.trimTrailingZeros(returnEntity.get(0).getMoney() + "") + "元优惠券,最高返" + MathExtendUtil.trimTrailingZeros(returnEntity.get(0).getMax_money() + "") + "元,下次购买即可使用!");
                mReachMoneyTv.setVisibility(View.VISIBLE);
            } else {
                mReachMoneyTv.setVisibility(View.GONE);
            }

            // 商品总价 加上运费
            double orderTotalPrice = getProductTotalPrice(orderEntity);

            // 判断增加运费
            if (orderEntity.getSendType() != 1) {
                // Shipping is added for this header sum only; deduction rows are not subtracted
                // from it.
                orderTotalPrice = MathExtendUtil.add2(orderTotalPrice, orderEntity.getShippingFee());
            }

            String priceStr = "";
            if (orderEntity.getOrderProductEntity().getJfBuyType() == 1) { // 积分购物
                priceStr = MathExtendUtil.trimTrailingZeros(orderTotalPrice + "") + Constant.TypeLable.jifenName;
            } else {
                priceStr = getResources().getString(R.string.RMB) + MathExtendUtil.formatTwoDecimals(orderTotalPrice);
            }

            // The count is the number of list rows, the product plus gifts, not the buy quantity.
            // One product with two earned gifts shows 3.
            int orderBuyCount = setBuyShopList(orderEntity);

            // 设置商品总额 + 运费
            String actualPrice = Util.concatWithSuffixColor(
                    "共" + orderBuyCount + "件,合计",
                    priceStr,
                    getResources().getColor(R.color.new_txt_color_red));

            mCountMoneyTv.setText(Html.fromHtml(actualPrice));

            // 满减文案
            mTypeFalgAdapter = new TakeAwayTypeFalgAdapter(mContext, mTypeFlagList);
            // The adapter must exist before addReducet, which notifies it.
            flagInfoLv.setAdapter(mTypeFalgAdapter);

            // 计算满减
            addReducet(orderEntity);
        }
    }

    /**
     * 设置 商品列表
     * 
     * 赠品
     * 
     * @param orderPayEntity
     * @return
     */
    private int setBuyShopList(OrderPaymentEntity orderPayEntity) {

        // 本地订单列表
        List<PutOrderListEntity> orderList = new ArrayList<PutOrderListEntity>();

        if (orderPayEntity != null) {

            PutOrderListEntity orderGoods = new PutOrderListEntity();

            StringBuffer productAttr = new StringBuffer();

            List<FindProdAttrNodeEntity> checkAttrs = orderPayEntity.getOrderProductEntity().getCheckAttrList();

            if (checkAttrs != null) {
                for (FindProdAttrNodeEntity productAttrNode : checkAttrs) {
                    // Each attribute becomes "parent:name" followed by a tab.
                    productAttr.append(productAttrNode.getNodeParentName() + ":").append(productAttrNode.getNodeName()).append("\t");
                }
            }

            orderGoods.setAttrStr(productAttr.toString());

            orderGoods.setBuyCount(orderPayEntity.getOrderProductEntity().getBuyCount());

            orderGoods.setIsJifen(orderPayEntity.getOrderProductEntity().getJfBuyType());
            orderGoods.setPrice(orderPayEntity.getOrderProductEntity().getPrice());
            // The product row is marked as not a gift; gift rows get 1.
            orderGoods.setIsGive(0);
            orderGoods.setShopName(orderPayEntity.getOrderProductEntity().getProductName());
            orderGoods.setPicture(orderPayEntity.getOrderProductEntity().getSmallImage());
            orderList.add(orderGoods);

            // 商品总额
            double totalProductCount = getProductTotalPrice(orderPayEntity);
            // 判断是否 有赠品
            List<GiveEntity> giveList = orderPayEntity.getGive();

            if (giveList != null && giveList.size() > 0) {
            	if(orderPayEntity.getOrderProductEntity().getJfBuyType() != 1){//积分购物不允许 赠品
            		
                for (int i = 0; i < giveList.size(); i++) {
                    // Gifts are checked in list order, and the loop stops at the first one whose
                    // cost is above the goods total, so later gifts are skipped even when they are
                    // cheaper. With costs 50, 100 and 80 and a total of 90, only the first gift is
                    // added.
                    if (totalProductCount >= (giveList.get(i).getCost())) {

                        PutOrderListEntity orderGive = new PutOrderListEntity();

                        orderGive.setPicture(giveList.get(i).getPic());
                        orderGive.setShopName(giveList.get(i).getName());
                        orderGive.setIsGive(1);
                        orderGive.setBuyCount(giveList.get(i).getCount());
                        orderGive.setPrice(giveList.get(i).getPrc());
                        orderList.add(orderGive);

                    } else {
                        break;
                    }
                }
                	}
            }
        }
        // 商品
        FindSubmitOrderAdapter adapter = new FindSubmitOrderAdapter(orderList);
        mBuyGoodLv.setAdapter(adapter);
        // Returned for the item count shown in the header.
        return orderList.size();
    }

    /** 优惠券 */
    private void useCoupon(CouponBean coupon, OrderPaymentEntity orderEntity) {
        // A null coupon leaves the rows untouched.
        if (coupon != null) {

            // 先删除掉余额和已选优惠券
            if (mTypeFlagList != null) {

                TakeAwayTypeFlagEntity delTemp = null;

                delTemp = null;
                for (int i = 0; i < mTypeFlagList.size(); i++) {
                    if (mTypeFlagList.get(i).type == 3) {// 余额
                        delTemp = mTypeFlagList.get(i);
                        break;
                    }
                }
                // Removing the balance row first makes the coupon apply to the goods minus tier
                // deductions only; the balance row is rebuilt afterwards.
                mTypeFlagList.remove(delTemp);

                delTemp = null;
                for (int i = 0; i < mTypeFlagList.size(); i++) {
                    if (mTypeFlagList.get(i).type == 2) { // 优惠券
                        delTemp = mTypeFlagList.get(i);
                        break;
                    }
                }
                // At most one coupon row exists, so the earlier coupon's row is replaced rather
                // than added to.
                mTypeFlagList.remove(delTemp);
            }

            // 当前订单需要支付的费用
            double curTotalMoney = getCurOrderPayPrice(orderEntity);

            String realCouponMoney = "";// 显示优惠券的金额
            // A discount coupon deducts amount × (10 − discount) × 0.1. For example, 80 remaining
            // with a discount of 8 gives 80 × 2 × 0.1 = 16.
            if (coupon.getType() == 1) {// 若是折扣券
                // 实际支付额度
                realCouponMoney = String.valueOf(MathExtendUtil.multiply2(curTotalMoney, (MathExtendUtil.multiply2(MathExtendUtil.subtract2(10, Double.valueOf(coupon.getDiscount() + "")), 0.1))));
            } else {
                // A fixed coupon deducts its money value, which is already text.
                realCouponMoney = coupon.getMoney();
            }

            // The label shows the uncapped coupon value, while the row below is capped at the
            // remaining goods amount.
            mCouponMoneyTv.setText(coupon.getCoupon_name() + "抵扣" + MathExtendUtil.trimTrailingZeros(realCouponMoney) + "元");

            TakeAwayTypeFlagEntity flag = new TakeAwayTypeFlagEntity();

            if (coupon.getType() == 1) {// 折扣券

                flag.type = 2;
                flag.couponType = 1; // 打折类型
                // 折扣劵
                Double tempMoney = Double.valueOf(realCouponMoney);
                // For discount coupons, enoughMoney holds the discount value, and couponType marks
                // the row as a discount.
                flag.enoughMoney = coupon.getDiscount() + "";

                // Caps the row at what remains of the goods, so a 30 coupon on 20 remaining gives
                // a row of 20.
                if (tempMoney >= curTotalMoney) {
                    flag.subtractMoney = curTotalMoney + "";
                } else {
                    flag.subtractMoney = tempMoney + "";
                }

            } else {
                flag.type = 2;
                Double tempMoney = Double.valueOf(realCouponMoney);

                // For fixed coupons, enoughMoney holds the coupon money.
                flag.enoughMoney = coupon.getMoney();

                if (tempMoney >= curTotalMoney) {
                    flag.subtractMoney = curTotalMoney + "";
                } else {
                    flag.subtractMoney = tempMoney + "";
                }
            }
            // Added before the remaining amount is recomputed, so the balance check below sees the
            // coupon.
            mTypeFlagList.add(flag);

            // 计算可以使用的红包和折扣券
            curTotalMoney = getCurOrderPayPrice(orderEntity);

            // 加上运费（到店消费不收运费）
            if (orderEntity.getSendType() != 1) {
                // Shipping is added back for delivery orders, so the balance can also cover the
                // fee.
                curTotalMoney = curTotalMoney + orderEntity.getShippingFee();
            }

            // 无需再支付时不可使用余额支付
            if (curTotalMoney <= 0) {
                // With nothing left to pay, the box is unchecked and no balance row is added.
                mBalancePayCb.setChecked(false);
                mBalancePayCb.setIsCheck(true);
            } else {
                // Clears the nothing-left state so the balance row can be tapped again.
                mBalancePayCb.setIsCheck(false);
                if (mBalancePayCb.isChecked()) {
                    double realMoney = 0.0;

                    // The balance row is rebuilt with the smaller of the balance and what remains
                    // after the coupon. For example, 40 remaining and a balance of 100 give a row
                    // of 40.
                    if (myBalance >= curTotalMoney) {
                        realMoney = curTotalMoney;
                    } else {
                        realMoney = myBalance;
                    }
                    // 增加余额支付的 flag
                    TakeAwayTypeFlagEntity balanceFlag = new TakeAwayTypeFlagEntity();
                    balanceFlag.type = 3;
                    balanceFlag.subtractMoney = realMoney + "";
                    mTypeFlagList.add(balanceFlag);
                }
            }

            // One notify covers both removals and both additions above.
            mTypeFalgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The reply comes back as mode 5395. Without a stored login, nothing is sent.
     */
    public void getMyBalance() {
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }
        if (mLoginBean != null) {
            OneShoppingRequestHelper.getMyBalance(this, mLoginBean.id, 1);
        }
    }

    /**
     * Back does not close the screen directly; it asks for confirmation through showDelDialog.
     */
    @Override
    public void onBackPressed() {
        showDelDialog();
    }

    final void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The first callback closes the dialog and finishes the screen; the second only closes the
        // dialog.
        dialog = DialogUtils.ComfirmDialog.showEighthDialog(mContext, new DialogCallBack() {

            @Override
            public void onCallBack() {
                dialog.dismiss();
                finish();
            }
        }, new DialogCallBack() {

            @Override
            public void onCallBack() {
                dialog.dismiss();
            }
        });
    }
    
    /**
     * Entry point for other screens; the entity is read back in initData under the key
     * "orderpayment".
     */
    public static void launcher(Context mContext ,OrderPaymentEntity orderPayment){
    	  Bundle mBundle = new Bundle();
          mBundle.putSerializable("orderpayment", orderPayment);
          IntentUtils.startActivityWithExtras(mContext, OrderPaymentActivity.class, mBundle);
    }

}
