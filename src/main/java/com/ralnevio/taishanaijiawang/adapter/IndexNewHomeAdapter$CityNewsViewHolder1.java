/*
 * Shows a one-line city news bar that alternates between the latest news and a hot news item from
 * the adapter's homeResult, with a link to the local news list. bindViews wires the clicks and,
 * when either item exists, calls initAnimations, which starts the timer first and then builds the
 * slide-out and slide-in animations. Every 5 seconds the timer posts the out animation to the UI
 * thread. When that animation ends, the title and icon swap, showingNews flips and the in
 * animation plays. Tapping the bar opens whichever item showingNews marks, and the cycle runs
 * until stopTimer is called.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.NewsLocalActivity;
import com.ralnevio.taishanaijiawang.activity.NewsdetailsActivity;
import com.ralnevio.taishanaijiawang.utils.AnimationsUtils;

import java.util.Timer;
import java.util.TimerTask;

class IndexNewHomeAdapter$CityNewsViewHolder1 extends RecyclerView.ViewHolder{
    Drawable newsIcon;
    Drawable hotNewsIcon;
    TextView newsTitle;
    Animation outAnimation;
    Animation inAnimation;
    private Timer switchTimer;
    private TimerTask switchTask;
    /**
     * True while the news item, rather than the hot item, is on screen. Both the click handler and
     * the swap read it.
     */
    boolean showingNews = true;
    private View newsBar;
    private View moreView;
    final IndexNewHomeAdapter adapter;

    public IndexNewHomeAdapter$CityNewsViewHolder1(IndexNewHomeAdapter homeAdapter,Context context, View itemView) {
        super(itemView);
        this.adapter = homeAdapter;
        bindViews(itemView);
    }

    private void initAnimations() {
        // This runs before the animations exist. It works because the first tick is delayed by 5
        // seconds, and by then outAnimation is assigned.
        startTimer();

        // UNSPECIFIED specs let the title measure its natural height before layout. For example, a
        // height of 40 px gives a travel distance of 64 px, which the two animations use with
        // opposite signs.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        newsTitle.measure(w, h);

        int height = newsTitle.getMeasuredHeight();

        int translateSpace = (int) (height * 1.6);

        outAnimation = AnimationsUtils.createTranslateAnimation(0, 0, 0, -translateSpace, 500);
        inAnimation = AnimationsUtils.createTranslateAnimation(0, 0, translateSpace, 0, 500);

        outAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This is only reached when both items existed at startTimer, because the timer is
                // scheduled only in that case.
                if (showingNews) {
                    showTitle(adapter.homeResult.getmHotNew().getTitle(), hotNewsIcon);
                    showingNews = false;
                } else {
                    showTitle(adapter.homeResult.getmNewsNew().getTitle(), newsIcon);
                    showingNews = true;
                }

                newsTitle.startAnimation(inAnimation);
            }
        });
    }

    private void bindViews(View customView) {
        moreView = customView.findViewById(R.id.right_icon);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // NEW_TASK lets startActivity work even if the adapter's context is not an
                // Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setClass(adapter.context, NewsLocalActivity.class);
                adapter.context.startActivity(i);
            }
        });
        newsIcon = adapter.context.getResources().getDrawable(R.drawable.icon_news);
        hotNewsIcon = adapter.context.getResources().getDrawable(R.drawable.icon_focus_news);
        // setCompoundDrawables uses each drawable's existing bounds, so both icons need bounds
        // before showTitle runs. The hot icon is given newsIcon's size.
        newsIcon.setBounds(0, 0, newsIcon.getMinimumWidth(), newsIcon.getMinimumHeight());
        hotNewsIcon.setBounds(0, 0, newsIcon.getMinimumWidth(), newsIcon.getMinimumHeight());
        newsBar = customView.findViewById(R.id.news_bottom_layout);
        newsTitle = (TextView) customView.findViewById(R.id.news_tv);
        newsBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(adapter.context, NewsdetailsActivity.class);
                if (showingNews) {
                    if(adapter.homeResult.getmNewsNew()!=null){
                        intent.putExtra("intent.detailId",
                                String.valueOf(adapter.homeResult.getmNewsNew().getId()));
                        adapter.context.startActivity(intent);
                    }
                } else {
                    if(adapter.homeResult.getmHotNew()!=null){
                        intent.putExtra("intent.detailId",
                                String.valueOf(adapter.homeResult.getmHotNew().getId()));
                        adapter.context.startActivity(intent);
                    }
                }
            }
        });

        // With neither item present, the bar is hidden and no timer or animation is created.
        if (adapter.homeResult.getmNewsNew() != null || adapter.homeResult.getmHotNew() != null) {
            newsBar.setVisibility(View.VISIBLE);
            initAnimations();
        } else {
            newsBar.setVisibility(View.GONE);
        }

    }

    private void showTitle(String title, Drawable icon) {
        newsTitle.setText(title);
        newsTitle.setCompoundDrawables(icon, null, null, null);
        newsTitle.setCompoundDrawablePadding(10);
    }

    /**
     * The null checks allow this to be called before any timer exists.
     */
    public void stopTimer() {
        if (switchTask != null) {
            switchTask.cancel();
        }

        if (switchTimer != null) {
            switchTimer.cancel();
        }
    }
    /* 启动定时器 */
    public void startTimer() {

        // Cancels any earlier cycle first, because a cancelled Timer cannot take new tasks and a
        // second live timer would switch the titles twice as often.
        stopTimer();

        switchTimer = new Timer();

        switchTask = new TimerTask() {
            public void run() {
                // TimerTask runs on the timer's background thread, so the animation is posted to
                // run on the view's UI thread.
                newsTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        newsTitle.startAnimation(outAnimation);
                    }
                });
            }
        };
        // The news item is shown first when present, and the 5 second cycle starts only if the hot
        // item also exists. With only the hot item, it is shown once and never switches.
        if (adapter.homeResult.getmNewsNew() != null) {
            showingNews = true;
            showTitle(adapter.homeResult.getmNewsNew().getTitle(), newsIcon);
            if (adapter.homeResult.getmHotNew() != null) {
                switchTimer.schedule(switchTask, 5000, 5000);
            }
        } else {
            if (adapter.homeResult.getmHotNew() != null) {
                showingNews = false;
                showTitle(adapter.homeResult.getmHotNew().getTitle(), hotNewsIcon);
            }
        }
    }
}
