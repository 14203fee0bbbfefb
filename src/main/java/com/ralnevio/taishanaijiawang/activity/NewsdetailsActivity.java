/*
 * Loads one news item by the id in the Intent, and fills the title, info line, body and comment
 * count when the reply tagged 4113 arrives. The comment count is parsed from the item and shown on
 * the comment button. It then rises locally by the number of comments the comment screen reports
 * back, so no reload is needed after commenting. Without an id, no request is made and the comment
 * button does nothing.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageDiscussActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.NewsBean;
import com.ralnevio.taishanaijiawang.data.helper.NewsRequestHelper;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

/**
 * 资讯详情：按 extra "intent.detailId" 取资讯(newsdetail)，显示标题、来源、日期、阅读数和正文；
 * 点评论进入评论页（评论类型 1，结果码 NEWS_DISCUSS_CODE）。
 */
public class NewsdetailsActivity extends BaseActivity {

    /** 资讯评论的评论类型 */
    public static final int NEWS_COMMENT_TYPE = 1;

    @BindView(id = R.id.newsdetails_title_tv)
    private TextView mTitleTv;
    @BindView(id = R.id.newsdetails_info_tv)
    private TextView mInfoTv;
    @BindView(id = R.id.newsdetails_content_tv)
    private TextView mContentTv;
    @BindView(id = R.id.newsdetails_comment_tv, click = true)
    private TextView mCommentTv;

    /**
     * Null when the extra is missing; both the load and the comment button check for that.
     */
    private String mNewsId;
    /**
     * The count shown on the comment button, set from the server reply and then increased locally.
     */
    private int mCommentCount;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_newsdetails);
    }

    @Override
    public void initData() {
        mNewsId = getIntent().getStringExtra("intent.detailId");
    }

    @Override
    public void initWidget() {
        TitleBarUtils.createSimpleTextTitleBar(this, getString(R.string.newsdetails));
        if (mNewsId == null) {
            ViewInject.toast(getString(R.string.text_net_status_null));
            return;
        }
        NewsRequestHelper.getNewsDetailsById(this, mNewsId);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.newsdetails_comment_tv && mNewsId != null) {
            Intent intent = new Intent(this, YellowPageDiscussActivity.class);
            intent.putExtra("shop_id", mNewsId);
            intent.putExtra(YellowPageDiscussActivity.COMMENT_TYPE, NEWS_COMMENT_TYPE);
            intent.putExtra(YellowPageDiscussActivity.WHERE_COME_IN, YellowPageDiscussActivity.NEWS_DISCUSS_CODE);
            // The same constant serves both as the request code and as the result code checked in
            // onActivityResult.
            startActivityForResult(intent, YellowPageDiscussActivity.NEWS_DISCUSS_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评论页带回本次发出的评论
        if (resultCode == YellowPageDiscussActivity.NEWS_DISCUSS_CODE && data != null) {
            // Each returned string counts as one new comment. For example, 12 shown plus an array
            // of 2 gives 14.
            String[] sent = data.getStringArrayExtra("dislist");
            if (sent != null) {
                mCommentCount += sent.length;
                showCommentCount();
            }
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int tag, String json, Object data) {
        // The dialog is dismissed for every reply, including those with ignored tags.
        cancelProgressDialog();
        if (tag != 4113) {
            return;
        }
        if ("500".equals(code) && data instanceof NewsBean) {
            NewsBean news = (NewsBean) data;
            mTitleTv.setText(news.getTitle());
            mInfoTv.setText(news.getSource() + "  " + news.getDate() + "  阅读 " + news.getRead_count());
            mContentTv.setText(news.getContent());
            // A null or non-numeric count shows as 0 instead of failing, because both cases throw
            // NumberFormatException.
            try {
                mCommentCount = Integer.parseInt(news.getCommentCnt());
            } catch (NumberFormatException e) {
                mCommentCount = 0;
            }
            showCommentCount();
        } else {
            // On failure, a String body is shown as the message; otherwise a generic network text
            // is shown.
            ViewInject.toast(data instanceof String ? (String) data : getString(R.string.text_net_status_null));
        }
    }

    private void showCommentCount() {
        mCommentTv.setText("评论(" + mCommentCount + ")");
    }
}
