package com.dc2016.conference2016;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * The level below NavigationFull2: the same list for the node in parentID. Back returns to the
 * NavigationFull2 list of homeParent.
 */
public class NavigationFull3 extends NavigationFull2 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Integer backTo = getIntent().getExtras().getInt("homeParent");

		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(NavigationFull3.this, NavigationFull2.class);
				intent.putExtra("parentID", backTo.toString());
				intent.putExtra("title", title);
				startActivity(intent);
				finish();
			}
		});
	}
}
