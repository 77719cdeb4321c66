/*
 * Names the app's content sections, each tied to a fixed int key that getKey returns.
 */
package com.ralverex.kingsbury.utils;

public enum ElementName {

	
	OUR_HOTELS(1),
	RESERVATIONS(2),
	TEMPTING_OFFIERS(3),
	CITIES_BY_AMAYA(4),
	ROOMS(5),
	SERVICES(6),
	OFFERS(7),
	AREA(8),
	TO_DO(9),
	IMAGE_GALLERY(10),
	DINING(11),
	BANQUET(12),
	BAR(13),
	RECREATIONAL(14),
	EVENTS(15),
	/**
	 * Key 16 is skipped, so from here on key equals ordinal() + 2. For example, RESTURENTS has
	 * ordinal 15 and key 17, so keys must not be derived from ordinal().
	 */
	RESTURENTS(17),
	GYM(18),
	POOL(19),
	SPA(20),
	ABOUT_DETAIL(21),
	VENU(22);
	;
	
	
	
	
	private int key;

	ElementName(int pageID) {
		this.key = pageID;
	}

	public int getKey() {
		return key;
	}
}
