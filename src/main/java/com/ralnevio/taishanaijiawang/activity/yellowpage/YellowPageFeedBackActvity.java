/*
 * Sends a correction report for one yellow-page entry, whose id arrives in the result extra.
 * Tapping the title bar's right button calls reedBackResultThread, which turns the name, address
 * and phone checkboxes into flags of 1 or 0. It sends these with the trimmed description and
 * contact number through YellowPageRequestHelper. dispatchNetResponse then closes the progress
 * dialog and either resets the form or shows the server's message. The contact number is filled in
 * from the stored user when that user has a mobile number.
 */
package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.YellowPageRequestHelper;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder.OnRightClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class YellowPageFeedBackActvity extends BaseActivity {

    /**
     * Intent extra key holding the id of the entry being corrected, not a result value.
     */
    public static final String FEEDRESULT = "result";
    @BindView(id = R.id.feedback_name_cb)
    private CheckBox nameCb;
    @BindView(id = R.id.feedback_address_cb)
    private CheckBox addressCb;
    @BindView(id = R.id.feedback_phone_cb)
    private CheckBox phoneCb;
    @BindView(id = R.id.feedback_et)
    private EditText feddbackEt;
    @BindView(id = R.id.feedback_mobile_et)
    private EditText phoneEt;

    private String mYellowId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createCorrectionTitleBar(this).setOnRightClickListener(new SubmitClickListener(this));

        mYellowId = getIntent().getStringExtra(FEEDRESULT);
        Object object = mUserPreference.getObject("APP_USER_KEY");
        if (object != null) {
            LoginBean loginBean = (LoginBean) object;
            if (loginBean != null && !StringUtils.isNullOrEmpty(loginBean.mobile)) {
                phoneEt.setText(loginBean.mobile);
            }
        }

    }

    /**
     * At least one checkbox must be ticked; for example, ticking only address sends 0, 1, 0. With
     * no entry id nothing is sent and no message is shown.
     */
    final void reedBackResultThread() {
        int nameChecked = nameCb.isChecked() ? 1 : 0;
        int addressChecked = addressCb.isChecked() ? 1 : 0;
        int phoneChecked = phoneCb.isChecked() ? 1 : 0;
        if (nameChecked == 0 && addressChecked == 0 && phoneChecked == 0) {
            ToastUtils.showTextImmediately(mContext, "请选择要纠错的选项");
            return;
        }
        if (!StringUtils.isNullOrEmpty(mYellowId)) {
            showProgressDialog(getString(R.string.dialog_loading_data));
            YellowPageRequestHelper.getYellowCorrect(this, mYellowId, nameChecked, addressChecked, phoneChecked, feddbackEt.getText().toString().trim(), phoneEt.getText().toString().trim());
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestType, String msg, Object result) {
        cancelProgressDialog();
        switch (requestType) {
            // Success (code "500") clears the description and all checkboxes but keeps the phone
            // number for the next report.
            case 9://纠错提交
                if ("500".equals(code)) {// 数据正常完成
                    ToastUtils.showTextImmediately(mContext, "提交成功!");
                    feddbackEt.setText("");
                    nameCb.setChecked(false);
                    addressCb.setChecked(false);
                    phoneCb.setChecked(false);
                } else { // 数据失败
                    JSONObject jsonObject;
                    try {
                        // For other codes, msg is parsed as JSON and its msg field is shown; a msg
                        // that is not JSON or lacks that field shows nothing.
                        jsonObject = new JSONObject(msg);
                        ToastUtils.showTextImmediately(mContext, jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        // 返回内容无法解析时不提示
                    }
                }
                break;
        }
    }

    /**
     * Forwards the title bar's right-button tap to the submit step.
     */
    static class SubmitClickListener implements OnRightClickListener {
        final YellowPageFeedBackActvity activity;

        SubmitClickListener(YellowPageFeedBackActvity feedBackActvity) {
            activity = feedBackActvity;
        }

        @Override
        public void onClick(View view, Object... objArr) {
            activity.reedBackResultThread();
        }
    }
}
