/*
 * Shows the delegate list read from the local database, either every chat contact or only those
 * matching a search string passed in the launching intent, and lets the user open a delegate's
 * profile, book a meeting or start a chat. Tapping a row opens a dialog whose buttons start other
 * activities. The Chat button appears only for rows flagged as chat-enabled, and it checks
 * connectivity, the shared connection in CommonUtilities and the "chatAdd" preference before
 * opening the chat screen. A toggle flips "chatAdd" and posts a register or remove request to the
 * chat server on a background task. The "releaseInfo" preferences are read by the chat, booking,
 * toggle and offline handlers.
 */
package com.dc2016.conference2016;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.jivesoftware.smack.SmackAndroid;

public class ChatListing extends ListActivity {

	private DataBaseHelperNEW db;
    SharedPreferences settings;
    /**
     * Rows from the database helper, read by GetSearchResults by column: 0 contact ID, 1 and 2
     * name parts, 3 and 4 position lines, 6 image, 7 company, 8 chat flag; static, so every
     * instance of this activity shares it.
     */
    private static String[][] checklist;

    private ToggleButton deleteButton;
    private ImageButton searchButton;
    private ImageButton doneButton;
    private ImageButton offlineButton;
    /**
     * Delegate of the last tapped row; the dialog's button listeners read it only when a button is
     * pressed, so it must be set before the dialog is shown.
     */
    ChatListingSearch fullObject;
    Boolean flag = false;
    String identifier;
    String[] listContent;
    EditText input;
    /**
     * Chat flag re-read from the database when Chat is pressed; only 1 lets the chat go ahead.
     */
    Integer logged = 0;
    ListView myList;
    Integer num;
    /**
     * 0 lists all chat contacts and any other value filters by searchString; both are filled from
     * intent extras in onCreate.
     */
    int searchFlag=0;
    String searchString;
    
	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatlisting);
		
		TextView tv2=(TextView)findViewById(R.id.HeadingLabel);
		tv2.setText("Delegate List:");
		
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		TextView tv1=(TextView)findViewById(R.id.infoTextOne);

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry a "search" extra holding an integer string; without an
		// extras bundle or with a non-numeric value this line throws and the activity does not
		// start. The search dialog below passes "1".
		searchFlag=Integer.parseInt(extras.getString("search"));
		searchString = extras.getString("searchResult");
		// GetSearchResults reads searchFlag and searchString, so both must be set before this
		// call.
		final ArrayList<ChatListingSearch> search = this.GetSearchResults();
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new MyChatAdapter(this, search));
		lv1.setClickable(true);

		lv1.setOnItemClickListener(new OnItemClickListener() {			 
			  @Override
			  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Object item    = lv1.getItemAtPosition(position);
				fullObject=(ChatListingSearch)item;
				
				// prepare the alert box
				AlertDialog.Builder alert = new AlertDialog.Builder(ChatListing.this);
 
				// set the message to display
				alert.setTitle("View Profile");
				alert.setIcon(R.drawable.icon);
				alert.setMessage("Choose if you want to view the delegate profile, book a meeting or start a chat.");
				

				alert.setPositiveButton("View",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton){
								Intent myIntent = new Intent(ChatListing.this, postcardExhibitors.class);
						    	// The profile screen is chosen by the delegate's contact ID.
						    	myIntent.putExtra("pageID", fullObject.getContactID());
						    	startActivity(myIntent);				
							}
						});
				
				// offer chat only if the delegate has chat enabled
				if(fullObject.getLogged() == 1){
					alert.setNeutralButton("Chat", new DialogInterface.OnClickListener(){ 
						public void onClick(DialogInterface dialog, int whichButton){
							ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
	    					// Check if Internet present
	    					if (cd.isConnectingToInternet()){
	    						// A connection is built only when none is shared; setConnection
	    						// leaves it null on an XMPP failure, so the next tap tries again.
	    						if(CommonUtilities.connection == null){
	    							// Set connection mode
	    							SmackAndroid.init(ChatListing.this);
	    							CommonUtilities.setConnection(ChatListing.this, settings.getString("chatIDLogin","none"));
	    						}
	    						
	    						// Check if logged in
								db = new DataBaseHelperNEW(ChatListing.this, getString(R.string.dataPath));
								db.openDataBase();
	    						// The flag is read from the database at tap time instead of using
	    						// the value loaded with the list.
	    						logged = db.getLogged(fullObject.getContactID());
	    						db.close();
	    						if(logged == 1){
	    		
	    							settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
	    							
	    							// Check if it is same user
									if (fullObject.getCompany().equalsIgnoreCase(settings.getString("chatIDComplete", "none"))) {
					        			Toast.makeText(ChatListing.this, "You cannot chat with yourself.", Toast.LENGTH_SHORT).show();
	    							}else if(settings.getString("chatAdd","no").equals("yes") && CommonUtilities.connection == null){
	    								Toast.makeText(ChatListing.this, "Could not connect to the chat server, please try again later.", Toast.LENGTH_SHORT).show();
	    							}else{
		    							if(settings.getString("chatAdd","no").equals("yes")){
					    					Intent myIntent = new Intent(ChatListing.this, HelloBubblesActivity.class);
					    					myIntent.putExtra("link", fullObject.getCompany());
					    					startActivity(myIntent);  
					    					// Finishing removes this list from the back stack once
					    					// the chat opens.
					    					finish();
		    							}else{
		    								Toast.makeText(ChatListing.this, "You need to activate the chat first.", Toast.LENGTH_SHORT).show();
		    							}
	    							}
								}else{
					    			Toast.makeText(ChatListing.this, "Your selected delegate has not yet activated this feature.", Toast.LENGTH_SHORT).show();
	    						}
	    					}else{
	    						Toast.makeText(ChatListing.this, "No Internet Connectivity, this feature is only available when online.", Toast.LENGTH_SHORT).show();
	    					}
						}                 
					});
				}
				alert.setNegativeButton("Book a Meeting", new DialogInterface.OnClickListener(){ 
					public void onClick(DialogInterface dialog, int whichButton){	
						// Example: contact ID 42 gives
						// <cmsurl>/user/api-booking/42?userAPIKey=<bcToken>&eventAPIKey=<EventAPIKey>,
						// with "none" in place of a missing bcToken.
						String url = getString(R.string.cmsurl)+"/user/api-booking/"+
								fullObject.getContactID()+"?userAPIKey="+
								settings.getString("bcToken", "none")+"&eventAPIKey="+
								getString(R.string.EventAPIKey);
						  
						Intent myIntent = new Intent(ChatListing.this, whatsOn.class);
						myIntent.putExtra("id", "twitter");
						myIntent.putExtra("link", url);
	    		        startActivity(myIntent);  
					}                 
				});
		        alert.show();
			  }
		});
		
		deleteButton=(ToggleButton)findViewById(R.id.delete);
		// The toggle starts in the state stored in "chatAdd".
		if(settings.getString("chatAdd","no").equals("yes")){
			deleteButton.setChecked(true);
		}else{
			deleteButton.setChecked(false);
		}
		deleteButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {		
				// When chat is active this sends a removal and stores "no", and otherwise it
				// registers and stores "yes". The preference is committed at once, before the
				// request finishes and whatever its outcome.
				if(settings.getString("chatAdd","no").equals("yes")){
					removeChat();
					deleteButton.setChecked(false);
					SharedPreferences.Editor prefEditor = settings.edit();
	    			prefEditor.putString("chatAdd", "no");
					prefEditor.commit();
				}else{
					registerChat();
					deleteButton.setChecked(true);
					SharedPreferences.Editor prefEditor = settings.edit();
	    			prefEditor.putString("chatAdd", "yes");
					prefEditor.commit();
				}
				
			}
		});

		searchButton=(ImageButton)findViewById(R.id.search);
		searchButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {		
				// prepare the alert box
				AlertDialog.Builder alert = new AlertDialog.Builder(ChatListing.this);
				
		        // set the message to display
		        alert.setTitle("Search Delegates");
		        alert.setIcon(R.drawable.icon);
		        alert.setMessage("Search by delegate name or company:");

		        // Set an EditText view to get user input
		        input = new EditText(ChatListing.this); 
		        alert.setView(input);
		        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton) {
				    	// The search starts this same activity again with search "1" and the typed
				    	// text. This instance is not finished, so it stays beneath the filtered
				    	// list. Empty text is passed as "" to the filtered query.
				    	Intent myIntent = new Intent(ChatListing.this, ChatListing.class);
				    	myIntent.putExtra("search", "1");
				    	myIntent.putExtra("searchResult", input.getText().toString());
				        startActivity(myIntent);				
		        	}
		        });  
		        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton) {    
		        	}
		        });		        		     
		        // display message
		        alert.show();
			}
		});
		
		doneButton=(ImageButton)findViewById(R.id.doneButton);
		doneButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {		
		    	Intent myIntent = new Intent(ChatListing.this, postcard.class);
		        startActivity(myIntent);
		        finish();
			}
		});

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {		
				onBackPressed();
			}
		});

		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {		
				Intent myIntent = new Intent(ChatListing.this, insightApp.class);
		        startActivity(myIntent);
		        finish();
			}
		});
		
		offlineButton=(ImageButton)findViewById(R.id.offlineButton);
		offlineButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {		
				// Offline messages are only offered once chat is activated.
				if(settings.getString("chatAdd","no").equals("yes")){
			    	Intent myIntent = new Intent(ChatListing.this, OfflineMessagesActivity.class);
			    	startActivity(myIntent);
			        finish();
				}else{
					Toast.makeText(ChatListing.this, "You need to activate the chat before using this feature.", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Builds the booking URL from "bcID" and "token", which are different keys from the dialog's
	 * "bcToken", and runs the request in bookMeetingAsync.
	 */
	private void bookMeeting(){
		String url = getString(R.string.cmsurl)+"/user/api-booking/"+
				settings.getInt("bcID", 0)+"?userAPIKey="+
				settings.getString("token", "none")+"&eventAPIKey="+
				getString(R.string.EventAPIKey);
		new bookMeetingAsync().execute(url);
	}
	/**
	 * GETs the booking page and logs the body; then, if "registered" is "yes" and the device is
	 * online, it opens a chat connection. It builds the same URL from preferences instead of
	 * reading its argument.
	 */
	class bookMeetingAsync extends AsyncTask<String, String, String> {    	
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}    	
    	@Override
    	protected String doInBackground(String... urls) {
    		
    		try {
    			String url = getString(R.string.cmsurl)+"/user/api-booking/"+
    					settings.getInt("bcID", 0)+"?userAPIKey="+
    					settings.getString("token", "none")+"&eventAPIKey="+
    					getString(R.string.EventAPIKey);
    			
    			DefaultHttpClient httpclient = new DefaultHttpClient();
        		HttpGet httpget = new HttpGet(url);
        		HttpResponse response = httpclient.execute(httpget);
        		
    			BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

    			/*Checking response */
    			StringBuffer sb = new StringBuffer("");
    			String line = "";
    			// The response lines are joined with the platform line separator only so they can
    			// be logged.
    			String NL = System.getProperty("line.separator");
    			while((line = in.readLine()) != null) {
    			    sb.append(line + NL);
    			}
    			in.close();
    			String result = sb.toString();
    			Log.v("My Response :: ", result);
    			
    			
    			if (settings.getString("registered","no").equals("yes")) {
    				
    				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

    				// Check if Internet present
    				if (cd.isConnectingToInternet()){
    					// Smack is initialised before every setConnection call in this class, and
    					// each call replaces the shared connection.
    					SmackAndroid.init(ChatListing.this);
    					CommonUtilities.setConnection(ChatListing.this, settings.getString("chatIDLogin","none"));
    				}
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		
    		return null;
    	}       	
    	@Override
    	protected void onPostExecute(String result) {

    	}
    }
	/**
	 * Builds one list entry per database row. Example row: ID "12", first "F", last "L", lines
	 * "CTO" and "Acme", flag "1" gives name "L, F", position "CTO\nAcme" and logged 1.
	 */
	private ArrayList<ChatListingSearch> GetSearchResults() {
		ArrayList<ChatListingSearch> results = new ArrayList<ChatListingSearch>();
		/*we need to create the whole 'results' list here by iterating through
		response values and adding each value to the list*/
		ChatListingSearch contact = new ChatListingSearch();
		db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
		db.openDataBase();
    	
    	// searchFlag 0 loads every chat contact; any other value runs the filtered query.
    	if(searchFlag == 0){
    		checklist = db.getChatContacts();
    	}else{
    		checklist = db.getChatContacts(searchString);
    	}
		db.close();
    	// An empty result gives an empty list; a non-numeric ID or flag column throws
    	// NumberFormatException.
    	for(int r = 0; r < checklist.length; r++){
    		contact.setContactID(Integer.parseInt(checklist[r][0]));
    		contact.setName(checklist[r][2]+", "+checklist[r][1]);
    		contact.setCompany(checklist[r][7]);
    		contact.setPosition(checklist[r][3]+"\n"+checklist[r][4]);
    		contact.setImage(checklist[r][6]);
    		contact.setLogged(Integer.parseInt(checklist[r][8]));
    		results.add(contact);
    		// A new object is made after each add so that the rows don't share one instance.
    		contact = new ChatListingSearch();
    	}
		return results;
	}

	/**
	 * Registration URL comes from a string resource; the request runs off the UI thread.
	 */
	private void registerChat(){
		String url = getString(R.string.chatRegister);
		 new registerChatAsync().execute(url);
	}
	
	private void removeChat(){
		String url = getString(R.string.chatDelete);
		new removeChatAsync().execute(url);
	}
	
	/**
	 * Posts the user's "userLogin" value as the form field "email" and ignores the response; if
	 * the device is online it then opens the chat connection.
	 */
	class registerChatAsync extends AsyncTask<String, String, String> {    	
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}    	
    	@Override
    	protected String doInBackground(String... urls) {
    		SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
    		HttpClient hc = new DefaultHttpClient();
    		HttpPost postMethod = new HttpPost(urls[0]);
    		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
    		nameValuePairs.add(new BasicNameValuePair("email",  settings.getString("userLogin", "none")));
    		try {    		
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				hc.execute(postMethod);
				
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

				// Check if Internet present
				if (cd.isConnectingToInternet()){
					SmackAndroid.init(ChatListing.this);
					// Preferences are read again before the login ID is taken.
					settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
					CommonUtilities.setConnection(ChatListing.this, settings.getString("chatIDLogin","none"));
				}
	    	} catch (UnsupportedEncodingException e) {
	    		e.printStackTrace();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
    		return null;
    	}       	
    	@Override
    	protected void onPostExecute(String result) {
    	
    	}
    }
	
	/**
	 * Posts "userEmail" as the form field "email" to the removal URL and does not touch the chat
	 * connection.
	 */
	class removeChatAsync extends AsyncTask<String, String, String> {    	
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}    	
    	@Override
    	protected String doInBackground(String... urls) {
    		SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
    		HttpClient hc = new DefaultHttpClient();
    		HttpPost postMethod = new HttpPost(urls[0]);
    		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
    		nameValuePairs.add(new BasicNameValuePair("email", settings.getString("userEmail", "none")));
    		try {    		
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				hc.execute(postMethod);
	    	} catch (UnsupportedEncodingException e) {
	    		e.printStackTrace();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
    		return null;
    	}       	
    	@Override
    	protected void onPostExecute(String result) {
    			// Exceptions are caught in doInBackground, so this toast appears whether or not
    			// the request succeeded.
    			Toast.makeText(ChatListing.this, "Your removal request has been submitted", Toast.LENGTH_SHORT).show();
    	}
    }
	/**
	 * Back always goes to insightApp and finishes this screen instead of returning to the previous
	 * one.
	 */
	@Override
    public void onBackPressed() {
    		Intent myIntent = new Intent(ChatListing.this, insightApp.class);
        	startActivity(myIntent);
            finish();
    }
}
