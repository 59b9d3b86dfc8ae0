/*
 * Lets MyMapAdapter draw each delegate row, then shows the delegate's photo from the app data
 * folder as a square a fifth of the screen wide, unless the image is "off".
 */
package com.dc2016.conference2016;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Delegate rows for ChatListing: drawn as MyMapAdapter draws its rows, with the delegate's photo
 * shown as MySpeakerAdapter shows it.
 */
public class MyChatAdapter extends MyMapAdapter {
	private Context context;

	public MyChatAdapter(Context context, ArrayList<ChatListingSearch> results) {
		// An ArrayList<ChatListingSearch> is not an ArrayList<MapListingSearch>, so the items go
		// into a new list of the base type; the cast in getView relies on getItem handing back
		// these objects.
		super(context, new ArrayList<MapListingSearch>(results));
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		String picture = ((ChatListingSearch) getItem(position)).getImage();
		if (!picture.equals("off")) {
			ImageView image = (ImageView) row.findViewById(R.id.profileImage);
			image.setVisibility(View.VISIBLE);
			// A stored path "/img/profiles/ana.jpg" loads data/data/<package>/ana.jpg.
			image.setImageDrawable(BitmapDrawable.createFromPath("data/data/" + context.getPackageName() + "/" + picture.replace("/img/profiles/", "")));
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// On a 1080-pixel-wide screen, 1080 * 0.2 gives 216 pixels.
			image.getLayoutParams().height = (int) (dm.widthPixels * 0.2);
			image.getLayoutParams().width = (int) (dm.widthPixels * 0.2);
		}
		return row;
	}
}
