/*
 * Starts the app. On first run it builds database.sqlite from the SQL script in the assets, then
 * lists the titles from getMenu(1, 0). When no userLogin is stored, it asks for the registered
 * email. A matched email stores the user's ID, tokens and chat IDs in the releaseInfo preferences
 * that other screens read. Tapping a menu row opens the chat listing, the news screen or a
 * NavigationFull list, chosen by the row's type column.
 */
package com.dc2016.conference2016;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The launcher. On the first start it builds the conference database from the SQL file in the
 * assets, asks the attendee to sign in by email, and lists the top items of menu 1.
 */
public class insightApp extends ListActivity {

	/**
	 * Rows from getMenu: column 0 is the title, column 2 the menu ID and column 5 the type.
	 */
	private String[][] menu;
	SharedPreferences settings;
	EditText input;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		File database = new File(getString(R.string.dataPath) + "database.sqlite");
		// The database is built only when the file is missing; an existing file, complete or not,
		// is reused.
		if (!database.exists()) {
			buildDataBase(database);
		}

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
		db.openDataBase();
		menu = db.getMenu(1, 0);
		db.close();

		String[] titles = new String[menu.length];
		for (int r = 0; r < menu.length; r++) {
			titles[r] = menu[r][0];
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));

		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		if (settings.getString("userLogin", null) == null) {
			signIn();
		}
	}

	/**
	 * Runs each statement of assets/database.sql; statements end with a semicolon at the end of a
	 * line.
	 */
	private void buildDataBase(File database) {
		SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(database, null);
		try {
			InputStream in = getAssets().open("database.sql");
			// Splits on a semicolon followed by optional whitespace and a newline, so a semicolon
			// inside a line does not end a statement.
			Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n");
			while (statements.hasNext()) {
				String statement = statements.next().trim();
				// Skips empty pieces, such as the one after the last semicolon.
				if (statement.length() > 0)
					sql.execSQL(statement);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		sql.close();
	}

	private void signIn() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Sign in");
		alert.setIcon(R.drawable.icon);
		alert.setMessage("Enter the email you registered with:");

		input = new EditText(this);
		alert.setView(input);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String email = input.getText().toString().trim();
				DataBaseHelperNEW db = new DataBaseHelperNEW(insightApp.this, getString(R.string.dataPath));
				db.openDataBase();
				String[] info = db.getUserInfo(email);
				db.close();
				// No row for the email leaves every slot null.
				if (email.length() == 0 || info[3] == null) {
					Toast.makeText(insightApp.this, "This email is not registered for the event.", Toast.LENGTH_SHORT).show();
					// Returning leaves userLogin unset, so the prompt appears again on the next
					// start.
					return;
				}
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putString("userLogin", email);
				prefEditor.putString("userEmail", email);
				// info[3] must be numeric, or parseInt throws inside the click handler before
				// anything is committed.
				prefEditor.putInt("bcID", Integer.parseInt(info[3]));
				prefEditor.putString("bcToken", info[8]);
				prefEditor.putString("token", info[8]);
				prefEditor.putString("chatIDComplete", info[4]);
				// The login is the part of the chat ID before the "@"; for example,
				// "dc2016-3@server" gives "dc2016-3".
				prefEditor.putString("chatIDLogin", info[4].split("@")[0]);
				prefEditor.putString("registered", "yes");
				prefEditor.commit();
			}
		});
		alert.show();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String type = menu[position][5];
		Integer menuID = Integer.parseInt(menu[position][2]);
		Intent intent;
		if (type.equalsIgnoreCase("chat")) {
			intent = new Intent(this, ChatListing.class);
			intent.putExtra("search", "0");
		} else if (type.equalsIgnoreCase("news")) {
			intent = new Intent(this, ConfNews.class);
		} else {
			intent = new Intent(this, NavigationFull.class);
			intent.putExtra("parentID", menuID.toString());
			intent.putExtra("title", menu[position][0]);
			intent.putExtra("searchString", "");
			// Menu IDs 4, 5 and 6 get search 1 and every other ID gets 0. The value is passed as
			// an int extra, unlike the string "0" given to ChatListing.
			intent.putExtra("search", (menuID == 4 || menuID == 5 || menuID == 6) ? 1 : 0);
		}
		startActivity(intent);
	}
}
