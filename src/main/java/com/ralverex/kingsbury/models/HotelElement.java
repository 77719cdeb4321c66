/*
 * Holds one hotel as strings plus an ordered gallery map; each string is null until set.
 */
package com.ralverex.kingsbury.models;

import java.util.LinkedHashMap;

/**
 * one hotel; a hotel whose gallery array is empty keeps the empty default gallery
 */
public class HotelElement extends BaseElement {

	private String title;
	private String location;
	private String hotelID;
	private String thumbImage;
	private String lagreImageOne;
	private String largeImageTwo;
	/**
	 * Starts as an empty LinkedHashMap, so a hotel never given a gallery yields an empty map
	 * rather than null, and iteration keeps the order in which entries were put.
	 */
	private LinkedHashMap<Integer, BaseElement> galleryImages = new LinkedHashMap<Integer, BaseElement>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getHotelID() {
		return hotelID;
	}

	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
	}

	public String getThumbImage() {
		return thumbImage;
	}

	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}

	public String getLagreImageOne() {
		return lagreImageOne;
	}

	public void setLagreImageOne(String lagreImageOne) {
		this.lagreImageOne = lagreImageOne;
	}

	public String getLargeImageTwo() {
		return largeImageTwo;
	}

	public void setLargeImageTwo(String largeImageTwo) {
		this.largeImageTwo = largeImageTwo;
	}

	/**
	 * Returns the live map, not a copy, so a caller that adds or removes entries changes this
	 * hotel's gallery.
	 */
	public LinkedHashMap<Integer, BaseElement> getGalleryImages() {
		return galleryImages;
	}

	/**
	 * Replaces the map outright; passing null makes getGalleryImages return null from then on.
	 */
	public void setGalleryImages(LinkedHashMap<Integer, BaseElement> galleryImages) {
		this.galleryImages = galleryImages;
	}

}
