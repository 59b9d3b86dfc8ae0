package com.dc2016.conference2016;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;

import cms.CmsStandIn;

/**
 * Shared set-up: the conference database as insightApp builds it, an empty checklist database and
 * the CMS stand-in serving documents from the docs folder.
 */
public abstract class AppTest {

	static final String DATA = "data/data/com.dc2016.conference2016/";
	static Object cms;

	@Before
	public void prepare() throws Exception {
		Robolectric.buildActivity(insightApp.class).create();
		new File(DATA + "checklist.sqlite").delete();
		if (cms == null) {
			new File("docs").mkdirs();
			cms = CmsStandIn.start(8089, new File("docs"));
		}
		CmsStandIn.received.clear();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to ten seconds for what a background thread does, running the main looper. */
	static void until(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	/** Taps row position of the list and returns the intent it started, checking its screen. */
	static Intent tap(Activity activity, ListView list, int position, Class<?> opened) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(opened.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
