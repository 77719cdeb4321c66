/*
 * Opens the screens built on a WebView and checks each through Robolectric's WebView shadow,
 * reading either the last loaded URL or the last data loaded with a base URL. Each test also
 * checks the title text. The last test checks that the home button on three screens starts
 * HomeActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralverex.kingsbury.utils.ServicesURL;

import org.junit.Test;

public class WebPagesTest extends AppTestBase {

	@Test
	public void bookingPageShowsItsTitleAndLoadsTheUrl() {
		// Extras are passed to open as alternating keys and values.
		ReservationActivity booking = open(ReservationActivity.class, "title", "Book Online", "url",
				"http://www.hotelapp.example/booking/?room=suite");
		assertEquals("Book Online", text(booking, R.id.room_topic));
		assertEquals("http://www.hotelapp.example/booking/?room=suite",
				shadowOf((WebView) booking.findViewById(R.id.reservation_web_new)).getLastLoadedUrl());
	}

	@Test
	public void eventsPageLoadsTheEventsPage() {
		EventActivity events = open(EventActivity.class);
		assertEquals(ServicesURL.EVENTS.getUrl(),
				shadowOf((WebView) events.findViewById(R.id.event_webview)).getLastLoadedUrl());
	}

	@Test
	public void aboutPageShowsTitleImageAndDescription() {
		AboutUs about = open(AboutUs.class, "title", "Kandy", "des", "<p>Home of the Temple of the Tooth.</p>",
				"image", "http://services.example/app/image/data/kandy.jpg");
		assertEquals("Kandy", text(about, R.id.main_title));
		assertEquals(64, bitmap(about.findViewById(R.id.about_galler)).getWidth());
		// The description is loaded as HTML data rather than a URL, so the data is checked for the
		// paragraph.
		assertTrue(shadowOf((WebView) about.findViewById(R.id.about_web)).getLastLoadDataWithBaseURL().data
				.contains("<p>Home of the Temple of the Tooth.</p>"));
	}

	/** the home button stands first in the title row beside the screen's title */
	private Intent home(Activity screen, int title) {
		return click(((ViewGroup) screen.findViewById(title).getParent()).getChildAt(0));
	}

	@Test
	public void homeButtonReturnsHome() {
		// Each screen is opened with the view that carries its title, which locates its title row.
		Intent[] homes = { home(open(ReservationActivity.class, "title", "Book Online"), R.id.room_topic),
				home(open(AboutUs.class, "title", "Kandy"), R.id.main_title),
				home(open(ContactActivity.class), R.id.contact_topic) };
		for (Intent home : homes) {
			assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
			// Masking the flags checks only that FLAG_ACTIVITY_CLEAR_TOP is set, and allows other
			// flags.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}
}
