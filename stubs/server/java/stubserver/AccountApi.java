// Stand-in for the app's backend server: account endpoints (log-in, SMS codes, register, passwords, profile),
// delivery addresses, coupons, feedback and version info.
package stubserver;

import static stubserver.Data.list;
import static stubserver.Data.n;
import static stubserver.Data.o;
import static stubserver.Data.s;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccountApi {
	private AccountApi() {
	}

	static void register(Map<String, StubServer.Api> m, Data d) {
		m.put("/mainRest/phoneCode", r -> phoneCode(d, r));
		m.put("/mainRest/login", r -> login(d, r));
		m.put("/mainRest/register", r -> register(d, r));
		m.put("/mainRest/editPwd", r -> editPwd(d, r));
		m.put("/mainRest/getMemberInfo", r -> ok("", "Entity", d.entity(d.user(r, "userId"))));
		m.put("/mainRest/updateMemberInfo", r -> updateMember(d, r));
		m.put("/mainRest/getAddress", r -> addresses(d, r));
		m.put("/mainRest/editAddress", r -> editAddress(d, r));
		m.put("/mainRest/feedbackType", r -> ok("", "ListInfo", d.seed.getAsJsonArray("feedbackTypes")));
		m.put("/mainRest/feedback", r -> feedback(d, r));
		m.put("/baseRest/queryAppVersionInfoBysiteId", r -> ok("", "AndroidInfo", Data.array(List.of(d.seed.getAsJsonObject("version")))));
		m.put("/couponRest/getCouponList", r -> couponList(d, r));
		m.put("/couponRest/userGetCoupon", r -> claim(d, r));
		m.put("/couponRest/useCouponList", r -> usable(d, r));
		m.put("/couponRest/getNoUseCount", r -> noUseCount(d, r));
	}

	private static JsonObject phoneCode(Data d, StubServer.Req r) {
		String phone = r.need("phone", "手机号不能为空");
		need(phone.matches("1\\d{10}"), "手机号格式不正确");
		String type = r.s("type");
		if (Utils.REGISTER.equals(type)) need(d.userByPhone(phone) == null, "该手机号已注册");
		if (Utils.FORGET.equals(type)) need(d.userByPhone(phone) != null, "该手机号未注册");
		d.sendCode(phone, type);
		return ok("验证码已发送");
	}

	private static JsonObject login(Data d, StubServer.Req r) {
		String phone = r.need("phone", "手机号不能为空");
		JsonObject u = d.userByPhone(phone);
		need(u != null, "该手机号未注册");
		if (!r.s("code").isEmpty()) {
			d.useCode(phone, Utils.LOGIN, r.s("code"));
		} else {
			need(r.need("pwd", "密码不能为空").equals(s(u, "pwd")), "密码错误");
		}
		u.addProperty("registrationID", r.s("registrationID"));
		return ok("登录成功", "Entity", d.entity(u));
	}

	private static JsonObject register(Data d, StubServer.Req r) {
		String phone = r.need("phone", "手机号不能为空");
		String code = r.need("code", "验证码不能为空");
		String pwd = r.need("pwd", "密码不能为空");
		need(pwd.length() >= 6, "密码长度不够，至少6个字符");
		need(d.userByPhone(phone) == null, "该手机号已注册");
		d.useCode(phone, Utils.REGISTER, code);
		JsonObject u = o("id", d.nextId(), "mobile", phone, "pwd", pwd, "userName", "游客" + phone.substring(phone.length() - 4),
				"name", "", "sex", "", "email", "", "dateOfBirth", "", "address", "", "electronicPhoto", "",
				"securityLevel", "1", "selfInviteCode", "YX" + phone.substring(phone.length() - 6), "otherInviteCode", "");
		d.users.add(u);
		return ok("注册成功", "Entity", d.entity(u));
	}

	/** Changes a password, proven by the old password or by a code sent for a forgotten password. */
	private static JsonObject editPwd(Data d, StubServer.Req r) {
		String phone = r.need("phone", "手机号不能为空");
		JsonObject u = d.userByPhone(phone);
		need(u != null, "该手机号未注册");
		String pwd = r.need("newPwd", "新密码不能为空");
		need(pwd.length() >= 6, "密码长度不够，至少6个字符");
		if (!r.s("code").isEmpty()) d.useCode(phone, Utils.FORGET, r.s("code"));
		else need(r.need("pwd", "验证码不能为空").equals(s(u, "pwd")), "原密码错误");
		u.addProperty("pwd", pwd);
		return ok("密码修改成功");
	}

	private static JsonObject updateMember(Data d, StubServer.Req r) {
		JsonObject u = d.user(r, "userId");
		String mail = r.s("email"), birth = r.s("dateOfBirth");
		need(mail.isEmpty() || mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "邮箱格式不正确");
		need(birth.isEmpty() || Data.day(birth) != null, "生日格式不正确");
		for (String k : new String[] {"userName", "name", "sex", "email", "dateOfBirth"})
			if (!r.s(k).isEmpty()) u.addProperty(k, r.s(k));
		if (!r.s("electronicPhoto").isEmpty()) u.addProperty("electronicPhoto", d.upload("user", r.s("electronicPhoto")));
		return ok("修改成功", "Entity", d.entity(u));
	}

	private static JsonObject addresses(Data d, StubServer.Req r) {
		String member = r.need("memberId", "请先登录");
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject a : list(d.addresses))
			if (s(a, "member_id").equals(member) && (!"1".equals(r.s("isDefault")) || n(a, "is_default") == 1)) l.add(a);
		l.sort((a, b) -> n(b, "is_default") - n(a, "is_default"));
		return ok("", "addressList", Data.array(l));
	}

	private static JsonObject editAddress(Data d, StubServer.Req r) {
		String op = r.s("op"), member = r.need("member_id", "请先登录");
		need(d.userById(member) != null, "请先登录");
		JsonObject a = null;
		if (!"add".equals(op)) {
			for (JsonObject x : list(d.addresses))
				if (s(x, "id").equals(r.s("id")) && s(x, "member_id").equals(member)) a = x;
			need(a != null, "地址不存在");
		}
		if ("del".equals(op)) {
			d.addresses.remove(a);
			defaults(d, member, null);
			return ok("删除成功");
		}
		need("add".equals(op) || "mod".equals(op), "未知操作");
		r.need("name", "收货人不能为空");
		need(r.need("phone", "联系电话不能为空").matches("[0-9\\-]{7,13}"), "联系电话格式不正确");
		r.need("address", "详细地址不能为空");
		if (a == null) {
			a = o("id", d.nextId(), "member_id", member);
			d.addresses.add(a);
		}
		for (String k : new String[] {"name", "phone", "postcode", "province", "city", "area", "address"})
			a.addProperty(k, r.s(k));
		a.addProperty("is_default", "1".equals(r.s("is_default")) ? 1 : 0);
		a.addProperty("optime", Data.now());
		defaults(d, member, n(a, "is_default") == 1 ? a : null);
		return ok("add".equals(op) ? "添加成功" : "修改成功");
	}

	/** Keeps exactly one default address per member: the given one, else the first. */
	private static void defaults(Data d, String member, JsonObject chosen) {
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject a : list(d.addresses)) if (s(a, "member_id").equals(member)) mine.add(a);
		if (chosen == null) for (JsonObject a : mine) if (n(a, "is_default") == 1 && chosen == null) chosen = a;
		if (chosen == null && !mine.isEmpty()) chosen = mine.get(0);
		for (JsonObject a : mine) a.addProperty("is_default", a == chosen ? 1 : 0);
	}

	private static JsonObject feedback(Data d, StubServer.Req r) {
		String type = r.need("sqGoalId", "请选择反馈类型");
		boolean known = false;
		for (JsonObject t : list(d.seed.getAsJsonArray("feedbackTypes"))) known |= s(t, "id").equals(type);
		need(known, "反馈类型不存在");
		String content = r.need("msgContent", "请输入反馈内容");
		String phone = r.need("userPhone", "请填写手机号码");
		d.feedbacks.add(o("id", d.nextId(), "userName", r.s("userName"), "userPhone", phone, "msgContent", content,
				"sqGoalId", type, "addTime", Data.now()));
		return ok("反馈成功");
	}

	// ---- coupons: a coupon fits an item when it has no merchant or names the item, its merchant or its route

	static boolean fits(Data d, JsonObject coupon, String id) {
		String m = s(coupon, "merchant_id");
		return m.isEmpty() || d.owners(id).contains(m);
	}

	static JsonObject coupon(Data d, String id) {
		for (JsonObject c : list(d.seed.getAsJsonArray("coupons"))) if (s(c, "id").equals(id)) return c;
		return null;
	}

	private static JsonObject shown(JsonObject c) {
		JsonObject x = Data.pick(c, "id", "coupon_id=id", "title", "count", "xianling", "remark", "name", "mianzhi",
				"menkan", "type", "merchant_id", "fanwei");
		x.addProperty("start_time", Data.OPENED.toString());
		x.addProperty("end_time", Data.OPENED.plusDays(n(c, "days")).toString());
		return x;
	}

	/** Coupons are valid from the day the server started, for their number of days. */
	static boolean current(JsonObject c) {
		return !LocalDate.now().isAfter(Data.OPENED.plusDays(n(c, "days")));
	}

	private static int claimed(Data d, String user, String coupon) {
		int k = 0;
		for (JsonObject u : list(d.userCoupons)) if (s(u, "user_id").equals(user) && s(u, "coupon_id").equals(coupon)) k++;
		return k;
	}

	/** Coupons the user can still claim for an item (or all, with no item). */
	private static JsonObject couponList(Data d, StubServer.Req r) {
		JsonObject u = d.user(r, "userId");
		JsonArray a = new JsonArray();
		for (JsonObject c : list(d.seed.getAsJsonArray("coupons")))
			if (n(c, "count") > 0 && current(c) && (r.s("id").isEmpty() || fits(d, c, r.s("id")))
					&& claimed(d, s(u, "id"), s(c, "id")) < n(c, "xianling"))
				a.add(shown(c));
		return ok("", "couponList", a);
	}

	private static JsonObject claim(Data d, StubServer.Req r) {
		JsonObject u = d.user(r, "userId");
		JsonObject c = coupon(d, r.need("couponId", "优惠券不存在"));
		need(c != null, "优惠券不存在");
		need(current(c), "优惠券已过期");
		need(n(c, "count") > 0, "优惠券已领完");
		need(claimed(d, s(u, "id"), s(c, "id")) < n(c, "xianling"), "您已达到领取上限");
		c.addProperty("count", n(c, "count") - 1);
		d.userCoupons.add(o("id", "u" + d.nextId(), "coupon_id", s(c, "id"), "user_id", s(u, "id"), "order_id", ""));
		return ok("领取成功");
	}

	/** The user's unused coupons that fit the item and whose threshold the price reaches. */
	private static JsonObject usable(Data d, StubServer.Req r) {
		JsonObject u = d.user(r, "userId");
		String goods = r.need("goodsId", "商品不存在");
		BigDecimal price = Data.dec(r.s("price"));
		JsonArray a = new JsonArray();
		for (JsonObject uc : list(d.userCoupons)) {
			JsonObject c = coupon(d, s(uc, "coupon_id"));
			if (s(uc, "user_id").equals(s(u, "id")) && s(uc, "order_id").isEmpty() && c != null && current(c) && fits(d, c, goods)
					&& price.compareTo(Data.dec(s(c, "menkan"))) >= 0) {
				JsonObject x = shown(c);
				x.addProperty("id", s(uc, "id"));
				a.add(x);
			}
		}
		return ok("", "couponList", a);
	}

	private static JsonObject noUseCount(Data d, StubServer.Req r) {
		JsonObject u = d.user(r, "id");
		int coupons = 0, codes = 0;
		for (JsonObject uc : list(d.userCoupons))
			if (s(uc, "user_id").equals(s(u, "id")) && s(uc, "order_id").isEmpty()) coupons++;
		for (JsonObject ord : list(d.orders))
			if (s(ord, "member_id").equals(s(u, "id")) && "2".equals(s(ord, "pay_status")) && "2".equals(s(ord, "order_status")))
				codes++;
		JsonObject res = ok("");
		res.addProperty("couponCount", String.valueOf(coupons));
		res.addProperty("codeCount", String.valueOf(codes));
		return res;
	}

	/** The SMS purposes the app sends (utils/Utils): forgotten password, log-in, register. */
	static final class Utils {
		static final String FORGET = "2", LOGIN = "3", REGISTER = "4";
	}
}
