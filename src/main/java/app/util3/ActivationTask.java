package app.util3;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Tells, off the main thread, whether the device has a working network connection.
 */
public class ActivationTask extends AsyncTask<Context, Void, Boolean>
{
	@Override
	protected Boolean doInBackground(Context... contexts)
	{
		return AppUtils.impl.isNetworkConnected(contexts[0]);
	}
}
