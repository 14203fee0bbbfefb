/*
 * Confirms payment of cart items with the account balance. initWidget reads the cart list from the
 * intent under PAY_INFO_KEY and sums each item's myCount into payCountMoney. It then fills the
 * count, total and item list, registers a local receiver for recharge broadcasts and asks the
 * server for the balance. The balance reply sets countMoney and switches between the pay bar and
 * the not-enough-money layout; a recharge broadcast repeats that query. Submitting runs
 * PayOrderThread, and a successful order reply opens OneShoppingOrderSuccedActivity with the
 * returned bean.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.MyMoneyRechargeActivity;
import com.ralnevio.taishanaijiawang.adapter.OneShoppingOrderPayInfoAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyCartListBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OneShoppingOrderPayActivity extends BaseActivity {

    /**
     * Extras key under which callers put the cart list as a Serializable; initWidget reads it back
     * with the same key.
     */
    public static final String PAY_INFO_KEY = "pay_data";

    //从购物车传过来的数据
    List<OneShopMyCartListBean> mShopMyCartList;
    //账户余额
    private int countMoney = 0;
    //支付的金额
    private int payCountMoney = 0;
    //点击查看显示具体商品信息
    @BindView(id = R.id.expand_info_box, click = false)
    private CheckBox expandInfoBox;
    //购买者属于的期号简单信息
    @BindView(id = R.id.orderpay_buy_info, click = false)
    IListView buyShopInfo;
    private OneShoppingOrderPayInfoAdapter mBuyInfoAdapter;

    //购买件数
    @BindView(id = R.id.orderpay_buy_num, click = false)
    private TextView buyNumberTv;

    //总额
    @BindView(id = R.id.pad_pay_count_value, click = false)
    private TextView countMoneyTv;

    //我的余额各种显示
    @BindView(id = R.id.me_balacne_box, click = false)
    private CheckBox meBalacneBox;
    @BindView(id = R.id.me_balanace_money, click = false)
    private TextView meBalanceTv;

    //支付相关的底部
    @BindView(id = R.id.pad_pay_bottom_layout, click = false)
    private RelativeLayout bottomBarView;
    @BindView(id = R.id.submit_pad_order, click = true)
    private TextView submitPayTv;

    //抬头
    @BindView(id = R.id.pad_title_layout_bar, click = false)
    private RelativeLayout mTitleLay;

    //余额显示区域
    @BindView(id = R.id.me_seven_balance, click = false)
    private RelativeLayout balanceLayout;

    //定义一个广播的接受者
    private UpdateMoneyReceiver updateMoneyReceiver;
    //定义一个本地广播的管理者
    private LocalBroadcastManager localBroadcastManager;

    //如果余额不足所要显示的布局
    @BindView(id = R.id.me_pay_nomoney_show_layout, click = false)
    private RelativeLayout nomoneyShowLayout;
    @BindView(id = R.id.pay_nomoney_bottom_out, click = false)
    private TextView currencyTv;

    @BindView(id = R.id.pay_nomoney_go_recharge, click = true)
    private TextView prepaidMoneyTv;


    /**
     * 发送请求余额是否足够
     */
    final void queryMyBalanceThread() {
        // The login is read fresh on each call, so a balance refresh after a recharge broadcast
        // uses the current user. Without a login id no query is sent and the balance views are
        // left unchanged.
        LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (loginBean != null && !TextUtils.isEmpty(loginBean.id)) {
            OneShoppingRequestHelper.getMyBalance(this, loginBean.id, 0);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        //创建本地的管理者
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //创建PublicTitleBarBuilder调转类
        PublicTitleBarBuilder titleBarBuilder = TitleBarUtils.createPlainTitleBar(OneShoppingOrderPayActivity.this, mTitleLay, getString(R.string.pad_pay_confirm_order_value));
        // The title arrow opens the cart screen and then finishes, like the back key, rather than
        // just closing.
        titleBarBuilder.setOnLeftClickListener(new TitleBackClickListener(this));
        // getExtras is used without a null check, so this screen must be started with a bundle
        // holding PAY_INFO_KEY.
        Bundle bundle = getIntent().getExtras();
        //获取传过来的值
        mShopMyCartList = (List<OneShopMyCartListBean>) bundle.getSerializable(PAY_INFO_KEY);
        //添加点击事件查看商品购买信息
        expandInfoBox.setOnCheckedChangeListener(new ExpandInfoCheckedListener(this));

        // Starting text for the shortfall message; the balance reply may replace it depending on
        // the server flag.
        String noMoneyshowText = String.format(getString(R.string.me_pay_nomoney_pre_paid_show_text), Constant.TypeLable.moneyLabel);
        currencyTv.setText(noMoneyshowText);

        // With a null or empty list nothing is filled in and payCountMoney stays 0, so any balance
        // of 0 or more counts as enough in the balance reply.
        if (mShopMyCartList != null && mShopMyCartList.size() > 0) {
            //显示购买总件数
            buyNumberTv.setText(mShopMyCartList.size() + "件");
            //遍历所有
            for (int i = 0; i < mShopMyCartList.size(); i++) {
                OneShopMyCartListBean cartListBean = mShopMyCartList.get(i);
                // The total is the sum of myCount over the items; for example, counts 2, 5 and 1
                // give 8.
                payCountMoney += cartListBean.myCount;
            }
            //抽象出所有需要购买的物品和需要支付的钱数
            countMoneyTv.setText("合计 : " + payCountMoney + Constant.TypeLable.moneyLabel);
            //添加数据到adapter中
            mBuyInfoAdapter = new OneShoppingOrderPayInfoAdapter(mContext, mShopMyCartList);
            //显示数据
            buyShopInfo.setAdapter(mBuyInfoAdapter);
            // Lists of up to five items start expanded; longer ones stay collapsed until the box
            // is checked.
            if (mShopMyCartList.size() <= 5) {
                expandInfoBox.setChecked(true);
            }
        }
        // Registered with the local manager only, so only broadcasts sent through
        // LocalBroadcastManager with this action reach it.
        updateMoneyReceiver = new UpdateMoneyReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("csl.recharge.money.broadcast");
        localBroadcastManager.registerReceiver(updateMoneyReceiver, intentFilter);
        // First balance query; its reply in the 5395 branch decides which bottom layout is shown.
        queryMyBalanceThread();
    }

    @Override
    public void onBackPressed() {
        // super ends this screen; the helper then unregisters the receiver, opens the cart screen
        // and calls finish.
        super.onBackPressed();
        removeAllDataCloseActivity(1);
    }

    @Override
    protected void onDestroy() {
        // Called with 0 so only cleanup runs; after a back press the fields are already null and
        // the unregister step is skipped.
        removeAllDataCloseActivity(0);
        super.onDestroy();
    }

    /**
     * 移除所有的数据
     */
    private void removeAllDataCloseActivity(int isClose) {
        // Both fields are nulled after the first call, so a second call never unregisters twice.
        if (updateMoneyReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(updateMoneyReceiver);
        }
        updateMoneyReceiver = null;
        localBroadcastManager = null;
        // Only 1 navigates to the cart and finishes; any other value just cleans up.
        if (isClose == 1) {
            showActivity(OneShoppingOrderPayActivity.this, OneShoppingShopCartActivity.class);
            finish();
        }
        System.gc();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.oneshopping_order_pay_layout);
    }

    /**
     * 支付购物车的点击事件
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.submit_pad_order: {
                // Payment uses only the balance, so submit is refused until the balance box is
                // ticked. The task then shows a progress dialog, which the 5396 branch below
                // dismisses.
                if (!meBalacneBox.isChecked()) {
                    ViewInject.toast("请选择要支付的余额!");
                    return;
                }
                //提交购买数据
                new PayOrderThread(this).execute(new Void[0]);
            }
            break;
            case R.id.pay_nomoney_go_recharge: {
                //去充值余额
                Bundle bundle = new Bundle();
                bundle.putInt("wherecomein", 1);
                // The top-up amount is the shortfall, passed as a string; for example, a total of
                // 12 and a balance of 5 give "7".
                bundle.putString("oneshop_recharge_moeny", (payCountMoney - countMoney) + "");
                showActivity(OneShoppingOrderPayActivity.this, MyMoneyRechargeActivity.class, bundle);
            }
            break;
        }
    }

    @Override
    protected void dispatchNetResponse(String responseCode, int requestCode, String errorMsg, Object data) {
        super.dispatchNetResponse(responseCode, requestCode, errorMsg, data);
        switch (requestCode) {
            case 5395:
                if (responseCode.equals("500")) {
                    try {
                        // For this reply the JSON arrives in errorMsg, not data. Its "msg" field
                        // is itself a JSON string holding "money" and "flag", so it is parsed
                        // twice.
                        JSONObject jsonObject = new JSONObject(errorMsg);
                        jsonObject = new JSONObject(jsonObject.getString("msg"));
                        String money = jsonObject.getString("money");
                        int bussflag = jsonObject.getInt("flag");
                        if (!TextUtils.isEmpty(money)) {
                            // The balance is truncated to a whole number (for example "23.8"
                            // becomes 23) and then compared with the whole-number total.
                            countMoney = (int) Double.parseDouble(money);
                            meBalanceTv.setText("(账户余额:" + countMoney + Constant.TypeLable.moneyLabel + ")");
                            // When the balance is short, the pay bar is hidden and the shortfall
                            // layout shown. Flag 0 hides the recharge link and uses the other
                            // message text.
                            if (countMoney < payCountMoney) {
                                nomoneyShowLayout.setVisibility(View.VISIBLE);
                                bottomBarView.setVisibility(View.GONE);
                                String noMoneyshowText;
                                if (bussflag == 0) {
                                    noMoneyshowText = String.format(getString(R.string.me_pay_nomoney_show_text), Constant.TypeLable.moneyLabel);
                                    prepaidMoneyTv.setVisibility(View.GONE);
                                } else {
                                    noMoneyshowText = String.format(getString(R.string.me_pay_nomoney_pre_paid_show_text), Constant.TypeLable.moneyLabel);
                                    prepaidMoneyTv.setVisibility(View.VISIBLE);
                                }
                                currencyTv.setText(noMoneyshowText);
                            } else {
                                nomoneyShowLayout.setVisibility(View.GONE);
                                bottomBarView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty money value hides the pay bar without showing the shortfall
                            // layout, so no payment can be submitted.
                            bottomBarView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A reply that fails to parse is only logged, leaving the layouts as they
                        // were.
                        e.printStackTrace();
                    }
                } else {
                    // Any code other than "500" hides the balance area.
                    balanceLayout.setVisibility(View.GONE);
                }
                break;
            case 5396:
                // Dismisses the progress dialog shown by PayOrderThread, whatever the outcome.
                cancelProgressDialog();
                if (responseCode.equals("500")) {
                    OneShoppingOrderBean succedBean = (OneShoppingOrderBean) data;
                    // A success code with a null bean leaves the user on this screen with no
                    // message.
                    if (succedBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(OneShoppingOrderSuccedActivity.SUCCED_DATA, succedBean);
                        showActivity(OneShoppingOrderPayActivity.this, OneShoppingOrderSuccedActivity.class, bundle);
                        // finish follows the start, so the pay screen is not kept below the
                        // success screen.
                        finish();
                    }
                } else {
                    ViewInject.toast("抱歉,支付失败!");
                }
                break;
        }
    }

    static class TitleBackClickListener implements PublicTitleBarBuilder.OnLeftClickListener {
        final OneShoppingOrderPayActivity activity;

        TitleBackClickListener(OneShoppingOrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLeftClick(View view, Object... params) {
            activity.showActivity(activity, OneShoppingShopCartActivity.class);
            activity.finish();
        }
    }

    static class ExpandInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {
        final OneShoppingOrderPayActivity activity;

        ExpandInfoCheckedListener(OneShoppingOrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                activity.buyShopInfo.setVisibility(View.VISIBLE);
            } else {
                activity.buyShopInfo.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 使用余额提交订单的异步任务
     */
    static class PayOrderThread extends AsyncTask {
        final OneShoppingOrderPayActivity activity;

        PayOrderThread(OneShoppingOrderPayActivity activity) {
            this.activity = activity;
        }

        /**
         * Runs on the worker thread through doInBackground. The helper gets the activity as its
         * reply target, the cart list and the fixed argument "balance". Nothing is sent without a
         * login id.
         */
        protected Void requestPayOrder(Void... params) {
            LoginBean loginBean = (LoginBean) activity.mUserPreference.getObject("APP_USER_KEY");
            if (loginBean != null && !TextUtils.isEmpty(loginBean.id)) {
                OneShoppingRequestHelper.getOneYuaOrder(activity, loginBean.id, activity.mShopMyCartList, "balance");
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the request starts; dispatchNetResponse dismisses it
            // in the 5396 branch.
            activity.showProgressDialog(activity.getString(R.string.oneshop_paying));
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The raw AsyncTask passes Object[]; the cast to Void[] holds because execute is
            // called with new Void[0].
            return requestPayOrder((Void[]) params);
        }
    }

    /**
     * 广播接收者
     */
    static class UpdateMoneyReceiver extends BroadcastReceiver {

        final OneShoppingOrderPayActivity activity;

        UpdateMoneyReceiver(OneShoppingOrderPayActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in initWidget admits only this action, so this check matches
            // every delivered broadcast.
            if (intent.getAction().equals("csl.recharge.money.broadcast")) {
                activity.queryMyBalanceThread();
            }

        }
    }
}
