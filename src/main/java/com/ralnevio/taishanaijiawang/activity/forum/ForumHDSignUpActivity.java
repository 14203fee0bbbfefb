/*
 * Collects a contact name, phone number and head count for signing up to a forum event, then
 * submits them. launcherForResult passes the event id and a per-person head-count limit. Clicking
 * commit checks name, phone, count and limit in order, and checks login last. On a "500" reply the
 * activity returns RESULT_OK with the submitted count under RESULT_SCOUNT and finishes.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

public class ForumHDSignUpActivity extends BaseActivity {
	public final static String KEY_ID = "KEY_ID";
	public final static String KEY_ITEM = "KEY_COUNT";
	public final static String RESULT_SCOUNT = "RESULT_SCOUNT";
	/**
	 * Zero, the default when the extra is missing, means no upper limit is checked.
	 */
	private int limitCount;
	private String forumId;
	private PublicTitleBarBuilder mTitleBar;
	@BindView(id = R.id.sign_up_name_et)
	private EditText mNameET;
	@BindView(id = R.id.sign_up_phone_et)
	private EditText mPhoneET;
	@BindView(id = R.id.sign_up_renshu_et)
	private EditText mCountET;
	@BindView(id = R.id.sign_up_commit, click = true)
	private Button mCommitBtn;
	@BindView(id = R.id.special_issue_item_icon)
	private ImageView mheadImg;
	private LoginBean mLoginBean;
	/**
	 * Saved when the request is sent and returned to the caller once the sign-up succeeds.
	 */
	private int signupCount;

	private void initTitleBar() {
		mTitleBar = TitleBarUtils.createSimpleTextTitleBar(mActivity, "我要报名");

	}

	private void initView() {
		// The header keeps a 261:720 ratio of screen width; multiplying first keeps precision, so
		// 1080 px gives 391 px.
		int height = BaseApplication.screenWidth * 261 / 720;
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		mheadImg.setLayoutParams(mParams);

		// The phone box is prefilled from the application's login, when one exists.
		if (mAppcation.getLoginBean() != null) {
			mPhoneET.setText(mAppcation.getLoginBean().mobile);
		}
	}

	/**
	 * Reloads the stored login on every call and opens LoginActivity when none is stored.
	 */
	private boolean isLogined() {
		mLoginBean = (LoginBean) mUserPreference
				.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			startActivity(new Intent(ForumHDSignUpActivity.this,
					LoginActivity.class));
			return false;
		}
		return true;
	}

	@Override
	public void initData() {
		super.initData();
		limitCount = getIntent().getIntExtra(KEY_ITEM, 0);
		forumId = getIntent().getStringExtra(KEY_ID);
	}

	/**
	 * The last argument is used as the request code of startActivityForResult.
	 */
	public static void launcherForResult(Activity activity, String id,
			int count, int resultCode) {
		Intent mIntent = new Intent(activity, ForumHDSignUpActivity.class);
		mIntent.putExtra(KEY_ITEM, count);
		mIntent.putExtra(KEY_ID, id);
		activity.startActivityForResult(mIntent, resultCode);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initView();
		initTitleBar();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_special_issue_signup);
	}

	@Override
	protected void dispatchNetResponse(String errorCode, int actionId,
			String responseStr, Object responseData) {
		cancelProgressDialog();
		switch (actionId) {
		case 16660:
			cancelProgressDialog();
			if (errorCode.equals("500")) {
				ViewInject.toast("报名成功");
				Intent mIntent = new Intent();
				mIntent.putExtra(RESULT_SCOUNT, signupCount);
				setResult(RESULT_OK, mIntent);
				finish();
			} else {
				// A failed reply shows the server text only when present; otherwise nothing is
				// shown.
				if (responseData != null) {
					ViewInject.toast(responseData.toString());
				}
			}
			break;
		}
	}

	/**
	 * Turns non-numeric text into -1, so the "at least 1" check also rejects it: "abc" gives -1
	 * and "0" gives 0, and both are refused.
	 */
	private static int parseCount(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.sign_up_commit:
			String name = mNameET.getText().toString().trim();
			String phone = mPhoneET.getText().toString().trim();
			String count = mCountET.getText().toString().trim();
			if (StringUtils.isBlankString(name)) {
				ViewInject.toast("请输入联系人");
				return;
			}
			if (StringUtils.isBlankString(phone)
					|| !PhoneUtils.isValidMobile(phone)) {
				ViewInject.toast("请输入正确的手机号");
				return;
			}
			// Input that is not a valid number counts as invalid; the checks run in order, so
			// this comes only after name and phone have passed.
			if (StringUtils.isBlankString(count)
					|| parseCount(count) < 1) {
				ViewInject.toast("请输入参与人数,至少1人");
				return;
			}
			// parseInt cannot fail here because the count already parsed to 1 or more. With a
			// limit of 5, a count of 6 is refused.
			if (limitCount > 0 && Integer.parseInt(count) > limitCount) {
				ViewInject.toast("本次活动每人报名参与人数不超过" + limitCount + "人");
				return;
			}

			// Without a login, the login screen opens and nothing is sent; the typed fields
			// remain.
			if (isLogined()) {
				signupCount = Integer.parseInt(count);
				showProgressDialog();
				ForumRequestHelper.bbsFourmHDSignUp(this, forumId, name,
						mLoginBean.id, phone, signupCount);

			}
			break;

		default:
			break;
		}
	}
}
