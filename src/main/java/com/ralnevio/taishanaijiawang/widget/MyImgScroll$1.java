package com.ralnevio.taishanaijiawang.widget;

import android.view.animation.Interpolator;

final class MyImgScroll$1 implements Interpolator {
	// 五次曲线
	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		// Quintic ease-out. f(0)=0, f(1)=1 and f(0.5)=0.96875, so most of the motion happens
		// early.
		return t * t * t * t * t + 1.0f;
	}
}
