package com.ralnevio.taishanaijiawang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * Edits a signature of at most 30 characters and returns it through setResult.
 */
public class SignSettingActivity extends BaseActivity {

	@BindView(id = R.id.edit_sign)
	private EditText signEt;
	@BindView(id = R.id.number)
	TextView numberTv;
	/**
	 * Sent as the result code, not RESULT_OK. The caller must check this value.
	 */
	public static final int SIGN_FLAG = 0x132;
	public static final String CONTENT_FLAG = "content";

	private String mContent;
	
	PublicTitleBarBuilder mTitleBar;
	
	Dialog mCustomDialog;
	
	/**
	 * Set by the first text change. Once it is set, leaving asks for confirmation.
	 */
	boolean isCheck = false;
	
	private void initTitleBar(){
		
		mTitleBar = TitleBarUtils.createHiddenSubmitTitleBar(mActivity);
		mTitleBar.setOnLeftClickListener(new SignSettingActivity$1(this));
		mTitleBar.setOnRightClickListener(new SignSettingActivity$2(this));
	}
	

	private void initView() {
		signEt.setText(mContent);
		// The cursor is placed at the end of the existing text.
		signEt.setSelection(mContent.length());
		// The number passed is the characters left. For example, 12 existing characters give 18.
		numberTv.setText(ResourceFormat.getEmptyText(SignSettingActivity.this, 30 - mContent.length()));
		signEt.addTextChangedListener(new SignSettingActivity$MaxLengthListener(this, signEt));
	}
	
	final void showExitDialog(){
		mCustomDialog = DialogUtils.ComfirmDialog.showTenthDialog(mContext,
				new SignSettingActivity$3(this), new SignSettingActivity$4(this));
	}
	
	final void submit(){
		softHideDimmiss();
		Intent intent = new Intent(SignSettingActivity.this,
				MineSelfSettingActivity.class);
		// The text is trimmed before it is returned, so the caller gets no leading or trailing
		// spaces.
		intent.putExtra(CONTENT_FLAG, signEt.getText().toString().trim());
		setResult(SIGN_FLAG, intent);
		finish();
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			softHideDimmiss();
			if(isCheck){
				showExitDialog();
			}else{
				finish();
				System.gc();
			}
			return true;
		}
		// Only Back is consumed here. Other keys go to the parent.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initData() {
		super.initData();
		mContent = getIntent().getStringExtra(CONTENT_FLAG);
		// A missing extra becomes "", so the length calls in initView never see null.
		mContent = mContent == null ? "" : mContent;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_sign_setting);
	}


}
