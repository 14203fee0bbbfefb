/*
 * Lets the user swap the app's two balances, points and gold, in either direction, and shows both
 * balances and the exchange rate from a BalanceCountBean passed in the starting Intent. initWidget
 * fills the screen and tracks the chosen direction in changeType. widgetClick checks the typed
 * amount and turns it into a gold count, which exchangeThread sends. dispatchNetResponse copies
 * the returned balances into the shared bean, redraws the labels and shows a short popup. If any
 * exchange reply arrived, leaving through the title bar or the back key sets result 1010 for the
 * caller.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.BalanceCountBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.MoneyAndJfenBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * 我的金币兑换界面(目前是与积分的兑换)
 */
public class MyMoneyExchangeActivity extends BaseActivity {
    @BindView(id =  R.id.exchange_type_rg)
    private RadioGroup exchangeTypeRg;
    @BindView(id =  R.id.jfen_to_money_rb)
    private RadioButton jfenToMoneyRb;
    @BindView(id =  R.id.money_to_jfen_rb)
    private RadioButton moneyToJfenRb;

    @BindView(id =  R.id.jfen_has_tv)
    private TextView jfenHasTv;
    @BindView(id =  R.id.money_has_tv)
    private TextView moneyHasTv;

    @BindView(id =  R.id.exchange_result_tv)
    private TextView exchangeResultTv;

    @BindView(id =  R.id.input_exchange_et)
    EditText inputExchangeEt;

    @BindView(click = true, id =  R.id.exchange_submit_tv)
    private TextView exchangeSubmitTv;

    PopupWindow noticePopupWindow;
    //0积分换金币，1金币换积分
    int changeType = 0;
    /**
     * Becomes true once any exchange reply is handled, success or failure, and is never reset; it
     * decides whether closing returns result 1010.
     */
    boolean isExchange = false;
    /**
     * Currency labels used in every hint, toast, button text and message built on this screen.
     */
    String jfen = Constant.TypeLable.jifenName;
    String gold = Constant.TypeLable.moneyName;
    /** 我的积分、金币数据 */
    public static final String MY_MONEY_DATA = "money_data";
    /**
     * Holds points, balance and exchange_rate; read from the Intent extra in initWidget and
     * updated in place after a successful exchange.
     */
    private BalanceCountBean balanceCountBean;
    private LoginBean mLoginBean;
    /**
     * Gold amount of the pending exchange: points divided by the rate for points-to-gold, or the
     * typed gold for gold-to-points; it is the number sent to the server and is reset to 0 after
     * success.
     */
    private int exchangeMoneyNumber = 0;

    @Override
    protected void dispatchNetResponse(String responseType, int requestMethod, String code, Object returnObj) {
        super.dispatchNetResponse(responseType, requestMethod, code, returnObj);
        // Only request code 20482 is handled here, the exchange call made by exchangeThread; other
        // codes are left to the base class call above.
        switch (requestMethod) {
            case 20482://兑换
                cancelProgressDialog();
                isExchange = true;
                // A responseType of "500" is the success case; anything else only shows a failure
                // toast, leaving balances and input as they were.
                if(responseType.equals("500")) {
                    MoneyAndJfenBean moneyAndJfenBean = (MoneyAndJfenBean) returnObj;
                    // Both branches copy the same fields and differ only in the message:
                    // points-to-gold reports the gold count, gold-to-points reports gold times
                    // rate, e.g. 3 gold at rate 100 shows "300", with trailing zeros trimmed.
                    if (changeType == 0) {
                        balanceCountBean.balance = moneyAndJfenBean.balance;
                        balanceCountBean.points = moneyAndJfenBean.points;
                        showSuccessPopWindow(exchangeMoneyNumber + "");
                    } else {
                        balanceCountBean.points = moneyAndJfenBean.points;
                        balanceCountBean.balance = moneyAndJfenBean.balance;
                        showSuccessPopWindow(MathExtendUtil.trimTrailingZeros(MathExtendUtil.multiplyIntByString(exchangeMoneyNumber, balanceCountBean.exchange_rate + "") + ""));
                    }
                    // The pending amount and input are cleared before the labels are redrawn with
                    // the new balances.
                    exchangeMoneyNumber = 0;
                    inputExchangeEt.setText(" ");
                    setMoneyJfenInfo();
                } else {
                    ViewInject.toast("兑换失败,请稍后再试!");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 兑换请求
     */
    private void exchangeThread(int number) {
        // The login is loaded lazily from user preferences under "APP_USER_KEY" and cached; if
        // none is stored, no progress dialog is shown and no request is sent.
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }

        if (mLoginBean != null) {
            showProgressDialog("正在努力为您兑换中...");
            // The reply arrives in dispatchNetResponse, which cancels the progress dialog opened
            // here.
            MineRemoteRequestHelper.exchange(this, mLoginBean.id, changeType, number);
        }
    }

    /**
     * 显示我的积分、金币的信息
     */
    private void setMoneyJfenInfo() {
        // Points get a unit suffix and the balance has trailing zeros trimmed, each value coloured
        // through HTML built by Util.
        jfenHasTv.setText(Html.fromHtml(Util.concatWithMiddleColor("当前" +  jfen + ": ", "" + balanceCountBean.points, "分", getResources().getColor(R.color.font_intgral))));
        moneyHasTv.setText(Html.fromHtml(Util.concatWithSuffixColor("当前" + gold + ": ", MathExtendUtil.trimTrailingZeros(balanceCountBean.balance + ""), getResources().getColor(R.color.common_orange_color))));
    }


    /**
     * 弹出兑换成功提示，1秒后自动关闭
     */
    private void showSuccessPopWindow(String number) {
        View upListPopView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_success_change, null);
        noticePopupWindow = new PopupWindow(upListPopView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);//后两个参数是width和height，单位是PX
        noticePopupWindow.setFocusable(true);
        noticePopupWindow.setOutsideTouchable(true);
        noticePopupWindow.update();
        noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置弹窗内容的宽高
        LinearLayout pickAvatarLayout = (LinearLayout) upListPopView.findViewById(R.id.pop_success_change_llyt);

        // The content box is 4/5 of the screen width, with a height 4/5 of that width, e.g. a
        // 1080px screen gives 864 by 691.
        int width = (int) (DensityUtils.getDisplayMetrics(mContext).widthPixels * 4 / 5.0f);
        pickAvatarLayout.getLayoutParams().width = width;
        pickAvatarLayout.getLayoutParams().height = (int) (width * 4 / 5.0f);

        TextView successTv = (TextView)upListPopView.findViewById(R.id.success_change_tv);
        // changeType still holds the direction of the finished exchange, so 0 names the gold
        // received and 1 names the points received.
        if (changeType == 0) {
            successTv.setText("您已兑换" + number + gold);
        } else {
            successTv.setText("您已兑换" + number + jfen);
        }

        noticePopupWindow.showAtLocation(pickAvatarLayout, Gravity.CENTER, 0, 0);
        // The dismiss is posted 1000 ms after showing; the field it checks is replaced each time a
        // new popup is shown.
        Handler handler=new Handler();
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                if(noticePopupWindow != null)
                    noticePopupWindow.dismiss();
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_money_exchange);
    }

    @Override
    public void initWidget() {
        // The left title button closes the screen and the right one opens the exchange record
        // list.
        PublicTitleBarBuilder builder = TitleBarUtils.createResourceDualTitleBar(this);
        builder.setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {
            @Override
            public void onLeftClick(View leftView, Object... args) {
                if (isExchange) {
                    setResult(1010);
                }
                finish();
            }
        });

        builder.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
            @Override
            public void onRightClick(View rightView, Object... args) {
                showActivity(MyMoneyExchangeActivity.this, MyMoneyExchangeResultActivity.class);
            }
        });
        Intent dataIntent = getIntent();
        // The bean is read from the MY_MONEY_DATA extra; when it is absent, the balance labels and
        // rate text below are skipped.
        balanceCountBean = (BalanceCountBean)dataIntent.getSerializableExtra(MY_MONEY_DATA);

        jfenToMoneyRb.setText(jfen + "兑换" + gold);
        moneyToJfenRb.setText(gold + "兑换" + jfen);
        inputExchangeEt.setHint("请输入要兑换的" + jfen);
        // Points-to-gold is checked before the listener is attached, so it matches changeType's
        // starting 0 without firing the listener.
        jfenToMoneyRb.setChecked(true);
        exchangeTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching direction only updates changeType and the hint; the typed text is
                // kept.
                switch (checkedId) {
                    case R.id.jfen_to_money_rb:
                        changeType = 0;
                        inputExchangeEt.setHint("请输入要兑换的" + jfen);
                        break;
                    case R.id.money_to_jfen_rb:
                        changeType = 1;
                        inputExchangeEt.setHint("请输入要兑换的" + gold);
                        break;
                    default:
                        break;
                }
            }
        });

        if(balanceCountBean != null) {
            setMoneyJfenInfo();
            StringBuilder builderStr = new StringBuilder();
            // The rate text states both directions, e.g. rate 100 reads as 100 points for 1 gold
            // and 1 gold for 100 points.
            builderStr.append(balanceCountBean.exchange_rate).append(jfen + "可兑换1")
                    .append(gold).append("; ")
                    .append("1" + gold + "也可以兑换")
                    .append(balanceCountBean.exchange_rate)
                    .append(jfen);
            exchangeResultTv.setText(builderStr.toString());
        }
    }

    @Override
    public void widgetClick(View v) {
        String number = "";
        int numberInt = 0;
        switch (v.getId()) {
            case R.id.exchange_submit_tv://兑换
                // 0积分换金币，1金币换积分
                number = inputExchangeEt.getText().toString().trim();
                // Empty or whitespace-only input gets a prompt naming the currency that the
                // current direction spends.
                if (TextUtils.isEmpty(number)) {
                    if (changeType == 0) {
                        ViewInject.toast("请输入要兑换的" + jfen);
                    } else {
                        ViewInject.toast("请输入要兑换的" + gold);
                    }
                } else {
                    boolean isVerification = false;
                    // Parsing first rejects non-numeric text and text outside the int range; the
                    // break leaves the switch without sending anything.
                    try {
                        Integer.valueOf(number);
                    } catch (NumberFormatException e) {
                        ViewInject.toast("请输入有效的" + (changeType == 0 ? jfen : gold) + "数量");
                        break;
                    }
                    if (changeType == 0) {//积分换金币
                        // Points must be an exact multiple of the rate: with rate 100, 250 leaves
                        // 50 and is refused, while 300 leaves 0 and sends 3 gold.
                        exchangeMoneyNumber = Integer.valueOf(number) % balanceCountBean.exchange_rate;
                        if (exchangeMoneyNumber > 0) {
                            ViewInject.toast("请按兑换规则重新输入要兑换的" + jfen + "," + jfen + "兑换为整数倍进行兑换!");
                        } else {
                            isVerification = true;
                            exchangeMoneyNumber = Integer.valueOf(number) / balanceCountBean.exchange_rate;
                        }
                    } else {
                        numberInt = Integer.valueOf(number);
                        exchangeMoneyNumber = Integer.valueOf(number);
                        // Gold-to-points is refused when the typed gold is more than the current
                        // balance; otherwise the typed amount is sent unchanged.
                        if (numberInt > balanceCountBean.balance) {
                            ViewInject.toast("超出兑换范围,您没有那么多" + gold);
                        } else {
                            isVerification = true;
                        }
                    }

                    if (isVerification) {
                        exchangeThread(exchangeMoneyNumber);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key applies the same 1010 result rule as the title bar's left button.
        if (isExchange) {
            setResult(1010);
        }
        super.onBackPressed();
    }
}
