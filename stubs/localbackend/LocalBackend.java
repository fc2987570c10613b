/*
 * Stand-in for the app's backend (its gateway and the services behind it), which no registry serves:
 * a small HTTP server on a loopback port, over the JDK's com.sun.net.httpserver and the served Gson.
 * Its state lives in memory, seeded from stubs/localbackend/seed.json; every answer is computed from the
 * request and that state. The gateway answers with this server as every service host, so the app's whole
 * path table moves onto it once ServiceUrls' gateway and batch URLs point here.
 *
 * Start it alone (README): after `mvn -B compile`,
 *   java -cp target/classes:$(cat target/cp.txt) localbackend.LocalBackend [PORT]
 * with target/cp.txt from `mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt`.
 *
 * Paths are grouped by area in the *Routes classes beside this one; each has a static register(LocalBackend).
 * Sign-in and payment are not rebuilt: an SMS code is made here and written to the log (log()), a payment
 * answers unpaid, and only a test's own call (markPaid) marks an order paid.
 */
package localbackend;

import com.google.gson.Gson;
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
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class LocalBackend {

	/** One request: its path, its query and form parameters, and its headers. */
	public static class Request {
		public final String path;
		public final Map<String, String> params;
		public final Map<String, String> headers;

		public Request(String path, Map<String, String> params, Map<String, String> headers) {
			this.path = path;
			this.params = params;
			this.headers = headers;
		}

		public String param(String name) {
			return params.get(name);
		}

		public String param(String name, String fallback) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? fallback : value;
		}

		public int intParam(String name, int fallback) {
			try {
				return Integer.parseInt(param(name, String.valueOf(fallback)));
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	/** Computes the answer of one path; the result is written as JSON. */
	public interface Route {
		Object answer(Request request);
	}

	/** The areas whose routes are registered when their class is present. */
	private static final String[] ROUTE_SETS = {"StartRoutes", "FilmRoutes", "TicketRoutes", "MallRoutes",
			"WalletRoutes", "AccountRoutes", "ActivitiesRoutes", "MallOrderRoutes", "ShellRoutes"};

	public final Gson gson = new Gson();
	/** The seeded state; routes read it and change it. */
	public final JsonObject data;
	/** Signed-in sessions: token to user id. */
	public final Map<String, String> sessions = new java.util.concurrent.ConcurrentHashMap<>();
	/** Concurrent: a few routes are added while the server answers (an image code's picture). */
	private final Map<String, Route> routes = new ConcurrentHashMap<>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;

	public LocalBackend() throws IOException {
		this(new File(System.getProperty("localbackend.seed", "stubs/localbackend/seed.json")));
	}

	public LocalBackend(File seed) throws IOException {
		try (Reader reader = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
			data = new JsonParser().parse(reader).getAsJsonObject();
		}
		for (String set : ROUTE_SETS) {
			try {
				Class.forName(LocalBackend.class.getPackage().getName() + "." + set)
						.getMethod("register", LocalBackend.class).invoke(null, this);
			} catch (ClassNotFoundException e) {
				// that area has no paths yet
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(set, e);
			}
		}
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** The route an area registered for that path, or null (an area answering more of a shared path wraps it). */
	public Route routeOf(String path) {
		return routes.get(path);
	}

	/** Whether an area registered that path already (areas share a few). */
	public boolean has(String path) {
		return routes.containsKey(path);
	}

	/** Starts on 127.0.0.1; port 0 takes a free one. */
	public LocalBackend start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		log("listening on " + baseUrl());
		return this;
	}

	public void stop() {
		if (server != null) server.stop(0);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String url(String path) {
		return baseUrl() + path;
	}

	public void log(String line) {
		log.add(line);
		System.out.println("[backend] " + line);
	}

	/** What the server wrote to its log, oldest first. */
	public List<String> log() {
		synchronized (log) {
			return new ArrayList<>(log);
		}
	}

	/** Answers one path as the HTTP handler would, for the batch request. */
	public Object answer(Request request) {
		Route route = routes.get(request.path);
		if (route == null) return null;
		return route.answer(request);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new LinkedHashMap<>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(body, params);
			} else if (!body.isEmpty()) {
				params.put("body", body);
			}
			Map<String, String> headers = new HashMap<>();
			for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
				headers.put(header.getKey(), header.getValue().get(0));
			}
			Route route = routes.get(path);
			log(exchange.getRequestMethod() + " " + path + " " + params.keySet() + (route == null ? " -> 404" : ""));
			if (route == null) {
				send(exchange, 404, "{\"bizCode\":404,\"bizMsg\":\"no such path\"}");
				return;
			}
			Object answer = route.answer(new Request(path, params, headers));
			if (answer instanceof ShellRoutes.Raw) ((ShellRoutes.Raw) answer).send(exchange);
			else send(exchange, 200, gson.toJson(answer));
		} catch (RuntimeException e) {
			log("error: " + e);
			send(exchange, 500, "{\"bizCode\":500,\"bizMsg\":\"" + e.getClass().getSimpleName() + "\"}");
		}
	}

	private static void send(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
		return out.toByteArray();
	}

	static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	// ---- helpers for the routes

	/** The seeded array of that name. */
	public JsonArray list(String name) {
		JsonElement element = data.get(name);
		if (element == null) {
			element = new JsonArray();
			data.add(name, element);
		}
		return element.getAsJsonArray();
	}

	/** The entries of an array whose field equals the value (compared as text). */
	public JsonArray where(JsonArray array, String field, String value) {
		JsonArray found = new JsonArray();
		for (JsonElement element : array) {
			JsonElement v = element.getAsJsonObject().get(field);
			if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) found.add(element);
		}
		return found;
	}

	/** A new order's id: one more than any ticket or mall order holds. */
	public long nextOrderId() {
		long id = 0;
		for (String list : new String[]{"orders", "couponOrders"}) {
			for (JsonElement e : list(list)) id = Math.max(id, e.getAsJsonObject().get("orderId").getAsLong());
		}
		return id + 1;
	}

	/** One page of a list, by the request's pageIndex (from 1) and pageSize. */
	public JsonArray page(JsonArray all, Request r) {
		int size = Math.max(1, r.intParam("pageSize", 20)), from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = from; i < all.size() && i < from + size; i++) page.add(all.get(i));
		return page;
	}

	public JsonObject first(JsonArray array, String field, String value) {
		JsonArray found = where(array, field, value);
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	/** A JSON object with bizCode 0 and the given fields (name, value, name, value, …). */
	public JsonObject ok(Object... fields) {
		JsonObject object = new JsonObject();
		object.addProperty("bizCode", 0);
		object.addProperty("bizMsg", "成功");
		for (int i = 0; i + 1 < fields.length; i += 2) {
			object.add((String) fields[i], gson.toJsonTree(fields[i + 1]));
		}
		return object;
	}

	/** The signed-in user of a request: a session token among the values of its MX-API header, or its token parameter. */
	public JsonObject user(Request request) {
		List<String> candidates = new ArrayList<>();
		candidates.add(request.param("token", ""));
		String api = request.headers.get("Mx-api");
		if (api != null) {
			try {
				for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(api).getAsJsonObject().entrySet()) {
					if (entry.getValue().isJsonPrimitive()) candidates.add(entry.getValue().getAsString());
				}
			} catch (RuntimeException e) {
				log("unreadable MX-API header");
			}
		}
		for (String token : candidates) {
			String userId = sessions.get(token);
			if (userId != null) return first(list("users"), "userId", userId);
		}
		return null;
	}

	public JsonObject fail(int code, String message) {
		JsonObject object = new JsonObject();
		object.addProperty("bizCode", code);
		object.addProperty("bizMsg", message);
		return object;
	}

	public static void main(String[] args) throws IOException {
		LocalBackend backend = new LocalBackend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("gateway: " + backend.url("/gateway_info.api") + "  batch: " + backend.url("/batch_request.api"));
	}
}
