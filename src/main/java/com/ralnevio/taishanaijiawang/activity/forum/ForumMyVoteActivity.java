/*
 * Hosts one of three fragments in post_frame_layout under a three-tab header:
 * ForumMyVoteSendFragment, a ForumMySportReplyFragment given the VOTEPOST filter value as bbstype,
 * and ForumMyVoteVoteFragment. The launcher methods add an optional POST_WAY extra, and initWidget
 * reads it to pick the first fragment. Header clicks and exchangeFragment both swap the fragment
 * and restyle the tabs. The chosen label turns comment_blue, the others turn fran_text_color, and
 * only its indicator stays visible: view_1 for send, view_2 for vote, view_3 for reply.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.enums.ForumScreenType;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

public class ForumMyVoteActivity extends BaseActivity {

    /**
     * Values for the POST_WAY extra; initWidget maps 1 to the send fragment, 2 to the reply
     * fragment and any other value, 3 included, to the vote fragment.
     */
    public static final int POST_WAY_MINEPUBLISH = 1;
    public static final int POST_WAY_MINEREPLY = 2;
    public static final int POST_WAY_MINEACCT = 3;
    /**
     * Last fragment passed to exchangeFragment, compared by reference to decide which tab to
     * highlight.
     */
    private BaseFragment mCurrentFragment;
    private ForumMySportReplyFragment myReplayFragment;
    private ForumMyVoteSendFragment mySendFragment;
    private ForumMyVoteVoteFragment myVoteFragment;
    public static final String POST_WAY = "post_way";

    @BindView(id = R.id.view_1)
    private View view_1;

    @BindView(id = R.id.view_2)
    private View view_2;

    @BindView(id = R.id.view_3)
    private View view_3;


    /**
     * The layouts bound with click = true are the ids handled in widgetClick.
     */
    @BindView(id = R.id.my_vote_layout, click = true)
    private RelativeLayout myVoteLayout;

    @BindView(id = R.id.forum_reply_tv)
    private TextView replyTv;

    @BindView(id = R.id.my_reply_layout, click = true)
    private RelativeLayout myReplyLayout;

    @BindView(id = R.id.my_vote_tv)
    private TextView myVoteTv;

    @BindView(id = R.id.post_send_tv)
    private TextView sendPostTv;

    @BindView(id = R.id.post_frame_layout)
    private FrameLayout postFrameLayout;

    @BindView(id = R.id.my_send_post_layout, click = true)
    private RelativeLayout mySendPostLayout;


    /**
     * Clears any activities above an existing instance and adds NEW_TASK, which Android requires
     * when starting from a context that is not an activity. A postWay of zero or less omits the
     * extra, so initWidget falls back to the send tab.
     */
    public static void launcher(Context mContext, int postWay) {
        Intent intent = new Intent(mContext, ForumMyVoteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (postWay > 0) {
            intent.putExtra(POST_WAY, postWay);
        }
        mContext.startActivity(intent);
    }

    public static void launcher(Context mContext, int postWay, int mark) {
        Intent intent = new Intent(mContext, ForumMyVoteActivity.class);
        // A mark of 1 gives NEW_TASK alone, so no activities are cleared; any other mark gives
        // CLEAR_TOP plus NEW_TASK, the same as the two-argument launcher.
        if (mark == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (postWay > 0) {
            intent.putExtra(POST_WAY, postWay);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.forum_my_post_vote_layout);
    }

    @Override
    public void initWidget() {
        TitleBarUtils.createMyVoteTitleBar(this);
        // All three fragments are created once here and reused on every switch, which keeps the
        // reference checks in exchangeFragment valid.
        mySendFragment = new ForumMyVoteSendFragment();
        myReplayFragment = new ForumMySportReplyFragment();
        Bundle bundle = new Bundle();
        // The arguments are set before the fragment is first shown through exchangeFragment.
        bundle.putInt("bbstype",
                ForumScreenType.VOTEPOST.getFilterValue());
        myReplayFragment.setArguments(bundle);
        myVoteFragment = new ForumMyVoteVoteFragment();
        // Example: launcher(context, 2) puts 2, so the reply fragment shows with view_3;
        // launcher(context, 0) puts nothing, the default 1 applies and the send fragment shows.
        int postWay = getIntent().getIntExtra(POST_WAY, POST_WAY_MINEPUBLISH);
        if (postWay == POST_WAY_MINEPUBLISH) {
            exchangeFragment(mySendFragment);
        } else if (postWay == POST_WAY_MINEREPLY) {
            exchangeFragment(myReplayFragment);
        } else {
            exchangeFragment(myVoteFragment);
        }
    }

    @Override
    public void widgetClick(View v) {
        // Each case restyles the header for its tab and then calls exchangeFragment, which applies
        // the same styling again for that fragment.
        switch (v.getId()) {
            case R.id.my_send_post_layout:
                sendPostTv.setTextColor(getResources().getColor(R.color.comment_blue));
                replyTv.setTextColor(getResources().getColor(R.color.fran_text_color));
                myVoteTv.setTextColor(getResources().getColor(R.color.fran_text_color));
                view_1.setVisibility(View.VISIBLE);
                view_2.setVisibility(View.INVISIBLE);
                view_3.setVisibility(View.INVISIBLE);
                exchangeFragment(mySendFragment);
                break;
            case R.id.my_reply_layout:
                replyTv.setTextColor(getResources().getColor(R.color.comment_blue));
                myVoteTv.setTextColor(getResources().getColor(R.color.fran_text_color));
                sendPostTv.setTextColor(getResources().getColor(R.color.fran_text_color));
                view_3.setVisibility(View.VISIBLE);
                view_1.setVisibility(View.INVISIBLE);
                view_2.setVisibility(View.INVISIBLE);
                exchangeFragment(myReplayFragment);
                break;
            case R.id.my_vote_layout:
                myVoteTv.setTextColor(getResources().getColor(R.color.comment_blue));
                replyTv.setTextColor(getResources().getColor(R.color.fran_text_color));
                sendPostTv.setTextColor(getResources().getColor(R.color.fran_text_color));
                view_2.setVisibility(View.VISIBLE);
                view_1.setVisibility(View.INVISIBLE);
                view_3.setVisibility(View.INVISIBLE);
                exchangeFragment(myVoteFragment);
                break;


        }
    }


    /**
     * Stores the target before swapping so the checks below see it; a fragment other than these
     * three replaces the content but leaves the header unchanged.
     */
    public void exchangeFragment(BaseFragment to) {
        this.mCurrentFragment = to;
        super.changeFragment(R.id.post_frame_layout, to);
        if (mCurrentFragment == mySendFragment) {
            sendPostTv.setTextColor(getResources().getColor(R.color.comment_blue));
            replyTv.setTextColor(getResources().getColor(R.color.fran_text_color));
            myVoteTv.setTextColor(getResources().getColor(R.color.fran_text_color));
            view_1.setVisibility(View.VISIBLE);
            view_2.setVisibility(View.INVISIBLE);
            view_3.setVisibility(View.INVISIBLE);
        } else if (mCurrentFragment == myReplayFragment) {
            replyTv.setTextColor(getResources().getColor(R.color.comment_blue));
            myVoteTv.setTextColor(getResources().getColor(R.color.fran_text_color));
            sendPostTv.setTextColor(getResources().getColor(R.color.fran_text_color));
            view_3.setVisibility(View.VISIBLE);
            view_1.setVisibility(View.INVISIBLE);
            view_2.setVisibility(View.INVISIBLE);
        } else if (mCurrentFragment == myVoteFragment) {
            myVoteTv.setTextColor(getResources().getColor(R.color.comment_blue));
            replyTv.setTextColor(getResources().getColor(R.color.fran_text_color));
            sendPostTv.setTextColor(getResources().getColor(R.color.fran_text_color));
            view_2.setVisibility(View.VISIBLE);
            view_1.setVisibility(View.INVISIBLE);
            view_3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * getCurrentFocus returns null when no view has focus; the catch absorbs the resulting
     * exception by printing its stack trace.
     */
    private void closeKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
