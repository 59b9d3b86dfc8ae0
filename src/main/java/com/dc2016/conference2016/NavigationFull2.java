/*
 * Shows the children of one menu node and sends each tap to a PDF, a deeper list, a voting screen
 * or a program page. onCreate loads two row sets: the child rows that a tap reads by its position,
 * and the listing rows that GetSearchResults turns into the displayed items, so a tap on position
 * n acts on child row n. A PDF tap sets the url, docName and file fields, which the download tasks
 * read afterwards. The back button rebuilds a NavigationFull launch for a few fixed parent IDs.
 */
package com.dc2016.conference2016;

import android.app.AlertDialog;
import android.app.ListActivity;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Child list of one menu node opened from NavigationFull. Both the click rows (getChildList) and
 * the displayed rows (getSpeakerListing) come from DataBaseHelperNEW for the same parentID.
 */
public class NavigationFull2 extends ListActivity{
	
	private static String[] mListContent;
    /**
     * These fields are static, so every instance shares them; info holds the child rows that taps
     * index into, and checklist holds the displayed rows.
     */
    private static String[][] checklist, info;
    /**
     * homeParent is the list this one was opened from, and it is passed on to program pages.
     */
    Integer parentID, homeParent, onlineFlag;
    String title, url, docName;
    AlertDialog dialog;
	File file;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.navigationfull);

       Bundle extras = getIntent().getExtras();
	   parentID = Integer.parseInt(extras.getString("parentID"));
	   // backParent is read as an int; a missing value reads as 0.
	   homeParent = extras.getInt("backParent");
	   title = extras.getString("title");
	   
	   TextView tv = (TextView)findViewById(R.id.titleInfo);
	   tv.setText(title);
	   
	   DataBaseHelperNEW db = 
	    	      new DataBaseHelperNEW(NavigationFull2.this, getString(R.string.dataPath));
	   	    db.openDataBase();
	    info = db.getChildList(parentID);
	    db.close();
	    
	    mListContent = new String[info.length];
	   // Labels come from column 0, and a row with a null first column leaves its label null.
	   for (int r = 0; r < info.length; r++ )
	   {
		   if (info[r][0] != null)
		   {
			   mListContent[r] = info[r][0];
		   }
	   }
	   
	   
	   ArrayList<SpeakerListingSearch> search = GetSearchResults();
        
        ListView lv = (ListView) findViewById(android.R.id.list);
       lv.setAdapter(new MySpeakerAdapter(this, search));
       lv.setClickable(true);
       lv.setOnItemClickListener(new OnItemClickListener() {
         	  public void onItemClick(AdapterView<?> parent, View view,
         		int position, long id) {
         		
                 // Column 8 of the tapped child row is either off or a PDF URL. For a URL, the
                 // last path segment names the local copy under the data path, and a missing copy
                 // is downloaded first; the download task opens the viewer once the file exists.
                 if (!info[position][8].equalsIgnoreCase("off"))
         	    	{
        		    		url = info[position][8];
        		    		String[] documentName = url.split("[/]");
    	    			int lastItem = documentName.length-1;
    	    			docName = documentName[lastItem];
    	    			file = new File(getString(R.string.dataPath) + docName);
    	    	    	if (!file.exists())
    	    	    	{
    	    	    		// The download opens the viewer itself once the file is there.
    	    	    		new downloadPDF4App().execute();//no progressdialog
    	    	    		return;
    	    	    	}
    	    			
    	    			Uri uri = Uri.parse(getString(R.string.dataPath) + docName);
	    	    			Intent intent = new Intent(NavigationFull2.this, MuPDFActivity.class);
	    	    	        intent.setAction(Intent.ACTION_VIEW);
	    	    	        intent.setData(uri);
	    	    	        startActivity(intent);
         	    	}//end internet PDF loop 
         	    	else
         	    	{
         	    		// Page ID 0 marks a sub-menu: column 2 becomes the next list's parentID,
         	    		// and this list's parentID is passed along as homeParent.
         	    		if (Integer.parseInt(info[position][1]) == 0)
	    	    			{
	    	    				final Intent intent = new Intent(NavigationFull2.this, NavigationFull3.class);
	    	    	            intent.putExtra("pageID", info[position][1]);
	    	    	            intent.putExtra("parentID", info[position][2]);
	    	    	            intent.putExtra("homeParent", parentID);
	    	    	            intent.putExtra("search", "");
	    	    	            intent.putExtra("searchString", "");
	    	    	            intent.putExtra("title", title);
	    	    	            startActivity(intent);
	    	    	            finish();//remove current activity
	    	    			}
	    	    			else
	    	    			{
         		
	    			SharedPreferences preferences=getSharedPreferences("releaseInfo", MODE_PRIVATE);
	    			final int keypad = preferences.getInt("keypad", 0);
	    			
	    			// In keypad mode, every page row goes to the voting screen.
	    			if (keypad == 1)
	    			{
	    				Intent intent = new Intent(NavigationFull2.this, KeypadVoting.class);
	    			       intent.putExtra("pageID", info[position][1]);
	    				   startActivity(intent);
	    		    }
	    			else
	    			{
	
	    				// The page text is checked before the program page opens, so a page with
	    				// no text gets a short notice instead of an empty screen. An empty result
	    				// and a null first cell both count as no text.
	    				DataBaseHelperNEW db = 
	    	            	      new DataBaseHelperNEW(NavigationFull2.this.getParent(), getString(R.string.dataPath));
	    	            	    db.openDataBase();
	    	                String[][] text = db.getPageText(Integer.parseInt(info[position][1]));
	    	                db.close();

	    	                if ((text.length <= 0) || (text[0][0] == null))
	    				    {
	    		            	Toast.makeText(NavigationFull2.this, "No further info available.", 
	    		            		       Toast.LENGTH_SHORT).show();
	    		            }
	    	                else
	    	                {
	    		            	final Intent intent = new Intent(NavigationFull2.this, pageLayoutProgram.class);
		    				      intent.putExtra("pageID", info[position][1]);
		    					  intent.putExtra("parentID", parentID);
		    					  intent.putExtra("homeParent", homeParent);
		    					  intent.putExtra("source", 1);
		    					  startActivity(intent);
	    	                }
	    			}//end keypad loop
       		 } 
         	    	}
         	  }
    	});
       
       ImageButton searchButton = (ImageButton) findViewById(R.id.searchButton);
       searchButton.setVisibility(View.GONE);
        
        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);         
        backButton.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		final Intent intent = new Intent(NavigationFull2.this, NavigationFull.class);
        		intent.putExtra("pageID", 0);
				// These five parent IDs return to list 10 titled My Schedule, and the next three
				// return to list 18408 titled Venue Information; parentID, backParent and
				// homeParent all carry the same value as strings.
				if (parentID == 17776 || parentID == 17787 || 
						parentID == 17800 || parentID == 17810 ||
						parentID == 17814)
				{
					intent.putExtra("parentID", "10");
					intent.putExtra("backParent", "10");
					intent.putExtra("homeParent", "10");
					intent.putExtra("title", "My Schedule");
				}
				else if (parentID == 18410 || parentID == 19214 ||
						parentID == 19215)
				{
					intent.putExtra("parentID", "18408");
					intent.putExtra("backParent", "18408");
					intent.putExtra("homeParent", "18408");
					intent.putExtra("title", "Venue Information");
				}
				// Both search extras go out empty, so no search text reaches the parent list.
				intent.putExtra("search", "");
				intent.putExtra("searchString", "");
	            startActivity(intent);
	            finish();//remove current activity
        	}
        });
    }
    
    /**
     * Builds one item per getSpeakerListing row: column 0 holds the ID, 5 the type, 1 the name, 7
     * the company, 6 the image, 4 the position and 8 the PDF value, and columns 0 and 5 must parse
     * as integers. The agenda flag is 1 when getAgenda for that ID returns a non-null first
     * element, which takes one extra query per row while the database is open.
     */
    private ArrayList<SpeakerListingSearch> GetSearchResults()
    {
    	ArrayList<SpeakerListingSearch> results = new ArrayList<SpeakerListingSearch>();
        SpeakerListingSearch sr1 = new SpeakerListingSearch();
        
        DataBaseHelperNEW db = 
   	       new DataBaseHelperNEW(NavigationFull2.this, getString(R.string.dataPath));
   	    db.openDataBase();
   	    
   	    checklist = db.getSpeakerListing(parentID);
    	
    	for (int r = 0; r < checklist.length; r++ )
    	{
    		sr1.setContactID(Integer.parseInt(checklist[r][0]));
    		sr1.setType(Integer.parseInt(checklist[r][5]));
    		sr1.setName(checklist[r][1]);
    		sr1.setCompany(checklist[r][7]);
    		sr1.setImage(checklist[r][6]);
    		sr1.setPosition(checklist[r][4]);
    		sr1.setPDF(checklist[r][8]);
    		if (db.getAgenda(Integer.parseInt(checklist[r][0]))[0] != null)
    			sr1.setAgendaID(1);
    		else
    			sr1.setAgendaID(0);
    		results.add(sr1);
    		// Each row needs its own object, since the list keeps references.
    		sr1 = new SpeakerListingSearch();
    	}
    	
    	// The database is closed only after the loop, because getAgenda runs inside it.
    	db.close();
    	
    	return results;
    }

    /**
     * Spins until file exists, then asks an application/pdf handler to view it; nothing in the
     * loop changes stop, so only the break ends it.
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
    			startActivity(new Intent(NavigationFull2.this, MuPDFActivity.class).setAction(Intent.ACTION_VIEW).setData(Uri.parse(file.getPath())));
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
