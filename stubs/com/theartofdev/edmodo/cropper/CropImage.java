/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImage (Android-Image-Cropper, not on Maven
 * Central). Only what the app calls: build a crop request for a picture, start CropImageActivity
 * for a fragment's result (request code 203), and read the cropped picture's Uri from the result.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {

	public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
	public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
	public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
	public static final String CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO";
	public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
	public static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

	private CropImage() {
	}

	public static ActivityBuilder activity(Uri uri) {
		return new ActivityBuilder(uri);
	}

	/** The result that CropImageActivity returned, or null when there is no result intent. */
	public static ActivityResult getActivityResult(Intent data) {
		if (data == null)
			return null;
		Uri uri = data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
		Exception error = (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR);
		return new ActivityResult(uri, error);
	}

	public static final class ActivityBuilder {
		private final Uri source;
		private boolean fixAspectRatio = false;

		ActivityBuilder(Uri source) {
			this.source = source;
		}

		/** With true the crop window keeps a square shape while it is resized. */
		public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
			this.fixAspectRatio = fixAspectRatio;
			return this;
		}

		public Intent getIntent(Context context) {
			Intent intent = new Intent(context, CropImageActivity.class);
			intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
			intent.putExtra(CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
			return intent;
		}

		/** The result comes back to the fragment's onActivityResult under request code 203. */
		public void start(Context context, Fragment fragment) {
			fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	public static final class ActivityResult {
		private final Uri uri;
		private final Exception error;

		ActivityResult(Uri uri, Exception error) {
			this.uri = uri;
			this.error = error;
		}

		/** The file of the cropped picture. */
		public Uri getUri() {
			return uri;
		}

		public Exception getError() {
			return error;
		}

		public boolean isSuccessful() {
			return error == null;
		}
	}
}
