/*
 * Opens the contact screen and checks its title, its five detail rows and what tapping each
 * tappable row starts. It also checks the single marker and the camera the map ends up with.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ContactTest extends AppTestBase {

	@Test
	public void contactGridDialsMailsOpensTheWebAndMarksTheMap() {
		ContactActivity contact = open(ContactActivity.class);
		assertEquals("Contact Us", text(contact, R.id.contact_topic));
		GridView grid = contact.findViewById(R.id.contact_detail_list);
		assertEquals(5, grid.getCount());
		assertEquals("Example Lodge", row(grid, 0));
		// the address and fax rows are not tappable and show no arrow
		assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_view_arrow).getVisibility());
		assertEquals(View.VISIBLE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.grid_view_arrow).getVisibility());
		// The name row starts nothing, so next() finds no intent.
		assertNull(tap(grid, 0));
		assertEquals("tel:+15550100100", tap(grid, 2).getDataString());
		// The mail row starts a chooser, and the addresses are on the intent wrapped under
		// EXTRA_INTENT.
		Intent mail = tap(grid, 3).getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "info@examplelodge.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("http://www.examplelodge.example/", tap(grid, 4).getStringExtra("url"));

		GoogleMap map = ((SupportMapFragment) contact.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// Map state is read through private fields by name with ReflectionHelpers, so these names
		// must match the map object the test runtime supplies.
		List<?> markers = ReflectionHelpers.getField(map, "markers");
		assertEquals(1, markers.size());
		Object options = ReflectionHelpers.getField(markers.get(0), "options");
		assertEquals("Example Lodge", ReflectionHelpers.getField(options, "title"));
		// A delta of 0 demands the exact double, so the latitude must come through unrounded.
		assertEquals(6.932888, ((LatLng) ReflectionHelpers.getField(map, "cameraTarget")).latitude, 0);
		assertEquals(7f, (float) ReflectionHelpers.getField(map, "cameraZoom"), 0);
	}
}
