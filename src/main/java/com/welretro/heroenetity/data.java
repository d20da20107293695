/*
 * One hero entry as fastjson fills it from a reply: id, two names, a logo address and
 * is_recommend, reached through bean getters and setters.
 */
package com.welretro.heroenetity;

public class data {
	String id;
	String name;
	String name2;
	String logo;
	/**
	 * An int, so a reply without this key leaves it at 0.
	 */
	int is_recommend;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName2() {
		return name2;
	}
	public void setName2(String name2) {
		this.name2 = name2;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public int getIs_recommend() {
		return is_recommend;
	}
	public void setIs_recommend(int is_recommend) {
		this.is_recommend = is_recommend;
	}
}
