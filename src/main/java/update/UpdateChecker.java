package update;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import air.gamediesel.rasgir.Rasgir3;

/**
 * Asks the app's API whether a newer version is out. The answer (status, need_update, app_source,
 * latest_version_name, update_link) goes to the callback on the main thread; a failed request
 * calls nothing. The system property rasgir.appApi replaces Rasgir3.apiUrl as the API root.
 */
public class UpdateChecker
{
	public static final UpdateChecker instance = new UpdateChecker();

	private RequestQueue queue;

	private synchronized RequestQueue getQueue(Context context)
	{
		if (queue == null)
			queue = Volley.newRequestQueue(context.getApplicationContext());
		return queue;
	}

	public interface UpdateCallback
	{
		void onResult(JSONObject response);
	}

	public void checkForUpdates(Context context, String appId, String appSource, String version, VersionType versionType,
			UpdateCallback callback)
	{
		String url = System.getProperty("rasgir.appApi", Rasgir3.apiUrl) + "/CheckUpdate";
		JSONObject body = new JSONObject();
		try
		{
			body.put("app_id", appId);
			body.put("app_source", appSource);
			body.put("version", version);
			body.put("version_type", versionType.name());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return;
		}
		getQueue(context).add(new JsonObjectRequest(Request.Method.POST, url, body, callback::onResult,
				error -> error.printStackTrace()));
	}
}
