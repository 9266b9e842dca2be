package stubs.server;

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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the product's servers: one HTTP server on 127.0.0.1, on a free port, answering the requests
 * the program builds (see ToolkitService's CommunicationManager: "/req/<request id>" with {params, data},
 * "/rpc/<method>" with {params, args}) from what they send and from its own settings. It keeps what it was
 * sent, so a test or the start command can look. More paths are added with route(path, Route).
 */
public class ProductServer {

	/** Answers one path. */
	public interface Route {
		Reply serve(JSONObject request, HttpExchange exchange) throws Exception;
	}

	public static class Reply {
		final int code;
		final byte[] body;

		public Reply(int code, byte[] body) {
			this.code = code;
			this.body = body;
		}

		public static Reply json(JSONObject json) {
			return new Reply(200, json.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The analytics reports (request 2008) and the app's analytics events and transactions it received. */
	public final List<JSONObject> analyticsReports = new CopyOnWriteArrayList<>();
	public final List<JSONObject> analyticsEvents = new CopyOnWriteArrayList<>();
	/** The mails the server was asked to send (PIN recovery, request 73001; old Anti-Theft password, 9012): to, type and the secret sent. */
	public final List<JSONObject> outbox = new CopyOnWriteArrayList<>();
	/** The app installs, updates and removals reported to it ("/report/install"). */
	public final List<JSONObject> installReports = new CopyOnWriteArrayList<>();
	/** The APKs sent to it for a look ("/apk/upload"): their package, size and bytes. */
	public final List<JSONObject> uploadedApks = new CopyOnWriteArrayList<>();
	/** The crash reports sent to it ("/crash/report"). */
	public final List<JSONObject> crashReports = new CopyOnWriteArrayList<>();
	/** Hosts whose pages it calls dangerous ("/url/check"). */
	public final Set<String> badHosts = ConcurrentHashMap.newKeySet();
	/** Detection names its cloud scanner knows as false alarms ("/scan/query" answers them back as known). */
	public final Set<String> cleanDetections = ConcurrentHashMap.newKeySet();
	/**
	 * What the server answers to the module (2010) and scan (2011) config requests; a new "cver" makes a new config.
	 * The module config also carries the UI switches ("ui": the app wall's) and the components' settings ("config",
	 * {component id: {key: values}}: the marketing product id, the native ad placements that the Facebook stand-in fills, the overlay
	 * campaigns of component 27000, each for an event of the program, with its rules, target type, text and button).
	 */
	public final JSONObject moduleConfig = new JSONObject();
	/** The newest release of the program that its daily answer (2008) announces: "revision" and the "url" of its APK; none by default. */
	public final JSONObject release = new JSONObject();
	public final JSONObject scanConfig = new JSONObject();
	/**
	 * The definitions file it serves to SecurityUpdates.getSigsZipV3, and its version: by default an update of the
	 * definitions that ship with the program (res/raw/incavi.avm, build 4100) adding one signature, in the form the
	 * engine stand-in (stubs/engine) reads.
	 */
	public volatile byte[] definitions = "VERSION 1 0 0 4101\nTest_Update|Infection|SECURITY-TEST-SIGNATURE-4101\n"
			.getBytes(StandardCharsets.UTF_8);
	public volatile String definitionsVersion = "4101";

	private final HttpServer server;
	private final Map<String, Route> routes = new ConcurrentHashMap<>();

	public ProductServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::dispatch);
		try {
			moduleConfig.put("cver", 1).put("ms", true).put("ss", false).put("is", false)
					.put("ui", new JSONObject().put("appwall_main_banner", 1))
					.put("config", new JSONObject().put("7000", new JSONObject().put("purchase", new JSONObject().put("pid", 42)))
							.put("86000", new JSONObject().put("facebook_native_ad", new JSONObject()
							.put("AppwallScreen", "[{\"id\":\"1000_2001\",\"count\":\"2\"}]")
							.put("AppLockUnlock", "[{\"id\":\"1000_2002\",\"count\":\"1\"}]")))
							.put("27000", new JSONObject().put("ocm", new JSONObject().put("campaigns", new org.json.JSONArray("["
									+ "{\"id\":1,\"event\":3,\"target\":\"overlay\",\"ovl_evt\":[\"al_pswrd\"],\"text\":\"Lock your apps with a PIN\",\"button\":\"Set a PIN\",\"url\":\"al_pswrd\"},"
									+ "{\"id\":2,\"event\":5,\"target\":\"overlay\",\"ovl_evt\":[\"al_pswrd\"],\"text\":\"Lock your apps with a PIN\",\"button\":\"Set a PIN\",\"url\":\"al_pswrd\"},"
									+ "{\"id\":3,\"event\":5,\"target\":\"r_notification\",\"ovl_evt\":[\"du_scn\"],\"text\":\"Count your data usage\",\"button\":\"Count it\",\"url\":\"du_scn\"}]")))));
			scanConfig.put("cver", 1).put("newScanAnimation", true);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		route("/req/2008", (request, exchange) -> {
			analyticsReports.add(request);
			return Reply.json(new JSONObject(release.toString()).put("status", request.optJSONObject("params") != null));
		});
		route("/req/2010", (request, exchange) -> config(moduleConfig, request));
		route("/req/2011", (request, exchange) -> config(scanConfig, request));
		route("/rpc/SecurityUpdates.getSigsZipV3", (request, exchange) -> {
			String current = request.getJSONArray("args").optString(0);
			byte[] file = definitions;
			return file == null || current.equals(definitionsVersion) ? new Reply(304, new byte[0]) : new Reply(200, file);
		});
		route("/req/73001", (request, exchange) -> {
			JSONObject data = request.getJSONObject("data");
			String to = data.optString("to");
			boolean valid = to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
			if (valid) {
				outbox.add(new JSONObject().put("to", to).put("type", data.optString("type"))
						.put("secret", data.has("pin") ? data.optString("pin") : data.optString("pwd")));
			}
			return Reply.json(new JSONObject().put("status", valid));
		});
		route("/req/9012", routes.get("/req/73001"));
		route("/analytics/event", (request, exchange) -> {
			analyticsEvents.add(request);
			return Reply.json(new JSONObject().put("status", true));
		});
		route("/analytics/transaction", routes.get("/analytics/event"));
		route("/report/install", (request, exchange) -> {
			installReports.add(request.getJSONObject("data"));
			return Reply.json(new JSONObject().put("status", true));
		});
		route("/apk/upload", (request, exchange) -> {
			JSONObject data = request.getJSONObject("data");
			boolean whole = java.util.Base64.getDecoder().decode(data.getString("apk")).length == data.getLong("size");
			if (whole) {
				uploadedApks.add(data);
			}
			return Reply.json(new JSONObject().put("status", whole));
		});
		route("/mobile/moreapps.jsp", (request, exchange) -> new Reply(200,
				"<html><body><h1>More apps</h1></body></html>".getBytes(StandardCharsets.UTF_8)));
		route("/crash/report", (request, exchange) -> {
			crashReports.add(request.getJSONObject("data"));
			return Reply.json(new JSONObject().put("status", true));
		});
		route("/url/check", (request, exchange) -> {
			String url = query(exchange).get("url");
			boolean bad = url != null && badHosts.contains(java.net.URI.create(url).getHost());
			String verdict = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<res>\n<ts>" + System.currentTimeMillis() / 1000
					+ "</ts>\n<ud>\n<id>1</id>\n<catID>" + (bad ? 9 : 0) + "</catID>\n<action>" + (bad ? 1 : 0)
					+ "</action>\n</ud>\n<sig>" + Integer.toHexString(url == null ? 0 : url.hashCode()) + "</sig>\n</res>\n";
			return new Reply(200, verdict.getBytes(StandardCharsets.UTF_8));
		});
		route("/scan/query", (request, exchange) -> {
			Map<String, String> fields = form(request.getString("request"));
			JSONObject answer = new JSONObject();
			if (cleanDetections.contains(fields.get("name"))) {
				answer.put("result", 0).put("detections", new org.json.JSONArray().put(
						new JSONObject().put("name", fields.get("name")).put("type", fields.get("type"))));
			} else {
				answer.put("result", 1);
			}
			return Reply.json(answer);
		});
	}

	/** A config answer: the config when the app's "cver" differs or it says its parameters changed ("mod"). */
	private static Reply config(JSONObject config, JSONObject request) throws JSONException {
		JSONObject data = request.optJSONObject("data");
		boolean known = data != null && data.has("cver") && data.getInt("cver") == config.getInt("cver") && !data.optBoolean("mod");
		return Reply.json(known ? new JSONObject().put("status", "OK") : new JSONObject(config.toString()));
	}

	/** The fields of a URL-encoded form or query. */
	public static Map<String, String> form(String text) {
		Map<String, String> fields = new java.util.HashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static Map<String, String> query(HttpExchange exchange) {
		return form(exchange.getRequestURI().getRawQuery());
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	public ProductServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The base address to give the app (its server_url setting). */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Route route = routes.get(path);
		if (route == null && path.startsWith("/license/")) {
			route = (request, ex) -> Reply.json(new JSONObject().put("status", false).put("error", "refused"));
		}
		Reply reply;
		try {
			reply = route == null ? new Reply(404, new byte[0]) : route.serve(read(exchange.getRequestBody()), exchange);
		} catch (Exception e) {
			reply = new Reply(400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private static JSONObject read(InputStream in) throws IOException, JSONException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		return bytes.size() == 0 ? new JSONObject() : new JSONObject(bytes.toString("UTF-8"));
	}
}
