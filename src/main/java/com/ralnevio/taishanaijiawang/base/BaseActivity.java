package com.ralnevio.taishanaijiawang.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig;
import com.ralnevio.taishanaijiawang.core.im.OffLineResp;
import com.ralnevio.taishanaijiawang.core.im.OnLineResp;
import com.ralnevio.taishanaijiawang.core.manager.OActivity;
import com.ralnevio.taishanaijiawang.core.ui.OActivityStack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.core.utils.PreferenceUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.ChatGroupMsgDB;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.helper.HttpHelper;
import com.ralnevio.taishanaijiawang.data.helper.NetStatus;
import com.ralnevio.taishanaijiawang.utils.DialogUtils.CustomProgressDialog;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.utils.ViewServer;
import com.ralnevio.taishanaijiawang.view.dialog.IndexMessageDialog;
import com.ralnevio.taishanaijiawang.view.dialog.OneshoppingWinningDialog;
import com.ralnevio.taishanaijiawang.view.dialog.ProgressCustomDialog;
import com.ralnevio.taishanaijiawang.view.titlebar.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class BaseActivity extends OActivity {

    /**
     * 申请相关操作
     **/
    private static final int PERMISSION_REQEUST_PHONE = 0X101;
    private static final int PERMISSION_REQEUST_LOCATION = 0X102;
    private static final int PERMISSION_REQEUST_CAMERA = 0X103;
    private static final int PERMISSION_REQEUST_SDCARD = 0X104;
    protected ProgressCustomDialog mLoadingDialog;
    private String phoneNumber;
    private PermissCallback mPermissLocationCallback, mPermissCameraCallback, mPermissSDcardCallback;

    // 全局变量
    public BaseApplication mAppcation;
    public PreferenceUtils mSysPreference;
    public PreferenceUtils mUserPreference;
    public PreferenceUtils mPlateformPreference;
    public PreferenceUtils mSplashPreference;

    boolean mIsDestoryed;

    /**
     * This handler lets the receiver hand work to the main thread. Both message kinds just
     * recompute the badge count. The message payload is set but never read here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_WHAT_ONLINE:
                    initNumberView();
                    break;
                case HANDLER_MSG_WHAT_OFFLINE:
                    initNumberView();
                    break;
                default:
                    break;
            }
        }
    };

    // 消息数量变化广播
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 网络变化不处理
            } else if ("com.ralnevio.taishanaijiawang.MSG_ACTION_ONLINE".equals(action)) {
                Bundle bundle = intent.getExtras();
                // The extra is read by cast. A payload of another type under the same key throws
                // ClassCastException.
                OnLineResp resp = (OnLineResp) bundle.getSerializable("com.ralnevio.taishanaijiawang.MSG_EXTRAS_DATA");
                Message msg = mHandler.obtainMessage();
                msg.what = HANDLER_MSG_WHAT_ONLINE;
                msg.obj = resp.getMessage();
                mHandler.sendMessage(msg);
            } else if ("com.ralnevio.taishanaijiawang.MSG_ACTION_OFFLINE".equals(action)) {
                Bundle bundle = intent.getExtras();
                OffLineResp resp = (OffLineResp) bundle.getSerializable("com.ralnevio.taishanaijiawang.MSG_EXTRAS_DATA");
                Message msg = mHandler.obtainMessage();
                msg.what = HANDLER_MSG_WHAT_OFFLINE;
                msg.obj = resp.getMessages();
                mHandler.sendMessage(msg);
            } else if ("com.ralnevio.taishanaijiawang.MSG_ACTION_JPUSH".equals(action)) {
                initNumberView();
            }
        }
    };
    private static final int HANDLER_MSG_WHAT_ONLINE = 3;
    private static final int HANDLER_MSG_WHAT_OFFLINE = 4;
    private IntentFilter intentFilter;


    public final Handler mMainLoopHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去除栏目标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 在开始测试界面布局的时候，使用
        if (Constant.DEBUG) {
            ViewServer.get((Context) this).addWindow(this);
        }

        mAppcation = (BaseApplication) getApplicationContext();
        initSharePreference();

        // The app-level fields and preferences are filled in before super.onCreate runs, so
        // anything that runs during the parent's creation can already read them. The no-title
        // feature is requested first of all, because a window feature has to be requested before
        // any content is set.
        super.onCreate(savedInstanceState);
        String packageName = "com.ralnevio.taishanaijiawang";
        String applicationName = getApplication().getPackageName();
        // If the running package name is not this app's package, the whole app exits through
        // appExit. Execution still goes on to build the intent filter below.
        if (!packageName.equals(applicationName)) {
            appExit();
        }
        // The filter is built once here and reused each time the receiver is registered in
        // onResume.
        intentFilter = getIntentFilter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestoryed = true;
        // This clears any queued ONLINE or OFFLINE messages so that initNumberView cannot run
        // after the activity is destroyed. The flag is set first, so late network replies are also
        // ignored.
        mHandler.removeCallbacksAndMessages(null);
        // 释放view
        setContentView(R.layout.imp_activity_main);

        // 在开始测试界面布局的时候，使用
        if (Constant.DEBUG) {
            ViewServer.get((Context) this).removeWindow(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(mContext);
        // The receiver is registered only between onResume and onPause. Broadcasts sent while the
        // activity is in the background are lost. onResume calls initNumberView again to catch up
        // on the count.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQEUST_PHONE:
                // 拨打电话回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被允许,立即拨打该电话
                    callPhone(phoneNumber);
                } else {
                    ViewInject.toast("拨打电话权限已被禁止");
                }
                break;
            case PERMISSION_REQEUST_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 定位权限申请成功
                    if (mPermissLocationCallback != null)
                        mPermissLocationCallback.onGranted();
                } else {
                    ViewInject.toast("定位相关权限已被禁止");
                    if (mPermissLocationCallback != null)
                        mPermissLocationCallback.onDenied();
                }
                break;
            case PERMISSION_REQEUST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 拍照权限申请成功
                    if (mPermissCameraCallback != null)
                        mPermissCameraCallback.onGranted();
                } else {
                    ViewInject.toast("拍照相关权限已被禁止");
                    if (mPermissCameraCallback != null)
                        mPermissCameraCallback.onDenied();
                }
                break;
            case PERMISSION_REQEUST_SDCARD:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 读写SD卡权限申请成功
                    if (mPermissSDcardCallback != null)
                        mPermissSDcardCallback.onGranted();
                } else {
                    ViewInject.toast("读写SD卡权限已被禁止");
                    if (mPermissSDcardCallback != null)
                        mPermissSDcardCallback.onDenied();
                }
                break;
            default:
                // Requests made by a fragment come back with its index in the upper bits; the
                // base class hands them to that fragment.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(mContext);
        initNumberView();
        // This pairs with the unregister in onPause. Registering here without that unregister
        // would register the same receiver again on every resume.
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);
        // 在开始测试界面布局的时候，使用
        if (Constant.DEBUG) {
            ViewServer.get((Context) this).setFocusedWindow(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the application holds no home result, the copy cached in preferences is loaded. It
        // may still be null if nothing was cached.
        if (mAppcation.getHomeResult() == null) {
            HomeResultBean homeResultBean = (HomeResultBean) mPlateformPreference.getObject("APP_PLATEFORM_HOME_INDEX_KEY_NEW1");
            mAppcation.setHomeResult(homeResultBean);
        }
    }

    /**
     * 初始化数字
     */
    final void initNumberView() {
        // 如果有未读数字的话，需要展示出来
        int pushCount = (int) BaseApplication.getInstance().getSplashPreference(mContext)
                .getValueOfType("com.ralnevio.taishanaijiawang.KEY_PUSH_MSGCOUNT", Integer.class);
        // A missing or negative push count adds nothing. The badge is the sum of push messages and
        // unread chat messages. For example, 3 pushes plus 2 chat messages gives 5.
        int unreadNum = 0;
        if (pushCount > 0)
            unreadNum += pushCount;
        unreadNum += getUnreadNumber();
        // Subclasses receive the combined count through this hook, on the main thread.
        onMessageNumberLisener(unreadNum);
    }

    //获取用户未读消息数
    private int getUnreadNumber() {
        BaseApplication application = BaseApplication.getInstance();
        PreferenceUtils userPreference = application.getUserPreference(application);
        LoginBean member = (LoginBean) userPreference.getObject("APP_USER_KEY");
        if(member != null) {
            // Unread chat messages are counted only for the logged-in member. With no login the
            // count is 0.
            int unReadCount = ChatGroupMsgDB.getInstance(mContext).queryAllUnreadCount(member.id);
            return unReadCount;
        }
        return 0;
    }

    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_ONLINE"); // 上线
        intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_OFFLINE"); // 下线
        intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_RESP"); // 发送消息返回
        intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_JPUSH"); //收到JPUSH消息
        return intentFilter;
    }

    public void initSharePreference() {
        mSysPreference = mAppcation.getSysPreference(this);
        mUserPreference = mAppcation.getUserPreference(this);
        mPlateformPreference = mAppcation.getPlateformPreference(this);
        mSplashPreference = mAppcation.getSplashPreference(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (isLevelRelease(level)) {
            OLog.logDebugMessage("onTrimMemory");
        }
    }

    protected void initSysActionBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19. On older versions only the tint manager
        // setup runs.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.c_transparent);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // This sets or clears only the translucent-status bit and leaves the other window
            // flags unchanged.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void sendRemoteProto(int tag, Map<String, Object> params) {
        sendRemoteProto(tag, params, null);
    }

    public void sendRemoteProto(int tag, Map<String, Object> params, Class<? extends BaseBean> clazz) {
        sendRemoteProto(tag, false, params, clazz, false);
    }

    public void sendRemoteProto(final int tag, boolean enableCache, Map<String, Object> params) {
        // This overload always passes a null result class and no encryption.
        sendRemoteProto(HttpConfig.RequestMode.SOAP, tag, enableCache, params, null, false);
    }

    public void sendRemoteProtoByNoCache(int tag, Map<String, Object> params) {
        sendRemoteProto(tag, false, params, null, false);
    }

    /***
     * 发送请求（注意：除了 UI 线程外，不要再其它线程发送网络请求）
     *
     * @param tag         请求响应tag（在数据返回时用于识别数据用途）
     * @param enableCache 是否使用缓存数据
     * @param params      请求的提交参数
     * @param clazz       数据结果请求实体的转换类
     * @param isCrypto    提交信息是否加密
     */
    public void sendRemoteProto(final int tag, boolean enableCache, Map<String, Object> params, Class<? extends BaseBean> clazz, boolean isCrypto) {
        sendRemoteProto(HttpConfig.RequestMode.SOAP, tag, enableCache, params, clazz, isCrypto);
    }

    /***
     * 发送请求
     *
     * @param mod       请求模式
     * @param tag       请求响应tag（在数据返回时用于识别数据用途）
     * @param useCache  是否使用缓存数据
     * @param reqParams 请求参数
     * @param tClazz    转换对象实体
     * @param encrypt   参数是否加密传输，true为加密传输
     */
    public void sendRemoteProto(HttpConfig.RequestMode mod, int tag, boolean useCache, Map<String, Object> reqParams, Class<? extends BaseBean> tClazz, boolean encrypt) {
        // The reply comes back through mDataCallBackHandler, which is bound to the thread that
        // built this activity, normally the main thread.
        HttpHelper.send(null, mContext, "", mod, useCache, reqParams, tClazz, encrypt, tag, mDataCallBackHandler);
    }

    private Handler mDataCallBackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final NetStatus status = (NetStatus) msg.obj;
            switch (msg.what) {
                case 1:
                    // mIsDestoryed is set in onDestroy, so any network reply that arrives after
                    // that is dropped instead of reaching views that are already torn down. Codes
                    // 1 and 2 go through the same path. A subclass tells them apart only by
                    // status.info.
                    if (!mIsDestoryed) { // 当请求数据返回时，如果UI组件已经不存在，则不在返回结果
                        dispatchNetResponse(status.info, status.reponseTag, status.json, status.object);
                    }
                    break;
                case 2:
                    if (!mIsDestoryed) { // 当请求数据返回时，如果UI组件已经不存在，则不在返回结果
                        dispatchNetResponse(status.info, status.reponseTag, status.json, status.object);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 返回数据接口，需要子类实现.
     *
     * @param mod   返回的状态信息
     * @param tag   请求的标记
     * @param json  请求返回的响应数据
     * @param clazz 转换后的数据对象
     */
    protected void dispatchNetResponse(String mod, int tag, String json, Object clazz) {
    }

    public boolean enableNetwork() {
        return Util.isNetworkAvailable(mContext);
    }

    /**
     * 取消progressDialog
     */
    public void cancelProgressDialog() {
        // The dialog is cancelled and the reference dropped only while it is showing. A dialog
        // that is not showing keeps its reference.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    public void showProgressDialog(String msg) {
        // A null or empty message falls back to the shared loading text.
        if (com.ralnevio.taishanaijiawang.utils.StringUtils.isEmpty(msg)) {
            msg = mActivity.getResources().getString(R.string.loading);
        }
        // Each call replaces mLoadingDialog. An earlier dialog that is still showing is cancelled
        // first.
        cancelProgressDialog();
        mLoadingDialog = CustomProgressDialog.showProgress(mContext, msg, null);
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * 是否释放内存回调，各子类可以释放不用的内存，需要子类重写.
     */
    public boolean isLevelRelease(int level) {
        // This returns true for TRIM_MEMORY_MODERATE and every higher level, up to COMPLETE.
        // Subclasses can override it to change the threshold.
        return level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE;
    }

    /**
     * 程序退出
     */
    public void appExit() {
        // 将任务上传状态更新为失败
        TaskInfoDB.getInstance(mContext).updateUploadStatusToFailure();
        // Upload tasks are marked as failed before the activity stack is closed, so none is left
        // in an in-progress state.
        OActivityStack.create().AppExit(mActivity);
    }

    /**
     * 获取销毁状态
     */
    public boolean isDestoryed() {
        return mIsDestoryed;
    }

    private OneshoppingWinningDialog winningDialog;


    public void showIndexMessageWindow() {
        LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (loginBean != null && !StringUtils.isNullOrEmpty(loginBean.id)) {
            // The dialog shows only for a logged-in user whose first-order gift has not been used,
            // and only when the configured amount parses above 0.
            if (mAppcation.getHomeResult() != null && mAppcation.getHomeResult().getAbout() != null &&
                    !StringUtils.isNullOrEmpty(mAppcation.getHomeResult().getAbout().getOrderFirst()) &&
                    Double.valueOf(mAppcation.getHomeResult().getAbout().getOrderFirst()) > 0 && loginBean.order_first_used == 0) { //如果是已登录用户 弹出首次下单赠送金额消息对话框
                IndexMessageDialog dialog = new IndexMessageDialog(mContext, mAppcation.getHomeResult().getAbout().getOrderFirst(), 1);
                dialog.show();
            }
        }
    }


    public void showWinningDialog() {
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (winningDialog == null || !winningDialog.isShowing()) {
            winningDialog = new OneshoppingWinningDialog(this);
            winningDialog.show();
        }
    }

    public void softShowDimmiss(EditText mSearchEdit) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // This shows the keyboard for the field and then toggles the input method.
        imm.showSoftInput(mSearchEdit, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void softHideDimmiss() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        /**隐藏软键盘**/
        View focusView = getCurrentFocus();
        if (focusView != null) {
            // With no focused view there is no window token, so nothing is hidden.
            imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 定位权限
     **/
    public void requestLBS(PermissCallback callback) {
        // The callback is stored before the check so that onRequestPermissionsResult can find it
        // later. A newer request replaces an older callback that is still waiting.
        this.mPermissLocationCallback = callback;
        // Below Android 6.0 permissions are granted at install time, so the callback fires at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int permission_gps = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int permission_coars = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            int permission_sd = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permission_read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (permission_gps != PackageManager.PERMISSION_GRANTED
                    || permission_coars != PackageManager.PERMISSION_GRANTED
                    || permission_sd != PackageManager.PERMISSION_GRANTED
                    || permission_read != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    String[] premissString = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    // Both branches send the same request. The rationale check does not change
                    // what is asked for.
                    ActivityCompat.requestPermissions(this, premissString, PERMISSION_REQEUST_LOCATION);
                } else {
                    String[] premissString = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this, premissString, PERMISSION_REQEUST_LOCATION);
                    // 不去提示用户了
                }
            } else {
                // When every permission is already held, no dialog is shown and the callback fires
                // at once. In that case it runs synchronously, inside this call.
                if (callback != null)
                    callback.onGranted();
            }
        } else {
            if (callback != null)
                callback.onGranted();
        }
    }

    /**
     * 拍照权限
     **/
    public void requestCameraPerssion(PermissCallback callback) {
        // As with location, only the last camera callback is kept.
        mPermissCameraCallback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int permission_camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int permission_write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permission_read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (permission_camera != PackageManager.PERMISSION_GRANTED
                    || permission_write != PackageManager.PERMISSION_GRANTED
                    || permission_read != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    String[] premissString = new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this, premissString, PERMISSION_REQEUST_CAMERA);
                } else {
                    String[] premissString = new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this, premissString, PERMISSION_REQEUST_CAMERA);
                    // 不去提示用户了
                }
            } else {
                if (callback != null)
                    callback.onGranted();
            }
        } else {
            if (callback != null)
                callback.onGranted();
        }
    }

    /**
     * 拨打电话权限
     **/
    public void requestPhonePerssion(String phoneNumber) {
        // The number is kept so the permission result can dial it after the user grants access.
        this.phoneNumber = phoneNumber;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    String[] premissString = new String[]{Manifest.permission.CALL_PHONE};
                    ActivityCompat.requestPermissions(this, premissString, PERMISSION_REQEUST_PHONE);
                } else {
                    String[] premissString = new String[]{Manifest.permission.CALL_PHONE};
                    ActivityCompat.requestPermissions(this, premissString, PERMISSION_REQEUST_PHONE);
                    // 不去提示用户了
                }
            } else {
                // 如果已经授权，则直接进行电话拨打
                callPhone(phoneNumber);
            }
        } else {
            // 如果在Android6.0以下的机器，默认在安装时获得了所有权限，可以直接调用SDK
            callPhone(phoneNumber);
        }
    }

    /**
     * 读写手机权限
     **/
    public void requestSDCard(PermissCallback callback) {
        // As with location, only the last storage callback is kept.
        this.mPermissSDcardCallback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int permission_write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permission_read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (permission_write != PackageManager.PERMISSION_GRANTED
                    || permission_read != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    String[] premissString = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this, premissString, PERMISSION_REQEUST_SDCARD);
                } else {
                    String[] premissString = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this, premissString, PERMISSION_REQEUST_SDCARD);
                    // 不去提示用户了
                }
            } else {
                if (callback != null)
                    callback.onGranted();
            }
        } else {
            if (callback != null)
                callback.onGranted();
        }
    }

    /*** 自定义权限回调外放接口定义*/
    public interface PermissCallback {
        /**
         * Exactly one of these methods runs for each request that reaches a result. onGranted can
         * also run synchronously when access is already held.
         */
        public void onGranted();

        public void onDenied();
    }

    /***
     * 拨打电话
     */
    private void callPhone(String phone) {
        // Without CALL_PHONE this returns quietly and makes no call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // The formatted string is parsed directly as the call URI, so it must already be in a
            // form ACTION_CALL accepts.
            String phoneNumber = ResourceFormat.getButtonText(mContext, phone);
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
            startActivity(intent);
        }
    }

    public boolean isNetwork() {
        return Util.checkNetworkOrToast(mContext);
    }


    //沉浸式全屏
    private void transportStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // The navigation bar is made translucent only when the check reports no on-screen bar.
            if(!isHaveNavigationBar(activity)) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * 检测是否存在虚拟按键栏
     * @param context
     * @return
     */
    private boolean isHaveNavigationBar(Context context) {
        int resourceId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method m = cls.getMethod("get", String.class);
            // This reads the system property through reflection because SystemProperties is not
            // public API. The value "1" means hardware keys, so there is no bar. The value "0"
            // means there is a bar. Any other value, or a failed reflective call, gives false.
            String name= (String) m.invoke(cls,"qemu.hw.mainkeys");
            if ("1".equals(name)) {
                return false;
            } else if ("0".equals(name)) {
                return true;
            }
        } catch (Exception e) {
            Log.w("TAG",e);
        }
        return false;
    }
}
