/*
 * Stand-in for net.cachapa.expandablelayout.ExpandableLayout (cachapa ExpandableLayout 2.9.2),
 * which no registry serves. Written for this project from its callers: only the members they call.
 *
 * A FrameLayout whose height is its content's height times an expansion fraction: 1 when
 * expanded, 0 when collapsed, animated in between. Attributes app:el_expanded (default false) and
 * app:el_duration (milliseconds, default 300).
 */
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import air.gamediesel.rasgir.R;

public class ExpandableLayout extends FrameLayout {

    private final int duration;
    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        // The library also saves the expansion with the view's instance state; this stub saves
        // nothing, so a recreated view starts again from app:el_expanded.
        expansion = a.getBoolean(R.styleable.ExpandableLayout_el_expanded, false) ? 1f : 0f;
        duration = a.getInt(R.styleable.ExpandableLayout_el_duration, 300);
        a.recycle();
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        moveTo(1f, animate);
    }

    public void collapse(boolean animate) {
        moveTo(0f, animate);
    }

    public void setExpanded(boolean expand) {
        moveTo(expand ? 1f : 0f, true);
    }

    private void moveTo(float target, boolean animate) {
        if (animator != null) animator.cancel();
        animator = null;
        if (!animate || expansion == target) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(a -> setExpansion((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        setVisibility(value == 0f ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (expansion == 0f) setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is scaled here, while the library also reads app:el_orientation and can
        // scale the width instead.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
