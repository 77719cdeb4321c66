/*
 * Robolectric tests of the hotel screens, run against the test service through the base class. The
 * hotel list, the About Sri Lanka list and the banquet list load from the service. A tap stores
 * the choice (hotel id and position, section key, or banquet) on the application and starts the
 * next screen. Some cases then open that screen with the same intent to show that the choice
 * carries over. Slideshow images are compared by their top-left pixel against the file the service
 * serves.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.ralverex.kingsbury.services.CommonService;
import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.ElementName;

import org.junit.Test;

/** the hotel list, About Sri Lanka, one hotel's menu, its banquets and the offers by hotel */
public class HotelsTest extends AppTestBase {

	@Test
	public void hotelsListFromServiceAndOpenTheHotel() throws Exception {
		HotelActivity hotels = open(HotelActivity.class, "type", "hotel");
		GridView grid = hotels.findViewById(R.id.hotel_list);
		assertEquals(2, grid.getCount());
		assertEquals("The Marlowe Colombo", row(grid, 0));
		// The loaded hotels are also kept on the application, where the hotel detail and gallery
		// screens read them.
		assertEquals(2, app.getHotelList().size());
		ViewSwitcher slideshow = hotels.findViewById(R.id.home_galler_hotel);
		assertEquals(View.VISIBLE, slideshow.getVisibility());
		assertEquals(64, bitmap(slideshow.getCurrentView()).getWidth());
		Intent hotel = tap(grid, 1);
		assertEquals(HotelDetailActivity.class.getName(), hotel.getComponent().getClassName());
		// Tapping row 1 stores hotel id "7" and position 1. The detail screen opened with that
		// intent must then show that hotel's first image.
		assertEquals("7", app.getSelectedHotelID());
		assertEquals(1, app.getSelectedHotelPossition());
		ViewSwitcher chosen = open(HotelDetailActivity.class, hotel).findViewById(R.id.hotel_detail_imageswicher);
		assertEquals(served("seaview_1.jpg"), bitmap(chosen.getCurrentView()).getPixel(0, 0));
	}

	/**
	 * Downloads an image from the test service and returns its top-left pixel, so a shown slide
	 * can be matched to a file without writing its colors into the test.
	 */
	private static int served(String image) throws Exception {
		byte[] bytes = CommonService.readBytesFromUrl("http://services.example/app/image/data/" + image);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0);
	}

	@Test
	public void aboutSriLankaListsBothLinesAndOpensThePage() {
		HotelActivity about = open(HotelActivity.class, "type", "about");
		assertEquals("About Sri Lanka", text(about, R.id.main_title_hotel));
		GridView grid = about.findViewById(R.id.hotel_list);
		// Builds row 0 straight from the adapter with no recycled view, so its two text views can
		// be read separately.
		View entry = grid.getAdapter().getView(0, null, grid);
		assertEquals("Sri Lanka", text(entry.findViewById(R.id.grid_large_text)));
		assertEquals("The pearl of the Indian Ocean", text(entry.findViewById(R.id.grid_small_text)));
		Intent page = tap(grid, 1);
		assertEquals(AboutUs.class.getName(), page.getComponent().getClassName());
		assertEquals("Colombo", page.getStringExtra("title"));
		// The page receives the entry's description as raw HTML and a full image address inside
		// the service's image folder.
		assertEquals("<p>A busy port city on the west coast.</p>", page.getStringExtra("des"));
		assertEquals("http://services.example/app/image/data/colombo.jpg", page.getStringExtra("image"));
	}

	@Test
	public void hotelDetailShowsHotelFourAndItsMenu() throws Exception {
		// The hotel list is stored first, as the hotel screen would store it; no hotel is chosen
		// before opening.
		app.setHotelList(JsonPraser.getAllHotells(null));
		HotelDetailActivity hotel = open(HotelDetailActivity.class);
		assertEquals("About Seaview Inn", text(hotel, R.id.hotel_detail_topic));
		ViewSwitcher slideshow = hotel.findViewById(R.id.hotel_detail_imageswicher);
		assertEquals(served("marlowe_1.jpg"), bitmap(slideshow.getCurrentView()).getPixel(0, 0));
		GridView grid = hotel.findViewById(R.id.hotel_detail_list);
		assertEquals(9, grid.getCount());
		assertEquals("Rooms Types", row(grid, 0));
		// Row 2 starts the detail list with the dining key stored, and row 4 starts the banquet
		// screen with the banquet key stored. The stored key is what the next screen reads.
		assertEquals(DetailActivity.class.getName(), tap(grid, 2).getComponent().getClassName());
		assertEquals(ElementName.DINING.getKey(), app.getSelectedDetailPossition());
		assertEquals(BanquetActivity.class.getName(), tap(grid, 4).getComponent().getClassName());
		assertEquals(ElementName.BANQUET.getKey(), app.getSelectedDetailPossition());
		Intent gallery = tap(grid, 8);
		assertEquals("gallery", gallery.getStringExtra("type"));
		// Opening the gallery with the intent from row 8 shows the same first caption as the hotel
		// gallery.
		assertEquals("The lobby", text(open(Gallery.class, gallery), R.id.gallery_caption_main));
	}

	@Test
	public void banquetsListFromServiceAndOpenTheirEntries() {
		BanquetActivity banquets = open(BanquetActivity.class);
		GridView grid = banquets.findViewById(R.id.banquet_detail_list);
		assertEquals(2, grid.getCount());
		assertEquals("Weddings", row(grid, 0));
		ViewSwitcher slideshow = banquets.findViewById(R.id.banquet_detail_imageswicher);
		assertEquals(64, bitmap(slideshow.getCurrentView()).getWidth());
		// Tapping row 1 stores that banquet on the application, so the detail screen it starts can
		// take its heading from the banquet's main title.
		assertEquals(DetailActivity.class.getName(), tap(grid, 1).getComponent().getClassName());
		assertEquals(ElementName.BANQUET.getKey(), app.getSelectedDetailPossition());
		assertEquals("Conferences", app.getBanquet().getMainTitle());
	}

	@Test
	public void temptingOffersListHotelsAndOpenThatHotelsOffers() {
		// A different section key is stored first, so the test shows that the tap replaces it with
		// the offers key.
		app.setSelectedDetailPossition(ElementName.ROOMS.getKey());
		TemptingOffers offers = open(TemptingOffers.class);
		ListView list = offers.findViewById(R.id.tempting_list);
		assertEquals(2, list.getCount());
		assertEquals("Seaview Inn", row(list, 1));
		Intent detail = tap(list, 1);
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(ElementName.OFFERS.getKey(), app.getSelectedDetailPossition());
		assertEquals("7", app.getSelectedHotelID());
		// Besides the hotel id, the tap stores that hotel's offer image address. The detail screen
		// opened next lists only that hotel's offers.
		assertEquals("http://services.example/app/image/data/offer_honeymoon.jpg", app.getTemptingImage());
		GridView grid = open(DetailActivity.class, detail).findViewById(R.id.inner_detail_list);
		assertEquals("Weekend escape", row(grid, 0));
	}
}
