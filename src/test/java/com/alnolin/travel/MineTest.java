/*
 * Tests the Mine tab's features: delivery addresses and the region picker, picking an address at
 * checkout, the card wallet with QR e-tickets, a user's reviews, frequent travellers, and claiming
 * and applying coupons. Accounts and addresses are set up by posting straight to the server
 * endpoints named in Constant rather than through screens. newUser registers a fresh phone and
 * then signIn stores the log-in in BaseApplication, as the SMS log-in page does. The list helpers
 * build rows through the adapter, so they see every row whether or not it is laid out. resume
 * stands for coming back to a screen so it reloads its data.
 */
package com.alnolin.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alnolin.travel.activity.MainActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.home.UseYhjListActivity;
import com.alnolin.travel.activity.home.WebViewActivity;
import com.alnolin.travel.activity.home.YhjListActivity;
import com.alnolin.travel.activity.mine.AddressAddActivity;
import com.alnolin.travel.activity.mine.AddressEditActivity;
import com.alnolin.travel.activity.mine.AddressListActivity;
import com.alnolin.travel.activity.mine.AddressManageActivity;
import com.alnolin.travel.activity.mine.AppendPassengerActivity;
import com.alnolin.travel.activity.mine.CardCouponsActivity;
import com.alnolin.travel.activity.mine.CardCouponsDetailActivity;
import com.alnolin.travel.activity.mine.CashierActivity;
import com.alnolin.travel.activity.mine.CommonPassengerActivity;
import com.alnolin.travel.activity.mine.MyCardCouponActivity;
import com.alnolin.travel.activity.mine.MyCommentListActivity;
import com.alnolin.travel.activity.store.GoodDetailActivity;
import com.alnolin.travel.activity.store.StoreGoodOrderActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.testing.AppTest;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.views.wheelview.WheelView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Jobs 12-17: delivery addresses, picking one at checkout, card wallet and e-tickets, my reviews, frequent travellers, coupons. */
public class MineTest extends AppTest {
	/**
	 * Counter added to the time in newUser, so two calls within the same microsecond still get
	 * different phones.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger();

	/** Logs the phone in with an SMS code and keeps the login as the SMS log-in page does after getLogin answers. */
	static void signIn(String phone) throws Exception {
		// The code request must come first so server.smsCode has a code for this phone; signIn
		// asks with type 3 and newUser with type 4.
		post(Constant.getPhoneCode, new JSONObject().put("phone", phone).put("type", "3"));
		JSONObject r = post(Constant.getLogin, new JSONObject().put("phone", phone).put("pwd", "").put("code", server.smsCode(phone))
				.put("registrationID", "").put("registrationType", "android"));
		// The server's answer serves as the assertion message, so a refused log-in shows why.
		assertTrue(r.toString(), JsonParse.getState(r));
		BaseApplication.setUserInfoEntity(JsonParse.getUserInfo(r), RuntimeEnvironment.getApplication(), "");
	}

	/** A new account (so no other test's data is seen), logged in. */
	static void newUser() throws Exception {
		// Microseconds from nanoTime plus the counter, taken modulo 100000000 to keep eight
		// digits; %08d pads with zeros, so a value of 1234 gives 15600001234.
		String phone = String.format("156%08d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 100000000);
		post(Constant.getPhoneCode, new JSONObject().put("phone", phone).put("type", "4"));
		// Every new user gets the password secret1.
		assertTrue(JsonParse.getState(post(Constant.getRegister, new JSONObject().put("phone", phone).put("code", server.smsCode(phone)).put("pwd", "secret1"))));
		signIn(phone);
	}

	/** The main screen on its Mine tab. */
	static MainActivity mine() {
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		click(main, R.id.tab_mine);
		return main;
	}

	static GoodDetailActivity goods(String id) {
		GoodDetailActivity g = start(GoodDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("goodsId", id));
		// An empty name field means the goods answer has not been bound yet.
		waitUntil("the goods", () -> text(g, R.id.name).length() > 0);
		return g;
	}

	/** Drags a wheel of the region picker by some rows (up: on to the next ones), as a finger does, and holds before letting go. */
	static void spin(View picker, int id, int rows) {
		WheelView w = picker.findViewById(id);
		// Each row is counted as 40 dp, and the target lies above the start for positive rows. At
		// density 1, one row moves from y 200 to 160, while -1 moves down to 240.
		float y = 200, to = y - rows * 40 * w.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 10, to, 0));
		// A second move to the same point, 700 ms later, stands for the hold, so the release comes
		// after a pause rather than in mid-drag.
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, to, 0));
		// Idling lets the wheel finish settling before the next wheel or the OK tap reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Back on a screen after the one above it closed. */
	static void resume(Activity a) {
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		// Pausing and then resuming runs the screen's onResume, where lists reload from the
		// server.
		in.callActivityOnPause(a);
		in.callActivityOnResume(a);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps OK on the confirmation dialog shown last. */
	static void confirm(String message) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The message is checked before OK is tapped, so a different dialog fails the test instead
		// of being confirmed.
		assertEquals(message, ((TextView) d.findViewById(R.id.tv_message_content)).getText().toString());
		assertTrue(d.findViewById(R.id.btn_message_submit).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row the list shows at a position (its header counted), as the adapter builds it. */
	static View row(ListView list, int position) {
		// getView is given no view to reuse, so each call builds a fresh row. When the list has a
		// header, ListView's adapter wraps it and position 0 is the header.
		return list.getAdapter().getView(position, null, list);
	}

	/** Column `id` of every row that has it. */
	static List<String> column(ListView list, int id) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View r = row(list, i);
			// Rows without the view, such as a header, are skipped, so column indexes can be one
			// less than list positions.
			if (r != null && r.findViewById(id) != null) l.add(text(r, id));
		}
		return l;
	}

	static void tapRow(ListView list, int position) {
		// performItemClick returns true only if an item-click listener handled the tap.
		assertTrue(list.performItemClick(row(list, position), position, position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void addAddress(String name, String phone, String address, boolean isDefault) throws Exception {
		// The address belongs to the logged-in user, and the default flag is sent as 1 or 0.
		assertTrue(JsonParse.getState(post(Constant.getEditAddress, new JSONObject().put("op", "add")
				.put("member_id", BaseApplication.getUserInfoEntity().getId()).put("is_default", isDefault ? "1" : "0")
				.put("name", name).put("phone", phone).put("address", address))));
	}

	@Test
	public void addressesAreAddedWithTheRegionPickerEditedMadeDefaultAndDeleted() throws Exception {
		newUser();
		MainActivity main = mine();
		click(main, R.id.layout_mine_address);
		AddressManageActivity manage = next(main, AddressManageActivity.class);
		ListView list = manage.findViewById(R.id.addr_listview);
		answered();
		// A new user starts with no addresses.
		assertEquals(0, list.getAdapter().getCount());

		click(manage, R.id.layout_addr_add);
		AddressAddActivity add = next(manage, AddressAddActivity.class);
		type(add, R.id.edt_add_elephone, "13911112222");
		click(add, R.id.layout_address_area);
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		spin(pop, R.id.wv_address_province, -1); // from the preset 广东省-深圳市-福田区
		// The province wheel moves back one row, and the city and area wheels forward one each,
		// reaching the region asserted below.
		spin(pop, R.id.wv_address_city, 1);
		spin(pop, R.id.wv_address_area, 1);
		assertTrue(pop.findViewById(R.id.tv_change_address_ok).performClick());
		assertEquals("陕西省-延安市-安塞区", text(add, R.id.txt_add_address));
		type(add, R.id.edt_add_address, "枣园路2号");
		click(add, R.id.tv_sub_title); // no name: the server refuses, the form stays
		// The refusal arrives as a toast from the server's answer, so the test waits for it.
		waitUntil("the refusal", () -> "收货人不能为空".equals(lastToast()));
		assertFalse(add.isFinishing());
		type(add, R.id.edt_add_choseperson, "张三");
		click(add, R.id.tv_sub_title);
		waitUntil("the first address", add::isFinishing);
		// The manage list reloads on resume and picks up the new address.
		resume(manage);

		click(manage, R.id.layout_addr_add);
		AddressAddActivity add2 = next(manage, AddressAddActivity.class);
		type(add2, R.id.edt_add_choseperson, "李四");
		type(add2, R.id.edt_add_elephone, "029-8888888");
		type(add2, R.id.edt_add_address, "雁塔路8号");
		((Switch) add2.findViewById(R.id.swich_default)).setChecked(true);
		click(add2, R.id.tv_sub_title);
		waitUntil("the second address", add2::isFinishing);
		resume(manage);
		waitUntil("two addresses", () -> list.getAdapter().getCount() == 2);
		assertEquals(List.of("李四", "张三"), column(list, R.id.txt_addr_name)); // the default first
		assertTrue(((CheckBox) row(list, 0).findViewById(R.id.chk_address)).isChecked());

		// Tapping the checkbox on the non-default row asks to make it the default; once confirmed,
		// the list reorders with that row first.
		row(list, 1).findViewById(R.id.chk_address).performClick();
		confirm("您确定要设置默认地址吗?");
		waitUntil("the new default", () -> column(list, R.id.txt_addr_name).equals(List.of("张三", "李四")));
		assertFalse(((CheckBox) row(list, 1).findViewById(R.id.chk_address)).isChecked());

		// Row 1 is now 李四, since the default moved to 张三.
		assertTrue(row(list, 1).findViewById(R.id.layout_addr_edit).performClick());
		confirm("您确定要编辑地址吗?");
		AddressEditActivity edit = next(manage, AddressEditActivity.class);
		assertEquals("李四", text(edit, R.id.edt_add_choseperson));
		click(edit, R.id.layout_address_area); // a new region keeps the street already there
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_change_address_ok).performClick());
		assertEquals("广东省-深圳市-福田区", text(edit, R.id.txt_add_address));
		assertEquals("雁塔路8号", text(edit, R.id.edt_add_address));
		type(edit, R.id.edt_add_elephone, "13722223333");
		click(edit, R.id.tv_sub_title);
		waitUntil("the change", edit::isFinishing);
		resume(manage);
		// The edit was saved on the server, as the reloaded list shows the new phone.
		waitUntil("the new phone", () -> column(list, R.id.txt_addr_phone).contains("13722223333"));

		// Deletes the default row 0; the remaining address becomes the checked default.
		assertTrue(row(list, 0).findViewById(R.id.layout_addr_delete).performClick());
		confirm("您确定要删除吗?");
		waitUntil("the deletion", () -> column(list, R.id.txt_addr_name).equals(List.of("李四")));
		assertTrue(((CheckBox) row(list, 0).findViewById(R.id.chk_address)).isChecked());
	}

	@Test
	public void anAddressIsPickedAtCheckout() throws Exception {
		newUser();
		addAddress("甲", "13911110001", "甲地1号", true);
		addAddress("乙", "13911110002", "乙地2号", false);
		GoodDetailActivity g = goods("5002"); // sent by express
		click(g, R.id.buy);
		StoreGoodOrderActivity order = next(g, StoreGoodOrderActivity.class);
		// The order screen loads the user's default address on its own.
		waitUntil("the default address", () -> text(order, R.id.tv_deliveryname).equals("甲"));

		click(order, R.id.ly_deliveryaddress);
		AddressListActivity pick = next(order, AddressListActivity.class);
		ListView list = pick.findViewById(R.id.addr_listview);
		waitUntil("the addresses", () -> list.getAdapter().getCount() == 2);
		// Row 1 is the non-default 乙, because the list puts the default first.
		tapRow(list, 1);
		returnTo(order, pick);
		assertEquals("乙", text(order, R.id.tv_deliveryname));
		assertEquals("乙地2号", text(order, R.id.tv_deliveryaddress));

		click(order, R.id.btn_order_submit);
		waitUntil("the order", order::isFinishing);
		// The finished order screen starts the cashier with the order id, which the test uses to
		// read the stored order back from the server.
		Intent cashier = shadowOf(order).getNextStartedActivity();
		assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
		JSONObject info = post(Constant.getOrderDetail, new JSONObject().put("orderId", cashier.getStringExtra("orderid"))).getJSONObject("orderInfo");
		assertEquals("乙", info.getString("link_man"));
		assertTrue(info.getString("address").endsWith("乙地2号"));
	}

	@Test
	public void theCardWalletListsETicketsWithTheirQrCodes() throws Exception {
		signIn("13800000000"); // the seed user with paid orders
		MainActivity main = mine();
		click(main, R.id.layout_mine_invitationcode);
		MyCardCouponActivity wallet = next(main, MyCardCouponActivity.class);
		// The count text is a number in parentheses, followed by 张.
		waitUntil("the counts", () -> text(wallet, R.id.tv_coupon_count).matches("\\(\\d+张\\)"));

		click(wallet, R.id.layout_coupon);
		CardCouponsActivity tickets = next(wallet, CardCouponsActivity.class);
		ListView list = tickets.findViewById(R.id.mineorder_listview);
		// The seed user's e-ticket numbers.
		waitUntil("the e-tickets", () -> column(list, R.id.tv_card_num).contains("83920417"));
		assertTrue(column(list, R.id.tv_card_num).contains("51736208"));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View r = row(list, i);
			// Skips the header and any row without a ticket number.
			if (r == null || r.findViewById(R.id.tv_card_num) == null || text(r, R.id.tv_card_num).isEmpty()) continue;
			Bitmap qr = ((BitmapDrawable) ((ImageView) r.findViewById(R.id.img_code)).getDrawable()).getBitmap();
			int[] px = new int[qr.getWidth() * qr.getHeight()];
			qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
			// The ImageView's bitmap pixels feed ZXing: ARGB ints into RGBLuminanceSource,
			// binarized by HybridBinarizer. The decoded text must equal the row's ticket number.
			BinaryBitmap b = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)));
			assertEquals(text(r, R.id.tv_card_num), new QRCodeReader().decode(b).getText());
		}

		int at = column(list, R.id.tv_card_num).indexOf("83920417") + 1; // after the list's header
		tapRow(list, at);
		CardCouponsDetailActivity detail = next(tickets, CardCouponsDetailActivity.class);
		waitUntil("the e-ticket", () -> text(detail, R.id.tv_ticket_name).equals("83920417"));
		assertEquals("宝塔山讲解套票", text(detail, R.id.tv_ticket_merchantname));
		assertEquals("2", text(detail, R.id.tv_ticket_buynum));

		click(wallet, R.id.layout_electronic); // the coupons page
		Intent web = shadowOf(wallet).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The coupons page opens as a web view on Constant.WebURL with a coupon path.
		assertEquals(Constant.WebURL + "path=coupon&id=1", web.getStringExtra("url"));
	}

	@Test
	public void myReviewsAreListedNewestFirst() throws Exception {
		signIn("13900000001"); // the seed user with three reviews
		MainActivity main = mine();
		click(main, R.id.layout_mine_comment);
		MyCommentListActivity reviews = next(main, MyCommentListActivity.class);
		ListView list = reviews.findViewById(R.id.mycomment_listview);
		waitUntil("the reviews", () -> column(list, R.id.tv_content).size() == 3);
		// Titles in newest-first order.
		assertEquals(List.of("壶口瀑布成人票", "宝塔山成人票", "延安红色经典三日游"), column(list, R.id.tv_title));
		assertEquals("黄河奔流，太震撼了！", column(list, R.id.tv_content).get(0));
		assertEquals(5f, ((RatingBar) row(list, 1).findViewById(R.id.score)).getRating(), 0f);
	}

	@Test
	public void frequentTravellersAndTheirAddScreen() throws Exception {
		newUser();
		MainActivity main = mine();
		click(main, R.id.layout_mine_commonpassenger);
		CommonPassengerActivity travellers = next(main, CommonPassengerActivity.class);
		ListView list = travellers.findViewById(R.id.passenger_listview);
		assertEquals(5, column(list, R.id.tv_name).size()); // the five rows its code builds
		assertEquals(View.GONE, travellers.findViewById(R.id.relative_nophoto).getVisibility());

		click(travellers, R.id.layout_commonpassenger_add);
		AppendPassengerActivity add = next(travellers, AppendPassengerActivity.class);
		type(add, R.id.edt_passenger_phone, "13911112222");
		click(add, R.id.btn_passenger_save);
		// The missing name is caught on the screen, which stays open.
		assertEquals("请输入姓名", lastToast());
		assertFalse(add.isFinishing());
		type(add, R.id.edt_passenger_name, "王五");
		type(add, R.id.edt_passenger_idcard, "610602199001011234");
		click(add, R.id.btn_passenger_save);
		assertTrue(add.isFinishing());
		// The new traveller goes back to the list screen as the result intent, carrying name and
		// ID number extras.
		Intent r = shadowOf(add).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals("王五", r.getStringExtra("name"));
		assertEquals("610602199001011234", r.getStringExtra("idcard"));
	}

	@Test
	public void couponsAreClaimedAndOneIsAppliedAtCheckout() throws Exception {
		newUser();
		GoodDetailActivity g = goods("5002"); // ¥68, from the merchant of coupon 804
		// Each claim closes the coupon list, so it is reopened for every title.
		for (String title : new String[] {"特产商城券", "悦行通用券"}) {
			click(g, R.id.ly_yhj);
			YhjListActivity claim = next(g, YhjListActivity.class);
			ListView list = claim.findViewById(R.id.listview);
			waitUntil("the coupons", () -> list.getAdapter() != null);
			// The title view's id comes from com.alnolin.newui.R.
			int i = column(list, com.alnolin.newui.R.id.title).indexOf(title);
			assertTrue(row(list, i).findViewById(R.id.layout_receive).performClick());
			waitUntil("the claim", claim::isFinishing);
			assertEquals("领取成功", lastToast());
		}

		click(g, R.id.buy);
		StoreGoodOrderActivity order = next(g, StoreGoodOrderActivity.class);
		answered(); // no default address yet
		// The undiscounted price of the goods.
		assertEquals("¥68.0", text(order, R.id.tv_ticket_totalprice));
		click(order, R.id.ly_yhj);
		UseYhjListActivity use = next(order, UseYhjListActivity.class);
		ListView list = use.findViewById(R.id.listview);
		waitUntil("the usable coupons", () -> list.getAdapter().getCount() > 0);
		assertEquals(List.of("满60减8"), column(list, R.id.name)); // ¥68 is below the ¥100 of the other
		assertTrue(row(list, 0).findViewById(R.id.layout_use).performClick());
		returnTo(order, use);
		assertEquals("满60减8", text(order, R.id.tv_yhjname));
		// 68 minus the 8 off gives 60.
		assertEquals("¥60.0", text(order, R.id.tv_ticket_totalprice));

		click(order, R.id.btn_order_submit);
		assertEquals("请填写收货地址", lastToast()); // an express parcel needs an address
		assertFalse(order.isFinishing());
		click(order, R.id.ly_deliveryaddress);
		AddressListActivity pick = next(order, AddressListActivity.class);
		// The address picker can add an address itself; after the add screen closes, resuming the
		// picker reloads its list.
		click(pick, R.id.layout_addr_add);
		AddressAddActivity add = next(pick, AddressAddActivity.class);
		type(add, R.id.edt_add_choseperson, "张三");
		type(add, R.id.edt_add_elephone, "13911112222");
		type(add, R.id.edt_add_address, "枣园路2号");
		click(add, R.id.tv_sub_title);
		waitUntil("the address", add::isFinishing);
		resume(pick);
		ListView addresses = pick.findViewById(R.id.addr_listview);
		waitUntil("the address in the list", () -> addresses.getAdapter().getCount() == 1);
		tapRow(addresses, 0);
		returnTo(order, pick);
		click(order, R.id.btn_order_submit);
		waitUntil("the order", order::isFinishing);
		// The discounted total reaches the cashier as the string 60.
		assertEquals("60", shadowOf(order).getNextStartedActivity().getStringExtra("amount"));
	}

	@Test
	public void aCouponIsClaimedOnlyUpToItsLimitAndTheWalletCountsUnusedOnes() throws Exception {
		newUser();
		GoodDetailActivity g = goods("5002");
		click(g, R.id.ly_yhj);
		YhjListActivity first = next(g, YhjListActivity.class);
		click(g, R.id.ly_yhj);
		YhjListActivity second = next(g, YhjListActivity.class); // a second list, opened before the claim
		ListView a = first.findViewById(R.id.listview), b = second.findViewById(R.id.listview);
		waitUntil("both lists", () -> a.getAdapter() != null && b.getAdapter() != null);
		int i = column(a, com.alnolin.newui.R.id.title).indexOf("悦行通用券"); // one per user
		assertTrue(row(a, i).findViewById(R.id.layout_receive).performClick());
		waitUntil("the claim", first::isFinishing);
		// The second list was built before the claim and still offers the coupon, so the refusal
		// comes from the server's per-user limit. The same index i works here because both lists
		// show the same coupons.
		assertTrue(row(b, i).findViewById(R.id.layout_receive).performClick());
		waitUntil("the refusal", () -> "您已达到领取上限".equals(lastToast()));
		assertFalse(second.isFinishing());
		int j = column(b, com.alnolin.newui.R.id.title).indexOf("特产商城券");
		assertTrue(row(b, j).findViewById(R.id.layout_receive).performClick());
		waitUntil("the second claim", second::isFinishing);

		MyCardCouponActivity wallet = start(MyCardCouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCardCouponActivity.class));
		waitUntil("the counts", () -> text(wallet, R.id.tv_card_count).length() > 0);
		View coupons = wallet.findViewById(R.id.layout_electronic), tickets = wallet.findViewById(R.id.layout_coupon);
		// Each wallet entry's first child is its label, and the count text is appended to it: two
		// claimed coupons, and no e-tickets for a new user.
		assertEquals("优惠券(2张)", ((TextView) ((ViewGroup) coupons).getChildAt(0)).getText() + text(coupons, R.id.tv_card_count));
		assertEquals("电子券(0张)", ((TextView) ((ViewGroup) tickets).getChildAt(0)).getText() + text(tickets, R.id.tv_coupon_count));
	}
}
