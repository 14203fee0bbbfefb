/*
 * Shows the logged-in user's own forum posts as a paged list with pull-to-refresh, load-more and a
 * per-item delete. List and delete requests go through ForumRequestHelper with this fragment as
 * the target, and their replies come back to dispatchNetResponse, which branches on the action
 * number. A list reply fills the shared mForumBBsList through setData. A delete reply removes the
 * entry that mDeletePosition recorded. mPage is shared by all paths: pullDown resets it to 0,
 * setData advances it only after a full page, and load-more requests whatever page it holds.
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
import com.ralnevio.taishanaijiawang.adapter.forum.ForumListDeleteAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.listener.ForumCollectDeleteListener;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshListen;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshMode;

import java.util.ArrayList;
import java.util.List;

public class ForumMyVoteVoteFragment extends BaseTitleBarFragment {

    Context mContext ;
    /**
     * Zero-based page index sent with every list request; pullDown resets it and only setData
     * advances it.
     */
    private int mPage = 0;
    LoginBean mLoginBean;
    private AutoRefreshLayout mAutoRefreshLayout;
    private ForumListDeleteAdapter mPostAdapter;
    List<ForumBBsListBean> mForumBBsList;
    /**
     * Index of the post awaiting deletion, written when the delete dialog opens and read when the
     * delete reply arrives.
     */
    int mDeletePosition = 0;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // The context must be set before initView, which uses it to size images and build the
        // adapter.
        View inflateView = setContentView(inflater, container, R.layout.forum_my_vote_vote_layout);
        mContext = inflateView.getContext();
        initView(inflateView);
        return inflateView;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String code, int action, String msg, Object obj) {
        super.dispatchNetResponse(code, action, msg, obj);
        // Every reply, whatever its action, first ends the progress dialog, the refresh animation
        // and the loading state.
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        loadSuccess();
        switch (action) {
            // List reply: "500" is handled as success here, and a List payload goes to setData
            // while any other payload shows the no-data state for the current page. "-1" shows the
            // failure state.
            case 16386: // forum list
                if("500".equals(code)){
                    if(obj != null && obj instanceof List<?>){
                        setData((List<ForumBBsListBean>)obj);
                    }else{
                        loadNodata(mPage);
                    }
                }else if("-1".equals(code)){
                    loadFailure(mPage);
                }else{
                    // For other codes on the first page, a non-empty payload string becomes the
                    // no-data message. On later pages the page-based no-data state is used.
                    if(mPage == 0 && obj != null && !StringUtils.isNullOrEmpty(obj.toString())){
                        loadNodata(obj.toString());
                    }else{
                        loadNodata(mPage);
                    }
                }
                break;
            case 16391: // delete post
                if("500".equals(code)){
                    // Removes the entry at the position saved when the dialog was confirmed, then
                    // redraws the list.
                    mForumBBsList.remove(mDeletePosition);
                    mAutoRefreshLayout.notifyDataSetChanged();
                    ViewInject.toast(getString(R.string.delete_success_str));
                }else if("-1".equals(code)){
                    ViewInject.toast(getString(R.string.net_error));
                }else if(obj != null){
                    ViewInject.toast(obj.toString());
                }
                break;
        }
    }

    /**
     * Restarts from the first page; used for the first load, pull-to-refresh and retry after a
     * failure.
     */
    final void pullDown(){
        mPage = 0;
        getForumListData();
    }

    final void getForumListData(){
        // Without a logged-in user no request is sent and only the loading state is cleared, so
        // the list stays empty.
        if(mLoginBean != null){
            ForumRequestHelper.bbsforumlist(ForumMyVoteVoteFragment.this, mPage, mLoginBean.id, 2, "1");
        }else {
            loadSuccess();
        }
    }

    private void initView(View inflateView) {
        // May be null when no user is stored under this key; getForumListData handles that case.
        mLoginBean = (LoginBean)mUserPreference.get("APP_USER_KEY");
        mAutoRefreshLayout =(AutoRefreshLayout)inflateView.findViewById(R.id.my_vote_auto_refresh_layout);
        // The adapter holds this same list instance, so it is changed in place and never
        // reassigned.
        mForumBBsList  = new ArrayList<ForumBBsListBean>();
        // Three images fit across a row after a 30dp margin. For example, a 1080px screen at
        // density 3 gives (1080 - 90) / 3 = 330px.
        int imageWidth = (BaseApplication.screenWidth - DensityUtils.dpToPx(mContext, 30))/3;
        mPostAdapter = new ForumListDeleteAdapter(mContext, mForumBBsList,imageWidth);
        mAutoRefreshLayout.setItemSpacing(1);
        // BOTH turns on pull-down refresh as well as load-more at the bottom.
        mAutoRefreshLayout.setRefreshMode(RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mPostAdapter);
        mPostAdapter.setPostItemClickListener(new ForumListDeleteAdapter.PostItemClickListener() {
            @Override
            public void onPostItemClick(int position) {
                ForumDetailActivity.launcher(mContext, mForumBBsList.get(position).id +"", mForumBBsList.get(position).type_id);
            }
        });
        mPostAdapter.setHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                Intent intent = new Intent(mContext, ForumSelfActivity.class);
                intent.putExtra("use_id", mForumBBsList.get(position).userid);
                intent.putExtra("use_name", mForumBBsList.get(position).nickname);
                mContext.startActivity(intent);
            }
        });
        mPostAdapter.setCollectDeleteListener(new ForumCollectDeleteListener() {
            @Override
            public void onCollectDelete(final int position) {
                // The position is saved before the confirm dialog opens, so the delete reply can
                // remove the same entry.
                mDeletePosition = position;
                DialogUtils.ComfirmDialog.showEleventhDialog(mContext, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        showProgressDialog(getString(R.string.delete_hint));
                        // The request is sent only after the user confirms in the dialog.
                        ForumRequestHelper.deleteMyForum(ForumMyVoteVoteFragment.this, mLoginBean.id, mForumBBsList.get(position).id+"", 1);
                    }
                });
            }
        });
        mAutoRefreshLayout.setOnRefreshListen(new RefreshListen() {

            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses mPage as setData last left it, which is the next page after a
                // full one.
                getForumListData();
            }
        });
        // The loading state is cleared later, either by loadSuccess in the reply or by
        // getForumListData when no user is logged in.
        loading();
        pullDown(); // 初次加载

    }

    private void setData(List<ForumBBsListBean> data){
        // Page 0 replaces the contents; later pages append.
        if(mPage == 0){
            mForumBBsList.clear();
        }
        if (data != null) {
            if(data.size() > 0){
                mForumBBsList.addAll(data);
            }else{
                // An empty page shows the no-data state and still reaches setNoMoreData below,
                // because 0 < 10.
                loadNodata(mPage);
            }
            // Ten is taken as a full page. With 10 items mPage goes from 0 to 1 and load-more is
            // re-armed. With 7 items further loading is stopped and mPage stays the same.
            if(data.size() >= 10){
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            }else {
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
}
