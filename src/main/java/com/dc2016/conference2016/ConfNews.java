package com.dc2016.conference2016;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

/**
 * News menu. The daily and extra buttons open briefcase with "daily" or "extra", and notice opens
 * specialOffers. The layout ids saturday, sunday and monday are reused for these buttons.
 */
public class ConfNews extends Activity {

	private ImageButton daily;
	private ImageButton extra;
	private ImageButton notice;
	private ImageButton backButton;
	
	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confnews);

		// Daily News
		//Get button from the layout 
		daily=(ImageButton)findViewById(R.id.saturday);
		//Register listener on the button
		daily.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {		
				Intent myIntent = new Intent(ConfNews.this, briefcase.class);
				myIntent.putExtra("id", "daily");
				startActivity(myIntent);
			}
		});//end register listener on the button	
		
		// Extra News
		//Get button from the layout 
		extra=(ImageButton)findViewById(R.id.sunday);
		//Register listener on the button
		extra.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {		
				Intent myIntent = new Intent(ConfNews.this, briefcase.class);
				myIntent.putExtra("id", "extra");
				startActivity(myIntent);
			}
		});//end register listener on the button	
		
		// Conference Notice
		//Get button from the layout 
		notice=(ImageButton)findViewById(R.id.monday);
		//Register listener on the button
		notice.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {		
				Intent myIntent = new Intent(ConfNews.this, specialOffers.class);
				startActivity(myIntent);		
			}
		});//end register listener on the button	
		
		// Back button
		//Get button from layout
		backButton=(ImageButton)findViewById(R.id.backButton);
		//Register listener on button
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Only finishes, returning to whichever screen launched this one.
				finish();
			}
		});
	}
}
