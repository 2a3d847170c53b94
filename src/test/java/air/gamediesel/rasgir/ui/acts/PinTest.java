/*
 * Robolectric tests of the PIN lock. They cover creating, changing and turning off a PIN from the
 * settings screens, toggling biometrics, and the lock shown before MainAct. They also check that
 * two back presses end the app and that a ban after repeated failures is kept across restarts.
 * Digits are typed by clicking the views tagged with each digit. started() finds the intent a
 * screen launched so that the test can build that screen, and values are checked through the
 * preferences they are stored in.
 */
package air.gamediesel.rasgir.ui.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirevo.x_pin.X_PinAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import air.gamediesel.rasgir.R;
import app.util3.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class PinTest
{
	@Before
	public void freshProcess()
	{
		// the PIN screen keeps its state in statics, which a new process starts with
		X_PinAct.canFinish = true;
		// Without this reset, an exit asked for in an earlier test would carry into the next one.
		X_PinAct.exitRequested = false;
		X_PinAct.biometricAvailable = true;
	}

	@Test
	public void pinSettingsCreateChangeBiometricAndTurnOff()
	{
		ActivityController<SettingsAct> settingsController = Robolectric.buildActivity(SettingsAct.class).setup();
		SettingsAct settings = settingsController.get();
		settings.binding.pinContainer.performClick();
		// Tapping the PIN row starts PinSettingsAct, which is built from that started intent.
		ActivityController<PinSettingsAct> controller = Robolectric.buildActivity(PinSettingsAct.class, started(settings, PinSettingsAct.class)).setup();
		PinSettingsAct pinSettings = controller.get();
		// With no PIN yet, the change-PIN row is hidden.
		assertEquals(View.GONE, pinSettings.binding.firstRowLayout.getVisibility());

		pinSettings.binding.secondSwitch.performClick();
		// Switching the PIN on with no PIN stored asks for a new one in CREATE_PASSWORD mode.
		Intent create = started(pinSettings, X_PinAct.class);
		assertEquals(X_PinAct.PasswordMode.CREATE_PASSWORD, create.getSerializableExtra("uiPasswordEnum"));
		// After four digits and one second of looper time, the screen finishes and the PIN is
		// stored.
		assertTrue(enter(create, "1234").isFinishing());
		assertEquals("1234", AppPreferences.helper.getValue("APP_PIN"));
		// The screens show the new state only after a pause and resume.
		controller.pause().resume();
		assertTrue(pinSettings.binding.secondSwitch.isChecked());
		assertEquals(View.VISIBLE, pinSettings.binding.firstRowLayout.getVisibility());
		assertEquals(View.VISIBLE, pinSettings.binding.contentLayout.getVisibility());
		settingsController.pause().resume();
		assertEquals(settings.getString(R.string.active), settings.binding.pinStatText.getText().toString());

		pinSettings.binding.firstRowLayout.performClick();
		assertTrue(enter(started(pinSettings, X_PinAct.class), "5678").isFinishing());
		assertEquals("5678", AppPreferences.helper.getValue("APP_PIN"));
		controller.pause().resume();

		// The click must store the flipped state as the string "true" or "false".
		boolean biometric = pinSettings.binding.firstSwitch.isChecked();
		pinSettings.binding.firstSwitch.performClick();
		assertEquals(String.valueOf(!biometric), AppPreferences.helper.getValue("FINGER_PRINT_IS_ENABLE"));

		pinSettings.binding.secondSwitch.performClick();
		// Turning the PIN off clears APP_PIN to an empty string and sets PIN_STAT to "false" in
		// the other preferences class.
		assertEquals("", AppPreferences.helper.getValue("APP_PIN"));
		assertEquals("false", app.settings.AppPreferences.getString("PIN_STAT"));
		assertEquals(View.GONE, pinSettings.binding.firstRowLayout.getVisibility());
		settingsController.pause().resume();
		assertEquals(settings.getString(R.string.deactive), settings.binding.pinStatText.getText().toString());
	}

	@Test
	public void aSetPinIsAskedBeforeTheMainScreenAndTwoBacksEndTheApp()
	{
		// A stored PIN makes MainAct start the lock in ENTER_PASSWORD mode.
		AppPreferences.helper.putValue("APP_PIN", "2468");
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		Intent lock = started(main, X_PinAct.class);
		assertEquals(X_PinAct.PasswordMode.ENTER_PASSWORD, lock.getSerializableExtra("uiPasswordEnum"));

		X_PinAct pin = enter(lock, "1357");
		assertFalse(pin.isFinishing());
		// A wrong PIN keeps the screen open and counts one failure.
		assertEquals(1, pin.failedAttempts);
		type(pin, "2468");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(pin.isFinishing());

		// the next start asks again; two back presses leave the PIN screen and end the app
		X_PinAct.canFinish = true;
		// A fresh start of MainAct, with canFinish reset above as a new process would have it.
		ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
		X_PinAct again = Robolectric.buildActivity(X_PinAct.class, started(controller.get(), X_PinAct.class)).setup().get();
		// The first back press does not finish; the second does. MainAct then finishes on its next
		// resume.
		again.onBackPressed();
		assertFalse(again.isFinishing());
		again.onBackPressed();
		assertTrue(again.isFinishing());
		controller.pause().resume();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void fourFailuresBanEntryFor20SecondsAcrossRestarts()
	{
		AppPreferences.helper.putValue("APP_PIN", "2468");
		Intent lock = new Intent(RuntimeEnvironment.getApplication(), X_PinAct.class).putExtra("uiPasswordEnum", X_PinAct.PasswordMode.ENTER_PASSWORD);
		ActivityController<X_PinAct> first = Robolectric.buildActivity(X_PinAct.class, lock).setup();
		X_PinAct pin = first.get();
		// Four failures, then a fifth that starts the ban; the right PIN typed during the ban must
		// not finish the screen.
		failFourTimesAndTryAgain(pin);
		type(pin, "2468");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(pin.isFinishing());

		// the ban ends after 20 s and four more failures bring it back
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		// Twenty seconds of looper time end the ban.
		assertEquals(View.GONE, pin.banMessage.getVisibility());
		failFourTimesAndTryAgain(pin);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// The second ban is only 3 s old when the screen is destroyed, so the rebuilt screen must
		// still show it.
		first.pause().stop().destroy();

		ActivityController<X_PinAct> second = Robolectric.buildActivity(X_PinAct.class, lock).setup();
		assertEquals(View.VISIBLE, second.get().banMessage.getVisibility());
		type(second.get(), "2468");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(second.get().isFinishing());
		second.pause().stop().destroy();

		// 21 s away from the screen outlast the rest of the ban
		long left = Long.parseLong(AppPreferences.helper.getValue("SAVED_LAST_PIN_TIME"));
		// SAVED_LAST_PIN_TIME holds milliseconds; moving it 21000 ms back makes 21 s look passed,
		// more than the 20 s ban, so the third screen opens unbanned and the right PIN finishes
		// it.
		AppPreferences.helper.putValue("SAVED_LAST_PIN_TIME", String.valueOf(left - 21000));
		X_PinAct third = enter(lock, "2468");
		assertEquals(View.GONE, third.banMessage.getVisibility());
		assertTrue(third.isFinishing());
	}

	private static void failFourTimesAndTryAgain(X_PinAct pin)
	{
		// Each wrong PIN gets one second of looper time, and none of the first four shows the ban.
		for (int i = 0; i < 4; i++)
		{
			type(pin, "1111");
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			assertEquals(View.GONE, pin.banMessage.getVisibility());
		}
		type(pin, "1111");
		// The fifth wrong PIN shows the ban at once, with no looper time.
		assertEquals(View.VISIBLE, pin.banMessage.getVisibility());
	}

	private static X_PinAct enter(Intent intent, String digits)
	{
		X_PinAct pin = Robolectric.buildActivity(X_PinAct.class, intent).setup().get();
		type(pin, digits);
		// One second of looper time lets the delayed check of the typed PIN run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return pin;
	}

	private static void type(Activity pin, String digits)
	{
		for (char digit : digits.toCharArray())
			pin.getWindow().getDecorView().findViewWithTag(String.valueOf(digit)).performClick();
	}

	static Intent started(Activity from, Class<? extends Activity> screen)
	{
		// Drains the started intents until one matches; non-matching ones are consumed.
		for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; )
			if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()))
				return next;
		// Fails with the screen's name when nothing matching was started.
		assertNotNull(screen.getSimpleName() + " not started", null);
		return null;
	}
}
