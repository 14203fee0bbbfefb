/*
 * Signs a user in with a phone number and password and returns the resulting login bean to the
 * caller. widgetClick trims both fields, rejects blanks, stores them in mUserName and mPassword,
 * and sends the login request. dispatchNetResponse routes the reply either to a toast or to
 * loginSuccess. loginSuccess saves the bean and the credentials, notifies listeners, starts chat
 * and ends with RESULT_OK. The title bar's right button opens registration, and a successful
 * registration result goes back to the caller the same way through closeActivity. On destroy,
 * whatever activity is then on top of the stack is asked to show its index message window.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.im.BaseMsgReq;
import com.ralnevio.taishanaijiawang.core.im.IMManager;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.OActivityStack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginAndRegisterAdEntity;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.UserRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: LoginActivity
 */
public class LoginActivity extends BaseActivity {
	/**
	 * 注册界面请求码
	 */
	public static final int REQUESTCODE_REGISTER = 1001;

	/**
	 * Extra key used both for the result this activity returns and for the result it reads back
	 * from registration.
	 */
	public final static String RESULT_DATA_LOGINDATA = "logindata";

	// 头部显示背景
	@BindView(id = R.id.register_head_show_img)
	private ImageView mHeadShowBg;
	// 手机号
	@BindView(id = R.id.register_input_number)
	private EditText mRegisterInputNumber;
	// 密码
	@BindView(id = R.id.regits_input_pass)
	private EditText mRegitsInputPass;

	// 清除手机号按钮
	@BindView(id = R.id.register_phone_clear, click = true)
	private ImageView mPhoneClear;

	// 清除密码按钮
	@BindView(id = R.id.register_pwd_clear, click = true)
	private ImageView mPwdClear;

	// 忘记密码按钮
	@BindView(id = R.id.forgot_pwd_num, click = true)
	private TextView mForgetPassTv;

	// 登录按钮
	@BindView(id = R.id.regist_btn, click = true)
	private Button mLoginBtn;

	// 标题头部
	private PublicTitleBarBuilder mTitleBar;
	
	/**
	 * Filled from the input fields just before the login request; loginSuccess saves these exact
	 * values, so they match what was sent.
	 */
	private String mUserName;
	
	private String mPassword;
	
	
	private void initTitleBar() {
		mTitleBar = TitleBarUtils.createResourceSubmitTitleBar(mActivity);
		// The right-hand title button opens registration for a result, which onActivityResult
		// handles.
		mTitleBar.setOnRightClickListener(new RegisterClickListener(this));
	}

	private void initView() {

		// Header height keeps a 240:640 ratio to the screen width; multiplying before dividing
		// keeps integer precision, for example 1080 * 240 / 640 = 405.
		int mTitleBarHeight = BaseApplication.screenWidth * 240 / 640;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				mTitleBarHeight);
		mHeadShowBg.setLayoutParams(params);
		// A header image is loaded only when the home result has a login ad with a non-empty
		// picture; otherwise none is loaded here.
		if(mAppcation.getHomeResult()!=null) {
			LoginAndRegisterAdEntity loginAdEntity = mAppcation.getHomeResult().getLoginAdEntity();
			if(loginAdEntity!=null&&!StringUtils.isNullOrEmpty(loginAdEntity.getPic())) {
				new BitmapManager().displayImage(mHeadShowBg, loginAdEntity.getPic());
			}
		}
		mForgetPassTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 文字下划线 
		mForgetPassTv.getPaint().setAntiAlias(true);//抗锯齿
		if(Constant.APP_ID==61||Constant.APP_ID==157){// 部分应用屏蔽忘记密码
			mForgetPassTv.setVisibility(View.GONE);
		}else {
			mForgetPassTv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * NEW_TASK allows a start from a non-activity context, and CLEAR_TOP finishes any activities
	 * above an existing LoginActivity in the task.
	 */
	public static void launcher(Context mcontext) {
		Intent intent = new Intent(mcontext,LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mcontext.startActivity(intent);
	}
	
	/**
	 * Leaves out NEW_TASK so that the result can be delivered back to the calling activity.
	 */
	public static void launcherForResult(Activity mcontext,int requeestCode) {
		Intent intent = new Intent(mcontext,LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mcontext.startActivityForResult(intent,requeestCode);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_register_new);
	}

	
	@Override
	protected void dispatchNetResponse(String callbackTag, int callbackId,
			String statusCode, Object obj) {
		// The progress dialog is closed for every callback id, before the id is checked.
		cancelProgressDialog();
		switch (callbackId) {
		case 1281:
			cancelProgressDialog();
			// Tags "501" and "503" map to fixed string resources; any other failure shows the
			// response object's text as a toast, and nothing appears when it is null.
			if (callbackTag.equals("500")) {// 登录成功
				loginSuccess((LoginBean) obj);
			} else {
				if(callbackTag.equals("501")){
					ViewInject.longToast(getString(R.string.login_user_input));
				}else if(callbackTag.equals("503")){
					ViewInject.longToast(getString(R.string.login_user_state));
				}else {
					if (obj != null) {
						ViewInject.longToast(obj.toString());
					} 
				}
				
			}
			break;
	
		default:
			break;
		}

	}

	/**
	 * Puts the bean under RESULT_DATA_LOGINDATA with RESULT_OK and finishes, so a direct login and
	 * a registration give the caller the same extra.
	 */
	private void closeActivity(LoginBean data) {
		Intent intent = new Intent();
		intent.putExtra(RESULT_DATA_LOGINDATA, data);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	
	@Override
	public void initWidget() {
		super.initWidget();
		initView();
		initTitleBar();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the registration request code is passed on; a cancelled
		// registration leaves this screen open.
		if (REQUESTCODE_REGISTER == requestCode
				&& resultCode == Activity.RESULT_OK) {
			LoginBean loginData = (LoginBean) data.getSerializableExtra(RESULT_DATA_LOGINDATA);
			closeActivity(loginData);
		}
	}

	/**
	 * The bean is saved to preferences and to the application before the broadcast and chat start,
	 * and closeActivity runs last.
	 */
	private void loginSuccess(LoginBean result) {
		// 保存登录对象
		mUserPreference.saveObject(result, "APP_USER_KEY");
		mAppcation.setLoginBean(result);
		// 保存用户名与密码
		mUserPreference.putValue("APP_USER_NAME_KEY", mUserName);
		mUserPreference.putValue("APP_USER_PASSWORD_KEY", mPassword);

		Intent intent = new Intent();
		intent.setAction("csl.loginchangstate.broadcast");
		// A local broadcast reaches only receivers registered in this app's process.
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		
		// Umeng analytics records the sign-in under the bean's id.
		MobclickAgent.onProfileSignIn(result.id);
		
		IMManager.getInstance().startChatService(LoginActivity.this);
		// Casting null to BaseMsgReq selects that overload of sendJoinBroadcast.
		IMManager.getInstance().sendJoinBroadcast((BaseMsgReq)null);
		
		closeActivity(result);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.forgot_pwd_num:
			skipActivity(mActivity, ForgetPassWrodActivity.class);
			break;
		case R.id.regist_btn://登录
			
			// Both values are trimmed, so spaces entered around the number or password are never
			// sent or saved.
			mUserName=mRegisterInputNumber.getText().toString().trim();
			mPassword=mRegitsInputPass.getText().toString().trim();
			
			// If either field is blank, a hint toast is shown and the method returns without a
			// request.
			if(StringUtils.isBlankString(mUserName)||StringUtils.isBlankString(mPassword)){
				ViewInject.toast(getString(R.string.user_hint));
				return;
			}
			
			UserRemoteRequestHelper.login(this ,mUserName, mPassword,true);
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and casts the stack's current top entry to BaseActivity.
		BaseActivity topBase = (BaseActivity) OActivityStack.create().topActivity();
		topBase.showIndexMessageWindow();
	}

	/**
	 * Static listener that holds the activity explicitly so it can start registration for a
	 * result.
	 */
	static class RegisterClickListener implements PublicTitleBarBuilder.OnRightClickListener {
	    final LoginActivity activity;

	    RegisterClickListener(LoginActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onRightClick(View rightView, Object ... ext) {
	        RegisterActivity.launcherForResult(this.activity, LoginActivity.REQUESTCODE_REGISTER);
	    }
	}
}
