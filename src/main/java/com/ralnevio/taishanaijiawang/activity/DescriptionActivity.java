/*
 * Edits a free-text description and returns it to the caller. The starting text comes from the
 * CONTENT_FLAG extra and is empty when that extra is absent. A counter below the field is
 * refreshed from the remaining length on each change. The first edit sets isCheck and enables the
 * title bar's confirm button, and confirm returns the trimmed text with result code
 * DESCRIPTION_CODE. Leaving by the back key or the title bar's back button finishes at once when
 * nothing was edited, and otherwise asks first through a dialog whose confirm choice finishes
 * without a result.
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

public class DescriptionActivity extends BaseActivity {
    public static final int DESCRIPTION_CODE = 0x12C;
    public static final String CONTENT_FLAG = "content";

    @BindView(id = R.id.act_description_et)
    private EditText signEt;
    @BindView(id = R.id.act_description_num_tv)
    TextView numberTv;

    private String mContent;
    /**
     * The counter shows this minus the current length, which cannot overflow because a length is
     * never negative.
     */
    private final static int maxLen = Integer.MAX_VALUE;
    PublicTitleBarBuilder mTitleBar;
    /**
     * Kept so the dialog callbacks can dismiss it.
     */
    Dialog mCustomDialog;
    /**
     * Becomes true on the first text change and is never reset; it decides whether leaving needs
     * the exit dialog.
     */
    boolean isCheck = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_description);
    }

    @Override
    public void initData() {
        super.initData();
        mContent = getIntent().getStringExtra(CONTENT_FLAG);
        mContent = mContent == null ? "" : mContent;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        mTitleBar = TitleBarUtils.createTitleBarWithoutDuplicate(mActivity,
                getString(R.string.txt_titlebar_description));
        mTitleBar.setOnLeftClickListener(new TitleBackClickListener(this));
        mTitleBar.setOnRightClickListener(new TitleConfirmClickListener(this));
    }

    private void initView() {
        signEt.setText(mContent);
        // Places the cursor after the existing text.
        signEt.setSelection(mContent.length());
        numberTv.setText(ResourceFormat.getEmptyText(this, (maxLen - mContent.length())));
        // The watcher is added after setText, so filling in the starting text neither marks the
        // content as edited nor enables confirm.
        signEt.addTextChangedListener(new MaxLengthListener(this, signEt));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            softHideDimmiss();
            if (isCheck) {// 编辑了需保存
                showExitDialog();
            } else {
                finish();
                System.gc();
            }
        }
        // Returns true for every key, so all key events, back included, are consumed here and
        // never reach the default handling.
        return true;
    }

    final void showExitDialog() {
        mCustomDialog = DialogUtils.ComfirmDialog.showTenthDialog(mContext, new ExitCancelCallback(this),
                new ExitConfirmCallback(this));
    }

    /**
     * Hides the soft input, returns the trimmed text under CONTENT_FLAG, and finishes.
     */
    final void submit() {
        softHideDimmiss();
        Intent intent = new Intent();
        intent.putExtra(CONTENT_FLAG, signEt.getText().toString().trim());
        setResult(DESCRIPTION_CODE, intent);
        finish();
        System.gc();
    }

    static class TitleBackClickListener
      implements PublicTitleBarBuilder.OnLeftClickListener
    {
      final DescriptionActivity activity;

      TitleBackClickListener(DescriptionActivity paramDescriptionActivity)
      {
        activity = paramDescriptionActivity;
      }

      @Override
      public void onClick(View paramView, Object[] paramArrayOfObject)
      {
        activity.softHideDimmiss();
        if (activity.isCheck)
        {
          activity.showExitDialog();
        }
        else
        {
          activity.finish();
          System.gc();
        }
      }
    }

    static class TitleConfirmClickListener
      implements PublicTitleBarBuilder.OnRightClickListener
    {
      final DescriptionActivity activity;

      TitleConfirmClickListener(DescriptionActivity paramDescriptionActivity)
      {
        activity = paramDescriptionActivity;
      }

      @Override
      public void onClick(View paramView, Object[] paramArrayOfObject)
      {
        activity.submit();
      }
    }

    static class ExitCancelCallback
      implements DialogCallBack
    {
      final DescriptionActivity activity;

      ExitCancelCallback(DescriptionActivity paramDescriptionActivity)
      {
        activity = paramDescriptionActivity;
      }

      @Override
      public void onCallBack()
      {
        // Stays on the screen with the edits kept; showExitDialog builds a fresh dialog on the
        // next attempt to leave.
        activity.mCustomDialog.dismiss();
        activity.mCustomDialog = null;
      }
    }

    static class ExitConfirmCallback
      implements DialogCallBack
    {
      final DescriptionActivity activity;

      ExitConfirmCallback(DescriptionActivity paramDescriptionActivity)
      {
        activity = paramDescriptionActivity;
      }

      @Override
      public void onCallBack()
      {
        activity.mCustomDialog.dismiss();
        // Discards the edits: finishing without setResult gives the caller RESULT_CANCELED.
        activity.finish();
      }
    }

    @SuppressLint("ResourceAsColor")
    public static class MaxLengthListener implements TextWatcher {
        final DescriptionActivity activity;
        private EditText editText;

        public MaxLengthListener(
                DescriptionActivity paramDescriptionActivity,
                EditText paramEditText) {
            activity = paramDescriptionActivity;
            editText = null;
            editText = paramEditText;
        }

        public void afterTextChanged(Editable paramEditable) {
        }

        public void beforeTextChanged(CharSequence paramCharSequence,
                                      int paramInt1, int paramInt2, int paramInt3) {
        }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int end, int before) {
        // The count is taken from the EditText's current text rather than from the callback
        // arguments.
        Editable localEditable = this.editText.getText();
        int len = localEditable.length();
        activity.numberTv.setText(ResourceFormat.getEmptyText(activity, Integer.MAX_VALUE - len));

        // The title bar changes only on the first edit; later changes only refresh the counter.
        if (!activity.isCheck) {
          activity.mTitleBar.setRightEnabled(true);
          activity.mTitleBar.setRightTextColor(R.color.color_c6e1ac);
          activity.mTitleBar.refreshRightView();
        }
        activity.isCheck = true;
        if (len > Integer.MAX_VALUE) {
          int i = Selection.getSelectionEnd(localEditable);
          String str = localEditable.toString().substring(0, Integer.MAX_VALUE);
          this.editText.setText(str);
          localEditable = this.editText.getText();
          int k = localEditable.length();
          if (i > k) {
            i = localEditable.length();
          }
          Selection.setSelection(localEditable, i);
        }
      }
    }
}
