/*
 * Receives a wheel's previous and new current index after each change.
 */
package com.ralnevio.taishanaijiawang.view.wheelview.widget;

/**
 * 滚轮当前项改变的回调。
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
