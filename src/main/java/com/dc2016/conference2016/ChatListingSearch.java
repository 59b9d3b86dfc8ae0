package com.dc2016.conference2016;

/**
 * One delegate in ChatListing. The company field holds the delegate's chat ID, image the picture
 * path or "off", and logged whether the delegate has activated the chat.
 */
public class ChatListingSearch extends MapListingSearch {
	private String image = "off";
	private Integer logged = 0;

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setLogged(Integer logged) {
		this.logged = logged;
	}

	public Integer getLogged() {
		return logged;
	}
}
