/*
 * Lists forum posts requested for the stored login user's id with type 2 and no extra argument,
 * using the same paging flow as ForumMySportTakePatyFragment, and adds deletion through
 * ForumListDeleteAdapter. The delete callback saves the row index in mDeletePosition, asks for
 * confirmation, then sends deleteMyForum under a progress dialog. dispatchNetResponse handles both
 * the list response (code 16386) and the delete response (code 16391). On a successful delete it
 * removes the saved index locally instead of reloading, so mDeletePosition is the only link
 * between confirming and the response.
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
import com.ralnevio.taishanaijiawang.adapter.forum.ForumListDeleteAdapter.PostItemClickListener;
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
import com.ralnevio.taishanaijiawang.utils.DialogUtils.ComfirmDialog;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshListen;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshMode;

import java.util.ArrayList;
import java.util.List;

public class ForumMyVoteSendFragment extends BaseTitleBarFragment {

    List<ForumBBsListBean> mForumBBsList;
    private AutoRefreshLayout mAutoRefreshLayout;
    private int mPage = 0;
    Context mContext;
    LoginBean mLoginBean;
    /**
     * Index removed when a delete succeeds; each delete callback overwrites it, so with two
     * deletes pending only the latest index is kept.
     */
    int mDeletePosition = 0;
    private ForumListDeleteAdapter mPostAdapter;

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup,
            Bundle savedInstanceState) {
        View view = setContentView(layoutInflater, viewGroup, R.layout.forum_my_follow_fragment);
        mContext = view.getContext();
        initView(view);
        return view;
    }

    /**
     * No request is made without a stored login; loadSuccess is called directly instead.
     */
    final void getForumListData() {
        if (mLoginBean != null) {
            ForumRequestHelper.bbsforumlist(this, mPage, mLoginBean.id, 2, null);
        } else {
            loadSuccess();
        }
    }

    private void initView(View view) {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        mAutoRefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.autoRefreshLayout);
        mForumBBsList = new ArrayList<>();
        // Three columns after 30dp of spacing; for example, a 720 px screen at density 2 gives
        // (720 - 60) / 3 = 220 px.
        int triWidth = (mAppcation.screenWidth - DensityUtils.dip2px(mContext, 30)) / 3;
        mPostAdapter = new ForumListDeleteAdapter(mContext, mForumBBsList, triWidth);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mPostAdapter);
        mPostAdapter.setPostItemClickListener(new PostItemClickListener() {
            @Override
            public void onPostItemClick(int position) {
                ForumDetailActivity.launcher(mContext, mForumBBsList.get(position).id + "",
                        mForumBBsList.get(position).type_id);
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
                // Saved here because dispatchNetResponse removes this index from the list on
                // success.
                mDeletePosition = position;
                ComfirmDialog.showEleventhDialog(mContext, new DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        // The progress dialog stays up until dispatchNetResponse calls
                        // cancelProgressDialog.
                        showProgressDialog(getString(R.string.loading_text));
                        // The post id is read when the user confirms, using the position captured
                        // by this callback; the last argument is the fixed value 1.
                        ForumRequestHelper.deleteMyForum(ForumMyVoteSendFragment.this,
                                mLoginBean.id, mForumBBsList.get(position).id + "",
                                1);
                    }
                });
            }
        });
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
        loading();
        pullDown();
    }

    final void pullDown() {
        mPage = 0;
        getForumListData();
    }

    /**
     * Clears on page zero, appends, and advances mPage only for ten or more items. Example: page 1
     * returns 0 items, so nothing is appended, loadNodata(1) runs, the layout gets setNoMoreData
     * and mPage stays 1.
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
        // Closing the progress dialog here also ends the one shown for a delete, since both
        // requests answer through this method.
        super.dispatchNetResponse(s, i, req, o);
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        loadSuccess();
        switch (i) {
            case 16386:
                // Only "500" carries list data; "-1" goes to loadFailure, and any other status
                // counts as empty, with a non-empty payload used as the message on the first page.
                if ("500".equals(s)) {
                    if (o != null && o instanceof List) {
                        setData((List<ForumBBsListBean>) o);
                    } else {
                        loadNodata(mPage);
                    }
                } else if ("-1".equals(s)) {
                    loadFailure(mPage);
                } else {
                    if (mPage == 0 && null != o && !StringUtils.isNullOrEmpty(o.toString())) {
                        loadNodata(o.toString());
                    } else {
                        loadNodata(mPage);
                    }
                }
                break;
            // Delete result: nothing is reloaded. "-1" shows the shop_net_noconnect_toast string,
            // and other statuses toast the payload text when there is one, leaving the list as it
            // was.
            case 16391:
                if ("500".equals(s)) {
                    // Removes by index through the int overload, which requires the list to still
                    // be in the order it had when the user confirmed.
                    mForumBBsList.remove(mDeletePosition);
                    mAutoRefreshLayout.notifyDataSetChanged();
                    ViewInject.toast(getString(R.string.delete_sucess));
                } else if ("-1".equals(s)) {
                    ViewInject.toast(getString(R.string.shop_net_noconnect_toast));
                } else {
                    if (null != o) {
                        ViewInject.toast(o.toString());
                    }
                }
                break;
            default:
                break;
        }
    }
}
