/*
 * Lists the documents of one type from getAllAbstracts, wrapping each row as a briefcaseSearch for
 * MyCustomBaseAdapter2. Tapping a row opens its link in whatsOn. A subclass changes the type by
 * overriding documentType, as specialOffers does.
 */
package com.dc2016.conference2016;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The documents of one type (the id extra: "daily" or "extra"). A tap opens the document's link
 * in whatsOn.
 */
public class briefcase extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagelayout);

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
		db.openDataBase();
		// The second argument is passed as an empty string. Each returned row holds title,
		// description, link, sort and add, in that order.
		String[][] documents = db.getAllAbstracts(documentType(), "");
		db.close();

		final ArrayList<briefcaseSearch> results = new ArrayList<briefcaseSearch>();
		for (int r = 0; r < documents.length; r++) {
			briefcaseSearch document = new briefcaseSearch();
			document.setTitle(documents[r][0]);
			document.setDes(documents[r][1]);
			document.setLink(documents[r][2]);
			// Columns 3 and 4 must hold integers, or parseInt throws and the screen fails to open.
			document.setSort(Integer.parseInt(documents[r][3]));
			document.setAdd(Integer.parseInt(documents[r][4]));
			results.add(document);
		}

		ListView lv = (ListView) findViewById(android.R.id.list);
		lv.setAdapter(new MyCustomBaseAdapter2(this, results));
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent myIntent = new Intent(briefcase.this, whatsOn.class);
				// results is final and shared with the listener, so list positions index it
				// directly.
				myIntent.putExtra("link", results.get(position).getLink());
				startActivity(myIntent);
			}
		});

		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Reads the id extra on each call; subclasses override this to fix the type.
	 */
	String documentType() {
		return getIntent().getStringExtra("id");
	}
}
