/*
 * Stand-in for Marker of Google Play services' maps (not served by any registry): the options it
 * was added with.
 */
package com.google.android.gms.maps.model;

public final class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}
}
