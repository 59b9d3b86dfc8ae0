/*
 * Shows one chat conversation. On creation it looks up the contact's name, loads the stored
 * history for the chat ID in the link extra, and lists each message as "You: ..." or "Name: ...".
 * Sending writes the text as a chat packet on CommonUtilities.connection, stores it in history as
 * "you" and appends it to the list. Between onResume and onPause the activity is registered with
 * CommonUtilities through setMyPacketListener.
 */
package com.dc2016.conference2016;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.jivesoftware.smack.packet.Message;

/**
 * The conversation with one delegate (link is the delegate's chat ID): the stored history, and a
 * text field whose text is sent over the shared connection and stored as "you". While shown it is
 * the listener that CommonUtilities hands new messages to.
 */
public class HelloBubblesActivity extends ListActivity {

	String link;
	private String name;
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		link = getIntent().getStringExtra("link");

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
		db.openDataBase();
		// Slot 0 of getName is the display name used for every line from the other side.
		name = db.getName(link)[0];
		db.close();
		((TextView) findViewById(R.id.titleInfo)).setText(name);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		setListAdapter(adapter);
		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
		dbC.openDataBase();
		for (String[] message : dbC.getHistory(link)) {
			addMessage(message[3], message[1]);
		}
		dbC.close();

		final EditText text = (EditText) findViewById(R.id.chatText);
		findViewById(R.id.sendButton).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String body = text.getText().toString();
				Message message = new Message(link, Message.Type.chat);
				message.setBody(body);
				CommonUtilities.connection.sendPacket(message);

				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(HelloBubblesActivity.this, getString(R.string.dataPath));
				dbC.openDataBase();
				// Saved with a minute-resolution timestamp, and only after sendPacket returns, so
				// a throw there keeps the row out of history.
				dbC.insertHistory(new SimpleDateFormat("dd MMM yyyy HH:mm").format(Calendar.getInstance().getTime()), body, link, "you");
				dbC.close();
				addMessage("you", body);
				// The field is cleared last, so the body captured above is what was both sent and
				// stored.
				text.setText("");
			}
		});
	}

	void addMessage(String who, String body) {
		// Only the exact marker "you" shows as "You"; any other value, such as "notYou", shows the
		// contact's name.
		adapter.add((who.equals("you") ? "You" : name) + ": " + body);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtilities.setMyPacketListener(this);
	}

	@Override
	protected void onPause() {
		// Undoes the registration made in onResume, so only the visible conversation is
		// registered.
		CommonUtilities.removeMyPacketListener(this);
		super.onPause();
	}
}
