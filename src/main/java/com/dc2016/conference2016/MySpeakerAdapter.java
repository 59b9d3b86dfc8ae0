/*
 * Supplies speaker list rows from SpeakerListingSearch entries and lets the user add a speaker's
 * session to a personal schedule kept in the checklist database. getView inflates a new row on
 * each call and picks a highlight layout for negative contact IDs. For entries with a nonzero
 * agenda ID, it checks the checklist database to decide which of two toggle buttons shows. The off
 * toggle copies the session's fields from the DataBaseHelperNEW store into the checklist database
 * and offers to create a calendar event; the on toggle deletes the entry. Each database helper is
 * opened and closed around its own use, and every handler reassigns the shared db and dbM fields.
 */
package com.dc2016.conference2016;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MySpeakerAdapter extends BaseAdapter {
	/**
	 * Each adapter keeps its own list. Only its own updateResults replaces it.
	 */
	private ArrayList<SpeakerListingSearch> searchArrayList;

	private Context context;
    private LayoutInflater mInflater;
    DataBaseHelperChecklist db;
    DataBaseHelperNEW dbM;
	
	public MySpeakerAdapter(Context context, ArrayList<SpeakerListingSearch> results) {
        searchArrayList = results;
        this.context=context;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return searchArrayList.size();
    }

    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Click handlers look up their entry by position in searchArrayList when they fire, so after a
     * swap a pending row's handler reads the new list at that position.
     */
    public void updateResults(ArrayList<SpeakerListingSearch> results) {
        searchArrayList = results;
        //Triggers the list update
        notifyDataSetChanged();
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View temp=null;
        	// Negative contact IDs get the highlight layout. Because the two layouts differ,
        	// convertView is never reused, and each call builds its own view and holder.
        	if(searchArrayList.get(position).getContactID() < 0) {
        		temp = mInflater.inflate(R.layout.speakeritemhighlightview, null);
        		
        	} else {
        		temp = mInflater.inflate(R.layout.speakeritemview, null);
        	}
            holder = new ViewHolder();
            holder.llayout = (LinearLayout) temp.findViewById(R.id.linearLayoutNav);
            holder.txtLink = (TextView) temp.findViewById(R.id.link);
            holder.txtTitle = (TextView) temp.findViewById(R.id.infoText);
            holder.image = (ImageView) temp.findViewById(R.id.profileImage);
            holder.agendaImg = (ImageButton) temp.findViewById(R.id.agendaImg);
            holder.agendaImgOn = (ImageButton) temp.findViewById(R.id.agendaImgOn);
            holder.txtDes = (TextView) temp.findViewById(R.id.infoDescription);
            holder.txtID = (TextView) temp.findViewById(R.id.ID);
            temp.setTag(holder);
            
        holder.txtLink.setText(searchArrayList.get(position).getCompany());
        holder.txtTitle.setText(searchArrayList.get(position).getName());
        holder.txtDes.setText(searchArrayList.get(position).getPosition());
        //search mySchedule
        if(searchArrayList.get(position).getAgendaID()==0){
        	holder.agendaImg.setVisibility(View.GONE);
        	holder.agendaImgOn.setVisibility(View.GONE);
        } else {
            //search
            db = new DataBaseHelperChecklist(context, context.getResources().getString(R.string.dataPath));
            db.openDataBase();
            // The checklist entry is looked up by contact ID; a non-null first field means the
            // session is already in the personal schedule, so the on toggle shows, and otherwise
            // the off toggle shows.
            if(db.getAgenda(searchArrayList.get(position).getContactID())[0] != null) {
            	holder.agendaImgOn.setVisibility(View.VISIBLE);
            	holder.agendaImg.setVisibility(View.GONE);
            } else {
            	holder.agendaImgOn.setVisibility(View.GONE);
            	holder.agendaImg.setVisibility(View.VISIBLE);
            }
            	// Both toggles keep their listeners, so a row can be removed and added again. The
            	// outer checklist database is closed once this method returns, so each click
            	// handler opens its own connection.
            	holder.agendaImgOn.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v) {
            			//remove from db
            			db = new DataBaseHelperChecklist(context, context.getResources().getString(R.string.dataPath));
            			db.openDataBase();
            			// The delete uses the contact ID, the same key that getAgenda and
            			// insertAgenda use in this adapter.
            			db.deleteAgenda(searchArrayList.get(position).getContactID());
            			db.close();
            			holder.agendaImg.setVisibility(View.VISIBLE);
            			holder.agendaImgOn.setVisibility(View.GONE);
            			
            		}
            		});
            	holder.agendaImg.setOnClickListener(new View.OnClickListener() {
                	public void onClick(View v) {
                		//img change
                		holder.agendaImg.setVisibility(View.GONE);
                		holder.agendaImgOn.setVisibility(View.VISIBLE);
                		//add to db
                		db = new DataBaseHelperChecklist(context, context.getResources().getString(R.string.dataPath));
                		db.openDataBase();
                		dbM = new DataBaseHelperNEW(context, context.getResources().getString(R.string.dataPath));
                		dbM.openDataBase();
                		// Fields 1 to 5 of the DataBaseHelperNEW agenda row for this contact are
                		// copied into the checklist entry. getAgenda is called once per field, so
                		// the same row is read five times.
                		db.insertAgenda(searchArrayList.get(position).getContactID(),dbM.getAgenda(searchArrayList.get(position).getContactID())[1],dbM.getAgenda(searchArrayList.get(position).getContactID())[2],dbM.getAgenda(searchArrayList.get(position).getContactID())[3],dbM.getAgenda(searchArrayList.get(position).getContactID())[4],dbM.getAgenda(searchArrayList.get(position).getContactID())[5]);
                		AlertDialog.Builder alert = new AlertDialog.Builder(context);
                		alert.setTitle("Personal Schedule");
                		alert.setIcon(R.drawable.icon);
                		alert.setMessage("This has been added to your personal schedule which you can view in the side button on the main screen. Do you also want to add it to the device calendar?");
                		
                		alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                			public void onClick(DialogInterface dialog, int whichButton) {
                				// A new connection is needed here because both connections opened
                				// by the click handler are closed by the time YES is pressed.
                				dbM = new DataBaseHelperNEW(context, context.getResources().getString(R.string.dataPath));
                				dbM.openDataBase();
                				
                				Date start = null;
                    			Date end = null;
                				// Field 3 supplies the day and fields 2 and 1 the start and end
                				// times; each is trimmed and joined with one space, then read with
                				// this pattern. Locale.UK makes MMM expect English month
                				// abbreviations, and both instants share the same day.
                				SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.UK);
                				String dtStart = dbM.getAgenda(searchArrayList.get(position).getContactID())[3].trim() + " " + dbM.getAgenda(searchArrayList.get(position).getContactID())[2].trim();
                				String dtEnd = dbM.getAgenda(searchArrayList.get(position).getContactID())[3].trim() + " " + dbM.getAgenda(searchArrayList.get(position).getContactID())[1].trim();
                            try {
                                start = format.parse(dtStart);
                                end = format.parse(dtEnd);
                            } catch (Exception e) {
                                // A date or time the pattern can't read opens no calendar.
                                e.printStackTrace();
                                dbM.close();
                                return;
                            }
                            Calendar cal = Calendar.getInstance();
                            // ACTION_EDIT with the calendar event item type asks the device's
                            // calendar app to open a prefilled new event. beginTime and endTime
                            // are milliseconds since the epoch, the title comes from field 5, and
                            // the description is the app name.
                            Intent calIntent = new Intent(Intent.ACTION_EDIT);
                            calIntent.setType("vnd.android.cursor.item/event");
                            calIntent.putExtra("beginTime", start.getTime());
                            calIntent.putExtra("endTime", end.getTime());
                            
                            calIntent.putExtra("title", dbM.getAgenda(searchArrayList.get(position).getContactID())[5]);
                            calIntent.putExtra("description", context.getString(R.string.app_name));
                            context.startActivity(calIntent);
                            
                            dbM.close();
                			}
                		});
                		
                		alert.setNegativeButton("NO",
                		  new DialogInterface.OnClickListener() {
                		    public void onClick(DialogInterface dialog, int whichButton) {
                		     // Canceled.
                		    }
                		  });
                		// show returns without waiting for a choice, so both databases close right
                		// after the dialog appears; the YES handler reopens what it needs.
                		alert.show();
                		db.close();
                		dbM.close();
            		}
            		});
            db.close();
            
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Both toggles become squares one tenth of the screen width; a 1080-pixel-wide screen
            // gives 108 by 108 pixels, so their size follows the device rather than the layout
            // file.
            holder.agendaImg.getLayoutParams().height = (int) (dm.widthPixels * 0.1);
            holder.agendaImg.getLayoutParams().width = (int) (dm.widthPixels * 0.1);
            holder.agendaImgOn.getLayoutParams().height = (int) (dm.widthPixels * 0.1);
            holder.agendaImgOn.getLayoutParams().width = (int) (dm.widthPixels * 0.1);

        }
        
        // An image value of exactly off hides the picture. Any other value is treated as a path:
        // its /img/profiles/ part is removed and the rest is loaded from under data/data/ plus the
        // package name, so /img/profiles/a.png becomes data/data/<package>/a.png.
        if(searchArrayList.get(position).getImage().equals("off")) {
        	holder.image.setVisibility(View.GONE);
        } else {
        holder.image.setImageDrawable(BitmapDrawable.createFromPath("data/data/"+context.getPackageName()+"/" +searchArrayList.get(position).getImage().replace("/img/profiles/", "")));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The picture is a square one fifth of the screen width, twice the toggle size; a
        // 1080-pixel-wide screen gives 216 pixels.
        holder.image.getLayoutParams().height = (int) (dm.widthPixels * 0.2);
        holder.image.getLayoutParams().width = (int) (dm.widthPixels * 0.2);
        }
        
        // The contact ID is written last with toString, so it must not be null; the same value
        // chose the layout at the start.
        holder.txtID.setText(searchArrayList.get(position).getContactID().toString());
        return temp;
    }
    
    static class ViewHolder {
    	LinearLayout llayout;
    	TextView txtLink;
        TextView txtTitle;
        TextView txtDes;
        TextView txtID;
        ImageView image;
        ImageButton agendaImg;
        ImageButton agendaImgOn;
    }
}
