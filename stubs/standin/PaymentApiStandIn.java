// Stand-in for the payment and licence API (https://api.payment-service.example/v1/..., setting
// rasgir.paymentApi) and for the other-apps list of the app's API (Rasgir3.apiUrl, setting
// rasgir.appApi). A small HTTP server on 127.0.0.1 that answers what the app parses: it lists the
// products of its own catalogue for the module asked, looks discount codes up in its own table,
// gives the support numbers and the list of other apps, and refuses every licence (check, verify,
// reactivate), every order and payment, every activation code and every SMS PIN. It never hands out
// a licence.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PaymentApiStandIn
{
	/** One request as it reached the server: method, path, query and body. */
	public static final class Received
	{
		public final String method;
		public final String path;
		public final Map<String, String> query;
		public final JsonObject body;

		Received(String method, String path, Map<String, String> query, JsonObject body)
		{
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
		}
	}

	private static final class DiscountCode
	{
		final String amount;
		final boolean expired;

		DiscountCode(String amount, boolean expired)
		{
			this.amount = amount;
			this.expired = expired;
		}
	}

	private final HttpServer server;
	private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
	private final Map<String, DiscountCode> discountCodes = new LinkedHashMap<>();
	private final JsonArray catalogue = new JsonArray();
	private final JsonArray otherApps = new JsonArray();

	private PaymentApiStandIn(HttpServer server)
	{
		this.server = server;
		discountCodes.put("TAKHFIF20", new DiscountCode("20%", false));
		discountCodes.put("NOROOZ10", new DiscountCode("10%", true));
		catalogue.add(product("full_lifetime_ir", "app_activation", "نسخهٔ کامل، همیشگی", "<b>همهٔ امکانات</b> بدون محدودیت", "3900000", "590000", "پیشنهاد ویژه", 0));
		JsonObject bundle = product("full_bundle_ir", "app_activation", "بستهٔ دو برنامه", "نسخهٔ کامل همراه برنامهٔ یادداشت", "4900000", "790000", "", 7);
		JsonObject bundleEntry = new JsonObject();
		bundleEntry.addProperty("id", 7);
		bundleEntry.addProperty("image", "");
		JsonArray apps = new JsonArray();
		JsonObject app = new JsonObject();
		app.addProperty("id", 1);
		app.addProperty("bundle_id", 7);
		app.addProperty("app_id", "notes");
		app.addProperty("required", true);
		app.addProperty("required_version", "2.0");
		app.addProperty("icon", "http://127.0.0.1:" + port() + "/v1/icons/notes.png");
		app.addProperty("title", "یادداشت");
		app.addProperty("slogan", "یادداشت‌های روزانه");
		app.addProperty("bundle", "example.standin.notes");
		app.addProperty("smart_download_link", "market://details?id=example.standin.notes");
		apps.add(app);
		bundleEntry.add("apps", apps);
		JsonArray bundles = new JsonArray();
		bundles.add(bundleEntry);
		bundle.add("bundle", bundles);
		catalogue.add(bundle);
		catalogue.add(product("team_lifetime_ir", "team_activation", "کار گروهی", "اشتراک گروه‌ها با همکاران", "2900000", "0", "", 0));
		otherApps.add(otherApp("notes", "یادداشت", "یادداشت‌های روزانه", true));
		otherApps.add(otherApp("timer", "زمان‌سنج", "زمان‌سنج ساده", false));
	}

	/** Starts a server on a free port of 127.0.0.1. */
	public static PaymentApiStandIn start() throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		PaymentApiStandIn standIn = new PaymentApiStandIn(server);
		server.createContext("/v1/", standIn::handlePaymentApi);
		server.createContext("/api/app", standIn::handleAppApi);
		server.start();
		return standIn;
	}

	public void stop()
	{
		server.stop(0);
	}

	public int port()
	{
		return server.getAddress().getPort();
	}

	/** The value for the rasgir.paymentApi setting. */
	public String paymentApiUrl()
	{
		return "http://127.0.0.1:" + port() + "/v1";
	}

	/** The value for the rasgir.appApi setting. */
	public String appApiUrl()
	{
		return "http://127.0.0.1:" + port() + "/api/app";
	}

	/** The requests received so far, oldest first, whose path ends with the given text. */
	public List<Received> received(String pathEnd)
	{
		List<Received> found = new ArrayList<>();
		synchronized (received)
		{
			for (Received request : received)
				if (request.path.endsWith(pathEnd))
					found.add(request);
		}
		return found;
	}

	private void handlePaymentApi(HttpExchange exchange) throws IOException
	{
		Received request = read(exchange);
		String path = request.path.substring("/v1".length());
		switch (path)
		{
			case "/payment/products":
				reply(exchange, 200, products(request.body));
				return;
			case "/discountcode/get":
				reply(exchange, 200, discountCode(request.body));
				return;
			case "/support/status":
			{
				JsonObject support = status(0);
				support.addProperty("call", "02100000000");
				support.addProperty("whatsapp", "982100000000");
				reply(exchange, 200, support);
				return;
			}
			case "/payment/order":
				reply(exchange, 200, refusal("payments are not taken here", "پرداخت پذیرفته نشد"));
				return;
			case "/payment/pay":
				pay(exchange, request);
				return;
			case "/user/license/check":
				reply(exchange, 200, refusal("no licence for this number", "برای این شماره خریدی ثبت نشده است"));
				return;
			case "/user/license/verify":
			case "/user/license/reactivate":
				reply(exchange, 200, refusal("licence not found", "مجوز یافت نشد"));
				return;
			case "/activationcode/get":
				reply(exchange, 200, refusal("activation code not found", "کد فعال‌سازی معتبر نیست"));
				return;
			case "/auth/sms/pin/generate":
				reply(exchange, 200, refusal("no PIN is sent", "ارسال پیامک ممکن نیست"));
				return;
			case "/auth/sms/pin/verify":
			{
				JsonObject answer = refusal("PIN not approved", "کد تأیید درست نیست");
				answer.addProperty("approved", false);
				reply(exchange, 200, answer);
				return;
			}
			default:
				reply(exchange, 404, refusal("no such endpoint", "یافت نشد"));
		}
	}

	private void handleAppApi(HttpExchange exchange) throws IOException
	{
		Received request = read(exchange);
		if (!request.path.equals("/api/app") || !"GET".equals(request.method))
		{
			reply(exchange, 404, refusal("no such endpoint", "یافت نشد"));
			return;
		}
		reply(exchange, 200, otherApps);
	}

	private JsonObject products(JsonObject body)
	{
		String module = body.has("app_module") ? body.get("app_module").getAsString() : "";
		JsonArray products = new JsonArray();
		for (JsonElement element : catalogue)
		{
			JsonObject product = element.getAsJsonObject();
			if (product.get("app_module").getAsString().equals(module))
				products.add(product.deepCopy());
		}
		JsonObject answer = status(0);
		answer.add("products", products);
		return answer;
	}

	private JsonObject discountCode(JsonObject body)
	{
		String code = body.has("discount_code") ? body.get("discount_code").getAsString() : "";
		DiscountCode found = discountCodes.get(code);
		if (found == null)
			return refusal("discount code not found", "کد تخفیف یافت نشد");
		JsonObject discount = new JsonObject();
		discount.addProperty("code", code);
		discount.addProperty("amount", found.amount);
		discount.addProperty("expired", found.expired);
		JsonObject answer = status(0);
		answer.add("discount_code", discount);
		return answer;
	}

	/**
	 * No order is ever made, so every pay step is refused: as the result object when the app asks
	 * for JSON, else as the result page whose script carries the result.
	 */
	private void pay(HttpExchange exchange, Received request) throws IOException
	{
		JsonObject result = status(-1);
		result.add("licenses", new JsonArray());
		if ("true".equals(request.query.get("json_result_please")))
		{
			JsonObject answer = new JsonObject();
			answer.add("result", result);
			reply(exchange, 200, answer);
			return;
		}
		String page = "<html><body><p>پرداخت انجام نشد</p><script type=\"text/javascript\">var result = "
				+ new Gson().toJson(result) + ";</script></body></html>";
		send(exchange, 200, "text/html; charset=utf-8", page);
	}

	private Received read(HttpExchange exchange) throws IOException
	{
		String text;
		try (InputStream in = exchange.getRequestBody())
		{
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		JsonObject body = new JsonObject();
		if (!text.isEmpty())
		{
			try
			{
				JsonElement parsed = JsonParser.parseString(text);
				if (parsed.isJsonObject())
					body = parsed.getAsJsonObject();
			}
			catch (RuntimeException e)
			{
				// not JSON: kept as an empty body
			}
		}
		Map<String, String> query = new LinkedHashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		if (rawQuery != null)
		{
			for (String pair : rawQuery.split("&"))
			{
				int equals = pair.indexOf('=');
				String key = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		Received request = new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, body);
		received.add(request);
		return request;
	}

	private static JsonObject status(int status)
	{
		JsonObject answer = new JsonObject();
		answer.addProperty("status", status);
		return answer;
	}

	private static JsonObject refusal(String error, String errorFa)
	{
		JsonObject answer = status(-1);
		answer.addProperty("error", error);
		answer.addProperty("error_fa", errorFa);
		return answer;
	}

	private static JsonObject product(String id, String module, String title, String description, String price, String oldPrice, String ribbon, int bundleId)
	{
		JsonObject product = new JsonObject();
		product.addProperty("id", id);
		product.addProperty("app_module", module);
		product.addProperty("title", title);
		product.addProperty("title_color", "#212121");
		product.addProperty("description", description);
		product.addProperty("description_color", "#616161");
		product.addProperty("price", price);
		product.addProperty("strikethrough_text", oldPrice);
		product.addProperty("ribbon", ribbon);
		product.addProperty("ribbon_back_color", ribbon.isEmpty() ? "" : "#C62828");
		product.addProperty("ribbon_title_color", "#FFFFFF");
		product.addProperty("bundle_id", bundleId);
		product.addProperty("active", true);
		return product;
	}

	private static JsonObject otherApp(String id, String title, String subtitle, boolean inAppPurchase)
	{
		JsonObject app = new JsonObject();
		app.addProperty("appid", id);
		app.addProperty("title", title);
		app.addProperty("subtitle", subtitle);
		app.addProperty("image", "");
		app.addProperty("download", "market://details?id=example.standin." + id);
		app.addProperty("inapppurchase", inAppPurchase);
		app.addProperty("ios", false);
		app.addProperty("android", true);
		return app;
	}

	private static void reply(HttpExchange exchange, int code, JsonElement answer) throws IOException
	{
		send(exchange, code, "application/json; charset=utf-8", new Gson().toJson(answer));
	}

	private static void send(HttpExchange exchange, int code, String type, String text) throws IOException
	{
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}
}
