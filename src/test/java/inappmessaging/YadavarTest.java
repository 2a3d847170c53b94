/*
 * Tests the link to the reminder app that ReminderAppStandIn installs. The first click on the
 * connect sheet's title checks the app and sets the sheet's state. A second click acts on that
 * state: it opens the store page, launches the app, or goes on once connected. The link itself is
 * a string preference, read through connected(). The tests also cover dropping the link on resume
 * once the licence ends, disconnecting from the drawer, and sending a check group's checks to the
 * provider as reminders.
 */
package inappmessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupMenu;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.concurrent.TimeUnit;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.MainAct;
import app.bottomsheet.YadavarConnectSheet;
import app.checks.CheckEntry;
import app.checks.CheckGroup;
import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import reminders.CheckModeType;
import standin.ReminderAppProvider;

@RunWith(RobolectricTestRunner.class)
public class YadavarTest
{
	/**
	 * Boolean.parseBoolean returns false for a missing value or any text other than "true", so an
	 * unset preference reads as not connected.
	 */
	private static boolean connected()
	{
		return Boolean.parseBoolean(app.settings.AppPreferences.getString("IS_CONNECTED_TO_YADAVAR"));
	}

	/**
	 * Clicks the drawer item and takes the last YadavarConnectSheet in the fragment manager, since
	 * sheets opened earlier can still be listed there. get() throws if no sheet was added.
	 */
	private static YadavarConnectSheet openSheet(MainAct main)
	{
		main.binding.yadavarContainer.performClick();
		ShadowLooper.idleMainLooper();
		return (YadavarConnectSheet) main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof YadavarConnectSheet).reduce((a, b) -> b).get();
	}

	/**
	 * Takes started intents until one has the given action and returns it; the skipped intents are
	 * consumed. Returns null once none are left.
	 */
	private static Intent nextStarted(MainAct main, String action)
	{
		Intent started;
		while ((started = shadowOf(main).getNextStartedActivity()) != null)
			if (action.equals(started.getAction()))
				return started;
		return null;
	}

	@Test
	public void connectingFromTheDrawerStoresTheLinkAndResumeDropsItWhenTheLicenceEnds()
	{
		// Version code 20050000 is accepted by the sheet; the second test shows that 20049999
		// gives the under-version state.
		ReminderAppProvider reminderApp = ReminderAppStandIn.install(20050000L);
		reminderApp.setHasLicense(true);
		ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
		MainAct main = controller.get();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(main.getString(R.string.act_main_yadavar_not_connected), main.binding.yadavarDescText.getText().toString());

		YadavarConnectSheet sheet = openSheet(main);
		sheet.binding.titleText.performClick();
		assertTrue(connected());
		assertEquals(main.getString(R.string.btm_connect_to_yadavar_successful), sheet.binding.invoiceCountText.getText().toString());
		sheet.binding.titleText.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(main.getString(R.string.act_main_yadavar_connected), main.binding.yadavarDescText.getText().toString());

		reminderApp.setHasLicense(false);
		// Pausing and resuming the activity runs the licence check again. With the licence
		// revoked, the stored link is cleared and the drawer label goes back to not connected.
		controller.pause().resume();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertFalse(connected());
		assertEquals(main.getString(R.string.act_main_yadavar_not_connected), main.binding.yadavarDescText.getText().toString());
	}

	@Test
	public void theSheetNamesWhatIsMissingAndOnlyALicensedRecentAppConnects()
	{
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();

		YadavarConnectSheet sheet = openSheet(main);
		sheet.binding.titleText.performClick();
		// With no package installed, the first click sets the not-installed state and changes the
		// title to the download label.
		assertEquals(YadavarConnectSheet.ConnectionState.YadavarIsNotInstalled, sheet.state);
		assertEquals(main.getString(R.string.download), sheet.binding.titleText.getText().toString());
		sheet.binding.titleText.performClick();
		// The second click opens the store page for the reminder app's package.
		assertEquals("market://details?id=com.prirevo.yadavarecheck2", nextStarted(main, Intent.ACTION_VIEW).getDataString());

		ReminderAppProvider reminderApp = ReminderAppStandIn.install(20049999L);
		reminderApp.setHasLicense(true);
		// A new sheet is opened so that its check sees the package installed just above.
		sheet = openSheet(main);
		sheet.binding.titleText.performClick();
		assertEquals(YadavarConnectSheet.ConnectionState.YadvarVersionUnder2point5, sheet.state);
		assertEquals(main.getString(R.string.update), sheet.binding.titleText.getText().toString());

		// The package is installed again at the accepted version. The new provider is not given a
		// licence here, so the check reports the not-premium state.
		reminderApp = ReminderAppStandIn.install(20050000L);
		sheet = openSheet(main);
		sheet.binding.titleText.performClick();
		assertEquals(YadavarConnectSheet.ConnectionState.YadvarIsNotPremium, sheet.state);
		assertEquals(main.getString(R.string.btm_connect_to_yadavar_yadavar_is_not_premium_error), sheet.binding.invoiceCountText.getText().toString());
		assertFalse(connected());
		sheet.binding.titleText.performClick();
		// In the not-premium state the second click launches the reminder app through its launcher
		// activity.
		assertEquals(ReminderAppProvider.PACKAGE, nextStarted(main, Intent.ACTION_MAIN).getComponent().getPackageName());

		reminderApp.setHasLicense(true);
		sheet = openSheet(main);
		sheet.binding.titleText.performClick();
		assertEquals(YadavarConnectSheet.ConnectionState.Connected, sheet.state);
		assertTrue(connected());
		// The last call the provider recorded is the licence query, so connecting made no other
		// provider call after it.
		assertEquals("HasLicense", reminderApp.calls.get(reminderApp.calls.size() - 1));
	}

	@Test
	public void disconnectingFromTheDrawerClearsTheLink()
	{
		ReminderAppStandIn.install(20050000L).setHasLicense(true);
		// The link is stored before the launch, so the main screen starts as connected and keeps
		// the link because the licence is valid.
		app.settings.AppPreferences.setString("IS_CONNECTED_TO_YADAVAR", "true");
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(connected());

		main.binding.yadavarContainer.performClick();
		ShadowLooper.idleMainLooper();
		// When the app is already linked, the drawer item opens a dialog whose action button
		// disconnects it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btm_public_action_button_text).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(connected());
		assertEquals(main.getString(R.string.act_main_yadavar_not_connected), main.binding.yadavarDescText.getText().toString());
	}

	@Test
	public void linkingACheckGroupSendsItsChecksAsReminders() throws Exception
	{
		ReminderAppProvider reminderApp = ReminderAppStandIn.install(20050000L);
		reminderApp.setHasLicense(true);
		CheckGroup group = new CheckGroup();
		group.setName("rent");
		// One group named "rent" holds two checks, with prices 1000 and 2000 due one and two days
		// after the base date 1700000000000.
		int groupId = new CheckDao().insert(group);
		for (int i = 1; i <= 2; i++)
		{
			CheckEntry check = new CheckEntry();
			check.setGroupId(groupId);
			check.setPrice(1000 * i);
			check.setDate(1700000000000L + i * 86400000L);
			new CheckDetailDao().insert(check);
		}
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

		// Only one group exists, so findViewById reaches that group's share button.
		main.findViewById(R.id.itm_check_and_invoice_group_swipe_share).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// The menu's click listener is called directly with the link item, which selects it just
		// as a tap would.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_check_group_item_link_to_yadavar));
		ShadowLooper.idleMainLooper();
		YadavarConnectSheet sheet = (YadavarConnectSheet) main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof YadavarConnectSheet).findFirst().get();
		sheet.binding.titleText.performClick();
		// The first click connects the licensed app, and the second moves on to the check-mode
		// dialog.
		sheet.binding.titleText.performClick();
		ShadowLooper.idleMainLooper();
		// Choosing the pay mode sends each check with the Paid mode value.
		ShadowDialog.getLatestDialog().findViewById(R.id.btm_check_mode_selection_pay).performClick();
		ShadowLooper.idleMainLooper();

		// The provider gets both checks, in insertion order, with the amount, due date, mode,
		// PENDING status and a description that includes the group name.
		assertTrue(reminderApp.notifyOnAdd);
		assertEquals(2, reminderApp.reminders.size());
		JSONObject first = reminderApp.reminders.get(0);
		assertEquals(1000, first.getDouble("amount"), 0);
		assertEquals(1700000000000L + 86400000L, first.getLong("dueDate"));
		assertEquals(CheckModeType.CheckMode.Paid.getCheckModeValue(), first.getInt("checkMode"));
		assertEquals("PENDING", first.getString("status"));
		assertTrue(first.getString("description").contains("rent"));
		assertEquals(2000, reminderApp.reminders.get(1).getDouble("amount"), 0);
	}
}
