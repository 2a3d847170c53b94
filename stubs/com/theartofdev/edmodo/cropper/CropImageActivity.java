/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android-Image-Cropper, not on
 * Maven Central). Shows the picture with a crop window that the user moves and resizes by its
 * corners; "crop" writes the chosen part as a JPEG in the cache folder and returns its Uri
 * (RESULT_OK), "cancel" returns RESULT_CANCELED, and a failure returns result code 204.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
		boolean square = getIntent().getBooleanExtra(CropImage.CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO, false);
		Bitmap bitmap;
		try {
			// Unlike the library, which turns a photo by its EXIF orientation, this stub shows and
			// crops the picture as it is stored.
			bitmap = decode(source);
		} catch (Exception e) {
			finishWithError(e);
			return;
		}
		if (bitmap == null) {
			finishWithError(new IllegalArgumentException("cannot decode " + source));
			return;
		}

		cropView = new CropView(this, bitmap, square);
		Button crop = new Button(this);
		// The library offers crop, rotate and flip from its action bar menu; this stub has only
		// these two buttons, with fixed Persian labels and no rotation.
		crop.setText("برش");
		crop.setOnClickListener(v -> cropAndFinish());
		Button cancel = new Button(this);
		cancel.setText("انصراف");
		cancel.setOnClickListener(v -> {
			setResult(RESULT_CANCELED);
			finish();
		});

		LinearLayout buttons = new LinearLayout(this);
		buttons.setGravity(Gravity.CENTER);
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	/** Reads the picture, halving its size until its longer side is at most 2048 px. */
	private Bitmap decode(Uri source) throws Exception {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = getContentResolver().openInputStream(source)) {
			BitmapFactory.decodeStream(in, null, bounds);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 2048)
			options.inSampleSize *= 2;
		try (InputStream in = getContentResolver().openInputStream(source)) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}

	private void cropAndFinish() {
		try {
			Bitmap cropped = cropView.getCroppedBitmap();
			File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
			try (OutputStream os = new FileOutputStream(out)) {
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
			}
			Intent result = new Intent();
			// The library puts a parcelable ActivityResult under this key; this stub puts the bare
			// Uri, which only the stub's getActivityResult reads back.
			result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(out));
			setResult(RESULT_OK, result);
			finish();
		} catch (Exception e) {
			finishWithError(e);
		}
	}

	private void finishWithError(Exception e) {
		Intent result = new Intent();
		result.putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, e);
		setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
		finish();
	}

	/** The picture fitted in the view, with a crop window (in view coordinates) over it. */
	static class CropView extends View {
		private static final float MIN_SIZE = 48f;

		private final Bitmap bitmap;
		private final boolean square;
		private final Matrix matrix = new Matrix();
		private final RectF imageRect = new RectF();
		private final RectF window = new RectF();
		private final Paint shade = new Paint();
		private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
		private int dragCorner = -1; // 0..3 = a corner, 4 = the whole window
		private float lastX, lastY;

		CropView(Context context, Bitmap bitmap, boolean square) {
			super(context);
			this.bitmap = bitmap;
			this.square = square;
			shade.setColor(0x99000000);
			frame.setColor(Color.WHITE);
			frame.setStyle(Paint.Style.STROKE);
			frame.setStrokeWidth(4f);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
			imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			matrix.mapRect(imageRect);
			// the window starts at the picture's centre, covering 80% of it
			window.set(imageRect);
			window.inset(imageRect.width() * 0.1f, imageRect.height() * 0.1f);
			if (square) {
				float side = Math.min(window.width(), window.height());
				window.set(window.centerX() - side / 2, window.centerY() - side / 2, window.centerX() + side / 2, window.centerY() + side / 2);
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(bitmap, matrix, null);
			canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, window.top, shade);
			canvas.drawRect(imageRect.left, window.bottom, imageRect.right, imageRect.bottom, shade);
			canvas.drawRect(imageRect.left, window.top, window.left, window.bottom, shade);
			canvas.drawRect(window.right, window.top, imageRect.right, window.bottom, shade);
			canvas.drawRect(window, frame);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX(), y = event.getY();
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					dragCorner = cornerAt(x, y);
					lastX = x;
					lastY = y;
					return true;
				case MotionEvent.ACTION_MOVE:
					if (dragCorner == 4)
						moveWindow(x - lastX, y - lastY);
					else if (dragCorner >= 0)
						moveCorner(dragCorner, x, y);
					lastX = x;
					lastY = y;
					invalidate();
					return true;
				default:
					dragCorner = -1;
					return true;
			}
		}

		private int cornerAt(float x, float y) {
			float touch = 64f;
			float[][] corners = {{window.left, window.top}, {window.right, window.top}, {window.right, window.bottom}, {window.left, window.bottom}};
			for (int i = 0; i < 4; i++)
				if (Math.abs(x - corners[i][0]) < touch && Math.abs(y - corners[i][1]) < touch)
					return i;
			return window.contains(x, y) ? 4 : -1;
		}

		private void moveWindow(float dx, float dy) {
			dx = Math.max(imageRect.left - window.left, Math.min(imageRect.right - window.right, dx));
			dy = Math.max(imageRect.top - window.top, Math.min(imageRect.bottom - window.bottom, dy));
			window.offset(dx, dy);
		}

		private void moveCorner(int corner, float x, float y) {
			x = Math.max(imageRect.left, Math.min(imageRect.right, x));
			y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
			float left = window.left, top = window.top, right = window.right, bottom = window.bottom;
			if (corner == 0 || corner == 3) left = Math.min(x, right - MIN_SIZE);
			else right = Math.max(x, left + MIN_SIZE);
			if (corner == 0 || corner == 1) top = Math.min(y, bottom - MIN_SIZE);
			else bottom = Math.max(y, top + MIN_SIZE);
			if (square) {
				float side = Math.min(right - left, bottom - top);
				if (corner == 0 || corner == 3) left = right - side; else right = left + side;
				if (corner == 0 || corner == 1) top = bottom - side; else bottom = top + side;
			}
			window.set(left, top, right, bottom);
		}

		/** The part of the picture under the window, in the picture's own pixels. */
		Bitmap getCroppedBitmap() {
			Matrix inverse = new Matrix();
			matrix.invert(inverse);
			RectF area = new RectF(window);
			inverse.mapRect(area);
			int left = Math.max(0, Math.round(area.left));
			int top = Math.max(0, Math.round(area.top));
			int width = Math.min(bitmap.getWidth() - left, Math.round(area.width()));
			int height = Math.min(bitmap.getHeight() - top, Math.round(area.height()));
			return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
		}
	}
}
