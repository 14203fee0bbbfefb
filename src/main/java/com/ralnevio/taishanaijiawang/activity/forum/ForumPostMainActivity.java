/*
 * Shows one forum section's posts in a refreshable list. Posts can be sorted by the newest, hot
 * and essence tabs and filtered by post type through a popup, and a title-bar action picks a post
 * type and opens the matching publish screen. Every list change goes through loadData with the
 * shared page, order and type fields. The reply handler then replaces the list or appends to it,
 * depending on whether the page is 0. Moderators of this section also get per-post stick,
 * recommend, ban and delete actions, each storing its target in adminBean so the reply can update
 * that post. Local broadcasts registered in initWidget and removed in onDestroy keep bans and
 * deletions from other screens in sync.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.activity.ForumPublishPostActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostListAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostTypeScreenAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant.ForumConstant;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.enums.ForumScreenType;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.listener.PostAdminItemClickListener;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.ForumScreenTypeDialog;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版块帖子列表（extra post_introduce）：按最新/热门/精华排序，按帖子类型筛选，标题栏发帖。
 * 本版块的版主另有每帖的加精、推荐、禁言、删除，以及禁言用户入口（有人被禁言时显示人数）。
 */
public class ForumPostMainActivity extends BaseActivity {

    AutoRefreshLayout mAutoRefreshLayout;
    LinearLayout postTypeLayout;
    ImageView goToTopIv;
    TextView forum_newest_tv;
    TextView forum_red_tv;
    TextView forum_essence_tv;
    TextView forum_screen_tv;
    RelativeLayout rlayout_newest;
    RelativeLayout rlayout_red;
    RelativeLayout rlayout_essence;
    RelativeLayout rlayout_screen;
    View view_1;
    View view_2;
    View view_3;
    View view_4;
    LinearLayout parentTypeLayout;
    TextView bannedTv;
    RelativeLayout bannedLayout;

    /**
     * Section passed in the post_introduce extra. Its id drives requests, the moderator check and
     * the banned-list screen, and its title is the title-bar text.
     */
    private AppForumCategoryEntity introduce;
    /**
     * Logged-in user read from preferences; when it is null, isAdmin is false.
     */
    private LoginBean mLoginBean;
    private final List<ForumBBsListBean> forumBBsList = new ArrayList<ForumBBsListBean>();
    private ForumPostListAdapter postListAdapter;
    private PopupWindow screenPop;
    private int mPage = 0;
    /** 排序方式：1 最新回复，3 热门，4 精华 */
    private int orderType = 1;
    /** 帖子类型，0 全部 */
    private int bbsType = 0;
    /** 版主操作的帖子及加精(2)/推荐(1)类型，等回复时用 */
    private ForumBBsListBean adminBean;
    /**
     * Config type (2 or 1) used by the pending admincfgthread call, so the 16389 reply flips the
     * matching flag.
     */
    private int cfgType;
    /**
     * Running sum of scroll dy, reset when jumping to the top; it is compared with the screen
     * height to show the back-to-top button.
     */
    private int scrollHeight = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_post_main);
        // Bound right after setContentView so the views exist when initWidget runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        introduce = (AppForumCategoryEntity) getIntent().getSerializableExtra("post_introduce");
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createTextActionTitleBar(this, introduce.getTitle(), "发帖")
                .setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
                    @Override
                    public void onRightClick(View v, Object... params) {
                        sendPost();
                    }
                });
        rlayout_red.setOnClickListener(this);
        rlayout_essence.setOnClickListener(this);
        rlayout_screen.setOnClickListener(this);
        // The banned-users bar stays hidden until a first-page reply or a ban reports a positive
        // count to a moderator.
        bannedLayout.setVisibility(View.GONE);
        // Thumbnail width is a third of the screen width after 30dp of margins. For example, a
        // 1080px screen at density 3 gives (1080 - 90) / 3 = 330px.
        int thumbSize = (mAppcation.screenWidth - DensityUtils.dip2px(this, 30.0f)) / 3;
        // isAdmin is evaluated once here, so the adapter's moderator mode is fixed for the life of
        // the screen.
        postListAdapter = new ForumPostListAdapter(mContext, forumBBsList, thumbSize, isAdmin());
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(5);
        mAutoRefreshLayout.setAdapter(postListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onRefresh() {
                mPage = 0;
                loadData();
            }
        });
        // One screen height is the threshold: the back-to-top button appears once the list has
        // scrolled further than that.
        final int maxHeight = DensityUtils.getScreenHeight(this);
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollHeight += dy;
                goToTopIv.setVisibility(scrollHeight > maxHeight ? View.VISIBLE : View.GONE);
            }
        });
        postListAdapter.setPostItemClickListener(new ForumPostListAdapter.PostItemClickListener() {
            @Override
            public void onPostClick(int position) {
                ForumBBsListBean bean = forumBBsList.get(position);
                ForumDetailActivity.launcher(mContext, String.valueOf(bean.id), bean.type_id);
            }
        });
        postListAdapter.setForumHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                ForumSelfActivity.launcher(mContext, forumBBsList.get(position).userid, forumBBsList.get(position).nickname);
            }
        });
        postListAdapter.setPostAdminItemClickListener(new PostAdminItemClickListener() {
            @Override
            public void onStickChanged(int position, boolean stick) {
                // Stick uses config type 2 and recommend uses type 1. The flag sent is the
                // opposite of the post's current value, so isTop 0 sends 1; the adapter's boolean
                // is not used.
                adminConfig(forumBBsList.get(position), 2, forumBBsList.get(position).isTop == 0 ? 1 : 0);
            }

            @Override
            public void onFeatureChanged(int position, boolean feature) {
                adminConfig(forumBBsList.get(position), 1, forumBBsList.get(position).recommend == 0 ? 1 : 0);
            }

            @Override
            public void onCloseChanged(int position, boolean close) {
                // The target post is kept so the 16388 reply can update every post by that user
                // and the banned count.
                adminBean = forumBBsList.get(position);
                showProgressDialog();
                ForumRequestHelper.adminforbid(ForumPostMainActivity.this, mLoginBean.id, adminBean.userid,
                        introduce.getId(), adminBean.forbid_flag_owner == 0 ? 1 : 0);
            }

            @Override
            public void onDeleteClicked(int position, boolean focus) {
                final ForumBBsListBean bean = forumBBsList.get(position);
                ODialog.showCustomDialog(ForumPostMainActivity.this, 0, true, true, "提示", "是否删除该帖子!",
                        "确定", "取消", -1, -1, new ODialog.OnCustomDialogListener() {
                            @Override
                            public void onClick(int resourceId, Object object, int index, boolean isLongClick) {
                                // adminBean is set only after confirmation, so a cancelled dialog
                                // leaves any pending target untouched.
                                adminBean = bean;
                                showProgressDialog();
                                ForumRequestHelper.admindeletethread(ForumPostMainActivity.this, mLoginBean.id, bean.id, 1);
                            }
                        }, null);
            }
        });
        // One receiver serves three actions. Delete is told apart by its action, and the two ban
        // actions by which extra key holds the new state.
        IntentFilter filter = new IntentFilter(ForumConstant.ACTION_FORUM_FORBID);
        filter.addAction(ForumConstant.ACTION_FORBID_CHANGE);
        filter.addAction(ForumConstant.ACTION_FORUM_DELETE);
        LocalBroadcastManager.getInstance(this).registerReceiver(forumReceiver, filter);
        // The newest tab is highlighted to match the default orderType of 1.
        selectTab(view_1, forum_newest_tv);
        showProgressDialog();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(forumReceiver);
    }

    /** 本版块的版主才显示管理栏 */
    final boolean isAdmin() {
        // Requires moderator_type 1 and a section id equal to this section's id, so a moderator of
        // another section gets the plain list.
        return mLoginBean != null && mLoginBean.moderator_type == 1 && mLoginBean.bbs_type_id == introduce.getId();
    }

    final void loadData() {
        // Every list load goes through here with the current page, order and type; the moderator
        // flag is sent as 1 or 0.
        ForumRequestHelper.bbsforumlist(this, mPage, introduce.getId(), orderType, isAdmin() ? 1 : 0, bbsType);
    }

    final void adminConfig(ForumBBsListBean bean, int type, int flag) {
        adminBean = bean;
        cfgType = type;
        showProgressDialog();
        ForumRequestHelper.admincfgthread(this, mLoginBean.id, bean.id, type, flag);
    }

    /** 选发帖类型后进入对应的发布页，带上本版块 */
    final void sendPost() {
        // Ban status is read from the first loaded post's forbid_flag, so with an empty list the
        // check is skipped and the dialog opens.
        if (!forumBBsList.isEmpty() && forumBBsList.get(0).forbid_flag == 1) {
            ViewInject.toast("您被禁言了,请解除禁言后才能发帖!");
            return;
        }
        final ForumScreenTypeDialog dialog = new ForumScreenTypeDialog(this);
        dialog.setListener(new ForumPostAdapter.PostItemClickListener() {
            @Override
            public void onPostItemClick(int index) {
                Class<?> target;
                // The chosen label is mapped back to its value. 2 opens the vote screen, 3 the
                // activity screen, and anything else the plain post screen; each receives this
                // section as forumSortEntity.
                switch (ForumScreenType.getValueByLabel(dialog.getScreenTypes()[index])) {
                    case 2:
                        target = ForumPublishVoteActivity.class;
                        break;
                    case 3:
                        target = ForumPublishHDActivity.class;
                        break;
                    default:
                        target = ForumPublishPostActivity.class;
                        break;
                }
                startActivity(new Intent(mContext, target).putExtra("forumSortEntity", introduce));
            }
        });
        dialog.show();
    }

    final void selectTab(View line, TextView tab) {
        // Only the three sort tabs are toggled, while view_4 marks the filter and is set in
        // showScreenPop. Both arrays share one order, so index i pairs a line with its tab.
        View[] lines = {view_1, view_2, view_3};
        TextView[] tabs = {forum_newest_tv, forum_red_tv, forum_essence_tv};
        for (int i = 0; i < lines.length; i++) {
            lines[i].setVisibility(lines[i] == line ? View.VISIBLE : View.INVISIBLE);
            tabs[i].setSelected(tabs[i] == tab);
        }
    }

    /**
     * Every sort or filter change restarts from page 0, so the reply replaces the list instead of
     * appending.
     */
    final void reload(int order) {
        orderType = order;
        mPage = 0;
        showProgressDialog();
        loadData();
    }

    /** 帖子类型筛选：全部、主题帖、投票帖、活动帖 */
    final void showScreenPop() {
        // The popup is built once and reused, which keeps the adapter's selected row between
        // openings.
        if (screenPop == null) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_forum_sport_select, null);
            screenPop = new PopupWindow(inflate, -1, -1);
            screenPop.setFocusable(true);
            screenPop.setOutsideTouchable(true);
            // A transparent background drawable is set so touches outside can dismiss the popup.
            screenPop.setBackgroundDrawable(new ColorDrawable(0));
            ListView list = (ListView) inflate.findViewById(R.id.pop_list);
            final ForumPostTypeScreenAdapter adapter = new ForumPostTypeScreenAdapter(ForumScreenType.getLabels(), 0);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.setSelectedPosition(position);
                    // The type's filter value, not the row position, goes into requests. Position
                    // 0 resets the label to 筛选 and hides the filter marker; other rows show their
                    // label and the marker.
                    bbsType = ForumScreenType.fromCode(position).getFilterValue();
                    forum_screen_tv.setText(position == 0 ? "筛选" : ForumScreenType.fromCode(position).getLabel());
                    view_4.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                    screenPop.dismiss();
                    // Keeps the current sort order and restarts from the first page.
                    reload(orderType);
                }
            });
            inflate.findViewById(R.id.pop_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenPop.dismiss();
                }
            });
        }
        screenPop.showAsDropDown(parentTypeLayout);
    }

    final void setBannedCount(int count) {
        // Shown only to moderators and only for a positive count. A count of 3 fills
        // forum_banned_count and shows the bar, while 0 hides it.
        if (isAdmin() && count > 0) {
            bannedTv.setText(getString(R.string.forum_banned_count, count));
            bannedLayout.setVisibility(View.VISIBLE);
        } else {
            bannedLayout.setVisibility(View.GONE);
        }
    }

    /** 把某用户在列表里的帖子都标成禁言/未禁言 */
    final void setOwnerForbid(String userId, int flag) {
        // Matches by user id, so every loaded post by that user changes together; posts with a
        // null userid are skipped.
        for (ForumBBsListBean bean : forumBBsList) {
            if (bean.userid != null && bean.userid.equals(userId)) {
                bean.forbid_flag_owner = flag;
            }
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forum_newest_layout:
                selectTab(view_1, forum_newest_tv);
                reload(1);
                break;
            case R.id.rlayout_red:
                selectTab(view_2, forum_red_tv);
                reload(3);
                break;
            case R.id.rlayout_essence:
                selectTab(view_3, forum_essence_tv);
                reload(4);
                break;
            case R.id.rlayout_screen:
                showScreenPop();
                break;
            case R.id.go_to_top_iv:
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                goToTopIv.setVisibility(View.GONE);
                break;
            // Opens the banned list for this section, passing its id under BANNED_TYPE.
            case R.id.content_banned_layout:
                Bundle bundle = new Bundle();
                bundle.putInt(ForumBannedListActivity.BANNED_TYPE, introduce.getId());
                showActivity(this, ForumBannedListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String json, Object data) {
        super.dispatchNetResponse(code, requestId, json, data);
        // The progress dialog is closed for every reply, after the base class has handled it.
        cancelProgressDialog();
        switch (requestId) {
            case 16386:
                mAutoRefreshLayout.onRefreshComplete();
                // A failed or malformed list reply marks loading as failed and keeps the current
                // rows.
                if (!"500".equals(code) || !(data instanceof List)) {
                    mAutoRefreshLayout.setLoadFailed();
                    return;
                }
                List<ForumBBsListBean> datas = (List<ForumBBsListBean>) data;
                // The first page replaces the list, and its first post's forbid_count updates the
                // banned bar; an empty first page sets the count to 0.
                if (mPage == 0) {
                    forumBBsList.clear();
                    setBannedCount(datas.isEmpty() ? 0 : datas.get(0).forbid_count);
                }
                forumBBsList.addAll(datas);
                // Fewer than 10 rows ends paging. Ten or more advances mPage, so the next
                // load-more asks for the following page.
                if (datas.size() < 10) {
                    mAutoRefreshLayout.setNoMoreData();
                } else {
                    mPage++;
                    mAutoRefreshLayout.resetLoadState();
                }
                mAutoRefreshLayout.notifyDataSetChanged();
                break;
            case 16389:
                if ("500".equals(code)) {
                    // On success the saved post's local flag is flipped to mirror what was sent;
                    // cfgType 2 means stick, anything else means recommend.
                    if (cfgType == 2) {
                        adminBean.isTop = adminBean.isTop == 0 ? 1 : 0;
                    } else {
                        adminBean.recommend = adminBean.recommend == 0 ? 1 : 0;
                    }
                    mAutoRefreshLayout.notifyDataSetChanged();
                } else {
                    ViewInject.toast("操作失败!");
                }
                break;
            case 16388:
                if ("500".equals(code)) {
                    try {
                        // The count sits in the msg field as JSON text nested inside the reply
                        // JSON; a parse error skips both updates.
                        int count = new JSONObject(new JSONObject(json).getString("msg")).getInt("count");
                        // The new state is the opposite of the saved post's forbid_flag_owner,
                        // matching the flag sent in the request.
                        setOwnerForbid(adminBean.userid, adminBean.forbid_flag_owner == 0 ? 1 : 0);
                        setBannedCount(count);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ViewInject.toast("操作失败!");
                }
                break;
            case 16390:
                if ("500".equals(code)) {
                    ViewInject.toast("已删除!");
                    // Removed by object identity, using the reference saved before the request.
                    forumBBsList.remove(adminBean);
                    mAutoRefreshLayout.notifyDataSetChanged();
                } else {
                    ViewInject.toast("操作失败!");
                }
                break;
            default:
                break;
        }
    }

    /** 帖子详情和禁言列表里的禁言、删帖也反映到本页 */
    private final BroadcastReceiver forumReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // The deleted post id arrives as a string and is compared with
            // String.valueOf(bean.id). The loop stops at the first match, so it does not iterate
            // on after the removal.
            if (ForumConstant.ACTION_FORUM_DELETE.equals(intent.getAction())) {
                String id = extras.getString(ForumConstant.KEY_DELETE_FORUM_ID);
                for (ForumBBsListBean bean : forumBBsList) {
                    if (String.valueOf(bean.id).equals(id)) {
                        forumBBsList.remove(bean);
                        break;
                    }
                }
                mAutoRefreshLayout.notifyDataSetChanged();
            } else {
                // ACTION_FORUM_FORBID carries the new state under KEY_FORBID_STATE and
                // ACTION_FORBID_CHANGE carries it under FORBID_FLAG; both carry the user id and
                // the new banned count.
                boolean detail = ForumConstant.ACTION_FORUM_FORBID.equals(intent.getAction());
                setOwnerForbid(extras.getString(ForumConstant.KEY_FORBID_USER_ID),
                        detail ? extras.getInt(ForumConstant.KEY_FORBID_STATE) : extras.getInt(ForumConstant.FORBID_FLAG));
                setBannedCount(extras.getInt(ForumConstant.KEY_FORBID_COUNT));
            }
        }
    };
}
