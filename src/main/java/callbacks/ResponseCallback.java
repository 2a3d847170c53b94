package callbacks;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a reply of the payment API: the body is a JSON object whose int "status" is passed on with
 * it. A failed call, or a body that is not such an object, goes to onFailure. Both run on OkHttp's
 * thread.
 */
public abstract class ResponseCallback implements Callback
{
	public abstract void onSuccess(JSONObject jsonResponse, int status);

	public abstract void onFailure(String message);

	@Override
	public void onFailure(Call call, IOException e)
	{
		onFailure(String.valueOf(e.getMessage()));
	}

	@Override
	public void onResponse(Call call, Response response)
	{
		JSONObject json;
		int status;
		try (ResponseBody body = response.body())
		{
			json = new JSONObject(body != null ? body.string() : "");
			status = json.getInt("status");
		}
		catch (IOException | JSONException e)
		{
			onFailure(String.valueOf(e.getMessage()));
			return;
		}
		onSuccess(json, status);
	}
}
