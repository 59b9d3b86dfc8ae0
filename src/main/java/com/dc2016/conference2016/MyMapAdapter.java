/*
 * Supplies list rows for MapListingSearch entries, showing company, name and position along with
 * the contact ID. Every getView call inflates a fresh row and ignores any recycled one, and it
 * picks a highlighted layout for entries with a negative contact ID. updateResults swaps the whole
 * backing list and tells the attached list to redraw.
 */
package com.dc2016.conference2016;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyMapAdapter extends BaseAdapter {
	/**
	 * Each adapter keeps its own list. Only its own updateResults replaces it.
	 */
	private ArrayList<MapListingSearch> searchArrayList;

	private Context context;
    private LayoutInflater mInflater;
    DataBaseHelperChecklist db;
    DataBaseHelperNEW dbM;
	
	public MyMapAdapter(Context context, ArrayList<MapListingSearch> results) {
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
     * Replacing the reference alone would leave the list showing stale rows and counts; notifying
     * makes it call getCount and getView again against the new list.
     */
    public void updateResults(ArrayList<MapListingSearch> results) {
        searchArrayList = results;
        //Triggers the list update
        notifyDataSetChanged();
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View temp=null;
        	// A negative contact ID picks the highlight layout: -2 gives speakeritemhighlightview,
        	// while 0 or 7 give speakeritemview. Because the two layouts differ, a recycled
        	// convertView could be of the wrong kind, so a fresh view and holder are built on
        	// every call.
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
        	// Map rows never show the schedule toggles or the profile picture, so all three are
        	// hidden whatever the entry holds.
        	holder.agendaImg.setVisibility(View.GONE);
        	holder.agendaImgOn.setVisibility(View.GONE);
        	holder.image.setVisibility(View.GONE);
        // The contact ID is written as text with toString, so it must not be null.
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
