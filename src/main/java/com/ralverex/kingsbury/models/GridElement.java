package com.ralverex.kingsbury.models;

/**
 * one fixed menu tile: a bundled drawable and two lines of text
 */
public class GridElement extends BaseElement {

	private int imageID;
	private String mainTopic;
	private String subTopic;

	public int getImageID() {
		return imageID;
	}

	public void setImageID(int imageID) {
		this.imageID = imageID;
	}

	public String getMainTopic() {
		return mainTopic;
	}

	public void setMainTopic(String mainTopic) {
		this.mainTopic = mainTopic;
	}

	public String getSubTopic() {
		return subTopic;
	}

	public void setSubTopic(String subTopic) {
		this.subTopic = subTopic;
	}

}
