package com.dc2016.conference2016;

/**
 * One row of a contact list: the contact ID, name, company and position that MyMapAdapter shows, and the picture
 * path or "off" that the other lists show.
 */
public class MapListingSearch {
	private Integer contactID = 0;
	private String name = "";
	private String company = "";
	private String position = "";
	private String image = "off";

	public void setContactID(Integer contactID) {
		this.contactID = contactID;
	}

	public Integer getContactID() {
		return contactID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany() {
		return company;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPosition() {
		return position;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}
}
