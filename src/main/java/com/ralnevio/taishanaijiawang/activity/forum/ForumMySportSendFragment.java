/*
 * Shows the forum posts the signed-in user has sent as a paged list with pull-to-refresh,
 * load-more and per-item delete. initView reads the login, builds the adapter over mForumBBsList,
 * wires the item listeners and starts loading from page 0. getForumListData sends each page
 * request, and dispatchNetResponse passes list results to setData and handles delete results.
 * mDeletePosition carries the tapped item's position from the delete listener to both the delete
 * request and the removal after a successful response. A page of 10 or more advances mPage, and a
 * shorter one ends paging.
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
import com.ralnevio.taishanaijiawang.listener.ForumSportLookInfoListener;
import com.ralnevio.taishanaijiawang.listener.PostItemClickListener;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumMySportSendFragment extends BaseTitleBarFragment
{
    private AutoRefreshLayout mAutoRefreshLayout;
    private ForumMySportAdapter mSportAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place and never reassigned after
     * initView.
     */
    List<ForumBBsListBean> mForumBBsList;
    /**
     * Next page to request; pullDown resets it and setData advances it after a page of 10 or more.
     */
    private int mPage = 0;

    /**
     * Taken from the root view in inflaterView and used for the adapter, dialogs and screen
     * launches.
     */
    Context mContext;
    LoginBean mLoginBean;
    /**
     * Position of the post last chosen for deletion, read again when the confirm dialog is
     * accepted and when the delete succeeds.
     */
    int mDeletePosition = 0;

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String resultValue, int requestCode, String resultMsg,
                                       Object resultData)
    {
        // Every response first dismisses the progress dialog, ends refresh or load-more and clears
        // the loading view.
        super.dispatchNetResponse(resultValue, requestCode, resultMsg, resultData);
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        loadSuccess();
        switch (requestCode)
        {
            case 16386:
                // "500" is success; a List payload fills the page, and anything else shows no
                // data.
                if ("500".equals(resultValue))
                {
                    if (resultData != null && resultData instanceof List)
                    {
                        setData((List) resultData);
                    }
                    else
                    {
                        loadNodata(mPage);
                    }
                }
                else if ("-1".equals(resultValue))
                {
                    loadFailure(mPage);
                }
                else
                {
                    // For codes other than "500" and "-1", a non-empty resultData on the first
                    // page becomes the empty-state text; otherwise the page-based empty state is
                    // shown.
                    if (mPage == 0 && resultData != null)
                    {
                        if (!StringUtils.isEmpty(resultData.toString()))
                        {
                            loadNodata(resultData.toString());
                        }
                        else
                        {
                            loadNodata(mPage);
                        }
                    }
                    else
                    {
                        loadNodata(mPage);
                    }
                }
                break;
            case 16391:
                if ("500".equals(resultValue))
                {
                    // Removes the entry at the position recorded when delete was tapped, then
                    // refreshes the view.
                    mForumBBsList.remove(mDeletePosition);
                    mAutoRefreshLayout.notifyDataSetChanged();
                    ViewInject.toast(getString(R.string.delete_text));
                }
                else if ("-1".equals(resultValue))
                {
                    ViewInject.toast(getString(R.string.request_error));
                }
                else
                {
                    // Other codes show resultData, when present, as the message.
                    if (resultData != null)
                        ViewInject.toast(resultData.toString());
                }
                break;
        }
    }

    private void setData(List<ForumBBsListBean> resultData)
    {
        // Page 0 replaces the list, and later pages append to it.
        if (mPage == 0)
        {
            mForumBBsList.clear();
        }
        if (resultData != null)
        {
            if (resultData.size() > 0)
            {
                mForumBBsList.addAll(resultData);
            }
            else
            {
                loadNodata(mPage);
            }
            // For example, a first page of 10 items moves mPage from 0 to 1 and keeps load-more
            // enabled, while 6 items mark no more data and leave mPage unchanged.
            if (resultData.size() >= 10)
            {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            }
            else
            {
                mAutoRefreshLayout.setNoMoreData();
            }
        }
        else
        {
            loadNodata(mPage);
        }
        // Called on every path so that the view reflects the list, even when it was only cleared.
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    /**
     * 陪动贴子我发出的数据
     */
    final void getForumListData()
    {
        // Without a stored login, no request is sent and the loading view is simply cleared, so
        // the list stays empty.
        if (mLoginBean != null)
        {
            // Asks for page mPage of this user's posts; the answer comes back through
            // dispatchNetResponse.
            ForumRequestHelper.bbsforumlist(this, mPage, mLoginBean.id, 3,
                    null);
        }
        else
        {
            loadSuccess();
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState)
    {

        View rootView = setContentView(inflater, container,
                R.layout.ui_tab_fragment_my_power_send);
        // mContext is set before initView because the adapter and listeners created there use it.
        mContext = rootView.getContext();
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView)
    {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        mAutoRefreshLayout = (AutoRefreshLayout) rootView.findViewById(R.id.autorefresh_laout);
        mForumBBsList = new ArrayList<>();
        mSportAdapter = new ForumMySportAdapter(mContext, mForumBBsList,
                (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 30.0F)) / 3);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mSportAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen()
        {
            @Override
            public void onRefresh()
            {
                pullDown();
            }

            @Override
            public void onLoadMore()
            {
                getForumListData();
            }
        });
        // Listeners are set up before loading() and pullDown() start the first page request.
        initDelete();
        loading();
        pullDown();
    }

    private void initDelete()
    {
        mSportAdapter.setLookInfoListener(new ForumSportLookInfoListener()
        {

            @Override
            public void onSportLookInfo(int position)
            {
                // Launches ForumJoinUserRecordActivity with the tapped post's id as a string.
                ForumJoinUserRecordActivity.launcher(mContext, mForumBBsList.get(position).id + "");
            }
        });

        mSportAdapter.setHeadClickListener(new ForumHeadClickListener()
        {
            @Override
            public void onHeadClick(int position)
            {
                // The author's id and nickname are passed under the extras use_id and use_name.
                Intent intent = new Intent(mContext, ForumSelfActivity.class);
                intent.putExtra("use_id", mForumBBsList.get(position).userid);
                intent.putExtra("use_name", mForumBBsList.get(position).nickname);
                mContext.startActivity(intent);
            }
        });
        mSportAdapter.setItemClickListener(new PostItemClickListener()
        {
            @Override
            public void onPostItemClick(int position)
            {
                // The detail screen gets the post id as a string plus the post's type_id.
                ForumDetailActivity.launcher(mContext, mForumBBsList.get(position).id + "",
                        mForumBBsList.get(position).type_id);
            }
        });

        mSportAdapter.setCollectDeleteListener(new ForumCollectDeleteListener()
        {
            @Override
            public void onCollectDelete(final int position)
            {
                // The position is stored before the dialog opens because the confirm callback and
                // the success handler both read this field, not the parameter.
                mDeletePosition = position;
                DialogUtils.ComfirmDialog.showEleventhDialog(mContext, new DialogCallBack()
                {
                    @Override
                    public void onConfirm()
                    {
                        showProgressDialog("您要删除该帖子?");
                        // The delete result is handled in dispatchNetResponse, which removes the
                        // entry at mDeletePosition on success.
                        ForumRequestHelper.deleteMyForum(ForumMySportSendFragment.this,
                                mLoginBean.id, mForumBBsList.get(mDeletePosition).id + "", 1);
                    }
                });
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack()
    {
        // Reloads from page 0, not from the page that failed.
        pullDown();
    }

    final void pullDown()
    {
        // Resetting mPage makes setData replace the list with the fresh first page.
        mPage = 0;
        getForumListData();
    }
}
