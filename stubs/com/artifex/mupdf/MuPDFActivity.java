// Plain stand-in for the MuPDF viewer (a PDF renderer, not served by any registry): it shows the
// name of the file it was handed instead of rendering it.
package com.artifex.mupdf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MuPDFActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView name = new TextView(this);
		name.setText(getIntent().getData().getLastPathSegment());
		setContentView(name);
	}
}
