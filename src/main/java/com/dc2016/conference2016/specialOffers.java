package com.dc2016.conference2016;

/**
 * The conference notice: the documents of type "notice", shown as briefcase shows its documents.
 */
public class specialOffers extends briefcase {

	@Override
	String documentType() {
		return "notice";
	}
}
