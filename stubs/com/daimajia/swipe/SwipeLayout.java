/*
 * Stand-in for com.daimajia.swipe.SwipeLayout (daimajia AndroidSwipeLayout 1.2.0), which no
 * registry serves. Written for this project from its callers: only the members they call.
 *
 * The last child is the surface; every other child is a bottom view, anchored at the left or the
 * right edge by its layout_gravity (start/end follow the layout direction; right is the default)
 * and placed side by side from that edge in document order. Dragging the surface sideways reveals
 * the bottom views of the edge it moves away from; on release it settles open or closed. open()
 * reveals the left edge when it has bottom views, else the right edge.
 */
package com.daimajia.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public enum Status {
        Middle, Open, Close
    }

    private static final long SETTLE_DURATION = 200;

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private Status status = Status.Close;
    /** Surface translation: negative shows the right edge, positive the left edge. */
    private float offset;
    private int leftEdgeWidth;
    private int rightEdgeWidth;
    private ValueAnimator animator;

    private float downX;
    private float downY;
    private float dragStartOffset;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public Status getOpenStatus() {
        return status;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        if (status == Status.Open) return;
        if (status == Status.Close) dispatchStartOpen();
        status = Status.Middle;
        settleTo(openOffset(), smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        if (status == Status.Close) return;
        if (status == Status.Open) dispatchStartClose();
        status = Status.Middle;
        settleTo(0, smooth);
    }

    /** Puts the layout in the given state at once without telling the listeners (rebinding a recycled row). */
    public void setOpenSilently(boolean open) {
        cancelAnimation();
        status = open ? Status.Open : Status.Close;
        applyOffset(open ? (offset < 0 ? -rightEdgeWidth : openOffset()) : 0);
    }

    /** The edge that open() reveals: the left one when it has bottom views, else the right one. */
    private float openOffset() {
        return leftEdgeWidth > 0 ? leftEdgeWidth : -rightEdgeWidth;
    }

    private boolean isLeftEdge(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return false;
        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        return (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    /**
     * Bottom views are placed only at the left or right edge, whereas the library can also drag
     * toward the top and bottom edges.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int leftUsed = 0;
        int rightUsed = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childLeft;
            if (isLeftEdge(child)) {
                childLeft = getPaddingLeft() + leftUsed + lp.leftMargin;
                leftUsed += childWidth + lp.leftMargin + lp.rightMargin;
            } else {
                childLeft = width - getPaddingRight() - rightUsed - lp.rightMargin - childWidth;
                rightUsed += childWidth + lp.leftMargin + lp.rightMargin;
            }
            child.layout(childLeft, child.getTop(), childLeft + childWidth, child.getBottom());
        }
        leftEdgeWidth = leftUsed;
        rightEdgeWidth = rightUsed;
        // keeps an open row open across layouts (the edge width may have changed)
        if (status == Status.Open) applyOffset(offset < 0 ? -rightEdgeWidth : openOffset());
        else if (status == Status.Close) applyOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                return !dragging && shouldStartDrag(ev) ? beginDrag() : dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!dragging && shouldStartDrag(ev)) beginDrag();
                if (dragging) {
                    float target = dragStartOffset + ev.getX() - downX;
                    applyOffset(Math.max(-rightEdgeWidth, Math.min(leftEdgeWidth, target)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) release();
                stopTracking();
                return true;
        }
        return true;
    }

    private void startTracking(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.clear();
        velocityTracker.addMovement(ev);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker != null) velocityTracker.addMovement(ev);
    }

    private void stopTracking() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return dx > touchSlop && dx > dy && leftEdgeWidth + rightEdgeWidth > 0;
    }

    private boolean beginDrag() {
        dragging = true;
        cancelAnimation();
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        dragStartOffset = offset;
        if (status == Status.Close) dispatchStartOpen();
        else if (status == Status.Open) dispatchStartClose();
        status = Status.Middle;
        return true;
    }

    private void release() {
        float xvel = 0;
        float yvel = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            xvel = velocityTracker.getXVelocity();
            yvel = velocityTracker.getYVelocity();
        }
        for (SwipeListener l : new ArrayList<>(listeners)) l.onHandRelease(this, xvel, yvel);
        float target = 0;
        if (offset < 0 && -offset > rightEdgeWidth / 2f) target = -rightEdgeWidth;
        else if (offset > 0 && offset > leftEdgeWidth / 2f) target = leftEdgeWidth;
        settleTo(target, true);
    }

    private void settleTo(float target, boolean smooth) {
        cancelAnimation();
        if (!smooth || offset == target || !isLaidOut()) {
            applyOffset(target);
            finishSettle();
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(SETTLE_DURATION);
        animator.addUpdateListener(a -> applyOffset((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (!cancelled) finishSettle();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    private void finishSettle() {
        if (offset == 0) {
            status = Status.Close;
            for (SwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
        } else {
            status = Status.Open;
            for (SwipeListener l : new ArrayList<>(listeners)) l.onOpen(this);
        }
    }

    /**
     * The surface moves by translationX here, so its getLeft() never changes and onUpdate adds the
     * offset itself. The library drags the surface with ViewDragHelper, which moves the view's
     * left edge.
     */
    private void applyOffset(float value) {
        View surface = getSurfaceView();
        boolean changed = value != offset;
        offset = value;
        if (surface != null) surface.setTranslationX(value);
        if (changed) {
            int left = surface != null ? surface.getLeft() + (int) value : (int) value;
            int top = surface != null ? surface.getTop() : 0;
            for (SwipeListener l : new ArrayList<>(listeners)) l.onUpdate(this, left, top);
        }
    }

    private void dispatchStartOpen() {
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
    }

    private void dispatchStartClose() {
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartClose(this);
    }
}
