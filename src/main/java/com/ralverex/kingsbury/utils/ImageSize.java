package com.ralverex.kingsbury.utils;

/**
 * Sizes in dp that grid_element gives its image and arrow on a 320 dp wide screen.
 */
public enum ImageSize {

	GRID_IMAGE(90, 60), GRID_ARROW(15, 20);

	private int width, height;

	ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
