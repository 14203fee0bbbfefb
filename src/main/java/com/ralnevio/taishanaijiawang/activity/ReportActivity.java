/*
 * Lets the user report an item: pick one category from a grid, add optional text and a contact
 * phone, then submit. launcher passes the source type and the reported item's id as intent extras.
 * initData reads them and the stored user, and initWidget builds the title bar and grid and
 * prefills the phone. The title bar's right action calls submit, which validates the input and
 * sends the report. The reply arrives in dispatchNetResponse, which closes the screen only when
 * the report succeeds.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.ReportTypeGirdAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.entity.ReportTypeEntity;
import com.ralnevio.taishanaijiawang.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.enums.ReportFromType;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 评论举报
 */
public class ReportActivity extends BaseActivity {
    /**
     * Intent extra keys shared by launcher and initData.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_REPORT_ID = "KEY_REPORT_ID";
    private int type;
    private String reportId;

    @BindView(id=R.id.igridview)
    private IGridView igridView;

    @BindView(id=R.id.et_edit_text)
    private EditText mEditText;

    @BindView(id=R.id.et_phone)
    private EditText mPhoneEditText;

    private ReportTypeGirdAdapter adapter;

    private LoginBean mLoginBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_report);
    }

    @Override
    public void initData() {
        super.initData();
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // A missing type falls back to the FORUM value, which also makes initGrid load the forum
        // category list.
        type = getIntent().getIntExtra(KEY_TYPE, ReportFromType.FORUM.getFilterValue());
        reportId = getIntent().getStringExtra(KEY_REPORT_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initGrid();
        // Prefills the phone field from the stored user when one is logged in; the user can still
        // edit it.
        if(mLoginBean != null){
            mPhoneEditText.setText(mLoginBean.mobile);
        }
    }

    @Override
    protected void dispatchNetResponse(String responseCode, int runCode, String urlStr, Object instanceObj) {
        cancelProgressDialog();
        switch (runCode){
            // Only this run code is handled. "500" clears both fields and finishes; any other
            // response code shows the failure toast and keeps the form.
            case 39171:
                if (responseCode.equals("500")) {
                    mEditText.setText(null);
                    mPhoneEditText.setText(null);
                    ViewInject.toast(getString(R.string.showreportsussecc));
                    finish();
                }else {
                    ViewInject.toast(getString(R.string.showreportunsussecc));
                }
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    /**
     * 标题布局
     */
    private void initTitleBar() {
        // The right title action is the only submit trigger, because widgetClick handles no views
        // of its own.
        TitleBarUtils.createSubmitActionTitleBar(mActivity).setOnRightClickListener(new SubmitClickListener(this));
    }

    final void submit() {
        hideSofeWare();
        // Stays -1 when no category is checked, which blocks submission.
        int tpyeInt = -1;
        List<ReportTypeEntity> entities = adapter.getData();
        // The first checked entry in adapter order wins.
        for (ReportTypeEntity entity : entities){
            if(entity.isIscheck()){
                tpyeInt = entity.getType();
                break;
            }
        }
        //举报类型
        if(tpyeInt == -1){
            ViewInject.toast(getString(R.string.showplesstypeclass));
        }else {
            // The description is not validated and may be sent empty.
            String str = mEditText.getText().toString().trim();
            String phoneNum = mPhoneEditText.getText().toString().trim();
            if(StringUtils.isNullOrEmpty(phoneNum)){
                ViewInject.toast(getString(R.string.showplessphone));
            }else if (!PhoneUtils.isValidMobile(phoneNum)){
                ViewInject.toast(getString(R.string.showphonenumberiswrong));
            }else {
                // Sends the source type, text, phone, chosen category id and the reported item's
                // id.
                SystemRemoteRequestHelper.submitReport(this,type,str,phoneNum, tpyeInt,reportId);
            }
        }

    }

    /**
     * 隐藏输入法
     */
    private void hideSofeWare() {
        // Closes the soft keyboard so the result toast is not hidden by it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 初始化网格
     */
    private void initGrid() {
        List<ReportTypeEntity> list = new ArrayList<ReportTypeEntity>();
        String[] ss = null;
        // The forum source gets its own category list; every other type shares report_type.
        if(type == ReportFromType.FORUM.getFilterValue()){//互动圈
            ss = getResources().getStringArray(R.array.report_type_forum);
        }else {
            ss = getResources().getStringArray(R.array.report_type);
        }

        for(int i = 0;i < ss.length;i++){
            // Each array entry must be "id,title", such as "2,Abuse", which gives type 2 with that
            // title.
            String[] s = ss[i].split(",");
            ReportTypeEntity entity = new ReportTypeEntity();
            entity.setTitle(s[1]);
            entity.setType(Integer.parseInt(s[0]));
            list.add(entity);
        }
        // The adapter receives the grid along with the list, and its data is read back in submit
        // to find the checked entry.
        adapter = new ReportTypeGirdAdapter(igridView,list);
        igridView.setAdapter(adapter);
    }

    /**
     * The type chooses both the category list and the source value sent with the report.
     */
    public static void launcher(Context context, String reportId, int type) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_REPORT_ID, reportId);
        context.startActivity(intent);
    }

    /**
     * Routes the title bar's right action to submit on the held activity.
     */
    static class SubmitClickListener implements PublicTitleBarBuilder.OnRightClickListener {
        final ReportActivity activity;

        SubmitClickListener(ReportActivity reportActivity) {
            this.activity = reportActivity;
        }

        @Override
        public void onRightClick(View view, Object... params) {
            this.activity.submit();
        }
    }
}
