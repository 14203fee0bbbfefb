/*
 * The fragment counterpart wraps subclass content in a layout that holds the load-state overlay
 * and offers the same load helpers. Subclasses build their view with setContentView(inflater,
 * container, id) and return its result, and loadDataView is only assigned there, so the helpers
 * need that call first. dispatchNetResponse is overridden with an empty body, so responses
 * reaching this class are dropped unless a subclass overrides it.
 */
package com.ralnevio.taishanaijiawang.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;

/**
 * 标题页面活动页面
 */
public abstract class BaseTitleBarFragment extends BaseFragment {
    /**
     * 这个方法是加载网络错误的加载监听
     */
    public abstract void LoadingFarlureClickCallBack();

    /**
     * 分发网络的响应
     *
     * @param type       地址类型
     * @param resultCode 返回的状态码
     * @param resultDes  返回的描述
     * @param result     正确结果，无符合为null
     */
    @Override
    protected void dispatchNetResponse(String type, int resultCode, String resultDes, Object result) {

    }

    /**
     * 加载loading提示
     */
    private LoadDataView loadDataView;

    /**
     * Content area of the wrapper layout, into which the subclass layout is inserted.
     */
    private FrameLayout baseContentLayout;

    private void initView(View view) {
        loadDataView = (LoadDataView)view.findViewById(R.id.load_data_layout);
        loadDataView.setVisibility(View.GONE);

        /**
         * 这个方法是加载网络错误的加载布局
         */
        loadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                LoadingFarlureClickCallBack();
            }
        });

    }

    /**
     * 显示loading视图
     */
    public void loading(){
        loadDataView.showLoading();
    }


    /**
     * 加载失败
     * @param i 0 失败
     */
    public void loadFailure(int i){
        // Only 0 shows the failure state, and other codes leave the overlay unchanged.
        if(i==0){
            loadDataView.showFailure();
        }
    }


    /**
     * 加载失败
     */
    public void loadFailure(){
        loadDataView.showFailure();
    }

    /**
     * 加载失败
     */
    public void loadFailure(String text){
        loadDataView.showFailure(text);
    }

    /**
     * 加载无数据
     */
    public void loadNodata(int i){
        // Only 0 shows the no-data state.
        if(i==0){
            loadNodata();
        }
    }

    /**
     * 加载无数据
     */
    public void loadNodata(){
        loadDataView.showNoData();
    }

    /**
     * 加载无数据
     */
    public void loadNodata(String text){
        loadDataView.showNoData(text);
    }

    /**
     * 加载无数据
     */
    public void loadNodata(String title,String text){
        loadDataView.showNoData(title,text);
    }


    /**
     * 加载成功
     */
    public void loadSuccess(){
        loadDataView.hide();
    }

    /**
     * 设置内容视图
     */
    public View setContentView(LayoutInflater inflater, ViewGroup container, int layoutResID){
        // Inflating against the container with attachToRoot false takes the container's layout
        // params and leaves attaching to the fragment machinery.
        View viewLayout = inflater.inflate(R.layout.base_title_bar_frament_layout, container, false);
        loadDataView = (LoadDataView)viewLayout.findViewById(R.id.load_data_layout);
        baseContentLayout = (FrameLayout)viewLayout.findViewById(R.id.base_content_layout);
        // Inflated with a null parent, so layout_ attributes on the subclass layout's root are
        // dropped. Index 0 keeps the content beneath the overlay.
        View view = LayoutInflater.from(mContext).inflate(layoutResID,null);
        baseContentLayout.addView(view, 0);
        // Hides the overlay and wires its failure tap to LoadingFarlureClickCallBack.
        initView(viewLayout);
        return viewLayout;
    }

    /**
     * 获取loadDataView
     */
    public LoadDataView getloadDataView(){
        return loadDataView;
    }

}
