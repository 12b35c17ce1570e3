/*
 * Drives the store, discount, event, live-view and web-page screens against the test server and
 * checks what each screen shows and which screen it opens next. Most tests start an activity, call
 * answered so replies to its requests are applied, then read rows through the list adapters. The
 * helpers at the end build on AppTest: row and texts read rows past any header, loadMore and pick
 * tap and then wait for the reload, and detail and eventOfType open a screen the way the app's own
 * lists do. The paid answer set by one test is reset after each test.
 */
package com.alnolin.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.MainActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.amap.MapActivity;
import com.alnolin.travel.activity.consult.EventDetailActivity;
import com.alnolin.travel.activity.consult.EventListActivity;
import com.alnolin.travel.activity.home.RealListActivity;
import com.alnolin.travel.activity.home.SceneryInfoActivity;
import com.alnolin.travel.activity.home.TravelRouteActivity;
import com.alnolin.travel.activity.home.UseCarActivity;
import com.alnolin.travel.activity.home.UseYhjListActivity;
import com.alnolin.travel.activity.home.WebViewActivity;
import com.alnolin.travel.activity.home.YhjListActivity;
import com.alnolin.travel.activity.mine.CashierActivity;
import com.alnolin.travel.activity.mine.MyCardCouponActivity;
import com.alnolin.travel.activity.pic.ImagePagerActivity;
import com.alnolin.travel.activity.store.AllGoodActivity;
import com.alnolin.travel.activity.store.ContentEditActivity;
import com.alnolin.travel.activity.store.DiscountActivity;
import com.alnolin.travel.activity.store.GoodActivity;
import com.alnolin.travel.activity.store.GoodDetailActivity;
import com.alnolin.travel.activity.store.StoreGoodOrderActivity;
import com.alnolin.travel.activity.store.TourismCustomizationActivity;
import com.alnolin.travel.testing.AppTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Jobs 28–31: store goods and their orders, discounts and events, live views, web pages. */
public class StoreEventTest extends AppTest {

	@After
	public void unpaid() {
		// PayTask's answer is static, so resetting it after each test keeps the paid answer set in
		// the order test from reaching later tests.
		PayTask.setAnswerPaid(false);
	}

	// ---- job 28: store goods

	@Test
	public void goodsOfAKindAreFilteredAndPaged() {
		// Opens the goods list for the kind carried in the flag extra, "6" here.
		GoodActivity a = start(GoodActivity.class, new Intent(app(), GoodActivity.class).putExtra("flag", "6"));
		ListView list = a.findViewById(R.id.good_listview);
		answered();
		// The first page brings 10 rows; headers and footers are left out by rows.
		assertEquals(10, rows(list));
		// a load-more tapped offline is given up, so the next one still brings page 2
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be put back after the offline tap.
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		loadMore(list);
		shadowOf(cm).setActiveNetworkInfo(online);
		loadMore(list);
		// Only the second, online tap adds a row, taking the list from 10 to 11.
		assertEquals(11, rows(list));
		// kind: 土特产 / 红枣
		click(a, R.id.layout_good_type);
		// Each filter narrows the previous result: 4 goods by kind, 3 after the price range, 1
		// after the delivery option.
		pick(R.id.lv2, 0);
		assertEquals(List.of("延川狗头枣", "红枣夹核桃", "黄河滩枣片", "红枣枸杞茶"), texts(list, R.id.name));
		click(a, R.id.layout_good_price);
		pick(R.id.cartype_listview, 1); // 0-50
		assertEquals(List.of("延川狗头枣", "黄河滩枣片", "红枣枸杞茶"), texts(list, R.id.name));
		click(a, R.id.layout_good_delivery);
		pick(R.id.cartype_listview, 2); // 自提
		assertEquals(List.of("黄河滩枣片"), texts(list, R.id.name));
	}

	@Test
	public void allGoodsTabsSearchByKeyword() {
		AllGoodActivity a = start(AllGoodActivity.class, new Intent(app(), AllGoodActivity.class));
		answered();
		// The list is looked up through the ViewPager's current item, so it always belongs to the
		// tab on screen.
		ListView food = visibleList(a);
		assertEquals(List.of("延安洋芋擦擦", "黄馍馍礼盒", "陕北饸饹面券"), texts(food, R.id.name));
		((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
		// Switching tabs starts that tab's own goods request, which answered then applies.
		answered();
		ListView specialties = visibleList(a);
		assertEquals(10, rows(specialties));
		// The search result below replaces the paged rows rather than adding to them: 4 goods
		// after 11.
		loadMore(specialties);
		type(a, R.id.edt_search, "苹果");
		click(a, R.id.imgbtn_right);
		answered();
		assertEquals(List.of("洛川苹果礼盒", "洛川苹果脆片", "富县苹果", "苹果醋"), texts(specialties, R.id.name));
	}

	@Test
	public void leavingTheStoreBeforeATabsGoodsArriveDoesNotCrash() {
		// setup runs the activity through create, start and resume, as start would, but keeps the
		// controller so the test can tear it down.
		ActivityController<AllGoodActivity> c = Robolectric.buildActivity(AllGoodActivity.class, new Intent(app(), AllGoodActivity.class)).setup();
		answered();
		((ViewPager) c.get().findViewById(R.id.viewPager)).setCurrentItem(1);
		// The activity is destroyed while the second tab's request is still waiting for its reply.
		c.pause().stop().destroy(); // before the second tab's goods arrive
		// The late reply is delivered to the destroyed activity; the test passes if nothing
		// throws.
		answered();
	}

	@Test
	public void goodDetailShowsSpecsReviewsImagesMapAndCoupons() {
		GoodDetailActivity d = detail("6003");
		assertEquals("洛川苹果礼盒", text(d, R.id.name));
		assertEquals("¥128", text(d, R.id.price));
		assertEquals("供货商：延安特产商城", text(d, R.id.ghs));
		assertEquals("快递", text(d, R.id.delivery));
		assertEquals("共2张", text(d, R.id.tv_piccont));
		ViewGroup specs = d.findViewById(R.id.good_gg);
		// Each spec row holds the name in child 0 and the value in child 1.
		assertEquals("规格:12个装", ((TextView) ((ViewGroup) specs.getChildAt(0)).getChildAt(0)).getText().toString());
		assertEquals("果径:80mm", ((TextView) ((ViewGroup) specs.getChildAt(0)).getChildAt(1)).getText().toString());
		// The good's HTML is loaded with loadDataWithBaseURL, which the WebView shadow records as
		// the last data loaded.
		assertEquals("<p>脆甜多汁。</p>", shadowOf((WebView) d.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data);

		click(d, R.id.img_pic);
		ImagePagerActivity images = next(d, ImagePagerActivity.class);
		assertEquals(2, ((ViewPager) images.findViewById(R.id.vp_image_pager)).getAdapter().getCount());

		// Both location permissions are granted before the address tap opens the map.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		click(d, R.id.ly_address);
		MapActivity map = next(d, MapActivity.class);
		assertEquals("洛川苹果礼盒", text(map, R.id.tv_map_name));

		// coupons need a login (claiming one is in the order test)
		click(d, R.id.ly_yhj);
		assertEquals("请您先登录", lastToast());
		next(d, LoginActivity.class);

		// reviews of another good
		GoodDetailActivity dates = detail("6001");
		((ViewPager) dates.findViewById(R.id.viewPager)).setCurrentItem(1);
		answered();
		ListView reviews = dates.findViewById(R.id.evaluate_listview);
		assertEquals(1, rows(reviews));
		// row builds the view from the adapter, past the list's headers.
		View row = row(reviews, 0);
		assertEquals("红枣很甜，个头大。", ((TextView) row.findViewById(R.id.tv_evaluate_content)).getText().toString());
	}

	@Test
	public void orderAGoodWithCountRemarkAndCouponThenPay() throws Exception {
		// The coupon and order steps need a logged-in member.
		login("13800000000", "123456");
		GoodDetailActivity d = detail("6003");
		// claim the store coupon (满60减8) from the good's coupons
		click(d, R.id.ly_yhj);
		YhjListActivity claim = next(d, YhjListActivity.class);
		ListView cl = claim.findViewById(R.id.listview);
		waitUntil("coupons", () -> cl.getAdapter() != null);
		// k is scanned up from 0 until the row's threshold text matches; with no match row would
		// run past the list and fail.
		int k = 0;
		while (!"购物满60减8".equals(((TextView) row(cl, k).findViewById(R.id.menkan)).getText().toString())) k++;
		row(cl, k).findViewById(R.id.layout_receive).performClick();
		// The claim screen closes itself once the claim succeeds.
		waitUntil("claimed", claim::isFinishing);
		assertEquals("领取成功", lastToast());

		click(d, R.id.buy);
		StoreGoodOrderActivity o = next(d, StoreGoodOrderActivity.class);
		// The default address arrives by a request of its own, so the test waits until the name is
		// filled.
		waitUntil("default address", () -> text(o, R.id.tv_deliveryname).length() > 0);
		// The same default address is fetched straight from the server to compare with what the
		// screen shows.
		JSONObject address = post("/mainRest/getAddress", "{\"memberId\":\"1\",\"isDefault\":\"1\"}").getJSONArray("addressList")
				.getJSONObject(0);
		assertEquals(address.getString("address"), text(o, R.id.tv_deliveryaddress));
		assertEquals("¥128.0", text(o, R.id.tv_ticket_totalprice));

		// remark
		click(o, R.id.contant);
		ContentEditActivity edit = next(o, ContentEditActivity.class);
		// The remark is typed with spaces around it; the order screen shows it trimmed.
		type(edit, R.id.edt_content, " 请周末送达 ");
		click(edit, R.id.btn_ensure);
		returnTo(o, edit);
		assertEquals("请周末送达", text(o, R.id.contant));

		// coupon
		click(o, R.id.ly_yhj);
		UseYhjListActivity use = next(o, UseYhjListActivity.class);
		ListView ul = use.findViewById(R.id.listview);
		waitUntil("usable coupons", () -> ul.getAdapter().getCount() > 0);
		k = 0;
		while (!"满60减8".equals(((TextView) row(ul, k).findViewById(R.id.name)).getText().toString())) k++;
		row(ul, k).findViewById(R.id.layout_use).performClick();
		returnTo(o, use);
		assertEquals("满60减8", text(o, R.id.tv_yhjname));
		// 128 minus the 8 off gives 120.0.
		assertEquals("¥120.0", text(o, R.id.tv_ticket_totalprice));

		// count 2, the coupon still taken off
		o.findViewById(R.id.btn_count_plus).performClick();
		assertEquals("2", text(o, R.id.edt_count_value));
		// 2 × 128 = 256, which still meets the 60 threshold, so 256 − 8 = 248.0.
		assertEquals("¥248.0", text(o, R.id.tv_ticket_totalprice));

		click(o, R.id.btn_order_submit);
		// The cashier is only started once the server answers the order submission, so the test
		// waits for that start.
		waitUntil("the order", () -> shadowOf(o).peekNextStartedActivity() != null);
		CashierActivity cashier = next(o, CashierActivity.class);
		assertEquals("洛川苹果礼盒", text(cashier, R.id.tv_cashier_title));
		assertEquals("¥248", text(cashier, R.id.tv_cashier_payfor));
		// The order number shown by the cashier is used to read the stored order back from the
		// server.
		JSONObject order = post("/orderRest/orderDetail", "{\"orderId\":\"" + text(cashier, R.id.tv_cashier_order) + "\"}")
				.getJSONObject("orderInfo");
		assertEquals(2, order.getInt("buy_num"));
		assertEquals("请周末送达", order.getString("remark"));
		assertEquals(address.getString("name"), order.getString("link_man"));

		// The next payment is answered as paid; the @After method turns this back off.
		PayTask.setAnswerPaid(true);
		click(cashier, R.id.layout_alipay);
		waitUntil("paid", cashier::isFinishing);
		assertEquals("支付成功", lastToast());
	}

	@Test
	public void orderIsRefusedWithoutLoginOrAddressAndBelowOne() throws Exception {
		// a self-pickup good, not logged in
		GoodDetailActivity d = detail("7002");
		click(d, R.id.buy);
		StoreGoodOrderActivity o = next(d, StoreGoodOrderActivity.class);
		// Reducing below 1 is refused with a toast and the count stays at 1.
		o.findViewById(R.id.btn_count_reduce).performClick();
		assertEquals("亲，数量至少为1哦~", lastToast());
		assertEquals("1", text(o, R.id.edt_count_value));
		click(o, R.id.btn_order_submit);
		assertEquals("请您先登录", lastToast());
		next(o, LoginActivity.class);

		// an express good, for a new user with no address yet
		String phone = "136141" + (System.nanoTime() % 10000 + 10000);
		post("/mainRest/phoneCode", "{\"phone\":\"" + phone + "\",\"type\":\"4\"}");
		// The test server hands back the code it issued for this phone, so registration can
		// complete.
		post("/mainRest/register", "{\"phone\":\"" + phone + "\",\"pwd\":\"141414\",\"code\":\"" + server.smsCode(phone) + "\"}");
		login(phone, "141414");
		GoodDetailActivity e = detail("6002");
		click(e, R.id.buy);
		StoreGoodOrderActivity o2 = next(e, StoreGoodOrderActivity.class);
		// answered lets the address lookup for the new user come back, with no address.
		answered();
		click(o2, R.id.btn_order_submit);
		assertEquals("请填写收货地址", lastToast());
		// A refused submission starts no activity.
		assertEquals(null, shadowOf(o2).getNextStartedActivity());
	}

	// ---- job 29: discounts and events

	@Test
	public void discountsLeadToEventsSearchedAndPaged() {
		DiscountActivity dis = start(DiscountActivity.class, new Intent(app(), DiscountActivity.class));
		RecyclerView hot = dis.findViewById(R.id.consult_listview);
		waitUntil("hot events", () -> hot.getAdapter() != null);
		assertEquals(4, hot.getAdapter().getItemCount());
		assertEquals("观瀑节门票优惠", ((TextView) item(hot, 0).findViewById(R.id.tv_consult_title)).getText().toString());
		GridView kinds = dis.findViewById(R.id.consult_gridview);
		// Grid position 0 is the ticket-discount kind, which the list receives as type "2".
		kinds.performItemClick(null, 0, 0); // 门票优惠
		EventListActivity list = next(dis, EventListActivity.class);
		assertEquals("2", list.getIntent().getStringExtra("type"));
		ListView events = list.findViewById(R.id.eventlist_view);
		answered();
		// 10 rows on the first page, 11 after one load-more.
		assertEquals(10, rows(events));
		loadMore(events);
		assertEquals(11, rows(events));
		type(list, R.id.edt_event_search, "壶口");
		click(list, R.id.btn_event_search);
		answered();
		assertEquals(List.of("观瀑节门票优惠"), texts(events, R.id.tv_consult_title));
		type(list, R.id.edt_event_search, "无此活动");
		click(list, R.id.btn_event_search);
		answered();
		assertEquals(List.of(), texts(events, R.id.tv_consult_title));

		// An empty keyword brings the full list back, so the wanted event can be found by title.
		type(list, R.id.edt_event_search, "");
		click(list, R.id.btn_event_search);
		answered();
		// Item positions count the list's one header row while texts skips it, hence the 1 +.
		events.performItemClick(null, 1 + texts(events, R.id.tv_consult_title).indexOf("宝塔山门票立减"), 0);
		EventDetailActivity detail = next(list, EventDetailActivity.class);
		answered();
		assertEquals("宝塔山春季特惠", text(detail, R.id.tv_event_title));
		assertEquals("活动期间门票立减15元。", text(detail, R.id.tv_event_details).trim());
		RecyclerView goods = detail.findViewById(R.id.event_listview);
		assertEquals(2, goods.getAdapter().getItemCount());
		View ticket = item(goods, 1);
		assertEquals("宝塔山讲解套票", ((TextView) ticket.findViewById(R.id.tv_event_name)).getText().toString());
		ticket.findViewById(R.id.btn_event_buy).performClick();
		SceneryInfoActivity scenic = next(detail, SceneryInfoActivity.class);
		// The ticket good leads to the scenic spot it belongs to, id 101.
		assertEquals("101", scenic.getIntent().getStringExtra("id"));
		assertEquals("景区信息", text(scenic, R.id.txtTitle));
	}

	@Test
	public void eventsLeadToCarAndRouteScreens() {
		EventDetailActivity car = eventOfType("3", "租车满三天送全险");
		// A car-rental event hides layout_commercial.
		assertEquals(View.GONE, car.findViewById(R.id.layout_commercial).getVisibility());
		item(car.findViewById(R.id.event_listview), 0).findViewById(R.id.btn_event_buy).performClick();
		next(car, UseCarActivity.class);

		EventDetailActivity route = eventOfType("4", "三日游早鸟价");
		item(route.findViewById(R.id.event_listview), 0).findViewById(R.id.btn_event_buy).performClick();
		TravelRouteActivity r = next(route, TravelRouteActivity.class);
		answered();
		assertEquals("延安红色经典三日游", text(r, R.id.tv_travel_title));
	}

	// ---- job 30: live views

	@Test
	public void liveViewsOpenInAWebPage() {
		RealListActivity a = start(RealListActivity.class, new Intent(app(), RealListActivity.class));
		ListView lives = a.findViewById(R.id.listview);
		answered();
		assertEquals(3, rows(lives));
		assertEquals("壶口瀑布实景", ((TextView) row(lives, 1).findViewById(R.id.tv_real_title)).getText().toString());
		// a pull-to-refresh reloads the rows into the row views the list already holds
		layOut(lives);
		lives.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A 400-pixel downward drag from the top of the list is the pull that starts the refresh.
		lives.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 410, 0));
		lives.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 410, 0));
		answered();
		layOut(lives);
		// Child 2 is header plus row 1, so the refreshed data sits in a row view the list already
		// held.
		assertEquals("壶口瀑布实景", text(lives.getChildAt(2), R.id.tv_real_title));
		// Position 2 is again header plus row 1, the live view with id 702.
		lives.performItemClick(null, 2, 0);
		WebViewActivity web = next(a, WebViewActivity.class);
		assertEquals("实景", text(web, R.id.txtTitle));
		assertEquals(server.url() + "/wesite/api/htmlview.chtml?path=live&id=702",
				shadowOf((WebView) web.findViewById(R.id.web_page)).getLastLoadedUrl());
	}

	// ---- job 31: web pages from the home and mine tabs

	@Test
	public void webPagesOpenFromTheHomeAndMineTabs() {
		MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
		answered();
		// my stories need a login
		click(main, R.id.tab_mine);
		click(main, R.id.layout_mine_story);
		next(main, LoginActivity.class);
		login("13800000000", "123456");

		click(main, R.id.tab_homepage);
		ViewPager menu = main.findViewById(R.id.viewpager);
		// Child 0 of the menu pager is its first grid page; grid positions 0, 3 and 2 open the
		// pages below.
		GridView first = (GridView) menu.getChildAt(0);
		String root = server.url() + "/wesite/api/htmlview.chtml?";
		first.performItemClick(null, 0, 0);
		assertWebPage(main, "延安颂", root + "path=YASong&id=1");
		first.performItemClick(null, 3, 3);
		assertWebPage(main, "旅游攻略", root + "path=traveltips");
		first.performItemClick(null, 2, 2);
		next(main, RealListActivity.class);

		click(main, R.id.tab_mine);
		click(main, R.id.layout_mine_story);
		assertWebPage(main, "我的故事", root + "path=mystory&id=1");
		click(main, R.id.layout_mine_srdzx);
		assertWebPage(main, "私人定制", root + "path=customizationList&id=1");
		click(main, R.id.layout_mine_faceback);
		assertWebPage(main, "服务咨询", root + "path=consult&id=1");
		click(main, R.id.layout_mine_invitationcode);
		MyCardCouponActivity wallet = next(main, MyCardCouponActivity.class);
		click(wallet, R.id.layout_electronic);
		assertWebPage(wallet, "我的优惠券", root + "path=coupon&id=1");

		TourismCustomizationActivity custom = start(TourismCustomizationActivity.class, new Intent(app(), TourismCustomizationActivity.class));
		assertPage(custom, "旅游定制", server.url() + "/wesite/customization/travelCustomization.chtml");
	}

	// ---- helpers

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Opens a good's detail as the lists do (extra goodsId) and waits for it. */
	static GoodDetailActivity detail(String id) {
		// The static entity is cleared first so the wait below ends on this good's load, not on
		// one left from an earlier detail.
		GoodDetailActivity.entity = null;
		GoodDetailActivity d = start(GoodDetailActivity.class, new Intent(app(), GoodDetailActivity.class).putExtra("goodsId", id));
		waitUntil("good " + id, () -> GoodDetailActivity.entity != null);
		return d;
	}

	static JSONObject post(String path, String body) throws Exception {
		// The body string becomes a JSONObject first; a malformed body throws JSONException here.
		return post(path, new JSONObject(body));
	}

	/** Taps row i of a list in the dialog shown last, then waits for the reload it starts. */
	static void pick(int listId, int i) {
		// The list is searched in the dialog shown most recently, the one the filter tap opened.
		ListView l = ShadowDialog.getLatestDialog().findViewById(listId);
		l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
		// The item click posts work to the main looper, which must run before the reload's reply
		// can be applied.
		shadowOf(Looper.getMainLooper()).idle();
		answered();
	}

	static int rows(ListView l) {
		// Only data rows count: headers and footers are taken off the adapter count.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** Measures and lays the view out on a 720x1280 screen, as the window does. */
	static void layOut(View v) {
		// Both specs are EXACTLY, so the list is sized to the full 720x1280 whatever its layout
		// asks.
		v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 720, 1280);
	}

	static View row(ListView l, int i) {
		// Index i counts data rows; the header count is added to reach the adapter position, and a
		// null convertView gives a fresh view bound to the current data.
		return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
	}

	/** The text of view id in each row of a list. */
	static List<String> texts(ListView l, int id) {
		List<String> n = new ArrayList<>();
		// Walks each data row from 0 to rows(l) − 1, so headers and footers never enter the
		// result.
		for (int i = 0; i < rows(l); i++) n.add(((TextView) row(l, i).findViewById(id)).getText().toString());
		return n;
	}

	/** Taps the list's 查看更多 footer and waits for the next page. */
	static void loadMore(ListView l) {
		// The cast holds only when the list has a header or footer, which makes ListView wrap its
		// adapter this way.
		HeaderViewListAdapter a = (HeaderViewListAdapter) l.getAdapter();
		// The last adapter position is the footer, whose first child is the more button.
		View more = ((ViewGroup) a.getView(a.getCount() - 1, null, l)).getChildAt(0);
		assertEquals(View.VISIBLE, more.getVisibility());
		// performClick returns true only when a click listener is set on the button.
		assertTrue(more.performClick());
		shadowOf(Looper.getMainLooper()).idle();
		answered();
	}

	/** The goods list of the tab AllGoodActivity shows. */
	static ListView visibleList(AllGoodActivity a) {
		int i = ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem();
		// fragments is indexed by pager page, so the current item picks the tab's fragment.
		return a.fragments.get(i).getView().findViewById(R.id.good_listview);
	}

	static void assertWebPage(Activity from, String title, String url) {
		assertPage(next(from, WebViewActivity.class), title, url);
	}

	/** The page's title and the address it loads, which the server answers with a web page. */
	static void assertPage(WebViewActivity web, String title, String url) {
		assertEquals(title, text(web, R.id.txtTitle));
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_page)).getLastLoadedUrl());
		// A real HTTP request to the same address checks that the server answers with status 200
		// and an HTML page.
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			assertEquals(200, c.getResponseCode());
			assertTrue(c.getContentType().startsWith("text/html"));
		} catch (java.io.IOException e) {
			// The IOException is rethrown unchecked so the assert helpers keep a plain signature.
			throw new RuntimeException(e);
		}
	}

	/** Opens the event list of a kind as DiscountActivity does and the event with the title given. */
	static EventDetailActivity eventOfType(String type, String title) {
		EventListActivity list = start(EventListActivity.class, new Intent(app(), EventListActivity.class).putExtra("type", type));
		ListView events = list.findViewById(R.id.eventlist_view);
		answered();
		// The + 1 skips the list's one header row, as in the discount test.
		events.performItemClick(null, 1 + texts(events, R.id.tv_consult_title).indexOf(title), 0);
		EventDetailActivity d = next(list, EventDetailActivity.class);
		answered();
		return d;
	}
}
