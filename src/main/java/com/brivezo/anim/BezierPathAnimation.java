package com.brivezo.anim;

import android.graphics.PointF;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves the view along a cubic Bezier curve by translation only. The end points are resolved
 * against real sizes in initialize, so they are unset until then.
 */
public class BezierPathAnimation extends Animation {

    private int mFromXType = 0;
    private int mToXType = 0;
    private int mFromYType = 0;
    private int mToYType = 0;

    private float mFromXValue = 0.0f;
    private float mToXValue = 0.0f;
    private float mFromYValue = 0.0f;
    private float mToYValue = 0.0f;

    private PointF mStartPoint = new PointF();
    private PointF mEndPoint = new PointF();

    private PointF mControl1 = new PointF();
    private PointF mControl2 = new PointF();

    /**
     * Constructor to use when building a BezierPathAnimation from code
     *
     * @param fromXDelta Change in X coordinate to apply at the start of the
     *                   animation
     * @param toXDelta   Change in X coordinate to apply at the end of the
     *                   animation
     * @param fromYDelta Change in Y coordinate to apply at the start of the
     *                   animation
     * @param toYDelta   Change in Y coordinate to apply at the end of the
     *                   animation
     */
    public BezierPathAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        mFromXValue = fromXDelta;
        mToXValue = toXDelta;
        mFromYValue = fromYDelta;
        mToYValue = toYDelta;

        // Deltas from this constructor are always taken as plain pixel offsets.
        mFromXType = ABSOLUTE;
        mToXType = ABSOLUTE;
        mFromYType = ABSOLUTE;
        mToYType = ABSOLUTE;
    }

    /**
     * Constructor to use when building a BezierPathAnimation from code
     *
     * @param fromXType  Specifies how fromXDelta and toXDelta are interpreted.
     *                   ABSOLUTE, RELATIVE_TO_SELF, or RELATIVE_TO_PARENT.
     * @param fromXValue Change in X coordinate to apply at the start of the
     *                   animation.
     * @param toXType    Specifies how fromXDelta and toXDelta are interpreted.
     *                   ABSOLUTE, RELATIVE_TO_SELF, or RELATIVE_TO_PARENT.
     * @param toXValue   Change in X coordinate to apply at the end of the
     *                   animation.
     * @param fromYType  Specifies how fromYDelta and toYDelta are interpreted.
     *                   ABSOLUTE, RELATIVE_TO_SELF, or RELATIVE_TO_PARENT.
     * @param fromYValue Change in Y coordinate to apply at the start of the
     *                   animation.
     * @param toYType    Specifies how fromYDelta and toYDelta are interpreted.
     *                   ABSOLUTE, RELATIVE_TO_SELF, or RELATIVE_TO_PARENT.
     * @param toYValue   Change in Y coordinate to apply at the end of the
     *                   animation.
     */
    public BezierPathAnimation(int fromXType, float fromXValue, int toXType, float toXValue,
                               int fromYType, float fromYValue, int toYType, float toYValue) {

        mFromXValue = fromXValue;
        mToXValue = toXValue;
        mFromYValue = fromYValue;
        mToYValue = toYValue;

        mFromXType = fromXType;
        mToXType = toXType;
        mFromYType = fromYType;
        mToYType = toYType;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // resolveSize scales by type: for example, RELATIVE_TO_PARENT with 0.5 and a parent width
        // of 800 gives 400 px.
        float fromX = resolveSize(mFromXType, mFromXValue, width, parentWidth);
        float fromY = resolveSize(mFromYType, mFromYValue, height, parentHeight);
        // Points are rebuilt on every initialize call, so a new size takes effect on the next run.
        mStartPoint = new PointF(fromX, fromY);
        float toX = resolveSize(mToXType, mToXValue, width, parentWidth);
        float toY = resolveSize(mToYType, mToYValue, height, parentHeight);
        mEndPoint = new PointF(toX, toY);

        mControl1.set(mStartPoint.x, mStartPoint.y);
        // The second control point sits halfway between the start and end x, at the end height.
        // For example, start x 0 and end x 200 give x 100.
        mControl2.set((mEndPoint.x + mStartPoint.x) / 2, mEndPoint.y);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // Interpolated time 0 lands exactly on the start point and 1 on the end point.
        PointF p = bezier3(interpolatedTime);
        // setTranslate replaces the whole matrix, so any transform the superclass set is dropped.
        t.getMatrix().setTranslate(p.x, p.y);
    }

    private PointF bezier2(float t) {
        PointF p = new PointF();

        float temp = 1 - t;
        float temp2 = temp * temp;
        p.x = (mStartPoint.x * temp2) + 2 * temp * t * mControl1.x + t * t * mEndPoint.x;
        p.y = mStartPoint.y * temp2 + 2 * temp * t * mControl1.y + t * t * mEndPoint.y;

        Log.e("test", "bezier, p.x: " + p.x + ", p.y: " + p.y);

        return p;
    }

    private PointF bezier3(float t) {
        PointF p = new PointF();

        float temp = 1 - t;
        float temp2 = temp * temp;
        float temp3 = temp2 * temp;
        // The Bernstein weights sum to 1. At t = 0.5 they are 0.125, 0.375, 0.375 and 0.125.
        p.x = mStartPoint.x * temp3 + 3 * t * temp2 * mControl1.x + 3 * t * t * temp * mControl2.x + t * t * t * mEndPoint.x;
        p.y = mStartPoint.y * temp3 + 3 * t * temp2 * mControl1.y + 3 * t * t * temp * mControl2.y + t * t * t * mEndPoint.y;

        Log.e("test", "bezier, p.x: " + p.x + ", p.y: " + p.y);

        return p;
    }

}
