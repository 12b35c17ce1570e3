// Stand-in for the app's backend server (Constant.NEW_URLROOT): its seed data, what the app writes
// (users, SMS codes, addresses, orders, comments, coupons, feedback, uploads) and the rules the endpoints share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Data {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final int CALENDAR_DAYS = 60;
	static final LocalDate OPENED = LocalDate.now();

	final JsonObject seed;
	final JsonArray users, addresses, orders = new JsonArray(), comments, userCoupons, feedbacks = new JsonArray();
	/** Every item that can be ordered (tickets, rooms, route goods, cars, store goods), by goods id. */
	final Map<String, JsonObject> goods = new LinkedHashMap<>();
	final Map<String, JsonObject> merchants = new LinkedHashMap<>(), routes = new LinkedHashMap<>();
	final Map<String, String> sms = new HashMap<>(), lastSms = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final Random random = new Random();
	private int seq = 100;

	Data() {
		InputStream in = Data.class.getResourceAsStream("/stubserver/seed.json");
		if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
		seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		users = seed.getAsJsonArray("users");
		addresses = seed.getAsJsonArray("addresses");
		comments = seed.getAsJsonArray("comments");
		userCoupons = seed.getAsJsonArray("userCoupons");
		for (JsonObject m : list(seed.getAsJsonArray("merchants"))) merchants.put(s(m, "id"), m);
		index("tickets", "2");
		index("rooms", "1");
		index("cars", "3");
		index("storeGoods", null);
		for (JsonObject r : list(seed.getAsJsonArray("routes"))) {
			routes.put(s(r, "id"), r);
			r.addProperty("_mer", "4");
			goods.put(s(r, "goods_id"), r);
		}
		for (JsonObject c : list(comments)) c.addProperty("time", LocalDate.now().plusDays(n(c, "day")) + " 10:00:00");
		for (JsonObject p : list(seed.getAsJsonArray("orders"))) {
			p.addProperty("useStartTime", LocalDate.now().plusDays(n(p, "day")).toString());
			JsonObject o = OrderApi.make(this, p, false);
			o.addProperty("order_status", s(p, "status"));
			o.addProperty("pay_status", s(p, "pay"));
			o.addProperty("code", s(p, "code"));
			o.addProperty("is_comment", s(p, "is_comment"));
			if ("2".equals(s(p, "pay"))) o.addProperty("pay_time", s(o, "create_time"));
			OrderApi.names(o);
			if ("2".equals(s(p, "pay"))) OrderApi.record(o, "已付款");
			OrderApi.record(o, "订单状态：" + s(o, "order_status_name"));
		}
	}

	private void index(String table, String mer) {
		for (JsonObject g : list(seed.getAsJsonArray(table))) {
			g.addProperty("_mer", mer != null ? mer : s(g, "merchantType"));
			goods.put(s(g, "id"), g);
		}
	}

	synchronized String nextId() {
		return String.valueOf(++seq);
	}

	// ---- users and SMS codes

	JsonObject userById(String id) {
		for (JsonObject u : list(users)) if (s(u, "id").equals(id) && !id.isEmpty()) return u;
		return null;
	}

	JsonObject userByPhone(String phone) {
		for (JsonObject u : list(users)) if (s(u, "mobile").equals(phone)) return u;
		return null;
	}

	/** The signed-in user a request names by id (or, on older screens, by user name). */
	JsonObject user(StubServer.Req r, String key) {
		JsonObject u = userById(r.s(key));
		if (u == null && !r.s("userName").isEmpty())
			for (JsonObject x : list(users)) if (s(x, "userName").equals(r.s("userName"))) u = x;
		if (u == null) throw new StubServer.Fail("请先登录");
		return u;
	}

	/** The user as the app's UserInfoEntity reads it: no password, with the customer-service contact. */
	JsonObject entity(JsonObject u) {
		JsonObject e = u.deepCopy();
		e.remove("pwd");
		e.add("custom_service", seed.getAsJsonObject("customService").deepCopy());
		return e;
	}

	void sendCode(String phone, String type) {
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(phone + "|" + type, code);
		lastSms.put(phone, code);
		System.out.println("[stub-server] SMS to " + phone + " (type " + type + "): your code is " + code);
	}

	/** Checks and uses up the last code sent to the phone for this purpose. */
	void useCode(String phone, String type, String code) {
		String sent = sms.get(phone + "|" + type);
		if (sent == null || !sent.equals(code)) throw new StubServer.Fail("验证码错误");
		sms.remove(phone + "|" + type);
	}

	/** Stores a Base64 image the app uploads and gives its path under Constant.PicPath. */
	String upload(String folder, String base64) {
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(base64.trim());
		} catch (IllegalArgumentException e) {
			throw new StubServer.Fail("图片格式错误");
		}
		if (bytes.length == 0) throw new StubServer.Fail("图片格式错误");
		String path = "/upload/" + folder + "/" + nextId() + ".png";
		uploads.put("/web.files" + path, bytes);
		return path;
	}

	// ---- goods, prices by date and what is left

	JsonObject goods(String id) {
		JsonObject g = goods.get(id);
		if (g == null) throw new StubServer.Fail("商品不存在");
		return g;
	}

	JsonObject merchant(String id) {
		JsonObject m = merchants.get(id);
		return m != null ? m : new JsonObject();
	}

	/** Unit price of an item on a day, or null when it is not sold that day (route departure days). */
	static BigDecimal price(JsonObject g, LocalDate d, boolean child) {
		if (g.has("weekdays") && !contains(g.getAsJsonArray("weekdays"), String.valueOf(d.getDayOfWeek().getValue())))
			return null;
		if (child) return g.has("child_price") ? dec(s(g, "child_price")) : null;
		boolean weekend = d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY;
		if (weekend && g.has("weekend_price")) return dec(s(g, "weekend_price"));
		for (String k : new String[] {"price", "min_price", "original_price"})
			if (g.has(k)) return dec(s(g, k));
		return BigDecimal.ZERO;
	}

	/** Units of an item held by orders that are not cancelled, on a day (null: for items without dates). */
	int booked(String goodsId, LocalDate d) {
		int n = 0;
		for (JsonObject o : list(orders)) {
			if ("6".equals(s(o, "order_status"))) continue;
			for (JsonObject line : list(o.getAsJsonArray("detailList")))
				if (s(line, "goods_id").equals(goodsId)
						&& contains(line.getAsJsonArray("_dates"), d == null ? "all" : d.toString()))
					n += n(line, "buy_num");
		}
		return n;
	}

	int remain(JsonObject g, LocalDate d) {
		return Math.max(0, n(g, "stock") - booked(g.has("goods_id") ? s(g, "goods_id") : s(g, "id"), d));
	}

	/** Prices from today on: [{date, price, remain, remian}] ("remian" is the key getGoodsPrice reads). */
	JsonArray calendar(JsonObject g, boolean child) {
		JsonArray a = new JsonArray();
		LocalDate d = LocalDate.now();
		for (int i = 0; i < CALENDAR_DAYS; i++, d = d.plusDays(1)) {
			BigDecimal p = price(g, d, child);
			if (p == null) continue;
			String left = String.valueOf(remain(g, d));
			a.add(o("date", d.toString(), "price", money(p), "remain", left, "remian", left));
		}
		return a;
	}

	/** Lowest price of a merchant's tickets or rooms today. */
	String minPrice(JsonObject m) {
		return price(m, false);
	}

	/** Lowest (or highest) price of a merchant's tickets or rooms today. */
	String price(JsonObject m, boolean highest) {
		BigDecimal min = null;
		for (JsonObject g : goods.values())
			if (s(g, "merchant_id").equals(s(m, "id")) && !g.has("goods_id")) {
				BigDecimal p = price(g, LocalDate.now(), false);
				if (p != null && (min == null || p.compareTo(min) < 0 != highest)) min = p;
			}
		return min == null ? "" : money(min);
	}

	/** Ids an item is known by, for matching coupons and comments: itself, its merchant, its route. */
	List<String> owners(String id) {
		List<String> ids = new ArrayList<>();
		ids.add(id);
		JsonObject g = goods.get(id), r = routes.get(id);
		if (g != null) {
			ids.add(s(g, "merchant_id"));
			if (g.has("goods_id")) ids.add(s(g, "id"));
		}
		if (r != null) {
			ids.add(s(r, "goods_id"));
			ids.add(s(r, "merchant_id"));
		}
		return ids;
	}

	int commentCount(String key, String id) {
		int n = 0;
		for (JsonObject c : list(comments)) if (s(c, key).equals(id)) n++;
		return n;
	}

	/** Distance in km from a point (the request's, or the town centre) to a merchant. */
	String distance(JsonObject m, String lng, String lat) {
		JsonObject c = seed.getAsJsonObject("center");
		double lo1 = dbl(lng.isEmpty() ? s(c, "longitude") : lng), la1 = dbl(lat.isEmpty() ? s(c, "latitude") : lat);
		double lo2 = dbl(s(m, "longitude")), la2 = dbl(s(m, "latitude"));
		double dl = Math.toRadians(la2 - la1), dn = Math.toRadians(lo2 - lo1);
		double h = Math.sin(dl / 2) * Math.sin(dl / 2)
				+ Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.sin(dn / 2) * Math.sin(dn / 2);
		return BigDecimal.valueOf(12742 * Math.asin(Math.sqrt(h))).setScale(1, RoundingMode.HALF_UP).toPlainString();
	}

	// ---- JSON helpers

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		if (e == null || e.isJsonNull()) return "";
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int n(JsonObject o, String k) {
		try {
			return new BigDecimal(s(o, k).trim()).intValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double dbl(String v) {
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static BigDecimal dec(String v) {
		try {
			return new BigDecimal(v.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String money(BigDecimal v) {
		BigDecimal m = v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
		return m.scale() < 0 ? m.setScale(0).toPlainString() : m.toPlainString();
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	/** A day from "yyyy-MM-dd" (a time after it is ignored), or null. */
	static LocalDate day(String v) {
		try {
			return LocalDate.parse(v.trim().length() >= 10 ? v.trim().substring(0, 10) : v.trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
		return o;
	}

	static JsonElement el(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof Number) return new JsonPrimitive((Number) v);
		if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
		if (v instanceof Iterable) {
			JsonArray a = new JsonArray();
			for (Object x : (Iterable<?>) v) a.add(el(x));
			return a;
		}
		return new JsonPrimitive(String.valueOf(v));
	}

	/** Copies the named fields; "to=from" copies a field under another name. */
	static JsonObject pick(JsonObject src, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			String[] p = k.split("=");
			JsonElement e = src.get(p[p.length - 1]);
			o.add(p[0], e == null ? new JsonPrimitive("") : e.deepCopy());
		}
		return o;
	}

	static List<JsonObject> list(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		if (a != null) for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
		return l;
	}

	static List<String> strings(JsonArray a) {
		List<String> l = new ArrayList<>();
		if (a != null) for (JsonElement e : a) l.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
		return l;
	}

	static boolean contains(JsonArray a, String v) {
		return strings(a).contains(v);
	}

	static JsonArray array(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		for (JsonObject o : l) a.add(o);
		return a;
	}
}
