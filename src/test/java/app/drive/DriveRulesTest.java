/*
 * Tests the rules behind Drive backups, partly by calling BackupManager.autoBackup directly and
 * partly through the Drive screen. It covers when an automatic backup is due, which backups are
 * pruned past the count limit, how an older backup with a legacy database and a PNG image is
 * restored, and that the backup and restore actions open the activation sheet when there is no
 * licence. Each test gets a fresh DriveStage that holds the uploaded files, and the static
 * GoogleDriveHelper.driveService serves as the shared connection. manager builds either an
 * automatic or a manual BackupManager, and put writes one file as a zip entry.
 */
package app.drive;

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
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.tasks.CancellationTokenSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.GoogleDriveAct;
import air.gamediesel.rasgir.ui.acts.MainAct;
import air.gamediesel.rasgir.ui.acts.RecoveryAct;
import app.app.dialog.ResultDialog;
import app.checks.CheckGroup;
import app.util3.AppPreferences;
import database.AppDatabase;
import invoice.dao.CheckDao;
import payment.ui.FeaturesBottomSheet;

/** The rules the Drive backup jobs rest on: due time, pruning, older backups, the licence gates. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGoogleAccountCredential.class, ShadowGoogleSignInClient.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriveRulesTest
{
	// Kept as a long so that hour counts multiply without int overflow: 719 × 3,600,000 =
	// 2,588,400,000, which is past the int maximum of 2,147,483,647.
	private static final long HOUR = 60L * 60 * 1000;

	private DriveStage drive;

	@Before
	public void startDrive() throws Exception
	{
		drive = new DriveStage();
	}

	@After
	public void stopDrive()
	{
		drive.stop();
	}

	@Test
	public void automaticBackupIsDueWhenOnAndItsPeriodHasPassed()
	{
		addCheck("rent", "");
		// Preparing the credential from a remembered account sets GoogleDriveHelper.driveService
		// without opening any screen.
		new GoogleDriveHelper(Rasgir3.instance, "test").prepareCredential(DriveStage.rememberAccount(Rasgir3.instance));
		DriveServiceHelper service = GoogleDriveHelper.driveService;
		AtomicInteger made = new AtomicInteger();
		long now = System.currentTimeMillis();

		// A manual manager with a last time of "0" is expected to make no automatic backup, and
		// the final count of three relies on that.
		manager(false).autoBackup(service, "0", "Daily", id -> made.incrementAndGet(), e -> { }, false);
		// Each case is just short of its period: 23 of 24 hours, 167 of 168 hours (7 days) and 719
		// of 720 hours (30 days).
		for (String[] notDue : new String[][]{{"Daily", "23"}, {"Weekly", "167"}, {"Monthly", "719"}})
			manager(true).autoBackup(service, String.valueOf(now - Long.parseLong(notDue[1]) * HOUR), notDue[0],
					id -> made.incrementAndGet(), e -> { }, false);
		// Each case is one hour past its period, so every call here is due and uploads.
		for (String[] due : new String[][]{{"Daily", "25"}, {"Weekly", "169"}, {"Monthly", "721"}})
		{
			// Read before each call, so the wait needs exactly one more success, from that call.
			int before = made.get();
			manager(true).autoBackup(service, String.valueOf(now - Long.parseLong(due[1]) * HOUR), due[0],
					id -> made.incrementAndGet(), e -> { }, false);
			waitFor(() -> made.get() == before + 1);
		}
		// Three files, one for each due period, and all of them named as automatic backups.
		assertEquals(3, drive.files().size());
		for (String name : drive.fileNames())
			assertTrue(name, name.endsWith("_AUTO_android.ras"));
	}

	@Test
	public void aBackupPrunesTheOldestAutomaticBackupOverTheLimitAndNoManualOne()
	{
		license();
		addCheck("rent", "");
		AppPreferences.helper.putValue("BACKUP_MAXIMUM_FILE_COUNT", "1");
		GoogleDriveAct screen = connect();
		AtomicInteger made = new AtomicInteger();
		// A last time of "0" makes this backup due at once.
		manager(true).autoBackup(GoogleDriveHelper.driveService, "0", "Daily", id -> made.incrementAndGet(), e -> { }, false);
		waitFor(() -> made.get() == 1);
		// After each upload, index 0 is the file just made, so each id taken this way names the
		// backup that was just created.
		String oldestAuto = ids().get(0);
		drive.backUp(screen);
		String manual = ids().get(0);
		manager(true).autoBackup(GoogleDriveHelper.driveService, "0", "Daily", id -> made.incrementAndGet(), e -> { }, false);
		waitFor(() -> made.get() == 2);
		String newerAuto = ids().get(0);

		// The third item makes one more backup, and this one prunes: only the oldest automatic
		// backup goes, which leaves the manual one, the newer automatic one and the new one.
		screen.binding.thirdItemLayout.performClick();
		waitFor(() -> !ids().contains(oldestAuto));
		assertEquals(3, ids().size());
		assertTrue(ids().containsAll(List.of(manual, newerAuto)));
	}

	@Test
	public void restoringAnOlderBackupMigratesItsLegacyDatabaseAndRelinksItsImages() throws Exception
	{
		license();
		GoogleDriveAct screen = connect();
		// The zip is built by hand in the cache dir and holds a current database, a legacy
		// database and a PNG image.
		File zip = new File(Rasgir3.instance.getCacheDir(), "old.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(zip.getParent(), "new.db"), null);
			// Uses the current schema; its cheque row names its image "scan" with no extension.
			AppDatabase.createTables(db);
			db.execSQL("INSERT INTO T_Checks (chkName, chkImage) VALUES ('scanned', 'scan')");
			db.execSQL("INSERT INTO T_Checks_Details (chkID, chdPrice, chdDate, chdOffsetDate, chdIsActive) VALUES (1, 500, 1700000000000, 0, 1)");
			db.close();
			put(out, "databases/RasgireCheck2.db", new File(zip.getParent(), "new.db"));
			SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(new File(zip.getParent(), "old.db"), null);
			// The legacy tables have no image column and keep the interest per group, which is 18
			// for row 7.
			old.execSQL("CREATE TABLE T_Checks (ID INTEGER PRIMARY KEY, chkName TEXT, chkGroupOffset INTEGER, chkIsAdvanced INTEGER, chkInterestPercent REAL, RowAddedDate INTEGER)");
			old.execSQL("CREATE TABLE T_Checks_Details (ID INTEGER PRIMARY KEY, chkID INTEGER, chdPrice REAL, chdDate INTEGER, chdOffsetDate INTEGER, chdIsActive INTEGER)");
			old.execSQL("CREATE TABLE T_Factors (ID INTEGER PRIMARY KEY, fctName TEXT, fctNoPrice INTEGER, RowAddedDate INTEGER)");
			old.execSQL("CREATE TABLE T_Factors_Details (ID INTEGER PRIMARY KEY, fctID INTEGER, fcdPrice REAL, fcdDate INTEGER, fcdSettlementDuration INTEGER, fcdSettlementType INTEGER, fcdIsActive INTEGER)");
			old.execSQL("INSERT INTO T_Checks VALUES (7, 'old rent', 0, 0, 18, 1600000000000)");
			old.execSQL("INSERT INTO T_Checks_Details VALUES (1, 7, 1000, 1700000000000, 0, 1)");
			old.close();
			// The legacy database sits beside the current one under databases/.
			put(out, "databases/rasgirecheck.db", new File(zip.getParent(), "old.db"));
			File png = new File(zip.getParent(), "scan.png");
			try (FileOutputStream image = new FileOutputStream(png))
			{
				// A 1200 × 800 PNG, so the restore has to shrink it.
				Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image);
			}
			put(out, "images/scan.png", png);
		}
		AtomicInteger sent = new AtomicInteger();
		// Uploads the hand-made zip directly under an older-style name, bypassing BackupManager;
		// the progress callback does nothing.
		GoogleDriveHelper.driveService.sendBackupFile(screen, "2019-05-01_android.ras", zip, new CancellationTokenSource().getToken(), u -> { })
				.addOnSuccessListener(id -> sent.incrementAndGet());
		waitFor(() -> sent.get() == 1);

		RecoveryAct list = openList(screen);
		row(list, 0).binding.swipeLayout.getSurfaceView().performClick();
		confirmSheet();
		waitFor(() -> latestDialog() instanceof ResultDialog);

		// After the restore, both the current group and the migrated legacy group are present.
		assertEquals(Set.of("scanned", "old rent"), new HashSet<>(checkNames()));
		for (CheckGroup group : new CheckDao().getAll())
			if (group.getName().equals("scanned"))
				assertEquals("scan.jpg", group.getBank());
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(Rasgir3.filesDir, "scan.jpg").getPath(), bounds);
		// A width of 1200 shrinks to 900.
		assertEquals(900, bounds.outWidth);
		// The legacy database file is not left on the device after the restore.
		assertFalse(screen.getDatabasePath("rasgirecheck.db").exists());
	}

	@Test
	public void withoutLicenceBackupAutomaticBackupAndRestoreLeadToActivation()
	{
		addCheck("rent", "");
		// the app starts at MainAct, which makes no automatic backup
		DriveStage.rememberAccount(Rasgir3.instance);
		AppPreferences.helper.putValue("GOOGLE_DRIVE_AUTO_BACKUP", "true");
		Robolectric.buildActivity(MainAct.class).setup();
		// Waits 1.5 seconds of wall time, so a backup that had started would have had time to
		// reach storage before the test checks that none did.
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
		assertTrue(drive.files().isEmpty());

		GoogleDriveAct screen = connect();
		// The third item, and then the fourth, each open an activation sheet, and each click opens
		// a new sheet.
		screen.binding.thirdItemLayout.performClick();
		idle();
		Dialog first = latestDialog();
		assertTrue(first instanceof FeaturesBottomSheet);
		screen.binding.fourthItemLayout.performClick();
		idle();
		assertTrue(latestDialog() instanceof FeaturesBottomSheet);
		assertNotSame(first, latestDialog());

		// the switch is on by default; turned on again after off, it goes back off
		screen.binding.switchView.setChecked(false);
		// Turning the switch back on is refused without a licence, so it goes back off and the
		// preference is written as "false".
		screen.binding.switchView.setChecked(true);
		idle();
		assertFalse(screen.binding.switchView.isChecked());
		assertEquals("false", AppPreferences.helper.getValue("GOOGLE_DRIVE_AUTO_BACKUP"));

		// The list comes in through the metadataArrayList extra, so RecoveryAct opens without
		// reading Drive.
		ArrayList<FileItem> items = new ArrayList<>(List.of(new FileItem("f1", "2020-01-01_android.ras", 0, 1000)));
		RecoveryAct list = Robolectric.buildActivity(RecoveryAct.class,
				new Intent(screen, RecoveryAct.class).putParcelableArrayListExtra("metadataArrayList", items)).setup().get();
		// The dialog is noted before each tap, so a new sheet can be told apart from the previous
		// one.
		Dialog before = latestDialog();
		row(list, 0).binding.swipeLayout.getSurfaceView().performClick();
		idle();
		assertTrue(latestDialog() instanceof FeaturesBottomSheet);
		assertNotSame(before, latestDialog());
		before = latestDialog();
		row(list, 0).binding.btnMore.performClick();
		// The restore item in the options dialog is gated the same way.
		latestDialog().findViewById(air.gamediesel.rasgir.R.id.dialog_backup_options_restore).performClick();
		idle();
		assertTrue(latestDialog() instanceof FeaturesBottomSheet);
		assertNotSame(before, latestDialog());
		// None of these actions uploaded anything.
		assertTrue(drive.files().isEmpty());
	}

	private List<String> ids()
	{
		// Ids are collected in the order files() returns them, which the pruning test relies on
		// for index 0.
		List<String> ids = new ArrayList<>();
		drive.files().forEach(file -> ids.add(file.get("id").getAsString()));
		return ids;
	}

	private static BackupManager manager(boolean automatic)
	{
		// Builds a BackupManager on the app's current database, with the current and legacy
		// database names, the "pref" preferences, the .ras extension and filesDir; automatic
		// chooses between an automatic and a manual job.
		return new BackupManager(Rasgir3.instance, Rasgir3.instance.getDatabasePath("RasgireCheck2.db").getAbsolutePath(),
				new ArrayList<>(Arrays.asList("RasgireCheck2.db", "rasgirecheck.db")), "RasgireCheck2.db", "pref",
				Rasgir3.versionName, ".ras", null, Rasgir3.filesDir.getAbsolutePath(), automatic);
	}

	private static void put(ZipOutputStream out, String name, File file) throws Exception
	{
		out.putNextEntry(new ZipEntry(name));
		try (InputStream in = new FileInputStream(file))
		{
			// Copies the whole file into the open entry; closeEntry then ends that entry before
			// the next put.
			in.transferTo(out);
		}
		out.closeEntry();
	}
}
