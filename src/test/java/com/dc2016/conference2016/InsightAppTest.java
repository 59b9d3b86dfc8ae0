package com.dc2016.conference2016;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InsightAppTest {

	@Test
	public void firstStartBuildsTheDatabaseSignsInAndOpensTheMenu() {
		File database = new File("data/data/com.dc2016.conference2016/database.sqlite");
		database.delete();
		insightApp app = Robolectric.setupActivity(insightApp.class);
		assertTrue(database.exists());

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("Carla@Example.com");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences settings = app.getSharedPreferences("releaseInfo", 0);
		assertEquals("Carla@Example.com", settings.getString("userLogin", null));
		assertEquals(3, settings.getInt("bcID", 0));
		assertEquals("key-carla", settings.getString("bcToken", null));
		assertEquals("dc2016-3@chatserver.example", settings.getString("chatIDComplete", null));
		assertEquals("dc2016-3", settings.getString("chatIDLogin", null));
		assertEquals("yes", settings.getString("registered", null));

		ListView list = app.getListView();
		assertEquals(7, list.getCount());
		assertEquals("My Schedule", list.getItemAtPosition(0));
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(NavigationFull.class.getName(), intent.getComponent().getClassName());
		assertEquals("4", intent.getStringExtra("parentID"));
		assertEquals("Speakers", intent.getStringExtra("title"));
		assertEquals(1, intent.getIntExtra("search", 0));
		Robolectric.buildActivity(NavigationFull.class, intent).setup();
	}
}
