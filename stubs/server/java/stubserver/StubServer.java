// Stand-in for the app's backend server (Constant.NEW_URLROOT): a small HTTP server on 127.0.0.1 that answers
// every endpoint the app calls (paths as in constant/Constant.java) in the JSON shapes utils/JsonParse and the
// screens read, from seed data it ships (seed.json beside it) and what the app writes. Images under /web.files/
// are a placeholder PNG (or what the app uploaded); /wesite/api/htmlview.chtml and the
// travel customisation page (/wesite/customization/) give a small HTML page; the published package (the version's
// apkPath) a small placeholder body.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {
	/** One endpoint: computes the answer from the request. */
	interface Api {
		JsonObject call(Req r);
	}

	/** Ends an endpoint with the failure status and the message the app shows. */
	static final class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg, null, false, false);
		}
	}

	/** A request: the query string and the JSON body merged (the body wins). */
	static final class Req {
		final JsonObject p;
		final String root;

		Req(JsonObject p, String root) {
			this.p = p;
			this.root = root;
		}

		String s(String k) {
			return Data.s(p, k).trim();
		}

		String need(String k, String msg) {
			String v = s(k);
			if (v.isEmpty()) throw new Fail(msg);
			return v;
		}

		JsonArray a(String k) {
			JsonElement e = p.get(k);
			return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
		}

		/** The page pageindex (from 1) of pagesize (10 by default) items. */
		JsonArray page(List<JsonObject> all) {
			int size = Math.max(1, num("pagesize", 10)), index = Math.max(1, num("pageindex", 1));
			int from = Math.min(all.size(), (index - 1) * size);
			return Data.array(all.subList(from, Math.min(all.size(), from + size)));
		}

		int num(String k, int def) {
			try {
				return Integer.parseInt(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	static void need(boolean ok, String msg) {
		if (!ok) throw new Fail(msg);
	}

	/** The success status (state 1, which getState and getIntState both accept), a message and result nodes. */
	static JsonObject ok(String msg, Object... nodes) {
		JsonObject o = Data.o(nodes);
		o.addProperty("state", 1);
		o.addProperty("msg", msg);
		return o;
	}

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	final Data data = new Data();
	private final Map<String, Api> routes = new HashMap<>();
	private final byte[] png;

	private StubServer(int port) throws IOException {
		AccountApi.register(routes, data);
		CatalogApi.register(routes, data);
		OrderApi.register(routes, data);
		png = placeholder();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts the server on 127.0.0.1 (port 0: a free port). */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The root URL, e.g. "http://127.0.0.1:8090", to give the app as system property travel.server. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last code "texted" to the phone (it is printed to the log too), or null. */
	public String smsCode(String phone) {
		synchronized (data) {
			return data.lastSms.get(phone);
		}
	}

	/** What the payment provider's notice does: the order is paid (status 2 unless booked, an e-ticket code for tickets and routes). */
	public void confirmPayment(String orderId) {
		synchronized (data) {
			OrderApi.paid(data, orderId);
		}
	}

	/** What the merchant's dispatch does: a paid order is shipped (status 4), so it can be received. */
	public void ship(String orderId) {
		synchronized (data) {
			OrderApi.shipped(data, orderId);
		}
	}

	/** What the maker's release does: the version (and its package, /apk/travel-NAME.apk) the app's update check is answered with from now on. */
	public void publishVersion(String versionNo, String versionName) {
		synchronized (data) {
			data.seed.getAsJsonObject("version").addProperty("versionNo", versionNo);
			data.seed.getAsJsonObject("version").addProperty("versionName", versionName);
			data.seed.getAsJsonObject("version").addProperty("apkPath", "/apk/travel-" + versionName + ".apk");
		}
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("[stub-server] listening on " + s.url());
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
			byte[] body = ex.getRequestBody().readAllBytes();
			String apk;
			synchronized (data) {
				apk = Data.s(data.seed.getAsJsonObject("version"), "apkPath");
			}
			if (path.equals(apk)) {
				send(ex, 200, "application/vnd.android.package-archive", ("placeholder package " + path).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/web.files/")) {
				byte[] img;
				synchronized (data) {
					img = data.uploads.get(path);
				}
				send(ex, 200, "image/png", img != null ? img : png);
			} else if (path.startsWith("/wesite/api/htmlview.chtml") || path.startsWith("/wesite/customization/")) {
				String q = query == null ? "" : URLDecoder.decode(query, StandardCharsets.UTF_8);
				send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
						+ esc(q) + "</title></head><body><h1>" + esc(path) + "</h1><p>" + esc(q) + "</p></body></html>")
						.getBytes(StandardCharsets.UTF_8));
			} else {
				Api api = routes.get(path);
				JsonObject res;
				if (api == null) {
					res = Data.o("state", 0, "msg", "接口不存在: " + path);
				} else {
					JsonObject p = new JsonObject();
					synchronized (data) {
						try {
							p = params(query, new String(body, StandardCharsets.UTF_8));
							res = api.call(new Req(p, url())).deepCopy();
						} catch (Fail f) {
							res = Data.o("state", 0, "msg", f.getMessage());
						}
					}
					String shown = p.toString().length() > 300 ? p.toString().substring(0, 300) + "..." : p.toString();
					System.out.println("[stub-server] " + ex.getRequestMethod() + " " + path + " " + shown + " -> state "
							+ Data.s(res, "state") + (Data.s(res, "msg").isEmpty() ? "" : " " + Data.s(res, "msg")));
				}
				strip(res);
				send(ex, api == null ? 404 : 200, "application/json; charset=utf-8",
						res.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8",
					Data.o("state", 0, "msg", "服务器错误").toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static JsonObject params(String query, String body) {
		JsonObject p = new JsonObject();
		if (query != null)
			for (String kv : query.split("&")) {
				if (kv.isEmpty()) continue;
				int i = kv.indexOf('=');
				String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
				p.addProperty(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		if (!body.isBlank()) {
			try {
				JsonElement e = JsonParser.parseString(body);
				if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
					p.add(en.getKey(), en.getValue());
			} catch (RuntimeException e) {
				throw new Fail("请求格式错误");
			}
		}
		return p;
	}

	/** Drops the server's own bookkeeping fields (names starting with "_") from an answer. */
	private static void strip(JsonElement e) {
		if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) strip(x);
		if (!e.isJsonObject()) return;
		for (Iterator<Map.Entry<String, JsonElement>> it = e.getAsJsonObject().entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, JsonElement> en = it.next();
			if (en.getKey().startsWith("_")) it.remove();
			else strip(en.getValue());
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static byte[] placeholder() throws IOException {
		System.setProperty("java.awt.headless", "true");
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, new Color(0xEB, 0x30, 0x27).getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
