/*
 * Shows a paged list of comments for one shop and lets a logged-in user post new ones. Intent
 * extras choose the shop, the comment type sent with every request, and the screen the user came
 * from. pullDown and the refresh listener request pages through YellowPageRequestHelper, and
 * dispatchNetResponse receives both the list pages and the result of each post. A successful post
 * is added to the list locally instead of reloading the list, and it is counted and its text kept
 * in mDisscusList. On leaving, comeBackIntent hands those new comments back to the opening screen
 * as the activity result, but only if at least one post succeeded.
 */
package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.NewsdetailsActivity;
import com.ralnevio.taishanaijiawang.adapter.YellowPageDiscussItemAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.data.helper.YellowPageRequestHelper;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils.ComfirmDialog;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshListen;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YellowPageDiscussActivity extends BaseTitleBarActivity {

    /**
     * Compared with the where_in extra to choose the result format on leaving, and also used as
     * the result code passed to setResult.
     */
    public static final int YP_DISCUSS_CODE = 201;
    public static final int NEWS_DISCUSS_CODE = 203;
    private LoginBean mLoginBean;

    /**
     * Intent extra keys read in initViewData; comment_type also sets the adapter's showType (a
     * type of 2 gives 1, any other value gives 0).
     */
    public static final String COMMENT_TYPE = "comment_type";
    public static final String WHERE_COME_IN = "where_in";

    @BindView(R.id.autoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    private YellowPageDiscussItemAdapter pageDiscussItemAdapter;
    private Unbinder unbinder;
    @BindView(R.id.discuss_commit_tv)
    TextView discussCommitTv;
    @BindView(R.id.discuss_input_et)
    EditText discussInputEt;

    /**
     * Index of the next page to request; pullDown resets it to 0, and setDiscussListData advances
     * it only after a page of 10 or more items.
     */
    private int mPage = 0;
    private String mShopId;
    private List<CommentEntity> mCommentList;
    private int showType;
    /**
     * Number of comments posted successfully during this visit, returned as newCommentCount.
     */
    private int discussNumber = 0;
    Dialog dialog;

    private int whereCodeType;
    private int type;
    /**
     * Texts of the comments posted successfully, in posting order, returned as the dislist array
     * to the news screen.
     */
    private List<String> mDisscusList;

    /**
     * Tracks whether the input box currently holds text; DiscussChangeListener keeps it up to date
     * and submit checks it, so taps on an empty box do nothing.
     */
    boolean isInput = false;
    /**
     * Becomes true on the first successful post and is never reset; comeBackIntent sets a result
     * only when it is true.
     */
    private boolean isPublish = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_yellow_page_discuss);
        // Binding needs the layout to be set first; the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);

    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // initViewData must run before initView because the adapter is built with showType, and
        // initView must run before pullDown so the list, adapter and layout exist when the
        // response arrives.
        initViewData();
        initView();
        pullDown();

    }

    private void initTitleBar() {
        setTitle(getString(R.string.yellow_discuss));
        setmOnLeftClickListener(new BackClickListener(this));
    }

    private void initView() {
        mDisscusList = new ArrayList<>();
        mCommentList = new ArrayList<CommentEntity>();
        pageDiscussItemAdapter = new YellowPageDiscussItemAdapter(mContext, mCommentList, showType);
        mAutoRefreshLayout.setRefreshMode(RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(pageDiscussItemAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new DiscussRefreshListener(this));
        discussInputEt.addTextChangedListener(new DiscussChangeListener(this));

    }

    private void initViewData() {
        // getExtras() is used without a null check, so the starting intent must carry extras; a
        // missing shop_id becomes "0", and a missing where_in becomes 0, which matches neither
        // result code.
        mShopId = getIntent().getExtras().getString("shop_id", "0");
        whereCodeType = getIntent().getExtras().getInt(WHERE_COME_IN, 0);
        type = getIntent().getExtras().getInt(COMMENT_TYPE, 0);
        if (type == 2) {
            showType = 1;
        } else {
            showType = 0;
        }

    }

    /**
     * Reloads from the first page; setDiscussListData clears the old items when mPage is 0.
     */
    void pullDown() {
        mPage = 0;
        getCommentListThread();
    }

    /**
     * Requests page mPage without changing it; load-more relies on setDiscussListData having
     * already advanced mPage.
     */
    void getCommentListThread() {
        YellowPageRequestHelper.getYellowPageCommentList(this, mShopId, String.valueOf(type),
                String.valueOf(mPage));

    }

    @Override
    protected void dispatchNetResponse(String code, int requestType, String msg, Object result) {
        super.dispatchNetResponse(code, requestType, msg, result);
        // Every response closes the progress dialog before it is handled by request type.
        cancelProgressDialog();
        switch (requestType) {
            // Comment-list response: every outcome ends the refresh animation, and only code "500"
            // with a List result fills the list; an empty List still goes through
            // setDiscussListData.
            case 8://评论列表
                mAutoRefreshLayout.onRefreshComplete();
                if ("500".equals(code)) {// 数据正常
                    if (result != null && result instanceof List) {
                        loadSuccess();
                        setDiscussListData((List<CommentEntity>) result);
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                        loadNoData(mPage);
                    }
                } else if ("-1".equals(code)) { // 数据失败
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                } else {// 没有数据
                    mAutoRefreshLayout.setLoadFailed();
                    loadNoData(mPage);
                }
                break;
            case 7:// 发表回复

                if ("500".equals(code)) {
                    ViewInject.toast(getString(R.string.yellow_discuss_success));
                    discussNumber++;
                    // The text is read before the box is cleared; clearing it first would record
                    // and show an empty comment.
                    String input = discussInputEt.getText().toString().trim();
                    mDisscusList.add(input);
                    if (!isPublish) {
                        isPublish = true;
                    }
                    discussInputEt.setText("");
                    addDiscussItem(input);
                } else {
                    ViewInject.toast(result.toString());
                }
                break;
        }
    }

    /**
     * Shows a comment that was just posted without fetching the list again. It builds an entity
     * from the user profile in mLoginBean, which submit loaded through isLogined, stamps it with
     * the current time, and inserts it at index 0 so it appears at the top.
     */
    private void addDiscussItem(String content) {
        CommentEntity entity = new CommentEntity();
        entity.setContent(content);
        entity.setLevel_pic(mLoginBean.level_pic);
        entity.setHeadimage(mLoginBean.headimage);
        entity.setNickname(mLoginBean.nickname);
        entity.setMedal_pic(mLoginBean.medal_pic);
        entity.setTime(DateUtils.getCurrentTime());
        mCommentList.add(0, entity);
        loadSuccess();// the list is no longer empty: 暂无数据 goes
        if (mCommentList.size() == 1) {
            mAutoRefreshLayout.setNoMoreData();// in place of the empty list's 加载失败 footer
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    /**
     * Page 0 replaces the list and later pages are appended. A page of 10 or more items moves
     * mPage on and re-enables load-more, and a shorter page marks the end. Example: pages of 10
     * and then 4 items leave 14 items, mPage at 1 and the no-more-data footer shown; an empty
     * first page clears the list and shows the no-data state.
     */
    private void setDiscussListData(List<CommentEntity> result) {
        if (mPage == 0) {
            mCommentList.clear();
        }
        if (result != null && result.size() > 0) {
            mCommentList.addAll(result);
        } else {
            loadNoData(mPage);
        }

        if (result != null && result.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadState();
        } else {
            mAutoRefreshLayout.setNoMoreData();
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // Unsent text in the box brings up a leave-confirmation dialog. Otherwise the result is
        // delivered only when the network is available; without it the activity finishes with no
        // result.
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            if (enableNetwork()) {// 网络是否可用
                comeBackIntent();
            } else {
                finish();
            }
        }
    }

    private void showDelDialog() {
        // A dialog that is still showing is dismissed before the field is overwritten, because
        // both callbacks dismiss whichever dialog the field holds.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = ComfirmDialog.showFourthDialog(mContext,
                new LeaveConfirmCallBack(this),
                new LeaveCancelCallBack(this));
    }


    /**
     * Runs on back when the box is empty, or after the user confirms leaving. With no successful
     * post it only clears the session list, hides the soft keyboard and finishes.
     */
    final void comeBackIntent() {
        if (isPublish) {
            Intent intent = null;
            switch (whereCodeType) {
                case YP_DISCUSS_CODE:
                    intent = new Intent();
                    intent.setClass(this, YellowPageDetailActivity.class);
                    // At most the first 10 comments are sent back, with this visit's local posts
                    // at the front; for example 25 loaded comments give 10, and 3 give 3. The true
                    // number of new posts is sent separately as newCommentCount.
                    int totalCount = mCommentList.size() > 10 ? 10 : mCommentList.size();
                    List<CommentEntity> taginResultList = new ArrayList<>();
                    for (int i = 0; i < totalCount; i++) {
                        taginResultList.add(mCommentList.get(i));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newComment", (Serializable) taginResultList);
                    bundle.putInt("newCommentCount", discussNumber);
                    intent.putExtras(bundle);
                    setResult(YP_DISCUSS_CODE, intent);
                    break;
                case NEWS_DISCUSS_CODE:
                    intent = new Intent(this, NewsdetailsActivity.class);
                    // The news screen receives only the posted texts, copied into a String array
                    // for the dislist extra.
                    String[] strArray = new String[mDisscusList.size()];
                    for (int i = 0; i < mDisscusList.size(); i++) {
                        strArray[i] = mDisscusList.get(i);
                    }
                    intent.putExtra("dislist", strArray);
                    setResult(NEWS_DISCUSS_CODE, intent);

                    break;
            }
        }
        mDisscusList.clear();
        softHideDimmiss();
        finish();
    }

    /**
     * 输入框是否有内容输入
     */
    private boolean isUpdateInfo() {
        return !StringUtils.isNullOrEmpty(discussInputEt.getText().toString().trim());
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying from the failure view reloads from the first page.
        pullDown();
    }

    @OnClick(R.id.discuss_commit_tv)
    public void onClick() {
        submit();
    }

    private void submit() {
        // isLogined both checks for a user and loads mLoginBean from preferences, opening the
        // login screen when no user is stored; it must run before the forbid check reads
        // mLoginBean.
        if (isNetwork() && isLogined()) {
            if (mLoginBean.forbid == 1) {
                ViewInject.toast(getString(R.string.user_forbid));
                return;
            }
            String input = discussInputEt.getText().toString().trim();
            // When isInput is false the box is empty and the tap is ignored without a message; a
            // box holding only spaces passes isInput but trims to empty, so the hint is shown.
            if (isInput) {//防止没有输入乱点
                if (!input.isEmpty()) {
                    commitTo(input);
                } else {
                    String str = getString(R.string.newsdetails_dis_hint);
                    ViewInject.toast(str);
                }
            }
        }
    }

    private boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean != null) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    private void commitTo(String input) {
        String uid = "0";
        // Falls back to uid "0" when the stored user has a blank id.
        if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id))
            uid = mLoginBean.id;
        YellowPageRequestHelper.submitToYellowDiscuss(this, uid, mShopId, String.valueOf(type), input);
    }

    /**
     * Each nested listener keeps the activity in an explicit field and forwards calls to its
     * methods.
     */
    static class BackClickListener implements OnTitleBarLeftClickListener {
        final YellowPageDiscussActivity activity;

        BackClickListener(YellowPageDiscussActivity discussActivity) {
            activity = discussActivity;
        }

        @Override
        public void onLeftClick() {
            activity.onBackPressed();
        }
    }

    static class DiscussRefreshListener implements RefreshListen {
        final YellowPageDiscussActivity activity;

        DiscussRefreshListener(YellowPageDiscussActivity discussActivity) {
            activity = discussActivity;
        }

        public void onRefresh() {
            activity.pullDown();
        }

        public void onLoadMore() {
            // Load-more fetches mPage as already advanced by the previous page.
            activity.getCommentListThread();
        }
    }

    /**
     * Both dialog choices close the dialog stored on the activity, and only this one then leaves
     * through comeBackIntent.
     */
    static class LeaveConfirmCallBack implements DialogCallBack {
        final YellowPageDiscussActivity activity;

        LeaveConfirmCallBack(YellowPageDiscussActivity discussActivity) {
            activity = discussActivity;
        }

        @Override
        public void onCallBack() {
            activity.dialog.dismiss();
            activity.comeBackIntent();
        }
    }

    static class LeaveCancelCallBack implements DialogCallBack {
        final YellowPageDiscussActivity activity;

        LeaveCancelCallBack(YellowPageDiscussActivity discussActivity) {
            activity = discussActivity;
        }

        @Override
        public void onCallBack() {
            activity.dialog.dismiss();
        }
    }

    /**
     * Switches the send button between gray and red only when the box changes between empty and
     * non-empty, updating isInput; edits made while the button is already red change nothing.
     */
    static class DiscussChangeListener implements TextWatcher {
        private CharSequence lastText;
        final YellowPageDiscussActivity activity;

        DiscussChangeListener(YellowPageDiscussActivity discussActivity) {
            activity = discussActivity;
        }

        @SuppressLint({"NewApi"})
        public void afterTextChanged(Editable editable) {
            // lastText is set by onTextChanged, which TextWatcher calls before afterTextChanged,
            // so it holds the current text.
            if (lastText.length() == 0) {
                activity.isInput = false;
                // setBackground exists from API 16, and older releases use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    activity.discussCommitTv.setBackground(activity.getResources().getDrawable(R.mipmap.send_comment_gray));
                } else {
                    activity.discussCommitTv.setBackgroundDrawable(activity.getResources().getDrawable(R.mipmap.send_comment_gray));
                }
            } else if (!activity.isInput) {
                activity.isInput = true;
                if (Build.VERSION.SDK_INT >= 16) {
                    activity.discussCommitTv.setBackground(activity.getResources().getDrawable(R.mipmap.send_comment_red));
                } else {
                    activity.discussCommitTv.setBackgroundDrawable(activity.getResources().getDrawable(R.mipmap.send_comment_red));
                }
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            lastText = charSequence;
        }
    }
}
