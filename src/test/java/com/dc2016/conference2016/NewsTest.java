/*
 * Covers the conference news screens and two list adapters. ConfNews's buttons start the document
 * list for one type or the special offers screen, and briefcase lists one document type and passes
 * a tapped link to whatsOn. CustomListAdapter shows the online or offline flag kept in the
 * checklist database, and MyMapAdapter marks rows whose contact id is negative.
 */
package com.dc2016.conference2016;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTest {

	@Test
	public void newsButtonsOpenTheDocumentScreensAndBackFinishes() {
		ConfNews news = start(ConfNews.class, new Intent(RuntimeEnvironment.getApplication(), ConfNews.class));
		// The buttons are named after days but pass document types: saturday gives "daily", sunday
		// gives "extra", and monday starts specialOffers with no type.
		news.findViewById(R.id.saturday).performClick();
		assertEquals("daily", shadowOf(news).getNextStartedActivity().getStringExtra("id"));
		news.findViewById(R.id.sunday).performClick();
		assertEquals("extra", shadowOf(news).getNextStartedActivity().getStringExtra("id"));
		news.findViewById(R.id.monday).performClick();
		assertEquals(specialOffers.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
		news.findViewById(R.id.backButton).performClick();
		assertTrue(news.isFinishing());
	}

	/**
	 * Starts a briefcase screen, or a subclass, with the given type in the "id" extra and returns
	 * its list.
	 */
	static ListView documents(Class<? extends briefcase> screen, String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", type);
		return (ListView) start(screen, intent).findViewById(android.R.id.list);
	}

	@Test
	public void briefcaseListsItsTypeAndOpensTheLink() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), briefcase.class).putExtra("id", "daily");
		briefcase daily = start(briefcase.class, intent);
		ListView lv = (ListView) daily.findViewById(android.R.id.list);
		assertEquals(2, lv.getCount());
		// Each row shows the title, the author as its description, the full document URL as its
		// link, the id and an Add value of "0". The red dot stays hidden.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("Daily news Thursday", text(row, R.id.title));
		assertEquals("Press office", text(row, R.id.description));
		assertEquals("http://localhost:8089/docs/daily2.pdf", text(row, R.id.link));
		assertEquals("2", text(row, R.id.ID));
		assertEquals("0", text(row, R.id.Add));
		assertEquals(View.GONE, row.findViewById(R.id.reddot).getVisibility());
		assertEquals("http://localhost:8089/docs/daily2.pdf", tap(daily, lv, 0, whatsOn.class).getStringExtra("link"));

		// specialOffers lists items even with a null id, and its items are briefcaseSearch objects
		// that expose getTitle.
		assertEquals("Conference notice", ((briefcaseSearch) documents(specialOffers.class, null).getItemAtPosition(0)).getTitle());
		assertEquals(0, documents(briefcase.class, "none").getCount());
		// The first screen still counts two rows after the other screens loaded other types, so
		// each screen keeps its own rows.
		assertEquals(2, lv.getAdapter().getCount());
	}

	@Test
	public void popupMenuShowsTheStoredOfflineFlag() {
		CustomListAdapter adapter = new CustomListAdapter(RuntimeEnvironment.getApplication());
		// The adapter has five menu rows, and with no stored flag row 0 shows the online image.
		assertEquals(5, adapter.getCount());
		ImageView first = (ImageView) adapter.getView(0, null, null).findViewById(R.id.imageView1);
		assertEquals(R.drawable.online, shadowOf(first.getDrawable()).getCreatedFromResId());

		// Opening and closing the helper creates checklist.sqlite with its table, so the raw
		// insert that follows finds it.
		DataBaseHelperChecklist checklist = new DataBaseHelperChecklist(RuntimeEnvironment.getApplication(), DATA);
		checklist.openDataBase();
		checklist.close();
		android.database.sqlite.SQLiteDatabase.openDatabase(DATA + "checklist.sqlite", null, 0)
				.execSQL("INSERT INTO onlineOffline VALUES (3, 1);");
		// The stored row for option 3, together with optionID 3 in the "checklist" preferences,
		// switches row 0 to the offline image. The same adapter is reused, so getView reads the
		// current state on each call.
		RuntimeEnvironment.getApplication().getSharedPreferences("checklist", 0).edit().putInt("optionID", 3).commit();
		first = (ImageView) adapter.getView(0, null, null).findViewById(R.id.imageView1);
		assertEquals(R.drawable.offline, shadowOf(first.getDrawable()).getCreatedFromResId());
		// Row 3 is the PDF viewer option.
		assertEquals("Show in PDF viewer", text(adapter.getView(3, null, null), R.id.title));
	}

	@Test
	public void mapRowsHighlightNegativeContactsAndHideButtons() {
		ArrayList<MapListingSearch> rows = new ArrayList<MapListingSearch>();
		// The same name pattern is used for both ids, so the only difference between the rows is
		// the sign of the contact id.
		for (int id : new int[] {7, -7}) {
			MapListingSearch row = new MapListingSearch();
			row.setContactID(id);
			row.setName("Stand " + id);
			rows.add(row);
		}
		MyMapAdapter adapter = new MyMapAdapter(RuntimeEnvironment.getApplication(), rows);
		View plain = adapter.getView(0, null, null);
		View highlighted = adapter.getView(1, null, null);
		assertEquals("Stand -7", text(highlighted, R.id.infoText));
		// A negative contact id gets a different background and hides the agenda and profile
		// images.
		assertNotEquals(((ColorDrawable) plain.getBackground()).getColor(), ((ColorDrawable) highlighted.getBackground()).getColor());
		for (int id : new int[] {R.id.agendaImg, R.id.agendaImgOn, R.id.profileImage}) {
			assertEquals(View.GONE, highlighted.findViewById(id).getVisibility());
		}
	}
}
