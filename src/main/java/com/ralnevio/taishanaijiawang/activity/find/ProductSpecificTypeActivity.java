/*
 * Activity that shows a pull-to-refresh list with a header view inflated above the list content.
 * initWidget finds the PullToRefreshListView, takes the inner ListView, registers this activity
 * for both pull directions and adds the header. Both refresh callbacks are empty, so pulling the
 * list in either direction loads nothing.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ProductSpecificTypeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView mPullToRefreshView;
    private ListView mListView;

    @Override
    protected void dispatchNetResponse(String action, int errorType, String errorMessage, Object responseObj) {
        // The response is passed only to BaseActivity; this class adds no handling of its own.
        super.dispatchNetResponse(action, errorType, errorMessage, responseObj);

    }



    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_product_type);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.find_pull_list_view);
        // getRefreshableView returns the ListView wrapped by the pull-to-refresh widget. The
        // header is added to this inner list.
        mListView = mPullToRefreshView.getRefreshableView();

        // Registering this activity as an OnRefreshListener2 routes pull-down and pull-up to the
        // two separate callbacks below.
        mPullToRefreshView.setOnRefreshListener(this);
        initHeadView();
    }

    private void initHeadView() {
        // The header is inflated with a null parent, so its root layout_* attributes are not
        // applied when the list adds it.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.header_find_product_stype, null);
        mListView.addHeaderView(headView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

    }

}
