/*
 * Exercises the launcher activity under Robolectric. The first test covers a cold first start that
 * creates the SQLite file, the sign-in dialog that fills the "releaseInfo" preferences, and the
 * home menu whose rows start the speaker, chat and news screens. The second checks that a rejected
 * address writes nothing, and the third calls DataBaseHelperNEW's queries directly on the shipped
 * data. Dialogs are driven by clicking the positive button and then idling the main looper, so the
 * work the click posts has run before anything is asserted.
 */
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InsightAppTest {

	@Test
	public void firstStartBuildsTheDatabaseSignsInAndOpensTheMenu() {
		// Deleting the file first means the exists check can only pass if starting the activity
		// created it during this run.
		File database = new File("data/data/com.dc2016.conference2016/database.sqlite");
		database.delete();
		insightApp app = Robolectric.setupActivity(insightApp.class);
		assertTrue(database.exists());

		// The dialog's view is cast straight to EditText, so the sign-in dialog has to use a bare
		// EditText as its whole view.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("Carla@Example.com");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Without this idle, the preferences could still be empty when read, because the click
		// handler's work is posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences settings = app.getSharedPreferences("releaseInfo", 0);
		// The login keeps the case it was typed in. The other values come from the matching
		// attendee: chatIDLogin is "dc2016-" plus bcID 3, and chatIDComplete appends the chat
		// server's domain.
		assertEquals("Carla@Example.com", settings.getString("userLogin", null));
		assertEquals(3, settings.getInt("bcID", 0));
		assertEquals("key-carla", settings.getString("bcToken", null));
		assertEquals("dc2016-3@chatserver.example", settings.getString("chatIDComplete", null));
		assertEquals("dc2016-3", settings.getString("chatIDLogin", null));
		assertEquals("yes", settings.getString("registered", null));

		ListView list = app.getListView();
		assertEquals(7, list.getCount());
		assertEquals("My Schedule", list.getItemAtPosition(0));
		// The view is null and the id equals the position. Row 2 passes search as the int 1 with
		// parentID "4", which ListsTest shows to be the speaker search.
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(NavigationFull.class.getName(), intent.getComponent().getClassName());
		assertEquals("4", intent.getStringExtra("parentID"));
		assertEquals("Speakers", intent.getStringExtra("title"));
		assertEquals(1, intent.getIntExtra("search", 0));
		// Building NavigationFull from the captured intent checks that these extras are enough to
		// bring that screen up.
		Robolectric.buildActivity(NavigationFull.class, intent).setup();
		list.performItemClick(null, 5, 5);
		intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatListing.class.getName(), intent.getComponent().getClassName());
		// Here search is the string "0", unlike the int on the speaker row, so each screen reads
		// the extra with its own type.
		assertEquals("0", intent.getStringExtra("search"));
		list.performItemClick(null, 6, 6);
		assertEquals(ConfNews.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unknownOrEmptyEmailStoresNothing() {
		insightApp app = Robolectric.setupActivity(insightApp.class);
		// A whitespace-only address gets the same toast as an unknown one, so blank input is
		// handled as a failed lookup.
		for (String email : new String[] {"nobody@example.com", " "}) {
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			((EditText) shadowOf(dialog).getView()).setText(email);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("This email is not registered for the event.", ShadowToast.getTextOfLatestToast());
			// The preferences must be entirely empty, not just missing userLogin, so a failed
			// sign-in leaves no partial record.
			assertTrue(app.getSharedPreferences("releaseInfo", 0).getAll().isEmpty());
		}
	}

	@Test
	public void queriesNoScreenCallsReadTheShippedData() {
		// Starting the launcher first puts the database in place, as the first test shows, before
		// the helper opens it.
		Robolectric.setupActivity(insightApp.class);
		DataBaseHelperNEW db = new DataBaseHelperNEW(RuntimeEnvironment.getApplication(), AppTest.DATA);
		db.openDataBase();
		assertEquals("Datacloud 2016", db.getWelcomeInfo(1)[0]);
		// A missing id still yields an array, with null in its first slot, while a missing menu
		// URL below yields "" instead.
		assertNull(db.getWelcomeInfo(2)[0]);
		assertEquals("http://localhost:8089/news", db.getMenuItemExternalURL(21));
		assertEquals("", db.getMenuItemExternalURL(99));
		assertArrayEquals(new String[] {"101", "102"}, db.getPersonalAgenda(3));
		String[] dan = db.getChatContact(4);
		assertEquals("Rack Systems", dan[4]);
		assertEquals("dc2016-4@chatserver.example", dan[7]);
		// getChatContact slot 7 and getUserInfo slot 4 both hold the full chat id, so the two
		// queries must stay in step.
		assertEquals(db.getUserInfo("dan@example.com")[4], dan[7]);
		assertEquals(5, db.getUserImages().length);
		assertEquals("/img/profiles/anna.jpg", db.getUserImages()[0]);
		assertArrayEquals(new String[][] {{"1", "Daily news Wednesday"}, {"3", "Cloud report"}}, db.getAbstractIDs(101));
		// The search lists start with a heading as element 0, and matching ignores case: "DAILY"
		// finds the keyword "news".
		assertArrayEquals(new String[] {"Search by Keyword", "news"}, db.getKeywords("DAILY"));
		assertArrayEquals(new String[] {"Search By Title", "Daily news Thursday", "Daily news Wednesday"}, db.getTitle("daily"));
		// The second argument limits the search to one document type. "Cloud report" is found
		// under "extra" with id "3" in slot 3, and not under "daily".
		assertEquals("3", db.getTitle("Cloud report", "extra")[0][3]);
		assertEquals(0, db.getTitle("Cloud report", "daily").length);
		assertArrayEquals(new String[] {"Search By Author", "Anna Smith"}, db.getAuthors("extra"));
		assertEquals(2, db.getAuthor("Press office", "daily").length);
		assertEquals("Cloud report", db.getAbstractID(3, "anna")[0][0]);
		assertEquals(0, db.getAbstractID(3, "press").length);
		// The page id is switched and then switched back, so the row that the venue list opens
		// keeps its shipped id "202" for other tests.
		db.updateMenuItemsPageID(202, 203);
		assertEquals("203", db.getChildList(18408)[1][1]);
		db.updateMenuItemsPageID(203, 202);
		assertEquals("202", db.getChildList(18408)[1][1]);
		db.close();
	}
}
