/*
 * Shows a scrollable list of entries for one menu node, read from the local database, with a
 * letter index down the side and an optional search. onCreate reads parentID, title, search flag
 * and search text from the launching intent and builds the index labels from getSpeakerListing.
 * setListAdapter then fills the list through GetSearchResults and sends each row tap to a child
 * list, a voting screen, a detail page or a PDF. The search dialog restarts this activity, and the
 * logo and back buttons open insightApp; both finish the current instance. The PDF path shares the
 * url, docName and file fields with the download tasks, so those fields must be set before a task
 * runs.
 */
package com.dc2016.conference2016;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NavigationFull extends ListActivity implements OnClickListener{
	
	/**
	 * Index labels, one per database row; the field is static, so every instance of this class
	 * shares the latest set.
	 */
	private static String[] mListContent;
	ArrayList<SpeakerListingSearch> search, results;
	MySpeakerAdapter adapter;
    /**
     * Raw database rows addressed by column number; info feeds the index labels and the PDF URL
     * lookup, and checklist feeds the list rows. Both are static and shared across instances.
     */
    private static String[][] checklist, info;
    Integer parentID, onlineFlag, searchFlag;
    String searchString, title, docName, url;
    AlertDialog dialog;
	EditText input;
	ListView lv;
	File file;
	/**
	 * First list position for each leading character, kept in insertion order so the side index
	 * follows the list order.
	 */
	Map<String, Integer> mapIndex;
	LinearLayout indexLayout;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.navigationfull);
       
       ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
       logoButton.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
				Intent intent = new Intent().setClass(NavigationFull.this, insightApp.class);
				startActivity(intent);
				finish();
        	}
        });

       Bundle extras = getIntent().getExtras();
	   // parentID arrives as a string extra and must parse as an int; a missing int search extra
	   // reads as 0, which hides the search button below.
	   parentID = Integer.parseInt(extras.getString("parentID"));
	   title = extras.getString("title");
	   searchFlag = extras.getInt("search");
	   searchString = extras.getString("searchString");
	   
	   TextView tv = (TextView)findViewById(R.id.titleInfo);
	   tv.setText(title);
	   
	   final DataBaseHelperNEW db = 
	   	       new DataBaseHelperNEW(NavigationFull.this, getString(R.string.dataPath));
	   	    db.openDataBase();
	   info = db.getSpeakerListing(parentID, searchString);
	   db.close();
	   
	   mListContent = new String[info.length];
	   // Labels for list 4 join columns 2 and 1 with a comma, and other lists use column 4; a row
	   // whose column 0 is null leaves its label null.
	   for (int r = 0; r < info.length; r++ )
	   {
		   if (info[r][0] != null)
		   {
			   if (parentID == 4)
				   mListContent[r] = info[r][2] + ", " + info[r][1];
			   else
				   mListContent[r] = info[r][4];
		   }
	   }
	   
	   
	   lv = (ListView) findViewById(android.R.id.list);
       // The list is bound only after lv is found, since setListAdapter uses it.
       setListAdapter();
       
       indexLayout = (LinearLayout) findViewById(R.id.side_index);
       // The index positions come from info while the rows come from GetSearchResults, so the
       // letters line up with the list only when both queries return rows in the same order.
       getIndexList(mListContent);
       displayIndex();
       
       ImageButton searchButton = (ImageButton) findViewById(R.id.searchButton);
       // Search is offered only when the launcher passed a nonzero search flag.
       if (searchFlag == 0)
    	   searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(NavigationFull.this);

				alert.setTitle("Search");
				alert.setIcon(R.drawable.icon);
				if (parentID == 4)
					alert.setMessage("Search by speaker name:");
				else
					alert.setMessage("Search by name:");

				// Set an EditText view to get user input 
				input = new EditText(NavigationFull.this);
				alert.setView(input);

				// OK relaunches this activity with search set to 1 and the typed text, then
				// finishes the current one, so the filtered list replaces the unfiltered one
				// instead of stacking on top of it.
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					final Intent intent = new Intent(NavigationFull.this, NavigationFull.class);
					intent.putExtra("search", 1);
					intent.putExtra("title", title);
					intent.putExtra("parentID", String.valueOf(parentID));
					intent.putExtra("searchString", input.getText().toString());
					startActivity(intent);
					finish();//remove current activity
				}
				});

				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
				}
				});

				alert.show();
			}
		});
        
        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);         
        backButton.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		// Back goes through the overridden onBackPressed, which opens insightApp rather
        		// than the previous screen.
        		onBackPressed();
        	}
        });
    }
	
	/**
	 * Maps the first character of each label to the position where it first appears; later rows
	 * with the same character keep the earlier position. For labels Adams, Allen and Baker the map
	 * is A to 0 and B to 2. Each label must be non-null and non-empty, since substring(0, 1)
	 * throws otherwise. Case counts, so a and A become separate entries.
	 */
	private void getIndexList(String[] labels) {
		mapIndex = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < labels.length; i++) {
			String index = labels[i].substring(0, 1);
		 
			if (mapIndex.get(index) == null)
				mapIndex.put(index, i);
		}
	}
 
	/**
	 * Adds one tappable TextView per index key, in the map's insertion order, with this activity
	 * as the click listener.
	 */
	private void displayIndex() {
		List<String> indexList = new ArrayList<String>(mapIndex.keySet());
		for (String index : indexList) {
			TextView textView = (TextView) getLayoutInflater().inflate(
					R.layout.index, null);
			textView.setText(index);
			textView.setOnClickListener(this);
			indexLayout.addView(textView);
		}
	}
	
	@Override
	public void onClick(View view) {
		TextView selectedIndex = (TextView) view;
		lv.setSelection(mapIndex.get(selectedIndex.getText()));
	}
    
    /**
     * Re-reads the rows from the database and rebinds the adapter.
     */
    public void onResume(Bundle savedInstanceState)
    {
    	setListAdapter();
    }
    
    /**
     * Builds a fresh adapter over GetSearchResults and installs the row tap handler. A tap reads
     * the row object back from the list, and a row with a negative contact ID does nothing.
     */
    public void setListAdapter()
    {
 	   search = GetSearchResults();
        
        adapter = new MySpeakerAdapter(this, search);
        lv.setAdapter(adapter);
        lv.setClickable(true);
	    lv.setOnItemClickListener(new OnItemClickListener() {
       	  public void onItemClick(AdapterView<?> parent, View view,
       		int position, long id) {
       	    Object o = lv.getItemAtPosition(position);
       	    SpeakerListingSearch fullObject = (SpeakerListingSearch)o;
       	    if (fullObject.getContactID() >= 0)
       	    {
       	    	// A PDF value other than off means the row opens a document. The URL comes from
       	    	// column 8 of the info row at the same position, and its last path segment names
       	    	// the local copy under the data path; for example, a URL ending in
       	    	// /files/guide.pdf is stored as dataPath plus guide.pdf.
       	    	if (!fullObject.getPDF().equalsIgnoreCase("off"))
       	    	{
       	    		url = info[position][8];
       	    		String[] documentName = url.split("[/]");
   	    			int lastItem = documentName.length-1;
   	    			docName = documentName[lastItem];
   	    			file = new File(getString(R.string.dataPath) + docName);
   	    	    	if (!file.exists())
   	    	    	{
   	    	    		// The download runs on an AsyncTask thread and opens the viewer itself
   	    	    		// once the file is there.
   	    	    		new downloadPDF4App().execute();//no progressdialog
   	    	    		return;
   	    	    	}
   	    			
   	    			// The file is already present, so the MuPDF viewer opens it directly by its
   	    			// path.
   	    			Uri uri = Uri.parse(getString(R.string.dataPath) + docName);
	    			Intent intent = new Intent(NavigationFull.this, MuPDFActivity.class);
	    	        intent.setAction(Intent.ACTION_VIEW);
	    	        intent.setData(uri);
	    	        startActivity(intent);
       	    	}
       	    	else
       	    	{
	       			// Contact ID 0 marks a menu node: its menu ID becomes the child list's
	       			// parentID, and this list's parentID, search state and title go along so the
	       			// child can come back.
	       			if (fullObject.getContactID() == 0)
	       	    	{
	       	    		final Intent intent = new Intent(NavigationFull.this, NavigationFull2.class);
	    	            intent.putExtra("pageID", fullObject.getContactID().toString());
	    	            intent.putExtra("parentID", fullObject.getMenuID().toString());
	    	            intent.putExtra("backParent", parentID);
	    	            intent.putExtra("search", searchFlag);
	    	            intent.putExtra("searchString", searchString);
	    	            intent.putExtra("title", title);
	    	            startActivity(intent);
	    	            finish();//remove current activity
	       	    	}
	    	        else
	    	        {
	    	        	SharedPreferences preferences=getSharedPreferences("releaseInfo", MODE_PRIVATE);
	    	    		final int keypad = preferences.getInt("keypad", 0);
	    	        	// With the keypad preference set to 1, every non-menu row opens the voting
	    	        	// screen for its contact ID instead of a page.
	    	        	if (keypad == 1)
	    	        	{ 
	    					Intent intent = new Intent(NavigationFull.this, KeypadVoting.class);
			                intent.putExtra("pageID", fullObject.getContactID().toString());
			                startActivity(intent);
	    	        	}
	    	            else
	    	            {
	    	            	Intent intent = null;
	    	            	// Lists 4, 5 and 6 open entries in the speaker page layout; all others
	    	            	// use the full page layout.
	    	            	if (parentID == 4 || parentID == 5 || parentID == 6)
	    	            		intent = new Intent(NavigationFull.this, pageLayoutSpeaker.class);
	    	            	else
	    	            		intent = new Intent(NavigationFull.this, pageLayoutFull.class);
	    	    			intent.putExtra("pageID", fullObject.getContactID().toString());
	    	    			intent.putExtra("parentID", fullObject.getMenuID().toString());
	    	    			intent.putExtra("source", 1);
	    	    			startActivity(intent);
	    	            } //end keypad loop
	    	        }//end children loop
       	    	}//end internet PDF loop        	
       		}
       	  }
       	});
    }
    
    /**
     * Queries the database and turns each row into a SpeakerListingSearch. Without a search, the
     * whole list for parentID comes from getInfoListing; with one, lists 5 and 6 search companies
     * and all others search speakers. Columns 0 and 7 must parse as integers. Every row gets type
     * 0, agenda 0 and PDF off.
     */
    private ArrayList<SpeakerListingSearch> GetSearchResults()
    {
    	results = new ArrayList<SpeakerListingSearch>();
        SpeakerListingSearch sr1 = new SpeakerListingSearch();
        
       
        DataBaseHelperNEW db = 
    	       new DataBaseHelperNEW(NavigationFull.this, getString(R.string.dataPath));
    	db.openDataBase();
    	
    	if (searchFlag == 0)
    	     checklist = db.getInfoListing(parentID); 
    	else {
    		if (parentID == 5 || parentID == 6)
    			checklist = db.getCompanyListing(parentID, searchString);
    		else
    			checklist = db.getSpeakerListing(parentID, searchString);
    	}
    	
    	for (int r = 0; r < checklist.length; r++ )
    	{
    		sr1.setContactID(Integer.parseInt(checklist[r][0]));
    		sr1.setType(0);
    		// List 4 takes the name from columns 2 and 1 and the company from column 4; other
    		// lists take the name from column 4 and fill both company and position from column 8.
    		if (parentID == 4)
    		{
    			sr1.setName(checklist[r][2] + ", " + checklist[r][1]);
    			sr1.setCompany(checklist[r][4]);
    		}
    		else
    		{
    			sr1.setName(checklist[r][4]);
    			sr1.setCompany(checklist[r][8]);
    		}
    		sr1.setImage(checklist[r][6]);
    		sr1.setPosition(checklist[r][8]);
    		sr1.setPDF("off");
    		sr1.setMenuID(Integer.parseInt(checklist[r][7]));
    		sr1.setAgendaID(0);
    		results.add(sr1);
    		// Each row needs a new object because the list stores references; reusing sr1 would
    		// leave every entry showing the last row.
    		sr1 = new SpeakerListingSearch();
    	}
    	
    	db.close();
    	
    	return results;
    }
    
    /**
     * Opens the current file in an app that handles application/pdf. It first spins on the calling
     * thread until the file exists; stop never changes, so only the break ends the loop.
     */
    public void showPdf() 
	   {
		   final int stop = 0;
		   
		   // wait until the file is present
		   do {
			   if (file.exists())
				   break;
		   } while (stop == 0);
		   
		   PackageManager packageManager = getPackageManager();
	        Intent testIntent = new Intent(Intent.ACTION_VIEW);
	        testIntent.setType("application/pdf");
	        packageManager.queryIntentActivities(testIntent,
	                PackageManager.MATCH_DEFAULT_ONLY);
	   
	        Intent intent = new Intent();
	        intent.setAction(Intent.ACTION_VIEW);
	        Uri uri = Uri.fromFile(file);
	        intent.setDataAndType(uri, "application/pdf");
	        startActivity(intent);
	    }
    
    @Override
    public void onBackPressed() {
    	Intent intent = new Intent(this, insightApp.class);
		startActivity(intent);
		finish();
	    
	    return;
	  }
    
    //Downloads from Internet PDF
    class downloadPDF4App extends AsyncTask<String, String, String> {

    	@Override
    	protected String doInBackground(String... burl) {
    		try {
    			DownloadManager dm = new DownloadManager();
    			dm.DownloadFromUrl(url, docName);
    			
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		return "success";
    	}

    	@Override
    	protected void onPostExecute(String result) {
    		// A failed download leaves no file, and nothing is opened.
    		if (file.exists())
    			startActivity(new Intent(NavigationFull.this, MuPDFActivity.class).setAction(Intent.ACTION_VIEW).setData(Uri.parse(file.getPath())));
    	}
    }
    
    //Downloads from Internet PDF
    class downloadPDF4Email extends AsyncTask<String, String, String> {

    	@Override
    	protected String doInBackground(String... burl) {
    		try {

    			if (!file.exists()) {
    				    				
    				FileOutputStream f = new FileOutputStream(file);
    				URL u = new URL(url);

    				HttpURLConnection c = (HttpURLConnection) u.openConnection();

    				c.setRequestMethod("GET");
    				c.connect();

    				InputStream in = c.getInputStream();

    				byte[] buffer = new byte[1024];
    				int len1 = 0;

    				while ((len1 = in.read(buffer)) > 0) {
    					f.write(buffer, 0, len1);
    				}
    				f.close();
    				in.close();
    				c.disconnect();
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    			// A part-written file would pass for the whole document next time.
    			file.delete();
    		}
    		return "success";
    	}
    }
    
    
    
}
