/*
 * Drives the travel app's scenic-ticket, hotel-booking and customer-service-chat screens end to
 * end under Robolectric: it signs in, taps views and reads back texts, toasts, dialogs and server
 * orders. The static step helpers at the top wrap raw view calls. The list helpers shift positions
 * past an XListView's header and skip rows whose adapter item is null. Each tap helper idles the
 * main looper so that work posted by a click has run before the next assertion. Tests wait on
 * conditions instead of fixed delays, and treat a loading dialog that is still showing as a
 * request that has not yet been answered.
 */
package com.alnolin.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.CalendarActivity;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.MainActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.amap.MapActivity;
import com.alnolin.travel.activity.home.AccommodationActivity;
import com.alnolin.travel.activity.home.AreaListActivity;
import com.alnolin.travel.activity.home.CalendarPriceActivity;
import com.alnolin.travel.activity.home.HotelHomeActivity;
import com.alnolin.travel.activity.home.OrderInfoActivity;
import com.alnolin.travel.activity.home.RoomOrderInfo2Activity;
import com.alnolin.travel.activity.home.RoomOrderInfoActivity;
import com.alnolin.travel.activity.home.RoomlMingXiActity;
import com.alnolin.travel.activity.home.SceneryActivity;
import com.alnolin.travel.activity.home.SceneryInfoActivity;
import com.alnolin.travel.activity.home.UseYhjListActivity;
import com.alnolin.travel.activity.home.WebInfoActity;
import com.alnolin.travel.activity.home.YhjListActivity;
import com.alnolin.travel.activity.mine.CashierActivity;
import com.alnolin.travel.activity.pic.ImagePagerActivity;
import com.alnolin.travel.dialog.CustomProgressDialog;
import com.alnolin.travel.entity.ReserveTicketEntity;
import com.alnolin.travel.entity.SceneryEntity;
import com.alnolin.travel.huanxin.ui.ChatActivity;
import com.alnolin.travel.huanxin.ui.ConversationActivity;
import com.alnolin.travel.testing.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 22, 23 and 27: scenic tickets, hotel rooms, and the customer-service chat on these screens. */
public class SceneryHotelTest extends AppTest {

	// ---- steps

	/** Opens a home menu entry (景区 is the 5th, 酒店 the 6th) from the main screen. */
	static <A extends Activity> A menu(int index, Class<A> type) {
		// The menu grid is the first child of the home ViewPager. The click passes index as both
		// position and id, and index counts from zero.
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		AdapterView<?> grid = (AdapterView<?>) ((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0);
		grid.performItemClick(grid.getChildAt(index), index, index);
		return next(main, type);
	}

	/**
	 * Builds an explicit intent on the Robolectric application context, so a test can start a
	 * screen directly instead of walking through the home menu.
	 */
	static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** The list's rows (its header and footer left out). */
	static List<Object> rows(AbsListView list) {
		// Returns an empty list while no adapter is set, so waits can poll it before the first
		// answer arrives. Null items are dropped, so counts compare against data rows only.
		List<Object> l = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) if (a.getItem(i) != null) l.add(a.getItem(i));
		return l;
	}

	static List<String> names(XListView list) {
		List<String> l = new ArrayList<>();
		// Casts each item to SceneryEntity, so this suits only lists whose rows are of that type;
		// any other row type throws ClassCastException.
		for (Object o : rows(list)) l.add(((SceneryEntity) o).getName());
		return l;
	}

	/** The view of row i (an XListView counts its header as row 0). */
	static View row(AbsListView list, int i) {
		// getView with a null convertView inflates a fresh row on each call, so texts read from it
		// reflect the adapter's current data rather than a recycled view.
		int pos = i + (list instanceof XListView ? 1 : 0);
		return list.getAdapter().getView(pos, null, list);
	}

	static String rowText(AbsListView list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}

	static void tapRow(AbsListView list, int i) {
		// Uses the same header offset as row, so the item-click listener gets the data index plus
		// one on an XListView. The looper idle lets a started screen or dismissed dialog settle.
		int pos = i + (list instanceof XListView ? 1 : 0);
		list.performItemClick(row(list, i), pos, pos);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row of a screen's list that shows the name. */
	static void tapName(XListView list, String name) {
		// indexOf gives -1 when the name is absent, and the failure message then lists every name
		// on screen.
		int i = names(list).indexOf(name);
		assertTrue(name + " in " + names(list), i >= 0);
		tapRow(list, i);
	}

	static void tap(View v) {
		// performClick returns false when no click listener is attached, so this also fails the
		// test when the view is not wired to anything.
		assertTrue(v.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the list's "查看更多" footer. */
	static void loadMore(XListView list) {
		// The footer sits at the adapter's last position, and its first child holds the load-more
		// control. Asserting it visible fails early when no further page is offered.
		View footer = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, footer.getVisibility());
		tap(footer);
	}

	/** Picks row i of the bottom list dialog shown last. */
	static void pick(int i) {
		// Relies on the selector being the most recently created dialog. Its plain list has no
		// header, so tapRow passes i unchanged.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		tapRow((AbsListView) d.findViewById(R.id.cartype_listview), i);
	}

	/** Opens the form's coupon list and uses the one coupon it offers. */
	static void useTheOnlyCoupon(Activity form) {
		click(form, R.id.ly_yhj);
		UseYhjListActivity coupons = next(form, UseYhjListActivity.class);
		AbsListView usable = coupons.findViewById(R.id.listview);
		// Requires exactly one usable coupon; with zero or several the wait is not met, since row
		// 0 would otherwise be an arbitrary pick.
		waitUntil("the usable coupons", () -> usable.getAdapter().getCount() == 1);
		tap(row(usable, 0).findViewById(R.id.layout_use));
		returnTo(form, coupons);
	}

	/** Waits until no screen shows its loading dialog, that is, every answer asked for has come. */
	static void settle() {
		waitUntil("the answers", () -> {
			// Any CustomProgressDialog that is still showing means a screen's request has not been
			// answered; other dialog types are ignored.
			for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomProgressDialog && d.isShowing()) return false;
			return true;
		});
	}

	static String day(int fromToday) {
		// Gives the ISO yyyy-MM-dd form that LocalDate prints, which is what the date fields are
		// compared against. 0 is today and negative values go back in time.
		return LocalDate.now().plusDays(fromToday).toString();
	}

	static float money(String shown) {
		// Strips the currency sign and the per-night suffix: "¥75/天" gives 75.0 and "¥240.0" gives
		// 240.0. Any other leftover text makes parseFloat throw NumberFormatException.
		return Float.parseFloat(shown.replace("¥", "").replace("/天", "").trim());
	}

	/**
	 * Sets the box directly instead of clicking it, so it ends checked even if it already was; a
	 * click would toggle it off.
	 */
	static void check(Activity a, int id) {
		((CheckBox) a.findViewById(id)).setChecked(true);
	}

	/**
	 * Reads what the WebView last received through loadDataWithBaseURL, so content loaded by URL
	 * would not show up here.
	 */
	static String webData(WebView w) {
		return shadowOf(w).getLastLoadDataWithBaseURL().data;
	}

	// ---- job 22: scenic tickets

	@Test
	public void ticketIsBoughtFromTheHomeMenuThroughTheCashier() throws Exception {
		login("13800000000", "123456");
		SceneryActivity list = menu(4, SceneryActivity.class);
		XListView spots = list.findViewById(R.id.ticket_listview);
		// Ten rows is a full first page before any search.
		waitUntil("the scenic spots", () -> rows(spots).size() == 10);
		type(list, R.id.edt_search_value, "宝塔山");
		click(list, R.id.imgbtn_search_value);
		// The search replaces the ten rows with the single match.
		waitUntil("the search", () -> rows(spots).size() == 1);
		assertEquals("宝塔山景区", rowText(spots, 0, R.id.tv_scenery_title));
		tapRow(spots, 0);

		SceneryInfoActivity info = next(list, SceneryInfoActivity.class);
		XListView tickets = info.findViewById(R.id.reserve_listview);
		waitUntil("the tickets", () -> rows(tickets).size() == 2 && text(info, R.id.tv_scenery_name).length() > 0);
		assertEquals("宝塔山景区", text(info, R.id.tv_scenery_name));
		assertEquals("宝塔山讲解套票", rowText(tickets, 1, R.id.tv_reservet_title));
		assertEquals("¥120", rowText(tickets, 1, R.id.tv_reservet_newprice));
		// Row 1 is the second ticket. Its order control, not the row itself, opens the form.
		tap(row(tickets, 1).findViewById(R.id.layout_ordered));

		OrderInfoActivity order = next(info, OrderInfoActivity.class);
		assertEquals("宝塔山讲解套票", text(order, R.id.tv_ticket_name));
		assertEquals(day(0), text(order, R.id.tv_ticket_date));
		assertEquals("延安市宝塔区宝塔山", text(order, R.id.tv_ticket_address));
		// The count is raised only after every pending answer has arrived, so the total comes from
		// settled prices: 2 × 120 gives ¥240.0.
		settle(); // the prices by date
		click(order, R.id.btn_count_plus);
		assertEquals("¥240.0", text(order, R.id.tv_ticket_totalprice));
		check(order, R.id.display_notice_checkBox);
		click(order, R.id.btn_order_submit);
		// The notice is accepted but no contact name is given, so submission stops at the contact
		// check.
		assertEquals("联系人不能为空", lastToast());
		type(order, R.id.tv_ticket_person, "张三");
		type(order, R.id.tv_ticket_phone, "13811112222");
		click(order, R.id.btn_order_submit);
		// The form finishing marks the order as created. The cashier shows the same amount without
		// the decimal part.
		waitUntil("the order", order::isFinishing);

		CashierActivity cashier = next(order, CashierActivity.class);
		assertEquals("宝塔山讲解套票", text(cashier, R.id.tv_cashier_title));
		assertEquals("¥240", text(cashier, R.id.tv_cashier_payfor));
		assertFalse(text(cashier, R.id.tv_cashier_order).isEmpty());

		// a ticket whose prices by date the server refuses (no longer sold) is counted at its own price
		ReserveTicketEntity withdrawn = new ReserveTicketEntity();
		// The entity is handed over as the intent extra, so the form opens without the detail
		// screen. The settle step waits for the refused price request before counting, and 2 × 120
		// still gives ¥240.0.
		withdrawn.setId("1099");
		withdrawn.setName("停售套票");
		withdrawn.setPrice("120");
		OrderInfoActivity gone = start(OrderInfoActivity.class, intent(OrderInfoActivity.class).putExtra("entity", withdrawn));
		settle();
		click(gone, R.id.btn_count_plus);
		assertEquals("¥240.0", text(gone, R.id.tv_ticket_totalprice));
	}

	/** A filter or search after "查看更多" starts again from page 1 instead of adding its rows to the old ones. */
	@Test
	public void scenicFiltersStartAgainFromTheFirstPage() {
		SceneryActivity list = start(SceneryActivity.class, intent(SceneryActivity.class));
		XListView spots = list.findViewById(R.id.ticket_listview);
		waitUntil("the scenic spots", () -> rows(spots).size() == 10);
		ConnectivityManager net = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null); // a "查看更多" tried offline can be tried again online
		loadMore(spots);
		shadowOf(net).setActiveNetworkInfo(online);
		loadMore(spots);
		// Fourteen is the first page's ten plus four more, so the offline attempt added nothing
		// and did not block the retry.
		waitUntil("page 2", () -> rows(spots).size() == 14);

		click(list, R.id.layout_ticket_theme);
		pick(2); // 自然风光
		// Choosing the theme makes the list drop below fourteen once the filtered rows have
		// replaced the paged ones.
		waitUntil("the theme", () -> rows(spots).size() < 14);
		assertEquals(Arrays.asList("清凉山景区", "壶口瀑布景区", "南泥湾景区", "万花山景区", "乾坤湾景区"), names(spots));

		click(list, R.id.layout_ticket_price);
		pick(3); // 100以上
		// The single expected spot is also among the five theme results, which fits both choices
		// applying together.
		waitUntil("the price range", () -> rows(spots).size() < 5);
		assertEquals(Arrays.asList("壶口瀑布景区"), names(spots));
	}

	@Test
	public void scenicSpotShowsItsContentReviewsImagesMapAndNotices() {
		// With flag 1 and id 101 the screen shows scenic-spot information. Waiting on the name
		// covers the detail answer.
		SceneryInfoActivity info = start(SceneryInfoActivity.class, intent(SceneryInfoActivity.class).putExtra("id", "101").putExtra("flag", "1"));
		waitUntil("the spot", () -> text(info, R.id.tv_scenery_name).length() > 0);
		assertEquals("景区信息", text(info, R.id.txtTitle));
		assertEquals("08:00-18:00", text(info, R.id.tv_scenery_opentime));
		assertEquals("共3张", text(info, R.id.tv_piccont));

		ViewPager pages = info.findViewById(R.id.viewPager);
		// Page 1 holds the web description. The looper idle lets the page change load it before
		// the assertion reads it.
		pages.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("<p>宝塔山位于延安城东南，宝塔始建于唐代。</p>", webData(info.findViewById(R.id.web_content)));
		pages.setCurrentItem(2);
		// Page 2 lists the reviews, and the two expected rows are checked in order.
		XListView reviews = info.findViewById(R.id.evaluate_listview);
		waitUntil("the reviews", () -> rows(reviews).size() == 2);
		assertEquals("讲解员很专业，就是人有点多。", rowText(reviews, 0, R.id.tv_evaluate_content));
		assertEquals("宝塔山夜景很美，值得一去。", rowText(reviews, 1, R.id.tv_evaluate_content));

		click(info, R.id.img_scenerypic);
		// A count of three shows as 共3张, and the image pager opens on the first of them.
		assertEquals("1/3", text(next(info, ImagePagerActivity.class), R.id.tv_image_indicator));

		click(info, R.id.img_address); // the first tap asks for the location permission
		// Without the location permission, the tap starts the system permission request instead of
		// the map.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(info).getNextStartedActivity().getAction());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		click(info, R.id.img_address);
		MapActivity map = next(info, MapActivity.class);
		assertEquals("宝塔山景区", text(map, R.id.tv_map_name));
		assertEquals("纬度：36.5994  经度：109.4983", text(map, R.id.tv_map_coordinate));

		// Both notice rows open the same web screen, each with its own title and content.
		click(info, R.id.ly_scenery_ydxz);
		WebInfoActity notice = next(info, WebInfoActity.class);
		assertEquals("预定须知", text(notice, R.id.txtTitle));
		assertEquals("<p>请携带身份证入园，门票当日有效。</p>", webData(notice.findViewById(R.id.webview)));
		click(info, R.id.ly_scenery_jdxz);
		WebInfoActity about = next(info, WebInfoActity.class);
		assertEquals("景点须知", text(about, R.id.txtTitle));
		assertEquals("宝塔山是延安的标志。", webData(about.findViewById(R.id.webview)));
	}

	/** Ordering needs a login; the calendar takes only bookable days and reprices; a claimed coupon comes off the total. */
	@Test
	public void ticketOrderTakesTheDayPriceAndACoupon() throws Exception {
		SceneryInfoActivity info = start(SceneryInfoActivity.class, intent(SceneryInfoActivity.class).putExtra("id", "101").putExtra("flag", "1"));
		XListView tickets = info.findViewById(R.id.reserve_listview);
		waitUntil("the tickets", () -> rows(tickets).size() == 2 && text(info, R.id.tv_scenery_name).length() > 0);
		tap(row(tickets, 0).findViewById(R.id.layout_ordered));
		OrderInfoActivity order = next(info, OrderInfoActivity.class);
		assertEquals("宝塔山成人票", text(order, R.id.tv_ticket_name));
		type(order, R.id.tv_ticket_person, "阿楠");
		type(order, R.id.tv_ticket_phone, "13700000002");
		check(order, R.id.display_notice_checkBox);
		click(order, R.id.btn_order_submit);
		// Without a login the form refuses to submit and opens the login screen. After logging in,
		// the same form is used for the rest of the test.
		assertEquals("请您先登录", lastToast());
		next(order, LoginActivity.class);
		login("13700000002", "abcdef");

		click(info, R.id.ly_yhj);
		YhjListActivity claim = next(info, YhjListActivity.class);
		AbsListView offers = claim.findViewById(R.id.listview);
		waitUntil("the coupons to claim", () -> offers.getAdapter() != null);
		int i = 0;
		while (!rowText(offers, i, R.id.menkan).contains("50")) i++;
		tap(row(offers, i).findViewById(R.id.layout_receive));
		// The claim screen finishing marks a successful claim.
		waitUntil("the claim", claim::isFinishing);
		assertEquals("领取成功", lastToast());

		settle(); // the prices by date
		click(order, R.id.tv_modifydate);
		CalendarPriceActivity calendar = next(order, CalendarPriceActivity.class);
		LocalDate today = LocalDate.now();
		// Yesterday is in the past. On the first of a month M it picks the last day of month M+1
		// instead, which is far enough ahead to be refused.
		pickDay(calendar, (today.getDayOfMonth() > 1 ? today.minusDays(1) : today.plusMonths(2).withDayOfMonth(1).minusDays(1)).toString());
		assertFalse("a past or far day is not taken", calendar.isFinishing());
		String saturday = today.with(TemporalAdjusters.next(DayOfWeek.SATURDAY)).toString();
		pickDay(calendar, saturday);
		returnTo(order, calendar);
		assertEquals(saturday, text(order, R.id.tv_ticket_date));
		// The Saturday price is 75, so one ticket totals ¥75.0.
		assertEquals("75", text(order, R.id.tv_ticket_price));
		assertEquals("¥75.0", text(order, R.id.tv_ticket_totalprice));

		useTheOnlyCoupon(order);
		// The coupon takes 10 off: 75 − 10 = 65.
		assertEquals("¥65.0", text(order, R.id.tv_ticket_totalprice));
		// a later count or date keeps the coupon off the total
		click(order, R.id.btn_count_plus);
		// 2 × 75 − 10 = 140, so the coupon survives the count change.
		assertEquals("¥140.0", text(order, R.id.tv_ticket_totalprice));
		click(order, R.id.tv_modifydate);
		CalendarPriceActivity again = next(order, CalendarPriceActivity.class);
		pickDay(again, today.with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY)).toString());
		returnTo(order, again);
		// On the Wednesday, two tickets less the coupon make 120, that is, 65 each.
		assertEquals("¥120.0", text(order, R.id.tv_ticket_totalprice));

		click(order, R.id.btn_order_submit);
		waitUntil("the order", order::isFinishing);
		CashierActivity cashier = next(order, CashierActivity.class);
		// The cashier charges the discounted total.
		assertEquals("¥120", text(cashier, R.id.tv_cashier_payfor));
	}

	// ---- job 23: hotel rooms

	@Test
	public void hotelRoomIsBookedAndPaidOnline() throws Exception {
		login("13800000000", "123456");
		HotelHomeActivity home = menu(5, HotelHomeActivity.class);
		click(home, R.id.layout_area);
		AreaListActivity areas = next(home, AreaListActivity.class);
		AbsListView grid = areas.findViewById(R.id.area_gridview);
		waitUntil("the areas", () -> grid.getAdapter() != null);
		// Row 0 of the area grid is expected to be 宝塔区. Returning carries the choice back to the
		// home screen.
		tapRow(grid, 0);
		returnTo(home, areas);
		assertEquals("宝塔区", text(home, R.id.tv_hotel_location));
		click(home, R.id.tv_hotel_live);
		CalendarActivity dates = next(home, CalendarActivity.class);
		// The first tap sets check-in and the second sets check-out. Days 1 to 3 make two nights,
		// shown as 2天.
		pickDay(dates, day(1));
		pickDay(dates, day(3));
		returnTo(home, dates);
		assertEquals(day(1), text(home, R.id.tv_hotel_live));
		assertEquals(day(3), text(home, R.id.tv_hotel_leave));
		assertEquals("2天", text(home, R.id.tv_hotel_days));

		click(home, R.id.btn_hotel_submit);
		AccommodationActivity hotels = next(home, AccommodationActivity.class);
		XListView list = hotels.findViewById(R.id.ticket_listview);
		waitUntil("the hotels", () -> list.getAdapter() != null && rows(list).size() > 0);
		// The three hotels are expected in the order the server gives them.
		assertEquals(Arrays.asList("延安宾馆", "枣园山庄", "南泥湾农家客栈"), names(list));
		tapName(list, "延安宾馆");

		SceneryInfoActivity info = next(hotels, SceneryInfoActivity.class);
		assertEquals("酒店信息", text(info, R.id.txtTitle));
		XListView rooms = info.findViewById(R.id.reserve_listview);
		waitUntil("the rooms", () -> rows(rooms).size() == 2 && text(info, R.id.tv_scenery_name).length() > 0);
		assertEquals("标准间", rowText(rooms, 0, R.id.tv_room_title));
		assertEquals("在线付", rowText(rooms, 0, R.id.tv_order));
		String firstNight = rowText(rooms, 0, R.id.tv_room_price);
		// The nightly price is kept so it can be compared with the form's price.
		assertTrue(firstNight, firstNight.matches("¥\\d+/天"));
		tap(row(rooms, 0).findViewById(R.id.tv_order));

		RoomOrderInfoActivity form = next(info, RoomOrderInfoActivity.class);
		// The form joins check-in and check-out with 至.
		assertEquals(day(1) + "至" + day(3), text(form, R.id.tv_room_date));
		assertEquals(firstNight, text(form, R.id.tv_room_price));
		assertEquals("含早餐", text(form, R.id.tv_breakfast));
		useTheOnlyCoupon(form);
		// the 20 off stays off the total when a second room is added
		click(form, R.id.btn_count_plus);
		LinearLayout guests = form.findViewById(R.id.ly_add_person);
		// Each room adds a guest row, so two rooms need two guest names.
		assertEquals(2, guests.getChildCount());
		click(form, R.id.tv_mrmx);
		RoomlMingXiActity breakdown = next(form, RoomlMingXiActity.class);
		LinearLayout nights = breakdown.findViewById(R.id.ly_mingxi);
		assertEquals(2, nights.getChildCount());
		// Sums each night's price times the two rooms. For example, nights at 200 and 220 give
		// 840, so 820 is expected after the 20 coupon.
		float sum = 0;
		for (int i = 0; i < 2; i++) {
			assertEquals(day(1 + i) + "：", ((TextView) nights.getChildAt(i).findViewById(R.id.tv_date)).getText().toString());
			String price = ((TextView) nights.getChildAt(i).findViewById(R.id.tv_price)).getText().toString();
			assertTrue(price, price.endsWith(" x 2"));
			sum += 2 * money(price.replace(" x 2", ""));
		}
		// A delta of 0.001 absorbs float rounding from parsing.
		assertEquals("the total shown, less the coupon", sum - 20, money(text(breakdown, R.id.tv_sumprice)), 0.001);

		check(form, R.id.display_notice_checkBox);
		((TextView) guests.getChildAt(0).findViewById(R.id.edit_ticket_person)).setText("李明");
		click(form, R.id.btn_order_submit);
		// The first guest is filled and the second left empty, so validation names guest 2.
		assertEquals("入住人2:不能为空", lastToast());
		((TextView) guests.getChildAt(1).findViewById(R.id.edit_ticket_person)).setText("王芳");
		click(form, R.id.btn_order_submit);
		waitUntil("the order", form::isFinishing);
		CashierActivity cashier = next(form, CashierActivity.class);
		assertEquals("标准间", text(cashier, R.id.tv_cashier_title));
		// The cashier charges the same discounted total.
		assertEquals(sum - 20, money(text(cashier, R.id.tv_cashier_payfor)), 0.001);
	}

	/** The list is sorted by the distance from where the location stand-in says the phone is, and filtered by stars. */
	@Test
	public void hotelListSortsByDistanceAndFiltersByStars() {
		// The coordinates go in as system properties before the screen starts. They are cleared in
		// finally, so a failure does not leak them into later tests.
		System.setProperty("amap.latitude", "36.6280");
		System.setProperty("amap.longitude", "109.4300");
		try {
			AccommodationActivity hotels = start(AccommodationActivity.class,
					intent(AccommodationActivity.class).putExtra("inday", day(0)).putExtra("outday", day(1)).putExtra("theme", ""));
			XListView list = hotels.findViewById(R.id.ticket_listview);
			waitUntil("the hotels", () -> list.getAdapter() != null && rows(list).size() == 4);
			click(hotels, R.id.layout_three);
			pick(3); // 距离 近->远
			waitUntil("the sort", () -> names(list).get(0).equals("枣园山庄"));
			assertEquals(Arrays.asList("枣园山庄", "延安新区国际酒店", "延安宾馆", "南泥湾农家客栈"), names(list));
			// The nearest hotel shows 0.0千米 from the set coordinates.
			assertEquals("0.0千米", rowText(list, 0, R.id.tv_scenery_secondaddress));

			click(hotels, R.id.layout_two);
			Dialog filter = ShadowDialog.getLatestDialog();
			AdapterView<?> stars = filter.findViewById(R.id.gridview_two);
			// Positions 3 and 4 are tapped one after the other and both stay selected, so the
			// filter keeps hotels of either rank.
			tap(stars.getAdapter().getView(3, null, stars)); // 四星/高档
			tap(stars.getAdapter().getView(4, null, stars)); // 五星/豪华
			tap(filter.findViewById(R.id.btn_ensure));
			waitUntil("the stars", () -> rows(list).size() < 4);
			assertEquals(Arrays.asList("延安新区国际酒店", "延安宾馆"), names(list));
		} finally {
			System.clearProperty("amap.latitude");
			System.clearProperty("amap.longitude");
		}
	}

	/** Paying at the hotel books without the cashier; new dates on the form are priced night by night. */
	@Test
	public void hotelRoomIsBookedToPayAtTheHotel() throws Exception {
		login("13900000001", "654321");
		SceneryInfoActivity info = start(SceneryInfoActivity.class,
				intent(SceneryInfoActivity.class).putExtra("id", "204").putExtra("flag", "4").putExtra("inday", day(1)).putExtra("outday", day(2)));
		XListView rooms = info.findViewById(R.id.reserve_listview);
		waitUntil("the rooms", () -> rows(rooms).size() == 1 && text(info, R.id.tv_scenery_name).length() > 0);
		assertEquals("到店付", rowText(rooms, 0, R.id.tv_order));
		tap(row(rooms, 0).findViewById(R.id.tv_order));

		RoomOrderInfo2Activity form = next(info, RoomOrderInfo2Activity.class);
		assertEquals("农家炕房", text(form, R.id.tv_room_title));
		assertEquals("¥128.0", text(form, R.id.tv_ticket_totalprice));
		// Claims coupon 801 for user 2 directly through the server, so the form's coupon list has
		// exactly one entry.
		post("/couponRest/userGetCoupon", new JSONObject().put("couponId", "801").put("userId", "2"));
		useTheOnlyCoupon(form);
		click(form, R.id.ly_modifydate); // three nights instead of one: the total follows the new nights' prices, less the coupon
		CalendarActivity dates = next(form, CalendarActivity.class);
		pickDay(dates, day(2));
		pickDay(dates, day(5));
		returnTo(form, dates);
		assertEquals(day(2) + "至" + day(5), text(form, R.id.tv_room_date));
		// The total is recomputed from an answer, hence the wait: three nights' prices less the
		// coupon come to 364.0.
		waitUntil("the new prices", () -> text(form, R.id.tv_ticket_totalprice).equals("¥364.0"));
		click(form, R.id.tv_late);
		Dialog time = ShadowDialog.getLatestDialog();
		android.widget.TimePicker picker = time.findViewById(R.id.time_picker);
		// Sets the picker to 20:30 before submitting the dialog.
		picker.setCurrentHour(20);
		picker.setCurrentMinute(30);
		tap(time.findViewById(R.id.btn_time_submit));
		assertEquals("20:30", text(form, R.id.tv_late));
		click(form, R.id.btn_order_submit);
		// Validation checks the guest name first, then the notice checkbox.
		assertEquals("入住人1:不能为空", lastToast());
		type(form, R.id.edit_ticket_person, "王芳");
		click(form, R.id.btn_order_submit);
		assertEquals("请阅读并接受《预订须知》", lastToast());
		check(form, R.id.display_notice_checkBox);
		click(form, R.id.btn_order_submit);
		waitUntil("the order", form::isFinishing);
		// Paying at the hotel ends with a success toast and no cashier screen.
		assertEquals("提交成功", lastToast());

		// The newest order is first in the user's list. This booking is expected with pay_type 1,
		// the arrival time stored as remark, and the coupon already taken off the amount.
		JSONObject order = post("/orderRest/orderList", new JSONObject().put("userId", "2")).getJSONArray("orderList").getJSONObject(0);
		assertEquals("2041", order.getString("goods_id"));
		assertEquals("已预订", order.getString("order_status_name"));
		assertEquals("1", order.getString("pay_type"));
		assertEquals("王芳", order.getString("link_man"));
		assertEquals("20:30", order.getString("remark"));
		// The start date follows the newly picked dates, not the ones the screen opened with.
		assertEquals(day(2), order.getString("use_start_time"));
		assertEquals("364", order.getString("order_amount"));
	}

	// ---- job 27: customer-service chat

	@Test
	public void customerServiceChatOpensFromTheScenicAndHotelScreens() throws Exception {
		// The list opens without a login, so its search button asks for one first.
		SceneryActivity list = start(SceneryActivity.class, intent(SceneryActivity.class));
		click(list, R.id.imgbtn_search);
		assertEquals("请您先登录", lastToast());
		next(list, LoginActivity.class);
		login("13800000000", "123456");

		SceneryInfoActivity info = start(SceneryInfoActivity.class, intent(SceneryInfoActivity.class).putExtra("id", "109").putExtra("flag", "1"));
		waitUntil("the spot", () -> text(info, R.id.tv_scenery_name).length() > 0);
		assertEquals(View.VISIBLE, info.findViewById(R.id.layout_kf).getVisibility());
		click(info, R.id.layout_kf);
		ChatActivity chat = next(info, ChatActivity.class);
		assertEquals("悦行客服", text(chat, R.id.txtTitle));
		click(chat, R.id.btn_chat_send);
		assertEquals("请输入消息", lastToast());
		type(chat, R.id.edt_chat_input, "壶口瀑布明天开放吗？");
		click(chat, R.id.btn_chat_send);
		AbsListView messages = chat.findViewById(R.id.lv_chat);
		// A sent message is appended with 我： in front, and the input box is cleared.
		assertEquals("我：壶口瀑布明天开放吗？", rows(messages).get(rows(messages).size() - 1));
		assertEquals("", text(chat, R.id.edt_chat_input));

		// Back on the scenic list, the same button now opens a popup whose list entry leads to
		// past conversations.
		click(list, R.id.imgbtn_search);
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_pop_list));
		ConversationActivity talks = next(list, ConversationActivity.class);
		AbsListView conversations = talks.findViewById(R.id.lv_conversation);
		// Each conversation row is a map holding the partner's name and the last message.
		assertEquals("悦行客服", ((java.util.Map<?, ?>) rows(conversations).get(0)).get("name"));
		assertEquals("壶口瀑布明天开放吗？", ((java.util.Map<?, ?>) rows(conversations).get(0)).get("last"));
		tapRow(conversations, 0);
		ChatActivity again = next(talks, ChatActivity.class);
		// Reopening the chat from the conversation list keeps the earlier message.
		assertTrue(rows((AbsListView) again.findViewById(R.id.lv_chat)).contains("我：壶口瀑布明天开放吗？"));

		AccommodationActivity hotels = start(AccommodationActivity.class,
				intent(AccommodationActivity.class).putExtra("inday", day(0)).putExtra("outday", day(1)).putExtra("theme", ""));
		click(hotels, R.id.imgbtn_search);
		// On the hotel list, the popup's other entry opens the chat directly.
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_pop_tast));
		ChatActivity hotelChat = next(hotels, ChatActivity.class);
		type(hotelChat, R.id.edt_chat_input, "有停车位吗？");
		click(hotelChat, R.id.btn_chat_send);
		List<Object> said = rows((AbsListView) hotelChat.findViewById(R.id.lv_chat));
		assertEquals("我：有停车位吗？", said.get(said.size() - 1));
	}
}
