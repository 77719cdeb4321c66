/*
 * Identifies the app's pages by an int from getPage. The numbers run 1 to 14 in declaration order,
 * so each equals ordinal() + 1.
 */
package com.ralverex.kingsbury.utils;

public enum PageEnum {
	
	HOME(1),HOME_GALLERY(2),HOTELS(3),HOTEL_TOP_GALLERY(4),INNER_DETAIL(5),
	ROOM_DETAIL(6),HOTEL_IMAGE_GALLERY(7),ABOUTUS(8),BANQUITE(9),CONTACT(10),
	ABOUT(11),GALLERY(12),TEMPTING(13),SLIDING_DETAILS(14);
	
	
	
	private int page;

	PageEnum(int pageID) {
		this.page = pageID;
	}

	public int getPage() {
		return page;
	}
}
