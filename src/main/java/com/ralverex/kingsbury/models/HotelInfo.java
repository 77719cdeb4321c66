/*
 * Holds one branch of the hotel information feed as strings, each null until set. There are
 * setters only, so values go in but none come back through this class.
 */
package com.ralverex.kingsbury.models;

/**
 * one branch of the hotel information feed
 */
public class HotelInfo extends BaseElement {

	private String name;
	private String longName;
	private String open;
	private String address;
	/**
	 * telephone and tpCall are kept as two separate values, each with its own setter.
	 */
	private String telephone;
	private String tpCall;
	private String fax;
	private String email;
	/**
	 * latitude and longitude stay text; nothing here parses them or range-checks them.
	 */
	private String latitude;
	private String longitude;
	private String id;

	public void setName(String name) {
		this.name = name;
	}

	public void setLongName(String longName) {
		this.longName = longName;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setTpCall(String tpCall) {
		this.tpCall = tpCall;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setId(String id) {
		this.id = id;
	}

}
