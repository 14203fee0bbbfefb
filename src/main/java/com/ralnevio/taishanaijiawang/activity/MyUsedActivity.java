/*
 * Lists second-hand items for the logged-in user, or for a user id passed in the intent when
 * where_come is 1, loading 10 per page into an AutoRefreshLayout. pullDown resets page to 0 and
 * getUsedListData sends the request. dispatchNetResponse then replaces or extends usedList, which
 * the adapter shares, and advances page after a full page. In mode 0 a long press stores the row
 * in delPosition and asks for confirmation, and the delete response removes that same index. In
 * mode 1 the title reads 我的二手 only when the passed id matches the logged-in user.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.text.TextUtils;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.used.UsedInfoListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.UsedRequestHelper;
import com.ralnevio.taishanaijiawang.data.used.UsedListItemBean;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyUsedActivity extends BaseTitleBarActivity {

    private AutoRefreshLayout mAutoRefreshLayout;
    private String title;

    private List<UsedListItemBean> usedList;
    private UsedInfoListAdapter usedInfoListAdapter;
    private int page = 0;
    public static final String WHERE_COME = "where_come";
    int mWhereCome = 0;//0：我的二手，1：按传入的用户id查看
    //前一页传进来的数据

    public static final String USE_ID = "use_id";

    //传进来的账户id
    private String mUseId;
    public static final String KEY_TYPE = "type";
    LoginBean mLoginBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_used);
    }

    @Override
    public void initWidget() {
        // The title must be set before initTitleBar uses it; mode 1 compares the passed id with
        // the logged-in id as strings.
        mWhereCome = getIntent().getIntExtra(WHERE_COME, 0);
        title = "我的二手";
        if (mWhereCome == 1) {
            mUseId = getIntent().getStringExtra(USE_ID);
            if (mAppcation.getLoginBean() != null && String.valueOf(mAppcation.getLoginBean().id).equals(mUseId)) {
                title = "我的二手";
            } else {
                title = "他的二手";
            }
        }
        initTitleBar();
        initViews();
        // Shows the loading state, then requests the first page from page 0.
        loading();
        pullDown();


    }

    @Override
    public void initData() {//数据初始化
        // Created here and handed to the adapter in initViews, so it must exist before initViews
        // runs.
        usedList = new ArrayList<>();
    }

    private void initViews() {
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.mAutoRefreshLayout);
        mAutoRefreshLayout.setItemSpacing(1);
        usedInfoListAdapter = new UsedInfoListAdapter(mContext, usedList);
        mAutoRefreshLayout.setAdapter(usedInfoListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getUsedListData();
            }
        });
        // Deletion is offered only in mode 0, even when mode 1 shows the logged-in user's own
        // list; returning false leaves the long press unconsumed.
        usedInfoListAdapter.setItemLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mWhereCome == 0) {
                    // Kept in a field because the delete response later removes this index.
                    delPosition = (Integer) v.getTag();
                    showDelDialog(delPosition);
                }
                return false;
            }
        });

    }

    private void initTitleBar() {
        setTitle(title);
    }


    @Override
    protected void dispatchNetResponse(String serializable, int netWorkType, String jsonStr, Object returnObj) {
        // Closes the progress dialog and the refresh indicator for every response, deletions
        // included.
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        switch (netWorkType) {
            case 589825:
                if ("500".equals(serializable)) {
                    if (returnObj != null && returnObj instanceof List) {
                        loadSuccess();
                        List<UsedListItemBean> usedListItems = (List<UsedListItemBean>) returnObj;
                        // Page 0 replaces the list. 10 or more items re-arm loading and move to
                        // the next page: 10 items at page 1 make page 2, while 7 end paging.
                        if (page == 0) {
                            usedList.clear();
                        }
                        if (usedListItems != null && usedListItems.size() >= 10) {//如果返回的数据不为空，每页加载10个
                            page++;
                            mAutoRefreshLayout.resetLoadState();
                        } else {
                            mAutoRefreshLayout.setNoMoreData();
                        }
                        if (usedListItems != null && usedListItems.size() > 0) {
                            usedList.addAll(usedListItems);
                        }

                        mAutoRefreshLayout.notifyDataSetChanged();
                    } else {
                        loadFailure(page);
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else {
                    loadFailure(page);
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 589829:
                if ("500".equals(serializable)) {
                    // Removes the row at the position saved at long press, not at any position
                    // taken from the response.
                    usedList.remove(delPosition);
                    mAutoRefreshLayout.notifyDataSetChanged();
                    ViewInject.toast(getString(R.string.delete_success));
                } else {
                    // A failed delete shows the response object's text as a toast when there is
                    // one.
                    if (returnObj != null) {
                        ViewInject.toast(returnObj.toString());
                    }
                }

                break;
        }
        // The base handler runs after this class has updated its own views.
        super.dispatchNetResponse(serializable, netWorkType, jsonStr, returnObj);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    /**
     * 下拉刷新
     */
    final void pullDown() {
        page = 0;
        getUsedListData();
    }

    /**
     * 获取数据
     */
    final void getUsedListData() {
        //0表示是从我的二手里面跳进来的
        if (mWhereCome == 1 && !TextUtils.isEmpty(mUseId)) {
            // Mode 1 with a non-empty id asks for that user's items at the current page.
            UsedRequestHelper.getUsedList(this, mUseId, page, null, null, null, null, null, null);
        } else {
            // Mode 1 with an empty id also lands here: the login check may open the login screen,
            // yet no request is sent because the mode is not 0.
            if (isLogined() && mWhereCome == 0) {
                UsedRequestHelper.getUsedList(this, mLoginBean.id, page, null, null, null, null, null, null);
            }
        }
    }

    int delPosition;

    /**
     * The item id is read when the dialog opens; confirming rechecks login, shows a progress
     * dialog and sends the delete with the current user's id.
     */
    final void showDelDialog(int delPosition) {
        final String useId = usedList.get(delPosition).getId();
        DialogUtils.ComfirmDialog.showSecondDialog(mContext, new DialogCallBack() {
            @Override
            public void onConfirm() {
                if (isLogined()) {
                    MyUsedActivity.this.showProgressDialog(getString(R.string.deleteing));
                    UsedRequestHelper.UsedDelete(MyUsedActivity.this, mLoginBean.id, useId);
                }
            }
        });
    }

    /**
     * Refreshes mLoginBean from stored preferences on each call, so later requests use the current
     * user; with no user it opens LoginActivity and returns false.
     */
    final boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(MyUsedActivity.this, LoginActivity.class);
            return false;
        }
        return true;
    }
}
