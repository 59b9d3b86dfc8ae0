/*
 * Lets the attendee vote on a session with the answers 1 to 5. onCreate reads the pageID extra,
 * shows the page title from the conference database when one exists, and lists ANSWERS. Tapping a
 * row starts a voteAsync task. The task posts the chosen answer, pageID, the stored bcToken and
 * the event key as a form to the keypadVote URL, then shows a confirmation toast.
 */
package com.dc2016.conference2016;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Keypad voting for one session (pageID): a press sends the answer with the page ID, the attendee's
 * bcToken and the event key to the CMS.
 */
public class KeypadVoting extends Activity {

	/**
	 * List positions map directly onto these values, so position 0 sends "1" and position 4 sends
	 * "5".
	 */
	static final String[] ANSWERS = {"1", "2", "3", "4", "5"};
	String pageID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagelayout);
		pageID = getIntent().getStringExtra("pageID");

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
		db.openDataBase();
		// pageID must parse as an integer, or parseInt throws here and the screen fails to open.
		String[][] text = db.getPageText(Integer.parseInt(pageID));
		db.close();
		// Lists of people have no page of that ID, so the title stays empty.
		if (text != null)
			((TextView) findViewById(R.id.titleInfo)).setText(text[0][3]);

		ListView keypad = (ListView) findViewById(android.R.id.list);
		keypad.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ANSWERS));
		keypad.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Each tap starts its own task, so repeated taps post repeated votes.
				new voteAsync().execute(ANSWERS[position]);
			}
		});

		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	class voteAsync extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... answer) {
			SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
			HttpClient hc = new DefaultHttpClient();
			HttpPost postMethod = new HttpPost(getString(R.string.keypadVote));
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("pageID", pageID));
			nameValuePairs.add(new BasicNameValuePair("answer", answer[0]));
			// Until sign-in has stored bcToken, the literal "none" is sent.
			nameValuePairs.add(new BasicNameValuePair("userAPIKey", settings.getString("bcToken", "none")));
			nameValuePairs.add(new BasicNameValuePair("eventAPIKey", getString(R.string.EventAPIKey)));
			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// The response is not read. An IOException is only printed, and doInBackground
				// still returns null.
				hc.execute(postMethod);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs after every attempt, including one that threw, because nothing in the result
			// tells the cases apart.
			Toast.makeText(KeypadVoting.this, "Your vote has been sent.", Toast.LENGTH_SHORT).show();
		}
	}
}
