package com.dc2016.conference2016;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cms.CmsStandIn;

/**
 * Not a test: the README's start. Runs the app from its launcher under Robolectric with the CMS
 * stand-in, signs in as the sample attendee carla@example.com and prints the home menu.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		CmsStandIn.start(8089, new File("docs"));
		insightApp app = Robolectric.setupActivity(insightApp.class);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (dialog != null) {
			((EditText) shadowOf(dialog).getView()).setText("carla@example.com");
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListView menu = app.getListView();
		System.out.println("Signed in as " + app.getSharedPreferences("releaseInfo", 0).getString("userLogin", null));
		System.out.println("Home menu of " + app.getString(R.string.app_name) + ":");
		for (int i = 0; i < menu.getCount(); i++) {
			System.out.println("  " + menu.getItemAtPosition(i));
		}
	}
}
