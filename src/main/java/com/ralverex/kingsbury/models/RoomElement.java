/*
 * Plain mutable holder for one listing entry, which JsonPraser fills from feed items and the UI
 * reads through getters. Fields stay null or false until a setter runs. Which setters run depends
 * on the parser method and on the item's position, so readers must expect nulls.
 */
package com.ralverex.kingsbury.models;

public class RoomElement extends BaseElement {

	private String thumb;
	private String imageOne;
	private String imageTwo;
	private String title;
	private String shortDescription;
	private String description;
	/**
	 * No JsonPraser method sets this flag, so it stays false for the elements that class builds.
	 */
	private boolean booking;
	/**
	 * This holds either the item's booking link or, for trailing items in getAboutKingsbury, a
	 * copy of pagelink.
	 */
	private String bookingUrl;
	/**
	 * isCall and isEmail keep the raw feed strings rather than booleans, so callers must compare
	 * the text themselves.
	 */
	private String isCall;
	private String isEmail;
	/**
	 * JsonPraser sets this to true for any isreserv value other than exactly "no", including "No"
	 * or an empty string.
	 */
	private boolean isReservation;
	private String pageLink;
	/**
	 * Set by the same "anything but no" rule from isseating, and only for the leading, fully read
	 * items in getAboutKingsbury.
	 */
	private boolean seating;

	public boolean isSeating() {
		return seating;
	}

	public void setSeating(boolean seating) {
		this.seating = seating;
	}

	public String getPageLink() {
		return pageLink;
	}

	public void setPageLink(String pageLink) {
		this.pageLink = pageLink;
	}

	public boolean isReservation() {
		return isReservation;
	}

	public void setReservation(boolean isReservation) {
		this.isReservation = isReservation;
	}

	public String getIsCall() {
		return isCall;
	}

	public void setIsCall(String isCall) {
		this.isCall = isCall;
	}

	public String getIsEmail() {
		return isEmail;
	}

	public void setIsEmail(String isEmail) {
		this.isEmail = isEmail;
	}

	public String getBookingUrl() {
		return bookingUrl;
	}

	public void setBookingUrl(String bookingUrl) {
		this.bookingUrl = bookingUrl;
	}

	public boolean isBooking() {
		return booking;
	}

	public void setBooking(boolean booking) {
		this.booking = booking;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getImageOne() {
		return imageOne;
	}

	public void setImageOne(String imageOne) {
		this.imageOne = imageOne;
	}

	public String getImageTwo() {
		return imageTwo;
	}

	public void setImageTwo(String imageTwo) {
		this.imageTwo = imageTwo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
