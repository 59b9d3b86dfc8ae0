/*
 * Drives the NavigationFull, NavigationFull2 and NavigationFull3 list screens from hand-built
 * intents, follows each tap to the intent it starts, and where needed starts that screen as well.
 * Beyond navigation, it covers the speaker and exhibitor search with its side letter index, adding
 * a session to the personal agenda and passing it to the calendar, fetching a document once from
 * the local HTTP server before the PDF viewer opens, and posting a keypad vote. Tests that change
 * the main database, the document folder or preferences set or restore that state themselves.
 */
package com.dc2016.conference2016;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cms.CmsStandIn;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTest {

	/**
	 * Builds the extras every list screen reads: parentID as a string, search as an int flag and
	 * searchString as the filter. The title is a fixed placeholder; the back intent's "My
	 * Schedule" title shows it is not carried forward.
	 */
	static Intent list(Class<?> screen, String parentID, int search, String searchString) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("parentID", parentID);
		intent.putExtra("title", "List");
		intent.putExtra("search", search);
		intent.putExtra("searchString", searchString);
		return intent;
	}

	@Test
	public void nodeListOpensTheChildListOfTheTappedNodeAndPagesOpenFull() {
		// Node "10" has two rows. Tapping row 1 opens its child list "17787" one level down, and
		// the current screen finishes instead of staying on the stack.
		NavigationFull days = start(NavigationFull.class, list(NavigationFull.class, "10", 0, ""));
		ListView lv = days.getListView();
		assertEquals(2, lv.getCount());
		Intent child = tap(days, lv, 1, NavigationFull2.class);
		assertEquals("17787", child.getStringExtra("parentID"));
		assertTrue(days.isFinishing());

		NavigationFull venue = start(NavigationFull.class, list(NavigationFull.class, "18408", 0, ""));
		// Row 1 of node "18408" is a page, not a node, so the same list screen starts
		// pageLayoutFull with pageID "202" rather than another list.
		Intent page = tap(venue, venue.getListView(), 1, pageLayoutFull.class);
		assertEquals("202", page.getStringExtra("pageID"));
		pageLayoutFull wifi = start(pageLayoutFull.class, page);
		assertEquals("Network dc2016, password cloud2016.", ((TextView) wifi.findViewById(R.id.pageText)).getText().toString());
	}

	@Test
	public void speakerAndExhibitorSearchesOpenProfiles() {
		NavigationFull speakers = start(NavigationFull.class, list(NavigationFull.class, "4", 1, "smi"));
		ListView lv = speakers.getListView();
		assertEquals(1, lv.getCount());
		// Search rows show "surname, first name", while the author search in the database returns
		// "Anna Smith".
		assertEquals("Smith, Anna", text(lv.getAdapter().getView(0, null, lv), R.id.infoText));
		assertEquals("1", tap(speakers, lv, 0, pageLayoutSpeaker.class).getStringExtra("pageID"));

		// An empty search string lists every speaker. The side index gets one TextView per initial
		// present, here J and S. Clicking S selects position 1, the first S speaker, once the
		// posted selection has run.
		NavigationFull all = start(NavigationFull.class, list(NavigationFull.class, "4", 1, ""));
		LinearLayout index = (LinearLayout) all.findViewById(R.id.side_index);
		assertEquals(2, index.getChildCount());
		assertEquals("J", ((TextView) index.getChildAt(0)).getText().toString());
		assertEquals("S", ((TextView) index.getChildAt(1)).getText().toString());
		index.getChildAt(1).performClick();
		idle();
		assertEquals(1, all.getListView().getSelectedItemPosition());

		// "servers" does not appear in "Rack Systems", so the exhibitor search matches on more
		// than the shown name.
		NavigationFull exhibitors = start(NavigationFull.class, list(NavigationFull.class, "5", 1, "servers"));
		lv = exhibitors.getListView();
		assertEquals(1, lv.getCount());
		assertEquals("Rack Systems", text(lv.getAdapter().getView(0, null, lv), R.id.infoText));

		assertEquals(0, start(NavigationFull.class, list(NavigationFull.class, "6", 1, "nobody")).getListView().getCount());
	}

	@Test
	public void childListShowsItsRowsAndGoesBackToItsFixedParent() {
		NavigationFull2 day = start(NavigationFull2.class, list(NavigationFull2.class, "17776", 0, ""));
		ListView lv = day.getListView();
		// The day has five rows. Each row shows the title in infoText, "start - end" in link and
		// the room in infoDescription. Row 3, "Workshops", is a nested node.
		assertEquals(5, lv.getCount());
		View keynote = lv.getAdapter().getView(0, null, lv);
		assertEquals("Opening keynote", text(keynote, R.id.infoText));
		assertEquals("09:00 - 09:45", text(keynote, R.id.link));
		assertEquals("Main hall", text(keynote, R.id.infoDescription));
		assertEquals("Workshops", text(lv.getAdapter().getView(3, null, lv), R.id.infoText));

		// Back does not just finish: it starts NavigationFull on the fixed parent "10" titled "My
		// Schedule", whatever parentID this screen was given.
		day.findViewById(R.id.backButton).performClick();
		Intent back = shadowOf(day).getNextStartedActivity();
		assertEquals(NavigationFull.class.getName(), back.getComponent().getClassName());
		assertEquals("10", back.getStringExtra("parentID"));
		assertEquals("My Schedule", back.getStringExtra("title"));
		start(NavigationFull.class, back);
	}

	@Test
	public void nestedNodeOpensTheNextLevelWhoseBackReturns() {
		NavigationFull2 day = start(NavigationFull2.class, list(NavigationFull2.class, "17776", 0, ""));
		// Row 3 opens the third level on "17780", and that level's back button returns to the
		// second level on "17776".
		Intent nested = tap(day, day.getListView(), 3, NavigationFull3.class);
		assertEquals("17780", nested.getStringExtra("parentID"));
		NavigationFull3 workshops = start(NavigationFull3.class, nested);
		assertEquals(1, workshops.getListView().getCount());

		workshops.findViewById(R.id.backButton).performClick();
		Intent back = shadowOf(workshops).getNextStartedActivity();
		assertEquals(NavigationFull2.class.getName(), back.getComponent().getClassName());
		assertEquals("17776", back.getStringExtra("parentID"));
	}

	@Test
	public void agendaToggleStoresTheSessionAndHandsItToTheCalendar() throws Exception {
		NavigationFull2 day = start(NavigationFull2.class, list(NavigationFull2.class, "17776", 0, ""));
		ListView lv = day.getListView();
		View keynote = lv.getAdapter().getView(0, null, lv);
		// The nested node row hides the agenda icon, so only session rows can be added.
		assertEquals(View.GONE, lv.getAdapter().getView(3, null, lv).findViewById(R.id.agendaImg).getVisibility());
		keynote.findViewById(R.id.agendaImg).performClick();
		DataBaseHelperChecklist checklist = new DataBaseHelperChecklist(day, DATA);
		checklist.openDataBase();
		// The stored agenda row is ordered id, end, start, date, room, title, with the end time
		// before the start time.
		assertArrayEquals(new String[] {"101", "09:45", "09:00", "12 Oct 2016", "Main hall", "Opening keynote"}, checklist.getAgenda(101));
		checklist.close();
		assertEquals(View.VISIBLE, keynote.findViewById(R.id.agendaImgOn).getVisibility());

		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent calendar = shadowOf(day).getNextStartedActivity();
		SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.UK);
		assertEquals(format.parse("12 Oct 2016 09:00").getTime(), calendar.getLongExtra("beginTime", 0));
		assertEquals(format.parse("12 Oct 2016 09:45").getTime(), calendar.getLongExtra("endTime", 0));
		assertEquals("Opening keynote", calendar.getStringExtra("title"));

		// A freshly built row view shows the "on" icon, so the icon state is read from the stored
		// agenda and not kept in the old view. Clicking it deletes the row, and getAgenda then
		// returns null in slot 0.
		View again = lv.getAdapter().getView(0, null, lv);
		assertEquals(View.VISIBLE, again.findViewById(R.id.agendaImgOn).getVisibility());
		again.findViewById(R.id.agendaImgOn).performClick();
		checklist.openDataBase();
		assertNull(checklist.getAgenda(101)[0]);
		checklist.close();

		// The same row adds the session again; a date the calendar can't read opens no calendar.
		android.database.sqlite.SQLiteDatabase main = android.database.sqlite.SQLiteDatabase.openDatabase(DATA + "database.sqlite", null, 0);
		main.execSQL("UPDATE pages SET sessionDate = '12/10/2016' WHERE pageID = 101;");
		try {
			again.findViewById(R.id.agendaImg).performClick();
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		} finally {
			main.execSQL("UPDATE pages SET sessionDate = '12 Oct 2016' WHERE pageID = 101;");
			main.close();
		}
		// Any earlier calendar intent was already taken off the queue by getNextStartedActivity,
		// so null here means this attempt started nothing.
		assertNull(shadowOf(day).getNextStartedActivity());
		checklist.openDataBase();
		assertEquals("12/10/2016", checklist.getAgenda(101)[3]);
		checklist.close();
	}

	@Test
	public void documentRowDownloadsOnceAndOpensTheViewer() throws Exception {
		// Both the served copy and the local copy are removed, so the first tap meets a missing
		// file and has nothing cached.
		new File("docs/programme.pdf").delete();
		new File(DATA + "programme.pdf").delete();
		NavigationFull2 day = start(NavigationFull2.class, list(NavigationFull2.class, "17776", 0, ""));
		// A document the CMS doesn't serve leaves the screen free and opens nothing.
		day.getListView().performItemClick(null, 2, 2);
		// The download runs off the main thread, so the test waits for the server to record the
		// request and then idles for the failure handling. No partial local file may be left.
		until(() -> CmsStandIn.received.size() == 1);
		idle();
		assertNull(shadowOf(day).getNextStartedActivity());
		assertFalse(new File(DATA + "programme.pdf").exists());

		Files.write(new File("docs/programme.pdf").toPath(), "%PDF-1.4 programme".getBytes());
		// Once the folder serves the file, the tap saves it under DATA byte for byte and opens the
		// viewer with that local path as its data.
		day.getListView().performItemClick(null, 2, 2);
		until(() -> shadowOf(day).peekNextStartedActivity() != null);
		Intent viewer = shadowOf(day).getNextStartedActivity();
		assertEquals(com.artifex.mupdf.MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(DATA + "programme.pdf", viewer.getData().toString());
		assertEquals("%PDF-1.4 programme", new String(Files.readAllBytes(new File(DATA + "programme.pdf").toPath())));
		start(com.artifex.mupdf.MuPDFActivity.class, viewer);

		// A third tap opens the viewer again, but the server's count stays at two, so the saved
		// copy is reused without another request.
		tap(day, day.getListView(), 2, com.artifex.mupdf.MuPDFActivity.class);
		assertEquals(2, CmsStandIn.received.size());
	}

	@Test
	public void keypadPreferenceOpensVotingWhichPostsTheAnswer() throws Exception {
		NavigationFull2 day = start(NavigationFull2.class, list(NavigationFull2.class, "17776", 0, ""));
		// With keypad set to 1 and a token stored, tapping a session opens voting instead of the
		// session page.
		day.getSharedPreferences("releaseInfo", 0).edit().putInt("keypad", 1).putString("bcToken", "key-carla").commit();
		Intent voting = tap(day, day.getListView(), 0, KeypadVoting.class);
		KeypadVoting keypad = start(KeypadVoting.class, voting);
		assertEquals("Opening keynote", ((TextView) keypad.findViewById(R.id.titleInfo)).getText().toString());
		ListView answers = (ListView) keypad.findViewById(android.R.id.list);
		// Position 2 posts answer=3, so answers are numbered from one. The body carries the page
		// id, the bcToken value and the event key, and the server records it URL-decoded.
		answers.performItemClick(null, 2, 2);
		until(() -> CmsStandIn.received.size() == 1);
		assertEquals("POST /api/vote pageID=101&answer=3&userAPIKey=key-carla&eventAPIKey=dc2016-event", CmsStandIn.received.get(0));
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Your vote has been sent.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageScreensShowSessionsWithSpeakersAndProfilesWithSessions() {
		NavigationFull2 day = start(NavigationFull2.class, list(NavigationFull2.class, "17776", 0, ""));
		// Without the keypad preference, the same tap opens the session page. Its subtitle joins
		// the time range and the room with two spaces.
		pageLayoutProgram session = start(pageLayoutProgram.class, tap(day, day.getListView(), 0, pageLayoutProgram.class));
		assertEquals("09:00 - 09:45  Main hall", ((TextView) session.findViewById(R.id.subTitle)).getText().toString());
		ListView speakers = (ListView) session.findViewById(android.R.id.list);
		assertEquals("Smith, Anna", speakers.getItemAtPosition(0));
		assertEquals("Jones, Ben", speakers.getItemAtPosition(1));

		Intent profile = new Intent(day, pageLayoutSpeaker.class).putExtra("pageID", "1");
		pageLayoutSpeaker anna = start(pageLayoutSpeaker.class, profile);
		assertEquals("Anna Smith", ((TextView) anna.findViewById(R.id.titleInfo)).getText().toString());
		assertEquals("CTO", ((TextView) anna.findViewById(R.id.subTitle)).getText().toString());
		ListView sessions = (ListView) anna.findViewById(android.R.id.list);
		// Anna's profile lists her two sessions, and back here finishes the screen rather than
		// starting a parent list.
		assertEquals(2, sessions.getCount());
		anna.findViewById(R.id.backButton).performClick();
		assertTrue(anna.isFinishing());
	}

	@Test
	public void pageWithoutTextSaysSo() {
		NavigationFull2 day = start(NavigationFull2.class, list(NavigationFull2.class, "17776", 0, ""));
		ListView lv = day.getListView();
		// Row 4 has no page text, so the tap shows a toast and starts no screen.
		lv.performItemClick(null, 4, 4);
		assertEquals("No further info available.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(day).getNextStartedActivity());
	}
}
