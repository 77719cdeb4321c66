/*
 * Holds one branch from the contact feed as strings, each null until set. The class has setters
 * only, so it takes the parsed values in but gives none back through its own methods.
 */
package com.ralverex.kingsbury.models;

/**
 * one branch of the contact feed
 */
public class Contact extends BaseElement {

	private String address;
	private String email;
	private String fax;
	private String image;
	private String longName;
	private String name;
	private String open;
	private String tp;
	private String tpCall;
	/**
	 * lan and lat stay text as received; nothing here parses them or checks them as numbers.
	 */
	private String lan;
	private String lat;
	private String resort;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLongName(String longName) {
		this.longName = longName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public void setTpCall(String tpCall) {
		this.tpCall = tpCall;
	}

	public void setLan(String lan) {
		this.lan = lan;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setResort(String resort) {
		this.resort = resort;
	}

}
