package com.dc2016.conference2016;

/**
 * A speaker's or company's profile (pageID is the user id): the name or company, the job title,
 * the about text or company description, and the person's sessions.
 */
public class pageLayoutSpeaker extends pageLayoutFull {

	@Override
	void show(DataBaseHelperNEW db, int userID) {
		String[] info = db.getUserInfo(userID)[0];
		setPage(info[3], info[12], info[0], db.getSessionIDs(userID));
	}
}
