/*
 * Robolectric tests of the detail list screen. Each case stores a section key on the application,
 * and sometimes a hotel or a banquet as well, then opens DetailActivity. It then checks the rows,
 * the slideshow, and what tapping a row stores and starts. The lists the screen keeps on the
 * application are checked too, because other screens read them after this one has loaded.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ViewSwitcher;

import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.ElementName;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends AppTestBase {

	/**
	 * The section key must be on the application before the screen opens, because the screen picks
	 * its list from that key.
	 */
	private DetailActivity section(ElementName section, String title) {
		app.setSelectedDetailPossition(section.getKey());
		return open(DetailActivity.class, "title", title);
	}

	@Test
	public void roomsListWithSlideshowAndOpenTheSlidingPages() {
		DetailActivity rooms = section(ElementName.ROOMS, "Rooms");
		assertEquals("Rooms", text(rooms, R.id.inner_detail_topic));
		GridView grid = rooms.findViewById(R.id.inner_detail_list);
		assertEquals(2, grid.getCount());
		assertEquals("Ocean Suite", row(grid, 1));
		ViewSwitcher slideshow = rooms.findViewById(R.id.detail_galler);
		assertEquals(64, bitmap(slideshow.getCurrentView()).getWidth());
		// The screen also keeps the loaded rooms on the application. Tapping row 1 then stores
		// position 1 for the page it starts.
		assertEquals(2, app.getRoomList().size());
		Intent pages = tap(grid, 1);
		assertEquals(SlidingDetailPage.class.getName(), pages.getComponent().getClassName());
		assertEquals("Types of Rooms", pages.getStringExtra("title"));
		assertEquals(1, app.getSelectedRoomPossition());
	}

	@Test
	public void roomsFollowTheChosenHotel() {
		// With hotel "7" chosen, the same section loads that hotel's rooms: one row instead of the
		// two shown with no hotel chosen.
		app.setSelectedHotelID("7");
		GridView grid = section(ElementName.ROOMS, "Rooms").findViewById(R.id.inner_detail_list);
		assertEquals(1, grid.getCount());
		assertEquals("Garden Room", row(grid, 0));
	}

	@Test
	public void diningListsTheHotelsRestaurants() {
		GridView grid = section(ElementName.DINING, "Dining").findViewById(R.id.inner_detail_list);
		assertEquals("The Grill", row(grid, 0));
		assertEquals(2, app.getAreaList().size());
	}

	@Test
	public void offersOpenTheGalleryAtTheTappedOffer() {
		GridView grid = section(ElementName.OFFERS, "Offers").findViewById(R.id.inner_detail_list);
		assertEquals(3, grid.getCount());
		Intent gallery = tap(grid, 2);
		assertEquals(Gallery.class.getName(), gallery.getComponent().getClassName());
		assertEquals("offer", gallery.getStringExtra("type"));
		assertEquals(2, gallery.getIntExtra("index", -1));
		// These stored offers are the list the gallery, opened with index 2, pages through.
		assertEquals(3, app.getTemptingOffers().size());
	}

	@Test
	public void banquetListsItsCategoryEntries() {
		// With a null title, the heading comes from the stored banquet's main title, here taken
		// from the first banquet the parser returns.
		app.setBanquet((com.ralverex.kingsbury.models.Banquet) JsonPraser.getBanquit().get(0));
		DetailActivity banquet = section(ElementName.BANQUET, null);
		assertEquals("Weddings", text(banquet, R.id.inner_detail_topic));
		assertEquals("Wedding Package", row((GridView) banquet.findViewById(R.id.inner_detail_list), 0));
	}

	@Test
	public void noNetworkShowsToast() {
		offline();
		GridView grid = section(ElementName.ROOMS, "Rooms").findViewById(R.id.inner_detail_list);
		assertEquals("Right now you don't have a INTERNET connection ", ShadowToast.getTextOfLatestToast());
		// Offline, the screen shows the toast and sets no adapter on the grid, so the list stays
		// empty.
		assertTrue(grid.getAdapter() == null);
	}
}
