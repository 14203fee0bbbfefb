/*
 * Lets a logged-in user type feedback text and send it to the server. The LoginBean loaded in
 * initData supplies the user id. The title bar's right button checks the text and calls submit,
 * and dispatchNetResponse reports the outcome for request type 39170. While the user types,
 * onTextChanged keeps a counter of how many of MAXLENGTH characters remain.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

public class FeedBackActivity extends BaseActivity implements TextWatcher {

	@BindView(id = R.id.editText1)
	EditText mEditText;
	@BindView(id = R.id.textView1)
	private TextView mTextView;
	
	private LoginBean mLoginBean;

	/**
	 * 去掉键盘的方法
	 * 
	 */
	final void hideSofeWare() {
		// Hides the keyboard using the window token of the view that currently has focus, before
		// the submit checks run.
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 初始化TitleBar
	 * 
	 */
	private void initTitleBar() {
		TitleBarUtils.createPublishSubmitTitleBar(mActivity).setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
			
			@Override
			public void onRightClick(View v, Object... values) {
				hideSofeWare();
				String content = mEditText.getEditableText().toString();
				// Blank text shows the content hint and sends nothing; when isNetwork() is false
				// the click also returns without a request.
				if (StringUtils.isBlankString(content)) {
					ViewInject.toast(getString(R.string.feedback_content_hint));
					return;
				}
				if (!isNetwork()) {
					return;
				}
				submit(content);
			}
		});
	}

	final void submit(String content) {
		// Uses the id of the LoginBean read from mUserPreference under APP_USER_KEY in initData,
		// so a user object must be stored there before this screen submits.
		SystemRemoteRequestHelper.submitFeedBack(this, content, mLoginBean.id);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The counter gets MAXLENGTH minus the current length, so after 15 characters
		// ResourceFormat.getEmptyText receives 185.
		mTextView.setText(ResourceFormat.getEmptyText(this, (MAXLENGTH - s.length())));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_account_feedback);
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
		// Starts the counter at the full 200 before any text is typed; the watcher attached next
		// updates it on every edit.
		mTextView.setText(ResourceFormat.getEmptyText(this, MAXLENGTH));
		mEditText.addTextChangedListener(this);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
	}

	@Override
	protected void dispatchNetResponse(String status, int requestType,
			String text, Object returnObj) {
		cancelProgressDialog();
		switch (requestType) {
		case 39170:
			// Only status "500" counts as success: the field is cleared, which fires onTextChanged
			// and resets the counter to 200. Any other status shows the failure message and leaves
			// the text in place.
			if (status.equals("500")) {
				mEditText.getText().clear();
				ViewInject.toast(getString(R.string.feedback_success_hint));
				return;
			}
			ViewInject.toast(getString(R.string.feedback_failure_hint));
			break;
		default:
			break;
		}
	}

	private static final int MAXLENGTH = 200;
	
}
