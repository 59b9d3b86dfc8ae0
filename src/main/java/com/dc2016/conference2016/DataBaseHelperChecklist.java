package com.dc2016.conference2016;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The attendee's own data in checklist.sqlite, beside the conference database: the personal
 * schedule, the chat history, the offline messages and the documents' offline flags. The tables
 * are created when openDataBase finds them missing.
 */
public class DataBaseHelperChecklist
{
	private static String DB_NAME = "checklist.sqlite";

	private final String myPath;

	private SQLiteDatabase myDataBase;

	public DataBaseHelperChecklist(Context context, String DBPath)
	{
		// DBPath must end with a separator, as for DataBaseHelperNEW.
		myPath = DBPath + DB_NAME;
	}

	public void openDataBase()
	{
		myDataBase = SQLiteDatabase.openOrCreateDatabase(myPath, null);
		myDataBase.execSQL("CREATE TABLE IF NOT EXISTS agenda (pageID INTEGER PRIMARY KEY, timeFinish TEXT, timeStart TEXT, date TEXT, subTitle TEXT, title TEXT);");
		myDataBase.execSQL("CREATE TABLE IF NOT EXISTS history (time TEXT, body TEXT, chatID TEXT, who TEXT);");
		myDataBase.execSQL("CREATE TABLE IF NOT EXISTS offlineMessages (time TEXT, body TEXT, chatID TEXT, who TEXT);");
		myDataBase.execSQL("CREATE TABLE IF NOT EXISTS onlineOffline (abstractID INTEGER PRIMARY KEY, flag INTEGER);");
	}

	public void close()
	{
		if(myDataBase != null)
			myDataBase.close();
	}

	/**
	 * The stored schedule entry: page ID, finish, start, date, subtitle and title. Slot 0 is null
	 * when the page is not in the schedule.
	 */
	public String[] getAgenda(int pageID)
	{
		Cursor mCursor = myDataBase.rawQuery("SELECT * FROM agenda WHERE pageID = ?;", new String[] { String.valueOf(pageID) });
		String[] result = new String[6];
		if(mCursor.moveToFirst())
		{
			for (int i = 0; i < result.length; i++)
				result[i] = mCursor.getString(i);
		}
		mCursor.close();
		return result;
	}

	public void insertAgenda(int pageID, String timeFinish, String timeStart, String date, String subTitle, String title)
	{
		myDataBase.execSQL("INSERT OR REPLACE INTO agenda VALUES (?, ?, ?, ?, ?, ?);",
				new Object[] { pageID, timeFinish, timeStart, date, subTitle, title });
	}

	public void deleteAgenda(int pageID)
	{
		myDataBase.execSQL("DELETE FROM agenda WHERE pageID = ?;", new Object[] { pageID });
	}

	public void insertHistory(String time, String body, String chatID, String who)
	{
		myDataBase.execSQL("INSERT INTO history VALUES (?, ?, ?, ?);", new Object[] { time, body, chatID, who });
	}

	public void insertOfflineMessages(String time, String body, String chatID, String who)
	{
		myDataBase.execSQL("INSERT INTO offlineMessages VALUES (?, ?, ?, ?);", new Object[] { time, body, chatID, who });
	}

	/**
	 * The conversation with one chat ID, oldest first: rows of time, body, chat ID and who ("you"
	 * or "notYou").
	 */
	public ArrayList<String[]> getHistory(String chatID)
	{
		return getMessages("SELECT * FROM history WHERE chatID = ? ORDER BY rowid ASC;", new String[] { chatID });
	}

	/**
	 * Every stored offline message, newest first, in the same columns as getHistory.
	 */
	public ArrayList<String[]> getOfflineMessages()
	{
		return getMessages("SELECT * FROM offlineMessages ORDER BY rowid DESC;", null);
	}

	private ArrayList<String[]> getMessages(String query, String[] args)
	{
		Cursor mCursor = myDataBase.rawQuery(query, args);
		ArrayList<String[]> result = new ArrayList<String[]>();
		while(mCursor.moveToNext())
		{
			result.add(new String[] { mCursor.getString(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3) });
		}
		mCursor.close();
		return result;
	}

	/**
	 * The offline flag kept for a document, 0 when none is stored.
	 */
	public int getOnlineOffline(int abstractID)
	{
		Cursor mCursor = myDataBase.rawQuery("SELECT flag FROM onlineOffline WHERE abstractID = ?;", new String[] { String.valueOf(abstractID) });
		int result = 0;
		if(mCursor.moveToFirst())
			result = mCursor.getInt(0);
		mCursor.close();
		return result;
	}
}
