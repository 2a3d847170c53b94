/*
 * Tests the main screen's in-app messages against a local message server whose address reaches the
 * app through a system property. Each test stores a run count, builds the main activity, and then
 * uses Loop.until to drive the main looper until the server's replies have been handled. The
 * assertions check the popup dialog, the inbox badge, the inbox dialog and the message array
 * cached in shared preferences. The server keeps every request body in requests and counts visits
 * per message id, so the tests can also check what the app sent.
 */
package inappmessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.MainAct;
import app.util3.AppPreferences;
import standin.InAppMessageServer;

@RunWith(RobolectricTestRunner.class)
public class InAppMessagesTest
{
	/**
	 * A new server is made for each test in startServer and stopped in stopServer, so messages and
	 * recorded requests never carry over from one test to the next.
	 */
	private InAppMessageServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new InAppMessageServer();
		// The property must be set before any activity is built so that the app's messaging calls
		// reach this test's server. It is cleared in stopServer so that no later test points at a
		// stopped server.
		System.setProperty("rasgir.inappApi", server.url());
	}

	@After
	public void stopServer()
	{
		System.clearProperty("rasgir.inappApi");
		server.stop();
	}

	private MainAct launch(int runCount)
	{
		// The run count has to be stored before the activity is built. These tests show a popup at
		// a count of 3 and none at a count of 2.
		AppPreferences.helper.putValue("APP_RUN_COUNT", String.valueOf(runCount));
		// setup() creates, starts and resumes the activity, but the server's replies arrive later,
		// so callers still have to loop until they are handled.
		return Robolectric.buildActivity(MainAct.class).setup().get();
	}

	/**
	 * The view must exist in the dialog and must be a TextView; otherwise the cast or the getText
	 * call throws and the test fails.
	 */
	private static String text(Dialog dialog, int id)
	{
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void thirdLaunchPopsUpAndTheInboxReadsRemovesAndShares() throws Exception
	{
		long now = Calendar.getInstance().getTimeInMillis();
		// Message 11 is flagged as a popup and message 12 is not. Both started in the past and end
		// 86400000 ms (one day) from now, so both are live.
		server.addMessage("rasgir3", 11, "offer", "half price", true, now - 1000, now + 86400000L);
		server.addMessage("rasgir3", 12, "news", "new version", false, now - 2000, now + 86400000L);
		MainAct main = launch(3);

		// The test waits both for the server to record a visit to message 11 and for the dialog to
		// exist. Only the popup-flagged message is shown this way.
		Loop.until(() -> server.visitCount(11) == 1 && ShadowDialog.getLatestDialog() != null);
		assertEquals("offer", text(ShadowDialog.getLatestDialog(), R.id.x_iam_title));
		assertEquals("half price", text(ShadowDialog.getLatestDialog(), R.id.x_iam_body));
		// The first recorded request is the check call. It must carry the app id and a
		// not-purchased flag.
		JSONObject check = server.requests.get(0);
		assertEquals("check", check.getString("call"));
		assertEquals("rasgir3", check.getString("appid"));
		assertFalse(check.getBoolean("is_purchased"));
		// The badge still counts both messages while the popup is open.
		assertEquals("۲", main.binding.inboxNumberText.getText().toString());
		assertEquals(View.VISIBLE, main.binding.inboxNumberText.getVisibility());
		ShadowDialog.getLatestDialog().dismiss();

		// Passing false opens the drawer at once, with no animation, so the inbox item can be
		// clicked straight away.
		main.binding.rootDrawerLayout.openDrawer(GravityCompat.START, false);
		main.binding.inboxContainer.performClick();
		// the drawer's closing slide does not run here: end it at once, as it ends on a device
		main.binding.rootDrawerLayout.closeDrawer(GravityCompat.START, false);
		ShadowLooper.idleMainLooper();
		// The inbox dialog is read from the activity's session field rather than from
		// ShadowDialog, because ShadowDialog's latest dialog changes as messages are opened from
		// the inbox.
		Dialog inbox = main.session.dialog;
		assertEquals("۲ مورد", text(inbox, R.id.x_iam_count));
		RecyclerView list = inbox.findViewById(R.id.x_iam_list);
		// This second idle lets the RecyclerView lay out its rows, so getChildAt returns a row
		// instead of null.
		ShadowLooper.idleMainLooper();
		assertEquals("offer", ((TextView) list.getChildAt(0).findViewById(R.id.x_iam_title)).getText().toString());

		// Row 1 holds message 12. Opening its card makes the app report a visit, which the loop
		// waits for.
		list.getChildAt(1).findViewById(R.id.x_iam_card).performClick();
		Loop.until(() -> server.visitCount(12) == 1);
		assertEquals("new version", text(ShadowDialog.getLatestDialog(), R.id.x_iam_body));
		ShadowDialog.getLatestDialog().dismiss();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Removing row 0 (message 11) drops the count to one. Message 12 then moves to row 0, so
		// the share click below acts on it.
		list.getChildAt(0).findViewById(R.id.x_iam_remove).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("۱ مورد", text(inbox, R.id.x_iam_count));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		list.getChildAt(0).findViewById(R.id.x_iam_share).performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		// Other activities may have been started before the share; they are skipped until the
		// ACTION_SEND intent. The shared text is the message title, a newline, then the body.
		while (share != null && !Intent.ACTION_SEND.equals(share.getAction()))
			share = shadowOf(main).getNextStartedActivity();
		assertEquals("news\nnew version", share.getStringExtra(Intent.EXTRA_TEXT));

		inbox.findViewById(R.id.x_iam_close).performClick();
		ShadowLooper.idleMainLooper();
		// Closing the inbox after both messages were read hides the badge.
		assertEquals(View.GONE, main.binding.inboxNumberText.getVisibility());
		// The removed message stays in the cache; only its dismissed flag marks it.
		JSONArray cached = SharedPreferencesHelper.getJsonArray("X_IN_APP_MESSAGING_ARRAY");
		assertEquals(2, cached.length());
		for (int i = 0; i < cached.length(); i++)
		{
			JSONObject message = new JSONObject(cached.getString(i));
			assertTrue(message.getBoolean("read"));
			// Every cached message is read, and only message 11 is dismissed.
			assertEquals(message.getLong("id") == 11, message.getBoolean("dismissed"));
		}
	}

	@Test
	public void noPopupBeforeTheThirdLaunch() throws Exception
	{
		long now = Calendar.getInstance().getTimeInMillis();
		server.addMessage("rasgir3", 31, "offer", "half price", true, now, now + 86400000L);
		MainAct main = launch(2);

		// A badge of one shows that the server's reply has been handled. Only after that do the
		// missing dialog and the zero visit count prove that a run count of 2 suppresses the
		// popup.
		Loop.until(() -> "۱".contentEquals(main.binding.inboxNumberText.getText()));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, server.visitCount(31));
	}

	@Test
	public void offlineStartDropsExpiredCachedMessagesAndCountsTheUnread() throws Exception
	{
		// The server is stopped before the launch, so the app's requests fail and it must work
		// from the cache alone.
		server.stop();
		long now = Calendar.getInstance().getTimeInMillis();
		Context app = RuntimeEnvironment.getApplication();
		JSONArray cache = new JSONArray();
		// Message 41 ended 1 ms ago and is a popup; 42 is live and read; 43 is live and unread.
		cache.put(cached(41, now - 1, false, true));
		cache.put(cached(42, now + 86400000L, true, false));
		cache.put(cached(43, now + 86400000L, false, false));
		// The cache is written into the same preferences file and key that the app reads. commit()
		// writes synchronously, so the data is in place before the launch.
		app.getSharedPreferences("X_InAppMessagingPH", Context.MODE_PRIVATE).edit().putString("X_IN_APP_MESSAGING_ARRAY", cache.toString()).commit();
		MainAct main = launch(3);

		// Only message 43 is both live and unread, so the badge shows one.
		Loop.until(() -> "۱".contentEquals(main.binding.inboxNumberText.getText()));
		JSONArray kept = SharedPreferencesHelper.getJsonArray("X_IN_APP_MESSAGING_ARRAY");
		// The expired message 41 is dropped, and the two kept messages come back in reverse of the
		// order they were written. No popup appears even at a run count of 3, since the only popup
		// message has expired.
		assertEquals(2, kept.length());
		assertEquals(43, new JSONObject(kept.getString(0)).getLong("id"));
		assertEquals(42, new JSONObject(kept.getString(1)).getLong("id"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Builds one cached message as a JSON string. The id is reused for the created time and the
	 * time, and the title and body texts are "t" and "b" followed by the id.
	 */
	private static String cached(long id, long endTime, boolean read, boolean popup) throws Exception
	{
		return new JSONObject().put("id", id).put("createdTime", id).put("time", id).put("endTime", endTime).put("read", read)
				.put("rule", new JSONObject().put("popup", popup))
				.put("content", new JSONObject().put("title", new JSONObject().put("text", "t" + id)).put("body", new JSONObject().put("text", "b" + id)))
				.toString();
	}
}
