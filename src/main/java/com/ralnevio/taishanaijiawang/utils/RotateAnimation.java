/*
 * Flips a view about its vertical centre line, using a Camera for the 3D rotation. initialize
 * records the centre and creates the Camera, which applyTransformation needs on every frame. Each
 * frame reports its interpolated time to an optional listener, computes a Y-axis angle and depth,
 * and writes the projected matrix into the Transformation.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateAnimation extends Animation {
    private InterpolatedTimeListener listener;
    private float pivotX;
    private float pivotY;
    private boolean reverse;
    private Camera camera;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (listener != null) {
            listener.onInterpolatedTime(interpolatedTime);
        }

        float fromDegrees = 0;
        float toDegress = 0;
        if (reverse) {
            fromDegrees = 0;
            toDegress = 180;
        } else if (!reverse) {
            fromDegrees = 360;
            toDegress = 180;
        }

        // When not reversed the angle runs 360 down to 180; reversed, it runs 0 up to 180. At 0.75
        // unreversed this gives 225, then 45 after the halfway flip.
        float degrees = fromDegrees + ((toDegress - fromDegrees) * interpolatedTime);
        boolean isInterpolatedTime = interpolatedTime > 0.5F;

        // past the halfway point, flip so the back side is not shown mirrored
        if (isInterpolatedTime) {
            degrees -= 180.F;
        }

        // The depth is 0 at both ends and peaks at 155 at the midpoint, so the view moves furthest
        // along the depth axis while edge-on.
        float centerDepth = (310 * (0.5F - Math.abs(interpolatedTime - 0.5F)));

        Matrix matrix = t.getMatrix();

        camera.save();

        camera.translate(0, 0, centerDepth);

        camera.rotateY(degrees);

        camera.getMatrix(matrix);

        camera.restore();

        // Shifting before and after makes the rotation and depth apply around the view centre
        // instead of its top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);

    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        pivotX = width / 2F;
        pivotY = height / 2F;

        camera = new Camera();
    }

    public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
        this.listener = listener;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public interface InterpolatedTimeListener {
        void onInterpolatedTime(float d);
    }
}
