/*
 * Lists the stored offline messages, newest first. It reads them from the checklist database and
 * then turns each sender's chat ID into a name through the conference database, giving "Name
 * (time): body".
 */
package com.dc2016.conference2016;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The chat messages received and stored as offline messages, newest first, each with its sender's
 * name.
 */
public class OfflineMessagesActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
		dbC.openDataBase();
		ArrayList<String[]> messages = dbC.getOfflineMessages();
		// The checklist is closed before the second database opens, since only the copied rows are
		// needed from it.
		dbC.close();

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
		db.openDataBase();
		String[] rows = new String[messages.size()];
		for (int r = 0; r < rows.length; r++) {
			String[] message = messages.get(r);
			rows[r] = db.getName(message[2])[0] + " (" + message[0] + "): " + message[1];
		}
		db.close();

		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
