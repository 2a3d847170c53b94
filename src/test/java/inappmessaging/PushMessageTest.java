/*
 * Tests push handling from end to end: the messaging service stores the message ids that pushes
 * carry, the splash screen forwards a tapped push's id to the main screen, and the main screen
 * fetches that message from the local server, shows it and clears the stored id list. A new server
 * is made for each test and its address is passed through a system property that is cleared
 * afterwards.
 */
package inappmessaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.prirevo.x_inappmessaing.service.X_FirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.MainAct;
import air.gamediesel.rasgir.ui.acts.SplashAct;
import app.util3.AppPreferences;
import standin.InAppMessageServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest
{
	private InAppMessageServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new InAppMessageServer();
		System.setProperty("rasgir.inappApi", server.url());
	}

	@After
	public void stopServer()
	{
		System.clearProperty("rasgir.inappApi");
		server.stop();
	}

	/**
	 * Builds a push whose data holds only the "xnotification" key with the given id.
	 */
	private static RemoteMessage push(String id)
	{
		Bundle data = new Bundle();
		data.putString("xnotification", id);
		return new RemoteMessage(data);
	}

	@Test
	public void aPushIsKeptOnceAndOpeningItFetchesAndShowsTheMessage() throws Exception
	{
		long now = Calendar.getInstance().getTimeInMillis();
		server.addMessage("other-app", 21, "sale", "today only", true, now, now + 86400000L);
		X_FirebaseMessagingService service = Robolectric.buildService(X_FirebaseMessagingService.class).create().get();
		service.onMessageReceived(push("21"));
		// The repeated push and the push with the id "soon" add nothing: the stored list ends up
		// holding "21" once.
		service.onMessageReceived(push("21"));
		service.onMessageReceived(push("soon"));
		ShadowLooper.idleMainLooper();
		assertEquals("[\"21\"]", SharedPreferencesHelper.getStringPref("X_IN_APP_MESSAGING_PUSH"));

		Intent tap = new Intent(Intent.ACTION_MAIN).putExtra("xnotification", "21");
		SplashAct splash = Robolectric.buildActivity(SplashAct.class, tap).setup().get();
		// Advancing the main looper by 1400 ms lets the splash screen's delayed start of the main
		// screen run.
		ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
		assertEquals("21", next.getStringExtra("xnotification"));

		// A run count of 3 is stored before the main screen is built from the forwarded intent.
		AppPreferences.helper.putValue("APP_RUN_COUNT", "3");
		MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
		Loop.until(() -> ShadowDialog.getLatestDialog() != null);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("sale", ((TextView) shown.findViewById(R.id.x_iam_title)).getText().toString());
		assertEquals("۱", main.binding.inboxNumberText.getText().toString());
		// Exactly one "get" request was made for id 21, so the message is fetched once by its id.
		assertEquals(1, server.requests.stream().filter(r -> "get".equals(r.optString("call")) && r.optLong("id") == 21).count());
		// Once the message is shown, the stored push list is emptied to an empty string.
		assertEquals("", SharedPreferencesHelper.getStringPref("X_IN_APP_MESSAGING_PUSH"));
	}
}
