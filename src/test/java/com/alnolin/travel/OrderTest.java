/*
 * Drives the order screens under Robolectric against AppTest's server. Each test makes fresh
 * orders through the same /orderRest/createOrder requests the booking screens send. It then opens
 * MineOrdersListActivity with an order-status and pay-status pair and checks the rows, the button
 * sets and the screens each button opens. logIn runs before every test and registers a new random
 * phone number, so each list holds only that test's orders, newest first. orders() keeps the
 * list's controller in listScreen and back() replays the lifecycle on it, so back() works only
 * after orders() in the same test.
 */
package com.alnolin.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.MainActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.mine.CashierActivity;
import com.alnolin.travel.activity.mine.EvaluateActivity;
import com.alnolin.travel.activity.mine.MineOrdersListActivity;
import com.alnolin.travel.activity.mine.OptionServiceActivity;
import com.alnolin.travel.activity.mine.OrderDetailActivity;
import com.alnolin.travel.activity.mine.OrderFollowActivity;
import com.alnolin.travel.activity.mine.RemoveOrderActivity;
import com.alnolin.travel.activity.mine.ReturnGoodsActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.entity.OrderListEntity;
import com.alnolin.travel.testing.AppTest;
import com.alnolin.travel.utils.ImageUtils;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Jobs 18-21: my orders and an order's detail; paying; cancelling, receiving, tracking, refunds, add-ons; reviews. */
public class OrderTest extends AppTest {
	/**
	 * Set by logIn before each test; every order helper sends userId as memberId and phone as the
	 * contact number.
	 */
	private String phone, userId;
	/**
	 * Controller of the list screen opened last by orders(); back() drives its lifecycle, so it is
	 * null until orders() has run.
	 */
	private ActivityController<MineOrdersListActivity> listScreen;

	/** A new user, registered and logged in; the login stored as the app stores a getLogin answer. */
	@Before
	public void logIn() throws Exception {
		// An 11-digit number made of "15" plus nextInt zero-padded to nine digits, e.g. 42 gives
		// "15000000042".
		phone = "15" + String.format("%09d", new Random().nextInt(1000000000));
		// Registering needs a code, so one is requested first and then read back from the server
		// with smsCode.
		post("/mainRest/phoneCode", new JSONObject().put("phone", phone).put("type", Utils.REGISTER_CODE));
		post("/mainRest/register", new JSONObject().put("phone", phone).put("code", server.smsCode(phone)).put("pwd", "123456"));
		JSONObject login = post("/mainRest/login", new JSONObject().put("phone", phone).put("pwd", "123456").put("code", ""));
		// Stores the parsed login in the application as the app does after logging in; the same
		// user's id is then kept in userId.
		BaseApplication.setUserInfoEntity(JsonParse.getUserInfo(login), RuntimeEnvironment.getApplication(), "123456");
		userId = BaseApplication.getUserInfoEntity().getId();
	}

	/**
	 * Asserts state 1, with the whole answer as the failure text, and returns orderInfo.orderId,
	 * so every order helper fails the test at once if the server refuses.
	 */
	static String created(JSONObject res) throws Exception {
		assertEquals(res.toString(), 1, res.getInt("state"));
		return res.getJSONObject("orderInfo").getString("orderId");
	}

	/** A ticket order for a day ahead, as OrderInfoActivity sends it. */
	String ticketOrder(String goodsId, int count) throws Exception {
		// Three days ahead, used as both the start and the end date.
		String day = LocalDate.now().plusDays(3).toString();
		return created(post("/orderRest/createOrder", new JSONObject().put("goodsId", goodsId).put("payType", "2").put("memberId", userId)
				.put("linkMan", "张三").put("linkPhone", phone).put("orderSource", "2").put("useStartTime", day).put("merType", "2")
				.put("useEndTime", day).put("buynum", "" + count).put("childnum", "0").put("userCouponId", "")
				.put("customerList", new JSONArray().put(new JSONObject().put("name", "张三").put("tel", phone)))));
	}

	/** A store order picked up in the shop, as StoreGoodOrderActivity sends it. */
	String storeOrder(String goodsId, int count) throws Exception {
		// No payType, dates or customers are sent; the contact name is blank spaces.
		return created(post("/orderRest/createOrder", new JSONObject().put("goodsId", goodsId).put("memberId", userId).put("linkMan", "  ")
				.put("linkPhone", phone).put("orderSource", "2").put("buynum", "" + count).put("remark", "").put("userCouponId", "")));
	}

	/** A two-day car rental, as CarOrderInfoActivity sends it. */
	String carOrder(String goodsId, int cars) throws Exception {
		// Asks for a login code first so that server.smsCode has one to put in the code field. The
		// rental runs from 40 to 42 days ahead at 09:00, and the customer entry carries two
		// addresses in name and tel.
		post("/mainRest/phoneCode", new JSONObject().put("phone", phone).put("type", Utils.LOGIN_CODE));
		return created(post("/orderRest/createOrder", new JSONObject().put("goodsId", goodsId).put("payType", "2").put("memberId", userId)
				.put("linkMan", "-").put("linkPhone", phone).put("code", server.smsCode(phone)).put("orderSource", "2").put("useStartTime", LocalDate.now().plusDays(40) + " 09:00")
				.put("merType", "3").put("useEndTime", LocalDate.now().plusDays(42) + " 09:00").put("buynum", "" + cars).put("childnum", "0")
				.put("customerList", new JSONArray().put(new JSONObject().put("name", "延安站").put("tel", "延安机场")))));
	}

	/** The orders list as the Mine tab opens it for a row (the tab's path is run in ordersByStatusAndDetail). */
	MineOrdersListActivity orders(String orderStatus, String payStatus) {
		// The extras pick which orders the list asks for, e.g. "0","2" gives the 已付款 list and
		// "10","0" gives the 待评价 list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineOrdersListActivity.class)
				.putExtra("orderStatus", orderStatus).putExtra("payStatus", payStatus);
		// setup() runs create, start and resume, and answered() is called before the screen is
		// handed out to be read.
		listScreen = Robolectric.buildActivity(MineOrdersListActivity.class, intent).setup();
		answered();
		return listScreen.get();
	}

	/** Back on the list from a screen it opened. */
	MineOrdersListActivity back() {
		// Replays leaving the screen and coming back; ordersComePageByPage shows that the list
		// then holds only its first page again.
		listScreen.pause().stop().restart().resume();
		answered();
		return listScreen.get();
	}

	static ListView listView(Activity a) {
		return a.findViewById(R.id.mineorder_listview);
	}

	static int rows(Activity a) {
		ListView l = listView(a);
		// The adapter count less the header and footer views, so the 查看更多 footer is never counted
		// as an order.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** The row shown for the n-th order (from 0). */
	static View row(Activity a, int n) {
		ListView l = listView(a);
		// Builds the view fresh from the adapter at n plus the header count rather than reading
		// the list's children, so rows that are off screen can be read too.
		return l.getAdapter().getView(n + l.getHeaderViewsCount(), null, l);
	}

	/** The row's action buttons that are shown, by their text. */
	static List<String> buttons(View row) {
		List<String> l = new ArrayList<>();
		// The eight action slots of a row. Their order here fixes the order of the returned list,
		// e.g. [去支付, 取消订单, 订单跟踪] for an unpaid ticket.
		int[] ids = {R.id.btn_order_1, R.id.btn_order_2, R.id.btn_order_3, R.id.btn_order_4, R.id.btn_order_5, R.id.btn_order_6,
				R.id.btn_order_7, R.id.btn_order_8};
		for (int id : ids) if (row.findViewById(id).getVisibility() == View.VISIBLE) l.add(text(row, id));
		return l;
	}

	static void tap(View row, int id) {
		// Fails on a hidden button instead of clicking it; performClick returns true only when a
		// click listener is set.
		assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
		assertTrue(row.findViewById(id).performClick());
		// Idles the main looper so that work posted by the click runs before the test goes on.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void ordersByStatusAndDetail() throws Exception {
		// a is paid and b stays unpaid; b was made last, so it is the top row.
		String a = ticketOrder("1011", 2), b = ticketOrder("1021", 1);
		server.confirmPayment(a);
		MainActivity main = start(MainActivity.class, null);
		// Reaches the all-orders list the way a user does, from the Mine tab.
		click(main, R.id.tab_mine);
		click(main, R.id.layout_mine_unsubscribe);
		MineOrdersListActivity all = next(main, MineOrdersListActivity.class);
		answered();
		assertEquals("全部订单", text(all, R.id.txtTitle));
		assertEquals(2, rows(all));
		View newest = row(all, 0), older = row(all, 1);
		assertEquals(b, text(newest, R.id.tv_order_number));
		assertEquals("枣园讲解票", text(newest, R.id.tv_order_title));
		assertEquals("景区服务", text(newest, R.id.tv_order_type));
		assertEquals("待付款", text(newest, R.id.tv_order_paystate));
		// b is a single 1021 ticket, shown as 共¥30元.
		assertEquals("共¥30元", text(newest, R.id.tv_order_payfor));
		assertEquals(List.of("去支付", "取消订单", "订单跟踪"), buttons(newest));
		assertEquals("待使用", text(older, R.id.tv_order_paystate));
		// Once paid, a ticket loses 去支付 and gains 电子票 and 申请退款.
		assertEquals(List.of("取消订单", "订单跟踪", "电子票", "申请退款"), buttons(older));

		// Position 2 for row 1: positions here run one past the row index, as the detail tap in
		// addingOptionalServicesToACarOrder also uses 1 for row 0.
		listView(all).performItemClick(older, 2, 1);
		OrderDetailActivity d = next(all, OrderDetailActivity.class);
		answered();
		assertEquals(a, text(d, R.id.tv_order_detail_title));
		assertEquals("宝塔山成人票", text(d, R.id.tv_order_detail_view));
		assertEquals("商户名称：宝塔山景区", text(d, R.id.tv_order_detail_merchant));
		assertEquals("待使用", text(d, R.id.tv_order_detail_status));
		assertEquals("已付款", text(d, R.id.tv_order_detail_paystate));
		// Only the length of the coupon code is checked: eight characters.
		assertEquals(8, text(d, R.id.tv_order_detail_coupons).length());
		assertEquals("张三", text(d, R.id.tv_order_detail_linkperson));
		RecyclerView lines = d.findViewById(R.id.order_recview), people = d.findViewById(R.id.custom_listview);
		assertEquals(1, lines.getAdapter().getItemCount());
		String price = text(item(lines, 0), R.id.tv_order_detail_price);
		// Two tickets were bought, so the line total and the order money are twice the unit price,
		// e.g. 20 gives ¥40 and 40.
		assertEquals("¥" + 2 * Integer.parseInt(price), text(item(lines, 0), R.id.tv_order_detail_total));
		assertEquals(String.valueOf(2 * Integer.parseInt(price)), text(d, R.id.tv_order_detail_money));
		assertEquals(phone, text(item(people, 0), R.id.tv_order_detail_linkphone));

		MineOrdersListActivity paid = orders("0", "2");
		assertEquals("已付款", text(paid, R.id.txtTitle));
		assertEquals(1, rows(paid));
		assertEquals(a, text(row(paid, 0), R.id.tv_order_number));
		MineOrdersListActivity toReview = orders("10", "0");
		assertEquals("待评价", text(toReview, R.id.txtTitle));
		// Nothing awaits review, so the list is empty and the no-data view shows.
		assertEquals(0, rows(toReview));
		assertEquals(View.VISIBLE, toReview.findViewById(R.id.layout_order_nodata).getVisibility());
	}

	/** The list's footer: "查看更多" while more pages may follow. */
	static TextView more(Activity a) {
		ListView l = listView(a);
		// The footer is the adapter's last item, and its first child holds the footer text.
		return (TextView) ((ViewGroup) l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l)).getChildAt(0);
	}

	/** The order numbers the list holds, top to bottom. */
	static List<String> shown(Activity list) {
		List<String> l = new ArrayList<>();
		ListView v = listView(list);
		// Reads the items rather than the views, offset past the header, and takes each
		// OrderListEntity's id.
		for (int i = 0; i < rows(list); i++) l.add(((OrderListEntity) v.getAdapter().getItem(i + v.getHeaderViewsCount())).getId());
		return l;
	}

	@Test
	public void ordersComePageByPageAndAReturnRepeatsNone() throws Exception {
		List<String> ids = new ArrayList<>();
		// One store order, paid and shipped, so it can be confirmed as received later on; it ends
		// up as the last row.
		ids.add(storeOrder("5001", 1));
		server.confirmPayment(ids.get(0));
		server.ship(ids.get(0));
		// Nine newer tickets are put at the front, so ids is newest first like the list: ten
		// orders in all, a full first page.
		for (int i = 0; i < 9; i++) ids.add(0, ticketOrder("1061", 1));
		MineOrdersListActivity list = orders("0", "0");
		assertEquals(10, rows(list));
		// Asks for the next page. It is empty, so the ten rows stay, none repeats and the footer
		// hides.
		assertTrue(more(list).performClick());
		answered();
		assertEquals(ids, shown(list));
		assertEquals(View.GONE, list.findViewById(R.id.layout_order_nodata).getVisibility());
		assertEquals(View.GONE, more(list).getVisibility());

		// Two more orders are made while the list is open: twelve in all, and the two newest are
		// not yet shown.
		for (int i = 0; i < 2; i++) ids.add(0, ticketOrder("1061", 1));
		tap(row(list, 0), R.id.btn_order_4);
		next(list, OrderFollowActivity.class);
		// Coming back reloads from the first page, so only the ten newest orders show and the
		// earlier rows are not kept.
		list = back();
		assertEquals(ids.subList(0, 10), shown(list));
		// The second page now brings the last two orders, the store order among them, with no row
		// shown twice.
		assertTrue(more(list).performClick());
		answered();
		assertEquals(ids, shown(list));
		// Row 11 is the shipped store order. Its confirm-receipt button reloads the list, which
		// again holds a first page of ten.
		tap(row(list, 11), R.id.btn_order_6);
		answered();
		assertEquals("确认收货成功", lastToast());
		assertEquals(ids.subList(0, 10), shown(list));
	}

	@Test
	public void payingAtTheCashierLeavesTheOrderUnpaid() throws Exception {
		// a is one ticket and b is two; b is newer, so a is row 1 of the unpaid list.
		String a = ticketOrder("1091", 1), b = ticketOrder("1041", 2);
		MineOrdersListActivity list = orders("0", "1");
		View row = row(list, 1);
		tap(row, R.id.btn_order_1);
		CashierActivity cashier = next(list, CashierActivity.class);
		assertEquals("收银台", text(cashier, R.id.txtTitle));
		assertEquals(a, text(cashier, R.id.tv_cashier_order));
		assertEquals("壶口瀑布成人票", text(cashier, R.id.tv_cashier_title));
		// The cashier shows the row's amount without the 共 and 元 around it.
		assertEquals(text(row, R.id.tv_order_payfor).replace("共", "").replace("元", ""), text(cashier, R.id.tv_cashier_payfor));
		click(cashier, R.id.layout_alipay);
		// By default the Alipay answer is a failure: the toast reads 支付失败 and the cashier stays
		// open.
		waitUntil("the Alipay answer", () -> "支付失败".equals(lastToast()));
		assertFalse(cashier.isFinishing());
		// The second pay option also leaves the cashier open and the order unpaid.
		click(cashier, R.id.layout_wechat);
		answered();
		assertFalse(cashier.isFinishing());
		list = back();
		assertEquals(2, rows(list));
		assertEquals("待付款", text(row(list, 1), R.id.tv_order_paystate));
		// Each payment attempt is written to the order's records after the creation record, at
		// indexes 1 and 2.
		JSONArray records = post("/orderRest/orderRecords", new JSONObject().put("orderId", a)).getJSONArray("recordsList");
		assertEquals("发起支付宝支付", records.getJSONObject(1).getString("content"));
		assertEquals("发起微信支付", records.getJSONObject(2).getString("content"));

		// Makes the next PayTask answer a success; the finally block resets it, so later tests see
		// failures again.
		PayTask.setAnswerPaid(true);
		try {
			tap(row(list, 0), R.id.btn_order_1);
			CashierActivity second = next(list, CashierActivity.class);
			assertEquals(b, text(second, R.id.tv_cashier_order));
			click(second, R.id.layout_alipay);
			waitUntil("the Alipay answer", () -> "支付成功".equals(lastToast()));
			// A paid answer closes the cashier.
			assertTrue(second.isFinishing());
		} finally {
			PayTask.setAnswerPaid(false);
		}
	}

	@Test
	public void cancellingAnOrderNeedsAReason() throws Exception {
		// The car order is newer, so it is row 0 and a is row 1.
		String a = ticketOrder("1011", 1), car = carOrder("4002", 1);
		MineOrdersListActivity list = orders("0", "0");
		assertEquals(List.of("取消订单", "订单跟踪", "申请退款", "附加服务"), buttons(row(list, 0)));
		tap(row(list, 0), R.id.btn_order_2);
		RemoveOrderActivity cancel = next(list, RemoveOrderActivity.class);
		assertEquals("取消订单", text(cancel, R.id.txtTitle));
		// Blank spaces count as no reason at all.
		type(cancel, R.id.edt_order_remove, "   ");
		click(cancel, R.id.btn_remove_submit);
		assertEquals("请填写取消订单原因", lastToast());
		assertFalse(cancel.isFinishing());
		type(cancel, R.id.edt_order_remove, "行程有变");
		click(cancel, R.id.btn_remove_submit);
		answered();
		assertEquals("订单已取消", lastToast());
		assertTrue(cancel.isFinishing());
		list = back();
		// The cancelled car order keeps its place at the top and now offers only tracking.
		assertEquals(car, text(row(list, 0), R.id.tv_order_number));
		assertEquals("已取消", text(row(list, 0), R.id.tv_order_paystate));
		assertEquals(List.of("订单跟踪"), buttons(row(list, 0)));
		assertEquals("待付款", text(row(list, 1), R.id.tv_order_paystate));

		// Clears the stored login, so the next cancel is refused and the login screen is started
		// instead.
		BaseApplication.getClearCache();
		tap(row(list, 1), R.id.btn_order_2);
		assertEquals("请您先登录", lastToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void confirmingReceiptOfAShippedOrder() throws Exception {
		// a is paid and shipped while b is only paid; b is newer and so is row 0.
		String a = storeOrder("5001", 2), b = storeOrder("5001", 1);
		server.confirmPayment(a);
		server.ship(a);
		server.confirmPayment(b);
		MineOrdersListActivity list = orders("0", "2");
		assertEquals(2, rows(list));
		// An order that is paid but not yet shipped offers no 确认收货.
		assertFalse(buttons(row(list, 0)).contains("确认收货"));
		assertEquals("已发货", text(row(list, 1), R.id.tv_order_paystate));
		tap(row(list, 1), R.id.btn_order_6);
		answered();
		assertEquals("确认收货成功", lastToast());
		// The list keeps both rows and shows row 1 again as 已完成, now with 去评价.
		assertEquals(2, rows(list));
		assertEquals("已完成", text(row(list, 1), R.id.tv_order_paystate));
		assertEquals(List.of("去评价", "订单跟踪", "电子票", "申请退款"), buttons(row(list, 1)));
	}

	@Test
	public void trackingShowsAnOrdersRecords() throws Exception {
		// Created, paid and shipped: one record for each step, read back in that order.
		String a = storeOrder("5001", 1);
		server.confirmPayment(a);
		server.ship(a);
		MineOrdersListActivity list = orders("0", "0");
		tap(row(list, 0), R.id.btn_order_4);
		OrderFollowActivity track = next(list, OrderFollowActivity.class);
		answered();
		assertEquals("订单跟踪", text(track, R.id.txtTitle));
		RecyclerView records = track.findViewById(R.id.follow_listview);
		assertEquals(3, records.getAdapter().getItemCount());
		assertEquals("订单已提交，金额¥28", text(item(records, 0), R.id.tv_follow_state));
		assertEquals("支付成功，金额¥28", text(item(records, 1), R.id.tv_follow_state));
		assertEquals("商家已发货", text(item(records, 2), R.id.tv_follow_state));
		// With records present, the follow_data layout stays hidden.
		assertEquals(View.GONE, track.findViewById(R.id.layout_follow_data).getVisibility());
	}

	@Test
	public void refundOfAPaidOrder() throws Exception {
		// The car order stays unpaid and is row 1; the paid ticket order is row 0.
		String car = carOrder("4003", 1), t = ticketOrder("1012", 2);
		server.confirmPayment(t);
		MineOrdersListActivity list = orders("0", "0");
		// A refund on an unpaid order only shows a toast and starts no screen.
		tap(row(list, 1), R.id.btn_order_7);
		answered();
		assertEquals("订单未付款，无需退款", lastToast());
		assertNull(shadowOf(list).getNextStartedActivity());

		tap(row(list, 0), R.id.btn_order_7);
		answered();
		ReturnGoodsActivity refund = next(list, ReturnGoodsActivity.class);
		// The reason field starts empty, and submitting it that way is refused.
		assertEquals("", text(refund, R.id.edt_return_reason));
		click(refund, R.id.btn_return_submit);
		assertEquals("请输入退货原因", lastToast());
		assertFalse(refund.isFinishing());
		// The express number and the reason reach the server as express_no and refund_reason,
		// which are read back below.
		type(refund, R.id.edt_return_number, "SF1234567");
		type(refund, R.id.edt_return_reason, "临时有事去不了");
		click(refund, R.id.btn_return_submit);
		answered();
		assertEquals("退款申请已提交", lastToast());
		assertTrue(refund.isFinishing());
		list = back();
		assertEquals("退款中", text(row(list, 0), R.id.tv_order_paystate));
		JSONObject info = post("/orderRest/getRefundInfo", new JSONObject().put("orderId", t)).getJSONObject("refund");
		assertEquals("临时有事去不了", info.getString("refund_reason"));
		assertEquals("SF1234567", info.getString("express_no"));
	}

	@Test
	public void addingOptionalServicesToACarOrder() throws Exception {
		// A two-car rental, so each option's count reads as its price times two.
		String car = carOrder("4001", 2);
		MineOrdersListActivity list = orders("0", "0");
		tap(row(list, 0), R.id.btn_order_8);
		OptionServiceActivity options = next(list, OptionServiceActivity.class);
		answered();
		ListView l = options.findViewById(R.id.option_listview);
		assertEquals(2, l.getAdapter().getCount());
		View insurance = l.getAdapter().getView(0, null, l), seat = l.getAdapter().getView(1, null, l);
		assertEquals("车辆全险", text(insurance, R.id.tv_option_productname));
		// 80 per car times 2 cars, so the insurance adds 160.
		assertEquals("80 * 2", text(insurance, R.id.tv_option_productcount));
		assertEquals("¥60", text(seat, R.id.tv_option_productmoney));
		((CheckBox) insurance.findViewById(R.id.check_option)).performClick();
		((CheckBox) seat.findViewById(R.id.check_option)).performClick();
		// Ticking both gives 160 plus the 60 seat, ¥220.0; unticking the seat below leaves ¥160.0.
		assertEquals("¥220.0", text(options, R.id.tv_ticket_totalprice));
		((CheckBox) seat.findViewById(R.id.check_option)).performClick();
		assertEquals("¥160.0", text(options, R.id.tv_ticket_totalprice));
		// Submits only the ticked insurance, and the order then gains a second detail line of
		// ¥160.
		click(options, R.id.btn_order_submit);
		answered();
		assertEquals("添加成功", lastToast());
		assertTrue(options.isFinishing());

		list = back();
		// Adding services leaves the order unpaid, so 去支付 stays first and 附加服务 is no longer
		// offered.
		assertEquals(List.of("去支付", "取消订单", "订单跟踪", "申请退款"), buttons(row(list, 0)));
		listView(list).performItemClick(row(list, 0), 1, 0);
		OrderDetailActivity d = next(list, OrderDetailActivity.class);
		answered();
		RecyclerView lines = d.findViewById(R.id.order_recview);
		assertEquals(2, lines.getAdapter().getItemCount());
		assertEquals("车辆全险", text(item(lines, 1), R.id.tv_order_detail_product));
		assertEquals("¥160", text(item(lines, 1), R.id.tv_order_detail_total));
	}

	/** A picture the user picks in the gallery, then crops, for the review. */
	static void pickPhoto(EvaluateActivity a) throws Exception {
		GridView grid = a.findViewById(R.id.gridview);
		// The last grid tile is the add-photo tile, placed after any photos already picked.
		int plus = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(plus, null, grid), plus, plus);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Chooses the gallery in the dialog that the tile opens.
		assertTrue(dialog.findViewById(R.id.comment_from_gallery_liner).performClick());
		// A 64 by 48 PNG written to the cache dir serves as the picked picture.
		File picked = new File(a.getCacheDir(), "picked.png");
		Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The screen must have started a pick for a result; the PNG's file Uri is sent back as its
		// data.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The answer to the pick starts a crop of that same Uri.
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(picked), crop.getData());
		// The crop's output is written to ImageUtils.cacheFile before the crop result is
		// delivered, so the file exists when the screen handles that result.
		try (FileOutputStream out = new FileOutputStream(ImageUtils.cacheFile)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void reviewingAReceivedOrder() throws Exception {
		String a = storeOrder("5001", 1);
		server.confirmPayment(a);
		server.ship(a);
		// Receipt is confirmed through the server directly, so the order awaits review when the
		// 10/0 list opens.
		post("/orderRest/confirmReceipt", new JSONObject().put("orderId", a).put("userId", userId));
		MineOrdersListActivity list = orders("10", "0");
		assertEquals(1, rows(list));
		tap(row(list, 0), R.id.btn_order_3);
		EvaluateActivity review = next(list, EvaluateActivity.class);
		answered();
		assertEquals("延安洋芋擦擦", text(review, R.id.hotelname));
		ViewGroup tags = review.findViewById(R.id.flowlayout_mark);
		assertEquals(3, tags.getChildCount());
		assertEquals("包装完好", ((TextView) tags.getChildAt(2)).getText().toString());
		// Tag 0 on, tag 1 on then off again, tag 2 on: the saved tags are tags 0 and 2 joined by a
		// comma.
		tags.getChildAt(0).performClick();
		tags.getChildAt(1).performClick();
		tags.getChildAt(1).performClick();
		tags.getChildAt(2).performClick();
		((RatingBar) review.findViewById(R.id.rgb_evaluate)).setRating(4);
		// A rating of 4 stars reads 很好.
		assertEquals("很好", text(review, R.id.tv_evaluate_star));

		// With storage removed, tapping the add tile only shows a toast; storage is mounted again
		// before the photos are picked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		GridView grid = review.findViewById(R.id.gridview);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals("sdcard已拔出，不能选择照片", lastToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		pickPhoto(review);
		pickPhoto(review);
		pickPhoto(review);
		// Three photos plus the add tile.
		assertEquals(4, grid.getAdapter().getCount());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// 80 dp converted to pixels at the screen density; the first cell must be that square.
		int side = Math.round(80 * review.getResources().getDisplayMetrics().density);
		assertEquals(side + "x" + side, grid.getChildAt(0).getWidth() + "x" + grid.getChildAt(0).getHeight());
		// Deletes the second photo, leaving two photos and the add tile.
		assertTrue(grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_picture_delete).performClick());
		assertEquals(3, grid.getAdapter().getCount());

		// With no text the submit is refused and the screen stays open.
		click(review, R.id.btn_submit_evaluate);
		answered();
		assertEquals("提交失败", lastToast());
		assertFalse(review.isFinishing());
		type(review, R.id.edt_evaluate_content, "好吃，分量足");
		click(review, R.id.btn_submit_evaluate);
		answered();
		assertEquals("提交成功", lastToast());
		assertTrue(review.isFinishing());

		// This user's first comment matches what was entered: the text, two tags, a score of 4 and
		// the two remaining photos.
		JSONObject c = post("/mainRest/myCommentList", new JSONObject().put("userId", userId)).getJSONArray("commentList").getJSONObject(0);
		assertEquals(a, c.getString("order_id"));
		assertEquals("好吃，分量足", c.getString("content"));
		assertEquals("物美价廉,包装完好", c.getString("tags"));
		assertEquals(4, c.getInt("score"));
		assertEquals(2, c.getString("pics").split(",").length);
		list = back();
		// Once reviewed, the order leaves the awaiting-review list.
		assertEquals(0, rows(list));
	}
}
