/*
 * Base fragment that turns the support Fragment lifecycle into a fixed setup sequence for
 * subclasses. onAttach records the context and host activity before anything else runs.
 * onCreateView builds, binds and prepares the view, then registers broadcasts, and onDestroyView
 * unregisters them, so one registration spans exactly one view lifetime. Subclasses supply only
 * the layout and override the empty hooks they need.
 */
package com.ralnevio.taishanaijiawang.core.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.core.utils.OLog;

/**
 * Fragment 基类: 由 inflaterView 给出布局, 绑定 @BindView 控件后依次调用 initData、initWidget,
 * 视图存在期间注册广播; 被 @BindView(click = true) 绑定的控件点击交给 widgetClick。
 */
public abstract class OFragment extends Fragment implements View.OnClickListener {

    public Context mContext;
    public Activity mActivity;
    protected View fragmentRootView;

    /**
     * 返回本页面的布局
     */
    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

    /**
     * 初始化数据(在 initWidget 之前)
     */
    protected void initData() {
    }

    /**
     * 初始化控件
     */
    protected void initWidget(View parentView) {
    }

    /**
     * 控件点击
     */
    protected void widgetClick(View v) {
    }

    /**
     * Called last in onCreateView, after the widgets exist. A view recreated from the back stack
     * registers again, which is why onDestroyView always unregisters.
     */
    protected void registerBroadcast() {
    }

    protected void unRegisterBroadcast() {
    }

    /**
     * 页面隐藏时释放图片等资源
     */
    public void relaseResours() {
    }

    /**
     * 页面重新显示时加载释放掉的资源
     */
    public void reloadResours() {
    }

    /**
     * 切换到本页面时传入参数
     */
    public void refreshData(Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    public void onAttach(Context context) {
        // set first: super.onAttach(Context) calls onAttach(Activity), which subclasses override
        mContext = context;
        // When the context is not an Activity, this falls back to the host returned by
        // getActivity().
        mActivity = context instanceof Activity ? (Activity) context : getActivity();
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OLog.logActivityState(getClass().getName(), "---------onCreateView ");
        fragmentRootView = inflaterView(inflater, container, savedInstanceState);
        // Must come after inflation because binding is given the new root view.
        AnnotateUtil.initBindView(this, fragmentRootView, OFragment.class);
        // initData runs before initWidget so that widget setup can use the data prepared there.
        initData();
        initWidget(fragmentRootView);
        registerBroadcast();
        return fragmentRootView;
    }

    @Override
    public void onDestroyView() {
        unRegisterBroadcast();
        super.onDestroyView();
    }
}
