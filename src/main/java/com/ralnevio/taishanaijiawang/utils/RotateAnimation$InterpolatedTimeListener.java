package com.ralnevio.taishanaijiawang.utils;

/**
 * Called once per animation frame with the interpolated progress from 0 to 1.
 */
public interface RotateAnimation$InterpolatedTimeListener {
    void onInterpolatedTime(float d);
}
