/*
 * Robolectric tests that drive the settings screen. Each setting row opens a choice dialog, opens
 * an input dialog or flips a switch, then writes a preference and refreshes the row's own text.
 * The information rows start view or send intents, or open dialogs. Reset clears preferences but
 * keeps the licence data and the group-name counters, and delete-all empties both group tables.
 * The first test also covers the return trip from the main screen to settings and back, where the
 * group list only reloads when the main screen receives the settings result. Tests seed the
 * database through the DAOs before any activity is built, and the helpers read the latest dialog
 * and poll the group fragment's adapter.
 */
package air.gamediesel.rasgir.ui.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import app.checkgroup2.CheckAndInvoiceGroupFragment;
import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.checks.InvoiceGroup;
import app.settings.AppPreferences;
import config.StoreType;
import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import invoice.dao.InvoiceDao;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	/**
	 * A second group is stored while settings is open. The list still has one row after settings
	 * finishes and two only after the result reaches the main screen, so the reload follows the
	 * result.
	 */
	@Test
	public void rowsStoreTheirValuesAndTheGroupListReloads() throws Exception
	{
		// Seeded before MainAct is built so its first load lists exactly one group.
		addCheckGroup("rent");
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		// The group fragment lives in the main frame layout; this reference is kept so its adapter
		// can be polled after settings returns.
		CheckAndInvoiceGroupFragment groups = (CheckAndInvoiceGroupFragment) main.getSupportFragmentManager().findFragmentById(R.id.act_main_frame_layout);
		// Groups load asynchronously, so the list is polled until the seeded group appears.
		waitForGroups(groups, 1);
		// The drawer is opened without animation so the settings row is on screen; clicking that
		// row then closes the drawer.
		main.binding.rootDrawerLayout.openDrawer(GravityCompat.START, false);
		main.binding.settingsContainer.performClick();
		// frames drawn while the drawer slides shut
		Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
		// The loop runs at most 60 rounds and stops early once the drawer is hidden. Each round
		// draws the decor view into the 1080x1920 bitmap and advances the main looper by one 16 ms
		// frame, which is roughly a second of animation.
		for (int i = 0; i < 60 && main.binding.rootDrawerLayout.isDrawerVisible(GravityCompat.START); i++)
		{
			main.getWindow().getDecorView().draw(frame);
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
		// The intent that the main screen started is kept, because receiveResult later needs this
		// same intent to route the result back.
		Intent settingsIntent = PinTest.started(main, SettingsAct.class);
		// Settings is built from that intent, so it is the screen the main screen asked for.
		SettingsAct settings = Robolectric.buildActivity(SettingsAct.class, settingsIntent).setup().get();

		settings.binding.calculateTheTotalContainer.performClick();
		// Option index 1 is stored as the string "1", and the row text switches to the matching
		// label.
		pick(1);
		assertEquals("1", AppPreferences.getString("TOTAL_CALCULATE_STAT"));
		assertEquals(settings.getString(R.string.act_settings_calculate_the_total_sub_with_profit), settings.binding.calculateTheTotalText.getText().toString());

		settings.binding.defaultInvoiceSettlementDurationContainer.performClick();
		Dialog settlement = ShadowDialog.getLatestDialog();
		((EditText) settlement.findViewById(R.id.dialog_settings_input_text)).setText("۴۵");
		// The duration is typed in Persian digits and the month unit is selected before saving.
		settlement.findViewById(R.id.dialog_settings_input_month).performClick();
		settlement.findViewById(R.id.dialog_settings_input_save).performClick();
		// The value is stored in Western digits ("45") with unit type "2", while the row below
		// keeps the Persian digits and the month label.
		assertEquals("45", AppPreferences.getString("SETTLEMENT_DURATION"));
		assertEquals("2", AppPreferences.getString("SETTLEMENT_TYPE"));
		assertEquals("۴۵ " + settings.getString(R.string.settlement_month), settings.binding.defaultInvoiceSettlementDurationText.getText().toString());

		settings.binding.defaultInterestContainer.performClick();
		Dialog interest = ShadowDialog.getLatestDialog();
		((EditText) interest.findViewById(R.id.dialog_settings_input_text)).setText("12.5");
		// The rate is typed as a percentage and saved.
		interest.findViewById(R.id.dialog_settings_input_save).performClick();
		// The rate is stored as a fraction, 12.5 / 100 = 0.125, while the row shows the typed
		// value with a percent sign.
		assertEquals("0.125", AppPreferences.getString("INTEREST_PERCENT"));
		assertEquals("12.5 ٪", settings.binding.defaultInterestText.getText().toString());

		settings.binding.showCurrencyContainer.performClick();
		pick(3);
		// The currency index is kept in the app.util3 preference helper, not in
		// app.settings.AppPreferences like the other rows, and index 3 shows the USD label.
		assertEquals("3", app.util3.AppPreferences.helper.getValue("CASH_TYPE_INDEX"));
		assertEquals(settings.getString(R.string.usd_full), settings.binding.showCurrencyText.getText().toString());

		settings.binding.roundingRasContainer.performClick();
		pick(2);
		// The rounding choice is stored by its name, not by its option index.
		assertEquals("ROUND_UP", AppPreferences.getString("RAS_ROUND_TYPE"));
		assertEquals(settings.getString(R.string.act_settings_rounding_ras_up), settings.binding.rasRoundText.getText().toString());

		// Each switch toggles its stored flag. The expected values below mean the first two start
		// off and the signature switch starts on.
		settings.binding.areMonthsWith30DaysSwitch.performClick();
		settings.binding.autoShowCalculatorAndDatePickerSwitch.performClick();
		settings.binding.insertTheSignatureLocationAtTheOutputSwitch.performClick();
		assertEquals("true", AppPreferences.getString("ARE_MONTHS_30_DAYS"));
		assertEquals("true", AppPreferences.getString("AUTO_SHOW_CALCULATOR_AND_DATE_PICKER"));
		assertEquals("false", AppPreferences.getString("INSERT_SIGN_PLACE_IN_PDF"));

		// a group stored meanwhile shows once the main screen gets the settings' result
		addCheckGroup("loan");
		// The toolbar's navigation button is its ImageButton child; clicking it finishes settings
		// with RESULT_OK.
		for (int i = 0; i < settings.binding.toolbar.getChildCount(); i++)
			if (settings.binding.toolbar.getChildAt(i) instanceof ImageButton)
				settings.binding.toolbar.getChildAt(i).performClick();
		assertTrue(settings.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		// The list still has one row: the group added meanwhile is not loaded before the result
		// arrives.
		waitForGroups(groups, 1);
		// Robolectric does not pass a finished activity's result to its caller by itself, so the
		// result is handed to the main screen here.
		shadowOf(main).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		waitForGroups(groups, 2);
	}

	/**
	 * Covers the rows that leave the settings screen, each checked through the intent it starts or
	 * the dialog it shows.
	 */
	@Test
	public void planWebsiteFaqShareRateAndChangelogRows()
	{
		SettingsAct settings = Robolectric.buildActivity(SettingsAct.class).setup().get();
		// the free plan shows the plan row
		assertEquals(View.VISIBLE, settings.binding.planContainer.getVisibility());

		settings.binding.aboutDeveloperContainer.performClick();
		// getNextStartedActivity removes intents from the queue, so each row's intent is read
		// right after that row's click.
		Intent website = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, website.getAction());
		// The row opens the developer's site as a plain view intent.
		assertEquals("https://www.studio.example", website.getDataString());

		settings.binding.faqContainer.performClick();
		// The FAQ opens in a dialog that holds a WebView, and the shadow records the last URL
		// loaded into it.
		WebView faq = ShadowDialog.getLatestDialog().findViewById(R.id.pop_faq_web_view);
		assertEquals(settings.getString(R.string.faq_link), shadowOf(faq).getLastLoadedUrl());

		settings.binding.shareWithFriendsContainer.performClick();
		Intent share = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text must contain the store link string.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(settings.getString(R.string.share_link_google)));

		// The store type is a static on the application class and is set before the click. The
		// rate row then targets that store's package with a details URI for this app's id.
		Rasgir3.storeType = StoreType.Bazaar;
		settings.binding.rateUsContainer.performClick();
		Intent rate = shadowOf(settings).getNextStartedActivity();
		assertEquals("com.farsitel.bazaar", rate.getPackage());
		assertEquals("bazaar://details?id=air.gamediesel.rasgir", rate.getDataString());

		settings.binding.latestChangesContainer.performClick();
		// The changelog row shows the same dialog class that a version update shows.
		assertTrue(ShadowDialog.getLatestDialog() instanceof app.util3.ChangelogDialog);
	}

	/**
	 * Reset restores the defaults and refreshes the visible rows in place, but keeps the licence
	 * list and both group-name counters.
	 */
	@Test
	public void resetKeepsTheLicenceAndTheGroupNameCounters()
	{
		// "[ ]" is an empty licence list written apart from the default "[]", so its survival shows
		app.util3.AppPreferences.helper.putValue("LICENSES_DATA_2", "[ ]");
		// These counters feed the default names for new check and invoice groups.
		AppPreferences.setString("CHECK_GROUP_DEFAULT_NAME_INDEX", "4");
		AppPreferences.setString("INVOICE_GROUP_DEFAULT_NAME_INDEX", "6");
		// Values that differ from the defaults, so the reset has something visible to undo.
		AppPreferences.setString("RAS_ROUND_TYPE", "ROUND_UP");
		app.util3.AppPreferences.helper.putValue("CASH_TYPE_INDEX", "3");
		SettingsAct settings = Robolectric.buildActivity(SettingsAct.class).setup().get();
		// The stored currency index shows as USD before the reset, so the Rial text afterwards
		// proves the row was rewritten.
		assertEquals(settings.getString(R.string.usd_full), settings.binding.showCurrencyText.getText().toString());

		settings.binding.resetSettingsContainer.performClick();
		// The confirmation sheet's action button carries out the reset.
		ShadowDialog.getLatestDialog().findViewById(R.id.btm_public_action_button_text).performClick();

		assertEquals("[ ]", app.util3.AppPreferences.helper.getValue("LICENSES_DATA_2"));
		assertEquals("4", AppPreferences.getString("CHECK_GROUP_DEFAULT_NAME_INDEX"));
		assertEquals("6", AppPreferences.getString("INVOICE_GROUP_DEFAULT_NAME_INDEX"));
		// Reset writes the defaults: no rounding and currency index "0".
		assertEquals("DO_NOT_ROUND", AppPreferences.getString("RAS_ROUND_TYPE"));
		assertEquals("0", app.util3.AppPreferences.helper.getValue("CASH_TYPE_INDEX"));
		assertEquals(settings.getString(R.string.rial_full), settings.binding.showCurrencyText.getText().toString());
		assertEquals(settings.getString(R.string.act_settings_do_not_round_ras), settings.binding.rasRoundText.getText().toString());
		// RESULT_OK is set so the caller knows the settings changed.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
	}

	@Test
	public void deleteAllDataLeavesAnEmptyDatabase()
	{
		// One check group and one invoice group, so both tables hold rows before the delete.
		addCheckGroup("rent");
		InvoiceGroup invoice = new InvoiceGroup();
		invoice.setName("parts");
		new InvoiceDao().insert(invoice);
		SettingsAct settings = Robolectric.buildActivity(SettingsAct.class).setup().get();

		// This row opens the delete-all confirmation, and its action button below runs it.
		settings.binding.rawAppInformationContainer.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btm_public_action_button_text).performClick();

		assertEquals(0, new CheckDao().count());
		assertEquals(0, new InvoiceDao().count());
		// Settings closes with RESULT_OK so the caller can reload its now-empty lists.
		assertTrue(settings.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
	}

	/**
	 * Stores a group with one check of 1000 at a fixed timestamp. CheckDao.insert returns the new
	 * group's id, which becomes the check's group id.
	 */
	private static void addCheckGroup(String name)
	{
		CheckGroup group = new CheckGroup();
		group.setName(name);
		CheckEntry check = new CheckEntry();
		check.setGroupId(new CheckDao().insert(group));
		check.setPrice(1000);
		check.setDate(1700000000000L);
		new CheckDetailDao().insert(check);
	}

	/**
	 * Picks a choice in the latest dialog by child index, with 0 being the first option. Clicking
	 * a RadioButton child checks it and fires the group's listener.
	 */
	private static void pick(int option)
	{
		RadioGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_settings_choice_group);
		options.getChildAt(option).performClick();
	}

	/**
	 * Polls for at most 100 rounds, about 2 s in all.
	 */
	private static void waitForGroups(CheckAndInvoiceGroupFragment groups, int count) throws InterruptedException
	{
		// The adapter may still be null before the first load, so it is checked before its count.
		for (int i = 0; i < 100 && (groups.adapter == null || groups.adapter.getItemCount() != count); i++)
		{
			// Real sleep gives the background loading thread time to finish.
			Thread.sleep(20);
			// Runs whatever UI work the load posted to the main looper.
			ShadowLooper.idleMainLooper();
		}
		assertEquals(count, groups.adapter.getItemCount());
	}
}
