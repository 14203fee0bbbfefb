/*
 * First step of password recovery: the user enters a phone number, requests a verification code by
 * SMS or by voice, then enters the code to have it checked. widgetClick reveals the code-method
 * chooser and checks the phone before either send request. dispatchNetResponse starts a 60-second
 * TimeCount after a successful send. When the code check succeeds, it opens
 * ForgetPassChangeActivity with the phone number. TimeCount keeps a reference to the activity and
 * drives the label and clickability of the get-code text view.
 */
package com.ralnevio.taishanaijiawang.activity;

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
import com.ralnevio.taishanaijiawang.data.helper.UserRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * 忘记密码第一步
 * 
 */
public class ForgetPassWrodActivity extends BaseActivity implements View.OnClickListener {
	@BindView(id = R.id.phone_input)
	EditText mPhoneEt;
	@BindView(id = R.id.code_input)
	EditText mCodeEt;
	@BindView(id = R.id.input_phone_head_iv)
	ImageView mHeadIv;
	@BindView(id = R.id.forget_process)
	ImageView mForgetProcessIv;//进度条
	@BindView(id = R.id.vcode_btn)
	private LinearLayout mVerificationCodeLy;
	@BindView(id = R.id.getcode_tv, click = true)
	TextView mCodeTv;
	@BindView(id = R.id.vcodeget_btn, click = true)
	private LinearLayout mVerificationCodeMMS;
	@BindView(id = R.id.ymcodeget_btn, click = true)
	private LinearLayout mVerificationCodeVoice;
	
	private TimeCount mTime;
	private PublicTitleBarBuilder mTitleBar;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_forup_input_phone);
	}

	private void initTitleBar() {
		mTitleBar = TitleBarUtils.createResourceCancelTitleBar(mActivity);
		mTitleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {

			@Override
			public void onRightClick(View v, Object... values) {
				// Whatever their names, psw holds the phone number and phone holds the code, and
				// they reach vaildateCode in that order, as phone then code.
				String psw = mPhoneEt.getText().toString().trim();
				String phone = mCodeEt.getText().toString().trim();
				// Here both fields only need to be non-empty; the phone format is checked only
				// before a code is sent.
				if (psw.isEmpty() || phone.isEmpty()) {
					ViewInject.toast(getString(R.string.tips_phone_is_empty));
				} else {
					vaildateCode(psw, phone);
				}
			}
		});
	}

	private void initView() {
		int screenWidth = DensityUtils.getScreenWidth(mContext);
		// The header height keeps 291/640 of the screen width, so a 640-pixel-wide screen gives
		// 291; the progress image uses the same 81/640 ratio as the second step.
		int headHeight = screenWidth * 291 / 640;
		mHeadIv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, headHeight));
		
		int processHeight = screenWidth * 81 / 640;
		LinearLayout.LayoutParams processParams = new LinearLayout.LayoutParams(screenWidth, processHeight);
		processParams.topMargin = 20;
		processParams.bottomMargin = 10;
		mForgetProcessIv.setLayoutParams(processParams);
		
		// The timer is built here with a 60000 ms total and 1000 ms ticks, so it must exist before
		// any send response arrives, because dispatchNetResponse starts it.
		mTime = new TimeCount(this, 60000L, 1000L);
	}

	@Override
	protected void dispatchNetResponse(String status, int requestType,
			String text, Object returnObj) {
		cancelProgressDialog();
		switch (requestType) {
		case 1283:
		case 1287: {
			// Request types 1283 and 1287 are handled the same way. On 500 the chooser is hidden
			// and the countdown starts, which locks the get-code text until it ends. Every other
			// listed status maps to its own message, and unlisted statuses show nothing.
			if (status.equals("500")) {
				mVerificationCodeLy.setVisibility(View.GONE);
				mTime.start();
				ViewInject.toast("发送成功!");
			} else if (status.equals("501")) {
				ViewInject.toast(getString(R.string.tips_phone_error));
			} else if (status.equals("502")) {
				ViewInject.toast(getString(R.string.tips_phone));
			} else if (status.equals("503")) {
				ViewInject.toast(getString(R.string.tips_error));
			} else if (status.equals("504")) {
				ViewInject.toast(getString(R.string.tips_many_times));
			} else if (status.equals("505")) {
				ViewInject.toast(getString(R.string.tips_phone_invalid));
			} else if (status.equals("506")) {
				ViewInject.toast(getString(R.string.tips_many));
			} else if (status.equals("507")) {
				ViewInject.toast(getString(R.string.tips_phone_code));
			}
			break;
		}
		case 1285: {
			// A verified code passes the trimmed phone number to the second step under
			// INTENT_USER_PHONE_KEY, the key ForgetPassChangeActivity reads in initData. Statuses
			// 502 and 504 share one message.
			if (status.equals("500")) {
				mVerificationCodeLy.setVisibility(View.GONE);
				String phone = mPhoneEt.getText().toString().trim();
				Intent intent = new Intent(mActivity, ForgetPassChangeActivity.class);
				intent.putExtra("INTENT_USER_PHONE_KEY", phone);
				skipActivity(mActivity, intent);
			} else if (status.equals("501")) {
				ViewInject.toast(getString(R.string.tips_fail));
			} else if (status.equals("502") || status.equals("504")) {
				ViewInject.toast(getString(R.string.tips_phone_time));
			} else if (status.equals("503")) {
				ViewInject.toast(getString(R.string.tips_error));
			} else if (status.equals("505")) {
				ViewInject.toast(getString(R.string.tips_over_time));
			}
			break;
		}
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.getcode_tv:
			// Tapping the get-code text only reveals the SMS/voice chooser; no request goes out
			// until one of those two is tapped.
			mVerificationCodeLy.setVisibility(View.VISIBLE);
			break;
		case R.id.vcodeget_btn: {// 发送到短信
			String phone = mPhoneEt.getText().toString().trim();
			// A blank number and one rejected by PhoneUtils.isValidMobile each stop with their own
			// message before any request. The voice branch below repeats the same two checks.
			if (StringUtils.isBlankString(phone)) {
				ViewInject.toast(getString(R.string.tips_phone_username));
				return;
			}
			if (!PhoneUtils.isValidMobile(phone)) {
				ViewInject.toast(getString(R.string.tips_phone_check));
				return;
			}
			sendCode(phone);
			break;
		}
		case R.id.ymcodeget_btn: {// 语音
			String phone = mPhoneEt.getText().toString().trim();
			if (StringUtils.isBlankString(phone)) {
				ViewInject.toast(getString(R.string.tips_phone_username));
				return;
			}
			if (!PhoneUtils.isValidMobile(phone)) {
				ViewInject.toast(getString(R.string.tips_phone_check));
				return;
			}
			sendCodeByVoice(phone);
			break;
		}

		}
	}

	/**
	 * 发送验证码
	 */
	private void sendCode(String phone) {
		// Passes the same arguments as sendCodeByVoice; the two differ only in which helper method
		// is called.
		UserRemoteRequestHelper.getValidateCode(this, phone, 2);
	}

	/**
	 * 语音验证码
	 */
	private void sendCodeByVoice(String phone) {
		UserRemoteRequestHelper.getValidateCodeByVoice(this, phone, 2);
	}
	
	/**
	 * 忘记密码网络请求
	 */
	final void vaildateCode(String phone, String code) {
		UserRemoteRequestHelper.vaildateCode(this, phone, code);
	}

	/**
	* 时间计时器
	* 
	*/
	static class TimeCount extends CountDownTimer {

		/**
		 * Holds the owning activity so both callbacks can reach mCodeTv and string resources.
		 */
		final ForgetPassWrodActivity activity;
	
		public TimeCount(ForgetPassWrodActivity base, long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
			activity = base;
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the text becomes clickable again and gets back its get-code
			// label.
			activity.mCodeTv.setClickable(true);
			activity.mCodeTv.setText(activity.getString(R.string.getcode_text));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables the get-code text and shows the whole seconds left by integer
			// division: 59400 ms remaining shows 59.
			activity.mCodeTv.setClickable(false);
			String text = ResourceFormat.getString2(activity.mContext,
					R.string.register_time, millisUntilFinished / 1000);
			activity.mCodeTv.setText(text);
		}

	}
}
