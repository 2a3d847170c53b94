/*
 * Stand-in for com.aigestudio.wheelpicker.WheelPicker (aigestudio WheelPicker 1.1.3), which no
 * registry serves. Written for this project from its callers: only the members they call.
 *
 * A vertical wheel of text items. The item in the middle is the selected one and is drawn in the
 * selected colour. Dragging or flinging scrolls the wheel; when it comes to rest it snaps to the
 * nearest item and tells the listener. Setting the selection from code does not tell the listener.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * Always seven rows here, while the library lets callers change the count with
     * setVisibleItemCount.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int itemHeight;
    private List data = new ArrayList<>();
    private int selectedPosition;
    private int selectedItemTextColor = Color.BLACK;
    private int itemTextColor = Color.GRAY;
    /** Scroll distance in pixels: item i is in the middle when scrollOffset == i * itemHeight. */
    private int scrollOffset;
    private float lastY;
    private boolean userScrolling;
    private VelocityTracker velocityTracker;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemHeight = (int) (textPaint.getFontSpacing() * 1.8f);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public List getData() {
        return data;
    }

    /** Replaces the items; the selection keeps its position, moved into the new range. */
    public void setData(List data) {
        // A null list becomes an empty one here, whereas the library throws a NullPointerException
        // when setData gets null.
        this.data = data == null ? new ArrayList<>() : data;
        scroller.forceFinished(true);
        moveTo(Math.min(selectedPosition, Math.max(0, this.data.size() - 1)));
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        moveTo(Math.max(0, Math.min(position, Math.max(0, data.size() - 1))));
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    private void moveTo(int position) {
        selectedPosition = position;
        scrollOffset = position * itemHeight;
        invalidate();
    }

    private int maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) widest = Math.max(widest, textPaint.measureText(String.valueOf(item)));
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) return;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        int middle = Math.round(scrollOffset / (float) itemHeight);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = Math.max(0, middle - half); i <= Math.min(data.size() - 1, middle + half); i++) {
            float y = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(y - centerY) / (itemHeight * (half + 0.5f));
            textPaint.setColor(i == middle ? selectedItemTextColor : itemTextColor);
            textPaint.setAlpha(i == middle ? 255 : (int) (255 * Math.max(0.15f, 1f - distance)));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                lastY = event.getY();
                userScrolling = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = Math.max(0, Math.min(maxOffset(), scrollOffset + (int) (lastY - event.getY())));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                return true;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            postInvalidateOnAnimation();
            if (scroller.isFinished()) snap();
        }
    }

    /** Scrolls to the nearest item, and when there, reports it as the selection. */
    private void snap() {
        int target = Math.round(scrollOffset / (float) itemHeight) * itemHeight;
        if (target != scrollOffset) {
            scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 150);
            postInvalidateOnAnimation();
            return;
        }
        selectedPosition = target / itemHeight;
        invalidate();
        if (userScrolling) {
            userScrolling = false;
            if (listener != null) listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
        }
    }
}
