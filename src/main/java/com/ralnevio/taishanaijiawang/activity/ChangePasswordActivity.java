/*
 * Lets a logged-in user change their password. initData reads the stored LoginBean, whose id is
 * sent with the request. A submit click checks the network and the three inputs in a fixed order,
 * then shows a progress dialog and sends the change request. The reply comes back through
 * dispatchNetResponse under request code 1282; on "500" the new password is written to preferences
 * and the screen closes, and other listed codes only show a message.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.UserRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

public class ChangePasswordActivity extends BaseActivity
{
    /**
     * 旧密码
     */
    @BindView(id = R.id.id_layout_change_password_old_password_et)
    private EditText oldPassEt;
    /**
     * 新密码
     */
    @BindView(id = R.id.id_layout_change_password_password_et)
    private EditText newOneEt;
    /**
     * 确认密码
     */
    @BindView(id = R.id.id_layout_change_pass_newtwo_password_et)
    private EditText newTwoEt;
    /**
     * 提交
     */
    @BindView(id = R.id.id_layout_change_pass_submit_btn, click = true)
    private Button submitIb;

    /**
     * Banner image whose height is set in code from the screen width.
     */
    @BindView(id = R.id.id_layout_change_pass_show_ad_img)
    private ImageView showAdImg;


    /**
     * Filled in initData; changPassThread reads its id without a null check, so submit relies on a
     * user already being stored.
     */
    private LoginBean mLoginBean;

    @Override
    public void setRootView()
    {
        setContentView(R.layout.layout_change_password);
    }

    @Override
    public void initData()
    {
        super.initData();
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }

    @Override
    public void initWidget()
    {
        super.initWidget();
        initTitleBar();

        initView();
    }

    @Override
    public void widgetClick(View v)
    {
        super.widgetClick(v);
        // Without a network no check runs and no toast is shown here; the click is simply dropped.
        if (!isNetwork())
        {
            return;
        }
        switch (v.getId()) {
            case R.id.id_layout_change_pass_submit_btn:
                String old = oldPassEt.getText().toString().trim();
                String newOne = newOneEt.getText().toString().trim();
                String newTwo = newTwoEt.getText().toString().trim();

                // Checks stop at the first failure, so only one toast is shown. Example: old
                // "abc", new "12345", confirm "12345" fails the length check on the new password,
                // and the mismatch and reuse checks never run.
                if (StringUtils.isEmpty(old)) {
                    ViewInject.toast(getString(R.string.str_please_input_old_password));

                } else if ( StringUtils.isEmpty(newOne) || newOne.length() < 6) {
                    ViewInject.toast(getString(R.string.str_please_input_password));

                } else if (StringUtils.isEmpty(newTwo) || newTwo.length() < 6) {
                    ViewInject.toast(getString(R.string.str_please_input_confirm_password));

                } else if (!newOne.equals(newTwo)) {
                    ViewInject.toast(getString(R.string.str_the_input_is_inconsistent));

                } else if (old.equals(newTwo)) {
                    ViewInject.toast(getString(R.string.str_new_pass_not_old_pass));

                } else {
                    // The dialog is closed in dispatchNetResponse, which runs for every reply
                    // before the request code is checked.
                    showProgressDialog(getString(R.string.str_requesting));
                    changPassThread(old, newOne);
                }
                break;
        }
    }

    @Override
    protected void dispatchNetResponse(String responseCode, int nRequestCode, String strMsg, Object obj)
    {
        cancelProgressDialog();
        switch (nRequestCode)
        {
        case 1282:
            // Any response code not listed here closes the dialog and shows nothing.
            if(responseCode.equals("500")) {
                ViewInject.toast(getString(R.string.str_update_success));
                saveLoginInfo();
                finish();
                System.gc();
            } else if(responseCode.equals("501")) {
                ViewInject.toast(getString(R.string.str_login_fail));
            }
            else if(responseCode.equals("504")) {
                ViewInject.toast(getString(R.string.str_user_no_exists));
            }
            else if(responseCode.equals("505")) {
                ViewInject.toast(getString(R.string.str_old_password_error));
            }
            break;

        default:
            break;
        }
    }

    private void saveLoginInfo(){
        // Reads the field again instead of using the value that was sent; it matches only while
        // the field is unchanged during the request.
        mUserPreference.putValue("APP_USER_PASSWORD_KEY", (Object) newOneEt.getText().toString().trim());

    }

    /**
     * 初始化title栏
     */
    private void initTitleBar()
    {
        TitleBarUtils.initChangePasswordTitleBar(mActivity);
    }

    private void initView(){
        int mWidth = DensityUtils.getScreenWidth(mActivity);
        // Keeps a 720:327 aspect ratio; for example, a 1080 px wide screen gives 1080 * 327 / 720
        // = 490 px, with integer division.
        int mHeight = mWidth * 327 / 720 ;
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(mWidth,
                mHeight);
        showAdImg.setLayoutParams(para);
    }
    /**
     * 修改密码
     */
    private void changPassThread(String old, String newPassword)
    {
        UserRemoteRequestHelper.changPassword(this, mLoginBean.id, old, newPassword);
    }

}
