/*
 * Stand-in for com.ortiz.touchview.TouchImageView (TouchImageView library, not on Maven Central).
 * Only what the app calls: an ImageView, inflated from XML, that shows a picture fitted to the
 * view and lets the user zoom it with two fingers, move it with one, and reset it with a double tap.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {

	private static final float MAX_ZOOM = 4f;

	private final Matrix imageMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private float zoom = 1f;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
				factor = target / zoom;
				zoom = target;
				imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepInside();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				imageMatrix.postTranslate(-distanceX, -distanceY);
				keepInside();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				fitToView();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitToView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitToView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress())
			gestureDetector.onTouchEvent(event);
		return true;
	}

	/** Fits the whole picture in the view, centred, at zoom 1. */
	private void fitToView() {
		Drawable drawable = getDrawable();
		// the constructor of ImageView may call this before the matrix field exists
		if (imageMatrix == null)
			return;
		imageMatrix.reset();
		zoom = 1f;
		if (drawable != null && getWidth() > 0 && getHeight() > 0
				&& drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, getWidth(), getHeight());
			imageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		setImageMatrix(imageMatrix);
	}

	/** Keeps the zoomed picture over the view: centred where it is smaller, edge to edge where larger. */
	private void keepInside() {
		Drawable drawable = getDrawable();
		if (drawable == null)
			return;
		RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		imageMatrix.mapRect(bounds);
		float dx = 0, dy = 0;
		if (bounds.width() <= getWidth())
			dx = (getWidth() - bounds.width()) / 2f - bounds.left;
		else if (bounds.left > 0)
			dx = -bounds.left;
		else if (bounds.right < getWidth())
			dx = getWidth() - bounds.right;
		if (bounds.height() <= getHeight())
			dy = (getHeight() - bounds.height()) / 2f - bounds.top;
		else if (bounds.top > 0)
			dy = -bounds.top;
		else if (bounds.bottom < getHeight())
			dy = getHeight() - bounds.bottom;
		imageMatrix.postTranslate(dx, dy);
		setImageMatrix(imageMatrix);
	}
}
