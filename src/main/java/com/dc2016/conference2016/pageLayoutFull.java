package com.dc2016.conference2016;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A full page: its title, subtitle and content from getPageText. The other page screens extend
 * this one and fill the same views, with a list of related names below.
 */
public class pageLayoutFull extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagelayout);

		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
		db.openDataBase();
		show(db, pageID());
		db.close();
	}

	int pageID() {
		return Integer.parseInt(getIntent().getStringExtra("pageID"));
	}

	void show(DataBaseHelperNEW db, int pageID) {
		String[][] text = db.getPageText(pageID);
		setPage(text[0][3], text[0][15], text[0][0], null);
	}

	/**
	 * Fills the page; names are the second column of each row of rows, which may be null.
	 */
	void setPage(String title, String subTitle, String content, String[][] rows) {
		((TextView) findViewById(R.id.titleInfo)).setText(title);
		((TextView) findViewById(R.id.subTitle)).setText(subTitle);
		((TextView) findViewById(R.id.pageText)).setText(content);
		if (rows != null) {
			String[] names = new String[rows.length];
			for (int r = 0; r < rows.length; r++) {
				names[r] = rows[r][1];
			}
			((ListView) findViewById(android.R.id.list)).setAdapter(
					new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		}
	}
}
