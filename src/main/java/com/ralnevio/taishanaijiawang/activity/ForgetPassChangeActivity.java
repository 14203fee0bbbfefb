/*
 * Second step of password recovery: takes a new password twice and submits it for the phone number
 * handed over by ForgetPassWrodActivity. initData reads that number from INTENT_USER_PHONE_KEY.
 * The title bar's confirm button checks both fields and calls resetCodeThread, and
 * dispatchNetResponse handles request type 1286. On success it saves the new password in the user
 * preferences and shows a dialog whose confirm closes the screen.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.helper.UserRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

public class ForgetPassChangeActivity extends BaseActivity {
	@BindView(id = R.id.password_input)
	EditText putPassWord;
	@BindView(id = R.id.password_again_input)
	EditText putPassAgainWord;
	@BindView(id = R.id.head_iv)
	private ImageView mHeadIv;
	@BindView(id = R.id.forget_process)
	private ImageView mForgetProcessIv;//进度条
	private PublicTitleBarBuilder mTitleBar;
	private String mPhone;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_forup_change_pass);
	}
	
	private void initTitleBar() {
		mTitleBar = TitleBarUtils.createResourceConfirmTitleBar(mActivity);
		mTitleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {

			@Override
			public void onRightClick(View v, Object... values) {
				String psw = putPassWord.getText().toString().trim();
				String phone = putPassAgainWord.getText().toString().trim();
				// After trimming, the first password must have at least 6 characters; otherwise
				// the password tips are shown and nothing is sent.
				if (psw.isEmpty() || psw.length() < 6) {
					ViewInject.toast(getString(R.string.password_tips));
					return;
				}
				// The second field, held in the variable phone, must also have at least 6
				// characters and equal the first. An empty or short second field gives the format
				// error, and a mismatch gives the no-change message.
				if (!phone.isEmpty() && phone.length() >= 6) {
					if(!psw.equals(phone)){
						ViewInject.toast(getString(R.string.password_no_change_tips));
						return;
					}
				}else{
					ViewInject.toast(getString(R.string.password_error_format));
					return;
				}
				resetCodeThread(psw);
			}
		});
	}
	
	private void initView() {
		int screenWidth = DensityUtils.getScreenWidth(mContext);
		// Keeps the header image at 327/720 of the screen width: a 720-pixel-wide screen gives a
		// height of 327 pixels.
		int headHeight = screenWidth * 327 / 720;
		mHeadIv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, headHeight));
		
		// The progress image keeps 81/640 of the width, so a 720-pixel screen gives 720*81/640 =
		// 91 pixels after integer division. The margins are plain pixel values and are not scaled
		// by density.
		int processHeight = screenWidth * 81 / 640;
		LinearLayout.LayoutParams processParams = new LinearLayout.LayoutParams(screenWidth, processHeight);
		processParams.topMargin = 20;
		processParams.bottomMargin = 10;
		mForgetProcessIv.setLayoutParams(processParams);
	}
	
	/**
	 * 忘记密码网络请求
	 */
	final void resetCodeThread(String code) {
		UserRemoteRequestHelper.resetPassword(this, mPhone, code);
	}

	@Override
	protected void dispatchNetResponse(String status, int requestType,
			String text, Object returnObj) {
		cancelProgressDialog();
		switch (requestType) {
		case 1286: {
			// Only 500, 501 and 504 get feedback; any other status just closes the progress
			// dialog.
			if (status.equals("500")) {
				showSureDialog();
				// Stores the trimmed first field under APP_USER_PASSWORD_KEY. It is read from the
				// field again when the response arrives.
				String psw = putPassWord.getText().toString().trim();
				mUserPreference.putObject("APP_USER_PASSWORD_KEY", (Object) psw);
			} else if (status.equals("501")) {
				ViewInject.toast(getString(R.string.tips_password));
			} else if (status.equals("504")) {
				ViewInject.toast(getString(R.string.tips_password_error));
			}
			break;
		}
		}
	}
	
	@Override
	public void initData() {
		super.initData();
		mPhone =  getIntent().getExtras().getString("INTENT_USER_PHONE_KEY");
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
	}

	Dialog mShowSureDialog;

	private void showSureDialog() {
		mShowSureDialog = DialogUtils.ComfirmDialog.showNoButtonDialog(mActivity, new DialogCallBack() {

			@Override
			public void onConfirm() {
				// The confirm button cancels the dialog, drops the reference and finishes the
				// activity, which ends this step of the flow.
				mShowSureDialog.cancel();
				mShowSureDialog =null;
				mActivity.finish();
				System.gc();
			}
		});
	}
}
