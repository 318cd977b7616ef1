// Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout), which Maven Central does not
// serve. Written from this app's callers only: message_list_items.xml and MessageListFragment.
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * A row whose first child is the bottom view and whose second child is the surface. Dragging the
 * surface to the left reveals the bottom view at the right edge, up to the bottom view's width;
 * on release the row settles open or closed. A tap on a closed row is passed on as an item click
 * of the AdapterView holding it; a tap on an open row closes it.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        /** The bottom view stays in place under the surface. */
        LayDown,
        /** The bottom view is pulled in beside the surface. */
        PullOut
    }

    private static final int SETTLE_DURATION = 200;

    private ShowMode showMode = ShowMode.PullOut;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;
    // Left offset of the surface: 0 closed, minus the bottom view's width fully open.
    private int offset;
    private ValueAnimator settleAnimator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        View bottomView = getChildAt(0);
        int edge = getWidth() - getPaddingRight();
        if (showMode == ShowMode.PullOut) {
            bottomView.offsetLeftAndRight(edge + offset - bottomView.getLeft());
        } else {
            bottomView.offsetLeftAndRight(edge - bottomView.getWidth() - bottomView.getLeft());
        }
        getChildAt(1).offsetLeftAndRight(offset);
        bottomView.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || checkDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDrag(ev)) {
                    int width = getChildAt(0).getWidth();
                    int next = downOffset + (int) (ev.getX() - downX);
                    // Drags go only to the left, revealing the right edge. AndroidSwipeLayout also
                    // offers left, top and bottom drag edges.
                    setOffset(Math.max(-width, Math.min(0, next)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle(offset < -getChildAt(0).getWidth() / 2);
                } else if (offset != 0) {
                    settle(false);
                } else {
                    clickInParent();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(offset < -getChildAt(0).getWidth() / 2);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        downX = ev.getX();
        downY = ev.getY();
        downOffset = offset;
        dragging = false;
    }

    /** A mostly horizontal move past the touch slop starts a drag. */
    private boolean checkDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            downX = ev.getX();
            downOffset = offset;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void setOffset(int newOffset) {
        int delta = newOffset - offset;
        offset = newOffset;
        View bottomView = getChildAt(0);
        getChildAt(1).offsetLeftAndRight(delta);
        if (showMode == ShowMode.PullOut) {
            bottomView.offsetLeftAndRight(delta);
        }
        bottomView.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        invalidate();
    }

    private void settle(boolean open) {
        int target = open ? -getChildAt(0).getWidth() : 0;
        settleAnimator = ValueAnimator.ofInt(offset, target);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        settleAnimator.start();
    }

    /** This layout takes the touch stream, so a plain tap is handed on as the list's item click. */
    private void clickInParent() {
        if (getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) getParent();
            int position = list.getPositionForView(this);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(this, position, list.getItemIdAtPosition(position));
            }
        } else {
            performClick();
        }
    }
}
