/*
 * Holds the banner row of the home list: it sizes the image scroller from the screen width at a
 * 340:640 height ratio and starts it from the adapter's advert list as soon as the holder is
 * built. stopScroll, startScroll and restartScroll let the adapter pause and resume the scroller's
 * timer.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.widget.MyImgScroll;

/**
 * 广告view
 */
class IndexNewHomeAdapter$AdViewHolder extends RecyclerView.ViewHolder {

    final IndexNewHomeAdapter homeAdapter;
    public MyImgScroll imgScroll;
    private LinearLayout indicatorLayout;

    public IndexNewHomeAdapter$AdViewHolder(IndexNewHomeAdapter homeAdapter, Context context, View view) {
        super(view);
        this.homeAdapter = homeAdapter;
        imgScroll = (MyImgScroll) view.findViewById(R.id.myImgScroll);

        // The int cast happens before the divide, so the divide is an integer one: a 1080 px width
        // gives 367200 / 640 = 573 px.
        int advHeight = (int) (DensityUtils.getScreenWidth(homeAdapter.context) * 340.0) / 640;
        // The cast needs the scroller's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgScroll.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = advHeight;
        imgScroll.setLayoutParams(params);

        indicatorLayout = (LinearLayout) view.findViewById(R.id.starIndicatorLayout);
        startScroll();
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        if (imgScroll != null) {
            imgScroll.stopTimer();
        }
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        // With a null or empty advert list, start is skipped and the scroller is not started;
        // homeResult must already be set when the holder is built, since the constructor calls
        // this method.
        if (homeAdapter.homeResult.getmAdvList() != null && homeAdapter.homeResult.getmAdvList().size() > 0) {
            imgScroll.start(homeAdapter.context, homeAdapter.homeResult.getmAdvList(), 5000, indicatorLayout, R
                    .layout.indicator_custom, R.id.star_indicator, R.drawable.banner_focus_selected, R.drawable
                    .banner_focus_normal);
        }
    }

    /**
     * 重新定时器滚动
     */
    public void restartScroll() {
        if (imgScroll != null) {
            imgScroll.stopTimer();
            imgScroll.startTimer();
        }
    }
}
