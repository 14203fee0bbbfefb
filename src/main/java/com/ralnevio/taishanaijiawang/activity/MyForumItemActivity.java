/*
 * Lists the logged-in user's own forum posts using cursor paging: each request carries the id of
 * the last post held, and an empty id asks for the first page. Pull-down clears the cursor and
 * pull-up keeps it. Replies tagged 16390 fill the list and decide whether pull-up is offered, and
 * tag 16391 removes the row confirmed for deletion. The inner adapter reads the activity's post
 * list directly and sends delete clicks back to confirmDelete.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子(我的页面 "我的论坛")：mythreadlist 按页列出自己发的帖子，下一页以上一页最后一个帖子的 id
 * 请求；点一条进入帖子详情，删除按钮确认后以 deletethread 删除。
 */
public class MyForumItemActivity extends BaseActivity {

    @BindView(id = R.id.my_forum_item_list)
    private PullToRefreshListView mPullToRefreshList;

    /**
     * Owned by the activity and read by PostAdapter; it changes only in dispatchNetResponse.
     */
    private final List<ForumBean> posts = new ArrayList<ForumBean>();
    private PostAdapter adapter;
    private LoginBean mLoginBean;
    /** 最后一个帖子的 id, 为空时请求第一页 */
    private String lastId = "";
    /**
     * Holds the row waiting for its delete reply. It is set in confirmDelete before the dialog
     * opens.
     */
    private int deletePosition = -1;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_forum_item);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createSimpleTextTitleBar(this, "我的帖子");
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        ListView listView = mPullToRefreshList.getRefreshableView();
        adapter = new PostAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Going through parent.getItemAtPosition lets the ListView account for any header
                // rows before the item is looked up.
                ForumBean bean = (ForumBean) parent.getItemAtPosition(position);
                if (bean != null) {
                    ForumDetailActivity.launcher(MyForumItemActivity.this, bean.getId(), bean.getType_id());
                }
            }
        });
        // Only pull-down is allowed until a full page arrives.
        mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the cursor makes the next reply replace the list instead of appending
                // to it.
                lastId = "";
                loadPosts();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPosts();
            }
        });
        showProgressDialog();
        loadPosts();
    }

    final void loadPosts() {
        if (mLoginBean != null) {
            // The last argument is always 0 here.
            ForumRequestHelper.myForumList(this, mLoginBean.id, lastId, 0);
        }
    }

    final void confirmDelete(final int position) {
        deletePosition = position;
        DialogUtils.ComfirmDialog.showEleventhDialog(this, new DialogCallBack() {
            @Override
            public void onConfirm() {
                showProgressDialog(getString(R.string.updateinfo));
                // The post is looked up by position when the user confirms, and its id is sent
                // with the user id and the value 1.
                ForumRequestHelper.deleteMyForum(MyForumItemActivity.this, mLoginBean.id,
                        posts.get(position).getId(), 1);
            }
        });
    }

    @Override
    protected void dispatchNetResponse(String status, int code, String body, Object obj) {
        cancelProgressDialog();
        mPullToRefreshList.onRefreshComplete();
        switch (code) {
            case 16390:
                // The code treats "500" with a List body as success. Any other reply shows its
                // body as text when one is present.
                if ("500".equals(status) && obj instanceof List) {
                    List<ForumBean> page = (List<ForumBean>) obj;
                    // An empty cursor means this reply is the first page, so it replaces the rows.
                    if (lastId.isEmpty()) {
                        posts.clear();
                    }
                    posts.addAll(page);
                    if (!posts.isEmpty()) {
                        // Worked example: if the last post held has id 88, the next pull-up sends
                        // 88. An empty page leaves the cursor as it was.
                        lastId = posts.get(posts.size() - 1).getId();
                    }
                    // 满一页时才可上拉加载下一页
                    mPullToRefreshList.setMode(page.size() >= 10 ? PullToRefreshBase.Mode.BOTH
                            : PullToRefreshBase.Mode.PULL_FROM_START);
                    adapter.notifyDataSetChanged();
                } else if (obj != null) {
                    ViewInject.toast(obj.toString());
                }
                break;
            case 16391:
                if ("500".equals(status)) {
                    // Only the row at the stored position is dropped; the cursor is left
                    // unchanged.
                    posts.remove(deletePosition);
                    adapter.notifyDataSetChanged();
                    ViewInject.toast(getString(R.string.delete_success));
                } else if (obj != null) {
                    ViewInject.toast(obj.toString());
                }
                break;
            default:
                break;
        }
        // The base handler runs after this screen's own handling.
        super.dispatchNetResponse(status, code, body, obj);
    }

    /** 一行: 标题, 版块·时间·回复数, 删除 */
    private class PostAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return posts.size();
        }

        @Override
        public Object getItem(int position) {
            return posts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position also serves as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                // Rows are reused, and each call rebinds all text and the delete listener, so a
                // recycled row never keeps an old position.
                view = LayoutInflater.from(MyForumItemActivity.this).inflate(R.layout.item_my_forum_item, parent, false);
            }
            ForumBean bean = posts.get(position);
            ((TextView) view.findViewById(R.id.my_forum_item_title)).setText(bean.getTitle());
            ((TextView) view.findViewById(R.id.my_forum_item_info)).setText(bean.getType_name() + " · "
                    + bean.getCreation_time() + " · " + bean.getComment_count() + "回复");
            view.findViewById(R.id.my_forum_item_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the adapter position captured for this bind.
                    confirmDelete(position);
                }
            });
            return view;
        }
    }
}
