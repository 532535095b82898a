/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
 * A layout holding its content that turns a touch drag into refresh and load-more: dragging down
 * while the content under the finger is at its top calls onRefresh, dragging up while it is at its
 * end calls onLoadMore (unless load-more is off or no more data is left). The content follows the
 * finger and stays pulled open until the matching finish call. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    /** How far the content must be pulled, in dp, for a release to start a refresh or a load. */
    private static final int TRIGGER_DP = 60;

    private final int mTouchSlop;
    private final float mTriggerOffset;
    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private int mState = STATE_IDLE;

    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    /** 1 while pulling down, -1 while pulling up, 0 when no drag is under way. */
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerOffset = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_IDLE;
            // A finished refresh starts the paging over, so load-more is allowed again.
            mNoMoreData = false;
            setContentOffset(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            mState = STATE_IDLE;
            setContentOffset(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        return finishLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                super.dispatchTouchEvent(ev);
                // Claim the gesture even when no child takes it, so the moves that follow come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0 && mState == STATE_IDLE) {
                    float dy = ev.getY() - mDownY;
                    if (dy > mTouchSlop && !canScrollAt(this, -1, mDownX, mDownY)) {
                        mDragDirection = 1;
                    } else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData
                            && !canScrollAt(this, 1, mDownX, mDownY)) {
                        mDragDirection = -1;
                    }
                    if (mDragDirection != 0) {
                        mDragStartY = ev.getY();
                        // The children lose the gesture from here on.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragDirection != 0) {
                    float offset = (ev.getY() - mDragStartY) * DRAG_RATE;
                    setContentOffset(mDragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    int direction = mDragDirection;
                    mDragDirection = 0;
                    onRelease(direction, ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onRelease(int direction, boolean released) {
        float offset = getChildCount() > 0 ? getChildAt(0).getTranslationY() : 0;
        if (!released || mListener == null || Math.abs(offset) < mTriggerOffset) {
            setContentOffset(0);
            return;
        }
        if (direction > 0) {
            mState = STATE_REFRESHING;
            setContentOffset(mTriggerOffset);
            mListener.onRefresh(this);
        } else {
            mState = STATE_LOADING;
            setContentOffset(-mTriggerOffset);
            mListener.onLoadMore(this);
        }
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /**
     * Whether v (other than this layout) or any descendant under the point (x, y), given in v's
     * own coordinates, can still scroll in the given vertical direction.
     */
    private boolean canScrollAt(View v, int direction, float x, float y) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v != this && v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollAt(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
