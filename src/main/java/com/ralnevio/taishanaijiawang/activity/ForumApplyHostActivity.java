/*
 * Lets a logged-in user apply to moderate a forum section. The section spinner is filled from the
 * cached home result, the form is checked on submit, and the request goes out through
 * ForumRequestHelper. When the reply tagged 16392 comes back with code "500", the stored user is
 * marked as having a pending application for the chosen section, and the screen closes. An earlier
 * rejected application, passed as a serializable extra, pre-fills the name and phone fields and
 * shows the server's remark.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumApplyAdminBean;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请版主：选版块，填真实姓名、手机号和申请理由后提交(moderatorrequest)。
 * 上次申请被拒时(extra "faile_key")先显示拒绝原因，可重新申请。
 */
public class ForumApplyHostActivity extends BaseActivity {

    @BindView(id = R.id.apply_host_fail_tv)
    private TextView failTv;
    @BindView(id = R.id.apply_host_type_sp)
    private Spinner typeSp;
    @BindView(id = R.id.apply_host_name_et)
    private EditText nameEt;
    @BindView(id = R.id.apply_host_phone_et)
    private EditText phoneEt;
    @BindView(id = R.id.apply_host_reason_et)
    private EditText reasonEt;
    @BindView(id = R.id.apply_host_submit, click = true)
    private Button submitBtn;

    /**
     * Holds the sections behind the spinner rows, in the same order as the names given to the
     * adapter, so a spinner position indexes this list directly.
     */
    private final List<AppForumCategoryEntity> types = new ArrayList<AppForumCategoryEntity>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_apply_host);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createSimpleTextTitleBar(this, "申请版主");
        HomeResultBean home = mAppcation.getHomeResult();
        List<String> names = new ArrayList<String>();
        if (home != null && home.getmForumCategory() != null) {
            for (AppForumCategoryEntity item : home.getmForumCategory()) {
                // Entries with id 0 are left out of both lists, so they can never be chosen.
                if (item.id != 0) {
                    types.add(item);
                    names.add(item.title);
                }
            }
        }
        typeSp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
        ForumApplyAdminBean failed = (ForumApplyAdminBean) getIntent().getSerializableExtra("faile_key");
        if (failed != null) {
            failTv.setVisibility(View.VISIBLE);
            failTv.setText("上次申请未通过：" + failed.remark);
            nameEt.setText(failed.realname);
            phoneEt.setText(failed.telephone);
        } else {
            failTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() != R.id.apply_host_submit) {
            return;
        }
        // Login is checked at submit time from the stored user. Without a user the login screen
        // opens and nothing is sent.
        LoginBean user = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (user == null) {
            startActivity(new android.content.Intent(this, LoginActivity.class));
            return;
        }
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        // The checks run in order and only the first failure is shown. An empty section list, as
        // when there is no cached home result, blocks submission.
        if (types.isEmpty() || typeSp.getSelectedItemPosition() < 0) {
            ViewInject.toast("请选择申请的版块");
        } else if (StringUtils.isBlankString(name)) {
            ViewInject.toast("请输入真实姓名");
        } else if (!PhoneUtils.isValidMobile(phone)) {
            ViewInject.toast("请输入正确的手机号");
        } else {
            showProgressDialog();
            // The section id is sent as a string, together with the id of the stored user read
            // above.
            ForumRequestHelper.applyForumAdmin(this, String.valueOf(types.get(typeSp.getSelectedItemPosition()).id),
                    user.id, name, phone, reasonEt.getText().toString().trim());
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int actionId, String msg, Object data) {
        // The progress dialog is dismissed for every reply, including the ones this screen
        // ignores.
        cancelProgressDialog();
        if (actionId != 16392) {
            return;
        }
        // The code treats "500" as success. Any other code shows the returned data as text when
        // there is any.
        if ("500".equals(code)) {
            // 记下审核中的申请和所申请的版块，菜单据此查询审核结果
            LoginBean user = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
            // The status and type are reset to 0, and bbs_type_id is read from the spinner's
            // position when the reply arrives. The updated user is saved both to preferences and
            // to the application so the two copies agree.
            user.moderator_status = 0;
            user.moderator_type = 0;
            user.bbs_type_id = types.get(typeSp.getSelectedItemPosition()).id;
            mUserPreference.saveObject(user, "APP_USER_KEY");
            mAppcation.setUserInfo(user);
            ViewInject.toast("申请已提交，请等待审核");
            finish();
        } else if (data != null) {
            ViewInject.toast(data.toString());
        }
    }
}
