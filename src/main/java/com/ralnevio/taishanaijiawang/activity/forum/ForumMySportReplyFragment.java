/*
 * Shows the signed-in user's forum replies as a paged list with pull-to-refresh and load-more, and
 * lets the user answer one of the sub-replies from an input bar below the list. initWidget reads
 * the board type and login, builds the adapter over mDataList and starts the first load. pullDown
 * and loadData send page requests, and their results come back through dispatchNetResponse into
 * setData. Tapping a sub-reply stores it in selReplyItemEntity, which replySubComment sends and
 * which the success handler later uses to insert the new reply locally instead of reloading. A
 * page of 10 or more advances page, and a shorter one ends paging.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumMyReplyListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.Utils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.FourmMyReplyInfoBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.enums.ForumScreenType;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumMySportReplyFragment extends BaseTitleBarFragment
{

    /**
     * Argument key for the board type; initWidget falls back to the ALLPOST filter value when the
     * key is absent.
     */
    public static final String KEY_TYPE = "bbstype";
    /**
     * Request code passed when opening the reply screen for a main post.
     */
    public static final int REQUESTCODE_REPLY = 101;
    @BindView(R.id.post_et)
    EditText postEt;
    @BindView(R.id.post_btn)
    TextView postBtn;
    @BindView(R.id.replay_btnlayout)
    RelativeLayout replayBtnLayout;
    @BindView(R.id.autorefresh_laoyout)
    AutoRefreshLayout mAutoRefreshLaout;
    private Unbinder mUnbinder;

    /**
     * Index of the next page to request; pullDown resets it to 0 and setData increments it only
     * after a page of 10 or more.
     */
    private int page = 0;

    // 帖子内容
    private List<FourmMyReplyInfoBean> mDataList;
    /**
     * Adapter built over mDataList; afterwards the list is only changed in place and then
     * refreshed through notifyDataSetChanged on the refresh layout.
     */
    private ForumMyReplyListAdapter commentAdapter;

    // 登录用户
    private LoginBean mLoginBean;

    private int bbsType;

    /**
     * Square thumbnail size computed in initParams and handed to the adapter.
     */
    private BitmapParam bitmapParam;

    /**
     * Sub-reply chosen by tapping a comment item; it stays set after a successful post, so later
     * posts go to the same target until another one is tapped.
     */
    private FourmMyReplyInfoBean.ReplyItemEntity selReplyItemEntity;
    /**
     * Copy of the text sent in replySubComment, kept because the input field is cleared before the
     * success handler builds the local reply.
     */
    private String postContent;

    /**
     * 关闭键盘
     */
    private void closeKeyBoard()
    {
        // getCurrentFocus() returns null when nothing has focus, and the NullPointerException that
        // follows is caught here, so closing the keyboard then does nothing.
        try
        {
            ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    mActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initParams()
    {
        DensityUtils.getScreenHeight(mActivity);
        // Three columns across the screen width minus 20 dp; for example, on a 1080 px wide screen
        // where 20 dp is 60 px, each item is (1080 - 60) / 3 = 340 px square.
        int itemWidth = (DensityUtils.getScreenWidth(mActivity) - DensityUtils.dip2px(mActivity, 20.0F)) / 3;
        bitmapParam = new BitmapParam(itemWidth, itemWidth);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState)
    {
        View rootView = setContentView(inflater, container,
                R.layout.ui_tab_fragment_my_power_reply);
        // Binds the annotated view fields and the post_btn click; the returned Unbinder is
        // released in onDestroy.
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Only post_btn is wired by the annotation; the other cases handle list item taps, because the
     * adapter gets this fragment as its item click listener, and each case reads its bean from the
     * clicked view's tag.
     */
    @OnClick(R.id.post_btn)
    @Override
    protected void widgetClick(View v)
    {
        super.widgetClick(v);
        switch (v.getId())
        {
            case R.id.reply_button:
                FourmMyReplyInfoBean infoBean = (FourmMyReplyInfoBean) v.getTag();
                // Opens the reply screen for the tapped main post, identified by its forum id.
                ForumReplyMainPostActivity.launcherForResult(mActivity, infoBean.getForumid(),
                        REQUESTCODE_REPLY);
                break;
            case R.id.body_layout:
                FourmMyReplyInfoBean headInfoBean = (FourmMyReplyInfoBean) v.getTag();
                ForumSelfActivity.launcher(mContext, headInfoBean.getUserid(),
                        headInfoBean.getNickname());
                break;
            case R.id.forum_list_item_footer_container:
                FourmMyReplyInfoBean detailInfoBean = (FourmMyReplyInfoBean) v.getTag();
                ForumDetailActivity.launcher(mContext, "" + detailInfoBean.getForumid(), bbsType);
                break;
            case R.id.post_btn:
                replySubComment();
                break;
            case R.id.comment_item_container:
                // The sub-reply is stored under the layout_1 tag key, not the default tag.
                selReplyItemEntity = (FourmMyReplyInfoBean.ReplyItemEntity) v.getTag(R.id.layout_1);
                // The nickname goes through formatPhoneNumber before it is placed in the input
                // hint, which shows whom and what the user is replying to.
                String name = Utils.formatPhoneNumber(selReplyItemEntity.getNickname());
                postEt.setHint("回复" + name + ": " + selReplyItemEntity.getContent());
                // Focus is requested before the keyboard is shown, so that showSoftInput targets
                // postEt.
                postEt.requestFocus();
                showKeyBoard();
                break;
        }
    }

    @Override
    protected void initWidget(View rootView)
    {
        super.initWidget(rootView);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle.
        bbsType = getArguments().getInt(KEY_TYPE, ForumScreenType.ALLPOST.getFilterValue());
        // Later requests read mLoginBean.id and forbid without a null check, so a stored login
        // object is expected here.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        initParams();


        postEt.setFocusable(true);
        postEt.setFocusableInTouchMode(true);

        mDataList = new ArrayList();

        commentAdapter = new ForumMyReplyListAdapter(mContext, mDataList, bitmapParam);
        commentAdapter.setItemClickListener(this);
        // BOTH enables pull-down refresh, which restarts at page 0, and load-more, which requests
        // the current page value.
        mAutoRefreshLaout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLaout.setItemSpacing(5);
        mAutoRefreshLaout.setAdapter(commentAdapter);
        mAutoRefreshLaout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen()
        {
            @Override
            public void onRefresh()
            {
                pullDown();
            }

            @Override
            public void onLoadMore()
            {
                loadData();
            }
        });
        // Shows the loading state, then requests page 0.
        loading();
        pullDown();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the bound view references after the base class teardown.
        mUnbinder.unbind();
    }

    /**
     * 加载数据
     */
    final void loadData()
    {
        // Requests the current page for this user and board type; the answer is handled in
        // dispatchNetResponse.
        ForumRequestHelper.bbsFourmMyReply(this, mLoginBean.id, bbsType, page);
    }

    final void pullDown()
    {
        // Resetting to 0 makes setData clear the list before adding the fresh results.
        page = 0;
        loadData();
    }

    /**
     * 二级回复
     */
    private void replySubComment()
    {
        // The keyboard is closed before validation, so it also hides when a check fails.
        closeKeyBoard();

        // A forbid value of 1 blocks posting before any other check runs.
        if (mLoginBean.forbid == 1)
        {
            ViewInject.toast(getString(R.string.ban_text));
            return;
        }
        if (selReplyItemEntity == null)
        {
            ViewInject.toast("请选择要回复的帖子");
            return;
        }
        String replayContext = postEt.getText().toString().trim();
        if (StringUtils.isEmpty(replayContext))
        {
            ViewInject.toast("请输入发表内容");
            return;
        }
        postContent = replayContext;
        showProgressDialog();
        // Sends the ids of the target author, main post and sub-reply along with the trimmed text;
        // the outcome is handled by dispatchNetResponse.
        ForumRequestHelper.bbsFourmSubReply(this, mLoginBean.id, selReplyItemEntity.getUserid(),
                selReplyItemEntity.getForumId(), selReplyItemEntity.getReplyid(), replayContext);
    }

    @Override
    public void LoadingFarlureClickCallBack()
    {
        // Reloads from page 0, not from the page that was being loaded.
        pullDown();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String resultValue, int requestCode, String resultMsg,
                                       Object resultData)
    {
        // Every response first dismisses the progress dialog, ends any refresh or load-more
        // animation and clears the loading view, whatever its code.
        super.dispatchNetResponse(resultValue, requestCode, resultMsg, resultData);
        cancelProgressDialog();
        mAutoRefreshLaout.onRefreshComplete();
        loadSuccess();
        switch (requestCode)
        {
            //二级回复
            case 16664:
                // "500" is treated as success in both cases.
                if ("500".equals(resultValue))
                {
                    postEt.setText(null);
                    ViewInject.toast(getString(R.string.post_success_text));
                    JSONObject jsonObject = null;
                    try
                    {
                        // The response's msg field is itself a JSON string, so it is parsed a
                        // second time to reach replyid and time.
                        jsonObject = new JSONObject(new JSONObject(resultMsg).optString("msg"));
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // If msg could not be parsed, the new reply can't be built locally, so the
                    // whole list is reloaded from page 0.
                    if (jsonObject == null)
                    {
                        pullDown();
                        break;
                    }
                    String replyId = jsonObject.optString("replyid");
                    String replyTime = jsonObject.optString("time");

                    FourmMyReplyInfoBean infoBean = new FourmMyReplyInfoBean();
                    // The entity is an inner class, so it is created through a new outer
                    // FourmMyReplyInfoBean that is not used otherwise.
                    FourmMyReplyInfoBean.ReplyItemEntity replyItemEntity = infoBean.new ReplyItemEntity();
                    // The current user becomes the author, and the selected sub-reply's author
                    // becomes the person replied to.
                    replyItemEntity.setUserid(mLoginBean.id);
                    replyItemEntity.setNickname(mLoginBean.nickname);
                    replyItemEntity.setContent(postContent);
                    replyItemEntity.setReplyid(replyId);
                    replyItemEntity.setTime(replyTime);
                    replyItemEntity.setRenickname(selReplyItemEntity.getNickname());//回复人的
                    replyItemEntity.setReuserid(selReplyItemEntity.getUserid());

                    // Only the first list item whose forumid matches the selected sub-reply's
                    // forum gets the reply, at index 0 so that it shows first; if none matches,
                    // nothing is inserted but the list is still refreshed.
                    for (int i = 0; i < mDataList.size(); i++)
                    {
                        FourmMyReplyInfoBean mainInfoBean = mDataList.get(i);
                        if (mainInfoBean.getForumid().equals(selReplyItemEntity.getForumId()))
                        {
                            List<FourmMyReplyInfoBean.ReplyItemEntity> pIEntities = mainInfoBean.getReplylist();
                            pIEntities.add(0, replyItemEntity);
                            break;
                        }
                    }
                    mAutoRefreshLaout.notifyDataSetChanged();
                }
                else
                {
                    // On failure, resultData, when present, carries the message shown to the user.
                    if (resultData != null)
                        ViewInject.toast(resultData.toString());
                }
                break;
            //评论列表
            case 16665:
                if ("500".equals(resultValue))
                {
                    // A successful response without a List payload is shown as no data for the
                    // current page.
                    if (resultData != null && resultData instanceof List)
                    {
                        setData((List) resultData);
                    }
                    else
                    {
                        loadNodata(page);
                    }
                }
                else if ("-1".equals(resultValue))
                {
                    loadFailure(page);
                }
                else
                {
                    // For other codes, a non-empty resultData on the first page becomes the
                    // empty-state text; otherwise the page-based empty state is used.
                    if (page == 0 && resultData != null)
                    {
                        if (!StringUtils.isEmpty(resultData.toString()))
                        {
                            loadNodata(resultData.toString());
                        }
                        else
                        {
                            loadNodata(page);
                        }
                    }
                    else
                    {
                        loadNodata(page);
                    }
                }
                break;
        }
    }

    private void setData(List<FourmMyReplyInfoBean> resultData)
    {
        // A first page replaces the list, and later pages append to it.
        if (page == 0)
        {
            mDataList.clear();
        }
        if (resultData != null)
        {
            if (resultData.size() > 0)
            {
                mDataList.addAll(resultData);
            }
            else
            {
                // An empty page shows the no-data state but still falls through to the paging
                // check below, which then ends paging.
                loadNodata(page);
            }
            // For example, 10 items on page 0 move page to 1 for the next load-more, while 7 items
            // mark no more data and leave page at 0.
            if (resultData.size() >= 10)
            {
                page++;
                mAutoRefreshLaout.resetLoadState();
            }
            else
            {
                mAutoRefreshLaout.setNoMoreData();
            }
            // The reply bar is hidden when the whole list is empty, since there is nothing to
            // reply to.
            if (mDataList.size() == 0)
            {
                replayBtnLayout.setVisibility(View.GONE);
            }
            else
            {
                replayBtnLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            loadNodata(page);
        }
        // Runs on every path, including the case where the list was only cleared, so the view
        // matches mDataList.
        mAutoRefreshLaout.notifyDataSetChanged();
    }

    /**
     * 显示键盘
     */
    private void showKeyBoard()
    {
        try
        {
            ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                    postEt, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
