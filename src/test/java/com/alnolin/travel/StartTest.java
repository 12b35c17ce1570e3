/*
 * Checks the first run of the app as a user would start it, from the launcher intent through the
 * splash, the guide pages and into the main screen. launch finds the launcher activity through the
 * package manager and starts it, and splash moves the main looper's clock on so the splash's
 * delayed step runs; tests must call them in that order.
 */
package com.alnolin.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.alnolin.travel.activity.GuidePageActivity;
import com.alnolin.travel.activity.MainActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.WelcomeActivity;
import com.alnolin.travel.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 1: the start, from the launcher intent, on a first run and on a later run with a stored phone. */
public class StartTest extends AppTest {

	static WelcomeActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher entry, so the test fails here if
		// WelcomeActivity stops being the launcher.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity", launcher);
		return start(WelcomeActivity.class, launcher);
	}

	static void splash() {
		// Advancing the paused main looper 3 seconds runs every task posted with a delay up to
		// then, which is what lets the welcome screen move on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void firstRunShowsTheGuideThenTheMainTabs() {
		WelcomeActivity welcome = launch();
		splash();
		GuidePageActivity guide = next(welcome, GuidePageActivity.class);
		ViewPager pages = guide.findViewById(R.id.guidePages);
		assertEquals(3, pages.getAdapter().getCount());
		// Index 2 is the last of the 3 guide pages; the idle that follows runs the page-change
		// work queued on the main looper before the enter button is tapped.
		pages.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		click(guide, R.id.img_intohomepage);
		next(guide, MainActivity.class);
	}
}
