/*
 * Supplies the five rows of a popup of document actions; each row is an icon and a label taken
 * from the parallel images and texts arrays by position. The icon for row 0 depends on the online
 * or offline state, stored in the database, of the option whose ID is saved in the "checklist"
 * preferences, and it is read again each time that row is drawn. Row views are reused through a
 * holder kept in each view's tag.
 */
package com.dc2016.conference2016;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomListAdapter extends BaseAdapter {
	private Context mContext;
    private LayoutInflater inflator;
	/**
	 * Parallel to texts and of the same length; getCount uses this length, so an entry added to
	 * one array needs a matching entry in the other.
	 */
	final int []images = {R.drawable.offline, R.drawable.ic_magnifying_glass, R.drawable.popuppencil, R.drawable.popuppdf, R.drawable.popupemail};
    final String []texts = {"Available Offline", "View", "Add a Note", "Show in PDF viewer", "Share document"};
	
	
	public CustomListAdapter(Context context){
		mContext = context;
		inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the position itself; the adapter holds no other data objects.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        MainListHolder mHolder;
        // A new row is inflated only when there is no view to reuse; a reused view already carries
        // its holder in its tag.
        if(convertView == null){
            mHolder = new MainListHolder();
            v = inflator.inflate(R.layout.popup_content, null);
            mHolder.image = (ImageView)v.findViewById(R.id.imageView1);
            mHolder.infoText = (TextView)v.findViewById(R.id.title);
            v.setTag(mHolder);
        }else{
            mHolder = (MainListHolder)v.getTag();
        }
        // For row 0 the stored flag picks the icon: a value above 0 shows the offline icon and 0
        // or less shows the online icon, so images[0] is never used. When "optionID" is not set,
        // it is looked up as 0.
        if(position == 0){
       	 	DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(mContext, 
 	        		"data/data/com.dc2016.conference2016/");
 			dbC.openDataBase();
 			SharedPreferences settings = mContext.getSharedPreferences("checklist", Context.MODE_PRIVATE);
 			int onlineFlag = dbC.getOnlineOffline(settings.getInt("optionID", 0));
 			dbC.close();
 			if(onlineFlag > 0){
 				mHolder.image.setImageResource(R.drawable.offline);
        	}else{
        		mHolder.image.setImageResource(R.drawable.online);
        	}
        }else{
        	mHolder.image.setImageResource(images[position]);
        }
        
        mHolder.infoText.setText(texts[position]);
        // Padding is set on every bind, so reused views always end up with the same padding.
        mHolder.image.setPadding(50,5,5,5);
        return v;
	}
	
	class MainListHolder{
	    private TextView infoText;
	    private ImageView image;
	}

}
