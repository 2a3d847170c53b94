/*
 * Robolectric tests that follow a picture from its source into a group's record: a check group's
 * picture comes through the camera and an invoice group's through the gallery. Each flow is driven
 * one screen at a time. A tap on the sheet opens the picture-source sheet, and the camera or
 * gallery request is answered by hand. The crop screen is built from the app's crop intent, its
 * button is pressed, and its result is handed back to MainAct. The checks then read the stored
 * file name from the DAO, the file under Rasgir3.filesDir, and the sheet's views.
 */
package com.prirevo.x_utils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.MainAct;
import app.check.compare.CheckGroupInfoSheet;
import app.check.compare.InvoiceGroupInfoSheet;
import export.Jobs;
import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;

/**
 * Native graphics mode lets Bitmap really encode and decode JPEG, and CameraDevice replaces the
 * camera so that X_CameraAct can take a picture on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "fa", shadows = CameraDevice.class)
public class PictureTest
{
	@Before
	public void setUp() throws Exception
	{
		Jobs.freshFileRoots();
		// The camera permission is granted up front, so the camera path runs without a permission
		// request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
	}

	@Test
	public void cameraPictureIsCroppedStoredShownKeptAndDeleted() throws Exception
	{
		int id = Jobs.checkGroup("rent", 1500000);
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		CheckGroupInfoSheet sheet = new CheckGroupInfoSheet(id, false, () -> {});
		sheet.show(main.getSupportFragmentManager(), "");
		ShadowLooper.idleMainLooper();
		// Clearing here, after the sheet is shown, means the next started activity read below is
		// the one the picture source opened.
		shadowOf(main).clearNextStartedActivities();

		sheet.binding.checkImageView.performClick();
		Dialog source = ShadowDialog.getLatestDialog();
		source.findViewById(R.id.btm_choose_pic_methods_camera).performClick();

		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		// The camera screen is built from the app's own request intent, and its result is fed back
		// through receiveResult the way the system returns it.
		X_CameraAct cameraAct = Robolectric.buildActivity(X_CameraAct.class, camera.intent).setup().get();
		cameraAct.captureButton.performClick();
		// The test waits with Jobs.await until the camera screen is finishing, and only then reads
		// its result code and intent.
		Jobs.await(cameraAct::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(cameraAct).getResultCode());
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(cameraAct).getResultIntent());
		ShadowLooper.idleMainLooper();

		ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		CropImageActivity cropAct = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
		// The crop screen's button is found by its label with button(), which searches the crop
		// screen's whole view tree.
		button(cropAct.getWindow().getDecorView(), "برش").performClick();
		shadowOf(main).receiveResult(crop.intent, shadowOf(cropAct).getResultCode(), shadowOf(cropAct).getResultIntent());
		ShadowLooper.idleMainLooper();

		// The check group's bank field holds the picture's file name, relative to
		// Rasgir3.filesDir.
		String name = new CheckDao().getById(id).getBank();
		File image = new File(Rasgir3.filesDir, name);
		byte[] bytes = Files.readAllBytes(image.toPath());
		// 0xFF 0xD8 is the JPEG start-of-image marker, so this checks that the stored file really
		// is a JPEG and is not just named .jpg.
		assertTrue(name.endsWith(".jpg") && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
		assertEquals(View.VISIBLE, sheet.binding.deleteImageButton.getVisibility());
		// The group still uses the picture, so deleteUnusedImages is expected to keep it.
		Rasgir3.deleteUnusedImages();
		assertTrue(image.exists());

		// a second tap shows the stored picture in the viewer
		sheet.binding.checkImageView.performClick();
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(X_DocumentViewerAct.FileType.IMAGE.getValue(), viewer.getIntExtra(X_DocumentViewerAct.EXTRA_TYPE, -1));
		assertEquals(image.getAbsolutePath(), viewer.getStringExtra(X_DocumentViewerAct.EXTRA_FILE_PATH));

		// Delete asks for confirmation; pressing the sheet's action button is expected to remove
		// the file and empty the bank field.
		sheet.binding.deleteImageButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btm_public_action_button_text).performClick();
		assertFalse(image.exists());
		assertEquals("", new CheckDao().getById(id).getBank());
	}

	@Test
	public void galleryPictureBecomesTheInvoiceGroupImage() throws Exception
	{
		int id = Jobs.invoiceGroup("parts", 400000);
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		InvoiceGroupInfoSheet sheet = new InvoiceGroupInfoSheet(id, false, () -> {});
		sheet.show(main.getSupportFragmentManager(), "");
		ShadowLooper.idleMainLooper();
		shadowOf(main).clearNextStartedActivities();
		// An 80x60 JPEG in the cache dir is the picture that the gallery result points at.
		File picked = new File(main.getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picked))
		{
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		sheet.binding.tagOneIcon.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btm_choose_pic_methods_gallery).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("image/*", ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ShadowLooper.idleMainLooper();
		ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		CropImageActivity cropAct = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
		button(cropAct.getWindow().getDecorView(), "برش").performClick();
		shadowOf(main).receiveResult(crop.intent, shadowOf(cropAct).getResultCode(), shadowOf(cropAct).getResultIntent());
		ShadowLooper.idleMainLooper();

		// An invoice group keeps its picture's file name in its reference field.
		String name = new InvoiceDao().getById(id).getReference();
		assertTrue(name.endsWith(".jpg") && new File(Rasgir3.filesDir, name).isFile());
		assertEquals(View.VISIBLE, sheet.binding.tagsContainer.getVisibility());
	}

	/**
	 * A depth-first search of the view tree for the first Button whose text equals the given text.
	 * contentEquals compares against any CharSequence, and null means that no such button exists.
	 */
	static Button button(View view, String text)
	{
		if (view instanceof Button && text.contentEquals(((Button) view).getText()))
			return (Button) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
