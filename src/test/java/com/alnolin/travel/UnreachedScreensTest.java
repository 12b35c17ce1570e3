package com.alnolin.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.home.*;
import com.alnolin.travel.activity.mine.FeedbackActivity;
import com.alnolin.travel.activity.mine.TotalOrdersListActivity;
import com.alnolin.travel.entity.CommentListEntity;
import com.alnolin.travel.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens nothing in the app opens yet: each opens from the intent its code reads; the senders get their answer. */
public class UnreachedScreensTest extends AppTest {

	private static Intent with(Object... extras) {
		Intent i = new Intent();
		for (int k = 0; k < extras.length; k += 2) {
			Object v = extras[k + 1];
			if (v instanceof Boolean) i.putExtra((String) extras[k], (Boolean) v);
			else if (v instanceof CommentListEntity) i.putExtra((String) extras[k], (CommentListEntity) v);
			else i.putExtra((String) extras[k], (String) v);
		}
		return i;
	}

	/** The comment a reply list opens on. */
	private static CommentListEntity root() {
		CommentListEntity root = new CommentListEntity();
		root.setId("c1");
		root.setName("旅行者小李");
		return root;
	}

	@Test
	public void everyUnreachedScreenOpensFromItsIntent() {
		start(UseCarActivity.class, new Intent()); // the calendar closes the progress dialog of the car screen that opens it
		Object[][] screens = {
				{TravelGuideActivity.class, with()}, {TravelStoryActivity.class, with()}, {YananSongActivity.class, with()},
				{RaiderDetailActivity.class, with("id", "1")}, {StoryDetailActivity.class, with("flag", "look", "id", "1")},
				{StoryDetailActivity.class, with("flag", "edit", "id", "1")},
				{CommentListActivity.class, with("id", "1", "type", "4")},
				{ReplyListActivity.class, with("id", "1", "type", "4", "Entity", root())},
				{WriteStoryActivity.class, with()}, {WriteStoryContentActivity.class, with()}, {TextWriteActivity.class, with("context", "")},
				{BookNowListActivity.class, with()}, {HotelSearchActivity.class, with("searchstr", "")},
				{BusinessInfoActivity.class, with("Id", "1")}, {BookNowOrderActivity.class, with()}, {ChoosePaymentActivity.class, with()},
				{DailyLifeActivity.class, with("Title", "生活", "Image", true, "Id", "1")},
				{DailyLifeDetailActivity.class, with("Title", "生活", "Id", "1")},
				{CarCalendarActivity.class, with("inday", "", "outday", "")}, {CarTypeFilterActivity.class, with()},
				{ReserveNoticeActivity.class, with()}, {TripOrderInfoActivity.class, with()},
		};
		for (Object[] s : screens) { // each starts through onResume without throwing
			@SuppressWarnings("unchecked")
			Activity a = start((Class<Activity>) s[0], (Intent) s[1]);
			assertFalse(a.getClass().getSimpleName(), a.isFinishing());
			if (a instanceof DailyLifeDetailActivity) // the detail page is the server's web page
				assertEquals(server.url() + "/wesite/api/htmlview.chtml?path=infoDetail&id=1",
						shadowOf((WebView) a.findViewById(R.id.web_page)).getLastLoadedUrl());
		}
	}

	/** The business page's facilities popup dims the page while it is open, and no longer once it is cancelled. */
	@Test
	public void businessFacilitiesPopupUndimsThePageWhenCancelled() {
		BusinessInfoActivity a = start(BusinessInfoActivity.class, with("Id", "1"));
		click(a, R.id.layout_servicedevice);
		assertEquals(0.8f, a.getWindow().getAttributes().alpha, 0f);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.layout_service_cancel).performClick());
		assertEquals(1f, a.getWindow().getAttributes().alpha, 0f);
	}

	private static void logIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("userName", "旅行者小李").putString("userId", "1").commit();
	}

	/** Feedback lists the server's types and refuses a submit without one; with type, text and phone it is sent. */
	@Test
	public void feedbackIsSentWithATypeFromTheServer() {
		logIn();
		FeedbackActivity a = start(FeedbackActivity.class, new Intent());
		GridView grid = a.findViewById(R.id.feedback_gridview);
		waitUntil("the feedback types", () -> grid.getAdapter() != null && grid.getChildCount() == 4);
		type(a, R.id.edt_feedback_content, "希望增加夜游线路");
		type(a, R.id.edt_feedback_phone, "13800000000");
		click(a, R.id.btn_feedback_submit);
		assertEquals("请选择反馈类型", lastToast());
		assertTrue(grid.getChildAt(1).performClick()); // the row is the relative_feedback layout
		click(a, R.id.btn_feedback_submit);
		waitUntil("the feedback answer", a::isFinishing);
		assertEquals("反馈成功", lastToast());
	}

	/** A comment written on the comment list and a reply on the reply list both reach the server. */
	@Test
	public void commentsAndRepliesAreSent() {
		logIn();
		Activity[] screens = {start(CommentListActivity.class, with("id", "1", "type", "4")),
				start(ReplyListActivity.class, with("id", "1", "type", "4", "Entity", root()))};
		for (Activity a : screens) {
			ShadowToast.reset();
			click(a, R.id.layout_write_comment);
			Dialog d = ShadowDialog.getLatestDialog();
			((TextView) d.findViewById(R.id.edt_send_comment)).setText("风景很好");
			assertTrue(d.findViewById(R.id.btn_expressed).performClick());
			waitUntil("the comment answer", () -> "评论成功".equals(lastToast()));
		}
	}

	/** The list of all orders shows the logged-in user's orders from the server. */
	@Test
	public void totalOrdersListShowsTheUsersOrders() {
		logIn();
		TotalOrdersListActivity a = start(TotalOrdersListActivity.class, new Intent());
		ListView list = a.findViewById(R.id.order_listview);
		waitUntil("the orders", () -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.tv_order_title) != null);
		View row = list.getChildAt(1);
		assertFalse(((TextView) row.findViewById(R.id.tv_order_title)).getText().toString().isEmpty());
		assertEquals(View.GONE, row.findViewById(R.id.btn_order_1).getVisibility()); // this list offers no order actions
	}
}
