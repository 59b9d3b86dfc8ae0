/*
 * Supplies list rows for a collection of briefcaseSearch items, filling each row from the item at
 * the same position. getView reuses a recycled row when the list passes one in and finds its child
 * views through the ViewHolder stored as that row's tag, so inflating and looking up children
 * happen only for new rows.
 */
package com.dc2016.conference2016;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomBaseAdapter2 extends BaseAdapter {
	/**
	 * Each adapter keeps the list it was built with, so a new adapter leaves the others' rows alone.
	 */
	private ArrayList<briefcaseSearch> searchArrayList;
    private Context mCtxt;

    private LayoutInflater mInflater;
	
	/**
	 * The list is kept by reference rather than copied, so the adapter reads whatever the caller's
	 * list holds at the time each method is called.
	 */
	public MyCustomBaseAdapter2(Context context, ArrayList<briefcaseSearch> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
        mCtxt=context;
    }
	
	public int getCount() {
        return searchArrayList.size();
    }

    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    /**
     * The row position doubles as the ID, so an item's ID changes if the list order changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        // A null convertView means there is no recycled row to reuse; the new row is inflated
        // without a parent, and its holder is attached as the tag so later reuse skips
        // findViewById.
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.briefcaseitemview, null);
            holder = new ViewHolder();

            holder.txtLink = (TextView) convertView.findViewById(R.id.link);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
            holder.txtDes = (TextView) convertView.findViewById(R.id.description);
            holder.txtID = (TextView) convertView.findViewById(R.id.ID);
            holder.txtAdd = (TextView) convertView.findViewById(R.id.Add);
            holder.reddot = (ImageView) convertView.findViewById(R.id.reddot);
            
            convertView.setTag(holder);
            
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        
        // Every field is rewritten on each call, reused rows included, so no text from a row's
        // earlier item remains. getSort and getAdd are turned into text with toString, so neither
        // may be null.
        holder.txtLink.setText(searchArrayList.get(position).getLink());
        holder.txtTitle.setText(searchArrayList.get(position).getTitle());
        holder.txtDes.setText(searchArrayList.get(position).getDes());
        holder.txtID.setText(searchArrayList.get(position).getSort().toString());
        // The red dot is hidden on every row, whatever the item holds.
        holder.reddot.setVisibility(View.GONE);
        holder.txtAdd.setText(searchArrayList.get(position).getAdd().toString());
        
        return convertView;
    }
	
	static class ViewHolder {
		TextView txtLink;
	    TextView txtTitle;
	    TextView txtDes;
	    TextView txtID;
	    TextView txtAdd;
	    ImageView reddot;
	}
}
