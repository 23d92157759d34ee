/*
 * Holds the context, a scroll listener, two callbacks, and mutable pointer and velocity fields.
 * The constructor always creates a new MiscCompatUtils as the gesture callback and a
 * CallbackAdapter with mode 0 as the fling callback.
 */
package com.jalrovik.compat;

import android.content.Context;
import android.view.VelocityTracker;

import androidx.core.widget.NestedScrollView;

public final class ScrollerState {
    public final Context context;
    public final ScrollListener scrollListener;
    public final ScrollCallback gestureCallback;
    public final FlingCallback flingCallback;
    /**
     * Null until something assigns a tracker; the constructor leaves it unset.
     */
    public VelocityTracker velocityTracker;
    /**
     * The three pointer fields all start at -1 until assigned.
     */
    public int activePointerId = -1;
    public int downPointerId = -1;
    public int activePointerIndex = -1;
    public float scrollVelocity;
    /**
     * Starts as {Integer.MAX_VALUE, 0}.
     */
    public final int[] consumedOffset = new int[]{Integer.MAX_VALUE, 0};

    public interface FlingCallback {

    }

    public interface ScrollCallback {

    }


    public ScrollerState(final Context context, ScrollListener sl) {
        ScrollCallback scrollCallbackImpl = new MiscCompatUtils();
        FlingCallback flingCallbackImpl = new CallbackAdapter(0);
        this.context = context;
        this.scrollListener = sl;
        this.gestureCallback = scrollCallbackImpl;
        this.flingCallback = flingCallbackImpl;
    }

}
