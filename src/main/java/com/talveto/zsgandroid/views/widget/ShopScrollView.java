/*
 * Scroll container that gives vertical drags to its children once a tab target view reaches the
 * title line or the content is at its top. onScrollChanged sets the isOnTop flag from the scroll
 * offset. onInterceptTouchEvent reads that flag for downward drags and measures the target's
 * window Y again for upward drags. setTabTargetView must be called before any touch or scroll
 * reaches this view.
 */
package com.talveto.zsgandroid.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.talveto.androidlib.utils.ComFuncs;

public class ShopScrollView extends ScrollView {

    private Context mContext;

    View.OnTouchListener mGestureListener;

    private int mLastXIntercept;

    private int mLastYIntercept;

    private int mSpinnedY;

    private int mTargetY;

    private int titleHeight = 0;

    public ShopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private View tabTargetView;

    public void setTabTargetView(View _view) {
        this.tabTargetView = _view;
    }

    public void setTitleHeight(int h) {
        titleHeight = h;
    }

    private boolean mScrollable = true;

    private boolean isOnTop = true;

    /**
     * deltaY is measured from the last non-move event, usually the down, so it is the total drag
     * since touch-down, not the step since the previous move.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean intercepted = false;

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        int location[] = new int[2];
        this.tabTargetView.getLocationInWindow(location);
        mTargetY = location[1];

        ComFuncs.myLog("pland scrollview y intercept " + mTargetY);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastYIntercept;

                // A positive delta is the finger moving down, toward the top of the content; once
                // the content is already at the top, the move goes to the child instead.
                if (deltaY > 0) {
                    // Moving page down
                    if (!isOnTop) {
                        ComFuncs.myLog("scroll 1");
                        intercepted = super.onInterceptTouchEvent(ev);
                    }else{
                        ComFuncs.myLog("scroll 2");
                    }
                } else {
                    ComFuncs.myLog("my scrollable " + mScrollable);
                    // Upward drags are taken only while the target sits below the title. With
                    // titleHeight 150, a target at window Y 300 lets this view scroll; at 150 or
                    // less, the child gets the move.
                    if (mTargetY > titleHeight) {
                        ComFuncs.myLog("scroll 3");
                        intercepted = super.onInterceptTouchEvent(ev);
                    } else {
                        ComFuncs.myLog("scroll 4");
                    }
                }
                break;
            default:
                // Down, up and cancel reset the reference point and let ScrollView set up its own
                // drag tracking.
                mLastXIntercept = x;
                mLastYIntercept = y;
                intercepted = super.onInterceptTouchEvent(ev);
                break;
        }
        return intercepted;
    }

    /**
     * Set whether scrolling is allowed.
     *
     * @param enable True to enable scrolling, false otherwise.
     */
    public void setScrollingEnabled(boolean enable) {
        mScrollable = enable;
    }

    /**
     * Whether scrolling is allowed or not.
     *
     * @return True if it supports scrolling, false otherwise.
     */
    public boolean isScrollable() {
        return mScrollable;
    }

    /**
     * Runs after every scroll step, so interception sees the latest position; the target counts as
     * docked once its window Y is at or above titleHeight.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        int location[] = new int[2];
        this.tabTargetView.getLocationInWindow(location);
        mTargetY = location[1];
        ComFuncs.myLog("scroll mtarget y pos " + mTargetY + ", titleheight" + titleHeight);

        if (mTargetY <= titleHeight) {
            mScrollable = false;
            if (mTargetY == titleHeight) {
                mSpinnedY = t;
            }
        } else {
            mScrollable = true;
        }

        // A zero or negative offset counts as the top.
        if (t <= 0) {
            isOnTop = true;
        } else {
            isOnTop = false;
        }

        ComFuncs.myLog("scroll current scrollable " + mScrollable);
        ComFuncs.myLog("scroll current on top " + isOnTop);
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
