package com.ralverex.kingsbury.models;

/**
 * one About Sri Lanka entry: two title lines, a thumbnail, a large image and an HTML description
 */
public class About extends BaseElement {

	private String image;
	private String thumb;
	private String title;
	private String title2;
	private String description;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
