/*
 * Opens the about screen for hotel, events and rooms, and checks its header and gallery through
 * sections. Each test then taps grid rows and checks which screen each tap starts and what
 * selection it leaves in the application object.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ViewSwitcher;

import com.ralverex.kingsbury.utils.ElementName;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AboutKingsburyTest extends AppTestBase {

	private GridView sections(String type, String title) {
		AboutKingsburyActivity about = open(AboutKingsburyActivity.class, "type", type, "title", title);
		assertEquals(title, text(about, R.id.about_home_topic));
		ViewSwitcher gallery = about.findViewById(R.id.about_kings_gallery);
		// The gallery's current image must already be decoded, 64 pixels wide, when open returns,
		// since background tasks run inline and idle has delivered their results.
		assertEquals(64, bitmap(gallery.getCurrentView()).getWidth());
		return about.findViewById(R.id.kings_grid);
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void hotelSectionsComeFromServiceAndOpenTheirScreens() {
		GridView grid = sections("hotel", "The Marlowe");
		assertEquals(11, grid.getCount());
		assertEquals("About The Marlowe", row(grid, 0));
		assertEquals(RoomDetailActivity.class.getName(), screen(tap(grid, 1)));
		// Tapping row 1 also stores the SPA key and row index 1 in the application object.
		assertEquals(ElementName.SPA.getKey(), app.getSelectedDetailPossition());
		assertEquals(1, app.getSelectedRoomPossition());
		Intent rooms = tap(grid, 5);
		// The rooms row reopens this same activity with type "rooms" rather than starting a
		// different screen class.
		assertEquals(AboutKingsburyActivity.class.getName(), screen(rooms));
		assertEquals("rooms", rooms.getStringExtra("type"));
		assertEquals(DetailActivity.class.getName(), screen(tap(grid, 9)));
		assertEquals(ElementName.OFFERS.getKey(), app.getSelectedDetailPossition());
		assertEquals(ContactActivity.class.getName(), screen(tap(grid, 10)));
	}

	@Test
	public void eventsOpenDetailVenuesBookingAndContactPopup() {
		GridView grid = sections("events", "Events");
		assertEquals(RoomDetailActivity.class.getName(), screen(tap(grid, 0)));
		assertEquals(ElementName.ABOUT_DETAIL.getKey(), app.getSelectedDetailPossition());
		assertEquals(DetailActivity.class.getName(), screen(tap(grid, 1)));
		assertEquals(ElementName.VENU.getKey(), app.getSelectedDetailPossition());
		assertEquals("http://www.hotelapp.example/pages/book_an_event.html", tap(grid, 2).getStringExtra("url"));

		// Row 3 starts no screen; it shows a popup, which is read back as the latest dialog.
		tap(grid, 3);
		Dialog popup = ShadowDialog.getLatestDialog();
		Intent mail = click(popup.findViewById(R.id.make_reservation));
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		// The mail button starts a chooser, and the addresses sit on the intent wrapped inside it
		// under EXTRA_INTENT.
		assertArrayEquals(new String[] { "events@hotel.example" }, mail
				.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The popup is opened again so that the call button is clicked on a new dialog.
		tap(grid, 3);
		Intent call = click(ShadowDialog.getLatestDialog().findViewById(R.id.make_reservation_call));
		assertEquals("tel:+15550100120", call.getDataString());
	}

	@Test
	public void roomsOpenTheirDetailListAndBooking() {
		GridView grid = sections("rooms", "Rooms");
		assertEquals(RoomDetailActivity.class.getName(), screen(tap(grid, 0)));
		Intent booking = tap(grid, 1);
		assertEquals(ReservationActivity.class.getName(), screen(booking));
		assertEquals("http://www.hotelapp.example/pages/book_a_room.html", booking.getStringExtra("url"));
		assertEquals(DetailActivity.class.getName(), screen(tap(grid, 2)));
		assertEquals(ElementName.ROOMS.getKey(), app.getSelectedDetailPossition());
	}
}
