package app.billing2;

import android.content.Context;

/**
 * Made at start by the application and by AppBootstrap. No caller reads anything back from it, so it
 * only keeps the application context.
 */
public final class AppStarter
{
	public final Context context;

	public AppStarter(Context context)
	{
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}
}
