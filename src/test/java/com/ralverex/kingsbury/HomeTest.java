/*
 * Robolectric test of the home screen. With banners stored as at start-up, it checks the banner
 * slideshow and the nine menu rows. Row by row, it checks which screen each tap starts, the type
 * extra passed and the section key stored.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ViewSwitcher;

import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.ElementName;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {

	@Test
	public void homeShowsServerBannersAndNineEntriesThatOpenTheirScreens() {
		// as the start stores them
		app.setImages(JsonPraser.getHomeImage(Robolectric.buildActivity(Activity.class).get()));
		HomeActivity home = open(HomeActivity.class);
		ViewSwitcher banner = home.findViewById(R.id.home_gallery);
		assertEquals(64, bitmap(banner.getCurrentView()).getWidth());
		GridView grid = home.findViewById(R.id.main_list);
		assertEquals(9, grid.getCount());
		assertEquals("The Marlowe", row(grid, 0));
		// The three arrays are read by row index. Screens and types cover all nine rows; sections
		// covers only rows 1 to 5, whose taps store a section key. sections[0] is a filler that
		// the i > 0 check skips.
		Class<?>[] screens = { AboutKingsburyActivity.class, AboutKingsburyActivity.class, DetailActivity.class,
				DetailActivity.class, AboutKingsburyActivity.class, DetailActivity.class, ContactActivity.class,
				Gallery.class, ReservationActivity.class };
		String[] types = { "hotel", "rooms", null, null, "events", null, null, "gallery", null };
		int[] sections = { 0, ElementName.ROOMS.getKey(), ElementName.RESTURENTS.getKey(), ElementName.BAR.getKey(),
				ElementName.EVENTS.getKey(), ElementName.OFFERS.getKey() };
		for (int i = 0; i < screens.length; i++) {
			Intent intent = tap(grid, i);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals(types[i], intent.getStringExtra("type"));
			if (i > 0 && i < sections.length) {
				assertEquals(sections[i], app.getSelectedDetailPossition());
			}
			// The last row, which starts the reservation screen, also passes a page address in its
			// url extra.
			if (i == 8) {
				assertEquals("https://www.facebook.com/TheMarlowe", intent.getStringExtra("url"));
			}
		}
	}
}
