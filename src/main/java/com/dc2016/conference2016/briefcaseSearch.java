package com.dc2016.conference2016;

/**
 * One document row for MyCustomBaseAdapter2: its link, title, description, sort number (the
 * abstract ID) and sharing flag.
 */
public class briefcaseSearch {
	private String link = "";
	private String title = "";
	private String des = "";
	private Integer sort = 0;
	private Integer add = 0;

	public void setLink(String link) {
		this.link = link;
	}

	public String getLink() {
		return link;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getDes() {
		return des;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getSort() {
		return sort;
	}

	public void setAdd(Integer add) {
		this.add = add;
	}

	public Integer getAdd() {
		return add;
	}
}
