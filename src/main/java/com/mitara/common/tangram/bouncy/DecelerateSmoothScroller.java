package com.mitara.common.tangram.bouncy;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A smooth scroll that, once its target is laid out, moves the list a set distance along a set
 * direction, starting at a given speed and slowing to a stop.
 */
public class DecelerateSmoothScroller extends LinearSmoothScroller {
    public PointF vector = new PointF(0, 1);
    public int distance;
    /** px per ms */
    public float speed;

    public DecelerateSmoothScroller(Context context) {
        super(context);
    }

    /** The direction, a unit vector along the layout axis. */
    public void setVector(PointF vector) {
        this.vector = vector;
    }

    /** The distance in px to cover. */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    /** The starting speed in px per ms. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return vector;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int d = Math.max(1, distance);
        // decelerating evenly from the speed to rest covers the distance in twice the time the
        // speed alone would take
        int time = speed > 0 ? (int) Math.ceil(2 * d / speed) : 1;
        action.update(Math.round(vector.x * d), Math.round(vector.y * d), Math.max(1, time),
                new DecelerateInterpolator());
    }
}
