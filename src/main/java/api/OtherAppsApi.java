package api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import air.gamediesel.rasgir.Rasgir3;
import network.ApiError;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Asks the app's API (Rasgir3.apiUrl, with no path of its own: the code names none) for the list
 * of the maker's other apps, sending the store and the user number that the caller gives. The
 * reply is a JSON array; both outcomes reach their listener on the main thread. The system
 * property rasgir.appApi, when set, replaces Rasgir3.apiUrl here as in the update check (for
 * example with a test server on 127.0.0.1).
 */
public final class OtherAppsApi
{
	public interface AppsListener
	{
		void onApps(JSONArray apps);
	}

	public interface ErrorListener
	{
		void onError(ApiError error);
	}

	private OtherAppsApi()
	{
	}

	public static void requestOtherApps(Context context, String source, String userNumber, AppsListener onApps, ErrorListener onError)
	{
		String url = Uri.parse(System.getProperty("rasgir.appApi", Rasgir3.apiUrl)).buildUpon()
				.appendQueryParameter("source", source)
				.appendQueryParameter("mobile", userNumber)
				.build().toString();
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS)
				.build();
		Handler main = new Handler(Looper.getMainLooper());
		client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				main.post(() -> onError.onError(new ApiError(0, String.valueOf(e.getMessage()))));
			}

			@Override
			public void onResponse(Call call, Response response)
			{
				try (ResponseBody body = response.body())
				{
					if (!response.isSuccessful())
					{
						ApiError error = new ApiError(response.code(), response.message());
						main.post(() -> onError.onError(error));
						return;
					}
					JSONArray apps = new JSONArray(body != null ? body.string() : "");
					main.post(() -> onApps.onApps(apps));
				}
				catch (IOException | JSONException e)
				{
					ApiError error = new ApiError(response.code(), String.valueOf(e.getMessage()));
					main.post(() -> onError.onError(error));
				}
			}
		});
	}
}
