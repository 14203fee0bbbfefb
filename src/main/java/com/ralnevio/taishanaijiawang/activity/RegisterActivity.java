/*
 * Drives phone-number registration from form input to a logged-in result handed back to the
 * caller. A tap on the code button reveals the SMS/voice choice row, and either choice requests a
 * code through UserRemoteRequestHelper. The submit button checks the inputs and calls register.
 * Server replies come back asynchronously through dispatchNetResponse, which reports code
 * requests, or stores the LoginBean, starts the IM service, sends the login-state broadcast and
 * finishes with RESULT_OK. TimeCount keeps the code button unclickable for 60 seconds after a
 * successful code request.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.im.IMManager;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.OActivityStack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginAndRegisterAdEntity;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.UserRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

	/**
	 * Click opens the service agreement; initView underlines its text.
	 */
	@BindView(click = true, id = R.id.introduction)
	private TextView mServeInfoTv;
	/**
	 * Holds the SMS and voice choices. It is shown by tapping the code button and hidden again
	 * when a code request succeeds.
	 */
	@BindView(id = R.id.ll_verification_code_ly)
	private LinearLayout mVerificationCodeLy;

	@BindView(id = R.id.register_input_number)
	private EditText mRegisterInputNumber;

	@BindView(id = R.id.regits_input_yz)
	private EditText mRegitsInputYz;

	@BindView(id = R.id.regits_input_pass)
	private EditText mRegitsInputPass;

	@BindView(id = R.id.regits_input_again_pass)
	private EditText mRegitsInputAgainPass;

	@BindView(id = R.id.ly_code)
	private RelativeLayout mCodeLy;

	@BindView(id = R.id.ly_rcode)
	private RelativeLayout mRCodeLy;

	@BindView(id = R.id.rg_service_checkBox)
	private CheckBox mServiceCheckBox;

	@BindView(click = true, id = R.id.regit_submit_yes)
	private Button mSubmitYesBtn;

	@BindView(id = R.id.regits_input_rcode)
	private EditText mRegitsRcode;

	@BindView(id = R.id.regist_headshow_bg)
	private ImageView mHeadShowBg;

	/**
	 * Input snapshots taken when buttons are clicked; mPhonenumber and mPass are read again in
	 * dispatchNetResponse to store the credentials, so they must hold the values that were
	 * submitted.
	 */
	private String mPhonenumber;
	private String mCode;
	private String mPass;
	private String mAgain;
	private String mRCode;

	/**
	 * Created in initView and started only after a successful code request.
	 */
	private TimeCount mTime;

	/**
	 * The SMS and voice rows send the actual code requests; each reads and trims the phone field
	 * itself.
	 */
	@BindView(click=true, id = R.id.ll_verification_code_mms)
	private LinearLayout mVerificationCodeMMS;

	@BindView(click=true, id = R.id.ll_verification_code_voice)
	private LinearLayout mVerificationCodeVoice;

	// 获取短信验证码按钮
	@BindView(click=true, id = R.id.verification_code)
	Button mVerificationCodeBtn;

	/**
	 * 界面跳转
	 */
	public static void launcherForResult(Activity activity, int requestCode) {
		// The caller gets RESULT_OK with the LoginBean under "logindata" once registration
		// succeeds.
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 获取短信验证码
	 *
	 * @param str
	 */
	private void getCodeThread(String str) {
		// No return value; the outcome arrives later in dispatchNetResponse.
		UserRemoteRequestHelper.getValidateCode(this, str, 1);
	}
	private void getVoiceCodeThread(String str) {
		UserRemoteRequestHelper.getValidateCodeByVoice(this, str,1);
	}

	/**
	 * The reply is a LoginBean on success and is handled in the 1284 branch of
	 * dispatchNetResponse.
	 */
	private void registInfoThread(String phoneNum, String pass, String code, String rcode) {
		UserRemoteRequestHelper.register(this, phoneNum, pass, code, rcode);
	}

	/**
	 * 返回值处理
	 */
	@Override
	protected void dispatchNetResponse(String responseCode, int runCode,
			String urlStr, final Object instanceObj) {
		// Dismissed before the switch so every reply, including an unknown run code, closes the
		// progress dialog.
		cancelProgressDialog();
		switch (runCode) {
		// Both code-request run codes share one handling. A response code of "500" counts as
		// success; otherwise instanceObj's text is shown, or a generic error if it is null.
		case 1283:
		    case 1287:
			if (responseCode.equals("500")) {
				// 成功
				mVerificationCodeLy.setVisibility(View.GONE);
				// Starting the timer makes the code button unclickable and shows the countdown
				// until onFinish restores it.
				mTime.start();
				ViewInject
						.toast(getString(R.string.showgetvalidatesuccesstoast));
			} else if (instanceObj != null) {
				ViewInject.toast(instanceObj.toString());
			} else {
				ViewInject.toast(getString(R.string.showerrortoast));
			}
			break;
		case 1284:
			if (responseCode.equals("500")) {
				// 成功, = 直接登录
				LoginBean loginBean = (LoginBean) instanceObj;
				// Persists the bean plus the phone and password captured at submit, so later
				// launches can reuse them.
				mUserPreference.saveObject(loginBean, "APP_USER_KEY");
				mUserPreference.put("APP_USER_NAME_KEY", mPhonenumber);
				mUserPreference.put("APP_USER_PASSWORD_KEY", mPass);
				mAppcation.setLoginBean(loginBean);
				// Runs after setLoginBean, so the chat service starts with the new user already
				// set on the application.
				IMManager.getInstance().startChatService(this);
				IMManager.getInstance().sendJoinBroadcast(null);

				// A gift defers finishing until the dialog is confirmed, for example money 5 shows
				// "赠送5" plus the money unit. Otherwise the broadcast, result and finish happen
				// here, in the same order as RegisterGiftDialogCallBack.
				if (loginBean.money > 0) {
					String sss = "赠送" + loginBean.money
							+ Constant.TypeLable.MONEY_UNIT;
					ODialog.showSingleButtonDialog(mContext, "注册提示", "确定",
							sss, new RegisterGiftDialogCallBack(this, loginBean));
				} else {
					ViewInject.toast("注册成功");
					Intent changeIntent = new Intent();
					// The local broadcast lets other screens refresh their login state.
					changeIntent.setAction("csl.loginchangstate.broadcast");
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(
							changeIntent);
					Intent intent = new Intent();
					intent.putExtra("logindata", loginBean);
					setResult(RESULT_OK, intent);
					finish();
				}

			} else if (instanceObj != null) {
				ViewInject.toast(instanceObj.toString());
			} else {
				ViewInject.toast(getString(R.string.showregisteraftererror));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_regist);

	}

	private void initTitleBar() {
		TitleBarUtils.createRegisterTitleBar(mActivity);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
	}

	private void initView() {
		// Keeps a 640:240 aspect ratio; a 1080 px wide screen gives 240 * 1080 / 640 = 405 px.
		int height = 240 * DensityUtils.getScreenWidth(mContext) / 640;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, height);
		mHeadShowBg.setLayoutParams(params);
		if (mAppcation.getAppConfig() != null) {
			LoginAndRegisterAdEntity entity = mAppcation.getAppConfig()
					.getRegisterAdEntity();
			if (entity != null && !StringUtils.isNullOrEmpty(entity.getPic()))
				new BitmapManager().loadImage(mHeadShowBg, entity.getPic());
		}
		mServeInfoTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 60 000 ms with 1 000 ms ticks, so the label counts down roughly 60 seconds.
		mTime = new TimeCount(this, 60000, 1000);// 构造CountDownTimer对象

		// For these two APP_TYPE values the code row is hidden, which also skips both code checks
		// on submit because they test its visibility.
		if (Constant.APP_TYPE == 61
				|| Constant.APP_TYPE == 157) {
			mCodeLy.setVisibility(View.GONE);
		} else {
			mCodeLy.setVisibility(View.VISIBLE);
		}
		// The referral row appears only when an app config exists and its register_code_flag is
		// non-zero.
		if (mAppcation.getAppConfig() == null
				|| mAppcation.getAppConfig().getAbout().getRegister_code_flag() == 0)
			mRCodeLy.setVisibility(View.GONE);
		else
			mRCodeLy.setVisibility(View.VISIBLE);

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// 获取短信验证码
			case R.id.ll_verification_code_mms :
				mPhonenumber = mRegisterInputNumber.getText().toString().trim();
				if (mPhonenumber.isEmpty()) {
					ViewInject.toast(this.getString(R.string.
							phonenumberisempty));
				} else {
					getCodeThread(mPhonenumber);
				}
				break;
			case R.id.ll_verification_code_voice://获取语音验证码
				mPhonenumber = mRegisterInputNumber.getText().toString().trim();
				if (mPhonenumber.isEmpty()) {
					ViewInject.toast(this.getString(R.string.
							phonenumberisempty));
				} else {
					getVoiceCodeThread(mPhonenumber);
				}
				break;

		// Only reveals the SMS/voice row; no request is sent from here.
		case R.id.verification_code:
			mVerificationCodeLy.setVisibility(View.VISIBLE);
			break;
		// 提交注册
		case R.id.regit_submit_yes:

			// Every field is trimmed, so the length checks below ignore surrounding spaces.
			mPhonenumber = mRegisterInputNumber.getText().toString().trim();
			mCode = mRegitsInputYz.getText().toString().trim();
			mPass = mRegitsInputPass.getText().toString().trim();
			mAgain = mRegitsInputAgainPass.getText().toString().trim();
			mRCode = mRegitsRcode.getText().toString().trim();

			if (StringUtils.isEmpty(mPhonenumber)) {
				ViewInject.toast(this
						.getString(R.string.showphonenumberisnull));
				return;
			}
			if (!PhoneUtils.isValidMobile(mPhonenumber)) {
				ViewInject.toast(this
						.getString(R.string.showphonenumberiswrong));
				return;
			}
			// Code checks apply only while the code row is visible; "12345" fails the
			// six-character minimum below.
			if (mCodeLy.getVisibility() == View.VISIBLE
					&& StringUtils.isEmpty(mCode)) {
				ViewInject
						.toast(this
								.getString(R.string.
										validatecodeisisempty));
				return;
			}
			if (mCodeLy.getVisibility() == View.VISIBLE
					&& mCode.length() < 6) {
				ViewInject
						.toast(this
								.getString(R.string.
										showcodeisnotrightlength));
				return;
			}

			// A password of five characters is rejected before the empty-confirmation check.
			if (mPass.length() < 6) {
				ViewInject.toast(this.getString(R.string.
						showpasswordisshortthensix));
				return;
			}

			if (StringUtils.isEmpty(mAgain)) {
				ViewInject.toast(this
						.getString(R.string.showpasswordisnull));
				return;
			}

			if (!mPass.equals(mAgain)) {
				ViewInject
						.toast(this
								.getString(R.string.
										showpasswordisnotsameasold));
				return;
			}

			// A referral code is required only when the config made its row visible.
			if (mRCodeLy.getVisibility() == View.VISIBLE
					&& StringUtils.isNullOrEmpty(mRCode)) {
				ViewInject
						.toast(this
								.getString(R.string.
										showthisrcodeisnotright));
				return;
			}

			if (!mServiceCheckBox.isChecked()) {
				ViewInject.toast(this.getString(R.string.
						showmustagreegeegoxy));
				return;
			}

			// 注册
			registInfoThread(mPhonenumber, mPass, mCode, mRCode);
			break;

		// 查看协议
		case R.id.introduction:
				Intent intent = new Intent(this, WebViewActivity.class);
				// Opens the agreement page in WebViewActivity, with its address built on
				// AppConfig.BASE_URL and a title from resources.
				intent.putExtra("uri_key", AppConfig.BASE_URL + "wweb_8/contract.php?appid=219");
				intent.putExtra("name", getString(R.string.service_chs));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Once this screen is gone, the activity now on top of the stack is asked to show its
		// index message window; the cast requires it to be a BaseActivity.
		BaseActivity baseActivity = (BaseActivity) OActivityStack.create()
				.topActivity();
		baseActivity.showIndexMessageWindow();
	}

    /**
     * Dialog callback for the gift case, holding the activity and bean so it can finish
     * registration after the user confirms.
     */
    static class RegisterGiftDialogCallBack implements DialogCallBack {
        final RegisterActivity activity;
        final LoginBean bean;

        RegisterGiftDialogCallBack(RegisterActivity activity, LoginBean loginBean) {
            this.activity = activity;
            this.bean = loginBean;
        }

        @Override
        public void onCallBack() {
            Intent intent = new Intent();
            intent.setAction("csl.loginchangstate.broadcast");
            LocalBroadcastManager.getInstance(this.activity.mContext).sendBroadcast(intent);
            intent = new Intent();
            intent.putExtra("logindata", this.bean);
            this.activity.setResult(RESULT_OK, intent);
            this.activity.finish();
        }
    }

    /**
     * 倒计时
     */
    static class TimeCount extends CountDownTimer {
        final RegisterActivity activity;

        public TimeCount(RegisterActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onFinish() {
            // Re-enables the button and switches its label to the re-get text once the minute
            // ends.
            this.activity.mVerificationCodeBtn.setClickable(true);
            this.activity.mVerificationCodeBtn.setText(this.activity.getString(R.string.reget_verification_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds remaining, truncated: 45 300 ms left shows 45.
            this.activity.mVerificationCodeBtn.setClickable(false);
            String str = ResourceFormat.getString2(this.activity.mContext, R.string.verification_code_countdown, new Object[]{
                    Long.valueOf(millisUntilFinished / 1000L)
            });
            this.activity.mVerificationCodeBtn.setText(str);
        }
    }
}
