// Stand-in for the app's backend server: orders (created from createOrder and batchCreateOrder with totals from
// the seed prices, counts and coupons; listed, cancelled, refunded, received, given add-ons, tracked), the sign
// parameters for the payment SDKs (payment itself stays unpaid; only a test's own call stands in for the payment
// provider's notice or the merchant's dispatch), and comments and reviews.
package stubserver;

import static stubserver.Data.list;
import static stubserver.Data.n;
import static stubserver.Data.o;
import static stubserver.Data.s;
import static stubserver.Data.strings;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class OrderApi {
	private OrderApi() {
	}

	static final Map<String, String> STATUS = Map.of("1", "待付款", "2", "待使用", "3", "已预订", "4", "已发货", "5", "已完成",
			"6", "已取消", "7", "退款中");
	static final Map<String, String> KINDS = Map.of("1", "酒店服务", "2", "景区服务", "3", "汽车服务", "4", "旅行社服务");

	static void register(Map<String, StubServer.Api> m, Data d) {
		m.put("/orderRest/createOrder", r -> created(make(d, r.p, true)));
		m.put("/orderRest/batchCreateOrder", r -> batch(d, r));
		m.put("/orderRest/orderList", r -> orders(d, r));
		m.put("/orderRest/orderDetail", r -> {
			JsonObject o = order(d, r, null);
			return ok("", "orderInfo", summary(o), "customerList", o.get("customerList"), "detailList", o.get("detailList"));
		});
		m.put("/orderRest/orderRecords", r -> ok("", "recordsList", order(d, r, null).get("_records")));
		m.put("/orderRest/unsubscribeOrder", r -> cancel(d, r));
		m.put("/orderRest/getRefundInfo", r -> ok("", "refund", refundable(order(d, r, null)).get("_refund")));
		m.put("/orderRest/refund", r -> refund(d, r));
		m.put("/orderRest/confirmReceipt", r -> receive(d, r));
		m.put("/orderRest/addOrderInsurance", r -> insurance(d, r));
		m.put("/wesite/api/toPay.chtml", r -> weixin(d, r));
		m.put("/wesite/alipay/paySign.chtml", r -> alipay(d, r));
		m.put("/mainRest/getCommentTag", r -> tags(d, r));
		m.put("/mainRest/commentSubmit", r -> comment(d, r));
		m.put("/merchantRest/commentList", r -> comments(d, r));
		m.put("/mainRest/myCommentList", r -> myComments(d, r));
	}

	// ---- creating orders

	/** Creates and stores an order for one item (createOrder; also the seed orders, unchecked dates). */
	static JsonObject make(Data d, JsonObject p, boolean check) {
		JsonObject o = start(d, p, check);
		finish(d, o, s(p, "userCouponId").trim());
		return o;
	}

	private static String t(JsonObject p, String k) {
		return s(p, k).trim();
	}

	private static JsonObject start(Data d, JsonObject p, boolean check) {
		JsonObject user = d.userById(t(p, "memberId"));
		need(user != null, "请先登录");
		String gid = t(p, "goodsId");
		need(!gid.isEmpty(), "商品不存在");
		JsonObject g = d.goods(gid);
		String mer = s(g, "_mer");
		int buy = n(p, "buynum"), child = Math.max(0, n(p, "childnum"));
		need(buy >= 1, "购买数量不能为空");
		int max = Math.max(n(g, "buyMax"), n(g, "buy_max"));
		need(!check || max == 0 || buy + child <= max, "超过最大购买数量" + max);
		JsonObject m = d.merchant(s(g, "merchant_id"));
		String id = d.nextId(), now = Data.now();
		JsonObject o = o("id", id, "serialnumber", "YX" + LocalDate.now().toString().replace("-", "") + id, "member_id", s(user, "id"),
				"goods_id", gid, "goods_name", s(g, "name"), "merchant_id", s(g, "merchant_id"), "merchant_name", s(m, "name"),
				"address", s(m, "address"), "phone", s(m, "phone"), "title_img", s(g, g.has("title_img") ? "title_img" : "titleImg"),
				"mer_type", mer, "mer_type_name", KINDS.getOrDefault(mer, "商城商品"), "link_man", t(p, "linkMan"),
				"link_phone", t(p, "linkPhone"), "remark", t(p, "remark"), "buy_num", buy, "child_num", child,
				"use_start_time", t(p, "useStartTime"), "use_end_time", t(p, "useEndTime"), "order_amount", "0",
				"pay_type", "1".equals(s(g, "pay_type")) && "1".equals(mer) ? "1" : t(p, "payType").isEmpty() ? "2" : t(p, "payType"),
				"pay_status", "1", "order_status", "1", "order_source", t(p, "orderSource"), "code", "", "create_time", now,
				"modify_time", now, "modify_user", "", "pay_time", "", "unsubscribereason", "", "is_created", "1", "is_comment", "0",
				"hascalledback", "0", "customerList", new JsonArray(), "detailList", new JsonArray(), "_records", new JsonArray());
		for (JsonObject c : list(p.getAsJsonArray("customerList")))
			o.getAsJsonArray("customerList").add(o("name", t(c, "name"), "tel", t(c, "tel"), "id_num", t(c, "id_num")));
		if ("1".equals(mer)) {
			need(!t(p, "linkMan").isEmpty(), "入住人不能为空");
			LocalDate in = Data.day(t(p, "useStartTime")), out = Data.day(t(p, "useEndTime"));
			need(in != null && out != null && out.isAfter(in), "请选择入住和离店日期");
			need(!check || !in.isBefore(LocalDate.now()), "入住日期已过");
			BigDecimal sum = BigDecimal.ZERO;
			List<LocalDate> nights = new ArrayList<>();
			for (LocalDate x = in; x.isBefore(out); x = x.plusDays(1)) {
				need(!check || d.remain(g, x) >= buy, x + " 房间已满");
				sum = sum.add(Data.price(g, x, false));
				nights.add(x);
			}
			line(o, gid, s(m, "name") + " " + s(g, "name") + "（" + nights.size() + "晚）", sum, buy, "房费", nights);
			if ("1".equals(s(o, "pay_type"))) o.addProperty("order_status", "3");
		} else if ("3".equals(mer)) {
			need(!t(p, "linkPhone").isEmpty(), "联系电话不能为空");
			if (check) d.useCode(t(p, "linkPhone"), AccountApi.Utils.LOGIN, t(p, "code"));
			List<LocalDate> days = CatalogApi.carDays(t(p, "useStartTime"), t(p, "useEndTime"));
			need(!days.isEmpty(), "请选择取车时间");
			for (LocalDate x : days) need(!check || d.remain(g, x) >= buy, x + " 车辆已租完");
			line(o, gid, s(g, "name") + "（" + days.size() + "天）", Data.price(g, days.get(0), false).multiply(BigDecimal.valueOf(days.size())),
					buy, "租车费", days);
			o.addProperty("order_status", "3");
			o.addProperty("is_created", "0");
		} else if ("2".equals(mer) || "4".equals(mer)) {
			if ("2".equals(mer)) {
				need(!t(p, "linkMan").isEmpty(), "联系人不能为空");
				need(!t(p, "linkPhone").isEmpty(), "联系人手机号不能为空");
			}
			for (JsonObject c : list(o.getAsJsonArray("customerList"))) need(!s(c, "name").isEmpty(), "出游人信息不能为空");
			LocalDate day = dated(d, g, t(p, "useStartTime"), buy + child, check);
			line(o, gid, s(g, "name") + (child > 0 ? "（成人）" : ""), Data.price(g, day, false), buy, "成人票", List.of(day));
			if (child > 0) {
				BigDecimal cp = Data.price(g, day, true);
				need(cp != null, "该商品没有儿童价");
				line(o, gid, s(g, "name") + "（儿童）", cp, child, "儿童票", List.of(day));
			}
			if (t(p, "useEndTime").isEmpty()) o.addProperty("use_end_time", day.toString());
		} else {
			need(!check || d.remain(g, null) >= buy, "库存不足");
			if ("1".equals(s(g, "delivery"))) {
				JsonObject a = null;
				for (JsonObject x : list(d.addresses))
					if (s(x, "id").equals(t(p, "addressId")) && s(x, "member_id").equals(s(user, "id"))) a = x;
				need(a != null, "请选择收货地址");
				o.addProperty("address", s(a, "province") + s(a, "city") + s(a, "area") + s(a, "address"));
				o.addProperty("link_man", s(a, "name"));
				o.addProperty("link_phone", s(a, "phone"));
			}
			line(o, gid, s(g, "name"), Data.price(g, LocalDate.now(), false), buy, "商品", null);
		}
		return o;
	}

	/** A bookable day for a dated item: in the price calendar and with enough left. */
	private static LocalDate dated(Data d, JsonObject g, String v, int count, boolean check) {
		LocalDate day = Data.day(v);
		need(day != null, "请选择使用日期");
		need(!check || !day.isBefore(LocalDate.now()) && day.isBefore(LocalDate.now().plusDays(Data.CALENDAR_DAYS)), "该日期不可预订");
		need(Data.price(g, day, false) != null, "该日期不可预订");
		need(!check || d.remain(g, day) >= count, "库存不足");
		return day;
	}

	private static void line(JsonObject o, String goodsId, String name, BigDecimal price, int count, String type, List<LocalDate> days) {
		JsonArray dates = new JsonArray();
		if (days == null) dates.add("all");
		else for (LocalDate x : days) dates.add(x.toString());
		o.getAsJsonArray("detailList").add(o("goods_id", goodsId, "goods_name", name, "price", Data.money(price), "buy_num", count,
				"amount", Data.money(price.multiply(BigDecimal.valueOf(count))), "type", type, "_dates", dates));
	}

	/** Adds up the lines, takes off the coupon, stores the order. */
	private static void finish(Data d, JsonObject o, String couponId) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonObject l : list(o.getAsJsonArray("detailList"))) sum = sum.add(Data.dec(s(l, "amount")));
		if (!couponId.isEmpty()) {
			JsonObject uc = null;
			for (JsonObject x : list(d.userCoupons))
				if (s(x, "id").equals(couponId) && s(x, "user_id").equals(s(o, "member_id")) && s(x, "order_id").isEmpty()) uc = x;
			need(uc != null, "优惠券不可用");
			JsonObject c = AccountApi.coupon(d, s(uc, "coupon_id"));
			need(c != null && AccountApi.fits(d, c, s(o, "goods_id")), "该优惠券不适用于此商品");
			need(AccountApi.current(c), "优惠券已过期");
			need(sum.compareTo(Data.dec(s(c, "menkan"))) >= 0, "未达到优惠券使用门槛");
			sum = sum.subtract(Data.dec(s(c, "mianzhi"))).max(BigDecimal.ZERO);
			uc.addProperty("order_id", s(o, "id"));
			o.addProperty("_coupon", s(uc, "id"));
		}
		o.addProperty("order_amount", Data.money(sum));
		names(o);
		d.orders.add(o);
		record(o, "订单已提交，金额¥" + Data.money(sum));
	}

	static void names(JsonObject o) {
		o.addProperty("order_status_name", STATUS.getOrDefault(s(o, "order_status"), ""));
		o.addProperty("pay_status_name", "2".equals(s(o, "pay_status")) ? "已付款" : "未付款");
		o.addProperty("modify_time", Data.now());
	}

	static void record(JsonObject o, String text) {
		JsonArray r = o.getAsJsonArray("_records");
		r.add(o("id", s(o, "id") + "-" + (r.size() + 1), "orderId", s(o, "id"), "content", text, "optime", Data.now()));
	}

	private static JsonObject created(JsonObject o) {
		return ok("下单成功", "orderInfo", o("orderId", s(o, "id"), "amount", s(o, "order_amount")));
	}

	/** A route order (the first entry) with the add-ons sent, each required one once, day items and guide, plus goods bought with it. */
	private static JsonObject batch(Data d, StubServer.Req r) {
		List<JsonObject> all = list(r.a("orderList"));
		need(!all.isEmpty(), "订单不能为空");
		JsonObject p = all.get(0), o = start(d, p, true);
		JsonObject route = CatalogApi.route(d, s(o, "goods_id"));
		int people = n(o, "buy_num") + n(o, "child_num");
		for (JsonObject a : list(p.getAsJsonArray("attachList"))) {
			JsonObject at = attach(d, s(o, "goods_id"), t(a, "id"));
			line(o, s(at, "attachGoodsId"), s(at, "attachGoodsName"), Data.dec(s(at, "attachprice")),
					t(a, "buynum").isEmpty() ? people : Math.max(1, n(a, "buynum")), "附加服务", null);
		}
		for (JsonObject at : list(CatalogApi.attachs(d, s(o, "goods_id"), "", "1")))
			line(o, s(at, "attachGoodsId"), s(at, "attachGoodsName"), Data.dec(s(at, "attachprice")), 1, "附加服务", null);
		for (JsonObject nd : list(p.getAsJsonArray("nodeGoodsList"))) {
			JsonObject node = null;
			for (JsonObject x : list(d.seed.getAsJsonArray("routeDays")))
				if (s(x, "id").equals(t(nd, "id")) && s(x, "route_id").equals(s(route, "id"))) node = x;
			need(node != null && Data.dec(s(node, "goods_price")).signum() > 0, "行程项目不存在");
			line(o, s(node, "id"), s(node, "goods_name"), Data.dec(s(node, "goods_price")), 1, "行程项目", null);
		}
		String guide = t(p, "guideId");
		if (!guide.isEmpty()) {
			boolean ok = false;
			for (JsonObject g : list(d.seed.getAsJsonArray("guides")))
				ok |= s(g, "id").equals(guide) && strings(g.getAsJsonArray("routes")).contains(s(route, "id"));
			need(ok, "导游不存在");
			o.addProperty("_guide", guide);
		}
		for (JsonObject x : all.subList(1, all.size())) {
			String gid = t(x, "goodsId");
			need(strings(route.getAsJsonArray("goods")).contains(gid), "商品不属于该线路");
			JsonObject g = d.goods(gid);
			int buy = Math.max(1, n(x, "buynum"));
			LocalDate day = dated(d, g, t(x, "useStartTime"), buy, true);
			line(o, gid, s(g, "name"), Data.price(g, day, false), buy, "线路商品", List.of(day));
		}
		finish(d, o, t(p, "userCouponId"));
		return created(o);
	}

	private static JsonObject attach(Data d, String goodsId, String id) {
		for (JsonObject a : list(CatalogApi.attachs(d, goodsId, "", ""))) if (s(a, "id").equals(id)) return a;
		throw new StubServer.Fail("附加服务不存在");
	}

	// ---- the user's orders

	/** The order a request names (orderId, or orderid in the payment query); the user's own when userId is sent. */
	private static JsonObject order(Data d, StubServer.Req r, String userKey) {
		String id = r.s("orderId").isEmpty() ? r.s("orderid") : r.s("orderId");
		need(!id.isEmpty(), "订单不存在");
		String user = userKey == null ? "" : s(d.user(r, userKey), "id");
		for (JsonObject o : list(d.orders))
			if (s(o, "id").equals(id) && (user.isEmpty() || s(o, "member_id").equals(user))) return o;
		throw new StubServer.Fail("订单不存在");
	}

	private static JsonObject summary(JsonObject o) {
		JsonObject x = o.deepCopy();
		x.remove("customerList");
		x.remove("detailList");
		return x;
	}

	private static JsonObject orders(Data d, StubServer.Req r) {
		String user = s(d.user(r, "userId"), "id"), pay = r.s("payStatus"), status = r.s("orderStatus"), kind = r.s("type");
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : list(d.orders)) {
			if (!s(o, "member_id").equals(user)) continue;
			if (!pay.isEmpty() && !"0".equals(pay) && !pay.equals(s(o, "pay_status"))) continue;
			if ("10".equals(status) ? !"1".equals(s(o, "is_comment")) : !status.isEmpty() && !"0".equals(status) && !status.equals(s(o, "order_status")))
				continue;
			if (!kind.isEmpty() && !"0".equals(kind) && !kind.equals(s(o, "mer_type"))) continue;
			l.add(summary(o));
		}
		l.sort(Comparator.comparingInt((JsonObject x) -> n(x, "id")).reversed());
		return ok("", "orderList", r.page(l));
	}

	private static JsonObject cancel(Data d, StubServer.Req r) {
		JsonObject o = order(d, r, "userId");
		String reason = r.need("reason", "请填写取消订单原因");
		need(List.of("1", "2", "3").contains(s(o, "order_status")), "该订单不能取消");
		o.addProperty("order_status", "6");
		o.addProperty("unsubscribereason", reason);
		for (JsonObject uc : list(d.userCoupons)) if (s(uc, "id").equals(s(o, "_coupon"))) uc.addProperty("order_id", "");
		names(o);
		record(o, "订单已取消：" + reason);
		return ok("订单已取消");
	}

	private static JsonObject refundable(JsonObject o) {
		need("2".equals(s(o, "pay_status")), "订单未付款，无需退款");
		need(List.of("2", "3", "4", "5", "7").contains(s(o, "order_status")), "该订单不能退款");
		if (!o.has("_refund")) o.add("_refund", o("express_no", "", "refund_reason", ""));
		return o;
	}

	private static JsonObject refund(Data d, StubServer.Req r) {
		JsonObject o = refundable(order(d, r, "userId"));
		String reason = r.need("refundReason", "请输入退货原因");
		o.add("_refund", o("express_no", r.s("expressNo"), "refund_reason", reason));
		o.addProperty("order_status", "7");
		names(o);
		record(o, "已申请退款：" + reason + (r.s("expressNo").isEmpty() ? "" : "，退货单号" + r.s("expressNo")));
		return ok("退款申请已提交");
	}

	private static JsonObject receive(Data d, StubServer.Req r) {
		JsonObject o = order(d, r, "userId");
		need("4".equals(s(o, "order_status")), "该订单不能确认收货");
		o.addProperty("order_status", "5");
		o.addProperty("is_comment", "1");
		names(o);
		record(o, "已确认收货");
		return ok("确认收货成功");
	}

	/** Adds optional services (e.g. insurance) to a car order; after this it can be paid. */
	private static JsonObject insurance(Data d, StubServer.Req r) {
		JsonObject o = order(d, r, null);
		need("0".equals(s(o, "is_created")) && "3".equals(s(o, "order_status")), "该订单不能添加服务");
		List<String> names = new ArrayList<>();
		for (String id : strings(r.a("insuranceIdList"))) {
			JsonObject at = attach(d, s(o, "goods_id"), id);
			line(o, s(at, "attachGoodsId"), s(at, "attachGoodsName"), Data.dec(s(at, "attachprice")), n(o, "buy_num"), "保险", null);
			names.add(s(at, "attachGoodsName"));
		}
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonObject l : list(o.getAsJsonArray("detailList"))) sum = sum.add(Data.dec(s(l, "amount")));
		o.addProperty("order_amount", Data.money(sum));
		o.addProperty("is_created", "1");
		names(o);
		record(o, names.isEmpty() ? "未选择可选服务" : "已添加可选服务：" + String.join("、", names));
		return ok(names.isEmpty() ? "已确认，无可选服务" : "添加成功");
	}

	static void paid(Data d, String id) {
		JsonObject o = order(d, new StubServer.Req(o("orderId", id), ""), null);
		need("1".equals(s(o, "pay_status")) && !"6".equals(s(o, "order_status")) && !"0".equals(s(o, "is_created")), "订单不能支付");
		o.addProperty("pay_status", "2");
		o.addProperty("pay_time", Data.now());
		if ("1".equals(s(o, "order_status"))) o.addProperty("order_status", "2");
		if (List.of("2", "4").contains(s(o, "mer_type"))) o.addProperty("code", String.format("%08d", d.random.nextInt(100000000)));
		names(o);
		record(o, "支付成功，金额¥" + s(o, "order_amount"));
	}

	static void shipped(Data d, String id) {
		JsonObject o = order(d, new StubServer.Req(o("orderId", id), ""), null);
		need("2".equals(s(o, "pay_status")) && List.of("2", "3").contains(s(o, "order_status")), "订单不能发货");
		o.addProperty("order_status", "4");
		names(o);
		record(o, "商家已发货");
	}

	// ---- payment: the sign parameters for the SDKs; the order stays unpaid until a payment is confirmed

	private static JsonObject payable(Data d, StubServer.Req r) {
		JsonObject o = order(d, r, null);
		need(!"6".equals(s(o, "order_status")), "订单已取消");
		need(!"2".equals(s(o, "pay_status")), "订单已支付");
		need(!"0".equals(s(o, "is_created")), "请先确认可选服务");
		return o;
	}

	private static byte[] digest(String algo, String text) {
		try {
			return MessageDigest.getInstance(algo).digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JsonObject weixin(Data d, StubServer.Req r) {
		JsonObject o = payable(d, r);
		Map<String, String> p = new TreeMap<>();
		p.put("appid", "wx_stub_app");
		p.put("partnerid", "1900000109");
		// prepayid is built here from the current time and the order id. In WeChat Pay the prepay
		// id is returned by the provider's unified order request, and this stub never makes that
		// request.
		p.put("prepayid", "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + s(o, "id"));
		p.put("package", "Sign=WXPay");
		p.put("noncestr", Long.toHexString(d.random.nextLong()));
		p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
		JsonObject data = new JsonObject();
		p.forEach(data::addProperty);
		// The sign is the upper-case hex MD5 of the sorted key=value pairs, each followed by &,
		// with key= appended. That is the form WeChat Pay's MD5 signing takes. There the key is
		// the merchant's API key, while this stub uses a fixed text plus the order amount.
		data.addProperty("sign", HexFormat.of().withUpperCase().formatHex(digest("MD5", b + "key=stub-key-" + s(o, "order_amount"))));
		record(o, "发起微信支付");
		return ok("", "payData", data);
	}

	private static JsonObject alipay(Data d, StubServer.Req r) {
		JsonObject o = payable(d, r);
		Map<String, String> p = new TreeMap<>();
		p.put("app_id", "2016000000000000");
		p.put("biz_content", o("out_trade_no", s(o, "serialnumber"), "total_amount", s(o, "order_amount"), "subject", s(o, "goods_name"),
				"product_code", "QUICK_MSECURITY_PAY").toString());
		p.put("charset", "utf-8");
		p.put("method", "alipay.trade.app.pay");
		p.put("sign_type", "RSA2");
		p.put("timestamp", Data.now());
		p.put("version", "1.0");
		StringBuilder plain = new StringBuilder(), coded = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet()) {
			plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
			coded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
		}
		// sign is a plain SHA-256 digest of the sorted, unencoded pairs, Base64-coded and then
		// URL-encoded. With sign_type RSA2, Alipay expects a SHA256withRSA signature made with the
		// app's private key, and this stub makes no such signature.
		coded.append("sign=").append(URLEncoder.encode(Base64.getEncoder().encodeToString(digest("SHA-256", plain.toString())), StandardCharsets.UTF_8));
		record(o, "发起支付宝支付");
		return ok("", "orderInfo", coded.toString());
	}

	// ---- comments and reviews

	private static JsonObject tags(Data d, StubServer.Req r) {
		String type = r.s("merchantType");
		JsonObject all = d.seed.getAsJsonObject("commentTags");
		JsonArray a = new JsonArray();
		for (String t : strings(all.getAsJsonArray(all.has(type) ? type : List.of("5", "6", "7").contains(type) ? "5" : "none")))
			a.add(o("title", t));
		return ok("", "tagList", a);
	}

	/** A review of an order (order_id), or a comment on an article or story (infoId and type). */
	private static JsonObject comment(Data d, StubServer.Req r) {
		String content = r.need("content", "评价内容不能为空");
		JsonObject c = o("id", "c" + d.nextId(), "content", content, "tags", r.s("tags"), "time", Data.now(), "order_id", r.s("order_id"));
		JsonObject o = null;
		if (!r.s("order_id").isEmpty()) {
			o = order(d, new StubServer.Req(o("orderId", r.s("order_id"), "userId", r.s("userId")), r.root), "userId");
			need("1".equals(s(o, "is_comment")), "该订单不能评价");
			int score = r.num("score", 0);
			need(score >= 1 && score <= 5, "请为本次服务打分");
			c.addProperty("user_id", s(o, "member_id"));
			c.addProperty("merchant_id", s(o, "merchant_id"));
			c.addProperty("goods_id", s(o, "goods_id"));
			c.addProperty("score", score);
		} else {
			c.addProperty("user_id", s(d.user(r, "userId"), "id"));
			c.addProperty("info_id", r.need("infoId", "评论对象不存在"));
			c.addProperty("info_type", r.s("type"));
			c.addProperty("parent_id", r.s("parentId"));
			c.addProperty("root_id", r.s("rootId"));
		}
		List<String> pics = new ArrayList<>();
		for (String b : r.s("pics").split(",")) if (!b.isBlank()) pics.add(d.upload("comment", b));
		c.addProperty("pics", String.join(",", pics));
		if (o != null) {
			o.addProperty("is_comment", "2");
			record(o, "已评价");
		}
		d.comments.add(c);
		return ok("评论成功");
	}

	/** Comments on a merchant (type 0) or on goods (type 1), newest first. */
	private static JsonObject comments(Data d, StubServer.Req r) {
		String id = r.need("id", "评论对象不存在"), key = "0".equals(r.s("type")) ? "merchant_id" : "goods_id";
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject c : list(d.comments)) {
			if (!s(c, key).equals(id)) continue;
			JsonObject u = d.userById(s(c, "user_id"));
			String phone = s(u, "mobile");
			JsonObject x = Data.pick(c, "id", "time", "content", "pics", "tags", "score");
			x.addProperty("name", s(u, "userName"));
			x.addProperty("phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
			x.addProperty("electronic_photo", s(u, "electronicPhoto"));
			l.add(x);
		}
		l.sort(Comparator.comparing((JsonObject x) -> s(x, "time")).reversed());
		return ok("", "commentList", r.page(l));
	}

	private static JsonObject myComments(Data d, StubServer.Req r) {
		String user = s(d.user(r, "userId"), "id");
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject c : list(d.comments))
			if (s(c, "user_id").equals(user) && !s(c, "goods_id").isEmpty()) {
				JsonObject x = Data.pick(c, "id", "time", "score", "content", "pics", "tags", "info_id=goods_id", "order_id", "merchant_id");
				JsonObject g = d.goods.get(s(c, "goods_id"));
				x.addProperty("title", s(g, "name"));
				l.add(x);
			}
		l.sort(Comparator.comparing((JsonObject x) -> s(x, "time")).reversed());
		return ok("", "commentList", r.page(l));
	}
}
