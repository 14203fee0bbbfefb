/*
 * Lets the user edit a signature of at most 30 characters and returns it to the caller. initView
 * fills the field from the intent and shows the remaining count. MaxLengthListener then updates
 * that count and cuts off overlong input. On the first edit it also reveals and enables the submit
 * button and sets isCheck. Back, from the key or from the title bar, exits at once when nothing
 * has changed, and otherwise opens a confirm dialog whose callbacks either dismiss it or finish.
 * Submit returns the trimmed text with result code SIGN_FLAG.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

public class SignSettingActivity extends BaseActivity {

	@BindView(id = R.id.edit_sign)
	private EditText signEt;
	@BindView(id = R.id.number)
	TextView numberTv;
	/**
	 * Result code that submit passes to setResult; the caller must compare against this value
	 * rather than RESULT_OK.
	 */
	public static final int SIGN_FLAG = 0x132;
	public static final String CONTENT_FLAG = "content";

	private String mContent;
	
	PublicTitleBarBuilder mTitleBar;
	
	/**
	 * Held so the dialog callbacks can dismiss it; the cancel callback also clears it.
	 */
	Dialog mCustomDialog;
	
	/**
	 * Becomes true on the first text change and never goes back to false, even if the text is
	 * restored.
	 */
	boolean isCheck = false;
	
	private void initTitleBar(){
		
		mTitleBar = TitleBarUtils.createHiddenSubmitTitleBar(mActivity);
		mTitleBar.setOnLeftClickListener(new TitleBackClickListener(this));
		mTitleBar.setOnRightClickListener(new TitleSubmitClickListener(this));
	}
	

	private void initView() {
		signEt.setText(mContent);
		// Puts the cursor at the end of the prefilled text.
		signEt.setSelection(mContent.length());
		// The remaining count is passed through ResourceFormat.getEmptyText; for example, "hello"
		// gives 30 - 5 = 25.
		numberTv.setText(ResourceFormat.getEmptyText(SignSettingActivity.this, 30 - mContent.length()));
		// The watcher is added after setText, so the prefilled text does not count as an edit and
		// does not reveal submit.
		signEt.addTextChangedListener(new MaxLengthListener(this, signEt));
	}
	
	final void showExitDialog(){
		mCustomDialog = DialogUtils.ComfirmDialog.showTenthDialog(mContext,
				new ExitCancelCallBack(this), new ExitConfirmCallBack(this));
	}
	
	final void submit(){
		softHideDimmiss();
		Intent intent = new Intent(SignSettingActivity.this,
				MineSelfSettingActivity.class);
		// Trimmed, so leading and trailing spaces are dropped from the returned text.
		intent.putExtra(CONTENT_FLAG, signEt.getText().toString().trim());
		// setResult delivers the intent to whichever activity started this one; the component
		// named in the intent does not route it.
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
		// A missing extra becomes "" so the later length calls work.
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


    static class TitleBackClickListener implements PublicTitleBarBuilder.OnLeftClickListener {
        final SignSettingActivity activity;

        TitleBackClickListener(SignSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v, Object... params) {
            activity.softHideDimmiss();
            // Takes the same branch as the Back key in onKeyDown.
            if (activity.isCheck) {
                activity.showExitDialog();
            } else {
                activity.finish();
                System.gc();
            }
        }
    }

    static class TitleSubmitClickListener implements PublicTitleBarBuilder.OnRightClickListener {
        final SignSettingActivity activity;

        TitleSubmitClickListener(SignSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v, Object... params) {
            activity.submit();
        }
    }

    static class ExitCancelCallBack implements DialogCallBack {
        final SignSettingActivity activity;

        ExitCancelCallBack(SignSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCallBack() {
            activity.mCustomDialog.dismiss();
            // Cleared so that a later showExitDialog builds a fresh dialog.
            activity.mCustomDialog = null;
        }
    }

    static class ExitConfirmCallBack implements DialogCallBack {
        final SignSettingActivity activity;

        ExitConfirmCallBack(SignSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCallBack() {
            activity.mCustomDialog.dismiss();
            // Finishes without returning any text, so no result is set for the caller.
            activity.finish();
        }
    }

    /**
     * 字数监听器
     */
    @SuppressLint("ResourceAsColor")
    public static class MaxLengthListener implements TextWatcher {
        final SignSettingActivity activity;
        // 最大输入数量
        private int maxLength;

        private EditText editText;

        public MaxLengthListener(SignSettingActivity activity, EditText editText) {
            this.activity = activity;
            // 30 matches the limit used by the counter in initView.
            maxLength = 30;
            this.editText = null;
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Editable editable = editText.getText();
            int len = editable.length();
            // num can briefly go negative before truncation, for example -3 for 33 characters.
            int num = maxLength - len;

            activity.numberTv.setText(ResourceFormat.getEmptyText(activity, num));
            // Only the first change reveals and enables submit; later changes skip this step.
            if (!activity.isCheck) {
                activity.mTitleBar.setRightEnabled(true);
                activity.mTitleBar.setRightTextColor(R.color.notification_text_color_2);
                activity.mTitleBar.showRightView();
            }
            activity.isCheck = true;

            // Truncation calls setText, which enters onTextChanged again; that pass sees exactly
            // 30 characters and stops.
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                // 截取新字符串
                String newStr = str.substring(0, maxLength);
                editText.setText(newStr);
                editable = editText.getText();

                // 新字符串的长度
                int newLen = editable.length();
                // 旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    // Example: pasting to reach 33 characters with the cursor at 33 moves the
                    // cursor to 30, while a cursor at 10 stays at 10.
                    selEndIndex = editable.length();
                }
                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
