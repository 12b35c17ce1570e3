package com.alnolin.travel.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.dialog.CustomProgressDialog;
import com.alnolin.travel.testing.server.TestServer;
import com.alnolin.travel.utils.JsonParse;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the app's tests: the stand-in server, and the steps a user takes through the screens. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
	protected static final StubServer server = TestServer.SERVER;

	/** Runs the main looper until the condition holds; Volley hands its answers to it. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts an activity as the app does with the intent given, through its whole start-up. */
	protected static <A extends Activity> A start(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen that the given one asks for next (waiting for a server answer that opens it), checking its class. */
	protected static <A extends Activity> A next(Activity from, Class<A> type) {
		waitUntil("a screen opened from " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was opened from " + from.getClass().getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Posts a JSON body to the stand-in server as VolleyUtil does (a path, or a whole URL such as a Constant), and gives its answer. */
	protected static JSONObject post(String url, JSONObject body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("http") ? url : server.url() + url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + id, v);
		assertTrue(v.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Logs in at the server and stores the answer as the log-in screen does. */
	protected static void login(String phone, String pwd) {
		try {
			JSONObject answer = post("/mainRest/login", new JSONObject().put("phone", phone).put("pwd", pwd).put("code", ""));
			assertTrue(answer.toString(), JsonParse.getState(answer));
			BaseApplication.setUserInfoEntity(JsonParse.getUserInfo(answer), RuntimeEnvironment.getApplication(), pwd);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits until the screen's progress dialog is gone: its request has been answered. */
	protected static void answered() {
		waitUntil("an answer", () -> {
			Dialog p = ShadowDialog.getLatestDialog();
			return !(p instanceof CustomProgressDialog) || !p.isShowing();
		});
	}

	/** Hands the result of the finished screen `to` back to `from`, which asked for it (the Mine tab's fragment included). */
	protected static void returnTo(Activity from, Activity to) {
		assertTrue(to.isFinishing());
		shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The n-th item of a RecyclerView list, bound as the list shows it. */
	@SuppressWarnings("unchecked")
	protected static View item(RecyclerView rv, int n) {
		RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
		RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(n));
		ad.bindViewHolder(h, n);
		return h.itemView;
	}

	/** Taps a day ("yyyy-MM-dd") in a calendar screen. */
	protected static void pickDay(Activity a, String day) {
		String key = day.substring(0, 7) + "," + Integer.parseInt(day.substring(8));
		List<AdapterView<?>> grids = new ArrayList<>();
		collect(a.getWindow().getDecorView(), grids);
		for (AdapterView<?> g : grids)
			for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++)
				if (key.equals(g.getAdapter().getItem(i))) {
					g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
		throw new AssertionError("no day " + day);
	}

	private static void collect(View v, List<AdapterView<?>> out) {
		if (v instanceof AdapterView) out.add((AdapterView<?>) v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** The text of the last toast, the app's own toast view included. */
	protected static String lastToast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		if (t == null) return null;
		String s = ShadowToast.getTextOfLatestToast();
		if (s != null) return s;
		View v = t.getView();
		TextView tv = v == null ? null : v.findViewById(com.alnolin.travel.activity.R.id.chapterName);
		return tv == null ? null : tv.getText().toString();
	}
}
