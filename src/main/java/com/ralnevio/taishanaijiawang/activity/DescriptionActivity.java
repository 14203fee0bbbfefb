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

public class DescriptionActivity extends BaseActivity {
    public static final int DESCRIPTION_CODE = 0x12C;
    public static final String CONTENT_FLAG = "content";

    @BindView(id = R.id.act_description_et)
    private EditText signEt;
    @BindView(id = R.id.act_description_num_tv)
    TextView numberTv;

    private String mContent;
    /**
     * With a limit of Integer.MAX_VALUE, the remaining count shown is effectively unlimited and
     * the truncation in MaxLengthListener cannot trigger.
     */
    private final static int maxLen = Integer.MAX_VALUE;
    PublicTitleBarBuilder mTitleBar;
    Dialog mCustomDialog;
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
        mTitleBar.setOnLeftClickListener(new DescriptionActivity$1(this));
        mTitleBar.setOnRightClickListener(new DescriptionActivity$2(this));
    }

    private void initView() {
        signEt.setText(mContent);
        signEt.setSelection(mContent.length());
        numberTv.setText(ResourceFormat.getEmptyText(this, (maxLen - mContent.length())));
        signEt.addTextChangedListener(new DescriptionActivity$MaxLengthListener(this, signEt));
    }

    /**
     * Consumes every key event, not only BACK, by always returning true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            softHideDimmiss();
            // isCheck becomes true after the first text change, so any edit, even an undo back to
            // the original, triggers the exit confirmation.
            if (isCheck) {// 编辑了需保存
                showExitDialog();
            } else {
                finish();
                System.gc();
            }
        }
        return true;
    }

    final void showExitDialog() {
        mCustomDialog = DialogUtils.ComfirmDialog.showTenthDialog(mContext, new DescriptionActivity$3(this),
                new DescriptionActivity$4(this));
    }

    final void submit() {
        softHideDimmiss();
        Intent intent = new Intent();
        intent.putExtra(CONTENT_FLAG, signEt.getText().toString().trim());
        // The result code is DESCRIPTION_CODE, not RESULT_OK. Callers must compare against this
        // constant.
        setResult(DESCRIPTION_CODE, intent);
        finish();
        System.gc();
    }

}
