package com.dc2016.conference2016;

/**
 * A programme session: its title, times and content, and its speakers.
 */
public class pageLayoutProgram extends pageLayoutFull {

	@Override
	void show(DataBaseHelperNEW db, int pageID) {
		String[][] text = db.getPageText(pageID);
		String times = (text[0][13] == null) ? "" : text[0][13] + " - " + text[0][14] + "  ";
		setPage(text[0][3], times + text[0][15], text[0][0], db.getSpeakerIDs(pageID));
	}
}
