/*
 * Walks the route, one-day tour and car rental screens under Robolectric against AppTest's server.
 * It goes from the home menus through the detail screen, the order form and the cashier, then
 * reads back what the server saved through orderDetail and orderList. Lists fill as the server
 * answers, so steps wait with waitUntil. The static helpers find views by the text they show
 * rather than by position, scroll list rows into view when needed and idle the main looper after
 * taps. Menus are matched through MenuEntity items and car filters through CSFEntity rows in the
 * latest dialog.
 */
package com.alnolin.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alipay.sdk.app.PayTask;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.MainActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.consult.EventDetailActivity;
import com.alnolin.travel.activity.home.CalendarPriceActivity;
import com.alnolin.travel.activity.home.CarOrderInfoActivity;
import com.alnolin.travel.activity.home.EvaluateListActivity;
import com.alnolin.travel.activity.home.OneDayTourActivity;
import com.alnolin.travel.activity.home.ThemeTravelActivity;
import com.alnolin.travel.activity.home.TourismLineActivity;
import com.alnolin.travel.activity.home.TravelRouteActivity;
import com.alnolin.travel.activity.home.TravelRouteOrderActivity;
import com.alnolin.travel.activity.home.TripCircuitActivity;
import com.alnolin.travel.activity.home.UseCarActivity;
import com.alnolin.travel.activity.home.UseCarListActivity;
import com.alnolin.travel.activity.home.UseYhjListActivity;
import com.alnolin.travel.activity.home.YhjListActivity;
import com.alnolin.travel.activity.mine.CashierActivity;
import com.alnolin.travel.dialog.CarTypeDialog;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.entity.ConsultListEntity;
import com.alnolin.travel.entity.MenuEntity;
import com.alnolin.travel.testing.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/** Jobs 24-26: travel routes (browse, detail, order, pay), one-day tours, car rental. */
public class RouteCarTest extends AppTest {

	@Test
	public void aRouteFoundByThemeIsOrderedWithAddOnsTravellersAndCouponAndPaid() throws Exception {
		// The first page of the home ViewPager holds the menu grid.
		MainActivity main = start(MainActivity.class, new Intent());
		tapMenu(((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0), "线路");
		TourismLineActivity home = next(main, TourismLineActivity.class);
		tapMenu(home.findViewById(R.id.tourism_gridview), "主题游");
		ThemeTravelActivity themes = next(home, ThemeTravelActivity.class);
		// Searching with an empty keyword only shows a toast.
		click(themes, R.id.imgbtn_search_value);
		assertEquals("请输入关键字查询", lastToast());
		AdapterView<?> grid = themes.findViewById(R.id.themetravel_gridview);
		waitUntil("themes", () -> grid.getAdapter() != null);
		// With a null view, the item listener gets only the position.
		grid.performItemClick(null, 0, 0);
		TripCircuitActivity trips = next(themes, TripCircuitActivity.class);
		ListView list = trips.findViewById(R.id.trip_listview);
		// The adapter holds two items besides the routes: its count is four when names finds two
		// routes in routeListsNarrowByMenuTypeDaysAndSortAndByKeyword. So a count above two means
		// routes have arrived.
		waitUntil("routes", () -> list.getAdapter().getCount() > 2);
		// The names are compared sorted, so the order the server sends them in does not matter.
		assertEquals(List.of("延安市区一日游", "延安红色经典三日游"), sorted(names(list, R.id.tv_trip_theme)));
		tapRow(list, "延安红色经典三日游");

		TravelRouteActivity route = next(trips, TravelRouteActivity.class);
		waitUntil("route", () -> !text(route, R.id.tv_travel_title).isEmpty());
		// Title, price, saving, start city and review count are read together; the saving is the
		// original price less the sale price.
		assertEquals("延安红色经典三日游 899 200 西安 共1人评价", text(route, R.id.tv_travel_title) + " " + text(route, R.id.tv_travel_price)
				+ " " + text(route, R.id.tv_travel_saveprice) + " " + text(route, R.id.tv_travel_fromaddress) + " " + text(route, R.id.tv_pj));
		click(route, R.id.layout_pj);
		EvaluateListActivity reviews = next(route, EvaluateListActivity.class);
		waitUntil("reviews", () -> rowWith(reviews.findViewById(R.id.evaluatelistview), "导游讲得很好，行程安排合理。") != null);
		// Tab page 0 lists the days, and a day's buy box adds that day's ticket to the order.
		ListView days = page(route, 0).findViewById(R.id.listview);
		waitUntil("days", () -> days.getAdapter().getCount() == 5);
		rowWith(days, "《延安保育院》门票").findViewById(R.id.chk_buy).performClick();
		tapText(route.findViewById(R.id.tabs), "费用说明");
		WebView costs = page(route, 3).findViewById(R.id.web_content);
		// The fee tab loads its text as HTML data, which is read back from the WebView's shadow.
		assertEquals("往返大巴、2晚住宿、门票", shadowOf(costs).getLastLoadDataWithBaseURL().data);

		click(route, R.id.layout_route_date);
		CalendarPriceActivity calendar = next(route, CalendarPriceActivity.class);
		String day = LocalDate.now().plusDays(3).toString();
		pickDay(calendar, day);
		// The chosen day comes back to the route screen as the travel date.
		returnTo(route, calendar);
		assertEquals(day, text(route, R.id.tv_travel_date));
		// an extra good of the route takes its own date from the same price calendar
		View extra = rowWith(route.findViewById(R.id.good_listview), "壶口瀑布成人票");
		extra.findViewById(R.id.tv_date).performClick();
		CalendarPriceActivity goodCalendar = next(route, CalendarPriceActivity.class);
		pickDay(goodCalendar, day);
		returnTo(route, goodCalendar);
		assertEquals(day, ((TextView) rowWith(route.findViewById(R.id.good_listview), "壶口瀑布成人票").findViewById(R.id.tv_date)).getText().toString());
		tapText(route.findViewById(R.id.tabs), "导游");
		ListView guides = page(route, 1).findViewById(R.id.listview);
		waitUntil("guides", () -> guides.getAdapter().getCount() == 2);
		rowWith(guides, "张红").findViewById(R.id.chk_chose).performClick();
		// One tap on each plus gives two adults and one child, as the order form then shows.
		route.findViewById(R.id.layout_adultnum).findViewById(R.id.btn_count_plus).performClick();
		route.findViewById(R.id.layout_childnum).findViewById(R.id.btn_count_plus).performClick();
		((TextView) rowWith(route.findViewById(R.id.attach_listview), "景区接驳车").findViewById(R.id.edit_attach_num)).setText("1");

		// Not logged in yet, so ordering is refused and the login screen opens; after logging in,
		// the test is back on the route.
		click(route, R.id.tv_order);
		assertEquals("请您先登录", lastToast());
		login(next(route, LoginActivity.class), "13900000001", "654321");
		// The coupon has to be claimed here before it can be used on the order form.
		click(route, R.id.layout_route_yhq);
		YhjListActivity claim = next(route, YhjListActivity.class);
		waitUntil("coupons to claim", () -> rowWith(claim.findViewById(R.id.listview), "红色三日游券") != null);
		rowWith(claim.findViewById(R.id.listview), "红色三日游券").findViewById(R.id.layout_receive).performClick();
		waitUntil("claimed", claim::isFinishing);
		assertEquals("领取成功", lastToast());

		click(route, R.id.tv_order);
		TravelRouteOrderActivity order = next(route, TravelRouteOrderActivity.class);
		ListView addOns = order.findViewById(R.id.bxlistview);
		waitUntil("add-ons", () -> addOns.getAdapter().getCount() == 3);
		// The form opens at ¥2715.0, before any coupon is applied.
		assertEquals("出发日期:  " + day + " 出游人数:  成人 2   儿童 1 13900000001 ¥2715.0", text(order, R.id.tv_date) + " "
				+ text(order, R.id.tv_num) + " " + text(order, R.id.tv_tel) + " " + text(order, R.id.tv_ticket_totalprice));
		travellers(order, "王芳", "李强", "王小宝");
		// These are the form's own two consent boxes, not the add-on rows that share the id.
		check(order, R.id.chk_one);
		check(order, R.id.chk_two);
		click(order, R.id.ly_yhj);
		UseYhjListActivity use = next(order, UseYhjListActivity.class);
		waitUntil("coupons to use", () -> rowWith(use.findViewById(R.id.listview), "满800减100") != null);
		rowWith(use.findViewById(R.id.listview), "满800减100").findViewById(R.id.layout_use).performClick();
		returnTo(order, use);
		// The 满800减100 coupon takes 100 off, so 2715.0 becomes 2615.0.
		assertEquals("2615.0 满800减100", text(order, R.id.tv_ticket_totalprice) + " " + text(order, R.id.tv_yhjname));
		// an add-on ticked after the coupon keeps the coupon off the total
		rowWith(addOns, "旅游意外险").findViewById(R.id.chk_one).performClick();
		// Ticking the accident insurance after the coupon gives ¥2705.0, the total that the
		// cashier and the server then show.
		assertEquals("¥2705.0", text(order, R.id.tv_ticket_totalprice));
		click(order, R.id.btn_order_submit);
		waitUntil("order", order::isFinishing);

		CashierActivity cashier = next(order, CashierActivity.class);
		assertEquals("延安红色经典三日游 ¥2705", text(cashier, R.id.tv_cashier_title) + " " + text(cashier, R.id.tv_cashier_payfor));
		// The order number shown on the cashier is used to fetch what the server saved.
		JSONObject saved = post("/orderRest/orderDetail", "orderId", text(cashier, R.id.tv_cashier_order));
		assertEquals("2705", saved.getJSONObject("orderInfo").getString("order_amount"));
		assertEquals(day, saved.getJSONObject("orderInfo").getString("use_start_time"));
		assertEquals("[王芳, 李强, 王小宝]", field(saved.getJSONArray("customerList"), "name").toString());
		assertEquals("[延安红色经典三日游（成人）, 延安红色经典三日游（儿童）, 景区接驳车, 旅游意外险, 景区接驳车, 《延安保育院》门票]",
				field(saved.getJSONArray("detailList"), "goods_name").toString());
		// Makes the PayTask answer a paid one for this click; the finally block resets it.
		PayTask.setAnswerPaid(true);
		try {
			click(cashier, R.id.layout_alipay);
			waitUntil("payment", cashier::isFinishing);
			assertEquals("支付成功", lastToast());
		} finally {
			PayTask.setAnswerPaid(false);
		}
	}

	/** Unticking add-ons in any order takes off exactly them; names and both consents are checked in turn. */
	@Test
	public void routeOrderAddOnsUntickCleanlyAndTravellerAndConsentsAreChecked() throws Exception {
		login("13700000002", "abcdef");
		TravelRouteActivity gone = start(TravelRouteActivity.class, new Intent().putExtra("id", "399").putExtra("goodId", "3999"));
		answered();
		click(gone, R.id.tv_order); // a route the server no longer has: neither it nor the route seen last is ordered
		assertNull(shadowOf(gone).peekNextStartedActivity());
		// Route 301 at 899, originally 1099, so the saving passed in is 200.
		TravelRouteActivity route = openRoute("301", "3011", "899", "1099");
		click(route, R.id.tv_order);
		TravelRouteOrderActivity order = next(route, TravelRouteOrderActivity.class);
		ListView addOns = order.findViewById(R.id.bxlistview);
		waitUntil("add-ons", () -> addOns.getAdapter().getCount() == 3);
		// ¥949.0 before any add-on is ticked.
		assertEquals("¥949.0", text(order, R.id.tv_ticket_totalprice));
		// The accident insurance is ticked twice and ends off; trip cancellation is ticked three
		// times and ends on. Only its 15 is added, taking 949.0 to 964.0.
		for (String name : new String[] {"旅游意外险", "行程取消险", "旅游意外险", "行程取消险", "行程取消险"})
			rowWith(addOns, name).findViewById(R.id.chk_one).performClick();
		assertEquals("¥964.0", text(order, R.id.tv_ticket_totalprice));
		click(order, R.id.btn_order_submit);
		// The checks run in this order: a name for each traveller, then the first consent, then
		// the second, and each refusal keeps the form open.
		assertEquals("出游人1信息不能为空", lastToast());
		travellers(order, "周文");
		click(order, R.id.btn_order_submit);
		assertEquals("请确定所有出游人是否满足出游条件", lastToast());
		check(order, R.id.chk_one);
		click(order, R.id.btn_order_submit);
		assertEquals("请先阅读并接受预订须知、合同、保险等条款", lastToast());
		check(order, R.id.chk_two);
		click(order, R.id.btn_order_submit);
		waitUntil("order", order::isFinishing);
		CashierActivity cashier = next(order, CashierActivity.class);
		assertEquals("¥964", text(cashier, R.id.tv_cashier_payfor));
		JSONObject saved = post("/orderRest/orderDetail", "orderId", text(cashier, R.id.tv_cashier_order));
		// The saved lines hold the route, the one add-on left ticked, and 景区接驳车.
		assertEquals("[延安红色经典三日游, 行程取消险, 景区接驳车]", field(saved.getJSONArray("detailList"), "goods_name").toString());
	}

	@Test
	public void routeListsNarrowByMenuTypeDaysAndSortAndByKeyword() {
		// Started straight from the route home screen, with no login.
		TourismLineActivity home = start(TourismLineActivity.class, new Intent());
		tapMenu(home.findViewById(R.id.tourism_gridview), "跟团游");
		TripCircuitActivity trips = next(home, TripCircuitActivity.class);
		ListView list = trips.findViewById(R.id.trip_listview);
		// Six adapter items for group tours; after the one-day filter there are four, of which
		// names finds two routes.
		waitUntil("group tours", () -> list.getAdapter().getCount() == 6);
		click(trips, R.id.layout_pricetheme);
		pick("一天");
		waitUntil("one-day group tours", () -> list.getAdapter().getCount() == 4);
		click(trips, R.id.layout_linetype);
		// Sorting by highest price first puts 壶口瀑布一日游 at the top.
		pick("价格从高到低");
		waitUntil("sorted", () -> names(list, R.id.tv_trip_theme).get(0).equals("壶口瀑布一日游"));
		assertEquals(List.of("壶口瀑布一日游", "延安市区一日游"), names(list, R.id.tv_trip_theme));

		tapMenu(home.findViewById(R.id.tourism_gridview), "主题游");
		ThemeTravelActivity themes = next(home, ThemeTravelActivity.class);
		// A typed keyword opens the route list with the hits instead of showing a toast.
		type(themes, R.id.edt_search_value, "壶口");
		click(themes, R.id.imgbtn_search_value);
		TripCircuitActivity found = next(themes, TripCircuitActivity.class);
		ListView hits = found.findViewById(R.id.trip_listview);
		waitUntil("keyword hits", () -> hits.getAdapter().getCount() > 2);
		assertEquals(List.of("壶口瀑布一日游", "黄河壶口瀑布两日自驾"), sorted(names(hits, R.id.tv_trip_theme)));
	}

	@Test
	public void aOneDayTourOpensItsRouteDetail() {
		TourismLineActivity home = start(TourismLineActivity.class, new Intent());
		tapMenu(home.findViewById(R.id.tourism_gridview), "一日游");
		OneDayTourActivity tours = next(home, OneDayTourActivity.class);
		RecyclerView list = tours.findViewById(R.id.oneday_listview);
		waitUntil("tours", () -> list.getAdapter() != null);
		// Two tours are in the RecyclerView and the scenic layout is shown.
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, tours.findViewById(R.id.layout_scence).getVisibility());
		// Tapping the row's own view opens the route.
		rowWith(list, "壶口瀑布一日游").performClick();
		TravelRouteActivity route = next(tours, TravelRouteActivity.class);
		waitUntil("route", () -> !text(route, R.id.tv_travel_title).isEmpty());
		// Price 228 and saving 40.
		assertEquals("壶口瀑布一日游 228 40", text(route, R.id.tv_travel_title) + " " + text(route, R.id.tv_travel_price) + " "
				+ text(route, R.id.tv_travel_saveprice));
		ListView days = page(route, 0).findViewById(R.id.listview);
		waitUntil("day", () -> days.getAdapter().getCount() == 1);
		assertNotNull(rowWith(days, "延安-壶口瀑布-延安"));
	}

	/** An event's route goods (type 4) open the route's detail. */
	@Test
	public void anEventsRouteGoodsOpenTheRoute() {
		// An event of type 4 passed as the Entity extra; its goods list the routes to buy.
		ConsultListEntity event = new ConsultListEntity();
		event.setId("604");
		event.setType("4");
		EventDetailActivity detail = start(EventDetailActivity.class, new Intent().putExtra("Entity", event));
		RecyclerView goods = detail.findViewById(R.id.event_listview);
		// Waits until the RecyclerView has laid out rows, since rowWith searches only attached
		// children.
		waitUntil("event goods", () -> goods.getAdapter() != null && goods.getChildCount() > 0);
		rowWith(goods, "延安红色经典三日游").findViewById(R.id.btn_event_buy).performClick();
		TravelRouteActivity route = next(detail, TravelRouteActivity.class);
		waitUntil("route", () -> !text(route, R.id.tv_travel_title).isEmpty());
		assertEquals("延安红色经典三日游", text(route, R.id.tv_travel_title));
	}

	@Test
	public void aCarIsRentedForTheFourDaysShownWithAddressesAndTheSmsCode() throws Exception {
		// Logged in before the home screen opens, so the rental is ordered without the login
		// screen.
		login("13800000000", "123456");
		MainActivity main = start(MainActivity.class, new Intent());
		tapMenu(((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0), "租车");
		UseCarActivity search = next(main, UseCarActivity.class);
		// The days label starts at 1天.
		assertEquals("1天", text(search, R.id.tv_days));
		LocalDateTime from = LocalDate.now().plusDays(1).atTime(9, 0);
		pickTime(search, R.id.tv_getcardate, from);
		// Return is three days later at 18:30, three days and nine and a half hours after pickup,
		// and the label then reads 4天.
		pickTime(search, R.id.tv_backcardate, from.plusDays(3).withHour(18).withMinute(30));
		assertEquals("4天", text(search, R.id.tv_days));
		// One tap on the car counter's plus gives two cars, as the order form then shows.
		search.findViewById(R.id.layout_num).findViewById(R.id.btn_count_plus).performClick();
		click(search, R.id.btn_car_chose);

		UseCarListActivity cars = next(search, UseCarListActivity.class);
		ListView list = cars.findViewById(R.id.car_listview);
		waitUntil("cars", () -> names(list, R.id.tv_item_carname).contains("别克GL8"));
		openFilter(cars, R.id.layout_car_brand);
		pick("丰田");
		// Waits until the GL8 row is gone; every name still shown must then start with 丰田.
		waitUntil("Toyotas", () -> !names(list, R.id.tv_item_carname).contains("别克GL8"));
		for (String name : names(list, R.id.tv_item_carname)) assertTrue(name, name.startsWith("丰田"));
		tapRow(list, "丰田凯美瑞");

		CarOrderInfoActivity order = next(cars, CarOrderInfoActivity.class);
		assertEquals("丰田凯美瑞 舒适型/丰田/乘坐5人 4天 2辆 13800000000", text(order, R.id.tv_name) + " " + text(order, R.id.tv_content) + " "
				+ text(order, R.id.tv_days) + " " + text(order, R.id.tv_carnum) + " " + text(order, R.id.edit_linktel));
		// Each car has its own pickup and return address rows, and they are checked car by car.
		click(order, R.id.btn_submit);
		assertEquals("车1:接车地点不能为空", lastToast());
		// Car 1's rows are child 2 and car 2's rows are child 3 of each container.
		ViewGroup in = order.findViewById(R.id.ly_incar), out = order.findViewById(R.id.ly_outcar);
		((TextView) in.getChildAt(2).findViewById(R.id.edit_caraddress)).setText("延安火车站");
		((TextView) out.getChildAt(2).findViewById(R.id.edit_caraddress)).setText("延安机场");
		click(order, R.id.btn_submit);
		assertEquals("车2:接车地点不能为空", lastToast());
		((TextView) in.getChildAt(3).findViewById(R.id.edit_caraddress)).setText("宝塔山");
		((TextView) out.getChildAt(3).findViewById(R.id.edit_caraddress)).setText("枣园");
		String before = server.smsCode("13800000000");
		click(order, R.id.btn_send);
		// A new code is a new String, even with the old digits.
		waitUntil("a new code texted", () -> server.smsCode("13800000000") != before);
		// Picks a code sure to differ from the one texted: 000000, or 111111 if the texted code is
		// 000000.
		type(order, R.id.edit_yanzhengma, "000000".equals(server.smsCode("13800000000")) ? "111111" : "000000");
		click(order, R.id.btn_submit);
		waitUntil("the code refused", () -> "验证码错误".equals(lastToast()));
		type(order, R.id.edit_yanzhengma, server.smsCode("13800000000"));
		click(order, R.id.btn_submit);
		waitUntil("order", order::isFinishing);
		assertEquals("操作成功", lastToast());
		// The first order in userId 1's list is taken as the one just made: the Camry, 2 cars,
		// amount 2384.
		JSONObject last = post("/orderRest/orderList", "userId", "1").getJSONArray("orderList").getJSONObject(0);
		JSONObject saved = post("/orderRest/orderDetail", "orderId", last.getString("id"));
		assertEquals("丰田凯美瑞 2 2384", last.getString("goods_name") + " " + last.getString("buy_num") + " " + last.getString("order_amount"));
		// Pickup addresses are saved as the customers' names and return addresses as their tels,
		// one customer per car.
		assertEquals("[延安火车站, 宝塔山] [延安机场, 枣园]", field(saved.getJSONArray("customerList"), "name") + " "
				+ field(saved.getJSONArray("customerList"), "tel"));
	}

	@Test
	public void carSeatFilterNarrowsTheList() {
		// A one-day span starting today at 09:00, passed to the list as extras.
		String from = LocalDate.now() + " 09:00", to = LocalDate.now().plusDays(1) + " 09:00";
		UseCarListActivity cars = start(UseCarListActivity.class,
				new Intent().putExtra("inday", from).putExtra("outday", to).putExtra("carnum", "1"));
		ListView list = cars.findViewById(R.id.car_listview);
		waitUntil("cars", () -> names(list, R.id.tv_item_carname).contains("大众朗逸"));
		openFilter(cars, R.id.layout_car_sitenum);
		// The 7-seat filter leaves only the GL8.
		pick("7座");
		waitUntil("seven seats", () -> !names(list, R.id.tv_item_carname).contains("大众朗逸"));
		assertEquals(List.of("别克GL8"), names(list, R.id.tv_item_carname));
	}

	// ---- steps

	/** Opens a route's detail as the route lists do. */
	static TravelRouteActivity openRoute(String id, String goodId, String price, String original) {
		// The ys extra is the original less the price, computed in BigDecimal, e.g. 1099 and 899
		// give "200"; toPlainString keeps it free of exponent form.
		TravelRouteActivity route = start(TravelRouteActivity.class, new Intent().putExtra("id", id).putExtra("goodId", goodId)
				.putExtra("cxj", price).putExtra("ys", new BigDecimal(original).subtract(new BigDecimal(price)).toPlainString()));
		// Returns only once the title has loaded.
		waitUntil("route", () -> !text(route, R.id.tv_travel_title).isEmpty());
		return route;
	}

	/** Taps a date-time label of the car search and picks this time in its dialog. */
	static void pickTime(UseCarActivity search, int id, LocalDateTime t) {
		click(search, id);
		// The picker is the latest dialog; DatePicker months count from 0, hence getMonthValue() -
		// 1.
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datetime_date_picker)).updateDate(t.getYear(), t.getMonthValue() - 1, t.getDayOfMonth());
		((TimePicker) picker.findViewById(R.id.datetime_time_picker)).setHour(t.getHour());
		((TimePicker) picker.findViewById(R.id.datetime_time_picker)).setMinute(t.getMinute());
		picker.findViewById(R.id.btn_datetime_submit).performClick();
	}

	/** Taps the entry with this name in a menu grid of MenuEntity items. */
	static void tapMenu(View grid, String name) {
		AdapterView<?> g = (AdapterView<?>) grid;
		// Entries are matched by MenuEntity name, so a grid whose items are another type fails
		// with ClassCastException.
		ListAdapter a = (ListAdapter) g.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			if (name.equals(((MenuEntity) a.getItem(i)).getMenuName())) {
				g.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		// Reached only when no entry matches.
		fail("no menu entry " + name);
	}

	/** Taps a filter row of the car list until its dialog shows (the options come from the server). */
	static void openFilter(UseCarListActivity cars, int id) {
		// The click is repeated on each check, because a click made before the options arrive
		// opens no CarTypeDialog.
		waitUntil("filter options", () -> {
			click(cars, id);
			return ShadowDialog.getLatestDialog() instanceof CarTypeDialog;
		});
	}

	/** Taps the row with this name in the bottom filter dialog shown last. */
	static void pick(String name) {
		// Reads the list in the latest dialog, so openFilter must have run first.
		ListView l = ShadowDialog.getLatestDialog().findViewById(R.id.cartype_listview);
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (name.equals(((CSFEntity) l.getAdapter().getItem(i)).getName())) {
				l.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		fail("no filter " + name);
	}

	static void tapText(View root, String text) {
		// Searches depth first over the whole tree, root first, and clicks the first TextView
		// whose text matches exactly.
		for (View v : all(root))
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
				v.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		fail("no " + text);
	}

	/** The view of a tab page of the route detail. */
	static View page(TravelRouteActivity route, int i) {
		// Reads the activity's fragments field by index; getView() is null until that fragment's
		// view exists.
		return route.fragments.get(i).getView();
	}

	/** Ticks the screen's own box with this id (not one in a list row). */
	static void check(Activity a, int id) {
		for (View v : all(a.getWindow().getDecorView()))
			if (v.getId() == id && !(v.getParent().getParent() instanceof ListView)) {
				v.performClick();
				return;
			}
		fail("no box " + id);
	}

	static void travellers(TravelRouteOrderActivity order, String... names) {
		ViewGroup rows = order.findViewById(R.id.ly_add_person);
		// The form has one row per traveller, so the count must equal the names given, e.g. three
		// for two adults and a child.
		assertEquals(names.length, rows.getChildCount());
		for (int i = 0; i < names.length; i++) ((TextView) rows.getChildAt(i).findViewById(R.id.edit_person)).setText(names[i]);
	}

	static void login(LoginActivity login, String phone, String pwd) {
		type(login, R.id.edt_account_name, phone);
		type(login, R.id.edt_account_pwd, pwd);
		click(login, R.id.btn_account_login);
		// Done when the login screen finishes.
		waitUntil("login", login::isFinishing);
	}

	// ---- reading screens and the stand-in

	static List<View> all(View v) {
		// Preorder: the view itself first, then each child's subtree in turn.
		List<View> l = new ArrayList<>();
		l.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(all(((ViewGroup) v).getChildAt(i)));
		return l;
	}

	static boolean shows(View row, String text) {
		// An exact match through contentEquals, so a longer text that contains this one does not
		// count.
		for (View v : all(row)) if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
		return false;
	}

	/** The view of row i of a list, scrolled into view as a user would (null if the list got shorter meanwhile). */
	static View row(ListView l, int i) {
		// A row that is not laid out is scrolled to with setSelection and given 100 ms of looper
		// time; if the count has since dropped to i or fewer, null is returned.
		if (l.getChildAt(i - l.getFirstVisiblePosition()) == null) {
			l.setSelection(i);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (i >= l.getAdapter().getCount()) return null;
		}
		View v = l.getChildAt(i - l.getFirstVisiblePosition());
		// If it is still not a child, the adapter builds a detached view for reading.
		return v != null ? v : l.getAdapter().getView(i, null, l);
	}

	/** Taps the row of a list that shows this text. */
	static void tapRow(ListView l, String text) {
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View v = row(l, i);
			if (v != null && shows(v, text)) {
				// Clicks with the row's own view and its item id, as a real tap would.
				l.performItemClick(v, i, l.getAdapter().getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no row " + text);
	}

	/** The row of a list that shows this text, or null. */
	static View rowWith(View list, String text) {
		if (list instanceof RecyclerView) {
			// Only the rows the RecyclerView has laid out are searched.
			for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++)
				if (shows(((RecyclerView) list).getChildAt(i), text)) return ((RecyclerView) list).getChildAt(i);
			return null;
		}
		ListView l = (ListView) list;
		// A null adapter counts as no rows, so a list still loading gives null rather than
		// failing.
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
			View v = row(l, i);
			if (v != null && shows(v, text)) return v;
		}
		return null;
	}

	/** The texts of the view with this id in each row of a list (header and footer skipped). */
	static List<String> names(ListView l, int id) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View v = row(l, i);
			TextView t = v == null ? null : v.findViewById(id);
			// Items without this id, such as headers and footers, add nothing.
			if (t != null) out.add(t.getText().toString());
		}
		return out;
	}

	static List<String> sorted(List<String> l) {
		List<String> s = new ArrayList<>(l);
		// Sorted in natural String order, on a copy so the list passed in is left as it was.
		java.util.Collections.sort(s);
		return s;
	}

	static List<String> field(JSONArray a, String key) throws Exception {
		List<String> out = new ArrayList<>();
		// getString throws if any element lacks the key.
		for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i).getString(key));
		return out;
	}


	static JSONObject post(String path, String... kv) throws Exception {
		JSONObject body = new JSONObject();
		// The arguments pair up as key and value; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) body.put(kv[i], kv[i + 1]);
		return post(path, body);
	}
}
