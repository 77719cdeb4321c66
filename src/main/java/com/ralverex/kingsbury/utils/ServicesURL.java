/*
 * Maps each remote request the app makes to a fixed HTTP URL on a single PHP endpoint, where the q
 * parameter selects what is fetched. Callers read the string through getUrl and may append a
 * parameter value to it.
 */
package com.ralverex.kingsbury.utils;

public enum ServicesURL {

	HOME("http://services.example/app/service.php?q=home"),

	ALL_HOTELS("http://services.example/app/service.php?q=hotels"),

	/**
	 * The URL ends with hid=, so the caller appends a hotel ID, and "5" gives ...q=rooms&hid=5.
	 * SERVICES, AREAS and TO_DO end the same way.
	 */
	ROOMS("http://services.example/app/service.php?q=rooms&hid="),

	SERVICES("http://services.example/app/service.php?q=services&hid="),

	OFFERS("http://services.example/app/service.php?q=offerimages"),

	AREAS("http://services.example/app/service.php?q=attractions&hid="),

	TO_DO("http://services.example/app/service.php?q=thingstodo&hid="),

	MAIL("http://services.example/app/service.php?q=mail"),
	
	HOTEL_INFO("http://services.example/app/service.php?q=stores"),
	
	/**
	 * The hotel ID 4 is written into the string here, as it is in BAR, RECREATIONAL and VENU,
	 * unlike the entries ending in hid= that expect an ID appended.
	 */
	DINING("http://services.example/app/service.php?q=dining&hid=4"),
	
	BAR("http://services.example/app/service.php?q=bar&hid=4"),
	
	RECREATIONAL("http://services.example/app/service.php?q=recre&hid=4"),

	/**
	 * This is the same URL as HOTEL_INFO, and OFFERS and TEMPTING also share one URL.
	 */
	CONTACT("http://services.example/app/service.php?q=stores"),
	
	BANQUIET("http://services.example/app/service.php?q=banquettype"),
	
	CONTACTTAB("http://services.example/app/service.php?q=contactus"),
	
	TEMPTING("http://services.example/app/service.php?q=offerimages"),
	
	ABOUTUS("http://services.example/app/service.php?q=aboutsl"),
	
	/**
	 * The URL ends with deviceid=, so a device identifier is appended; PROMOTION_USER_SAVE works
	 * the same way.
	 */
	PROMOTION("http://services.example/app/service.php?q=ispromoandroid&deviceid="),
	
	PROMOTION_USER_SAVE("http://services.example/app/service.php?q=updatepromoandroid&deviceid="),

	ABOUTKINGSBURY("http://services.example/app/service.php?q=abtlinks"),
	
	AB_EVENT("http://services.example/app/service.php?q=abtevents"),

	ROOMLINK("http://services.example/app/service.php?q=roomlinks"),
	
	VENU("http://services.example/app/service.php?q=banquet&hid=4&cat=1"),

	/**
	 * This is the only entry that points at a static HTML page instead of service.php.
	 */
	EVENTS("http://services.example/app/menus/events.html");
	
	private String url;

	ServicesURL(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

}
