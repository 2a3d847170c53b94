/*
 * Stand-in for the in-app messaging web API (https://api.inapp-service.example/v1/messaging/inapp/),
 * which is not reachable here: a small HTTP server on 127.0.0.1 that keeps its messages in memory
 * and answers the three calls the app makes, as InAppMessageManager parses them:
 *   POST check {appid, source, version, mobile, is_purchased} -> {status, messages: [...]}, the
 *        messages of that app whose end time has not passed;
 *   POST get   {id}  -> {status, ...the message}, or status "1" for an unknown id;
 *   POST visit {id}  -> {status}, counting the visit.
 * The app reaches it through the system property rasgir.inappApi (see url()).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InAppMessageServer {
    public static final String PATH = "/v1/messaging/inapp/";

    private final HttpServer server;
    private final Map<Long, JSONObject> messages = new LinkedHashMap<>();
    private final Map<Long, String> appOfMessage = new LinkedHashMap<>();
    private final Map<Long, Integer> visits = new LinkedHashMap<>();
    /** The body of every request, in arrival order, each with its call name under "call". */
    public final List<JSONObject> requests = new ArrayList<>();

    public InAppMessageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The base URL the app's calls are appended to; the value for rasgir.inappApi. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds a message for the app appId. Times are epoch milliseconds; a popup message opens by
     * itself when the app starts.
     */
    public synchronized JSONObject addMessage(String appId, long id, String title, String body, boolean popup, long createdTime, long endTime) {
        try {
            JSONObject message = new JSONObject();
            message.put("id", id);
            message.put("createdTime", createdTime);
            message.put("time", createdTime);
            message.put("endTime", endTime);
            message.put("read", false);
            message.put("dismissed", false);
            message.put("visited", false);
            message.put("rule", new JSONObject().put("popup", popup));
            message.put("content", new JSONObject()
                    .put("title", new JSONObject().put("text", title))
                    .put("body", new JSONObject().put("text", body)));
            message.put("images", new JSONArray());
            message.put("thumbnails", new JSONArray());
            messages.put(id, message);
            appOfMessage.put(id, appId);
            return message;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized int visitCount(long id) {
        Integer count = visits.get(id);
        return count == null ? 0 : count;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(PATH.length());
        int code = 200;
        JSONObject reply;
        try {
            JSONObject request = new JSONObject(readBody(exchange.getRequestBody()));
            synchronized (this) {
                requests.add(new JSONObject(request.toString()).put("call", call));
                if (!"POST".equals(exchange.getRequestMethod())) {
                    code = 405;
                    reply = new JSONObject().put("status", "1");
                } else if (call.equals("check")) {
                    reply = check(request);
                } else if (call.equals("get")) {
                    reply = get(request.getLong("id"));
                } else if (call.equals("visit")) {
                    long id = request.getLong("id");
                    if (messages.containsKey(id)) {
                        visits.put(id, visitCount(id) + 1);
                        reply = new JSONObject().put("status", "0");
                    } else {
                        reply = new JSONObject().put("status", "1");
                    }
                } else {
                    code = 404;
                    reply = new JSONObject().put("status", "1");
                }
            }
        } catch (JSONException e) {
            code = 400;
            reply = new JSONObject();
            try {
                reply.put("status", "1");
            } catch (JSONException ignored) {
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject check(JSONObject request) throws JSONException {
        String appId = request.optString("appid");
        long now = Clock.systemUTC().millis();
        JSONArray list = new JSONArray();
        for (Map.Entry<Long, JSONObject> entry : messages.entrySet()) {
            if (appId.equals(appOfMessage.get(entry.getKey())) && entry.getValue().getLong("endTime") >= now)
                list.put(entry.getValue());
        }
        return new JSONObject().put("status", "0").put("messages", list);
    }

    private JSONObject get(long id) throws JSONException {
        JSONObject message = messages.get(id);
        if (message == null)
            return new JSONObject().put("status", "1");
        JSONObject reply = new JSONObject(message.toString());
        reply.put("status", "0");
        return reply;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0)
            bytes.write(buffer, 0, n);
        String body = bytes.toString("UTF-8");
        return body.isEmpty() ? "{}" : body;
    }
}
