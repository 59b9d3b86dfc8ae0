package com.dc2016.conference2016;

/**
 * One delegate in ChatListing. The company field holds the delegate's chat ID, and logged whether
 * the delegate has activated the chat.
 */
public class ChatListingSearch extends MapListingSearch {
	private Integer logged = 0;

	public void setLogged(Integer logged) {
		this.logged = logged;
	}

	public Integer getLogged() {
		return logged;
	}
}
