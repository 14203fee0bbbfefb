/*
 * Shows a checkout screen for cart items, built from a ShopCarOrderPaymentEntity passed in the
 * launch extras. The user picks a delivery address or an in-store appointment, a payment way, a
 * coupon, account balance and an invoice, then submits the order. Price state lives in
 * mTypeFlagList, a shared list of deduction lines: a tiered reduction, a coupon line (type 2) and
 * a balance line (type 3). Each payable figure is the order total minus every line's
 * subtractMoney, and the list adapter redraws those lines. Network replies reach
 * dispatchNetResponse by tag, where the address reply chains into the balance request, and picker
 * screens return through onActivityResult keyed by result code.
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
import com.ralnevio.taishanaijiawang.data.CartOrderDetailBean;
import com.ralnevio.taishanaijiawang.data.CouponBean;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.OrderBean;
import com.ralnevio.taishanaijiawang.data.find.DeductEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopCarAttrNodeEntity;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.PayWayEntity;
import com.ralnevio.taishanaijiawang.data.find.PutOrderListEntity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppPaymentEntity;
import com.ralnevio.taishanaijiawang.data.order.OrderToStoreEntity;
import com.ralnevio.taishanaijiawang.data.order.ShopCarOrderPaymentEntity;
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ButterKnife binds the annotated views in setRootView. The address and appointment views are not
 * bound that way; they are looked up after one of two ViewStubs inflates, so for any one order
 * only one of those two view groups is ever non-null.
 */
public class ShopCarOrderPaymentActivity extends BaseActivity {

    @BindView(R.id.flag_info_lv)
    IListView flagInfoLv;
    @BindView(R.id.act_order_buy_goods_lv)
    IListView mBuyGoodLv;
    @BindView(R.id.pay_act_pay_way_lv)
    IListView mPayWayLv;
    @BindView(R.id.pay_act_coupon_layout)
    RelativeLayout mCouponLayout;
    @BindView(R.id.pay_act_coupon_tv)
    TextView mCouponMoneyTv;
    @BindView(R.id.pay_act_balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.act_order_freight_tv)
    TextView mFreightMoneyTv;
    @BindView(R.id.act_order_pay_money_tv)
    TextView mCountMoneyTv;
    @BindView(R.id.act_order_actual_pay_money_tv)
    TextView mActualMoneyTv;
    @BindView(R.id.act_order_stick_balance_cb)
    BalancCheckBox mBalancePayCb;
    @BindView(R.id.act_order_balance_layout)
    RelativeLayout mBalanceLayout;

    @BindView(R.id.txt_payMoney)
    TextView payMoneyTv;
    @BindView(R.id.act_order_is_need_invoice_tbtn)
    ToggleButton mNeedInvoiceTbtn;
    @BindView(R.id.act_order_need_invoice_layout)
    RelativeLayout mNeedInvoiceLayout;
    @BindView(R.id.add_order_invoice_rg)
    RadioGroup mInvoiceTypeRg;
    @BindView(R.id.add_order_invoice_person_rb)
    RadioButton mInvoicePersonRb;
    @BindView(R.id.add_order_invoice_company_rb)
    RadioButton mInvoiceCompanyRb;
    @BindView(R.id.act_order_is_need_invoice_set_layout)
    RelativeLayout mInvoiceSetLayout;

    @BindView(R.id.goods_list_store_name)
    TextView mStoreNameTv;

    @BindView(R.id.act_order_payment_roll_sv)
    ScrollView mParentScrollView;

    @BindView(R.id.in_buy_view_vs)
    ViewStub mInBuyVs;
    @BindView(R.id.to_store_view_vs)
    ViewStub mToStoreVs;

    /**
     * Cart ids of every purchased item. setBuyShopList rebuilds it and commitOrder sends it as the
     * order's item list, so it must be filled before the user can submit.
     */
    JSONArray carIdArray;

    /**
     * Appointment views, found after the to-store stub inflates. They stay null for delivery
     * orders, so displayTostoreInfo must only run when sendType is 1.
     */
    TextView linkNameTv;

    TextView linkPhoneTv;

    TextView toStoreTimeTv;

    View toStoreInfoLy;

    View addToStoreInfoLy;

    @BindView(R.id.add_order_shop_reduc_iv)
    TextView mReachMoneyTv;
    @BindView(R.id.add_crowdorder_invoice_et)
    EditText mBillEt;

    @BindView(R.id.add_order_invoice_et)
    EditText mRemarkEt;

    @BindView(R.id.act_order_invoice_bill_layout)
    LinearLayout mBillLayout;

    private LoginBean mLoginBean;

    /**
     * Order read from the launch extras in initData and shared by every method.
     * getProductTotalPrice and getOrderTotalPrice always read the goods amount from this field,
     * whatever entity they are given.
     */
    ShopCarOrderPaymentEntity mPutOrderEntity;

    StringBuilder shopAttrInfoStr = new StringBuilder();

    OrderPayTypeAdapter mOrderPayTypeAdapter;

    private TakeAwayTypeFalgAdapter mTypeFalgAdapter;

    /**
     * Deduction lines shown by mTypeFalgAdapter and subtracted in getOrderPayPrice and
     * getCurOrderPayPrice. Coupon lines use type 2 and balance lines use type 3. Reduction lines
     * from addReducet keep the entity's default type, so the loops that remove types 2 and 3 leave
     * them in place.
     */
    private List<TakeAwayTypeFlagEntity> mTypeFlagList = new ArrayList();

    /**
     * Coupon returned by the picker. commitOrder sends its id, not its coupon number, and
     * changePayWay sets it back to null when cash payment is chosen.
     */
    private CouponBean mCoupon = null;

    /**
     * payType of the last way passed to changePayWay; commitOrder sends it unchanged with the
     * order.
     */
    private String mPayWayType = "";

    /**
     * Account balance parsed from the 5395 reply. It stays 0 until that reply arrives, so a
     * balance line added before then subtracts 0.
     */
    double myBalance;

    /**
     * Leave-confirmation dialog. It is kept so that showDelDialog can close the one already shown
     * before opening another.
     */
    Dialog dialog;

    public static void launcher(Context context, ShopCarOrderPaymentEntity entity) {
        Bundle extras = new Bundle();
        // initData reads the order back under this same key, so the two must match.
        extras.putSerializable("orderpayment", entity);
        IntentUtils.startActivityWithExtras(context, ShopCarOrderPaymentActivity.class, extras);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode, so each picker has to reply with its own code:
        // 259 for an address, 257 for a coupon and 261 for appointment details.
        if (resultCode == 259) {//地址选择
            AddressBean addressBean = (AddressBean) data.getExtras().get("address");
            if (addressBean != null && addressBean.getAddress() != null) {
                // The address is stored on the order, where commitOrder later checks for it and
                // reads its contact and region fields.
                mPutOrderEntity.setmAddressBean(addressBean);
                setAddressInfo(addressBean);
            }
        } else if (resultCode == 257) {//优惠券选择
            // mCoupon keeps whatever object came back, but the deduction lines and the price only
            // change when the coupon carries a non-blank coupon number.
            mCoupon = (CouponBean) data.getExtras().get("coupon");
            if (mCoupon != null && !StringUtils.isBlankString(mCoupon.getCoupon_no())) {
                useCoupon(mCoupon, mPutOrderEntity);
                showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
            }
        } else if (resultCode == 261) {//到店预约
            OrderToStoreEntity entity = (OrderToStoreEntity) data.getSerializableExtra("entity");
            // Stored on the order so commitOrder can validate the contact, phone and time and then
            // send them.
            mPutOrderEntity.setOrderToStoreEntity(entity);
            displayTostoreInfo(mPutOrderEntity);
        }

    }

    /**
     * Replaces any earlier coupon line with one for the new coupon, then rebuilds the balance line
     * against the new amount owed. The old balance line is removed first so that
     * getCurOrderPayPrice, which subtracts every remaining line from the goods total, sees only
     * reduction lines. Only the first match of each type is removed, and remove(null) leaves the
     * list unchanged when there is no match.
     */
    private void useCoupon(CouponBean coupon, ShopCarOrderPaymentEntity orderPaymentEntity) {
        if (coupon != null) {
            if (mTypeFlagList != null) {
                TakeAwayTypeFlagEntity balancePayTypeFlagEntity = null;
                for (TakeAwayTypeFlagEntity typeFlagEntity : mTypeFlagList)
                    if (typeFlagEntity.type == 3) {
                        balancePayTypeFlagEntity = typeFlagEntity;
                        break;
                    }
                mTypeFlagList.remove(balancePayTypeFlagEntity);
                TakeAwayTypeFlagEntity lastTypeFlagEntity = null;
                for (TakeAwayTypeFlagEntity typeFlagEntity : mTypeFlagList)
                    if (typeFlagEntity.type == 2) {
                        lastTypeFlagEntity = typeFlagEntity;
                        break;
                    }
                mTypeFlagList.remove(lastTypeFlagEntity);
            }
            String couponMoney = "";
            double curOrderPayPrice = getCurOrderPayPrice(orderPaymentEntity);
            // For a type 1 coupon, getDiscount counts in tenths of the full price, and the
            // deduction is the current price times (10 minus discount) times 0.1. With 80 left
            // after reductions and a discount of 8, that is 80 × 2 × 0.1 = 16. Other coupons
            // deduct their fixed money string.
            if (coupon.getType() == 1) {
                couponMoney = String.valueOf(MathExtendUtil.multiply2(curOrderPayPrice, MathExtendUtil.multiply2(MathExtendUtil.subtract2(10, Double.valueOf("" + coupon.getDiscount())), 0.1)));
                mCouponMoneyTv.setText(coupon.getCoupon_name() + "抵扣" + MathExtendUtil.trimTrailingZeros(couponMoney) + "元");
            } else {
                couponMoney = coupon.getMoney();
                mCouponMoneyTv.setText(coupon.getCoupon_name() + "抵扣" + MathExtendUtil.trimTrailingZeros(couponMoney) + "元");
            }
            // The coupon line never subtracts more than curOrderPayPrice. A coupon worth 100 on 60
            // of goods records 60, so shipping stays payable. enoughMoney holds the discount for
            // type 1 coupons and the face value otherwise.
            TakeAwayTypeFlagEntity couponFlagEntity = new TakeAwayTypeFlagEntity();
            if (coupon.getType() == 1) {
                couponFlagEntity.type = 2;
                couponFlagEntity.couponType = 1;
                double money = Double.valueOf(couponMoney);
                couponFlagEntity.enoughMoney = "" + coupon.getDiscount();
                if (money >= curOrderPayPrice)
                    couponFlagEntity.subtractMoney = "" + curOrderPayPrice;
                else
                    couponFlagEntity.subtractMoney = "" + money;
            } else {
                couponFlagEntity.type = 2;
                double money = Double.valueOf(couponMoney);
                couponFlagEntity.enoughMoney = coupon.getMoney();
                if (money >= curOrderPayPrice)
                    couponFlagEntity.subtractMoney = "" + curOrderPayPrice;
                else
                    couponFlagEntity.subtractMoney = "" + money;
            }
            mTypeFlagList.add(couponFlagEntity);
            // Recomputed after the coupon line is added, so this is the amount still owed
            // including freight for non-pickup orders.
            double payMoney = getOrderPayPrice(orderPaymentEntity);
            // When nothing is left to pay, the balance box is unchecked and setIsCheck(true) is
            // set. selBalance then refuses to toggle it; otherwise the lock is released.
            mBalancePayCb.setIsCheck(false);
            if (payMoney <= 0) {
                mBalancePayCb.setChecked(false);
                mBalancePayCb.setIsCheck(true);
            } else if (mBalancePayCb.isChecked()) {
                TakeAwayTypeFlagEntity balancePayTypeFlagEntity;
                // The new balance line is capped at the account balance. Owing 50 with 30 in the
                // account records 30, which leaves 20 to pay.
                if (myBalance >= payMoney)
                    payMoney = payMoney;
                else
                    payMoney = myBalance;
                balancePayTypeFlagEntity = new TakeAwayTypeFlagEntity();
                balancePayTypeFlagEntity.type = 3;
                balancePayTypeFlagEntity.subtractMoney = "" + payMoney;
                mTypeFlagList.add(balancePayTypeFlagEntity);
            }
            // The adapter wraps mTypeFlagList itself, so this refresh shows the removed and added
            // lines.
            mTypeFalgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs from the balance box's change listener. It drops the first balance line and, when
     * balance is true, adds a new one sized from the amount still owed after every other line.
     */
    final void useBalance(boolean balance, ShopCarOrderPaymentEntity orderPaymentEntity) {
        if (mTypeFlagList != null) {
            TakeAwayTypeFlagEntity balancePayTypeFlagEntity = null;
            // At most one balance line is expected, so the search stops at the first type 3 entry.
            for (int i = 0; i < mTypeFlagList.size(); i++) {
                if (mTypeFlagList.get(i).type == 3) {
                    balancePayTypeFlagEntity = mTypeFlagList.get(i);
                    break;
                }
            }
            mTypeFlagList.remove(balancePayTypeFlagEntity);
        }
        if (balance) {
            // Owed amount is goods less existing discounts, plus shipping fee. The shipping
            // fee is not added for pickup orders (sendType 1).
            double targetPrice = getOrderPayPrice(orderPaymentEntity);
            // Only an amount of exactly 0 locks the box. No line is added, so the price shown
            // stays at 0 and selBalance will not toggle the box.
            if (targetPrice == 0D) {
                mBalancePayCb.setIsCheck(true);
            } else {
                // For example, owing 120 with a balance of 200 records 120, and the amount owed
                // drops to 0. Owing 120 with a balance of 45 records 45, and 75 remains.
                double usePrice = (myBalance >= targetPrice ?
                        targetPrice :
                        myBalance);
                TakeAwayTypeFlagEntity balancePayTypeFlagEntity = new TakeAwayTypeFlagEntity();
                balancePayTypeFlagEntity.type = 3;
                balancePayTypeFlagEntity.subtractMoney = "" + usePrice;
                mTypeFlagList.add(balancePayTypeFlagEntity);
            }
        }
        mTypeFalgAdapter.notifyDataSetChanged();
    }

    /**
     * The entity argument is not read. Balance is offered only when the app's home result reports
     * balance_flag 1; a missing home result or a missing about section means no balance.
     */
    private boolean isProvideBalance(ShopCarOrderPaymentEntity entity, HomeResultBean globalInfo) {
        return globalInfo != null && globalInfo.getAbout() != null && globalInfo.getAbout().balance_flag == 1;
    }

    /**
     * Always true, so the coupon row always starts visible. changePayWay hides it again for cash
     * payment.
     */
    private boolean isPrivodeCoupon(ShopCarOrderPaymentEntity entity) {
        return true;
    }

    /**
     * A non-zero invoice flag on the order makes the invoice toggle row visible.
     */
    private boolean isPrivodeInvoice(ShopCarOrderPaymentEntity entity) {
        return entity.getInvoice() != 0;
    }

    @Override
    public void initData() {
        super.initData();
        // Every init step that initWidget runs reads the field set here.
        mPutOrderEntity = (ShopCarOrderPaymentEntity) getIntent().getSerializableExtra("orderpayment");
    }

    @Override
    public void initWidget() {
        // Order matters here. initOrderProductInfoView creates mTypeFalgAdapter and adds the
        // reduction line, and initPayWayView's first changePayWay call notifies that adapter and
        // prices the order, so the product step has to run before the pay-way step.
        initTitleBarView();
        initOrderSendTypeView(mPutOrderEntity);
        initOrderProductInfoView(mPutOrderEntity);
        initInvoiceView(mPutOrderEntity);
        initCouponView(mPutOrderEntity);
        initBalanceView(mPutOrderEntity);
        initPayWayView(mPutOrderEntity);
        //非上门自取才有收货地址
        if (mPutOrderEntity.getSendType() != 1) {
            getDefaultAddress();
        } else {
            if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
                // This progress dialog is closed when the 5395 balance reply is handled.
                showProgressDialog();
                getMyBalance();
            }
        }
    }

    private void initCouponView(final ShopCarOrderPaymentEntity orderPaymentEntity) {
        if (isPrivodeCoupon(orderPaymentEntity)) {
            mCouponLayout.setVisibility(View.VISIBLE);
            mCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker receives the goods total alone, before shipping and before any
                    // reduction, together with the shop id. It replies through result code 257.
                    double allPrice = getProductTotalPrice(orderPaymentEntity);
                    Intent intent = new Intent(mContext, CouponMyUseActivity.class);
                    intent.putExtra("used_coupon", true);
                    intent.putExtra("goodsAmount", String.valueOf(allPrice));
                    intent.putExtra("shop_id_coupons", orderPaymentEntity.getShopId());
                    startActivityForResult(intent, 257);
                }
            });
        } else {
            mCouponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化支付方式
     */
    private void initPayWayView(ShopCarOrderPaymentEntity orderPaymentEntity) {
        // Builds the list from the app's configured payments. The final changePayWay call applies
        // the way the adapter selects at start, so the rows and the price already match that
        // choice before any tap.
        List<PayWayEntity> payWayList = getPayWayList(orderPaymentEntity);
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(mContext, payWayList, 0);
        mPayWayLv.setAdapter(mOrderPayTypeAdapter);
        mPayWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored in the adapter before changePayWay runs, because
                // commitOrder later reads the chosen way back from the adapter.
                PayWayEntity entity = mOrderPayTypeAdapter.getPayWay(position);
                mOrderPayTypeAdapter.setSelectedPosition(position);
                changePayWay(entity);
            }
        });
        changePayWay(mOrderPayTypeAdapter.getSelectedPayWay());
    }

    /**
     * Cash payment hides the coupon and balance rows and removes every coupon and balance line.
     * Any other way except JIFEN shows the coupon row again, and shows the balance row when
     * balance is offered and the balance is above 0. JIFEN leaves both rows as they are. Every
     * path, including a null entity, ends by reprinting the price.
     */
    final void changePayWay(PayWayEntity entity) {
        if (entity != null) {
            mPayWayType = entity.payType;
            if (entity.payType.equals(PayWayType.CASH_TYPE.getName()) && !entity.payType.equals(PayWayType.JIFEN_TYPE.getName())) {
                mCouponLayout.setVisibility(View.GONE);
                mBalanceLayout.setVisibility(View.GONE);
                if (mTypeFlagList != null) {
                    // Lines are collected first and removed afterwards. Removing them inside the
                    // indexed loop would shift later entries down and skip some of them.
                    List<TakeAwayTypeFlagEntity> tempList = new ArrayList<TakeAwayTypeFlagEntity>();
                    for (int k = 0; k < mTypeFlagList.size(); k++) {
                        if (mTypeFlagList.get(k).type == 2 || mTypeFlagList.get(k).type == 3) {
                            tempList.add(mTypeFlagList.get(k));
                        }
                    }
                    for (int k = 0; k < tempList.size(); k++) {
                        mTypeFlagList.remove(tempList.get(k));
                    }
                    mTypeFalgAdapter.notifyDataSetChanged();
                }
                mCoupon = null;
                mCouponMoneyTv.setText("");
                // If the box was checked, unchecking it fires its change listener, which runs
                // useBalance(false) and reprints the price. setIsCheck(false) then releases any
                // lock, so balance can be chosen again after the user switches away from cash.
                mBalancePayCb.setChecked(false);
                mBalancePayCb.setIsCheck(false);
            } else {
                if (!entity.payType.equals(PayWayType.JIFEN_TYPE.getName())) {
                    mCouponLayout.setVisibility(View.VISIBLE);
                    if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
                        if (myBalance > 0) {
                            mBalanceLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
    }

    /**
     * 获取支付方式
     */
    private List<PayWayEntity> getPayWayList(ShopCarOrderPaymentEntity orderPaymentEntity) {
        // Keeps the server's order and maps only four known payment names to icons; any other name
        // is dropped. Cash appears only when the order's cash flag is 1. It is then relabelled as
        // pay-at-store for pickup orders (sendType 1) and as cash-on-delivery otherwise.
        List<PayWayEntity> payWayList = new ArrayList<>();
        List<AppPaymentEntity> payWayStrList = mAppcation.getHomeResult().getmPaymentList();
        if (payWayStrList != null) {
            for (int i = 0; i < payWayStrList.size(); i++) {
                PayWayEntity payWayEntity = new PayWayEntity();
                AppPaymentEntity appPaymentEntity = payWayStrList.get(i);
                payWayEntity.payType = appPaymentEntity.name;
                payWayEntity.payName = appPaymentEntity.title;
                if (appPaymentEntity.name.equals(PayWayType.ALIPAY_TYPE.getName())) {
                    payWayEntity.url = PayWayType.ALIPAY_TYPE.getIconResId();
                    payWayList.add(payWayEntity);
                } else if (appPaymentEntity.name.equals(PayWayType.CASH_TYPE.getName())) {
                    if (orderPaymentEntity != null && orderPaymentEntity.getCashFlag() == 1) {
                        if (orderPaymentEntity.getSendType() == 1) {
                            payWayEntity.payName = "到店付款";
                        } else {
                            payWayEntity.payName = "货到付款";
                        }
                        payWayEntity.url = PayWayType.CASH_TYPE.getIconResId();
                        payWayList.add(payWayEntity);
                    }
                } else if (appPaymentEntity.name.equals(PayWayType.WEIXIN_TYPE.getName())) {
                    payWayEntity.url = PayWayType.WEIXIN_TYPE.getIconResId();
                    payWayList.add(payWayEntity);
                } else if (appPaymentEntity.name.equals(PayWayType.STRIPE_TYPE.getName())) {
                    payWayEntity.url = PayWayType.STRIPE_TYPE.getIconResId();
                    payWayList.add(payWayEntity);
                }
            }
        }
        return payWayList;
    }

    /**
     * 初始化余额支付
     */
    private void initBalanceView(final ShopCarOrderPaymentEntity orderPaymentEntity) {
        // Without balance support the row is hidden and no listener is set, so the box never adds
        // a balance line.
        if (!isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
            mBalanceLayout.setVisibility(View.GONE);
        } else {
            // Every change to the box, whether from a tap in selBalance or from code in useCoupon
            // and changePayWay, updates the balance line and reprints the price.
            mBalancePayCb
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            useBalance(isChecked, orderPaymentEntity);
                            showPriceView(orderPaymentEntity, getOrderPayPrice(orderPaymentEntity));
                        }
                    });
        }
    }

    /**
     * 初始化发票
     */
    private void initInvoiceView(ShopCarOrderPaymentEntity orderPaymentEntity) {
        // The toggle starts off, and the invoice type is set to personal at the end.
        showInvoiceLayout(orderPaymentEntity);
        mNeedInvoiceTbtn.setChecked(false);
        mNeedInvoiceTbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle shows the invoice settings. The company-name field then follows the
                // radio choice and is shown only for company invoices.
                int visible = isChecked ? View.VISIBLE : View.GONE;
                mInvoiceSetLayout.setVisibility(visible);
                mBillLayout.setVisibility(visible);
                if (mInvoicePersonRb.isChecked()) {
                    mBillLayout.setVisibility(View.GONE);
                } else {
                    mBillLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        mInvoiceTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.add_order_invoice_person_rb:
                        // 个人发票
                        mBillLayout.setVisibility(View.GONE);
                        break;
                    case R.id.add_order_invoice_company_rb:
                        // 单位发票
                        mBillLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Set after the group listener is attached, so the listener fires and hides the
        // company-name field from the start.
        mInvoicePersonRb.setChecked(true);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBarView() {
        // The title bar's back button goes through the same leave confirmation as the system back
        // key.
        TitleBarUtils.createSimpleTextTitleBar(this, "支付订单").setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, Object... params) {
                showDelDialog();
            }
        });
    }

    /**
     * Loads the stored user from preferences when none is held yet. The reply comes back to
     * dispatchNetResponse under tag 5395. With no stored user, nothing is requested.
     */
    public void getMyBalance() {
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference
                    .getObject("APP_USER_KEY");
        }
        if (mLoginBean != null) {
            OneShoppingRequestHelper.getMyBalance(ShopCarOrderPaymentActivity.this, mLoginBean.id,
                    1);
        }
    }

    /**
     * Writes the same amount to both payable labels, as the currency symbol from resources
     * followed by two decimals. Callers pass getOrderPayPrice, so the figure already includes
     * shipping and every deduction line. The first argument is not read.
     */
    final void showPriceView(ShopCarOrderPaymentEntity orderPaymentEntity, double cutPrice) {
        String targetPriceWithSymbol;
        //总价显示
        targetPriceWithSymbol = getResources().getString(R.string.convert_rmb) + MathExtendUtil.formatTwoDecimals(cutPrice);

        mActualMoneyTv.setText(Html.fromHtml(Util
                .concatWithSuffixColor("实付款", targetPriceWithSymbol, getResources().getColor(R.color.actual_pay_money_color))));

        //最终价显示
        payMoneyTv.setText(Html.fromHtml(Util
                .concatWithSuffixColor("应付款", targetPriceWithSymbol, getResources().getColor(R.color.actual_pay_money_color))));
    }

    /**
     * Requests the user's address list. The 4353 branch of dispatchNetResponse takes the first
     * entry of the reply as the default address.
     */
    private void getDefaultAddress() {
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }
        if (mLoginBean != null) {
            MineRemoteRequestHelper.getAddressList(ShopCarOrderPaymentActivity.this, mLoginBean.id);
        }
    }

    final void selConsigneeUserInfo() {
        Bundle bundle = new Bundle();
        // The address manager is opened with come_inf_flag 1. It must reply with result code 259
        // for onActivityResult to pick up the chosen address.
        bundle.putInt("come_inf_flag", 1);
        IntentUtils.startActivityForResult(this, AddressManagerActivity.class, bundle,
                259);
    }

    private void setAddressInfo(final AddressBean addressBean) {
        // Uses the views from the in-buy stub, so this is only valid for delivery orders. It swaps
        // the add-address prompt for the filled-in address card.
        addAddressLayout.setVisibility(View.GONE);
        showAddressLayout.setVisibility(View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        sb.append("收货地址: ").append(addressBean.getProvince())
                .append(addressBean.getCity()).append(addressBean.getDistrict())
                .append(addressBean.getAddress());
        mConsigneeAddress.setText(sb.toString());
        mConsigneeName.setText("联系人: " + addressBean.getContact());
        mConsigneePhone.setText("联系方式: " + addressBean.getMobile());
    }

    /**
     * Address views, found after the in-buy stub inflates. They stay null for pickup orders.
     */
    LinearLayout addAddressLayout;

    RelativeLayout showAddressLayout;

    TextView mConsigneeName;

    TextView mConsigneePhone;

    TextView mConsigneeAddress;

    /**
     * Inflates exactly one of the two stubs depending on sendType and looks up its views, so the
     * other view group stays null for the life of the screen. Pickup orders (sendType 1) get
     * appointment entry, starting with the add prompt shown; all other orders get the address
     * card.
     */
    private void initOrderSendTypeView(ShopCarOrderPaymentEntity orderPaymentEntity) {
        if (orderPaymentEntity != null) {
            //送货到店才有预约
            if (orderPaymentEntity.getSendType() == 1) {
                mToStoreVs.inflate();
                linkNameTv = (TextView) findViewById(R.id.into_store_user_info_linkname_tv);
                linkPhoneTv = (TextView) findViewById(R.id.into_store_user_info_linkphone_tv);
                toStoreTimeTv = (TextView) findViewById(R.id.into_store_user_info_time_tv);
                toStoreInfoLy = findViewById(R.id.into_store_user_info_ly);
                addToStoreInfoLy = findViewById(R.id.pay_act_to_store_info_add_ly);
                toStoreInfoLy.setVisibility(View.GONE);
                addToStoreInfoLy.setVisibility(View.VISIBLE);
                // The filled card and the add prompt both open the same editor. It receives the
                // current appointment and the shop's opening and rest hours, and replies with code
                // 261.
                toStoreInfoLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddToStoreInfoActivity.launcherForResult(
                                ShopCarOrderPaymentActivity.this,
                                mPutOrderEntity.getOrderToStoreEntity(),
                                mPutOrderEntity.getFromTime(),
                                mPutOrderEntity.getToTime(),
                                mPutOrderEntity.getRestFromTime(),
                                mPutOrderEntity.getRestToTime(),
                                261);
                    }
                });
                addToStoreInfoLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddToStoreInfoActivity.launcherForResult(
                                ShopCarOrderPaymentActivity.this,
                                mPutOrderEntity.getOrderToStoreEntity(),
                                mPutOrderEntity.getFromTime(),
                                mPutOrderEntity.getToTime(),
                                mPutOrderEntity.getRestFromTime(),
                                mPutOrderEntity.getRestToTime(),
                                261);
                    }
                });
            } else {
                mInBuyVs.inflate();
                addAddressLayout = (LinearLayout) findViewById(R.id.buy_act_address_hint_layout);
                showAddressLayout = (RelativeLayout) findViewById(R.id.buy_act_address_show_layout);
                mConsigneeName = (TextView) findViewById(R.id.buy_act_address_person_tv);
                mConsigneePhone = (TextView) findViewById(R.id.buy_act_address_phone_tv);
                mConsigneeAddress = (TextView) findViewById(R.id.buy_act_address_detail_tv);

                // Either address view opens the address manager, so the user can add an address or
                // change the one shown.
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
     * 展示到店预约
     */

    private void displayTostoreInfo(ShopCarOrderPaymentEntity orderPaymentEntity) {
        // With no appointment, the add prompt comes back. Otherwise the card shows the contact,
        // phone and time.
        if (orderPaymentEntity == null || orderPaymentEntity.getOrderToStoreEntity() == null) {
            toStoreInfoLy.setVisibility(View.GONE);
            addToStoreInfoLy.setVisibility(View.VISIBLE);
        } else {
            toStoreInfoLy.setVisibility(View.VISIBLE);
            addToStoreInfoLy.setVisibility(View.GONE);
            linkNameTv.setText("联 系 人: " + orderPaymentEntity.getOrderToStoreEntity().getContacts());
            linkPhoneTv.setText("联系电话: " + orderPaymentEntity.getOrderToStoreEntity().getPhone());
            toStoreTimeTv.setText("到店时间: " + orderPaymentEntity.getOrderToStoreEntity().getToStoreTime());
        }
    }

    private void initOrderProductInfoView(ShopCarOrderPaymentEntity data) {
        if (data != null) {
            mStoreNameTv.setText(data.getShopName());
            // Pickup orders hide the shipping text. A fee of exactly 0 shows as free shipping, and
            // any other fee is shown with trailing zeros trimmed.
            if (data.getSendType() == 1) {
                mFreightMoneyTv.setVisibility(View.GONE);
            } else {
                mFreightMoneyTv.setVisibility(View.VISIBLE);
                if (data.getShippingFee() == 0D) {
                    mFreightMoneyTv.setText("免运费");
                } else {
                    mFreightMoneyTv.setText("运费" + MathExtendUtil.trimTrailingZeros("" + data.getShippingFee()) + "元");
                }
            }
            //返现数据显示
            List<ReturnEntity> returnEntityList = data.getReturnEntityList();
            // Only the first cashback tier is described, even when the list holds more.
            if (returnEntityList != null && returnEntityList.size() > 0) {
                mReachMoneyTv
                        .setText("满"
                                + MathExtendUtil.trimTrailingZeros("" + returnEntityList.get(0).getCost())
                                + "返"
                                + MathExtendUtil.trimTrailingZeros("" + returnEntityList.get(0).getMoney())
                                + "元优惠券,最高返"
                                + MathExtendUtil.trimTrailingZeros("" + returnEntityList.get(0).getMax_money())
                                + "元,下次购买即可使用!");
                mReachMoneyTv.setVisibility(View.VISIBLE);
            } else {
                mReachMoneyTv.setVisibility(View.GONE);
            }
            // productCount includes the gift rows added by setBuyShopList, not just cart items.
            int productCount = setBuyShopList(data);
            double allPrice = getProductTotalPrice(data);
            // Headline total: goods plus shipping for delivery orders, before any deduction. For
            // example, 100 of goods and 8 of shipping shows 108.00.
            if (data.getSendType() != 1) {
                allPrice = MathExtendUtil.add2(allPrice, data.getShippingFee());
            }
            String targetPriceWithSymbol;
            //总价显示
            targetPriceWithSymbol = getResources().getString(R.string.convert_rmb) + MathExtendUtil.formatTwoDecimals(allPrice);
            mCountMoneyTv.setText(Html.fromHtml(Util.concatWithSuffixColor("共" + productCount + "件,合计", targetPriceWithSymbol,
                    getResources().getColor(R.color.actual_pay_money_color))));
            // The adapter wraps mTypeFlagList itself, so later add and remove calls on that list
            // appear after notifyDataSetChanged. addReducet notifies this adapter, which is why it
            // is created first.
            mTypeFalgAdapter = new TakeAwayTypeFalgAdapter(mContext, mTypeFlagList);
            flagInfoLv.setAdapter(mTypeFalgAdapter);
            addReducet(data);
        }
    }

    final double getProductTotalPrice(ShopCarOrderPaymentEntity orderPaymentEntity) {
        // Ignores its argument and returns the goods amount of mPutOrderEntity, without shipping
        // or deductions.
        return mPutOrderEntity.getOrderPayMoney();
    }

    final double getOrderPayPrice(ShopCarOrderPaymentEntity orderPaymentEntity) {
        // Total owed is getOrderTotalPrice minus the subtractMoney of every line, in list order.
        // With 100 of goods, 10 of shipping, a 20 reduction and a 15 coupon line, this gives 75.
        // Each subtractMoney must parse as a number, since Double.valueOf throws otherwise.
        double orderPrice = getOrderTotalPrice(orderPaymentEntity);
        if (mTypeFlagList != null) {
            for (TakeAwayTypeFlagEntity takeAwayTypeFlagEntity : mTypeFlagList) {
                double subtractPrice = Double.valueOf(takeAwayTypeFlagEntity.subtractMoney);
                orderPrice = MathExtendUtil.subtract2(orderPrice, subtractPrice);
            }
        }
        return orderPrice;
    }

    private double getOrderTotalPrice(ShopCarOrderPaymentEntity orderPaymentEntity) {
        // The goods amount comes from mPutOrderEntity. The argument's shipping fee is added unless
        // it is a pickup order.
        double allPrice = mPutOrderEntity.getOrderPayMoney();
        if (orderPaymentEntity.getSendType() != 1) {
            allPrice = allPrice + orderPaymentEntity.getShippingFee();
        }
        return allPrice;
    }

    /**
     * 商品金额减去各项优惠后的金额
     */
    private double getCurOrderPayPrice(ShopCarOrderPaymentEntity orderPaymentEntity) {
        // Unlike getOrderPayPrice, this leaves shipping out. With the same 100 of goods and a 20
        // reduction it gives 80. useCoupon uses this value as the base for discount coupons and as
        // the cap on the coupon line.
        double allPrice = getProductTotalPrice(orderPaymentEntity);
        if (mTypeFlagList != null) {
            for (TakeAwayTypeFlagEntity takeAwayTypeFlagEntity : mTypeFlagList) {
                double subtractPrice = Double.valueOf(takeAwayTypeFlagEntity.subtractMoney);
                allPrice = MathExtendUtil.subtract2(allPrice, subtractPrice);
            }
        }
        return allPrice;
    }

    private void addReducet(ShopCarOrderPaymentEntity data) {
        // Adds at most one reduction line, chosen by the goods total. For two tiers, say spend 50
        // get 5 off and spend 100 get 15 off: goods of 120 take 15, goods of 70 take 5, and goods
        // of 40 take none.
        double allPrice = getProductTotalPrice(data);
        // With exactly one tier, or with three or more, only the first tier is checked.
        List<DeductEntity> deductEntityList = data.getDeduct();
        if (deductEntityList != null && deductEntityList.size() == 2) {   //当满减有两个时
            if (allPrice >= deductEntityList.get(1).getCost()) {   //订单金额达到第二级减价标准时
                TakeAwayTypeFlagEntity reducetFlag = new TakeAwayTypeFlagEntity();
                reducetFlag.enoughMoney = "" + deductEntityList.get(1).getCost();
                reducetFlag.subtractMoney = "" + deductEntityList.get(1).getMoney();
                mTypeFlagList.add(reducetFlag);
            } else {
                if (allPrice >= deductEntityList.get(0).getCost()) {   //订单金额达到第一级减价标准时
                    TakeAwayTypeFlagEntity reducetFlag = new TakeAwayTypeFlagEntity();
                    reducetFlag.enoughMoney = "" + deductEntityList.get(0).getCost();
                    reducetFlag.subtractMoney = "" + deductEntityList.get(0).getMoney();
                    mTypeFlagList.add(reducetFlag);
                }
            }
        } else if (deductEntityList != null && deductEntityList.size() > 0 && allPrice >= deductEntityList.get(0).getCost()) {
            TakeAwayTypeFlagEntity reducetFlag = new TakeAwayTypeFlagEntity();
            reducetFlag.enoughMoney = "" + deductEntityList.get(0).getCost();
            reducetFlag.subtractMoney = "" + deductEntityList.get(0).getMoney();
            mTypeFlagList.add(reducetFlag);
        }
        // The refresh needs mTypeFalgAdapter, so this method must run after
        // initOrderProductInfoView has created it.
        mTypeFalgAdapter.notifyDataSetChanged();
    }

    private int setBuyShopList(ShopCarOrderPaymentEntity data) {
        // Builds the rows of the goods list. As a side effect it replaces carIdArray with the id
        // of every cart item, which commitOrder sends.
        List<PutOrderListEntity> buyGoodList = new ArrayList<>();
        if (data != null) {
            carIdArray = new JSONArray();
            if (data.getCartOrderDetailBeanList() != null) {
                for (int i = 0; i < data.getCartOrderDetailBeanList().size(); i++) {
                    CartOrderDetailBean shopCarGood = data.getCartOrderDetailBeanList().get(i);
                    PutOrderListEntity entity = new PutOrderListEntity();
                    carIdArray.put(shopCarGood.getCartid());
                    StringBuffer tempStr = new StringBuffer();
                    List<FindProdShopCarAttrNodeEntity> shopCarAttrNodeEntityList = shopCarGood.getGoods_attr();
                    // Each attribute becomes name:value followed by a tab, so two attributes give
                    // two tab-terminated pairs on one line.
                    for (FindProdShopCarAttrNodeEntity node : shopCarAttrNodeEntityList) {
                        tempStr.append(node.getName()).append(":");
                        tempStr.append(node.getValue()).append("\t");
                    }
                    entity.setAttrStr(tempStr.toString());
                    entity.setIsGive(0);
                    entity.setShopName(shopCarGood.getGoods_name());
                    // An empty price string shows as 0 instead of failing to parse.
                    if (!StringUtils.isNullOrEmpty(shopCarGood.getGoods_price())) {
                        entity.setPrice(Double.valueOf(shopCarGood.getGoods_price()));
                    } else {
                        entity.setPrice(0D);
                    }
                    entity.setPicture(shopCarGood.getPicture());
                    entity.setBuyCount(shopCarGood.getGoods_number());
                    buyGoodList.add(entity);
                }
            }
            double allPrice = getProductTotalPrice(data);
            List<GiveEntity> giveEntityList = data.getGive();
            // Gifts are added in list order while the goods total reaches each gift's cost. The
            // loop stops at the first cost not reached, so a later, cheaper gift is skipped. For
            // example, costs of 50, 200 and 80 with goods of 100 give only the first gift.
            if (giveEntityList != null && giveEntityList.size() > 0) {
                for (int i = 0; i < giveEntityList.size(); i++) {
                    if (allPrice < giveEntityList.get(i).getCost()) {
                        break;
                    }
                    PutOrderListEntity entity = new PutOrderListEntity();
                    entity.setPicture(giveEntityList.get(i).getPic());
                    entity.setShopName(giveEntityList.get(i).getName());
                    entity.setIsGive(1);
                    entity.setBuyCount(giveEntityList.get(i).getCount());
                    entity.setPrice(giveEntityList.get(i).getPrc());
                    buyGoodList.add(entity);
                }
            }
        }
        FindSubmitOrderAdapter adapter = new FindSubmitOrderAdapter(buyGoodList);
        mBuyGoodLv.setAdapter(adapter);
        // The returned count includes the gift rows.
        return buyGoodList.size();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.au_order_make);
        // ButterKnife binds only after the layout is set. Views inside the stubs are looked up by
        // hand later, after inflation.
        ButterKnife.bind(this);
    }

    /**
     * 提交订单
     */
    private void commitOrder(ShopCarOrderPaymentEntity orderPaymentEntity) {
        // Checks run in order, and the first failure shows a toast and sends nothing. The checks
        // are: a payment way, a stored login (otherwise the login screen opens), an installed
        // WeChat app for WeChat payment, then the appointment or the address and invoice details.
        // The reply comes back as tag 4134.
        PayWayEntity payWayEntity = null;
        if (mOrderPayTypeAdapter != null) {
            payWayEntity = mOrderPayTypeAdapter.getSelectedPayWay();
        }
        if (payWayEntity == null || StringUtils.isNullOrEmpty(payWayEntity.payType)) {
            ViewInject.toast("请选择支付方式");
        } else {
            // The user is read fresh from preferences on every submit, so a logout after the
            // screen opened leads to the login screen.
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
            if (mLoginBean == null) {
                showActivity(mActivity, LoginActivity.class);
            } else {
                if (PayWayType.WEIXIN_TYPE.getName().equals(payWayEntity.payType)) {
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
                    if (!msgApi.isWXAppInstalled()) {
                        ViewInject.toast(getResources().getString(R.string.tips_weixin_not_install));
                        return;
                    }
                }
                String remarkStr = mRemarkEt.getText().toString().trim();
                //送货到店
                if (orderPaymentEntity.getSendType() == 1) {
                    // The coupon is sent by its id, and an empty string means no coupon.
                    String couponNoStr = "";
                    if (mCoupon != null) {
                        couponNoStr = "" + mCoupon.getId();
                    }
                    if (orderPaymentEntity.getOrderToStoreEntity() == null) {
                        ViewInject.toast("请填写预约信息!");
                        return;
                    } else {
                        if (StringUtils.isNullOrEmpty(orderPaymentEntity.getOrderToStoreEntity().getContacts())) {
                            ViewInject.toast("请填写联系人");
                            return;
                        }
                        if (StringUtils.isNullOrEmpty(orderPaymentEntity.getOrderToStoreEntity().getPhone())) {
                            ViewInject.toast("请填写联系电话");
                            return;
                        }
                        if (StringUtils.isNullOrEmpty(orderPaymentEntity.getOrderToStoreEntity().getToStoreTime())) {
                            ViewInject.toast("请填写到店时间");
                            return;
                        }
                    }
                    // The time text is split on single spaces and pieces 0 and 2 are sent, so it
                    // needs at least three space-separated parts.
                    String[] date_time = orderPaymentEntity.getOrderToStoreEntity().getToStoreTime().split(" ");
                    showProgressDialog("正在为您提交订单中...");
                    // Pickup orders send empty address fields and no invoice. The balance flag is
                    // 1 when the balance box is checked and 0 otherwise.
                    FindRequestHelper.shopCarOrder(ShopCarOrderPaymentActivity.this,
                            mLoginBean.id, carIdArray,
                            mPutOrderEntity.getOrderToStoreEntity().getContacts(),
                            mPutOrderEntity.getOrderToStoreEntity().getPhone(),
                            "", "", "", "", "",
                            mPayWayType, couponNoStr, remarkStr,
                            mBalancePayCb.isChecked() ? 1 : 0, "", orderPaymentEntity.getSendType(), date_time[0], date_time[2]
                    );
                } else {

                    // Invoice text is sent only when the toggle is on and the order offers
                    // invoices. It is then the fixed personal label for personal invoices, or the
                    // company name, which must not be empty. In every other case it is empty.
                    String invoiceStr = mBillEt.getText().toString().trim();
                    if (mNeedInvoiceTbtn.isChecked() && orderPaymentEntity.getInvoice() != 0) {
                        if (mInvoicePersonRb.isChecked()) {
                            invoiceStr = "个人";
                        } else if (mInvoiceCompanyRb.isChecked()) {
                            invoiceStr = mBillEt.getText().toString().trim();
                            if (TextUtils.isEmpty(invoiceStr)) {
                                ViewInject.toast("请填写发票抬头的公司名称!");
                                return;
                            }
                        }
                    } else {
                        invoiceStr = "";
                    }
                    // The invoice text is stored on the order entity before the address check.
                    mPutOrderEntity.setInvoiceLabel(invoiceStr);
                    // A delivery order cannot be sent without an address, which comes from the
                    // default list or from the address picker.
                    if (mPutOrderEntity.getmAddressBean() == null) {
                        ViewInject.toast("请选择收货地址!");
                    } else {
                        String couponNoStr = "";
                        if (mCoupon != null) {
                            couponNoStr = "" + mCoupon.getId();
                        }
                        showProgressDialog("正在为您提交订单中...");
                        FindRequestHelper.shopCarOrder(ShopCarOrderPaymentActivity.this,
                                mLoginBean.id, carIdArray,
                                mPutOrderEntity.getmAddressBean().getContact(),
                                mPutOrderEntity.getmAddressBean().getMobile(),
                                mPutOrderEntity.getmAddressBean().getProvince_id(),
                                mPutOrderEntity.getmAddressBean().getCity_id(),
                                mPutOrderEntity.getmAddressBean().getDistrict_id(),
                                mPutOrderEntity.getmAddressBean().getAddress(),
                                mPutOrderEntity.getmAddressBean().getZipcode(),
                                mPayWayType, couponNoStr, remarkStr,
                                mBalancePayCb.isChecked() ? 1 : 0, invoiceStr, orderPaymentEntity.getSendType(), null, null
                        );
                    }
                }
            }
        }
    }

    @Override
    protected void dispatchNetResponse(String url, int tag, String result, Object obj) {
        // Routes replies by request tag. url carries the reply status, and only "500" is handled
        // as a successful reply.
        switch (tag) {
            case 4353:
                if (url.equals("500")) {
                    if (obj != null && obj instanceof List) {
                        List<AddressBean> addressBeanList = (List<AddressBean>) obj;
                        if (addressBeanList.size() > 0) {
                            // The first address in the list becomes the order's address and is
                            // shown on the card.
                            mPutOrderEntity.setmAddressBean(addressBeanList.get(0));
                            setAddressInfo(addressBeanList.get(0));
                        }
                    }
                }
                // Runs whatever the address reply was, so the balance is still fetched when the
                // address list failed or came back empty. Without balance support, the progress
                // dialog ends here.
                if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
                    getMyBalance();
                } else {
                    cancelProgressDialog();
                }
                break;
            case 4134:
                cancelProgressDialog();
                if (url.equals("500")) {
                    if (obj != null && obj instanceof List) {
                        // Only the first returned order is used. An empty list and a reply that is
                        // not a list both show the same failure dialog.
                        List<OrderBean> orderBeanList = (List<OrderBean>) obj;
                        if (orderBeanList != null && orderBeanList.size() > 0) {
                            toPay(orderBeanList.get(0));
                        } else {
                            ODialog.showSingleButtonDialog(mContext, "下单提示",
                                    "确定", "订单提交失败", null);
                        }
                    } else {
                        ODialog.showSingleButtonDialog(mContext, "下单提示", "确定", "订单提交失败", null);
                    }
                } else {
                    // For a failed reply, the object supplies the message text when there is one.
                    String falMes = "订单提交失败";
                    if (obj != null) {
                        falMes = obj.toString();
                    }
                    ODialog.showSingleButtonDialog(mContext, "下单提示", "确定", falMes, null);
                }
                break;
            case 5395:
                cancelProgressDialog();
                if (url.equals("500")) {
                    try {
                        // The msg field holds another JSON text, so it is parsed a second time to
                        // read money. A parse failure is only logged, which leaves myBalance and
                        // the balance row unchanged.
                        JSONObject json = new JSONObject(result);
                        String msg = json.getString("msg");
                        json = new JSONObject(msg);
                        myBalance = json.getDouble("money");
                        showBalance(myBalance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void toPay(OrderBean orderBean) {
        if (orderBean != null) {
            // Broadcasts the order-success action locally, so any screen in the app registered for
            // it can react, then opens the order detail.
            Intent intent = new Intent("com.ralnevio.taishanaijiawang.product.order.success.action");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            ViewInject.toast("下单成功!");
            goOrderDetail(orderBean);
        } else {
            ODialog.showSingleButtonDialog(mContext, "提示", "确定", "下单失败,请稍后再试!", null);
        }

    }

    private void goOrderDetail(OrderBean orderBean) {
        OrderListDetailsActivity.launchActivity(this, orderBean, true);
        // Finishing here removes the checkout from the back stack, so pressing back from the
        // detail screen does not return to it.
        finish();
    }

    private void showBalance(double money) {
        // The balance row is shown only for a positive balance, with the amount's trailing zeros
        // trimmed.
        if (money > 0) {
            mBalanceLayout.setVisibility(View.VISIBLE);
            mBalanceTv.setText("余额支付(账户余额:" + MathExtendUtil.trimTrailingZeros("" + money) + Constant.TypeLable.MONEY_UNIT + ")");
        } else {
            mBalanceLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.act_order_pay_now_btn)
    public void submitOrder() {
        // Submission always works on the order read in initData.
        commitOrder(mPutOrderEntity);
    }


    @OnClick(R.id.act_order_balance_layout)
    public void selBalance() {
        // A row tap toggles the box unless it is locked (getClick true) by setIsCheck(true) in
        // useCoupon or useBalance, which happens when nothing is left to pay; then only a toast is
        // shown. The toggle fires the box's change listener, so the balance line and the prices
        // follow it.
        if (mBalancePayCb.getClick()) {
            ViewInject.toast(this, "不需要使用余额支付了");
        } else {
            mBalancePayCb.setChecked(!mBalancePayCb.isChecked());
        }
    }

    private void showInvoiceLayout(ShopCarOrderPaymentEntity entity) {
        // Row visibility follows isPrivodeInvoice, and it is set once during initInvoiceView.
        int isProvideInvoiceLayoutVisibility = isPrivodeInvoice(entity) ? View.VISIBLE : View.GONE;
        mNeedInvoiceLayout.setVisibility(isProvideInvoiceLayoutVisibility);
    }

    final void showDelDialog() {
        // Any dialog already showing is closed first, so repeated back presses never stack several
        // copies.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The first callback closes the dialog and finishes the screen. The second callback only
        // closes the dialog.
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

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; it always asks for confirmation first.
        showDelDialog();
    }
}
