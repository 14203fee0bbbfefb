/*
 * Result list for a takeaway shop search. It takes the first page and the keyword from the intent
 * extras, shows them through an AutoRefreshLayout, and fetches more pages from the server when the
 * user pulls from the end. mPage holds the next page to request; it advances only when a page
 * returns at least 10 shops, and otherwise the layout is marked as having no more data. Tapping a
 * shop opens its main page through IntentUtils.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayInTypeAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.listener.OnItemClickListener;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.List;

public class TakeAwaySearchResultActivity extends BaseTitleBarActivity{

    /**
     * These keys must match the ones TakeAwaySearchActivity puts in the bundle.
     */
    public static final String SEARCH_DATA_KEY ="search_info";
    public static final String SEARCH_KEY_WORD ="key_word";
    private Unbinder unbinder;

    private String searchKeyWord;
    /* 搜索数据 */
    List<TakeAwayOutShopBean> hotSearchBeanList;

    /**
     * Set by ButterKnife.bind in initWidget and set back to null by unbinder in onDestroy.
     */
    @BindView(R.id.auto_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    /** 页码*/
    private int mPage = 0;
    private TakeAwayInTypeAdapter takeAwayInTypeAdapter; // 外卖适配器

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_take_type_sub);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding runs after setRootView has set the layout, so auto_layout can be found, and
        // before any use of mAutoRefreshLayout.
        unbinder = ButterKnife.bind(this);
        setTitle("搜索结果");
        loading();

        // Expects the extras to exist; the list read here is the same object the adapter displays
        // and setData changes.
        hotSearchBeanList = (List<TakeAwayOutShopBean>)getIntent().getExtras().getSerializable(SEARCH_DATA_KEY);
        searchKeyWord = getIntent().getExtras().getString(SEARCH_KEY_WORD);
        // The first page was fetched as page 0, so a full page of 10 or more moves mPage to 1 for
        // the next load.
        if (hotSearchBeanList !=null && hotSearchBeanList.size()>=10){
            mPage++;
            mAutoRefreshLayout.resetLoadState();
        }else {
            mAutoRefreshLayout.setNoMoreData();
        }
        takeAwayInTypeAdapter = new TakeAwayInTypeAdapter(mContext,hotSearchBeanList,Constant.Location.longitude,Constant.Location.latitude);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(takeAwayInTypeAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                searchInfoThread();
            }

            @Override
            public void onRefresh() {
                // A pull from the top reloads nothing; it only ends the refresh state.
                mAutoRefreshLayout.onRefreshComplete();
            }
        });
        takeAwayInTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes hotSearchBeanList, the list the adapter shows.
                TakeAwayOutShopBean awayOutShopBean = hotSearchBeanList.get(position);
                if (awayOutShopBean!=null){
                    IntentUtils.openShopMain(mContext,awayOutShopBean,awayOutShopBean.prod_count,0);
                }
            }
        });
        loadSuccess();
    }
    /**
     * 请求搜索结果线程
     */
    final void searchInfoThread() {
        TakeAwayRequestHelper.setOutShopList(this, String.valueOf(Constant.Location.longitude), String.valueOf(Constant.Location.latitude),searchKeyWord, mPage);
    }
    @Override
    protected void dispatchNetResponse(String HttpUrl, final int id, String result, final Object baseBean) {
        super.dispatchNetResponse(HttpUrl, id, result, baseBean);
        switch (id) {
            // 搜索结果
            case 5634:
                // The loading state ends before the result is checked, so a failed reply also
                // stops the indicator.
                mAutoRefreshLayout.onRefreshComplete();
                if (HttpUrl.equals("500")){
                    setData((List<TakeAwayOutShopBean>) baseBean);
                }
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying after a failed load starts over at page 0, so setData replaces the list instead
        // of appending to it.
        mPage = 0;
        searchInfoThread();
    }

    private void setData(List<TakeAwayOutShopBean> list) {
        // Page 0 replaces the contents and later pages append. For example, a first page of 10
        // sets mPage to 1; if load-more then returns 4, the list holds 14 and no more data is
        // shown.
        if (mPage == 0) {
            hotSearchBeanList.clear();
        }
        if (list != null && list.size() > 0) {
            hotSearchBeanList.addAll(list);
        }

        if (list != null && list.size()>=10) {
            mPage++;
            mAutoRefreshLayout.resetLoadState();
        }else {
            mAutoRefreshLayout.setNoMoreData();
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
