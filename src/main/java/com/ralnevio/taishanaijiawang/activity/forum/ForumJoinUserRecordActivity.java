/*
 * Shows the paged list of users who signed up for one forum post, whose id arrives as the KEY_ID
 * intent extra. initData reads the id, and initWidget builds the title bar, sends the first
 * request and wires up the adapter and the pull-to-refresh listener. dispatchNetResponse then
 * merges each result into the shared oneEndList. The page field is shared state: pulling down
 * resets it to 0 before reloading, and a full page of results advances it so the next pull-up asks
 * for the following page. Tapping an avatar opens that user's page, and tapping a phone number
 * asks for confirmation before calling.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumJoinUserRecordListAdater;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.forum.ForumJoinUserListBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动圈  报名记录
 *
 */
public class ForumJoinUserRecordActivity extends BaseActivity {

    /**
     *      帖子ID常量
     */
    public static final String KEY_ID = "KEY_ID";

    /** ListView */
    private ListView mListView;

    @BindView(id = R.id.forum_join_user_record_listview)
    private PullToRefreshListView mPullToRefreshList;

    @BindView(id = R.id.join_user_error_layout)
    private EmptyLayout emptylayout;

    /**
     * Zero-based page sent with each request. It only advances after a response with at least 10
     * entries, so it holds the next page to fetch, not the last one shown.
     */
    int page = 0;
    // 报名用户列表数据
    private List<ForumJoinUserListBean> oneEndList;
    private ForumJoinUserRecordListAdater oneEndListAdater;
    private String forumId;

    /**
     *  activity 跳转
     * @param context
     *  上下文
     * @param id
     *  报名者的帖子id
     */
    public static void launcher(Context context,String id){
        // Callers pass the post id, and initData reads it back under the same KEY_ID key.
        Intent intent = new Intent(context, ForumJoinUserRecordActivity.class);
        intent.putExtra(KEY_ID,id);
        context.startActivity(intent);
    }

    @Override
    protected void dispatchNetResponse(String httpUrl, int requestFlag, String responseDescribe, Object obj) {
        // The progress dialog and the refresh header are both closed first, so they end whatever
        // the flag or outcome of the response.
        cancelProgressDialog();
        mPullToRefreshList.onRefreshComplete();
        switch (requestFlag) {
            case 16661:
                // The payload is treated as a list only when httpUrl equals "500"; in any other
                // case a non-null payload is shown as a toast.
                if("500".equals(httpUrl)){
                    // A response for page 0 replaces the list, so a pull-down refresh drops old
                    // rows instead of appending duplicates.
                    if (page == 0) {
                        oneEndList.clear();
                    }
                    if(obj != null){
                        List<ForumJoinUserListBean>einfo = (List<ForumJoinUserListBean>) obj;
                        // Ten or more items mean more may follow, so page advances and pull-up is
                        // enabled; fewer items, or a null payload, leave only pull-down. For
                        // example, a first load of 10 rows sets page to 1 with mode BOTH, and a
                        // later pull-up returning 4 rows keeps page at 1 and switches to
                        // PULL_FROM_START.
                        if(einfo.size() >= 10 ){
                            page ++ ;
                            mPullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                        }else{
                            mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        oneEndList.addAll(einfo);
                    }else{
                        mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    oneEndListAdater.setData(oneEndList);
                    // This runs after page may have been incremented, so it only switches between
                    // the list and the empty layout when page is still 0.
                    initEndListLayout();
                }else{
                    if(obj != null){
                        ViewInject.toast(obj.toString());
                    }
                }
                break;

        }

    }

    @Override
    public void initData() {
        super.initData();
        // Post id used by every loadJoinUserData call; getStringExtra gives null if the launching
        // intent had no KEY_ID extra.
        forumId = getIntent().getStringExtra(KEY_ID);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.forum_join_user_list_layout);
    }

    /** 初始化头部 */
    private void initTitleBar() {
        TitleBarUtils.createSimpleTextTitleBar(this, "报名列表");
    }

    /**
     * 初始化布局
     */
    private void initViews(){
        // The progress dialog opened here is closed in dispatchNetResponse.
        showProgressDialog();
        loadJoinUserData();
        // The adapter is set on the ListView wrapped inside the pull-to-refresh view.
        mListView = mPullToRefreshList.getRefreshableView();
        oneEndList = new ArrayList<ForumJoinUserListBean>();
        oneEndListAdater = new ForumJoinUserRecordListAdater(mListView, oneEndList);
        mListView.setAdapter(oneEndListAdater);
        oneEndListAdater.setItemClickListener(this);
        // Starts with pull-down only; dispatchNetResponse turns on pull-up once a full page
        // arrives.
        mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshList.setOnRefreshListener(new JoinUserListRefreshListener(this));
    }

    /**
     * 初始化报名列表布局
     */
    private void initEndListLayout() {
        // After a later page loads, the list and empty-layout visibility are left as they are.
        if (page == 0) {
            if (oneEndList != null && oneEndList.size() > 0) {
                // 有数据，显示列表
                mPullToRefreshList.setVisibility(View.VISIBLE);
                emptylayout.setVisibility(View.GONE);
            } else {
                // 表示当前无数据，那么显示无数据页面
                mPullToRefreshList.setVisibility(View.GONE);
                emptylayout.setErrorType(3);
            }
        }
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            case R.id.forum_join_user_record_headimg:
                // The avatar view carries its bean as a tag keyed by R.color.transparent, while
                // the phone view uses the plain tag, so both lookups must match how the adapter
                // tags its views.
                ForumJoinUserListBean bean = (ForumJoinUserListBean) v.getTag(R.color.transparent);
                ForumSelfActivity.launcher(this, bean.getUserid(), bean.getNickname());
                break;
            case R.id.forum_join_user_item_phone:
                final ForumJoinUserListBean  bean2= (ForumJoinUserListBean) v.getTag();
                // The dialog shows the number, and the call only happens if the dialog invokes
                // callMobile on the callback.
                DialogUtils.ComfirmDialog.showTextDialog(mContext, bean2.getMobile(), new CallMobileCallBack(this, bean2));

                break;
            default:
                break;
        }
    }

    final void loadJoinUserData(){
        // Sends forumId and the current page with this activity as the receiver, so the result
        // lands in dispatchNetResponse.
        ForumRequestHelper.bbsJoinUserList(this,forumId,page);
    }

    /**
     * Pull-down resets page to 0 so the response replaces the list; pull-up keeps page, which
     * dispatchNetResponse already advanced after the last full page.
     */
    static class JoinUserListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        final ForumJoinUserRecordActivity activity;

        JoinUserListRefreshListener(ForumJoinUserRecordActivity arg1) {
            activity = arg1;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTimeLabel(activity.mContext));
            activity.page = 0;
            activity.loadJoinUserData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            activity.loadJoinUserData();
        }
    }

    static class CallMobileCallBack implements DialogCallBack {
        final ForumJoinUserRecordActivity activity;
        final ForumJoinUserListBean bean;

        CallMobileCallBack(ForumJoinUserRecordActivity arg1, ForumJoinUserListBean arg2) {
            activity = arg1;
            bean = arg2;
        }

        @Override
        public void callMobile() {
            // ACTION_CALL places the call directly instead of opening the dialer, which Android
            // allows only with the CALL_PHONE permission.
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + bean.getMobile()));
            activity.startActivity(intent);
        }
    }
}
