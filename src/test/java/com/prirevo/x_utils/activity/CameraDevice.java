/*
 * A Robolectric shadow that replaces CameraView for tests listing it in @Config shadows. Its
 * takePicture makes the picture result by reflection and delivers it straight to the view, without
 * starting any preview or engine.
 */
package com.prirevo.x_utils.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.engine.CameraEngine;
import com.otaliastudios.cameraview.size.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Stand-in for the camera device, which the JVM does not have: taking a picture hands the real
 * CameraView a 64x48 JPEG through the same engine callback that a device's camera would call.
 */
@Implements(value = CameraView.class, isInAndroidSdk = false)
public class CameraDevice extends ShadowViewGroup
{
	@RealObject
	private CameraView view;

	@Implementation
	protected void takePicture() throws Exception
	{
		Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.rgb(30, 120, 200));
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

		// PictureResult.Stub's no-argument constructor is reached by reflection with
		// setAccessible, and the stub's fields are then filled one by one.
		Constructor<PictureResult.Stub> make = PictureResult.Stub.class.getDeclaredConstructor();
		make.setAccessible(true);
		PictureResult.Stub picture = make.newInstance();
		picture.data = jpeg.toByteArray();
		// Format and facing are copied from the view and the size matches the 64x48 bitmap, so the
		// result agrees with both the view's settings and the bytes.
		picture.format = view.getPictureFormat();
		picture.facing = view.getFacing();
		picture.size = new Size(64, 48);
		// mCameraCallbacks is the view's private engine callback, so calling
		// dispatchOnPictureTaken on it delivers the picture along the view's own path.
		Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
		callbacks.setAccessible(true);
		((CameraEngine.Callback) callbacks.get(view)).dispatchOnPictureTaken(picture);
	}
}
