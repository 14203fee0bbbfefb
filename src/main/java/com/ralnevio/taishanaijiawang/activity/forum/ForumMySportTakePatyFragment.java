/*
 * Shows a paged list of forum posts, requested for the stored login user's id, inside an
 * AutoRefreshLayout that supports both pull-down refresh and load-more. initView builds the
 * adapter over mForumBBsList and wires the refresh and click callbacks, then calls pullDown, which
 * resets mPage to zero and requests data. For code 16386, dispatchNetResponse hands a "500"
 * payload to setData, which fills the list and decides whether more pages exist. The click
 * callbacks read items from that same list by adapter position.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumMySportAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.listener.ForumSportLookInfoListener;
import com.ralnevio.taishanaijiawang.listener.PostItemClickListener;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshListen;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshMode;

import java.util.ArrayList;
import java.util.List;

public class ForumMySportTakePatyFragment extends BaseTitleBarFragment {

    /**
     * Handed to the adapter at construction and changed in place by setData, so the callbacks in
     * initDelete read the same items the layout shows.
     */
    List<ForumBBsListBean> mForumBBsList;
    private AutoRefreshLayout mAutoRefreshLayout;
    private int mPage = 0;
    Context mContext;
    private LoginBean mLoginBean;
    private ForumMySportAdapter mSportAdapter;

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup,
            Bundle savedInstanceState) {
        View view = setContentView(layoutInflater, viewGroup, R.layout.forum_my_follow_fragment);
        mContext = view.getContext();
        initView(view);
        return view;
    }

    /**
     * With no stored login there is no id to send, so no request is made and loadSuccess is called
     * directly instead of waiting for a response.
     */
    final void getForumListData() {
        if (mLoginBean != null) {
            // Passes the current page, the user id and the fixed values 3 and "1";
            // ForumMyVoteSendFragment calls the same helper with 2 and null.
            ForumRequestHelper.bbsforumlist(this, mPage, mLoginBean.id, 3, "1");
        } else {
            loadSuccess();
        }
    }

    private void initDelete() {
        mSportAdapter.setLookInfoListener(new ForumSportLookInfoListener() {
            @Override
            public void onSportLookInfo(int position) {
                ForumJoinUserRecordActivity.launcher(mContext,
                        mForumBBsList.get(position).id + "");
            }
        });
        mSportAdapter.setHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                Intent intent = new Intent(mContext, ForumSelfActivity.class);
                intent.putExtra("use_id", mForumBBsList.get(position).userid);
                intent.putExtra("use_name", mForumBBsList.get(position).nickname);
                mContext.startActivity(intent);
            }
        });
        mSportAdapter.setItemClickListener(new PostItemClickListener() {
            @Override
            public void onPostItemClick(int position) {
                ForumDetailActivity.launcher(mContext, mForumBBsList.get(position).id + "",
                        mForumBBsList.get(position).type_id);
            }
        });
    }

    private void initView(View view) {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        mAutoRefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.autoRefreshLayout);
        mForumBBsList = new ArrayList<>();
        // Width of one of three columns after 30dp of spacing; for example, a 1080 px screen at
        // density 3 gives (1080 - 90) / 3 = 330 px.
        int triWidth = (mAppcation.screenWidth - DensityUtils.dip2px(mContext, 30)) / 3;
        mSportAdapter = new ForumMySportAdapter(mContext, mForumBBsList, triWidth);
        mAutoRefreshLayout.setItemSpacing(1);
        // With BOTH modes, onRefresh restarts at page zero, while onLoadMore sends the mPage that
        // setData has already advanced.
        mAutoRefreshLayout.setRefreshMode(RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mSportAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new RefreshListen() {
            @Override
            public void onLoadMore() {
                getForumListData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        // 设置监听器
        initDelete();

        loading();
        pullDown();
    }

    final void pullDown() {
        mPage = 0;
        getForumListData();
    }

    /**
     * Example: page 0 returns 10 items, so the list is cleared and filled, and mPage becomes 1. A
     * load-more then returns 4 items; they are appended, mPage stays 1 and the layout is told
     * there is no more data.
     */
    private void setData(List<ForumBBsListBean> list) {
        if (mPage == 0) {
            mForumBBsList.clear();
        }
        if (list != null) {
            if (list.size() > 0) {
                mForumBBsList.addAll(list);
            } else {
                loadNodata(mPage);
            }
            // Ten or more items counts as a full page; anything less ends paging.
            if (list.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
        } else {
            loadNodata(mPage);
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String s, int i, String req, Object o) {
        // cancelProgressDialog, onRefreshComplete and loadSuccess run before the status is
        // checked, so they run on success and failure alike.
        super.dispatchNetResponse(s, i, req, o);
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        loadSuccess();
        switch (i) {
            case 16386:
                // Only "500" carries list data; "-1" goes to loadFailure, and any other status is
                // shown as an empty result.
                if ("500".equals(s)) {
                    if (o != null && o instanceof List) {
                        setData((List<ForumBBsListBean>) o);
                    } else {
                        loadNodata(mPage);
                    }
                } else if ("-1".equals(s)) {
                    loadFailure(mPage);
                } else {
                    // On the first page, a non-empty payload becomes the empty-state text; on
                    // later pages only the page number is passed.
                    if (mPage == 0 && null != o && !StringUtils.isNullOrEmpty(o.toString())) {
                        loadNodata(o.toString());
                    } else {
                        loadNodata(mPage);
                    }
                }
                break;
            default:
                break;
        }
    }
}
