package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the app API's update check (POST {apiUrl}/CheckUpdate, which update.UpdateChecker
 * calls): an HTTP server on 127.0.0.1 that keeps its own table of the latest version per app id and
 * store, and answers whether the sent version code is older. Point the app at it with the system
 * property rasgir.appApi = url().
 */
public final class UpdateServer implements AutoCloseable
{
	private static final class Release
	{
		final long versionCode;
		final String versionName;
		final String link;

		Release(long versionCode, String versionName, String link)
		{
			this.versionCode = versionCode;
			this.versionName = versionName;
			this.link = link;
		}
	}

	private final HttpServer server;
	private final Map<String, Release> latest = new ConcurrentHashMap<>();
	private final AtomicInteger answered = new AtomicInteger();

	public UpdateServer() throws IOException
	{
		// The versions out when this app was built: nothing newer yet
		publish("rasgir3", "google", 40060000, "4.0.6", "market://details?id=air.gamediesel.rasgir");
		publish("rasgir3", "bazaar", 40060000, "4.0.6", "bazaar://details?id=air.gamediesel.rasgir");
		publish("rasgir3", "myket", 40060000, "4.0.6", "myket://details?id=air.gamediesel.rasgir");
		publish("rasgir3", "charkhoone", 40060000, "4.0.6", "https://charkhoneh.com/app/air.gamediesel.rasgir");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/CheckUpdate", this::checkUpdate);
		server.start();
	}

	/** The API root to set as rasgir.appApi. */
	public String url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Records a release as the latest of the app in the store. */
	public void publish(String appId, String appSource, long versionCode, String versionName, String link)
	{
		latest.put(appId + "/" + appSource, new Release(versionCode, versionName, link));
	}

	/** How many update checks have been answered. */
	public int answered()
	{
		return answered.get();
	}

	private void checkUpdate(HttpExchange exchange) throws IOException
	{
		JSONObject answer = new JSONObject();
		try
		{
			JSONObject request = new JSONObject(read(exchange.getRequestBody()));
			String appSource = request.getString("app_source");
			Release release = latest.get(request.getString("app_id") + "/" + appSource);
			if (release == null || !"VersionCode".equals(request.getString("version_type")))
			{
				answer.put("status", 1);
				answer.put("message", "unknown app, store or version type");
			}
			else
			{
				answer.put("status", 0);
				answer.put("need_update", Long.parseLong(request.getString("version")) < release.versionCode);
				answer.put("app_source", appSource);
				answer.put("latest_version_name", release.versionName);
				answer.put("update_link", release.link);
			}
		}
		catch (JSONException | NumberFormatException e)
		{
			byte[] body = "bad request".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(400, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
			return;
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
		answered.incrementAndGet();
	}

	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; )
			bytes.write(buffer, 0, n);
		return bytes.toString("UTF-8");
	}

	@Override
	public void close()
	{
		server.stop(0);
	}
}
