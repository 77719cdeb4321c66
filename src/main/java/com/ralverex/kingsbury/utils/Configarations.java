/*
 * Holds app-wide shared state on the Android Application object, which lives as long as the
 * process, so one screen can store lists and selections that another screen later reads through
 * getApplication(). Every member is a plain field with a getter and setter. Nothing here loads,
 * checks or copies data, so a list must be set by some caller before another caller reads it.
 */
package com.ralverex.kingsbury.utils;

import android.app.Application;

import com.ralverex.kingsbury.models.Banquet;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.GalleryImage;

import java.util.LinkedHashMap;

public class Configarations extends Application {

	/**
	 * Both default to 0 until their setters run, and this class gives them no meaning beyond the
	 * int it is handed.
	 */
	private int screenOriantation,screenClass;
	/**
	 * Set to 0 explicitly, the same value Java already gives selectedRoomPossition and
	 * selectedHotelPossition, which have no initializer.
	 */
	private int selectedDetailPossition = 0;
	
	private int selectedRoomPossition;
	/**
	 * Each LinkedHashMap keeps insertion order, so iterating one returns elements in the order the
	 * caller put them in. Every map field stays null until its setter is called, so a getter used
	 * too early returns null.
	 */
	private LinkedHashMap<Integer, BaseElement> roomList;
	private LinkedHashMap<Integer, BaseElement> serviceList;
	private LinkedHashMap<Integer, BaseElement> offersList;
	private LinkedHashMap<Integer, BaseElement> areaList;
	private LinkedHashMap<Integer, BaseElement> selectedHotel;
	private LinkedHashMap<Integer, BaseElement> hotelList;
	private LinkedHashMap<Integer, BaseElement> selectedAboutKingsSub;
	private LinkedHashMap<Integer, BaseElement> temptingOffers;
	/**
	 * Gallery images are keyed by String, unlike the Integer-keyed maps above.
	 */
	private LinkedHashMap<String, GalleryImage> images;
	// hotel "4" until a hotel is chosen
	private String temptingImage,selectedHotelID = "4";
	/**
	 * This is a boxed Double, so getWeight returns null until it is set, and unboxing that result
	 * into a double throws NullPointerException.
	 */
	private Double weight;
	/**
	 * Starts false until setBookNow(true) is called.
	 */
	private boolean bookNow;
	
	private int selectedHotelPossition;
	private Banquet banquet;
	
	/**
	 * The getters return the stored map itself, so a change one caller makes is seen by every
	 * other reader of the same field.
	 */
	public LinkedHashMap<Integer, BaseElement> getTemptingOffers() {
		return temptingOffers;
	}

	/**
	 * The setters replace the reference only, so a map obtained earlier from the getter is not
	 * updated by a later set.
	 */
	public void setTemptingOffers(LinkedHashMap<Integer, BaseElement> temptingOffers) {
		this.temptingOffers = temptingOffers;
	}
	public LinkedHashMap<Integer, BaseElement> getSelectedAboutKingsSub() {
		return selectedAboutKingsSub;
	}

	public void setSelectedAboutKingsSub(
			LinkedHashMap<Integer, BaseElement> selectedAboutKingsSub) {
		this.selectedAboutKingsSub = selectedAboutKingsSub;
	}

	public Banquet getBanquet() {
		return banquet;
	}

	public void setBanquet(Banquet banquet) {
		this.banquet = banquet;
	}

	public LinkedHashMap<Integer, BaseElement> getSelectedHotel() {
		return selectedHotel;
	}

	public void setSelectedHotel(LinkedHashMap<Integer, BaseElement> selectedHotel) {
		this.selectedHotel = selectedHotel;
	}

	public boolean isBookNow() {
		return bookNow;
	}

	public void setBookNow(boolean bookNow) {
		this.bookNow = bookNow;
	}

	public String getTemptingImage() {
		return temptingImage;
	}

	public void setTemptingImage(String temptingImage) {
		this.temptingImage = temptingImage;
	}

	public LinkedHashMap<String, GalleryImage> getImages() {
		return images;
	}

	public void setImages(LinkedHashMap<String, GalleryImage> images) {
		this.images = images;
	}

	public int getSelectedDetailPossition() {
		return selectedDetailPossition;
	}

	public void setSelectedDetailPossition(int selectedDetailPossition) {
		this.selectedDetailPossition = selectedDetailPossition;
	}

	public String getSelectedHotelID() {
		return selectedHotelID;
	}

	/**
	 * Overwrites the "4" default, and passing null makes later getSelectedHotelID calls return
	 * null.
	 */
	public void setSelectedHotelID(String selectedHotelID) {
		this.selectedHotelID = selectedHotelID;
	}

	public int getSelectedHotelPossition() {
		return selectedHotelPossition;
	}

	public void setSelectedHotelPossition(int selectedHotelPossition) {
		this.selectedHotelPossition = selectedHotelPossition;
	}

	public LinkedHashMap<Integer, BaseElement> getHotelList() {
		return hotelList;
	}

	public void setHotelList(LinkedHashMap<Integer, BaseElement> hotelList) {
		this.hotelList = hotelList;
	}

	public int getScreenOriantation() {
		return screenOriantation;
	}

	/**
	 * The boxed Double is returned as stored and may be null.
	 */
	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public void setScreenOriantation(int screenOriantation) {
		this.screenOriantation = screenOriantation;
	}

	public int getScreenClass() {
		return screenClass;
	}

	public void setScreenClass(int screenClass) {
		this.screenClass = screenClass;
	}

	public LinkedHashMap<Integer, BaseElement> getRoomList() {
		return roomList;
	}

	public void setRoomList(LinkedHashMap<Integer, BaseElement> roomList) {
		this.roomList = roomList;
	}

	public LinkedHashMap<Integer, BaseElement> getServiceList() {
		return serviceList;
	}

	public void setServiceList(LinkedHashMap<Integer, BaseElement> serviceList) {
		this.serviceList = serviceList;
	}

	public LinkedHashMap<Integer, BaseElement> getOffersList() {
		return offersList;
	}

	public void setOffersList(LinkedHashMap<Integer, BaseElement> offersList) {
		this.offersList = offersList;
	}

	public LinkedHashMap<Integer, BaseElement> getAreaList() {
		return areaList;
	}

	public void setAreaList(LinkedHashMap<Integer, BaseElement> areaList) {
		this.areaList = areaList;
	}

	public int getSelectedRoomPossition() {
		return selectedRoomPossition;
	}

	/**
	 * No range check is made, so negative or out-of-range positions are stored unchanged.
	 */
	public void setSelectedRoomPossition(int selectedRoomPossition) {
		this.selectedRoomPossition = selectedRoomPossition;
	}
	
	
	
	
}
