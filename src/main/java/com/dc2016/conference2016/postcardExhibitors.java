package com.dc2016.conference2016;

/**
 * A delegate's profile, opened from ChatListing with the contact id in pageID.
 */
public class postcardExhibitors extends pageLayoutSpeaker {

	@Override
	int pageID() {
		return getIntent().getIntExtra("pageID", 0);
	}
}
