package com.dc2016.conference2016;

/**
 * The signed-in attendee's own card, from the bcID stored at sign-in.
 */
public class postcard extends pageLayoutSpeaker {

	@Override
	int pageID() {
		return getSharedPreferences("releaseInfo", MODE_PRIVATE).getInt("bcID", 0);
	}
}
