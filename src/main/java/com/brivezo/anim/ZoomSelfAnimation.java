/*
 * Animates a view's height from one value to another over 150 ms by rewriting its layout params on
 * every frame, with width forced to match its parent; growing eases out, shrinking eases in.
 */
package com.brivezo.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class ZoomSelfAnimation extends Animation {

    private View mView;
    private int mFromDelta;
    private int mToDelta;

    private int mOffset;


    public ZoomSelfAnimation(View view, int from, int to) {
        mView = view;
        mFromDelta = from;
        mToDelta = to;

        mOffset = mToDelta - mFromDelta;

        setDuration(150);

        // A zero offset also takes the accelerating branch.
        if (mOffset > 0) {
            setInterpolator(new DecelerateInterpolator());
        } else {
            setInterpolator(new AccelerateInterpolator());
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The cast truncates toward zero: from 100 to 40 at time 0.5 gives 100 + (int)(-30.0) =
        // 70.
        int delta = mFromDelta + (int) (mOffset * interpolatedTime);

        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = delta;
        mView.setLayoutParams(lp);

        mView.invalidate();
    }
}
