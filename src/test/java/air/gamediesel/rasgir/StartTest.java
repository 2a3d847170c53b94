/*
 * Robolectric tests of the app's start. They cover splash to main and its four bottom-navigation
 * tabs, a walkthrough page kept across recreation, and deep links that fall back to the cheque
 * tab. They also cover migration of a legacy database, both when it succeeds and when it fails,
 * and the clean-up of images that no group names. Each test builds activities or calls
 * Rasgir3.onCreate itself, then advances the main looper with ShadowLooper so that posted and
 * delayed work runs before it asserts.
 */
package air.gamediesel.rasgir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

import air.gamediesel.rasgir.ui.acts.MainAct;
import air.gamediesel.rasgir.ui.acts.SplashAct;
import air.gamediesel.rasgir.ui.acts.WalkThroughAct;
import app.checkgroup2.CheckAndInvoiceGroupFragment;
import app.checkgroup2.CompareFragment;
import app.checkgroup2.LoanFragment;
import app.checks.CheckGroup;
import app.checks.InvoiceGroup;
import app.util3.AppPreferences;
import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void splashOpensMainWithItsFourTabs()
	{
		// The splash posts its move on, so the test passes only if it starts MainAct and finishes
		// within the 1400 ms idled next.
		SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
		ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// MainAct is built from the very intent the splash started, so whatever that intent
		// carries reaches it.
		MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		// The first tab shown is the group fragment of type "CHECK".
		assertEquals("CHECK", ((CheckAndInvoiceGroupFragment) shownTab(main)).getCheckOrInvoiceType());
		// a first run also shows the walkthrough
		assertTrue(started(main, WalkThroughAct.class));

		// Each selection swaps the fragment in the main frame; idling lets that transaction commit
		// before shownTab reads it.
		main.binding.bottomNavigation.setSelectedItemId(R.id.item_invoice);
		ShadowLooper.idleMainLooper();
		assertEquals("INVOICE", ((CheckAndInvoiceGroupFragment) shownTab(main)).getCheckOrInvoiceType());
		main.binding.bottomNavigation.setSelectedItemId(R.id.item_loan);
		ShadowLooper.idleMainLooper();
		assertTrue(shownTab(main) instanceof LoanFragment);
		main.binding.bottomNavigation.setSelectedItemId(R.id.item_compare);
		ShadowLooper.idleMainLooper();
		assertTrue(shownTab(main) instanceof CompareFragment);
	}

	@Test
	public void aTurnKeepsTheWalkthroughPage()
	{
		// The controller is kept so that recreate can be called later. Starting on page index 0,
		// four clicks reach index 4, the fifth page, whose title is walk_through_5_title and whose
		// button reads enter_app.
		org.robolectric.android.controller.ActivityController<WalkThroughAct> walk = Robolectric.buildActivity(WalkThroughAct.class).setup();
		for (int page = 0; page < 4; page++)
			walk.get().binding.nextButton.performClick();
		ShadowLooper.idleMainLooper();
		// Destroys and rebuilds the activity with its saved state, as a rotation does; walk.get()
		// then returns the new instance.
		walk.recreate();
		ShadowLooper.idleMainLooper();
		WalkThroughAct turned = walk.get();
		assertEquals(turned.getString(R.string.enter_app), turned.binding.nextButton.getText().toString());
		app.checkgroup2.WalkThroughFragment last = null;
		// If no restored fragment has isFinalPage set, last stays null and the next assertion
		// fails with a NullPointerException.
		for (Fragment page : turned.getSupportFragmentManager().getFragments())
			if (page instanceof app.checkgroup2.WalkThroughFragment && ((app.checkgroup2.WalkThroughFragment) page).isFinalPage)
				last = (app.checkgroup2.WalkThroughFragment) page;
		assertEquals(turned.getString(R.string.walk_through_5_title), last.binding.walkThroughTitle.getText().toString());
	}

	@Test
	public void aLinkWithoutWhatToOpenOrWithoutAnIdOpensMain()
	{
		// The first link has no open parameter, the second has one but no id; both must land on
		// the cheque tab.
		for (String link : new String[]{"rasgir://main", "rasgir://main?open=check_group"})
		{
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAct.class).setData(android.net.Uri.parse(link));
			MainAct main = Robolectric.buildActivity(MainAct.class, intent).setup().get();
			ShadowLooper.idleMainLooper();
			assertEquals("CHECK", ((CheckAndInvoiceGroupFragment) shownTab(main)).getCheckOrInvoiceType());
		}
	}

	@Test
	public void oldInstallMigratesTheLegacyDatabase()
	{
		// onCreate is called again on the already running application, so the start-up checks see
		// the file and preference written below.
		Rasgir3 rasgir = (Rasgir3) RuntimeEnvironment.getApplication();
		File oldFile = rasgir.getDatabasePath("rasgirecheck.db");
		SQLiteDatabase old = legacyDatabase(oldFile);
		old.execSQL("CREATE TABLE T_Factors (ID INTEGER PRIMARY KEY, fctName TEXT, fctNoPrice INTEGER, RowAddedDate INTEGER)");
		old.execSQL("CREATE TABLE T_Factors_Details (ID INTEGER PRIMARY KEY, fctID INTEGER, fcdPrice REAL, fcdDate INTEGER, fcdSettlementDuration INTEGER, fcdSettlementType INTEGER, fcdIsActive INTEGER)");
		// Group 7 "rent" with chkInterestPercent 18, expected back as 0.18 (18 / 100).
		old.execSQL("INSERT INTO T_Checks VALUES (7, 'rent', 0, 0, 18, 1600000000000)");
		// Two detail rows for group 7, one of them inactive (chdIsActive 0), and both must come
		// through as items.
		old.execSQL("INSERT INTO T_Checks_Details VALUES (1, 7, 1000, 1700000000000, 0, 1), (2, 7, 3000, 1710000000000, 0, 0)");
		// fctNoPrice 1 must come back as isDiscardWeight true, and fcdSettlementDuration 30 as the
		// invoice's settlement duration.
		old.execSQL("INSERT INTO T_Factors VALUES (4, 'parts', 1, 1600000000000)");
		old.execSQL("INSERT INTO T_Factors_Details VALUES (1, 4, 500, 1700000000000, 30, 1, 1)");
		old.close();
		// The old version in preferences, together with the legacy file, is what this install is
		// started with.
		AppPreferences.helper.putValue("APP_VERSION", "3.2");

		rasgir.onCreate();

		ArrayList<CheckGroup> checkGroups = new CheckDao().getAll();
		assertEquals(1, checkGroups.size());
		CheckGroup rent = checkGroups.get(0);
		assertEquals("rent", rent.getName());
		assertEquals(0.18, rent.getInterestPercent(), 1e-9);
		assertEquals(2, rent.getItems().size());
		ArrayList<InvoiceGroup> invoiceGroups = new InvoiceDao().getAll();
		assertEquals(1, invoiceGroups.size());
		assertEquals("parts", invoiceGroups.get(0).getName());
		assertTrue(invoiceGroups.get(0).isDiscardWeight());
		assertEquals(30, invoiceGroups.get(0).getInvoices().get(0).getSettlementDuration());
		// A successful migration deletes the old file and sets the rounding type to ROUND_UP in
		// the other preferences class.
		assertFalse(oldFile.exists());
		assertEquals("ROUND_UP", app.settings.AppPreferences.getString("RAS_ROUND_TYPE"));
	}

	@Test
	public void aMigrationThatFailsKeepsTheOldFileAndRunsOnTheNewOne()
	{
		Rasgir3 rasgir = (Rasgir3) RuntimeEnvironment.getApplication();
		File oldFile = rasgir.getDatabasePath("rasgirecheck.db");
		// an old file without the invoice tables
		legacyDatabase(oldFile).close();
		AppPreferences.helper.putValue("APP_VERSION", "3.2");

		rasgir.onCreate();

		// The migration ends without moving any group, and the app still starts on an empty new
		// database.
		assertEquals(0, new CheckDao().getAll().size());
		assertEquals(0, new InvoiceDao().getAll().size());
		assertTrue(oldFile.exists());
	}

	/** An old install's database file with its cheque tables, left open. */
	private static SQLiteDatabase legacyDatabase(File oldFile)
	{
		// Creates the file if needed and leaves it open; each caller adds rows or closes it.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(oldFile, null);
		old.execSQL("CREATE TABLE T_Checks (ID INTEGER PRIMARY KEY, chkName TEXT, chkGroupOffset INTEGER, chkIsAdvanced INTEGER, chkInterestPercent REAL, RowAddedDate INTEGER)");
		old.execSQL("CREATE TABLE T_Checks_Details (ID INTEGER PRIMARY KEY, chkID INTEGER, chdPrice REAL, chdDate INTEGER, chdOffsetDate INTEGER, chdIsActive INTEGER)");
		return old;
	}

	@Test
	public void cleanUpKeepsTheImagesThatGroupsName() throws Exception
	{
		// Three images exist; only two of them end up named by a group, one through the cheque
		// group's bank and one through the invoice group's reference.
		for (String name : new String[]{"check.jpg", "invoice.jpg", "orphan.jpg"})
			assertTrue(new File(Rasgir3.filesDir, name).createNewFile());
		CheckGroup checkGroup = new CheckGroup();
		checkGroup.setName("a");
		checkGroup.setBank("check.jpg");
		new CheckDao().insert(checkGroup);
		InvoiceGroup invoiceGroup = new InvoiceGroup();
		invoiceGroup.setName("b");
		invoiceGroup.setReference("invoice.jpg");
		new InvoiceDao().insert(invoiceGroup);

		// Must delete exactly the file that no group names.
		Rasgir3.deleteUnusedImages();

		assertTrue(new File(Rasgir3.filesDir, "check.jpg").exists());
		assertTrue(new File(Rasgir3.filesDir, "invoice.jpg").exists());
		assertFalse(new File(Rasgir3.filesDir, "orphan.jpg").exists());
	}

	private static boolean started(MainAct main, Class<?> screen)
	{
		// Drains the activities main started until one matches; intents for other screens are
		// consumed and lost.
		for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; )
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName()))
				return true;
		return false;
	}

	private static Fragment shownTab(MainAct main)
	{
		// The fragment now in the main frame container, which is the selected tab.
		return main.getSupportFragmentManager().findFragmentById(R.id.act_main_frame_layout);
	}
}
