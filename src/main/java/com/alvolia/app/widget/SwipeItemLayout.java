/*
 * SwipeItemLayout measures its first child as the row and lays the other children out past the
 * row's right edge. Opening means scrolling the row's content by up to menuWidth, either dragged
 * by a finger or animated by an OverScroller that computeScroll steps each frame.
 * OnSwipeItemTouchListener, added to the RecyclerView, turns touches into these calls. On DOWN it
 * finds the row under the finger, and a sideways move past the touch slop starts a drag. On UP the
 * fling velocity or the shown width decides whether the row opens or closes. The listener
 * remembers one opened row across gestures.
 */
package com.alvolia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that can be swiped left to reveal buttons. The first child is the row's content and
 * fills the row; the other children (e.g. a delete button) sit to its right, outside the row,
 * and slide in as the row scrolls. The swiping is done by {@link OnSwipeItemTouchListener} on the
 * RecyclerView holding the rows.
 */
public class SwipeItemLayout extends ViewGroup {

    private static final int SETTLE_DURATION = 250;

    private final OverScroller scroller;
    /**
     * Total width of the visible buttons, recomputed on each onLayout. It is 0 until the first
     * layout, so open before then scrolls nowhere.
     */
    private int menuWidth;
    /**
     * The target state. open and close set it at once, even while the animation is still running.
     */
    private boolean open;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            setMeasuredDimension(resolveSize(getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    resolveSize(getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);

        // The buttons are as tall as the row and as wide as they ask.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // A fixed layout width is used as given. For wrap_content the parent spec is
            // UNSPECIFIED, so the button takes its natural width.
            menu.measure(getChildMeasureSpec(unspecified, 0, menu.getLayoutParams().width), menuHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        int top = getPaddingTop();
        content.layout(getPaddingLeft(), top,
                getPaddingLeft() + content.getMeasuredWidth(), top + content.getMeasuredHeight());

        // Buttons start at the row's right edge, out of sight at scrollX 0, and follow one another
        // rightwards. On a 400 px row, buttons 80 and 60 px wide sit at 400–480 and 480–540, and
        // menuWidth is 140.
        int left = r - l;
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.layout(left, top, left + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
            left += menu.getMeasuredWidth();
            menuWidth += menu.getMeasuredWidth();
        }
        // After a relayout, a scroll beyond the new menuWidth is reset to the target (menuWidth
        // when open, else 0). An open row at rest away from menuWidth, for example after its
        // buttons changed width, snaps to menuWidth.
        if (getScrollX() > menuWidth || (open && getScrollX() != menuWidth && scroller.isFinished())) {
            scrollTo(open ? menuWidth : 0, 0);
        }
    }

    public int getMenuWidth() {
        return menuWidth;
    }

    /**
     * True when the buttons are shown or being slid in.
     */
    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
        smoothScrollTo(menuWidth);
    }

    public void close() {
        open = false;
        smoothScrollTo(0);
    }

    /**
     * Follows a finger: scrolls to x, kept between closed (0) and fully open.
     */
    void dragTo(int x) {
        scroller.abortAnimation();
        // The scroll is clamped: with menuWidth 140, x 190 gives 140 and x -30 gives 0.
        scrollTo(Math.max(0, Math.min(x, menuWidth)), 0);
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        // Scrolls by the remaining distance, so closing from scrollX 50 uses dx -50. computeScroll
        // then advances the animation on each frame.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * A row leaving the list (removed or recycled) comes back closed.
     */
    @Override
    protected void onDetachedFromWindow() {
        // A recycled view bound to another item starts closed. Clearing open also stops the next
        // onLayout from snapping the row open again.
        scroller.abortAnimation();
        open = false;
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * Swipes rows of a RecyclerView whose item views are (or contain) a SwipeItemLayout. One row
     * is open at a time: touching anywhere else first closes it, and tapping its content closes
     * it; taps on its buttons go through.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private final int minFlingVelocity;
        private VelocityTracker velocityTracker;
        /**
         * The row under the current gesture, or null.
         */
        private SwipeItemLayout captured;
        /**
         * The row left open by an earlier gesture, or null.
         */
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        private int startScrollX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        /**
         * Returning true makes the RecyclerView send the rest of the gesture to onTouchEvent
         * instead of scrolling or passing it to the rows.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    dragging = false;
                    downX = e.getX();
                    downY = e.getY();
                    View child = rv.findChildViewUnder(downX, downY);
                    captured = child == null ? null : findSwipeItemLayout(child);
                    // A row closed since the last gesture, for example by detaching, is forgotten
                    // here.
                    if (opened != null && !opened.isOpen()) {
                        opened = null;
                    }
                    if (opened != null) {
                        if (opened != captured) {
                            // This gesture only closes the open row.
                            opened.close();
                            opened = null;
                            captured = null;
                            // The DOWN is taken with captured null, so every later move and the UP
                            // do nothing in onTouchEvent; this whole gesture only closes the row.
                            return true;
                        }
                        // On the open row's buttons the code falls through and returns false, so a
                        // tap reaches the button. A sideways drag can still be intercepted on
                        // MOVE.
                        if (!isOnMenu(rv, opened, downX)) {
                            // Taken here: a tap closes the row, a drag moves it.
                            startScrollX = captured.getScrollX();
                            return true;
                        }
                    }
                    if (captured != null) {
                        startScrollX = captured.getScrollX();
                    }
                    // The DOWN is not taken, so a closed row receives its taps and clicks as
                    // usual.
                    return false;
                }
                case MotionEvent.ACTION_MOVE:
                    // The gesture is intercepted only when a drag starts here. A vertical move
                    // drops captured, which leaves the gesture to the list.
                    return captured != null && !dragging && startDragIfHorizontal(rv, e);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    endGesture();
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (captured == null) {
                        return;
                    }
                    // A gesture taken on DOWN over the open row's content has not decided on
                    // dragging yet; this call decides.
                    if (!dragging && !startDragIfHorizontal(rv, e)) {
                        return;
                    }
                    // Moving the finger left raises scrollX: from scrollX 0, a finger 40 px left
                    // of where the drag began gives dragTo(40).
                    captured.dragTo(startScrollX + (int) (downX - e.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                    if (captured != null) {
                        if (dragging) {
                            velocityTracker.computeCurrentVelocity(1000);
                            settle(velocityTracker.getXVelocity());
                        } else {
                            // With no drag, this point is reached only for a gesture taken on DOWN
                            // over the open row's content, so a tap there closes the row.
                            captured.close();
                            opened = null;
                        }
                    }
                    endGesture();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (captured != null && dragging) {
                        // A cancelled drag settles as if the finger were released with no speed,
                        // so only the half-open rule applies.
                        settle(0);
                    }
                    endGesture();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Starts dragging once the finger has moved past the slop mostly sideways; a mostly
         * vertical move leaves the gesture to the list.
         */
        private boolean startDragIfHorizontal(RecyclerView rv, MotionEvent e) {
            float dx = e.getX() - downX;
            float dy = e.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                dragging = true;
                // downX moves to the point where the slop was passed, so the row does not jump by
                // the slop distance when dragging starts.
                downX = e.getX();
                startScrollX = captured.getScrollX();
                ViewParent parent = rv.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            if (Math.abs(dy) > touchSlop) {
                // A vertical move past the slop gives the gesture up for good: later moves see
                // captured as null.
                captured = null;
            }
            return false;
        }

        /**
         * A fling opens (left) or closes (right) the row; otherwise it opens when more than half
         * of the buttons show.
         */
        private void settle(float velocityX) {
            boolean open;
            if (velocityX < -minFlingVelocity) {
                open = true;
            } else if (velocityX > minFlingVelocity) {
                open = false;
            } else {
                // With menuWidth 140, scrollX 71 opens the row and 70 closes it, since 140 / 2 is
                // 70.
                open = captured.getScrollX() > captured.getMenuWidth() / 2;
            }
            if (open) {
                captured.open();
                opened = captured;
            } else {
                captured.close();
                if (opened == captured) {
                    opened = null;
                }
            }
        }

        private void trackVelocity(MotionEvent e) {
            // Clearing on DOWN keeps the velocity of an earlier gesture out of this one.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN && velocityTracker != null) {
                velocityTracker.clear();
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(e);
        }

        private void endGesture() {
            captured = null;
            dragging = false;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        /**
         * A depth-first search that returns the first match in child order.
         */
        private static SwipeItemLayout findSwipeItemLayout(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItemLayout(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /**
         * Whether x (in the RecyclerView's coordinates) falls on the row's visible buttons.
         */
        private static boolean isOnMenu(RecyclerView rv, SwipeItemLayout layout, float x) {
            float left = 0;
            View view = layout;
            while (view != rv) {
                ViewParent parent = view.getParent();
                if (!(parent instanceof View)) {
                    return false;
                }
                // Each step adds the view's left edge within its parent, minus the parent's
                // scroll. The sum is the row's left edge in RecyclerView coordinates.
                left += view.getLeft() - ((View) parent).getScrollX();
                view = (View) parent;
            }
            // The buttons show in the row's last scrollX pixels. For a row 400 px wide at scrollX
            // 140 with left 0, any x from 260 on falls on the buttons.
            return x - left >= layout.getWidth() - layout.getScrollX();
        }
    }
}
