/*
 * Checks that the drawer's support item opens the support chat as an ACTION_VIEW intent. The
 * intent's address must carry the app's path, the SETTINGS category and the current version name.
 */
package inappmessaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.MainAct;

@RunWith(RobolectricTestRunner.class)
public class SupportChatTest
{
	@Test
	public void theDrawerOpensTheSupportChatForThisApp()
	{
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		// past the start's analytics event, which runs 10 s after the main screen opens
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);

		main.binding.mainNavSupportContainer.performClick();
		Intent chat;
		// Earlier started activities are skipped until the VIEW intent. If none was started, chat
		// is null and the test fails.
		do
			chat = shadowOf(main).getNextStartedActivity();
		while (!Intent.ACTION_VIEW.equals(chat.getAction()));
		Uri page = chat.getData();
		assertEquals("chat.example", page.getHost());
		assertEquals("/rasgir3", page.getPath());
		assertEquals("SETTINGS", page.getQueryParameter("category"));
		assertEquals(Rasgir3.versionName, page.getQueryParameter("version"));
	}
}
