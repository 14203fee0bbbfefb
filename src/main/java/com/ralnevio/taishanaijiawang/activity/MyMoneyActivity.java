/*
 * Shows the user's money summary (lucky amount, deposit, cost and total balance) and links to the
 * recharge, exchange, red packet and record pages. initWidget builds the title bar, registers a
 * local broadcast receiver, reads the logged-in user and requests the balance count. The reply in
 * dispatchNetResponse fills the views, hides or disables rows and starts a progress animation. The
 * request is sent again when the broadcast arrives or when a child screen returns result code
 * 1010, and every one of these paths goes through getMyBalanceCount. onDestroy drops pending
 * handler messages and unregisters the receiver.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.BalanceCountBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.PriceUtil;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.RoundProgressBar;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

public class MyMoneyActivity extends BaseActivity {
    @BindView(id = R.id.myMoney_myMoneyTv)
    private TextView myMoneyTv;
    @BindView(id = R.id.myMoney_countMoneyTv)
    private TextView countMoneyTv;
    @BindView(id = R.id.myMoney_lookRechargeTv)
    private TextView rechargeRecordLookTv;
    @BindView(id = R.id.myMoney_myRechargeTv)
    private TextView myRechargeTv;
    @BindView(id = R.id.lookRedmoney_myConsumptionTv)
    private TextView redpacketRecordTv;
    @BindView(id = R.id.lookConsumption_myConsumptionTv)
    private TextView consumptionRecordLook;
    @BindView(id = R.id.myMoney_myConsumptionTv)
    private TextView myConsumptionTv;
    @BindView(click = true, id = R.id.myMoney_exchangeRelatLy)
    private RelativeLayout exchangeLayout;
    @BindView(click = true, id = R.id.myMoney_lookRedmoneyRelatLy)
    private RelativeLayout lookRedmoenyLayout;
    @BindView(click = true, id = R.id.myMoney_lookRechargeRecordRelatLy)
    private RelativeLayout lookRechargeLayout;
    @BindView(click = true, id = R.id.myMoney_lookConsumptionRelatLy)
    private RelativeLayout lookConsumptionLayout;
    @BindView(id = R.id.exchange_titleLableTv)
    private TextView exchangeTitleLableTv;

    private PublicTitleBarBuilder builder;
    private BalanceCountBean balanceCountBean;

    private LoginBean mLoginBean;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_money_layout);
    }
    /**
     * Progress value written by the animation thread and read by mHandler on the main thread; it
     * moves in steps of 10 up to 100.
     */
    int max = 0;
    /**
     * Built in initWidget with this activity as context (it has no context yet at field init); the
     * same instance is used to register and unregister the receiver.
     */
    private LocalBroadcastManager localBroadcastManager;
    @Override
    public void initWidget() {
        super.initWidget();

        // The right button opens the recharge screen; a reply with flag 1 hides it.
        builder = TitleBarUtils.createResourceTwoLineTitleBar(this);
        builder.setRightVisible(true);
        builder.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
            @Override
            public void onRightClick(View v, Object... contexts) {
                showActivity(MyMoneyActivity.this, MyMoneyRechargeActivity.class);
            }
        });

        // This action string must match the one checked in UpdateMoneyReceiver.onReceive, or
        // broadcasts will not trigger a reload.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("csl.recharge.money.broadcast");
        updateMoneyReceiver = new UpdateMoneyReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(updateMoneyReceiver, intentFilter);


        // The user is read only once here. If it is null, the balance request and both record rows
        // do nothing for the life of the screen.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        getMyBalanceCount();

    }

    @BindView(id = R.id.myMoney_roundProgressBar)
    RoundProgressBar roundProgressBar;


    /**
     * Sends no request when there is no logged-in user or the id is empty.
     */
    final void getMyBalanceCount(){
        if (mLoginBean!=null&& !TextUtils.isEmpty(mLoginBean.id)){
            MineRemoteRequestHelper.getMyBalanceCountThread(this,mLoginBean.id);
        }
    }

    /**
     * Sets the bar to 10, then a background thread adds 10 to max every 100 ms and posts an empty
     * message after each step. That gives 10 steps, about one second, ending at 100. Each balance
     * reply calls this and resets max to 0.
     */
    private void setRoundProgress()
    {
        max = 0;
        roundProgressBar.setProgress(10);

        new Thread(new Runnable() {
            @Override
            public void run() {
                while(max < 100)
                {
                    max += 10;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Built in a field initializer while the activity is constructed on the main thread, so it
     * posts to the main looper. dispatchMessage is overridden, so every message, whatever its
     * what, sets the bar to the current max.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            roundProgressBar.setProgress(max);
        }
    };

    @Override
    protected void dispatchNetResponse(final String code, int what, String message, Object data) {
        // The base class sees the reply before the views are updated.
        super.dispatchNetResponse(code, what, message, data);
        switch (what) {
            case 4868:
                // Only a "500" code with non-null data changes the views; any other reply leaves
                // the screen as it was.
                if (code.equals("500")) {
                    balanceCountBean = (BalanceCountBean) data;
                    if (balanceCountBean!=null){
                        myMoneyTv.setText(balanceCountBean.lucky_amount+"");

                        setRoundProgress();
                        // Flag 1 hides the recharge button set visible in initWidget.
                        if (balanceCountBean.flag==1){
                            builder.setRightVisible(false);
                        }
                        // A zero amount hides the record label and disables its row, so a tap on
                        // that row no longer reaches widgetClick.
                        if (balanceCountBean.lucky_amount==0){
                            redpacketRecordTv.setVisibility(View.GONE);
                            lookRedmoenyLayout.setEnabled(false);
                        }else {
                            redpacketRecordTv.setVisibility(View.VISIBLE);
                            lookRedmoenyLayout.setEnabled(true);
                        }
                        if (balanceCountBean.cost_amount==0){
                            consumptionRecordLook.setVisibility(View.GONE);
                            lookConsumptionLayout.setEnabled(false);
                        }else {
                            consumptionRecordLook.setVisibility(View.VISIBLE);
                            lookConsumptionLayout.setEnabled(true);
                        }

                        // An exchange rate of zero hides the whole exchange row; otherwise the tip
                        // text is built from the two names in Constant.TypeLable.
                        if (balanceCountBean.exchange_rate==0){
                            exchangeLayout.setVisibility(View.GONE);
                        }else {
                            exchangeTitleLableTv.setText("小提示:"+Constant.TypeLable.jifenName+"可以与"+Constant.TypeLable.moneyName+"兑换啦!");
                            exchangeLayout.setVisibility(View.VISIBLE);
                        }
                        myRechargeTv.setText(balanceCountBean.deposit_amount+"");
                        myConsumptionTv.setText(balanceCountBean.cost_amount+"");

                        // The balance is turned into a string and then formatted to two decimals
                        // by PriceUtil.
                        String countMoney = balanceCountBean.balance+"";
                        countMoneyTv.setText(PriceUtil.formatTwoDecimals(countMoney));

                    }

                }
                break;
            default:
                break;
        }
    }

    private UpdateMoneyReceiver updateMoneyReceiver;

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        Bundle bundle;
        switch (v.getId()) {
            case R.id.myMoney_exchangeRelatLy:
                // The exchange screen opens only after a summary has arrived. It receives the bean
                // as a Serializable under "money_data", with request code 1010.
                if (balanceCountBean!=null){
                    Intent intent = new Intent(this, MyMoneyExchangeActivity.class);
                    Bundle budle = new Bundle();
                    budle.putSerializable("money_data",balanceCountBean);
                    intent.putExtras(budle);
                    startActivityForResult(intent,1010);
                }
                break;
            case R.id.myMoney_lookRechargeRecordRelatLy:
                if (mLoginBean!=null&& !TextUtils.isEmpty(mLoginBean.id)){
                    bundle = new Bundle();
                    // Record pages open in a WebViewActivity, and the URL is the configured base
                    // plus the user id.
                    bundle.putString("uri_key", AppConfig.RECHARGE_RECORD_URL+mLoginBean.id);
                    bundle.putString("name",getString(R.string.title_recharge_record));

                    showActivity(this, WebViewActivity.class,bundle);
                }
                break;
            case R.id.myMoney_lookConsumptionRelatLy:
                if (mLoginBean!=null&& !TextUtils.isEmpty(mLoginBean.id)){
                    bundle = new Bundle();
                    bundle.putString("uri_key",AppConfig.CONSUMPTION_RECORD_URL+mLoginBean.id);
                    bundle.putString("name",getString(R.string.title_consumption_record));
                    showActivity(this, WebViewActivity.class,bundle);
                }
                break;
            case R.id.myMoney_lookRedmoneyRelatLy:
                showActivity(this, MyRedPacketActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, so a child that returns 1010 triggers a reload whatever
        // request code started it.
        switch (resultCode){
            case 1010:
                getMyBalanceCount();
                break;
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued progress messages so the bar is not updated after destroy; the animation
        // thread itself runs until max reaches 100.
        mHandler.removeCallbacksAndMessages(null);
        localBroadcastManager.unregisterReceiver(updateMoneyReceiver);
    }

    /**
     * 余额变动后重新加载余额统计
     */
    class UpdateMoneyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the recharge action registered in initWidget triggers a reload of the balance
            // count.
            if (intent.getAction().equals("csl.recharge.money.broadcast")) {
                getMyBalanceCount();
            }
        }
    }
}
