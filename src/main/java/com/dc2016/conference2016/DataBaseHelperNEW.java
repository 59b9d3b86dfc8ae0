/*
 * Gives the conference app read access to a prebuilt SQLite file holding events, menu items, pages
 * and sessions, users with their roles, abstracts and the link tables between them, plus one
 * update to menu items. The constructor only records where the file lives. openDataBase must run
 * before any query method, because every query goes through myDataBase, which stays null until
 * then. Each query method runs one SQL statement, copies the cursor rows into String arrays whose
 * slot positions callers read by index, and closes the cursor before returning. onCreate and
 * onUpgrade are empty, so this helper never builds or migrates the schema.
 */
package com.dc2016.conference2016;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelperNEW extends SQLiteOpenHelper
{
	//Directory holding the database file, set by the constructor.
    private static String DB_PATH;
	/**
	 * Appended straight onto DB_PATH in openDataBase with no separator, so the directory handed to
	 * the constructor must already end with one. The same name also goes to the superclass.
	 */
	private static String DB_NAME = "database.sqlite";
 
    /**
     * Handle opened by openDataBase, separate from any database the SQLiteOpenHelper superclass
     * would open through getReadableDatabase or getWritableDatabase. It is null until openDataBase
     * runs, and every query method dereferences it.
     */
    private SQLiteDatabase myDataBase;
 
    private final Context myContext;
 
    /**
     * Constructor keeps a reference of the passed context and the directory of the database.
     * @param context
     */
    public DataBaseHelperNEW(Context context, String DBPath) 
    {
    	// Version 1 with an empty onUpgrade means the helper framework never runs any migration on
    	// this file. A null factory gives the default cursor type.
    	super(context, DB_NAME, null, 1);
        this.myContext = context;
        
        // DB_PATH is static, so this assignment changes the path for every instance. The most
        // recently constructed helper decides which file the next openDataBase call opens.
        DB_PATH = DBPath;
        
    }	
    
    /**
     * Opens the file at DB_PATH plus DB_NAME directly rather than through the helper. With only
     * NO_LOCALIZED_COLLATORS set and no read-only flag, the database opens read-write, which
     * updateMenuItemsPageID relies on. It throws SQLException if the file cannot be opened. After
     * close, this must be called again before any query.
     */
    public void openDataBase() throws SQLException 
    {
    	//Open the database
        String myPath = DB_PATH + DB_NAME;
        // For example, a DB_PATH of "/data/data/<package>/databases/" gives
        // "/data/data/<package>/databases/database.sqlite".
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    
 
    /**
     * Closes the directly opened handle first, then lets the superclass close any database it
     * opened itself. The null check covers a close without a prior openDataBase. myDataBase keeps
     * its reference afterwards, so queries need a fresh openDataBase.
     */
    @Override
	public synchronized void close() 
    {
    	    if(myDataBase != null)
    		    myDataBase.close();
 
    	    super.close();
 
	}
	
 
	/**
	 * Left empty because the tables are expected to exist already in the file at DB_PATH; nothing
	 * here creates them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) { }
 
        @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        
        /**
         * Returns 13 slots describing one event: name, description twice (slots 1 and 2), social
         * links in slots 3 to 8, feedback form URL, welcome message, website and activation
         * message. If several rows share the id, the loop overwrites the slots and the last row
         * wins. If none match, every slot stays null.
         */
        public String[] getWelcomeInfo(Integer eventID)
        {
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM events WHERE eventID = '" + eventID + "';";

        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        	
        	// The size is fixed at 13 to match slots 0 to 12 written below; callers index by
        	// position.
        	String[] result = new String[13];
        	
        	// moveToFirst returns false on an empty result, so the loop body never runs and the
        	// array stays all null.
        	if(mCursor.moveToFirst())
        	{
        		do{
        			
        			result[0] = mCursor.getString(mCursor.getColumnIndex("eventName"));
        			result[1] = mCursor.getString(mCursor.getColumnIndex("eventDescription"));
        			result[2] = mCursor.getString(mCursor.getColumnIndex("eventDescription"));
        			result[3] = mCursor.getString(mCursor.getColumnIndex("eventTwitter"));
        			result[4] = mCursor.getString(mCursor.getColumnIndex("eventTwitterMessage"));
        			result[5] = mCursor.getString(mCursor.getColumnIndex("eventFacebook"));
        			result[6] = mCursor.getString(mCursor.getColumnIndex("eventLinkedIn"));
        			result[7] = mCursor.getString(mCursor.getColumnIndex("eventYouTube"));
        			result[8] = mCursor.getString(mCursor.getColumnIndex("eventFlickr"));
        			result[9] = mCursor.getString(mCursor.getColumnIndex("FeedbackFormURL"));
        			result[10] = mCursor.getString(mCursor.getColumnIndex("welcomeMessage"));
        			result[11] = mCursor.getString(mCursor.getColumnIndex("eventWebsite"));
        			result[12] = mCursor.getString(mCursor.getColumnIndex("ActivationMessage"));
        		}while(mCursor.moveToNext());
        	}
        	    
        	// Closing here releases the cursor; the returned array holds only the String values
        	// already copied out.
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
        }
        
        
        /**
         * Lists menu items under parentID together with their page, in itemOrder. The INNER JOIN
         * drops any item whose pageID has no matching page. Each row has 9 slots: pageID,
         * itemTitle three times, pageTitle, itemSubTitle read as an int, the constant "off",
         * menuItemID, and itemSubTitle as text.
         */
        public  String[][] getInfoListing(Integer parentID)
    	{
        	int numberopt, i;
        	
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM menuItems a INNER JOIN pages b ON a.pageID = b.pageID WHERE a.parentID = " + parentID
        			+ "  ORDER BY a.itemOrder ASC;";

        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        	
        	numberopt = mCursor.getCount();
        	
        	i = 0;
        	
    		// Rows are sized from getCount, so i never runs past the end. An empty result returns
    		// a zero-length array, not null.
    		String[][] result = new String[numberopt][9];
        	
        	if(mCursor.moveToFirst())
        	{
        		do{	
        			
        			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
        			result[i][1] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
    				result[i][2] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
        			result[i][3] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
        			result[i][4] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
        			// getInt on itemSubTitle goes through SQLite's numeric conversion, so slot 5
        			// holds the leading number of that text or "0". Slot 8 keeps the raw text.
        			result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("itemSubTitle")));
        			result[i][6] = "off";
        			result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
        			result[i][8] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
        			
        			i = i + 1;
        		}while(mCursor.moveToNext());
        	}

        	if (mCursor != null && !mCursor.isClosed()) {
        		mCursor.close();
        	}	
        	
        	return result;
    	}
        
        
        /**
         * Finds users holding role parentID whose company or companyDescription contains search,
         * sorted by company. LIKE in SQLite ignores ASCII case by default. Because search is bound
         * inside the pattern, any % or _ it contains still acts as a wildcard. An empty search
         * gives "%%", which matches any non-null value. A null search becomes the text "%null%".
         */
        public  String[][] getCompanyListing(Integer parentID, String search)
    	{

        	int numberopt, i;
        	
        	String MY_QUERY;
        	// parentID is concatenated into the SQL. A null Integer turns into "role_ID = null",
        	// which is never true, so the result is empty.
        	MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_ID WHERE b.role_ID = " + parentID 
        			+ " AND ( a.company LIKE ? OR a.companyDescription LIKE ?) ORDER BY a.company ASC;";

        	String pattern = "%" + search + "%";
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { pattern, pattern });
        	
        	numberopt = mCursor.getCount();
        	
        	i = 0;
        	
    		// The row layout is shared with getSpeakerListing(Integer, String): slots 0 and 7 id,
    		// 1 and 3 firstName, 2 lastName, 4 company, 5 firstName through getInt, 6 pictureURL,
    		// 8 jobTitle.
    		String[][] result = new String[numberopt][9];
        	
        	if(mCursor.moveToFirst())
        	{
        		do{	
        			
        			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
        			result[i][1] = mCursor.getString(mCursor.getColumnIndex("firstName"));
    				result[i][2] = mCursor.getString(mCursor.getColumnIndex("lastName"));
        			result[i][3] = mCursor.getString(mCursor.getColumnIndex("firstName"));
        			result[i][4] = mCursor.getString(mCursor.getColumnIndex("company"));
        			result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("firstName")));
        			result[i][6] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
        			result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
        			result[i][8] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
        			
        			i = i + 1;
        		}while(mCursor.moveToNext());
        	}
        	
        	if (mCursor != null && !mCursor.isClosed()) {
        		mCursor.close();
        	}	
        	
        	return result;
    	}
        
        
        /**
         * Same filtering and row layout as getCompanyListing, except the search is on first or
         * last name. Results are ordered by lastName, then firstName, both ascending.
         */
        public  String[][] getSpeakerListing(Integer parentID, String search)
    	{

        	int numberopt, i;
        	
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_ID WHERE b.role_ID = " + parentID 
        			+ " AND ( a.firstName LIKE ? OR a.lastName LIKE ?) ORDER BY a.lastName, a.firstName ASC;";

        	String pattern = "%" + search + "%";
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { pattern, pattern });
        	
        	numberopt = mCursor.getCount();
        	
        	i = 0;
        	
    		String[][] result = new String[numberopt][9];
        	
        	if(mCursor.moveToFirst())
        	{
        		do{	
        			
        			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
        			result[i][1] = mCursor.getString(mCursor.getColumnIndex("firstName"));
    				result[i][2] = mCursor.getString(mCursor.getColumnIndex("lastName"));
        			result[i][3] = mCursor.getString(mCursor.getColumnIndex("firstName"));
        			result[i][4] = mCursor.getString(mCursor.getColumnIndex("company"));
        			result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("firstName")));
        			result[i][6] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
        			result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
        			result[i][8] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
        			
        			i = i + 1;
        		}while(mCursor.moveToNext());
        	}
        	
        	if (mCursor != null && !mCursor.isClosed()) {
        		mCursor.close();
        	}	
        	
        	return result;
    	}
        
       
        
        /**
         * Returns the itemExternalLink of the first matching menu item. The result is "" when no
         * item has that id, and null when the column itself is NULL.
         */
        public String getMenuItemExternalURL(Integer menuID)
        {
        	
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM menuItems WHERE menuItemID = " + menuID + ";";
        	
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        	
        	String result = "";
        	
        	if(mCursor.moveToFirst())
        	{
        		result = mCursor.getString(mCursor.getColumnIndex("itemExternalLink"));
        		
        	}
        	    
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;

        }
        
        
        /**
         * Returns the pageIDs listed for the user in attendiesToPages, one entry per row. There is
         * no ORDER BY, so the order is whatever SQLite yields, and duplicate rows give duplicate
         * entries.
         */
        public String[] getPersonalAgenda(Integer userID)
        {
        
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM attendiesToPages WHERE userID = " + userID + ";";

        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        	
        	int i = 0;
        	
        	String[] result = new String[mCursor.getCount()];
        	
        	if(mCursor.moveToFirst())
        	{
        		do{	
        			result[i] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
        			
        			i = i + 1;
        		}while(mCursor.moveToNext());
        	}
        		
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
        }
        
        
        public String[][] getSpeakerListing(Integer parentID)
        {
        	String MY_QUERY;
        	// The same rows in the same order as getChildList, which NavigationFull2 reads by list
        	// position. Column 7 holds the session times and 8 the PDF URL or "off".
        	MY_QUERY = "SELECT a.*, b.pageTitle, b.pageSubTitle, b.sessionTimeStart, b.sessionTimeFinish FROM menuItems a LEFT JOIN pages b ON a.pageID = b.pageID " +
        		"WHERE a.parentID = ? ORDER BY a.itemOrder ASC;";
        	
        	// parentID is bound as text. The LEFT JOIN keeps menu items that have no page, and for
        	// those pageID reads as 0 in slot 0 and the page columns are NULL.
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(parentID) });
        	
        	int i = 0;
        	
        	// Slots 2 and 3 are never assigned and stay null in every row.
        	String[][] result = new String[mCursor.getCount()][9];
        	
        	if(mCursor.moveToFirst())
        	{
        		do{
        			// A NULL menuItemType makes equalsIgnoreCase throw NullPointerException, so
        			// every child item needs a type.
        			boolean parent = mCursor.getString(mCursor.getColumnIndex("menuItemType")).equalsIgnoreCase("parent");
        			String start = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart"));
        			String subTitle = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
        			
        			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
        			// Parent rows show their own menu title; other rows show the title of the
        			// linked page.
        			result[i][1] = mCursor.getString(mCursor.getColumnIndex(parent ? "itemTitle" : "pageTitle"));
        			result[i][4] = (parent || subTitle == null) ? "" : subTitle;
        			result[i][5] = "0";
        			result[i][6] = "off";
        			// With start "09:00" and finish "09:45" this gives "09:00 - 09:45". A non-null
        			// start with a NULL finish gives "09:00 - null".
        			result[i][7] = (parent || start == null) ? "" : start + " - " + mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish"));
        			result[i][8] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
        			
        			i = i + 1;
        		}while(mCursor.moveToNext());
        	}
        	
        	if (mCursor != null && !mCursor.isClosed()) {
        		mCursor.close();
        	}
        	
        	return result;
        }
        
        
        /**
         * Returns 6 slots for one session page: pageID, finish time, start time, date, subtitle
         * and title. The finish time comes before the start time in this layout.
         */
        public String[] getAgenda(Integer pageID)
        {
        	String MY_QUERY;
        	// Only a session page has a date. Otherwise every slot stays null.
        	MY_QUERY = "SELECT * FROM pages WHERE pageID = ? AND sessionDate IS NOT NULL;";
        	
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(pageID) });
        	
        	String[] result = new String[6];
        	
        	if(mCursor.moveToFirst())
        	{
        		result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
        		result[1] = mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish"));
        		result[2] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart"));
        		result[3] = mCursor.getString(mCursor.getColumnIndex("sessionDate"));
        		result[4] = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
        		result[5] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
        	}
        	
        	if (mCursor != null && !mCursor.isClosed()) {
        		mCursor.close();
        	}
        	
        	return result;
        }
        
        
        /**
         * Lists child menu items under menuIndicator in itemOrder, 10 slots per row. Slots 0, 5
         * and 6 depend on the item type. Parent rows take itemTitle, itemSubTitle and "". All
         * other rows take pageTitle, sessionTimeStart and sessionTimeFinish. Both kinds share
         * pageID, menuItemID, type, "off", "0", itemSubTitle and itemBG in slots 1 to 4 and 7 to
         * 9.
         */
        public String[][] getChildList(Integer menuIndicator)
        {
        	int numberopt, i;

        	String MY_QUERY;
        	MY_QUERY = "SELECT a.*, b.pageTitle, b.sessionTimeStart, b.sessionTimeFinish FROM menuItems a LEFT JOIN pages b ON a.pageID = b.pageID " +
	    		"WHERE a.parentID=" + menuIndicator + " ORDER BY a.itemOrder ASC;";
    	
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	
        	numberopt = mCursor.getCount();
    	
        	i = 0;
    	
    		// The width is 10 rather than the 9 used by the other listings because slot 9 carries
    		// itemBG.
    		String[][] result = new String[numberopt][10];
    	
        	if(mCursor.moveToFirst())
        	{
        		do{	
	    			
        			// A NULL menuItemType throws NullPointerException here, as in
        			// getSpeakerListing(Integer).
        			if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).equalsIgnoreCase("parent")) 
        			{
        				result[i][0] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
	    				result[i][5] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
	    				result[i][6] = "";
	    					    					
        			}
        			else
        			{
        				result[i][0] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
	    				result[i][5] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart"));
	    				result[i][6] = mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish"));
	    					
        			}
	    			
	    				// These common slots are written after the branch, so the branch only has
	    				// to fill slots 0, 5 and 6.
	    				result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                        result[i][2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
                        result[i][3] = mCursor.getString(mCursor.getColumnIndex("menuItemType"));
                        result[i][4] = "off";
                        result[i][7] = "0";
                        result[i][8] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
                        result[i][9] = mCursor.getString(mCursor.getColumnIndex("itemBG"));
	    				     
	    				i = i + 1;
        		}while(mCursor.moveToNext());
        	}
    	
        	if (mCursor != null && !mCursor.isClosed()) {
        		mCursor.close();
        	}
    	
        	return result;
        }
        
        
        /**
         * Matches the email without regard to case by lowering both sides. The INNER JOINs mean a
         * user without a role_user row or a usersToEvents row is not found. A null inEmail is
         * bound as the text "null". Slots 2 and 5 both hold the email, and slot 10 is always "".
         */
        public String[] getUserInfo(String inEmail)
        {
        	
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_id INNER JOIN usersToEvents c ON a.id = c.userID " +
        			"WHERE LOWER(a.email) = LOWER(?);";

        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(inEmail) });
        	
        	String[] result = new String[11];
        	
        	// Only the first matching row is used
        	if(mCursor.moveToFirst())
        	{
	    			result[0] = mCursor.getString(mCursor.getColumnIndex("firstName"));
	    			result[1] = mCursor.getString(mCursor.getColumnIndex("lastName"));
	    			result[2] = mCursor.getString(mCursor.getColumnIndex("email"));
	    			result[3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
	    			// Builds the chat address as a fixed prefix, a hyphen, the user id, "@" and a
	    			// host. getName splits this format back into the id.
	    			result[4] = "dc2016-" + Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id"))) + "@chatserver.example";
	    			result[5] = mCursor.getString(mCursor.getColumnIndex("email"));
	    			result[6] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("registrationStatus")));
	    			result[7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("role_id")));
	    			result[8] = mCursor.getString(mCursor.getColumnIndex("userAPIKey"));
        			result[9] = mCursor.getString(mCursor.getColumnIndex("company"));
        			result[10] = "";
        	}
        	
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
        }
        
        
        /**
         * Rows have 9 slots: title, pageID, menuItemID, "0", "0", menuItemType, "off", itemBG and
         * userType. The type sits in slot 5, whereas getChildList puts it in slot 3.
         */
        public  String[][] getMenu(Integer menuIndicator, Integer excludeInd)
    	{
        	
        	int numberopt, i;
        	
        	String MY_QUERY;
        	// Only top-level items are returned. parentID = NULL is never true in SQL, hence the
        	// separate IS NULL test. Items whose title contains "not showing" are hidden, and the
        	// item whose id equals excludeInd is left out.
        	MY_QUERY = "SELECT * FROM menuItems WHERE menuID = " + menuIndicator + 
        			" AND (parentID  = 0 OR parentID is NULL) AND itemTitle NOT LIKE '%not showing%' AND menuItemID <> " + excludeInd + " ORDER BY itemOrder ASC;";
        	
        	// Both Integers are concatenated. A null excludeInd yields "menuItemID <> null", which
        	// is never true, so nothing is returned. With excludeInd 7, only item 7 is dropped.
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        	
        	numberopt = mCursor.getCount();
        	
        	i = 0;
        	
    		String[][] result = new String[numberopt][9];
        	
        	if(mCursor.moveToFirst())
        	{
        		do{
        			
        			result[i][0] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
    				result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
        			
        			result[i][2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
        			result[i][3] = "0";
        			result[i][4] = "0";
        			result[i][5] = mCursor.getString(mCursor.getColumnIndex("menuItemType"));
        			result[i][6] = "off";
        			result[i][7] = mCursor.getString(mCursor.getColumnIndex("itemBG"));
        			result[i][8] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userType")));
        			

            		i = i + 1;
        		}while(mCursor.moveToNext());
        	}
        		
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
    	}

        
        /**
         * Returns 8 slots for one user: id, first and last name, job title, company, email,
         * picture URL, and the chat address in the same format as getUserInfo(String). When
         * nothing matches, every slot stays null. If rows repeat, the last one wins.
         */
        public String[] getChatContact(Integer contactID)
        {
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM users WHERE id = " + contactID + "; " + contactID + ";";

        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        	
        	String[] result = new String[8];
        	
        	if(mCursor.moveToFirst())
        	{
        		do
        		{	
	    			result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
	    			result[1] = mCursor.getString(mCursor.getColumnIndex("firstName"));
	    			result[2] = mCursor.getString(mCursor.getColumnIndex("lastName"));
	    			result[3] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
	    			result[4] = mCursor.getString(mCursor.getColumnIndex("company"));
	    			result[5] = mCursor.getString(mCursor.getColumnIndex("email"));
	    			result[6] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
	    	
	    			result[7] = "dc2016-" + Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id"))) + "@chatserver.example";
        		}while(mCursor.moveToNext());	
        	}
    			
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
        }
        
        
        /**
         * Reverses the chat address format. For an input of the form prefix-42@host, splitting at
         * "@" gives "prefix-42", and splitting that at "-" gives "42" in idStr[1]. An input
         * without a hyphen before "@" throws ArrayIndexOutOfBoundsException, and a null input
         * throws NullPointerException. The one-element result holds "first last", or null when no
         * user has that id.
         */
        public String[] getName(String chatID)
        {
        	String[] separated = chatID.split("@");
        	
        	String[] idStr = separated[0].split("-"); 
				
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM users WHERE id = ?;";

        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { idStr[1] });
        	
        	String[] result = new String[1];
        	
        	if(mCursor.moveToFirst())
        	{
        		do
        		{	
        			result[0] = mCursor.getString(mCursor.getColumnIndex("firstName")) + " " + mCursor.getString(mCursor.getColumnIndex("lastName"));
        		}while(mCursor.moveToNext());	
        	}
    			
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
        }
        
        
        public String[][] getChatContacts()
        {
        	// Every chat contact: the empty pattern matches every name.
        	return getChatContacts("");
        }
        
        /**
         * Lists users with ChatDisplay = 1 who have both a role row and an event row, where last
         * name, first name or company contains delegatename without regard to case. For example,
         * "smi" becomes "%smi%" and matches "Smith". Each join row becomes one entry, so a user
         * with two roles or two events appears twice. Slots 0 to 7 follow getChatContact, then
         * registrationStatus and role_id.
         */
        public String[][] getChatContacts(String delegatename)
        {
        	
        	int numberopt, j;
			
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_id INNER JOIN usersToEvents c ON c.userID = a.id WHERE a.ChatDisplay = 1 AND " +
        			"(upper(lastName) LIKE upper(?) OR upper(firstName) LIKE upper(?) OR " +
        			"UPPER(company) LIKE upper(?)) ORDER BY a.lastName ASC;";

        	String pattern = "%" + delegatename + "%";
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { pattern, pattern, pattern });
        	
        	numberopt = mCursor.getCount();
        	
        	j = 0;
			
			// Sized from getCount, so an empty match yields a zero-length array, not null.
			String[][] result = new String[numberopt][10];
        	
        	if(mCursor.moveToFirst())
        	{
        		do
        		{
        			
        			result[j][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
        			result[j][1] = mCursor.getString(mCursor.getColumnIndex("firstName"));
        			result[j][2] = mCursor.getString(mCursor.getColumnIndex("lastName"));
					result[j][3] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
					result[j][4] = mCursor.getString(mCursor.getColumnIndex("company"));
					result[j][5] = mCursor.getString(mCursor.getColumnIndex("email"));
					result[j][6] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
			
					result[j][7] = "dc2016-" + Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id"))) + "@chatserver.example";
					result[j][8] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("registrationStatus")));
					result[j][9] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("role_id")));
					
					j = j + 1;
        		}while(mCursor.moveToNext());	
        	}
        		
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        			
        	return result;
        }
        
        /**
         * Returns the registrationStatus of user bcID, or 0 when no user has that id. If several
         * rows match, the last one read wins.
         */
        public Integer getLogged(Integer bcID)
        {
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM users WHERE id = " + bcID + ";";
        	        	
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        	
        	Integer result = 0;
        	
        	if(mCursor.moveToFirst())
        	{
        		do
        		{
        			result = mCursor.getInt(mCursor.getColumnIndex("registrationStatus"));
        		}while(mCursor.moveToNext());
        	}
        	
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
        	
        }
        
        
        /**
         * Returns pictureURL for every user row, in no set order. Users with no picture contribute
         * null entries.
         */
        public String[] getUserImages()
        {
        	String MY_QUERY;
        	MY_QUERY = "SELECT pictureURL FROM users;";
        	
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        	int i = 0;
        	
        	String[] result = new String[mCursor.getCount()];
        	
        	if(mCursor.moveToFirst())
        	{
        		do
        		{
        			result[i] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
        			i = i + 1;
        		}while(mCursor.moveToNext());	
        	}
    			
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
        }
        
        /**
         * Returns null, not an empty array, when no page has this id, so callers must check before
         * indexing. Each row has 17 slots: content, pageID, title, enableNotes, enableVoting,
         * enableQuestion twice (slots 9 and 10), addWebsite, the website URL, start and finish
         * times and subtitle. Constant filler fills slots 2, 5, 6, 7 and 16.
         */
        public String[][] getPageText(Integer pageID)
        {
        	
        	int numberopt, i;
        	
        	String MY_QUERY;
        	// The ORDER BY only matters when several page rows share the id. A null pageID gives
        	// "pageID=null", which matches nothing, so the method returns null.
        	MY_QUERY = "SELECT * FROM pages WHERE pageID=" + pageID + " ORDER by sessionTimeStart ASC"; 
        			
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        	
        	numberopt = mCursor.getCount();
        	i =0;
        	
    		String[][] result = null;
        	
        	if(mCursor.moveToFirst())
        	{
        		result = new String[numberopt][17];
        		
        		do{
        			result[i][0] = mCursor.getString(mCursor.getColumnIndex("pageContent"));
        			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID"))); 
        			result[i][2] = "0"; 
        			result[i][3] = mCursor.getString(mCursor.getColumnIndex("pageTitle")); 
        			result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableNotes"))); 
        			  
        			result[i][5] = "0"; 
        			result[i][6] = "off"; 
        			result[i][7] = "0"; 
        			result[i][8] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableVoting"))); 
        			result[i][9] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableQuestion"))); 
        			result[i][10] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableQuestion"))); 
        			result[i][11] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("addWebsite"))); 		
        			result[i][12] = mCursor.getString(mCursor.getColumnIndex("addWebsiteURL")); 	
        			result[i][13] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart")); 
        			result[i][14] = mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish"));
        			result[i][15] = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
        			result[i][16] = "0";
        			
        			i = i+1;
        		}while(mCursor.moveToNext());
        		
        	}
        	
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
        }
        
        
        /**
         * Returns one row per role the user holds, or null when the user has no role row. Slots 0
         * and 3 depend on the role. Rows with role_id 4 use aboutMe and "first last". All other
         * rows use companyDescription and company. Slots 4 to 15 are the same for both, with slot
         * 13 repeating role_id and slots 14 and 15 holding locationX and locationY through
         * Float.toString, for example 12.5 becomes "12.5".
         */
        public String[][] getUserInfo(Integer userID)
        {
        	
        	int numberopt, i;
        	
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_id WHERE id = " + userID;
        			
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        	
        	numberopt = mCursor.getCount();
        	i =0;
        	
    		String[][] result = null;
        	
        	if(mCursor.moveToFirst())
        	{
        		result = new String[numberopt][16];
        		
        		do{
        			
        			
        			// The branch is decided per row, so a user with several roles can get
        			// different text in slots 0 and 3 on different rows.
        			if(mCursor.getInt(mCursor.getColumnIndex("role_id")) == 4)
	    			{
	    				result[i][0] = mCursor.getString(mCursor.getColumnIndex("aboutMe"));  
	    				result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id"))); 
	    				
	    				result[i][3] = mCursor.getString(mCursor.getColumnIndex("firstName")) + " " + mCursor.getString(mCursor.getColumnIndex("lastName"));
	    					
	    			}
	    			else
	    			{
	    				result[i][0] = mCursor.getString(mCursor.getColumnIndex("companyDescription"));  
	    				result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id"))); 	
	    				
	    				result[i][3] = mCursor.getString(mCursor.getColumnIndex("company"));
	    				
	    			}	
        			
        			
        			result[i][2] = "0";
					result[i][4] = mCursor.getString(mCursor.getColumnIndex("phoneNumber"));
					result[i][5] = mCursor.getString(mCursor.getColumnIndex("website"));
					result[i][6] = mCursor.getString(mCursor.getColumnIndex("twitter"));
					result[i][7] = mCursor.getString(mCursor.getColumnIndex("facebook"));
					result[i][8] = mCursor.getString(mCursor.getColumnIndex("linkedIn"));
					result[i][9] = mCursor.getString(mCursor.getColumnIndex("tweetHandle"));
					result[i][10] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
					result[i][11] = mCursor.getString(mCursor.getColumnIndex("workPhoneNumber"));
					result[i][12] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
					result[i][13] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("role_id")));		
					result[i][14] = Float.toString(mCursor.getFloat(mCursor.getColumnIndex("locationX")));	
					result[i][15] = Float.toString(mCursor.getFloat(mCursor.getColumnIndex("locationY")));	
        			
					
					i = i+1;
        		}while(mCursor.moveToNext());
        		
        	}
        	
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
        }
               
        
        /**
         * Returns abstracts whose type equals orig exactly and whose title contains searchString,
         * sorted by title. Slot 0 is the title, 1 the author, 2, 5 and 6 all externalURL, 3
         * abstractID and 4 allowingSharing. A null orig is bound as the text "null".
         */
        public String[][] getAllAbstracts(String orig, String searchString)
        {
        
        	int numberopt, i;
        	
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM abstracts WHERE abstractType = ? AND abstractTitle LIKE ? ORDER BY abstractTitle ASC;";

        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(orig), "%" + searchString + "%" });
        	
        	numberopt = mCursor.getCount();
        	
        	i = 0;
        	
    		String[][] result = new String[numberopt][7];
        	
        	if(mCursor.moveToFirst())
        	{
        		do{
        			
        			result[i][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
    				result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
        			result[i][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
        			result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
        			result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
        			result[i][5] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
        			result[i][6] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
        			
        			
        			i = i + 1;
        		}while(mCursor.moveToNext());
        	}
        	    
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
		
        }
        
        /**
         * Returns distinct (abstractID, title) pairs linked to the page, in no set order. The
         * result is a zero-length array, not null, when the page has none.
         */
        public String[][] getAbstractIDs(Integer pageID)
        {
        
        	int numberopt, i;
        	
        	String MY_QUERY;
        	MY_QUERY = "SELECT DISTINCT b.abstractID, b.abstractTitle FROM abstractsToPages a INNER JOIN abstracts b ON a.abstractID = b.abstractID " +
        			"WHERE a.pageID = " + pageID + " ;";
    	
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	
        	numberopt = mCursor.getCount();
    	
        	i = 0;
    	
    		String[][] result = new String[numberopt][2];
    	
        	if(mCursor.moveToFirst())
        	{
        		do{	
        			
        			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
        			result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
	    	
    				i = i + 1;
        		}while(mCursor.moveToNext());
        	}
    	
        	if (mCursor != null && !mCursor.isClosed()) {
        		mCursor.close();
        	}
    	
        	return result;
        }
        
        
       /**
        * Slot 0 always holds a fixed prompt label, so the array is one longer than the row count
        * and filling starts at i = 1. For example, three distinct keywords give a four-element
        * array. orig is matched as a contained pattern on abstractType, and a NULL keyword counts
        * as one distinct value.
        */
       public String[] getKeywords(String orig)
       {
        	String MY_QUERY;
        	MY_QUERY = "SELECT DISTINCT abstractSearchTwo FROM abstracts WHERE abstractType LIKE LOWER(?) ORDER BY abstractSearchTwo ASC";
        	
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { "%" + orig + "%" });
        	
        	int i = 1;
        	
        	String[] result = new String[mCursor.getCount() + 1];
        	
        	result[0] = "Search by Keyword";
        	
        	if(mCursor.moveToFirst())
        	{
        		do
        		{	
        			result[i] = mCursor.getString(mCursor.getColumnIndex("abstractSearchTwo"));
	    			
        			i = i + 1;
        		}while(mCursor.moveToNext());	
        	}
    			
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
        }
        
        
        /**
         * Same layout as getKeywords: a fixed label in slot 0, followed by the distinct abstract
         * titles for types containing orig.
         */
        public String[] getTitle(String orig)
        {
        	String MY_QUERY;
        	MY_QUERY = "SELECT DISTINCT abstractTitle FROM abstracts WHERE abstractType LIKE LOWER(?) ORDER BY abstractTitle ASC";
        	
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { "%" + orig + "%" });
        	
        	int i = 1;
        	
        	String[] result = new String[mCursor.getCount() + 1];
        	
        	result[0] = "Search By Title";
        	
        	if(mCursor.moveToFirst())
        	{
        		do
        		{	
        			result[i] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
	    			
        			i = i + 1;
        		}while(mCursor.moveToNext());	
        	}
    			
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
        }
        
        
        /**
         * Returns abstracts whose title equals title exactly and whose type contains orig, ordered
         * by abstractID. Unlike getAllAbstracts, the author is in slot 0 and the title in slot 1.
         * Slot 6 repeats abstractID, read as text.
         */
        public String[][] getTitle(String title, String orig)
        {
        
        	int numberopt, i;
        	
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM abstracts WHERE abstractTitle = ? AND abstractType LIKE LOWER(?)  ORDER BY abstractID ASC;";
    	
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(title), "%" + orig + "%" });
    	
        	numberopt = mCursor.getCount();
    	
        	i = 0;
    	
    		String[][] result = new String[numberopt][7];
        	
        	if(mCursor.moveToFirst())
        	{
        		do{	
    			
					result[i][0] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
					result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
					result[i][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
					result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
					result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
					result[i][5] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
					result[i][6] = mCursor.getString(mCursor.getColumnIndex("abstractID"));

    					
    				i = i + 1;
        		}while(mCursor.moveToNext());
        	}
    	
        	if (mCursor != null && !mCursor.isClosed()) {
        		mCursor.close();
        	}
    	
        	return result;
        }
       
        
        /**
         * A fixed label in slot 0, followed by the distinct authors for types containing orig,
         * sorted by author.
         */
        public String[] getAuthors(String orig)
        {
        	String MY_QUERY;
        	MY_QUERY = "SELECT DISTINCT abstractAuthor FROM abstracts WHERE abstractType LIKE LOWER(?) ORDER BY abstractAuthor ASC";
        	
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { "%" + orig + "%" });
        	
        	int i = 1;
        	
        	String[] result = new String[mCursor.getCount() + 1];

        	result[0] = "Search By Author";
        	
        	if(mCursor.moveToFirst())
        	{
        		do
        		{	
        			result[i] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
	    			
        			i = i + 1;
        		}while(mCursor.moveToNext());	
        	}
    			
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
        }       
        
        
        /**
         * Returns abstracts by exactly this author whose type contains orig, ordered by
         * abstractID. The row layout is the same as getTitle(String, String).
         */
        public  String[][] getAuthor(String author, String orig)
        {
        
        	int numberopt, i;
        	
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM abstracts WHERE abstractAuthor = ? AND abstractType LIKE ? ORDER BY abstractID ASC;";

        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(author), "%" + orig + "%" });
        	
        	numberopt = mCursor.getCount();
        	
        	i = 0;
        	
    		String[][] result = new String[numberopt][7];
        	
        	if(mCursor.moveToFirst())
        	{
        		do{
        			
        			result[i][0] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
    				result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
        			result[i][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
        			result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
        			result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
        			result[i][5] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
        			result[i][6] = mCursor.getString(mCursor.getColumnIndex("abstractID"));

            		i = i + 1;
        		}while(mCursor.moveToNext());
        	}
        		
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
    	}
        
        
        /**
         * Returns distinct (pageID, pageTitle) pairs for pages the user is linked to in
         * speakersToPages, or null when there are none.
         */
        public String[][] getSessionIDs(Integer userID)
        {
        
        	String MY_QUERY;
        	MY_QUERY = "SELECT DISTINCT b.pageID, b.pageTitle FROM speakersToPages a INNER JOIN pages b ON a.pageID = b.pageID " +
        			"WHERE userID = " + userID + " ;";
        	
        	int numberopt, i;
    	
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	
        	numberopt = mCursor.getCount();
    	
        	i = 0;
    	
        	String[][] result = null;
    	
        	if(mCursor.moveToFirst())
        	{
        		result = new String[numberopt][2];
        		
        		do{	
        			
        			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
        			result[i][1] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
	    			
	    			i = i + 1;
        		}while(mCursor.moveToNext());
        	}
    	
        	if (mCursor != null && !mCursor.isClosed()) {
        		mCursor.close();
        	}
    	
        	return result;
        }
        
       
        
        /**
         * Returns distinct speakers linked to the page, with the name given as "last, first", for
         * example "Smith, Ana". The result is null, not empty, when the page has no speakers.
         */
        public String[][] getSpeakerIDs(Integer pageID)
        {
        
        	String MY_QUERY;
        	MY_QUERY = "SELECT DISTINCT a.userID, b.lastName, b.firstName FROM speakersToPages a INNER JOIN users b ON a.userID = b.id " +
        			"WHERE pageID = " + pageID + " ;";
    	
        	int numberopt, i;
    	
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	
        	numberopt = mCursor.getCount();
    	
        	i = 0;
    	
        	String[][] result = null;
    	
        	if(mCursor.moveToFirst())
        	{
        		result = new String[numberopt][2];
        		
        		do{	
        			
        			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userID")));
        			result[i][1] = mCursor.getString(mCursor.getColumnIndex("lastName")) + ", " + mCursor.getString(mCursor.getColumnIndex("firstName"));
	    			
	    			i = i + 1;
        		}while(mCursor.moveToNext());
        	}
    	
        	if (mCursor != null && !mCursor.isClosed()) {
        		mCursor.close();
        	}
        	
        	return result;
        }
        
        
        /**
         * Returns abstract abstractID only if its title or author contains searchString. An empty
         * array means either no such id or a filtered-out match. Slots 1 and 4 both hold the
         * author.
         */
        public  String[][] getAbstractID(Integer abstractID, String searchString)
    	{
        	
        	int numberopt, i;
        	
        	String MY_QUERY;
        	MY_QUERY = "SELECT * FROM abstracts WHERE abstractID = " 
        			+ abstractID  + " AND (abstractTitle LIKE ? OR abstractAuthor LIKE ?);";

        	String pattern = "%" + searchString + "%";
        	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { pattern, pattern });
        	
        	numberopt = mCursor.getCount();
        	
        	i = 0;
        	
    		String[][] result = new String[numberopt][5];
        	
        	if(mCursor.moveToFirst())
        	{
        		do{
        			
    				result[i][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
        			result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
        			result[i][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
        			result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
        			result[i][4] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
        			
        			
        			i = i + 1;
        		}while(mCursor.moveToNext());
        	}
        	    
        	if (mCursor != null && !mCursor.isClosed()) 
        	{
        		mCursor.close();
        	}
        	
        	return result;
    	}
        
        
        /**
         * Repoints every menu item whose pageID equals origID to destID and reports no row count.
         * It needs the read-write handle from openDataBase. A null origID gives "pageID = null",
         * which updates nothing.
         */
        public void updateMenuItemsPageID(Integer origID, Integer destID)
        {
        	String MY_QUERY;
        	MY_QUERY = "UPDATE menuItems SET pageID = " + destID + " WHERE pageID = " + origID + ";";
        	
        	myDataBase.execSQL(MY_QUERY);
        	
        }
}
