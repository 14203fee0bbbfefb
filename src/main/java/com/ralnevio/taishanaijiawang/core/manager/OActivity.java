package com.ralnevio.taishanaijiawang.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ralnevio.taishanaijiawang.core.ui.AnnotateUtil;
import com.ralnevio.taishanaijiawang.core.ui.OActivityStack;
import com.ralnevio.taishanaijiawang.core.ui.OFragment;
import com.ralnevio.taishanaijiawang.core.utils.OLog;

/**
 * Activity 基类。创建时: 入栈, setRootView 设置布局, 绑定 @BindView 控件, 后台线程执行
 * initDataFromThread, 再依次调用 initData、initWidget, 最后注册广播; 销毁时注销广播并出栈。
 * 被 @BindView(click = true) 绑定的控件点击交给 widgetClick。
 */
public abstract class OActivity extends FragmentActivity implements View.OnClickListener {

    /** 页面状态 */
    public enum ActivityState {
        RESUME, PAUSE, STOP, DESTROY
    }

    public ActivityState activityState = ActivityState.DESTROY;

    public Context mContext;
    public Activity mActivity;

    /** 当前显示的 Fragment(changeFragment) */
    protected OFragment currentFragment;

    /**
     * 设置布局(setContentView)
     */
    public void setRootView() {
    }

    /**
     * 在后台线程初始化数据
     */
    public void initDataFromThread() {
    }

    /**
     * 初始化数据(在 initWidget 之前)
     */
    public void initData() {
    }

    /**
     * 初始化控件
     */
    public void initWidget() {
    }

    /**
     * 控件点击
     */
    public void widgetClick(View v) {
    }

    public void registerBroadcast() {
    }

    /**
     * 未读消息数变化(推送与聊天未读数之和), 需要显示的页面重写
     */
    public void onMessageNumberLisener(int messageNum) {
    }

    public void unRegisterBroadcast() {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        OActivityStack.create().addActivity(this);
        OLog.logActivityState(getClass().getName(), "---------onCreate ");
        super.onCreate(savedInstanceState);
        setRootView(); // 必须在绑定控件之前
        AnnotateUtil.initBindView(this, getWindow().getDecorView(), OActivity.class);
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDataFromThread();
            }
        }).start();
        initData();
        initWidget();
        registerBroadcast();
    }

    @Override
    protected void onStart() {
        super.onStart();
        OLog.logActivityState(getClass().getName(), "---------onStart ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityState = ActivityState.RESUME;
        OLog.logActivityState(getClass().getName(), "---------onResume ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityState = ActivityState.PAUSE;
        OLog.logActivityState(getClass().getName(), "---------onPause ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = ActivityState.STOP;
        OLog.logActivityState(getClass().getName(), "---------onStop ");
    }

    @Override
    protected void onDestroy() {
        unRegisterBroadcast();
        activityState = ActivityState.DESTROY;
        OLog.logActivityState(getClass().getName(), "---------onDestroy ");
        super.onDestroy();
        OActivityStack.create().removeActivity(this);
    }

    /**
     * 在 resView 中显示 targetFragment(首次时添加), 隐藏当前的 Fragment
     */
    public void changeFragment(int resView, OFragment targetFragment) {
        if (targetFragment == null || targetFragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            transaction.add(resView, targetFragment, targetFragment.getClass().getName());
        }
        if (targetFragment.isHidden()) {
            transaction.show(targetFragment);
        }
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
        currentFragment = targetFragment;
        transaction.commitAllowingStateLoss();
    }

    /**
     * 同上, 并把 bundle 交给 targetFragment: 尚未添加时作为它的参数, 已添加时经 refreshData 传入
     */
    public void changeFragment(int resView, OFragment targetFragment, boolean isBundle, Bundle bundle) {
        if (targetFragment == null) {
            return;
        }
        if (isBundle) {
            if (!targetFragment.isAdded()) {
                targetFragment.setArguments(bundle);
            } else {
                targetFragment.refreshData(bundle);
            }
        }
        changeFragment(resView, targetFragment);
    }

    /**
     * 打开页面
     */
    public void showActivity(Activity aty, Class<?> cls) {
        aty.startActivity(new Intent(aty, cls));
    }

    public void showActivity(Activity aty, Intent it) {
        aty.startActivity(it);
    }

    public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(aty, cls);
        intent.putExtras(extras);
        aty.startActivity(intent);
    }

    /**
     * 打开页面并关闭 aty
     */
    public void skipActivity(Activity aty, Class<?> cls) {
        showActivity(aty, cls);
        aty.finish();
    }

    public void skipActivity(Activity aty, Intent it) {
        showActivity(aty, it);
        aty.finish();
    }
}
