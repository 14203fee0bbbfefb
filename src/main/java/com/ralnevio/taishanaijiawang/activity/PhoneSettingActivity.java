/*
 * Edits one text value and hands it back to the caller as an activity result. The int extra under
 * COMM_FLAG selects the mode: a phone value with a digit keyboard, a nick name, a real name, or a
 * house listing's title or description. initTitleBar and initView use the mode to set the title,
 * input type, length limit and hint, and submit uses it to pick the result code and extra key. The
 * text watcher sets isCheck on the first edit. From then on, leaving by the back key or the title
 * bar's left button opens a confirmation dialog instead of finishing at once.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.ClearEditText;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;
import com.ralnevio.taishanaijiawang.widget.SizeLengthFilter;

/**
 * 设置手机号
 * 
 */
public class PhoneSettingActivity extends BaseActivity implements TextWatcher{

	@BindView(id = R.id.clear_et)
	private ClearEditText mClearEt;

	private PublicTitleBarBuilder mTitleBar;
	/**
	 * Extra key for the starting text; initData turns a missing value into an empty string.
	 */
	public static final String CONTENT = "content";
	/**
	 * Extra key for the int mode; only the *_CODE values below change the title, input or result.
	 */
	public static final String COMM_FLAG = "flag";

	public static final String PHONE_FLAG = "phone";
	
	public static final String NICK_NAME_FLAG = "nick_name";
	
	public static final String REAL_NAME_FLAG = "real_name";

	public static final String HOUSE_PUBLISH_TITLE_FLAG = "house_publish_title";
	public static final String HOUSE_PUBLISH_DES_FLAG = "house_publish_des";

	/**
	 * Each *_CODE value is both the mode read from COMM_FLAG and the result code that submit
	 * passes to setResult; the matching *_FLAG is the extra key that holds the trimmed text.
	 */
	public static final int PHONE_CODE = 604;
	
	public static final int NICK_NAME_CODE = 605;
	
	public static final int REAL_NAME_CODE = 606;

	public static final int HOUSE_PUBLISH_TITLE_CODE = 607;
	public static final int HOUSE_PUBLISH_DES_CODE = 608;

	/**
	 * initData replaces -1 with the extra, or 0 when it is absent. 0 matches no case, so the title
	 * stays empty, the hint is cleared and submit sets no result.
	 */
	private int mCommFlag = -1;

	private EditText mEditText;

	private String mContent;

	/**
	 * initTitleBar fills this and initView compares it to decide the length filter, so
	 * initTitleBar must run first.
	 */
	private String titleName = "";

	/**
	 * Becomes true on the first text change and is never reset; it decides whether leaving asks
	 * for confirmation.
	 */
	boolean isCheck = false;


	public void initData() {
		super.initData();
		mCommFlag = getIntent().getIntExtra(COMM_FLAG, 0);
		mContent = getIntent().getStringExtra(CONTENT);
		if (mContent == null) {
			mContent = "";
		}
	};

	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
	}

	private void initTitleBar() {

		switch (mCommFlag) {
		// Only the phone mode switches the keyboard to digits.
		case PHONE_CODE:
			titleName = getString(R.string.shop_phone);
			mClearEt.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
			break;
		case NICK_NAME_CODE:
			titleName = getString(R.string.mine_settting_nick_name);
			break;
		case REAL_NAME_CODE:
			titleName = getString(R.string.mine_settting_nick_name);
			break;
		case HOUSE_PUBLISH_TITLE_CODE:
			titleName = getString(R.string.home_title);
			break;
		case HOUSE_PUBLISH_DES_CODE:
			titleName = getString(R.string.home_develop);
			break;
		default:
			break;
		}

		// The left and right title buttons are routed through static nested listeners that hold
		// this activity, to the back logic and to submit.
		mTitleBar = TitleBarUtils.createEditTitleBar(mActivity, titleName);
		mTitleBar.setOnLeftClickListener(new TitleBackClickListener(this));
		mTitleBar.setOnRightClickListener(new TitleSubmitClickListener(this));
	}

	private void initView() {

		mEditText = mClearEt.getEditText();
		// The text is set before the watcher is added below, so filling in the starting value does
		// not set isCheck.
		mEditText.setText(mContent);
		// Puts the caret at the end of the starting text; mContent is never null here because
		// initData replaces null with an empty string.
		mEditText.setSelection(mContent.length());
		mClearEt.setClearImageDrawableId(R.drawable.clear_et_text);
		mClearEt.setClearImageRightPading(20);
		mClearEt.setEtBackgroundColor(getResources().getColor(
				R.color.transparent_color));
		mEditText.addTextChangedListener(this);

		// The check matches on the title string, not the mode. REAL_NAME_CODE uses the same title
		// string as NICK_NAME_CODE, so both get the 16 passed to SizeLengthFilter.
		if (titleName.equals(getString(R.string.mine_settting_nick_name))) {
			SizeLengthFilter lengthfilter = new SizeLengthFilter(16);
			InputFilter[] filters = { lengthfilter };
			mEditText.setFilters(filters);
		}
		// Only the two name modes keep the layout's hint.
		if(mCommFlag!=NICK_NAME_CODE && mCommFlag!=REAL_NAME_CODE){
			mEditText.setHint("");
		}
		
		if(mCommFlag == HOUSE_PUBLISH_DES_CODE){
			mClearEt.setMinimumHeight(100);
		}

	}

	@Override
	public void setRootView() {
		setContentView(R.layout.phone_setting);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same rule as TitleBackClickListener: confirm when edited,
		// otherwise finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			softHideDimmiss();
			if (isCheck) {
				showExitDialog();
			}else {
				finish();
				System.gc();
			}

		}
		// Returns true for every key code, so no key event goes on to the default handling.
		return true;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The right title button switches to text style only on the first change, since isCheck is
		// set right after.
		if (!isCheck) {
			mTitleBar.setRightIsText(true);//是否是文本，默认是false,则为图片不需要设置res
			mTitleBar.setRightTextColor(R.color.white_gray);
			mTitleBar.refreshRightView();
		}

		isCheck = true;
		Editable etext = mEditText.getText();
		// Moves the caret back to the end after each change.
		Selection.setSelection(etext, etext.length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	Dialog mCustomDialog;

	final void showExitDialog(){
		// The returned dialog is kept so the callbacks can dismiss it and clear the field.
		mCustomDialog = DialogUtils.ComfirmDialog.showTenthDialog(mContext, new ExitCancelCallBack(this),
				new ExitConfirmCallBack(this));
	}


	final void submit() {
		softHideDimmiss();

		// setResult delivers the result to whichever activity started this one; the explicit class
		// here does not change that.
		Intent intentBack = new Intent(this, MineSelfSettingActivity.class);

		// Each mode trims the text, stores it under its own key and uses its own code as the
		// result code. For any other mode no result is set and the activity just finishes.
		switch (mCommFlag) {
		case PHONE_CODE:
			String phone = mClearEt.getEditText().getText().toString().trim();
			intentBack.putExtra(PHONE_FLAG, phone);
			setResult(PHONE_CODE, intentBack);
			break;
		case NICK_NAME_CODE:
			String turename = mClearEt.getEditText().getText().toString().trim();
			intentBack.putExtra(NICK_NAME_FLAG, turename);
			setResult(NICK_NAME_CODE, intentBack);
			break;
		case REAL_NAME_CODE:
			turename = mClearEt.getEditText().getText().toString().trim();
			intentBack.putExtra(REAL_NAME_FLAG, turename);
			setResult(REAL_NAME_CODE, intentBack);
			break;
		case HOUSE_PUBLISH_TITLE_CODE:
			String title = mClearEt.getEditText().getText().toString().trim();
			intentBack.putExtra(HOUSE_PUBLISH_TITLE_FLAG, title);
			setResult(HOUSE_PUBLISH_TITLE_CODE, intentBack);
			break;
		case HOUSE_PUBLISH_DES_CODE:
			String describe = mClearEt.getEditText().getText().toString().trim();
			intentBack.putExtra(HOUSE_PUBLISH_DES_FLAG, describe);
			setResult(HOUSE_PUBLISH_DES_CODE, intentBack);
			break;

		default:
			break;
		}
		finish();
		System.gc();

	};

    /**
     * Left title button: hides the keyboard, then asks for confirmation only if the text was
     * changed.
     */
    static class TitleBackClickListener implements PublicTitleBarBuilder.OnLeftClickListener {
        final PhoneSettingActivity activity;

        TitleBackClickListener(PhoneSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLeftClick(View leftView, Object... objects) {
            this.activity.softHideDimmiss();
            if (this.activity.isCheck) {
                this.activity.showExitDialog();
            }else {
                this.activity.finish();
                System.gc();
            }
        }
    }

    static class TitleSubmitClickListener implements PublicTitleBarBuilder.OnRightClickListener {
        final PhoneSettingActivity activity;

        TitleSubmitClickListener(PhoneSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRightClick(View rightView, Object... objects) {
            this.activity.submit();
        }
    }

    /**
     * Cancel only closes the dialog and clears the reference, so the editor stays open.
     */
    static class ExitCancelCallBack implements DialogCallBack {
        final PhoneSettingActivity activity;

        ExitCancelCallBack(PhoneSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCallBack() {
            this.activity.mCustomDialog.dismiss();
            this.activity.mCustomDialog=null;

        }
    }

    /**
     * Confirm closes the dialog and finishes without calling submit, so the edit is dropped and no
     * result is set.
     */
    static class ExitConfirmCallBack implements DialogCallBack {
        final PhoneSettingActivity activity;

        ExitConfirmCallBack(PhoneSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCallBack() {
            this.activity.mCustomDialog.dismiss();
            this.activity.mCustomDialog=null;

            this.activity.finish();
        }
    }
}
