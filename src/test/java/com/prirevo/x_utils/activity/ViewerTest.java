/*
 * A Robolectric test of X_DocumentViewerAct for both file types. It writes a one-paragraph PDF
 * with iText and a 64x48 JPEG, then opens each through X_DocumentViewerAct.start and builds the
 * viewer from the intent MainAct started. It checks which view is shown and what share sends,
 * reading the share as the EXTRA_INTENT wrapped in the activity the viewer starts.
 */
package com.prirevo.x_utils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.MainAct;
import export.Jobs;

/**
 * Native graphics mode lets the JPEG be encoded here and then decoded into the image view at its
 * real width.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest
{
	@Before
	public void setUp() throws Exception
	{
		Jobs.freshFileRoots();
	}

	@Test
	public void viewerShowsAndSharesAPdfAndAnImage() throws Exception
	{
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		// Clearing here lets getNextStartedActivity below return the intents that
		// X_DocumentViewerAct.start produced.
		shadowOf(main).clearNextStartedActivities();
		File pdf = new File(Rasgir3.reportsDir, "report.pdf");
		Document document = new Document();
		// The writer must be attached before open, and close finishes the file on disk, so the
		// viewer reads a complete PDF.
		PdfWriter.getInstance(document, new FileOutputStream(pdf));
		document.open();
		document.add(new Paragraph("report"));
		document.close();
		File image = new File(Rasgir3.filesDir, "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(image))
		{
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		// the PDF: the page view shows, and share sends the file itself
		X_DocumentViewerAct.start(main, X_DocumentViewerAct.FileType.PDF.getValue(), pdf.getAbsolutePath(), "گزارش", "app", false);
		X_DocumentViewerAct viewer = Robolectric.buildActivity(X_DocumentViewerAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("گزارش", viewer.titleView.getText().toString());
		assertEquals(View.VISIBLE, viewer.pdfView.getVisibility());
		assertEquals(View.GONE, viewer.imageView.getVisibility());
		viewer.shareButton.performClick();
		Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The PDF is shared as the file itself: the stream's path ends in the file's own name.
		assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/report.pdf"));

		// the image: decoded into the image view, and share sends a copy of it
		X_DocumentViewerAct.start(main, X_DocumentViewerAct.FileType.IMAGE.getValue(), image.getAbsolutePath(), "عکس", "app", false);
		viewer = Robolectric.buildActivity(X_DocumentViewerAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, viewer.imageView.getVisibility());
		// 64 is the width the JPEG was written with, so this shows the drawable was decoded from
		// that file.
		assertEquals(64, viewer.imageView.getDrawable().getIntrinsicWidth());
		viewer.shareButton.performClick();
		send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", send.getType());
		Uri copy = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertNotNull(copy);
		// The image is shared as a copy in the external cache dir; the copy having the same length
		// as the original shows that all of it was copied.
		assertTrue(new File(main.getExternalCacheDir(), copy.getLastPathSegment()).length() == image.length());

		// The back button is expected to finish the viewer.
		viewer.backButton.performClick();
		assertTrue(viewer.isFinishing());
	}
}
