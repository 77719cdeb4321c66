/*
 * Holds one banquet category as plain strings, each null until its setter runs; subTitle and
 * thumbImage can be set but have no getter in this class.
 */
package com.ralverex.kingsbury.models;

/**
 * one banquet category; url is the service query that lists the category's entries
 */
public class Banquet extends BaseElement {

	private String mainTitle;
	private String subTitle;
	private String url;
	private String thumbImage;
	private String largeImage1;
	private String largeImage2;

	public String getMainTitle() {
		return mainTitle;
	}

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}

	/**
	 * largeImage1 and largeImage2 are two separate image addresses, with no fallback from one to
	 * the other.
	 */
	public String getLargeImage1() {
		return largeImage1;
	}

	public void setLargeImage1(String largeImage1) {
		this.largeImage1 = largeImage1;
	}

	public String getLargeImage2() {
		return largeImage2;
	}

	public void setLargeImage2(String largeImage2) {
		this.largeImage2 = largeImage2;
	}

}
