/*
 * Tests of what MainAct does on start about versions: the changelog dialog after an upgrade, and
 * an update prompt built from a local HTTP server's answer. Each test starts its own server and
 * publishes its URL in a system property, and both are removed afterwards. awaitPrompt waits on
 * the server's count of answered checks, idles the main looper, then looks through the shown
 * dialogs for the update layout. startedView returns the first started view intent that names no
 * component.
 */
package air.gamediesel.rasgir.ui.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import air.gamediesel.rasgir.R;
import app.util3.AppPreferences;
import app.util3.ChangelogDialog;
import standin.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndChangelogTest
{
	/**
	 * answered() counts the update checks served, which awaitPrompt waits on.
	 */
	private UpdateServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new UpdateServer();
		// Set before any MainAct is built; the tests expect the update check to reach this server.
		System.setProperty("rasgir.appApi", server.url());
	}

	@After
	public void stopServer()
	{
		System.clearProperty("rasgir.appApi");
		server.close();
	}

	/**
	 * A first start stores no upgrade, an older stored version shows the changelog, and the start
	 * after that shows nothing.
	 */
	@Test
	public void anUpdateShowsTheChangelogOnce() throws Exception
	{
		// a first install shows none
		Robolectric.buildActivity(MainAct.class).setup();
		assertEquals(0, changelogsShown());

		// Stores an older version pair so the next start counts as an upgrade.
		AppPreferences.helper.putValue("APP_VERSION", "4.0.5");
		AppPreferences.helper.putValue("APP_VERSION_CODE", "40050000");
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		assertEquals(1, changelogsShown());
		ChangelogDialog changelog = (ChangelogDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ChangelogDialog).findFirst().get();
		JSONObject asset;
		try (InputStream in = main.getAssets().open("latestChangeJson.json"))
		{
			asset = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// One header row per version key plus one row per entry: two versions with 3 and 2 entries
		// give 2 + 3 + 2 = 7.
		int rows = 0;
		for (Iterator<String> versions = asset.keys(); versions.hasNext(); )
			rows += 1 + asset.getJSONArray(versions.next()).length();
		assertEquals(rows, ((RecyclerView) changelog.findViewById(R.id.changelog_list)).getAdapter().getItemCount());
		// The installed version name is stored, so later starts see no upgrade.
		assertEquals(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName, AppPreferences.helper.getValue("APP_VERSION"));

		Robolectric.buildActivity(MainAct.class).setup();
		// Still 1, because the shown-dialog list keeps growing within one test.
		assertEquals(1, changelogsShown());
	}

	@Test
	public void aNewerVersionPromptsAndOpensTheStore() throws Exception
	{
		// Publishes a version for this app and store that the test expects to be newer than the
		// installed one, with a store link.
		server.publish("rasgir3", "google", 40070000, "4.0.7", "market://details?id=air.gamediesel.rasgir");
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		Dialog prompt = awaitPrompt(1);
		assertEquals("4.0.7", ((TextView) prompt.findViewById(R.id.dialog_update_title)).getText().toString());

		prompt.findViewById(R.id.dialog_update_update).performClick();
		// A store link opens pinned to the store's package.
		Intent store = startedView(main);
		assertEquals("market://details?id=air.gamediesel.rasgir", store.getDataString());
		assertEquals("com.android.vending", store.getPackage());
	}

	@Test
	public void noPromptWhileCurrentAndAWebLinkOpensAsIs() throws Exception
	{
		// Nothing is published, so the first answered check must raise no prompt.
		Robolectric.buildActivity(MainAct.class).setup();
		assertNull(awaitPrompt(1));

		// This start makes the server's second answered check, hence awaitPrompt(2).
		server.publish("rasgir3", "google", 40070000, "4.0.7", "https://www.studio.example/rasgir.apk");
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		awaitPrompt(2).findViewById(R.id.dialog_update_update).performClick();
		Intent link = startedView(main);
		assertEquals("https://www.studio.example/rasgir.apk", link.getDataString());
		// A web link opens unpinned, so any handler can take it.
		assertNull(link.getPackage());
	}

	private static int changelogsShown()
	{
		return (int) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ChangelogDialog).count();
	}

	/** The update prompt once the server has answered the given number of checks, or null. */
	private Dialog awaitPrompt(int answers) throws InterruptedException
	{
		// Waits up to 250 rounds of 20 ms, about 5 s, for the server to answer.
		for (int i = 0; i < 250 && server.answered() < answers; i++)
			Thread.sleep(20);
		// Then the looper is idled for about half a second so the app can handle the response and
		// show its dialog.
		for (int i = 0; i < 25; i++)
		{
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		Dialog prompt = null;
		// The last showing dialog with the update title wins.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog.findViewById(R.id.dialog_update_title) != null)
				prompt = dialog;
		return prompt;
	}

	private static Intent startedView(MainAct main)
	{
		// Skips intents that name a component, which are in-app screens, until the first implicit
		// view intent.
		for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; )
			if (Intent.ACTION_VIEW.equals(next.getAction()) && next.getComponent() == null)
				return next;
		// Reached only when no link was opened, and it fails the test with this message.
		assertNotNull("no link opened", null);
		return null;
	}
}
