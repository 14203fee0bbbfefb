/*
 * Lets a logged-in user replace the stored mobile number after verifying it with a code. Tapping
 * the code label shows a choice of SMS or voice delivery; either choice validates the number and
 * asks the server for a code. A successful send hides the choice and starts a 60-second TimeCount
 * that keeps the label unclickable and shows the seconds left. Submitting the number and code
 * sends a reset request; replies arrive in dispatchNetResponse by request code, and a "500" for
 * 1288 updates the saved LoginBean in preferences and in the application before the screen closes.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.UserRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * 修改手机号的Activity
 */

public class ChangePhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Header image sized in initView to a 640:291 ratio of the screen width.
     */
    @BindView(id = R.id.change_phone_image)
    private ImageView mHeadIv;

    /**
     * 手机号码
     */
    @BindView(id = R.id.change_phone_enter)
    private EditText mPhoneEt;
    /**
     * 验证码
     */
    @BindView(id = R.id.change_phone_code_et)
    private EditText mCodeEt;
    /**
     * 获取验证码
     */
    @BindView(id = R.id.change_phone_code_tv, click = true)
    TextView mCodeTv;
    /**
     * 保存
     */
    @BindView(id = R.id.change_phone_btn, click = true)
    private TextView commitBtn;
    /**
     * 验证方式布局
     */
    @BindView(id = R.id.change_phone_code_ly)
    private LinearLayout mVerificationCodeLy;
    /**
     * 短信获取
     */
    @BindView(id = R.id.change_phone_code_ly1, click = true)
    private LinearLayout mVerificationCodeMMS;
    @BindView(id = R.id.change_phone_code_ly2, click = true)
    private LinearLayout mVerificationCodeVoice;


    /**
     * Kept from initTitleBar; this class does not read it again.
     */
    private PublicTitleBarBuilder mTitleBar;
    /**
     * One timer made in initView and started again on each successful code send.
     */
    private TimeCount mTime;

    private LoginBean mLoginBean;

    /**
     * Starts this screen without extras; data comes from stored preferences instead.
     */
    public static final void launcher(Context context) {
        Intent intent = new Intent(context, ChangePhoneNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.layout_change_phone_number);
    }

    @Override
    public void initData() {
        super.initData();
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        mTitleBar = TitleBarUtils.createChangePhoneTitleBar(mActivity);
    }

    private void initView() {
        int mWidth = DensityUtils.getScreenWidth(mContext);
        // Example: a 1080 px wide screen gives 1080 * 291 / 640 = 491 px, with integer division.
        int mHeight = mWidth * 291 / 640;
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(mWidth,
                mHeight);
        mHeadIv.setLayoutParams(para);

        // 60000 ms total with a 1000 ms tick, so onTick runs about once a second for one minute.
        mTime = new TimeCount(this, 60000, 1000);
    }

    /**
     * 绑定手机号
     */
    private void sendPhoneSetRequest(String PAHone, String code) {
        // With no stored user the submit does nothing and shows no message.
        if (mLoginBean != null)
            UserRemoteRequestHelper.resetPhoneNumber(this, mLoginBean.id, PAHone, code);
    }

    /**
     * 获取验证码
     */
    private void sendCode(String PAHone) {
        // Both delivery ways pass 3 as the code type; the server-side meaning of the value is not
        // defined here.
        UserRemoteRequestHelper.getValidateCode(this, PAHone, 3);
    }

    private void sendCodeByVoice(String PAHone) {
        UserRemoteRequestHelper.getValidateCodeByVoice(this, PAHone, 3);
    }

    /**
     * 验证短信验证码
     */
    private void vaildateCode(String PAHone, String code) {
        // Replies to this come back as request code 1285.
        UserRemoteRequestHelper.vaildateCode(this, PAHone, code);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Unlike the password screen there is no network check before these requests.
        switch (v.getId()) {
            case R.id.change_phone_btn:
                String paPhone = mPhoneEt.getText().toString().trim();
                String code = mCodeEt.getText().toString().trim();
                // The number is checked for emptiness, then format, before the code; only the
                // first failure is reported.
                if (StringUtils.isEmpty(paPhone)) {
                    ViewInject.toast(getString(R.string.str_no_phone));

                } else if (!PhoneUtils.isValidMobile(paPhone)) {
                    ViewInject.toast(getString(R.string.str_phone_invalid));

                } else if (StringUtils.isEmpty(code)) {
                    ViewInject.toast(getString(R.string.str_please_input_code));

                } else {
                    sendPhoneSetRequest(paPhone, code);
                }
                break;
            case R.id.change_phone_code_tv:
                // Only shows the delivery options; no request is sent until the user picks one.
                mVerificationCodeLy.setVisibility(View.VISIBLE);
                break;
            case R.id.change_phone_code_ly1:
                // Both delivery branches run the same phone checks as submit, except the code
                // check.
                paPhone = mPhoneEt.getText().toString().trim();
                if (StringUtils.isEmpty(paPhone)) {
                    ViewInject.toast(getString(R.string.str_no_phone));

                } else if (!PhoneUtils.isValidMobile(paPhone)) {
                    ViewInject.toast(getString(R.string.str_phone_invalid));

                } else {
                    sendCode(paPhone);
                }
                break;
            case R.id.change_phone_code_ly2:
                paPhone = mPhoneEt.getText().toString().trim();
                if (StringUtils.isEmpty(paPhone)) {
                    ViewInject.toast(getString(R.string.str_no_phone));

                } else if (!PhoneUtils.isValidMobile(paPhone)) {
                    ViewInject.toast(getString(R.string.str_phone_invalid));

                } else {
                    sendCodeByVoice(paPhone);
                }
                break;
        }
    }

    @Override
    protected void dispatchNetResponse(String responseCode, int nRequestCode, String strMsg, Object obj) {
        // Called for every reply even though no dialog is shown in this class.
        cancelProgressDialog();
        switch (nRequestCode) {
            // 1287 and 1283 share handling, so SMS and voice replies give the same messages.
            case 1287:
            case 1283:// 获取验证码返回
                if (responseCode.equals("500")) {
                    mVerificationCodeLy.setVisibility(View.GONE);
                    // Starting the timer again resets the countdown to 60 seconds.
                    mTime.start();
                    ViewInject.toast("发送成功!");
                } else if (responseCode.equals("501")) {
                    ViewInject.toast(getString(R.string.str_message_register_phonenum));
                } else if (responseCode.equals("502")) {
                    ViewInject.toast(getString(R.string.str_message_sms_error));
                } else if (responseCode.equals("503")) {
                    ViewInject.toast(getString(R.string.str_message_wrong_account));
                } else if (responseCode.equals("504")) {
                    ViewInject.toast(getString(R.string.str_message_sms_send_more_than_five));
                } else if (responseCode.equals("505")) {
                    ViewInject.toast(getString(R.string.str_no_user));
                } else if (responseCode.equals("506")) {
                    ViewInject.toast(getString(R.string.str_send_message_error));
                } else if (responseCode.equals("507")) {
                    ViewInject.toast(getString(R.string.str_sms_type_invalid));
                }
                break;
            case 1288:
                if (responseCode.equals("500")) {
                    // The number is read from the field at reply time, so editing it during the
                    // request saves the edited value.
                    String paPhone = mPhoneEt.getText().toString().trim();
                    mLoginBean.mobile = paPhone;
                    // Saved both to preferences and to the application object so later reads from
                    // either see the new number.
                    mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                    mAppcation.setLoginBean(mLoginBean);
                    ViewInject.toast("重置成功");
                    finish();
                } else {
                    // The error text comes from the reply object when there is one, otherwise a
                    // fixed message.
                    if (obj != null) {
                        ViewInject.toast(obj.toString());
                    } else {
                        ViewInject.toast("重置失败");
                    }
                }
                break;

            // A successful check carries the number to ForgetPassChangeActivity through
            // skipActivity.
            case 1285:// 验证短信验证码返回
                if (responseCode.equals("500")) {
                    mVerificationCodeLy.setVisibility(View.GONE);
                    String paPhone = mPhoneEt.getText().toString().trim();
                    Intent intent = new Intent(mActivity, ForgetPassChangeActivity.class);
                    intent.putExtra("INTENT_USER_PHONE_KEY", paPhone);
                    skipActivity(mActivity, intent);
                } else if (responseCode.equals("501")) {
                    ViewInject.toast(getString(R.string.str_verify_code_error));
                } else if (responseCode.equals("502") || responseCode.equals("504")) {
                    ViewInject.toast(getString(R.string.str_use_lastest_code));
                } else if (responseCode.equals("503")) {
                    ViewInject.toast(getString(R.string.str_message_wrong_account));
                } else if (responseCode.equals("505")) {
                    ViewInject.toast(getString(R.string.str_unkown_error));
                }
                break;
        }
    }

    /********
     * 定义一个倒计时的类
     ***********/
    static class TimeCount extends CountDownTimer {
        /**
         * Holds the activity to update its label from the timer callbacks.
         */
        final ChangePhoneNumberActivity activity;

        public TimeCount(ChangePhoneNumberActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            this.activity = activity;
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Lets the user ask for a code again once the countdown ends.
            activity.mCodeTv.setClickable(true);
            activity.mCodeTv.setText(activity.getString(R.string.str_verification_code_get_again));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            activity.mCodeTv.setClickable(false);
            // Shows whole seconds left; for example, 59400 ms left shows 59 because the long
            // division truncates.
            String str = ResourceFormat.getString2(activity.mContext, R.string.str_verification_code_timer, millisUntilFinished / 1000);
            activity.mCodeTv.setText(str);
        }
    }
}
