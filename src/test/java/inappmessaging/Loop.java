package inappmessaging;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the app's background replies (Volley) have made a condition true. */
final class Loop
{
	private Loop()
	{
	}

	static void until(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 500; i++)
		{
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("the condition never held");
	}
}
