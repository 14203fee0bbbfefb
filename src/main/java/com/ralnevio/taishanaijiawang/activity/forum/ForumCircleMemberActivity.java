/*
 * Lists the members who joined a forum activity, page by page through bbsJoinUserList. Each member
 * is shown with avatar and nickname, and tapping one opens ForumSelfActivity. The page counter is
 * shared between the pull listeners and the reply handler. Pulling down resets it to 0, and each
 * full reply advances it and enables pull-up for the next page. Replies are converted from
 * ForumJoinUserListBean into ForumJoinUserEntity rows, held in the one list the adapter displays.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumDetailAcctUserListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumJoinUserEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumJoinUserListBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动参与成员：帖子详情里点报名用户时打开，以 bbsjoinlist 按页列出报名的成员(头像和昵称)，
 * 点一位进入他的帖子列表。
 */
public class ForumCircleMemberActivity extends BaseActivity {

    @BindView(id = R.id.forum_circle_member_list)
    private PullToRefreshListView mPullToRefreshList;

    /**
     * Backing list of the adapter; only userid and nickname are copied into each entry.
     */
    private final List<ForumJoinUserEntity> members = new ArrayList<ForumJoinUserEntity>();
    private ForumDetailAcctUserListAdapter adapter;
    private int forumId;
    /**
     * Zero-based index of the page the next request asks for; it advances only after a full page
     * arrives.
     */
    private int page = 0;

    /**
     * The type extra is put into the intent, but this class reads only forum_id.
     */
    public static void launcher(Activity activity, int forumId, int type) {
        Intent intent = new Intent(activity, ForumCircleMemberActivity.class);
        intent.putExtra("forum_id", forumId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_circle_member);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra gives forum id 0, which is sent as "0".
        forumId = getIntent().getIntExtra("forum_id", 0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createSimpleTextTitleBar(this, "活动成员");
        ListView listView = mPullToRefreshList.getRefreshableView();
        // 40dp converted to pixels, used as both width and height of the avatar bitmap parameter.
        int head = DensityUtils.dip2px(this, 40.0f);
        adapter = new ForumDetailAcctUserListAdapter(this, members, new BitmapParam(head, head));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter view for the tapped position; a null item is
                // ignored.
                ForumJoinUserEntity user = (ForumJoinUserEntity) parent.getItemAtPosition(position);
                if (user != null) {
                    ForumSelfActivity.launcher(ForumCircleMemberActivity.this, user.getUserid(), user.getNickname());
                }
            }
        });
        // Starts with pull-down only; pull-up is switched on once a full page has come back.
        mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                loadMembers();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up leaves page as it is, because it already points past the last page
                // loaded.
                loadMembers();
            }
        });
        showProgressDialog();
        loadMembers();
    }

    final void loadMembers() {
        ForumRequestHelper.bbsJoinUserList(this, String.valueOf(forumId), page);
    }

    @Override
    protected void dispatchNetResponse(String status, int code, String body, Object obj) {
        // The dialog and the refresh indicator are stopped for every reply, before the request
        // code is checked.
        cancelProgressDialog();
        mPullToRefreshList.onRefreshComplete();
        if (code == 16661) {
            if ("500".equals(status)) {
                // Page 0 means a fresh load. Old rows are dropped only once the new page has
                // arrived, so the list stays visible while loading.
                if (page == 0) {
                    members.clear();
                }
                // A payload that is not a List is treated as an empty page.
                List<ForumJoinUserListBean> list = obj instanceof List ? (List<ForumJoinUserListBean>) obj
                        : new ArrayList<ForumJoinUserListBean>();
                for (ForumJoinUserListBean bean : list) {
                    ForumJoinUserEntity user = new ForumJoinUserEntity();
                    user.setUserid(bean.getUserid());
                    user.setNickname(bean.getNickname());
                    members.add(user);
                }
                // Ten or more rows count as a full page. For example, 10 rows moves page from 0 to
                // 1 and allows pull-up, while 7 rows keeps page and turns pull-up off.
                if (list.size() >= 10) {
                    page++;
                    mPullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                adapter.notifyDataSetChanged();
            } else if (obj != null) {
                ViewInject.toast(obj.toString());
            }
        }
        // The base class is called last, after the list has been updated.
        super.dispatchNetResponse(status, code, body, obj);
    }
}
