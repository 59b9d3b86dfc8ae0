package com.dc2016.conference2016;

/**
 * One row of NavigationFull and NavigationFull2: a page, node or person, with its PDF URL (or
 * "off"), the menu ID it opens and whether it is an agenda item.
 */
public class SpeakerListingSearch extends MapListingSearch {
	private Integer type = 0;
	private String pdf = "off";
	private Integer menuID = 0;
	private Integer agendaID = 0;

	public void setType(Integer type) {
		this.type = type;
	}

	public void setPDF(String pdf) {
		this.pdf = pdf;
	}

	public String getPDF() {
		return pdf;
	}

	public void setMenuID(Integer menuID) {
		this.menuID = menuID;
	}

	public Integer getMenuID() {
		return menuID;
	}

	public void setAgendaID(Integer agendaID) {
		this.agendaID = agendaID;
	}

	public Integer getAgendaID() {
		return agendaID;
	}
}
