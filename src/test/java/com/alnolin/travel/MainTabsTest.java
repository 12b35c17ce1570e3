/*
 * Checks the app's start-up and main screen: a later start that logs in silently with a stored
 * phone, switching the four tabs, the version-update offer, and the home and store pages filled
 * from the server. main opens MainActivity and waits until the home page's popular grid has items,
 * so server data is in place before a test goes on. shown finds the fragment currently visible in
 * the content container. laterStart writes the stored preferences before launching the welcome
 * screen through StartTest, and returns the chat user that was saved, if any.
 */
package com.alnolin.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.alnolin.travel.activity.BrandFragment;
import com.alnolin.travel.activity.HomePageFragment;
import com.alnolin.travel.activity.MainActivity;
import com.alnolin.travel.activity.MineFragment;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.StoreFragment;
import com.alnolin.travel.activity.WelcomeActivity;
import com.alnolin.travel.activity.home.SceneryActivity;
import com.alnolin.travel.activity.store.GoodActivity;
import com.alnolin.travel.dialog.VersionDialog;
import com.alnolin.travel.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

/** Jobs 1–4: the later start with a stored phone, the main tabs, the home page and the store home. */
public class MainTabsTest extends AppTest {

	private static MainActivity main() {
		MainActivity main = start(MainActivity.class, new Intent());
		// The null check covers the moment before the home page is inflated; a count above zero
		// means the server's answer has been bound.
		waitUntil("the home page", () -> main.findViewById(R.id.popular_gridview) != null
				&& ((GridView) main.findViewById(R.id.popular_gridview)).getCount() > 0);
		return main;
	}

	private static Fragment shown(MainActivity main) {
		for (Fragment f : main.getFragmentManager().getFragments()) {
			// The tab fragments share the content container and are hidden rather than removed, so
			// the one not hidden is the visible page; null is returned when none is.
			if (f.getId() == R.id.content && !f.isHidden()) return f;
		}
		return null;
	}

	/** A later start with a stored phone logs in silently and opens the main tabs; the chat user is set only on a good log-in. */
	private static String laterStart(String pwd) {
		Context app = RuntimeEnvironment.getApplication();
		// Marks the first start as done and stores a phone and password, which a later start reads
		// for the silent log-in. commit writes synchronously, so both are in place before the
		// launch.
		app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("userPhone", "13800000000").putString("userPwd", pwd).commit();
		WelcomeActivity welcome = StartTest.launch();
		StartTest.splash();
		// The welcome screen finishes whether or not the log-in succeeds, and next then requires
		// MainActivity to be the screen started.
		waitUntil("the silent log-in", welcome::isFinishing);
		next(welcome, MainActivity.class);
		// The chat user is read back from its own preferences file; null means it was never
		// written.
		return app.getSharedPreferences("huanxin_contacts", Context.MODE_PRIVATE).getString("currentUser", null);
	}

	@Test
	public void laterStartWithAStoredPhoneLogsInSilently() {
		assertEquals("13800000000", laterStart("123456"));
	}

	@Test
	public void laterStartWithAWrongStoredPasswordStillOpensTheTabsWithoutChat() {
		// With a wrong password the tabs still open, but no chat user is stored.
		assertEquals(null, laterStart("wrong"));
	}

	@Test
	public void tabsSwitchBetweenTheFourPages() {
		MainActivity main = main();
		assertTrue(shown(main) instanceof HomePageFragment);
		click(main, R.id.tab_news);
		assertTrue(shown(main) instanceof StoreFragment);
		click(main, R.id.tab_travel);
		assertTrue(shown(main) instanceof BrandFragment);
		click(main, R.id.tab_mine);
		assertTrue(shown(main) instanceof MineFragment);
		click(main, R.id.tab_homepage);
		assertTrue(shown(main) instanceof HomePageFragment);
		// the seed version is the app's own: no update is offered
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// brought back after the system ended the app on the Mine tab: the home page shows, and only it
		ActivityController<MainActivity> ended = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		click(ended.get(), R.id.tab_mine);
		Bundle state = new Bundle();
		// The state is saved while the Mine tab is selected, and a new activity is then built from
		// that bundle.
		ended.saveInstanceState(state);
		assertTrue(shown(Robolectric.buildActivity(MainActivity.class, new Intent()).setup(state).get()) instanceof HomePageFragment);
	}

	@Test
	public void aNewerVersionIsOfferedOnStartAndFromMineAndDownloadedFromTheServer() throws Exception {
		// The server advertises a newer version for this test only; finally restores version 1.0
		// so other tests see no offer.
		server.publishVersion("2", "1.1");
		try {
			MainActivity main = start(MainActivity.class, new Intent());
			waitUntil("the update offer", () -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
			VersionDialog offer = (VersionDialog) ShadowDialog.getLatestDialog();
			assertTrue(offer.isShowing());
			offer.findViewById(R.id.btn_version_cancel).performClick();
			assertFalse(offer.isShowing());
			click(main, R.id.tab_mine);
			click(main, R.id.layout_mine_versionupdate);
			// A new dialog instance, distinct from the dismissed first offer, must be showing.
			waitUntil("the offer again", () -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_version_submit).performClick();
			Intent download = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			// The download link is the server's address plus an apk path named after the offered
			// version.
			assertEquals(server.url() + "/apk/travel-1.1.apk", download.getDataString());
			// The link is actually served, answering 200.
			assertEquals(200, ((HttpURLConnection) new URL(download.getDataString()).openConnection()).getResponseCode());
		} finally {
			server.publishVersion("1", "1.0");
		}
	}

	@Test
	public void homePageFillsFromTheServerAndItsMenuOpensScreens() {
		MainActivity main = main();
		assertTrue(((GridView) main.findViewById(R.id.good_gridview)).getCount() > 0);
		GridView menu = (GridView) ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0);
		// The menu's first page holds eight entries.
		assertEquals(8, menu.getAdapter().getCount());
		// the fifth entry is the scenic-spot service
		menu.performItemClick(menu.getChildAt(4), 4, 4);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(SceneryActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void storeHomeFillsFromTheServerAndOpensGoods() {
		MainActivity main = main();
		click(main, R.id.tab_news);
		// The store tab loads its own data, so the test waits for its grid before tapping the link
		// that opens goods.
		waitUntil("the store page", () -> ((GridView) main.findViewById(R.id.eat_gridview)).getCount() > 0);
		click(main, R.id.one_more_tv);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodActivity.class.getName(), opened.getComponent().getClassName());
	}
}
