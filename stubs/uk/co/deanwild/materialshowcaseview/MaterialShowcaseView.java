/*
 * Stand-in for uk.co.deanwild.materialshowcaseview.MaterialShowcaseView and its Builder
 * (MaterialShowcaseView), which no registry serves. Written for this project from its callers.
 *
 * A one-time hint: a full-screen overlay in the mask colour with a transparent circle around the
 * target view and a line of text beside it. A touch dismisses it when dismissOnTouch is set. A
 * hint built with singleUse(id) is shown at most once per install (remembered in a preference
 * file); show() then does nothing for that id. The listener hears when the hint appears and when
 * it goes away.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private static final String PREFS_NAME = "showcase_single_use";
    private static final int DEFAULT_MASK_COLOUR = 0xDD335075;

    private final Paint maskPaint = new Paint();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView contentView;
    private final int[] ownLocation = new int[2];
    private final int[] targetLocation = new int[2];
    private final int shapePadding;
    private View target;
    private boolean dismissOnTouch;
    private boolean renderOverNav;
    private String singleUseId;
    private long delayMillis;
    private IShowcaseListener listener;
    private boolean dismissed;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
        maskPaint.setColor(DEFAULT_MASK_COLOUR);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        shapePadding = dp(10);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(dp(24), dp(16), dp(24), dp(16));
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Whether a single-use hint with this id has already been shown. */
    private boolean hasFired() {
        return singleUseId != null && prefs(getContext()).getBoolean(singleUseId, false);
    }

    private void markFired() {
        if (singleUseId != null) prefs(getContext()).edit().putBoolean(singleUseId, true).apply();
    }

    /** Adds the overlay to the activity after the delay; false when a single-use hint already ran. */
    public boolean show(Activity activity) {
        if (hasFired()) return false;
        new Handler(Looper.getMainLooper()).postDelayed(() -> attach(activity), delayMillis);
        return true;
    }

    private void attach(Activity activity) {
        if (activity.isFinishing() || getParent() != null) return;
        View decor = activity.getWindow().getDecorView();
        ViewGroup host = renderOverNav ? (ViewGroup) decor : (ViewGroup) decor.findViewById(android.R.id.content);
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        markFired();
        if (listener != null) listener.onShowcaseDisplayed(this);
    }

    public void hide() {
        if (dismissed) return;
        dismissed = true;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (listener != null) listener.onShowcaseDismissed(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) hide();
        // the overlay keeps every touch from the screen below it
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // the text goes below the target when the target is in the upper half, else above it
        if (target == null) return;
        getLocationInWindow(ownLocation);
        target.getLocationInWindow(targetLocation);
        int centerY = targetLocation[1] - ownLocation[1] + target.getHeight() / 2;
        int radius = holeRadius();
        int textHeight = contentView.getMeasuredHeight();
        int textTop = centerY < (bottom - top) / 2 ? centerY + radius : centerY - radius - textHeight;
        textTop = Math.max(0, Math.min(bottom - top - textHeight, textTop));
        contentView.layout(0, textTop, right - left, textTop + textHeight);
    }

    private int holeRadius() {
        return target == null ? 0 : Math.max(target.getWidth(), target.getHeight()) / 2 + shapePadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (target == null) return;
        getLocationInWindow(ownLocation);
        target.getLocationInWindow(targetLocation);
        float left = targetLocation[0] - ownLocation[0];
        float top = targetLocation[1] - ownLocation[1];
        canvas.drawCircle(left + target.getWidth() / 2f, top + target.getHeight() / 2f, holeRadius(), holePaint);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        /** The hole around the target is a circle (the only shape this stand-in draws). */
        public Builder withCircleShape() {
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.maskPaint.setColor(maskColour);
            return this;
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentView.setText(text);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcaseView.singleUseId = showcaseId;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.listener = listener;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delayMillis = delayMillis;
            return this;
        }

        /** Draws the overlay over the whole window, the navigation bar area included. */
        public Builder renderOverNavigationBar() {
            showcaseView.renderOverNav = true;
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
