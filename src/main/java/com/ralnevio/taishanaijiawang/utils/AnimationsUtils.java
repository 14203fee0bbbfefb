/*
 * Builds translate animations for views. Both factory methods set fill-after, so a view stays
 * drawn at its end position after the animation finishes.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

public class AnimationsUtils {
    /*
    * 缓冲加减速
    * */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * 移动动画
     */
    public static Animation createTranslateAnimation(float fromX, float toX, float fromY, float toY, long durationMillis) {
        // Deltas here are absolute pixels: fromY 0 to toY 200 shifts the view down 200 px from
        // where its layout puts it.
        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * 下滑动画
     */
    public static TranslateAnimation createSlideDownAnimation(long durationMillis) {
        // Y runs from -1 to 0 relative to the view's own height, so the view enters from one full
        // height above and lands in place, while X stays at 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }
}
