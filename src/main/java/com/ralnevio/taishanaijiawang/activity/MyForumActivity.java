/*
 * Lists the logged-in user's collected forum posts of collect type 5, page by page. From the list
 * the user can open a post, open its author's page, or remove it from the collection. Requests go
 * out through ForumRequestHelper and every reply arrives in dispatchNetResponse. There, tag 1793
 * fills or extends the list, and tag 1794 removes the row confirmed for deletion. The page counter
 * and the pending delete position are fields shared between the listeners and that handler.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumListDeleteAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.listener.ForumCollectDeleteListener;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的论坛收藏(论坛侧栏 "我的收藏")：collectionlist 按页列出收藏的帖子(收藏类型 5，与帖子详情的收藏
 * 相同)，点一条进入帖子详情，删除按钮确认后以 deletecollection 取消收藏。
 */
public class MyForumActivity extends BaseActivity {
    /** 帖子收藏的类型, 见 ForumDetailActivity.collect */
    private static final int COLLECT_TYPE = 5;

    @BindView(id = R.id.my_forum_collect_list)
    private AutoRefreshLayout mAutoRefreshLayout;

    private final List<ForumBBsListBean> posts = new ArrayList<ForumBBsListBean>();
    private ForumListDeleteAdapter adapter;
    /**
     * Read once in initWidget. When it is null, loadPage sends nothing and the list stays empty.
     */
    private LoginBean mLoginBean;
    private int mPage = 0;
    /**
     * Holds the row chosen for deletion until the delete reply arrives; -1 means none has been
     * chosen yet.
     */
    private int deletePosition = -1;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_forum);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createSimpleTextTitleBar(this, "我的收藏");
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // Image width for the adapter: the screen width minus 30dp converted by
        // DensityUtils.dip2px, split in three. For example, if that conversion gives 90px on a
        // 1080px screen, each image is (1080 - 90) / 3 = 330px.
        int imageSize = (DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 30.0F)) / 3;
        adapter = new ForumListDeleteAdapter(this, posts, imageSize);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(adapter);
        adapter.setPostItemClickListener(new ForumListDeleteAdapter.PostItemClickListener() {
            @Override
            public void onPostItemClick(int position) {
                // Passes the post id as a string, together with the post's type id.
                ForumDetailActivity.launcher(MyForumActivity.this, posts.get(position).id + "",
                        posts.get(position).type_id);
            }
        });
        adapter.setHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                Intent intent = new Intent(MyForumActivity.this, ForumSelfActivity.class);
                intent.putExtra("use_id", posts.get(position).userid);
                intent.putExtra("use_name", posts.get(position).nickname);
                startActivity(intent);
            }
        });
        adapter.setCollectDeleteListener(new ForumCollectDeleteListener() {
            @Override
            public void onCollectDelete(final int position) {
                // The position is stored before the dialog shows, so the later reply removes this
                // row. The request itself reads the post id at confirm time.
                deletePosition = position;
                DialogUtils.ComfirmDialog.showEleventhDialog(MyForumActivity.this, new DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        showProgressDialog(getString(R.string.updateinfo));
                        // Sends the post id as a string, with the user id and the same collect
                        // type 5 used for listing.
                        ForumRequestHelper.deteteMyColForum(MyForumActivity.this, posts.get(position).id + "",
                                mLoginBean.id, COLLECT_TYPE);
                    }
                });
            }
        });
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadPage();
            }

            @Override
            public void onRefresh() {
                // A refresh restarts at page 0. The old rows stay until the reply clears them.
                mPage = 0;
                loadPage();
            }
        });
        showProgressDialog();
        loadPage();
    }

    final void loadPage() {
        if (mLoginBean != null) {
            ForumRequestHelper.myCollectionForumList(this, mLoginBean.id, mPage, COLLECT_TYPE);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int code, String body, Object obj) {
        // The dialog and the refresh indicator are closed for every reply, whatever its tag.
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        switch (code) {
            case 1793:
                if ("500".equals(status)) {
                    // Page 0 replaces the list; later pages append to it.
                    if (mPage == 0) {
                        posts.clear();
                    }
                    // A body that is not a List is treated as an empty page, which ends paging.
                    List<ForumBBsListBean> page = obj instanceof List ? (List<ForumBBsListBean>) obj
                            : new ArrayList<ForumBBsListBean>();
                    posts.addAll(page);
                    // A full page of 10 or more moves the counter forward. For example, 10 items
                    // at page 0 set mPage to 1 and turn load-more back on.
                    if (page.size() >= 10) {
                        mPage++;
                        mAutoRefreshLayout.resetLoadState();
                    } else {
                        mAutoRefreshLayout.setNoMoreData();
                    }
                    mAutoRefreshLayout.notifyDataSetChanged();
                } else if (obj != null) {
                    ViewInject.toast(obj.toString());
                }
                break;
            case 1794:
                if ("500".equals(status)) {
                    // Removes the row at the position stored when delete was chosen, without
                    // reloading the list.
                    posts.remove(deletePosition);
                    mAutoRefreshLayout.notifyDataSetChanged();
                    ViewInject.toast("取消收藏成功");
                } else if (obj != null) {
                    ViewInject.toast(obj.toString());
                }
                break;
            default:
                break;
        }
        // The base class is called last, after this screen has handled the reply.
        super.dispatchNetResponse(status, code, body, obj);
    }
}
