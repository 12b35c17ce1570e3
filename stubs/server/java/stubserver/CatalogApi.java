// Stand-in for the app's backend server: what the app browses (home and store pages, banners, scenic spots
// and tickets, hotels and rooms, routes with days and guides, one-day tours, cars, store goods, events, live
// views, filter conditions), each list filtered, sorted and paged from the request.
package stubserver;

import static stubserver.Data.list;
import static stubserver.Data.n;
import static stubserver.Data.o;
import static stubserver.Data.pick;
import static stubserver.Data.s;
import static stubserver.Data.strings;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CatalogApi {
	private CatalogApi() {
	}

	static void register(Map<String, StubServer.Api> m, Data d) {
		m.put("/mainRest/homePageInfo", r -> ok("", "imgList", banners(d, "home"), "activiyList", events(d, "", "", 4),
				"routeList", routes(d, null, "sales", 4, false), "scenicList", scenic(d, r, 6, true)));
		m.put("/mainRest/getBannerList", r -> ok("", "imgList", banners(d, r.s("type"))));
		m.put("/shopRest/homePageInfo", r -> ok("", "imgList", banners(d, "store"), "routeList", routes(d, null, "sales", 3, false),
				"foodList", storeTop(d, "5"), "specialtyList", storeTop(d, "6"), "entertainmentList", storeTop(d, "7")));
		m.put("/lxsRest/travelHomePage", r -> tourPage(d, r, "travel", null));
		m.put("/lxsRest/oneDayTravel", r -> tourPage(d, r, "oneday", "1"));
		m.put("/merchantRest/merchantList", r -> merchants(d, r));
		m.put("/merchantRest/merchantInfo", r -> merchantInfo(d, r));
		m.put("/jqRest/jqTheme", r -> ok("", "themeList", d.seed.getAsJsonArray("scenicThemes")));
		m.put("/jqRest/ticketsList", r -> tickets(d, r));
		m.put("/merchantRest/getGoodsPrice", r -> {
			JsonObject g = d.goods(r.need("id", "商品不存在"));
			return ok("", "priceList", d.calendar(g, false), "childPriceList", d.calendar(g, true));
		});
		m.put("/hotelRest/hotelFeature", r -> {
			JsonObject f = d.seed.getAsJsonObject("hotelFilters");
			return ok("", "themeList", f.get("themeList"), "serviceList", f.get("serviceList"), "regionList", f.get("regionList"));
		});
		m.put("/hotelRest/roomList", r -> rooms(d, r));
		m.put("/carRest/getCondition", r -> ok("", "modelList", d.seed.get("carModels"), "brandList", d.seed.get("carBrands")));
		m.put("/carRest/carTextList", r -> cars(d, r));
		m.put("/mainRest/liveList", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject l : list(d.seed.getAsJsonArray("lives"))) {
				JsonObject x = pick(l, "id", "title", "ftitle", "thumb_url");
				x.addProperty("url", r.root + "/wesite/api/htmlview.chtml?path=live&id=" + s(l, "id"));
				a.add(x);
			}
			return ok("", "liveList", r.page(list(a)));
		});
		m.put("/merchantRest/activiyHomePage", r -> ok("", "imgList", banners(d, "activity"), "activiyList", events(d, "", "", 4)));
		m.put("/merchantRest/activiyList", r -> ok("", "activiyList", r.page(list(events(d, r.s("type"), r.s("keyword"), 1000)))));
		m.put("/merchantRest/activiyDetails", r -> eventDetails(d, r));
		m.put("/lxsRest/travelCondition", r -> ok("", "themeList", d.seed.getAsJsonArray("travelThemes")));
		m.put("/lxsRest/travelList", r -> ok("", "routeList", r.page(list(routes(d, r, "", 1000, true)))));
		m.put("/lxsRest/travelDetails", r -> routeDetails(d, r));
		m.put("/lxsRest/travelDayDetails", r -> {
			JsonObject route = route(d, r.need("id", "线路不存在"));
			List<JsonObject> days = new ArrayList<>();
			for (JsonObject x : list(d.seed.getAsJsonArray("routeDays"))) if (s(x, "route_id").equals(s(route, "id"))) days.add(x);
			return ok("", "daysList", Data.array(days));
		});
		m.put("/lxsRest/routeGuides", r -> guides(d, r));
		m.put("/merchantRest/getGoodsAttachs", r -> ok("", "attachList", attachs(d, r.need("id", "商品不存在"), r.s("type"), r.s("required"))));
		m.put("/shopRest/goodsList", r -> storeGoods(d, r));
		m.put("/shopRest/goodsDetail", r -> goodsDetail(d, r));
	}

	private static JsonArray banners(Data d, String kind) {
		JsonArray a = d.seed.getAsJsonObject("banners").getAsJsonArray(kind);
		return a == null ? new JsonArray() : a;
	}

	private static String names(Data d, JsonArray codes) {
		return String.join(",", codeNames(d, codes));
	}

	private static List<String> codeNames(Data d, JsonArray codes) {
		List<String> l = new ArrayList<>();
		for (String c : strings(codes)) l.add(d.seed.getAsJsonObject("codes").has(c) ? s(d.seed.getAsJsonObject("codes"), c) : c);
		return l;
	}

	/** True when every word of the keyword (split at commas and spaces) occurs in one of the texts. */
	static boolean matches(String keyword, String... texts) {
		String all = String.join(" ", texts);
		for (String w : keyword.trim().split("[,，\\s]+")) if (!w.isEmpty() && !all.contains(w)) return false;
		return true;
	}

	static boolean inRange(String price, String min, String max) {
		if (min.isEmpty() && max.isEmpty()) return true;
		if (price.isEmpty()) return false;
		BigDecimal p = Data.dec(price);
		return (min.isEmpty() || p.compareTo(Data.dec(min)) >= 0) && (max.isEmpty() || p.compareTo(Data.dec(max)) <= 0);
	}

	// ---- scenic spots and hotels

	private static JsonObject merchantItem(Data d, JsonObject m, String lng, String lat) {
		JsonObject x = pick(m, "id", "name", "score", "level", "address", "themes", "services", "title_img", "longitude", "latitude", "sales", "orders");
		x.addProperty("min_price", d.minPrice(m));
		x.addProperty("distance", d.distance(m, lng, lat));
		x.addProperty("comment_count", d.commentCount("merchant_id", s(m, "id")));
		return x;
	}

	private static void join(JsonObject x, String... keys) {
		for (String k : keys) x.addProperty(k, String.join(",", strings(x.getAsJsonArray(k))));
	}

	/** Top scenic spots by sales; home reads services as text, the tour pages as a list. */
	private static JsonArray scenic(Data d, StubServer.Req r, int max, boolean servicesAsText) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject m : d.merchants.values()) if ("2".equals(s(m, "type"))) l.add(merchantItem(d, m, r.s("longitude"), r.s("latitude")));
		l.sort(Comparator.comparingInt(x -> -n(x, "sales")));
		JsonArray a = new JsonArray();
		for (JsonObject x : l.subList(0, Math.min(max, l.size()))) {
			if (servicesAsText) join(x, "services");
			a.add(x);
		}
		return a;
	}

	private static JsonObject merchants(Data d, StubServer.Req r) {
		String type = r.s("type"), sort = r.s("sortType");
		List<String> levels = new ArrayList<>(); // hotel star ids: 1 two stars … 4 five stars; 0 any
		for (String k : r.s("star").split(",")) if (Data.dbl(k) > 0) levels.add(String.valueOf((int) Data.dbl(k) + 1));
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject m : d.merchants.values()) {
			if (!type.isEmpty() && !type.equals(s(m, "type"))) continue;
			if (!levels.isEmpty() && !levels.contains(s(m, "level"))) continue;
			if (!matches(r.s("keyword"), s(m, "name"), s(m, "address"), s(m, "area"), s(m, "keyword"), s(m, "themes"), s(m, "services")))
				continue;
			JsonObject x = merchantItem(d, m, r.s("longitude"), r.s("latitude"));
			if (inRange(s(x, "min_price"), r.s("minPrice"), r.s("maxPrice"))) l.add(x);
		}
		Comparator<JsonObject> price = Comparator.comparing(x -> Data.dec(s(x, "min_price")));
		if ("0".equals(sort)) l.sort(Comparator.comparingInt((JsonObject x) -> -n(x, "score")).thenComparingInt(x -> -n(x, "sales")));
		if ("1".equals(sort)) l.sort(price);
		if ("2".equals(sort)) l.sort(price.reversed());
		if ("3".equals(sort)) l.sort(Comparator.comparingDouble(x -> Data.dbl(s(x, "distance"))));
		if ("4".equals(sort)) l.sort(Comparator.comparingInt(x -> -n(x, "sales")));
		JsonArray page = r.page(l);
		for (JsonObject x : list(page)) join(x, "themes", "services");
		return ok("", "merchantList", page);
	}

	private static JsonObject merchantInfo(Data d, StubServer.Req r) {
		JsonObject m = d.merchants.get(r.need("id", "商户不存在"));
		need(m != null, "商户不存在");
		JsonObject info = pick(m, "id", "name", "phone", "titleImg=title_img", "keyword", "openSTime", "openETime", "score", "level",
				"sales", "orders", "type", "area", "address", "longitude", "latitude", "content", "introduce", "reserveNotice",
				"path=title_img", "ownerId=id");
		info.addProperty("themes", String.join(",", strings(m.getAsJsonArray("themes"))));
		info.addProperty("services", String.join(",", strings(m.getAsJsonArray("services"))));
		info.addProperty("province", "陕西省");
		info.addProperty("city", "延安市");
		info.addProperty("isPublish", "1");
		info.addProperty("minPrice", d.minPrice(m));
		info.addProperty("maxPrice", d.price(m, true));
		info.add("custom_service", d.seed.get("customService"));
		JsonArray imgs = new JsonArray();
		imgs.add(o("path", s(m, "title_img")));
		for (String p : strings(m.getAsJsonArray("imgs"))) imgs.add(o("path", p));
		return ok("", "info", info, "imgList", imgs);
	}

	private static JsonObject tickets(Data d, StubServer.Req r) {
		String id = r.need("id", "景区不存在");
		need(d.merchants.containsKey(id), "景区不存在");
		LocalDate today = LocalDate.now();
		JsonArray a = new JsonArray();
		for (JsonObject t : list(d.seed.getAsJsonArray("tickets")))
			if (s(t, "merchant_id").equals(id)) {
				JsonObject x = pick(t, "id", "name", "original_price", "titleImg", "score", "content", "buyMax", "ticketNotice", "costDetails");
				x.addProperty("day", today.toString());
				x.addProperty("price", Data.money(Data.price(t, today, false)));
				x.addProperty("num", String.valueOf(d.remain(t, today)));
				a.add(x);
			}
		return ok("", "ticketsList", r.page(list(a)));
	}

	/** A page of the hotel's rooms with their prices for each night of the stay asked for (the app adds them up). */
	private static JsonObject rooms(Data d, StubServer.Req r) {
		String id = r.need("id", "酒店不存在");
		need(d.merchants.containsKey(id), "酒店不存在");
		LocalDate in = Data.day(r.s("useStartTime")), out = Data.day(r.s("useEndTime"));
		if (in == null) in = LocalDate.now();
		if (out == null) out = in.plusDays(1);
		need(out.isAfter(in), "离店日期须晚于入住日期");
		JsonArray a = new JsonArray();
		for (JsonObject room : list(d.seed.getAsJsonArray("rooms")))
			if (s(room, "merchant_id").equals(id)) {
				JsonObject x = pick(room, "id", "name", "titleImg", "score", "content", "buyMax", "description", "original_price",
						"bednum", "is_breakfast", "room_size", "pay_type");
				JsonArray prices = new JsonArray();
				int left = Integer.MAX_VALUE;
				for (LocalDate n = in; n.isBefore(out); n = n.plusDays(1)) {
					prices.add(o("date", n.toString(), "price", Data.money(Data.price(room, n, false))));
					left = Math.min(left, d.remain(room, n));
				}
				x.addProperty("price", Data.money(Data.price(room, in, false)));
				x.addProperty("remain", String.valueOf(left));
				x.add("priceList", prices);
				a.add(x);
			}
		return ok("", "roomList", r.page(list(a)));
	}

	// ---- cars

	/** Days a car is held for, counted as the app shows them: each started 24 hours from pick-up to return, at least one; dated from the pick-up day. */
	static List<LocalDate> carDays(String from, String to) {
		LocalDateTime a = time(from), b = time(to);
		List<LocalDate> l = new ArrayList<>();
		if (a == null) return l;
		long n = b == null ? 1 : Math.max(1, (Duration.between(a, b).toMinutes() + 1439) / 1440);
		for (int i = 0; i < n; i++) l.add(a.toLocalDate().plusDays(i));
		return l;
	}

	/** A time as the app writes it, "yyyy-MM-dd HH:mm" (seconds dropped, a bare date is its midnight), or null. */
	private static LocalDateTime time(String v) {
		try {
			return LocalDateTime.parse((v.trim() + " 00:00").substring(0, 16).replace(' ', 'T'));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String title(Data d, String table, String value) {
		for (JsonObject x : list(d.seed.getAsJsonArray(table))) if (s(x, "value").equals(value)) return s(x, "title");
		return "";
	}

	private static JsonObject cars(Data d, StubServer.Req r) {
		List<LocalDate> days = carDays(r.s("useStartTime"), r.s("useEndTime"));
		if (days.isEmpty()) days.add(LocalDate.now());
		int want = Math.max(1, r.num("buynum", 1));
		String seats = r.s("sitnum");
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject c : list(d.seed.getAsJsonArray("cars"))) {
			String model = title(d, "carModels", s(c, "model")), brand = title(d, "carBrands", s(c, "brand"));
			if (!r.s("model").isEmpty() && !r.s("model").equals(s(c, "model"))) continue;
			if (!r.s("brand").isEmpty() && !r.s("brand").equals(s(c, "brand"))) continue;
			if (!seats.isEmpty() && !"0".equals(seats) && !seats.equals(s(c, "zws"))) continue;
			if (!matches(r.s("keyword"), s(c, "name"), s(c, "keyword"), s(c, "goods_remark"), model, brand)) continue;
			int left = Integer.MAX_VALUE;
			for (LocalDate x : days) left = Math.min(left, d.remain(c, x));
			if (left < want) continue;
			JsonObject x = c.deepCopy();
			x.addProperty("model_name", model);
			x.addProperty("brand_name", brand);
			x.addProperty("remain", left);
			x.addProperty("goods_num", n(c, "stock"));
			l.add(x);
		}
		return ok("", "carList", r.page(l));
	}

	// ---- routes

	static JsonObject route(Data d, String id) {
		JsonObject g = d.goods.get(id), r = g != null && g.has("goods_id") ? g : d.routes.get(id);
		need(r != null, "线路不存在");
		return r;
	}

	/** Routes, narrowed by a travelList request when given; lists read type and style as lists of names. */
	private static JsonArray routes(Data d, StubServer.Req q, String sort, int max, boolean arrays) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject r : d.routes.values()) {
			if (q != null) {
				if (!q.s("days").isEmpty() && !q.s("days").equals(s(r, "days"))) continue;
				if (!q.s("theme").isEmpty() && !strings(r.getAsJsonArray("themes")).contains(q.s("theme"))) continue;
				if (!q.s("type").isEmpty() && !strings(r.getAsJsonArray("type")).contains(q.s("type"))) continue;
				if (!q.s("style").isEmpty() && !strings(r.getAsJsonArray("style")).contains(q.s("style"))) continue;
				if (!matches(q.s("keyword"), s(r, "name"), s(r, "goods_introduce"), s(r, "start_place"), s(r, "themes"),
						names(d, r.getAsJsonArray("type")), names(d, r.getAsJsonArray("style")))) continue;
				sort = q.s("sortType");
			}
			l.add(routeItem(d, r, arrays));
		}
		Comparator<JsonObject> price = Comparator.comparing(x -> Data.dec(s(x, "price")));
		if ("sales".equals(sort)) l.sort(Comparator.comparingInt(x -> -n(x, "sales")));
		if ("1".equals(sort)) l.sort(Comparator.comparingInt(x -> -n(x, "score")));
		if ("2".equals(sort)) l.sort(price);
		if ("3".equals(sort)) l.sort(price.reversed());
		return Data.array(l.subList(0, Math.min(max, l.size())));
	}

	private static JsonObject routeItem(Data d, JsonObject r, boolean arrays) {
		JsonObject x = pick(r, "id", "goodsId=goods_id", "name", "days", "price", "original_price", "pay_type", "sales", "score",
				"goods_introduce", "title_img", "orders", "people_num", "themes");
		if (arrays) {
			x.add("type", Data.el(codeNames(d, r.getAsJsonArray("type"))));
			x.add("style", Data.el(codeNames(d, r.getAsJsonArray("style"))));
		} else {
			x.addProperty("type", names(d, r.getAsJsonArray("type")));
		}
		return x;
	}

	private static JsonObject tourPage(Data d, StubServer.Req r, String banner, String days) {
		JsonArray rl = new JsonArray();
		for (JsonObject x : list(routes(d, null, "sales", 1000, true))) if (days == null || days.equals(s(x, "days"))) rl.add(x);
		return ok("", "bannerList", o("imgList", banners(d, banner)), "travelList", o("routeList", rl),
				"scenicList", o("merchantList", scenic(d, r, 6, false)));
	}

	private static JsonObject routeDetails(Data d, StubServer.Req q) {
		JsonObject r = route(d, q.need("id", "线路不存在"));
		JsonObject x = pick(r, "id", "goods_id", "name", "days", "start_place", "introduce", "reference", "general", "content",
				"children_price=child_price", "score", "excluded", "included", "people_num", "merchant_id", "custom_price");
		x.addProperty("optime", Data.now());
		x.addProperty("img_id", s(r, "id"));
		x.addProperty("type", names(d, r.getAsJsonArray("type")));
		x.addProperty("style", names(d, r.getAsJsonArray("style")));
		x.addProperty("comment_count", String.valueOf(d.commentCount("goods_id", s(r, "goods_id"))));
		x.add("custom_service", d.seed.get("customService"));
		x.add("attachList", attachs(d, s(r, "goods_id"), "", ""));
		x.add("priceList", d.calendar(r, false));
		x.add("childPriceList", d.calendar(r, true));
		JsonArray imgs = new JsonArray(), goods = new JsonArray();
		int i = 0;
		for (String p : strings(r.getAsJsonArray("imgs")))
			imgs.add(o("id", s(r, "id") + "-" + ++i, "optime", Data.now(), "ownerId", s(r, "id"), "path", p, "type", "1"));
		for (String id : strings(r.getAsJsonArray("goods"))) {
			JsonObject g = d.goods(id);
			JsonObject y = pick(g, "id", "buy_max=buyMax", "title_img=titleImg", "goods_introduce=content", "name");
			y.addProperty("merType", s(g, "_mer"));
			y.addProperty("merchant", s(d.merchant(s(g, "merchant_id")), "name"));
			y.add("priceList", d.calendar(g, false));
			y.add("childPriceList", d.calendar(g, true));
			goods.add(y);
		}
		return ok("", "route", x, "imgList", imgs, "goodsList", goods);
	}

	/** The route's guides who are not already booked for the day asked for. */
	private static JsonObject guides(Data d, StubServer.Req q) {
		JsonObject r = route(d, q.need("routeId", "线路不存在"));
		LocalDate day = Data.day(q.s("useStartTime"));
		JsonArray a = new JsonArray();
		for (JsonObject g : list(d.seed.getAsJsonArray("guides"))) {
			if (!strings(g.getAsJsonArray("routes")).contains(s(r, "id"))) continue;
			boolean busy = false;
			for (JsonObject o : list(d.orders))
				busy |= !"6".equals(s(o, "order_status")) && s(o, "_guide").equals(s(g, "id")) && day != null
						&& day.equals(Data.day(s(o, "use_start_time")));
			if (!busy) a.add(pick(g, "id", "photo", "name", "age", "sex", "address", "prize", "positional", "notes", "source"));
		}
		return ok("", "guideList", a);
	}

	static JsonArray attachs(Data d, String goodsId, String type, String required) {
		JsonArray a = new JsonArray();
		for (JsonObject x : list(d.seed.getAsJsonArray("attachs")))
			if (s(x, "goodsId").equals(goodsId) && (type.isEmpty() || type.equals(s(x, "type")))
					&& (required.isEmpty() || required.equals(s(x, "isCheck")))) {
				JsonObject y = x.deepCopy();
				y.addProperty("optime", Data.now());
				a.add(y);
			}
		return a;
	}

	// ---- events

	private static JsonArray events(Data d, String type, String keyword, int max) {
		LocalDate today = LocalDate.now();
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject e : list(d.seed.getAsJsonArray("events"))) {
			if (today.plusDays(n(e, "end")).isBefore(today) || !type.isEmpty() && !type.equals(s(e, "type"))) continue;
			if (!matches(keyword, s(e, "name"), s(e, "title"), s(e, "jianjie"))) continue;
			JsonObject x = pick(e, "id", "hit_num", "title", "title_img", "name", "type", "jianjie");
			x.addProperty("begin_time", today.plusDays(n(e, "begin")).toString());
			x.addProperty("end_time", today.plusDays(n(e, "end")).toString());
			x.addProperty("push_time", today.plusDays(n(e, "push")).toString());
			BigDecimal min = null;
			for (String id : strings(e.getAsJsonArray("goods"))) {
				BigDecimal p = Data.price(d.goods(id), today, false);
				if (p != null && (min == null || p.compareTo(min) < 0)) min = p;
			}
			x.addProperty("min_price", min == null ? "" : Data.money(min));
			l.add(x);
		}
		l.sort(Comparator.comparing((JsonObject x) -> s(x, "push_time")).reversed());
		return Data.array(l.subList(0, Math.min(max, l.size())));
	}

	private static JsonObject eventDetails(Data d, StubServer.Req r) {
		JsonObject e = null;
		for (JsonObject x : list(d.seed.getAsJsonArray("events"))) if (s(x, "id").equals(r.s("id"))) e = x;
		need(e != null, "活动不存在");
		e.addProperty("hit_num", n(e, "hit_num") + 1);
		LocalDate today = LocalDate.now();
		JsonArray goods = new JsonArray();
		for (String id : strings(e.getAsJsonArray("goods"))) {
			JsonObject g = d.goods(id);
			BigDecimal p = Data.price(g, today, false);
			goods.add(o("id", id, "name", s(g, "name"), "goods_introduce", s(g, g.has("goods_introduce") ? "goods_introduce" : "content"),
					"original_price", s(g, "original_price"), "price", p == null ? "" : Data.money(p), "remain", d.remain(g, g.has("merchantType") ? null : today)));
		}
		JsonObject a = pick(e, "content", "type", "merchant_id", "img_id=title_img");
		a.addProperty("goods_id", strings(e.getAsJsonArray("goods")).isEmpty() ? "" : strings(e.getAsJsonArray("goods")).get(0));
		return ok("", "activiy", a, "goodsList", goods);
	}

	// ---- store goods

	private static JsonArray storeTop(Data d, String kind) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject g : list(d.seed.getAsJsonArray("storeGoods"))) if (kind.equals(s(g, "merchantType"))) l.add(storeItem(g));
		l.sort(Comparator.comparingInt(x -> -n(x, "sales")));
		return Data.array(l.subList(0, Math.min(4, l.size())));
	}

	private static JsonObject storeItem(JsonObject g) {
		return pick(g, "id", "min_price", "pay_type", "title_img", "goods_introduce", "sales", "original_price", "name", "score",
				"orders", "type=merchantType", "delivery");
	}

	private static String typeName(Data d, String sub) {
		for (JsonObject t : list(d.seed.getAsJsonArray("goodsTypes")))
			for (JsonObject x : list(t.getAsJsonArray("subTypeList"))) if (s(x, "id").equals(sub)) return s(t, "pl_name") + "/" + s(x, "pl_name");
		return "";
	}

	private static JsonObject storeGoods(Data d, StubServer.Req r) {
		String kind = r.s("merchantType"), type = r.s("goodsType"), delivery = r.s("delivery");
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject g : list(d.seed.getAsJsonArray("storeGoods"))) {
			if (!kind.isEmpty() && !kind.equals(s(g, "merchantType"))) continue;
			if (!type.isEmpty() && !type.equals(s(g, "goods_type")) && !s(g, "goods_type").startsWith(type)) continue;
			if (!delivery.isEmpty() && !"0".equals(delivery) && !delivery.equals(s(g, "delivery"))) continue;
			if (!inRange(s(g, "min_price"), r.s("minPrice"), r.s("maxPrice"))) continue;
			if (matches(r.s("keyword"), s(g, "name"), s(g, "goods_introduce"), typeName(d, s(g, "goods_type")))) l.add(storeItem(g));
		}
		JsonArray types = new JsonArray();
		for (JsonObject t : list(d.seed.getAsJsonArray("goodsTypes")))
			if (kind.isEmpty() || kind.equals(s(t, "merchantType"))) types.add(pick(t, "id", "pl_name", "subTypeList"));
		return ok("", "goodsList", r.page(l), "typeList", types);
	}

	private static JsonObject goodsDetail(Data d, StubServer.Req r) {
		JsonObject g = d.goods.get(r.need("goodsId", "商品不存在"));
		need(g != null && g.has("merchantType"), "商品不存在");
		JsonObject m = d.merchant(s(g, "merchant_id"));
		JsonObject x = pick(g, "id", "name", "min_price", "original_price", "score", "content", "goods_remark", "merchant_id", "delivery",
				"img_id=id");
		x.addProperty("comment_count", String.valueOf(d.commentCount("goods_id", s(g, "id"))));
		x.addProperty("merchant_name", s(m, "name"));
		x.addProperty("goods_type_name", typeName(d, s(g, "goods_type")));
		x.addProperty("address", s(m, "address"));
		x.addProperty("yy_phone", s(m, "phone"));
		x.addProperty("longitude", s(m, "longitude"));
		x.addProperty("latitude", s(m, "latitude"));
		x.add("custom_service", d.seed.get("customService"));
		JsonArray imgs = new JsonArray();
		imgs.add(o("path", s(g, "title_img")));
		for (String p : strings(g.getAsJsonArray("imgs"))) imgs.add(o("path", p));
		return ok("", "goods", x, "imgList", imgs, "specList", g.get("specs"));
	}
}
