/*
 * Pairs one image address with its caption, both plain strings that stay null until set.
 */
package com.ralverex.kingsbury.models;

/**
 * one image URL with its caption
 */
public class GalleryImage extends BaseElement {

	private String image;
	private String caption;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

}
