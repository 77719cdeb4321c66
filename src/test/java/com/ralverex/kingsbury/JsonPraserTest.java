/*
 * Tests of the JSON parser and the URL reader against the test service. They cover which items get
 * full details, how reservation and seating flags are read per item, and how lists are keyed. They
 * also cover what comes back when a request fails or an address is bad. Parsed lists are
 * LinkedHashMaps keyed by position, so each check reads an item by its index in service order.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.GalleryImage;
import com.ralverex.kingsbury.models.HotelElement;
import com.ralverex.kingsbury.models.RoomElement;
import com.ralverex.kingsbury.services.CommonService;
import com.ralverex.kingsbury.services.JsonPraser;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** the parsing rules the lists rest on, and what the screens get when the service fails */
public class JsonPraserTest extends AppTestBase {

	/**
	 * Casts the item at a position to RoomElement, the type these lists hold at the positions
	 * read.
	 */
	private static RoomElement item(LinkedHashMap<Integer, BaseElement> list, int position) {
		return (RoomElement) list.get(position);
	}

	@Test
	public void eventsAndRoomsCarryFullDetailsForTheFirstItemOthersForTheFirstFive() {
		// Events: item 0 carries a description, while item 1 does not but still has its call
		// number.
		LinkedHashMap<Integer, BaseElement> events = JsonPraser.getAboutKingsbury("events");
		assertNotNull(item(events, 0).getDescription());
		assertNull(item(events, 1).getDescription());
		assertEquals("+15550100120", item(events, 1).getIsCall());
		// Rooms: item 1 has no call number, only a booking page address.
		LinkedHashMap<Integer, BaseElement> rooms = JsonPraser.getAboutKingsbury("rooms");
		assertNull(item(rooms, 1).getIsCall());
		assertEquals("http://www.hotelapp.example/pages/book_a_room.html", item(rooms, 1).getBookingUrl());
		LinkedHashMap<Integer, BaseElement> about = JsonPraser.getAboutKingsbury("about");
		// The about list keeps descriptions for items 0 to 4 and drops them from item 5.
		assertNotNull(item(about, 4).getDescription());
		assertNull(item(about, 5).getDescription());
	}

	@Test
	public void onlyNoTurnsAFlagOff() {
		LinkedHashMap<Integer, BaseElement> about = JsonPraser.getAboutKingsbury("about");
		// Flags are read item by item, so one list can mix them. Item 0 has reservation off; item
		// 1 has reservation on and seating off.
		assertFalse(item(about, 0).isReservation());
		assertTrue(item(about, 1).isReservation());
		assertFalse(item(about, 1).isSeating());
		assertTrue(item(JsonPraser.getAboutKingsbury("events"), 0).isSeating());
		assertFalse(item(JsonPraser.getRoomsByHotel("http://services.example/app/service.php?q=services&hid=4"), 0)
				.isReservation());
	}

	@Test
	public void listsAreKeyedByPositionInServiceOrder() {
		LinkedHashMap<Integer, BaseElement> hotels = JsonPraser.getAllHotells(null);
		// Keys run 0 and 1 in the order the service sends the hotels, and each hotel carries its
		// own gallery list.
		assertEquals(Arrays.asList(0, 1), Arrays.asList(hotels.keySet().toArray()));
		assertEquals("4", ((HotelElement) hotels.get(0)).getHotelID());
		assertEquals("The infinity pool", ((GalleryImage) ((HotelElement) hotels.get(0)).getGalleryImages().get(1)).getCaption());
		// a hotel whose gallery is empty keeps an empty gallery
		assertTrue(((HotelElement) hotels.get(1)).getGalleryImages().isEmpty());
		// The promotion map uses string keys, and for id 999 it holds one entry under "0".
		assertEquals(Arrays.asList("0"), Arrays.asList(JsonPraser.getPromotion("999").keySet().toArray()));
		assertEquals("Sunday brunch", ((HotelElement) JsonPraser.getTempting().get(2)).getTitle());
	}

	@Test
	public void failingServiceGivesEmptyListsAndTheBuiltInBanners() {
		ProxySelector direct = ProxySelector.getDefault();
		// every request goes to a proxy that is not there
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Each request goes to port 9 on the local host, where the connection fails, so
				// every read takes the failure path.
				return Arrays.asList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			// A failed read returns an empty string rather than throwing.
			assertEquals("", CommonService.readJsonFromUrl("http://services.example/app/service.php?q=home"));
			LinkedHashMap<String, GalleryImage> banners = JsonPraser
					.getHomeImage(Robolectric.buildActivity(Activity.class).get());
			// With nothing from the service, the home banners fall back to two built-in images and
			// the hotel list comes back empty.
			assertEquals(2, banners.size());
			assertEquals("http://www.hotelapp.example/app/image/data/main_banners/gourmet_station_iphone_img1.jpg",
					banners.get("1").getImage());
			assertTrue(JsonPraser.getAllHotells(null).isEmpty());
		} finally {
			// Restoring the saved selector in finally keeps later tests on the test service even
			// if an assertion fails.
			ProxySelector.setDefault(direct);
		}
	}

	@Test
	public void badAddressesGiveEmptyText() {
		// A null address, text that is not a URL, and a query the service does not answer all give
		// empty text.
		assertEquals("", CommonService.readJsonFromUrl(null));
		assertEquals("", CommonService.readJsonFromUrl("not an address"));
		assertEquals("", CommonService.readJsonFromUrl("http://services.example/app/service.php?q=nothing"));
	}
}
