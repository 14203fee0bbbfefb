/*
 * Collects card details, turns them into a Stripe token and returns that token to the screen that
 * launched it. A caller starts it through launcherForResult with a StripePayParam, which initData
 * reads back and initWidget uses to show the amount. submit checks the typed fields, builds a Card
 * and hands it to saveCreditCard, which requests a token with the param's app key. On success the
 * token and the same param go back through setResult with RESULT_OK; on failure the screen stays
 * open with a toast.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.stripe.StripePayParam;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class StripePayActivity extends BaseActivity {

    @BindView(R.id.rl_top_title)
    RelativeLayout topTitleLayout;
    @BindView(R.id.et_card_number)
    EditText mCardNumET;
    @BindView(R.id.et_month)
    EditText mMonthET;
    @BindView(R.id.et_year)
    EditText mYearET;
    @BindView(R.id.et_cvc)
    EditText mCVCET;
    @BindView(R.id.tv_money)
    TextView moneyTv;
    @BindView(R.id.btn_submit)
    TextView submit;
    StripePayParam mStripePayParam;
    private LoginBean loginBean;
    public static final String RESULT_DATA_TOKEN = "RESULT_DATA_TOKEN";
    public static final String RESULT_DATA_PARAM = "RESULT_DATA_PARAM";
    private Unbinder binder;


    public static void launcherForResult(Activity activity, StripePayParam stripePayParam, int requestCode) {
        Intent intent = new Intent(activity, StripePayActivity.class);
        // This extra key must match the one initData reads; the result reaches the caller's
        // onActivityResult under requestCode.
        intent.putExtra("StripePayParam", stripePayParam);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        super.initData();
        mStripePayParam = (StripePayParam) getIntent().getSerializableExtra("StripePayParam");
        loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.initTopTitleBar(mActivity, topTitleLayout);
        // Relies on initData having stored the param first; the amount is shown with a dollar sign
        // in front.
        moneyTv.setText("$" + mStripePayParam.getMonkey());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in setRootView, which nulls the view fields and removes the
        // submit click listener.
        binder.unbind();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        String cardNum = mCardNumET.getText().toString().trim();
        String mon = mMonthET.getText().toString().trim();
        String year = mYearET.getText().toString().trim();
        String cvc = mCVCET.getText().toString().trim();

        // Checks run card number, expiry, then CVC on trimmed text, and the first failure toasts
        // and stops.
        if (StringUtils.isNullOrEmpty(cardNum)) {
            ViewInject.toast("请输入卡号");
            return;
        }

        if (StringUtils.isNullOrEmpty(mon) || StringUtils.isNullOrEmpty(year)) {
            ViewInject.toast("请输入有效日期");
            return;
        } else {
            // Both expiry parts are parsed, but only the month is range-checked: 1 to 12 passes,
            // so "0" or "13" is rejected, while any year is accepted here.
            Integer yearInt = Integer.parseInt(year);
            Integer monInt = Integer.parseInt(mon);
            if (monInt < 1 || monInt > 12) {
                ViewInject.toast("请输入正确的有效日期");
                return;
            }
        }

        if (StringUtils.isNullOrEmpty(cvc)) {
            ViewInject.toast("请输入CVC");
            return;
        }

        // Month and year are parsed again for the Card, which saveCreditCard then checks as a
        // whole.
        Card card = new Card(cardNum, Integer.parseInt(mon), Integer.parseInt(year), cvc);
        saveCreditCard(card);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    final void handleError(String error) {
        // Every failure shows this same toast; the passed text is not displayed.
        ViewInject.toast("支付失败");
    }

    private void handleSuccess() {
        ViewInject.toast("支付成功");
    }

    public void saveCreditCard(Card card) {
        // The dialog and token request happen only when card.a() is true; otherwise b, c and f are
        // tried in that order and the first false one picks the text passed to handleError.
        if (card.a()) {
            showProgressDialog("正在支付中,请稍等...");
            Stripe stripe = new Stripe();
            stripe.createToken(card, mStripePayParam.getAppKey(), new TokenCallback() {
                // Closes the dialog, packs the token's a() string and the unchanged param under
                // the two RESULT_DATA keys, and finishes with RESULT_OK.
                public void onSuccess(Token token) {
                    cancelProgressDialog();
                    ViewInject.toast("支付完成");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(RESULT_DATA_TOKEN, token.a());
                    bundle.putSerializable(RESULT_DATA_PARAM, mStripePayParam);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }


                public void onError(Exception error) {
                    // The dialog closes before the toast, leaving the screen open so the card can
                    // be entered again.
                    cancelProgressDialog();
                    handleError(error.getLocalizedMessage());
                }
            });
        } else if (!card.b()) {
            handleError("The card number that you entered is invalid");
        } else if (!card.c()) {
            handleError("The expiration date that you entered is invalid");
        } else if (!card.f()) {
            handleError("The CVC code that you entered is invalid");
        } else {
            handleError("The card details that you entered are invalid");
        }

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_stripe_pay);
        // Views are bound right after the layout is set, and the returned Unbinder is kept for
        // onDestroy.
        binder = ButterKnife.bind(this);
    }
}
