/*
 * Spins a view one full turn about its vertical axis over 800 ms, slowing toward the end:
 * initialize records the view's centre and sets the timing, then applyTransformation builds each
 * frame's matrix from a Camera rotation.
 */
package com.solratix.syk.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class AwardRotateAnimation extends Animation {

    Camera camera = new Camera();

    /**
     * X轴方向中点位置
     */
    int centerX;
    /**
     * Y轴方向中点位置
     */
    int centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.centerX = width / 2;
        this.centerY = height / 2;
        setDuration(800);
        //减速插值器
        setInterpolator(new DecelerateInterpolator());
    }

    /**
     * The angle grows with interpolated progress, e.g. 0.5 gives 180 degrees and 1 gives 360.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        //根据interpolatedTime得到旋转角度
        float degreesY = 360 * interpolatedTime;
        final Matrix matrix = t.getMatrix();
        camera.save();
        // 沿 Y 轴旋转
        camera.rotateY(degreesY);
        camera.getMatrix(matrix);
        //平移，确保旋转操作的中心点为坐标原点，而由于动画作用的View中，canvas在绘图时，已经将原点移动到了View的left，top处，所以需要再移动回来。
        matrix.preTranslate(-centerX, -centerY);
        // Together with preTranslate this pivots the turn on the view centre, e.g. (50, 30) for a
        // 100 by 60 view.
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }
}
