package air.gamediesel.rasgir;

import android.os.AsyncTask;
import java.util.concurrent.ThreadPoolExecutor;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Before each test: lets an AsyncTask that the previous test left running (a group list's reload)
 * finish, and drops what it posted to the main looper, so that it does not run in this test's set-up.
 */
public class SettleBetweenTests implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 10000;
		while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowPausedLooper.resetLoopers();
	}
}
