/*
 * Serves the Drive v3 calls from a local folder. Unlike Google Drive, it accepts any non-empty
 * bearer token. It also ignores the fields parameter, so every response carries all stored
 * metadata rather than the default kind, id, name and mimeType.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for the Google Drive v3 REST service (www.googleapis.com/drive/v3 and
 * /upload/drive/v3) on 127.0.0.1, keeping the files in a folder: for each file {@code <id>.json}
 * holds its metadata and {@code <id>.bin} its content. It answers what the Drive client sends:
 * files.list (spaces, orderBy), files.create (metadata only, uploadType media, multipart and
 * resumable in chunks), files.get (metadata, or alt=media with byte ranges), files.update (PATCH,
 * also as POST with X-HTTP-Method-Override) and files.delete; gzip request bodies are unpacked.
 * Requests without a bearer token get 401. The app reaches it through the system property rasgir.driveApi (the client's root URL).
 */
public class DriveServer
{
	private final File folder;
	private final Map<String, Upload> uploads = new HashMap<>();
	private HttpServer server;
	private long lastCreated;

	private static class Upload
	{
		JsonObject metadata;
		ByteArrayOutputStream content = new ByteArrayOutputStream();
	}

	public DriveServer(File folder)
	{
		this.folder = folder;
		folder.mkdirs();
	}

	/** Starts on a free loopback port and returns the root URL, such as http://127.0.0.1:40123/ */
	public String start() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return rootUrl();
	}

	public String rootUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop()
	{
		if (server != null)
			server.stop(0);
	}

	/** Runs the server on a folder (first argument) until the process ends, printing its root URL. */
	public static void main(String[] args) throws IOException
	{
		DriveServer drive = new DriveServer(new File(args.length > 0 ? args[0] : "drive-standin"));
		System.out.println(drive.start());
	}

	// ── requests ──────────────────────────────────────────────────────────────

	private synchronized void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			// Any non-empty text after "Bearer " is accepted here, while Google Drive checks the
			// token and answers 401 for one that is not valid.
			if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() <= 7)
			{
				error(exchange, 401, "Login Required");
				return;
			}
			String method = exchange.getRequestMethod();
			String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
			if (override != null)
				method = override;
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			InputStream in = exchange.getRequestBody();
			if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding")))
				in = new GZIPInputStream(in);
			byte[] body = readAll(in);

			// The method is not looked at for uploads, so every request to this path makes a new
			// file. A media update sent as Google Drive expects, PATCH on
			// /upload/drive/v3/files/{id}, matches none of these paths and gets 404.
			if (path.equals("/upload/drive/v3/files"))
				upload(exchange, method, query, body);
			else if (path.equals("/drive/v3/files"))
			{
				if (method.equals("GET"))
					list(exchange, query);
				else if (method.equals("POST"))
					created(exchange, create(body.length > 0 ? parse(body) : new JsonObject(), new byte[0]));
				else
					error(exchange, 405, "Method not allowed");
			}
			else if (path.startsWith("/drive/v3/files/"))
			{
				String id = path.substring("/drive/v3/files/".length());
				JsonObject file = read(id);
				if (file == null)
				{
					error(exchange, 404, "File not found: " + id);
					return;
				}
				switch (method)
				{
					case "GET":
						if ("media".equals(query.get("alt")))
							media(exchange, id);
						else
							json(exchange, 200, file);
						break;
					case "PATCH":
						update(file, parse(body));
						json(exchange, 200, file);
						break;
					case "DELETE":
						new File(folder, id + ".json").delete();
						new File(folder, id + ".bin").delete();
						exchange.sendResponseHeaders(204, -1);
						exchange.close();
						break;
					default:
						error(exchange, 405, "Method not allowed");
				}
			}
			else
				error(exchange, 404, "Not found: " + path);
		}
		catch (RuntimeException e)
		{
			error(exchange, 400, String.valueOf(e.getMessage()));
		}
	}

	private void upload(HttpExchange exchange, String method, Map<String, String> query, byte[] body) throws IOException
	{
		String uploadId = query.get("upload_id");
		if (uploadId != null)
		{
			resumeUpload(exchange, uploadId, body);
			return;
		}
		String type = query.getOrDefault("uploadType", "media");
		switch (type)
		{
			case "resumable":
			{
				Upload upload = new Upload();
				upload.metadata = body.length > 0 ? parse(body) : new JsonObject();
				String contentType = exchange.getRequestHeaders().getFirst("X-Upload-Content-Type");
				if (contentType != null && !upload.metadata.has("mimeType"))
					upload.metadata.addProperty("mimeType", contentType);
				String id = UUID.randomUUID().toString().replace("-", "");
				uploads.put(id, upload);
				exchange.getResponseHeaders().set("Location", rootUrl() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
				break;
			}
			case "multipart":
			{
				String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
				List<byte[]> parts = multipart(body, boundary(contentType));
				if (parts.size() != 2)
				{
					error(exchange, 400, "A multipart upload has two parts");
					return;
				}
				created(exchange, create(parse(parts.get(0)), parts.get(1)));
				break;
			}
			case "media":
				created(exchange, create(new JsonObject(), body));
				break;
			default:
				error(exchange, 400, "Unknown uploadType " + type);
		}
	}

	/** One chunk of a resumable upload, "Content-Range: bytes first-last/total" (or * for either). */
	private void resumeUpload(HttpExchange exchange, String uploadId, byte[] body) throws IOException
	{
		Upload upload = uploads.get(uploadId);
		if (upload == null)
		{
			error(exchange, 404, "No upload " + uploadId);
			return;
		}
		String range = exchange.getRequestHeaders().getFirst("Content-Range");
		long total = -1;
		if (range != null && range.startsWith("bytes "))
		{
			String[] spec = range.substring(6).split("/");
			if (!spec[0].equals("*"))
			{
				long first = Long.parseLong(spec[0].split("-")[0]);
				if (first != upload.content.size())
				{
					error(exchange, 400, "Chunk starts at " + first + ", expected " + upload.content.size());
					return;
				}
			}
			if (spec.length > 1 && !spec[1].equals("*"))
				total = Long.parseLong(spec[1]);
		}
		else
			total = upload.content.size() + body.length;
		upload.content.write(body);
		long received = upload.content.size();
		if (total >= 0 && received >= total)
		{
			uploads.remove(uploadId);
			created(exchange, create(upload.metadata, upload.content.toByteArray()));
			return;
		}
		if (received > 0)
			exchange.getResponseHeaders().set("Range", "bytes=0-" + (received - 1));
		exchange.sendResponseHeaders(308, -1);
		exchange.close();
	}

	private void list(HttpExchange exchange, Map<String, String> query) throws IOException
	{
		String spaces = query.get("spaces");
		List<JsonObject> files = new ArrayList<>();
		File[] entries = folder.listFiles((dir, name) -> name.endsWith(".json"));
		if (entries != null)
			for (File entry : entries)
			{
				JsonObject file = parse(Files.readAllBytes(entry.toPath()));
				// With no spaces parameter, files of every space are listed, appDataFolder ones
				// included, where Google Drive lists only the drive space.
				if (spaces == null || spaces.contains(space(file)))
					files.add(file);
			}
		// The q, pageSize and pageToken parameters are not read, so all matching files come back
		// in one page with no nextPageToken.
		String orderBy = query.getOrDefault("orderBy", "createdTime desc");
		Comparator<JsonObject> order = null;
		for (String key : orderBy.split(","))
		{
			String[] words = key.trim().split(" ");
			String field = words[0];
			Comparator<JsonObject> byField = Comparator.comparing(file -> file.has(field) ? file.get(field).getAsString() : "");
			if (words.length > 1 && words[1].equalsIgnoreCase("desc"))
				byField = byField.reversed();
			order = order == null ? byField : order.thenComparing(byField);
		}
		if (order != null)
			files.sort(order);
		JsonArray array = new JsonArray();
		for (JsonObject file : files)
			array.add(file);
		JsonObject result = new JsonObject();
		result.addProperty("kind", "drive#fileList");
		result.add("files", array);
		json(exchange, 200, result);
	}

	/** Answers alt=media, honouring "Range: bytes=first-last" with 206 and Content-Range. */
	private void media(HttpExchange exchange, String id) throws IOException
	{
		byte[] content = Files.readAllBytes(new File(folder, id + ".bin").toPath());
		String range = exchange.getRequestHeaders().getFirst("Range");
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		if (range != null && range.startsWith("bytes=") && content.length > 0)
		{
			String[] bounds = range.substring(6).split("-", -1);
			int first = bounds[0].isEmpty() ? 0 : (int) Math.min(Long.parseLong(bounds[0]), content.length - 1);
			int last = bounds.length < 2 || bounds[1].isEmpty() ? content.length - 1
					: (int) Math.min(Long.parseLong(bounds[1]), content.length - 1);
			exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + content.length);
			exchange.sendResponseHeaders(206, last - first + 1);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(content, first, last - first + 1);
			}
			return;
		}
		exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(content);
		}
	}

	// ── files ─────────────────────────────────────────────────────────────────

	private JsonObject create(JsonObject metadata, byte[] content) throws IOException
	{
		String id = UUID.randomUUID().toString().replace("-", "");
		// Strictly increasing, so files made in the same millisecond still list in creation order
		long now = Math.max(System.currentTimeMillis(), lastCreated + 1);
		lastCreated = now;
		JsonObject file = new JsonObject();
		file.addProperty("kind", "drive#file");
		file.addProperty("id", id);
		file.addProperty("name", metadata.has("name") ? metadata.get("name").getAsString() : "Untitled");
		file.addProperty("mimeType", metadata.has("mimeType") ? metadata.get("mimeType").getAsString() : "application/octet-stream");
		JsonArray parents = metadata.has("parents") ? metadata.getAsJsonArray("parents") : new JsonArray();
		if (parents.size() == 0)
			parents.add("root");
		file.add("parents", parents);
		file.addProperty("createdTime", time(now));
		file.addProperty("modifiedTime", time(now));
		file.addProperty("size", String.valueOf(content.length));
		Files.write(new File(folder, id + ".bin").toPath(), content);
		write(file);
		return file;
	}

	private void update(JsonObject file, JsonObject changes) throws IOException
	{
		// Only these three fields are applied. Other body fields, and addParents or removeParents
		// in the query, are ignored, whereas Google Drive applies them.
		for (String key : new String[]{"name", "mimeType", "description"})
			if (changes.has(key))
				file.add(key, changes.get(key));
		file.addProperty("modifiedTime", time(System.currentTimeMillis()));
		write(file);
	}

	private JsonObject read(String id) throws IOException
	{
		File meta = new File(folder, id + ".json");
		if (id.contains("/") || !meta.exists())
			return null;
		return parse(Files.readAllBytes(meta.toPath()));
	}

	private void write(JsonObject file) throws IOException
	{
		// Written beside and moved in, so that a reader of the folder never sees a half-written file
		File temporary = new File(folder, file.get("id").getAsString() + ".tmp");
		Files.write(temporary.toPath(), file.toString().getBytes(StandardCharsets.UTF_8));
		Files.move(temporary.toPath(), new File(folder, file.get("id").getAsString() + ".json").toPath(),
				StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	/** Files whose parent is appDataFolder live in that space; the others in "drive". */
	private static String space(JsonObject file)
	{
		for (JsonElement parent : file.getAsJsonArray("parents"))
			if (parent.getAsString().equals("appDataFolder"))
				return "appDataFolder";
		return "drive";
	}

	private static String time(long millis)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}

	// ── HTTP helpers ──────────────────────────────────────────────────────────

	private void created(HttpExchange exchange, JsonObject file) throws IOException
	{
		json(exchange, 200, file);
	}

	private static void json(HttpExchange exchange, int status, JsonObject value) throws IOException
	{
		byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private static void error(HttpExchange exchange, int status, String message) throws IOException
	{
		JsonObject detail = new JsonObject();
		detail.addProperty("code", status);
		detail.addProperty("message", message);
		JsonObject result = new JsonObject();
		result.add("error", detail);
		json(exchange, status, result);
	}

	private static JsonObject parse(byte[] json)
	{
		return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private static Map<String, String> query(String rawQuery)
	{
		Map<String, String> values = new HashMap<>();
		if (rawQuery != null)
			for (String pair : rawQuery.split("&"))
			{
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return values;
	}

	private static String boundary(String contentType)
	{
		for (String param : contentType.split(";"))
		{
			param = param.trim();
			if (param.startsWith("boundary="))
				return param.substring("boundary=".length()).replace("\"", "");
		}
		throw new IllegalArgumentException("No boundary in " + contentType);
	}

	/** The bodies of the parts of a multipart/related body, without their headers. */
	private static List<byte[]> multipart(byte[] body, String boundary)
	{
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		List<byte[]> parts = new ArrayList<>();
		int start = indexOf(body, delimiter, 0);
		while (start >= 0)
		{
			int partStart = start + delimiter.length;
			if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-')
				break;
			int next = indexOf(body, delimiter, partStart);
			if (next < 0)
				break;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
			int contentStart = headersEnd + 4;
			int contentEnd = next - 2; // the CRLF before the delimiter
			byte[] part = new byte[Math.max(0, contentEnd - contentStart)];
			System.arraycopy(body, contentStart, part, 0, part.length);
			parts.add(part);
			start = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from)
	{
		outer:
		for (int i = from; i <= data.length - pattern.length; i++)
		{
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[64 * 1024];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
