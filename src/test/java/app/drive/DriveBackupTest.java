/*
 * Runs the Drive backup jobs end to end under Robolectric: connecting and signing out, manual and
 * automatic backups, image shrinking, restore, rename and delete. Each test gets a new DriveStage,
 * which holds the uploaded files as JSON metadata plus a content file each, and which is stopped
 * after the test. DriveStage's static helpers set up the licence, the cheque groups, the signed-in
 * account, the backup list and the confirm sheets. The static GoogleDriveHelper.driveService is
 * the shared state that shows whether an account is connected. Work that finishes off the main
 * thread is awaited with waitFor, which polls a condition.
 */
package app.drive;

import static app.drive.DriveStage.EMAIL;
import static app.drive.DriveStage.addCheck;
import static app.drive.DriveStage.checkNames;
import static app.drive.DriveStage.confirmSheet;
import static app.drive.DriveStage.connect;
import static app.drive.DriveStage.idle;
import static app.drive.DriveStage.latestDialog;
import static app.drive.DriveStage.license;
import static app.drive.DriveStage.openList;
import static app.drive.DriveStage.row;
import static app.drive.DriveStage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.Scope;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipFile;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.GoogleDriveAct;
import air.gamediesel.rasgir.ui.acts.MainAct;
import air.gamediesel.rasgir.ui.acts.RecoveryAct;
import app.app.dialog.NameDialog;
import app.app.dialog.ResultDialog;
import app.checks.CheckGroup;
import app.util3.AppPreferences;
import app.util3.AppUtils;
import app.util3.DigitConverter;
import invoice.dao.CheckDao;

/** The Drive backup jobs, from the Drive screen and MainAct, against the Drive stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGoogleAccountCredential.class, ShadowGoogleSignInClient.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriveBackupTest
{
	// This is replaced for every test, so uploaded files do not carry over from one test to the
	// next.
	private DriveStage drive;

	@Before
	public void startDrive() throws Exception
	{
		drive = new DriveStage();
	}

	@After
	public void stopDrive()
	{
		// Runs after each test, whether it passed or failed.
		drive.stop();
	}

	@Test
	public void connectShowsTheAccountAndSignOutShowsNotConnected()
	{
		GoogleDriveAct screen = connect();
		List<Scope> asked = screen.driveHelper.getMGoogleSignInClient().getApiOptions().getScopes();
		// Sign-in has to request both the email scope and the Drive app-data scope.
		assertTrue(asked.containsAll(List.of(new Scope("email"), new Scope("https://www.googleapis.com/auth/drive.appdata"))));
		assertEquals(View.VISIBLE, screen.binding.group.getVisibility());
		assertTrue(screen.binding.titleText.getText().toString().contains(EMAIL));
		// Connecting sets the shared service that the later Drive jobs read.
		assertNotNull(GoogleDriveHelper.driveService);

		// The tenth item signs out once the confirm sheet is accepted; sign-out finishes off the
		// main thread, so the test polls until the service is cleared.
		screen.binding.tenthItemLayout.performClick();
		confirmSheet();
		waitFor(() -> GoogleDriveHelper.driveService == null);
		assertEquals(View.GONE, screen.binding.group.getVisibility());
		assertEquals(screen.getString(R.string.act_google_drive_account_not_connected), screen.binding.titleText.getText().toString());
		assertNull(GoogleSignIn.getLastSignedInAccount(screen));
	}

	@Test
	public void backupNowIsUploadedAndListed() throws Exception
	{
		// Without a licence the backup items open FeaturesBottomSheet instead of backing up.
		license();
		addCheck("rent", "");
		GoogleDriveAct screen = connect();
		// This text is read before the backup so the test can show that the last-backup value
		// changes.
		String noBackupYet = screen.binding.firstItemValue.getText().toString();
		drive.backUp(screen);

		JsonObject file = drive.files().get(0);
		String name = file.get("name").getAsString();
		// Manual backups end in _android.ras with no _AUTO part, while automatic ones end in
		// _AUTO_android.ras.
		assertTrue(name, name.endsWith("_android.ras") && !name.contains("_AUTO"));
		try (ZipFile zip = new ZipFile(drive.content(file)))
		{
			// The .ras file is a zip that holds the database under databases/ and the preferences
			// under shared_prefs/.
			assertNotNull(zip.getEntry("databases/RasgireCheck2.db"));
			assertNotNull(zip.getEntry("shared_prefs/pref.xml"));
		}
		// The last-backup time leaves its initial "0" once a backup has been uploaded.
		assertNotEquals("0", AppPreferences.helper.getValue("BACKUP_LAST_TIME"));
		assertNotEquals(noBackupYet, screen.binding.firstItemValue.getText().toString());

		RecoveryAct list = openList(screen);
		TextView title = row(list, 0).binding.txtTitle;
		assertEquals(name, title.getText().toString());
		// A backup made now is dated with the today string rather than with a date.
		assertEquals(screen.getString(R.string.today), row(list, 0).binding.txtDate.getText().toString());
		// The size column shows the formatted byte length of the uploaded content in Persian
		// digits.
		assertEquals(DigitConverter.helper.toPersianDigits(AppUtils.impl.formatFileSize(drive.content(file).length())),
				row(list, 0).binding.txtEnd.getText().toString());
	}

	@Test
	public void firstBackupWithImagesShrinksTheImages() throws Exception
	{
		license();
		// a noisy photo, so the backup takes several upload chunks
		int[] pixels = new int[1800 * 1200];
		Random random = new Random(7);
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
		File scan = new File(Rasgir3.filesDir, "scan.png");
		try (FileOutputStream out = new FileOutputStream(scan))
		{
			Bitmap.createBitmap(pixels, 1800, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The group's image name is read back later through getBank.
		addCheck("rent", "scan.png");
		GoogleDriveAct screen = connect();

		// The fourth item starts a backup, and the images are shrunk before the upload.
		drive.backUp(screen.binding.fourthItemLayout);

		CheckGroup group = new CheckDao().getAll().get(0);
		// The PNG is replaced by a JPEG with the same base name, and the group is relinked to that
		// JPEG.
		assertEquals("scan.jpg", group.getBank());
		assertFalse(scan.exists());
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(Rasgir3.filesDir, "scan.jpg").getPath(), bounds);
		// The longer side goes from 1800 down to 900.
		assertEquals(900, Math.max(bounds.outWidth, bounds.outHeight));
		// The flag is recorded as "true" once the images have been shrunk.
		assertEquals("true", app.settings.AppPreferences.getString("RESIZE_IMAGE_FLAG"));
		try (ZipFile zip = new ZipFile(drive.content(drive.files().get(0))))
		{
			// The zip entry has the shrunk file's size, so the upload holds the JPEG exactly as it
			// sits on disk after shrinking.
			assertEquals(new File(Rasgir3.filesDir, "scan.jpg").length(), zip.getEntry("images/scan.jpg").getSize());
		}
	}

	@Test
	public void restoreBringsTheBackedUpDataBack() throws Exception
	{
		GoogleDriveAct screen = backUpRentWithItsImage();

		// the data changes after the backup
		CheckDao checks = new CheckDao();
		// Deleting the group and its image, then adding car and new preference values, gives the
		// restore changes to undo.
		checks.delete(checks.getAll().get(0));
		new File(Rasgir3.filesDir, "rent.jpg").delete();
		addCheck("car", "");
		app.settings.AppPreferences.setString("INTEREST_PERCENT", "0.1");
		AppPreferences.helper.putValue("APP_PIN", "1234");
		AppPreferences.helper.putValue("APP_RUN_COUNT", "9");
		// Read after the changes, because the licence data has to come through the restore
		// unchanged.
		String licences = AppPreferences.helper.getValue("LICENSES_DATA_2");

		assertEquals(screen.getString(R.string.dialog_result_success_title), restoreNewest(screen));
		assertEquals(List.of("rent"), checkNames());
		assertEquals("rent.jpg", new CheckDao().getAll().get(0).getBank());
		assertTrue(new File(Rasgir3.filesDir, "rent.jpg").exists());
		// "0.04" is the value held when the backup was made; the "0.1" set afterwards is
		// overwritten.
		assertEquals("0.04", app.settings.AppPreferences.getString("INTEREST_PERCENT"));
		// the keys the restore keeps stay as they are on this device
		assertEquals("1234", AppPreferences.helper.getValue("APP_PIN"));
		assertEquals("9", AppPreferences.helper.getValue("APP_RUN_COUNT"));
		assertEquals(licences, AppPreferences.helper.getValue("LICENSES_DATA_2"));
	}

	@Test
	public void aRestoreThatFailsKeepsTheImages() throws Exception
	{
		GoogleDriveAct screen = backUpRentWithItsImage();
		// Overwriting the uploaded content with plain bytes leaves the newest backup unreadable as
		// a zip, so the restore fails.
		try (FileOutputStream out = new FileOutputStream(drive.content(drive.files().get(0))))
		{
			out.write("no backup".getBytes());
		}

		assertNotEquals(screen.getString(R.string.dialog_result_success_title), restoreNewest(screen));
		// The failed restore leaves the group's image file in place.
		assertTrue(new File(Rasgir3.filesDir, "rent.jpg").exists());
	}

	/** A cheque group "rent" with its image, backed up from the Drive screen, which is returned. */
	private GoogleDriveAct backUpRentWithItsImage() throws Exception
	{
		license();
		addCheck("rent", "rent.jpg");
		try (FileOutputStream out = new FileOutputStream(new File(Rasgir3.filesDir, "rent.jpg")))
		{
			// A 40 × 30 JPEG is enough here; it is written to filesDir under the name the group
			// points to.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 85, out);
		}
		GoogleDriveAct screen = connect();
		drive.backUp(screen.binding.fourthItemLayout);
		return screen;
	}

	/** Restores the newest backup from the list and returns the result dialog's title. */
	private static String restoreNewest(GoogleDriveAct screen)
	{
		RecoveryAct list = openList(screen);
		// Tapping a row's surface starts a restore of that backup, and it only goes ahead once the
		// confirm sheet is accepted.
		row(list, 0).binding.swipeLayout.getSurfaceView().performClick();
		confirmSheet();
		// The restore ends off the main thread with a ResultDialog, whose title tells success from
		// failure.
		waitFor(() -> latestDialog() instanceof ResultDialog);
		return ((TextView) latestDialog().findViewById(R.id.dialog_result_title)).getText().toString();
	}

	@Test
	public void renameChangesTheBackupsName() throws Exception
	{
		license();
		addCheck("rent", "");
		GoogleDriveAct screen = connect();
		drive.backUp(screen);
		RecoveryAct list = openList(screen);

		// The row's more button opens the backup options, and rename opens a NameDialog.
		row(list, 0).binding.btnMore.performClick();
		latestDialog().findViewById(R.id.dialog_backup_options_rename).performClick();
		NameDialog name = (NameDialog) latestDialog();
		((EditText) name.findViewById(R.id.dialog_name_input)).setText("before the move.ras");
		name.findViewById(R.id.dialog_name_save).performClick();

		// The rename is finished when the success toast appears; the name then changes both in
		// storage and in the row.
		waitFor(() -> list.getString(R.string.act_recovery_change_name_successfully).equals(DriveStage.toast()));
		assertEquals(List.of("before the move.ras"), drive.fileNames());
		assertEquals("before the move.ras", row(list, 0).binding.txtTitle.getText().toString());
	}

	@Test
	public void deleteRemovesOneOrSeveralBackups() throws Exception
	{
		license();
		addCheck("rent", "");
		GoogleDriveAct screen = connect();
		drive.backUp(screen);
		// Three manual backups, so the test can check one single delete and then a delete of two
		// selected items.
		drive.backUp(screen);
		drive.backUp(screen);
		RecoveryAct list = openList(screen);

		// one, from the row's swipe button
		row(list, 0).binding.btnRecover.performClick();
		confirmSheet();
		// Both the list and the stored files drop to two.
		waitFor(() -> list.adapter.getItemCount() == 2);
		assertEquals(2, drive.files().size());

		// several, picked in selection mode
		row(list, 0).binding.swipeLayout.getSurfaceView().performLongClick();
		idle();
		row(list, 0).binding.checkBox.performClick();
		row(list, 1).binding.checkBox.performClick();
		// The delete menu item is passed straight to the action-mode callback.
		list.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(R.id.check_and_invoice_group_select_app_bar_delete));
		confirmSheet();
		waitFor(() -> drive.files().isEmpty());
		assertEquals(0, list.adapter.getItemCount());
	}

	@Test
	public void automaticBackupRunsWhenMainResumesAndPrunesTheOldest() throws Exception
	{
		license();
		addCheck("rent", "");
		// Storing the account lets MainAct back up without the Drive screen ever being opened.
		DriveStage.rememberAccount(Rasgir3.instance);
		AppPreferences.helper.putValue("GOOGLE_DRIVE_AUTO_BACKUP", "true");
		// Only one automatic backup is kept.
		AppPreferences.helper.putValue("BACKUP_MAXIMUM_FILE_COUNT", "1");

		// setup takes MainAct through resume, which is where the due automatic backup starts.
		ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class).setup();
		waitFor(() -> drive.files().size() == 1);
		String first = drive.files().get(0).get("name").getAsString();
		assertTrue(first, first.endsWith("_AUTO_android.ras"));
		// The upload and the time write finish separately, so the test also waits for the time.
		waitFor(() -> !"0".equals(AppPreferences.helper.getValue("BACKUP_LAST_TIME")));

		// due again a day later: a second one, and the older one goes (one kept)
		AppPreferences.helper.putValue("BACKUP_LAST_TIME", String.valueOf(System.currentTimeMillis() - 25L * 60 * 60 * 1000));
		String firstId = drive.files().get(0).get("id").getAsString();
		main.pause().resume();
		// There is still one file but with a new id: the new upload is kept and the older one is
		// deleted.
		waitFor(() -> drive.files().size() == 1 && !drive.files().get(0).get("id").getAsString().equals(firstId));
	}
}
