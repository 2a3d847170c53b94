package inappmessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.MainAct;
import app.bottomsheet.YadavarConnectSheet;
import standin.ReminderAppProvider;

@RunWith(RobolectricTestRunner.class)
public class YadavarTest
{
	private static boolean connected()
	{
		return Boolean.parseBoolean(app.settings.AppPreferences.getString("IS_CONNECTED_TO_YADAVAR"));
	}

	private static YadavarConnectSheet openSheet(MainAct main)
	{
		main.binding.yadavarContainer.performClick();
		ShadowLooper.idleMainLooper();
		return (YadavarConnectSheet) main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof YadavarConnectSheet).reduce((a, b) -> b).get();
	}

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
		assertEquals(YadavarConnectSheet.ConnectionState.YadavarIsNotInstalled, sheet.state);
		assertEquals(main.getString(R.string.download), sheet.binding.titleText.getText().toString());
		sheet.binding.titleText.performClick();
		assertEquals("market://details?id=com.prirevo.yadavarecheck2", nextStarted(main, Intent.ACTION_VIEW).getDataString());

		ReminderAppProvider reminderApp = ReminderAppStandIn.install(20049999L);
		reminderApp.setHasLicense(true);
		sheet = openSheet(main);
		sheet.binding.titleText.performClick();
		assertEquals(YadavarConnectSheet.ConnectionState.YadvarVersionUnder2point5, sheet.state);
		assertEquals(main.getString(R.string.update), sheet.binding.titleText.getText().toString());

		reminderApp = ReminderAppStandIn.install(20050000L);
		sheet = openSheet(main);
		sheet.binding.titleText.performClick();
		assertEquals(YadavarConnectSheet.ConnectionState.YadvarIsNotPremium, sheet.state);
		assertEquals(main.getString(R.string.btm_connect_to_yadavar_yadavar_is_not_premium_error), sheet.binding.invoiceCountText.getText().toString());
		assertFalse(connected());
		sheet.binding.titleText.performClick();
		assertEquals(ReminderAppProvider.PACKAGE, nextStarted(main, Intent.ACTION_MAIN).getComponent().getPackageName());

		reminderApp.setHasLicense(true);
		sheet = openSheet(main);
		sheet.binding.titleText.performClick();
		assertEquals(YadavarConnectSheet.ConnectionState.Connected, sheet.state);
		assertTrue(connected());
		assertEquals("HasLicense", reminderApp.calls.get(reminderApp.calls.size() - 1));
	}

	@Test
	public void disconnectingFromTheDrawerClearsTheLink()
	{
		ReminderAppStandIn.install(20050000L).setHasLicense(true);
		app.settings.AppPreferences.setString("IS_CONNECTED_TO_YADAVAR", "true");
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(connected());

		main.binding.yadavarContainer.performClick();
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.btm_public_action_button_text).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(connected());
		assertEquals(main.getString(R.string.act_main_yadavar_not_connected), main.binding.yadavarDescText.getText().toString());
	}
}
