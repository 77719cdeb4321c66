/*
 * Tests the swipeable detail screen (SlidingDetailPage) for three sections: rooms, dining and
 * services. Each test first stores a list on the app object, parsed from that section's service
 * URL. The pages helper then records the chosen section and position on the app and opens the
 * screen. The tests check where each page's buttons lead: booking, a reservation dialog offering
 * an inquiry or a call, and the call and email buttons.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.ElementName;
import com.ralverex.kingsbury.utils.ServicesURL;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SlidingDetailTest extends AppTestBase {

	/**
	 * The section key and the entry position are stored on the app object before open is called.
	 * Every section is opened with the same title extra, "Types of Rooms", even dining and
	 * services.
	 */
	private SlidingDetailPage pages(ElementName section, int position) {
		app.setSelectedDetailPossition(section.getKey());
		app.setSelectedRoomPossition(position);
		return open(SlidingDetailPage.class, "title", "Types of Rooms");
	}

	/** the page of the entry with that heading */
	private static View page(SlidingDetailPage pages, String heading) {
		// Only pages the ViewPager currently holds as children are searched. By default that is
		// the current item and its neighbours, so a heading far from the current item ends in the
		// AssertionError below.
		ViewPager pager = pages.findViewById(R.id.sliding_detail);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (heading.equals(text(page.findViewById(R.id.room_heading)))) {
				return page;
			}
		}
		throw new AssertionError("no page " + heading);
	}

	@Test
	public void roomPagesSwipeAndBook() {
		// The room list is fetched from the rooms URL with "4" appended and must be on the app
		// object before the page opens.
		app.setRoomList(JsonPraser.getRoomsByHotel(ServicesURL.ROOMS.getUrl() + "4"));
		SlidingDetailPage pages = pages(ElementName.ROOMS, 1);
		assertEquals("Types of Rooms", text(pages, R.id.room_topic));
		pages.findViewById(R.id.dialog_watch).performClick();
		// Clicking the dialog_watch view hides that view itself.
		assertEquals(View.GONE, pages.findViewById(R.id.dialog_watch).getVisibility());
		ViewPager pager = pages.findViewById(R.id.sliding_detail);
		// The position 1 given to pages becomes the pager's current item.
		assertEquals(1, pager.getCurrentItem());
		View suite = page(pages, "Ocean Suite");
		// On the suite page the call functions are hidden, since that page offers booking.
		assertEquals(View.GONE, suite.findViewById(R.id.cal_functions).getVisibility());
		Intent booking = click(suite.findViewById(R.id.button_resevation));
		assertEquals(ReservationActivity.class.getName(), booking.getComponent().getClassName());
		assertEquals("http://www.hotelapp.example/booking/?room=suite", booking.getStringExtra("url"));
		assertEquals("Book Online", booking.getStringExtra("title"));
		// After swiping back to item 0 and letting the looper run, the app's selected room
		// position follows the pager.
		pager.setCurrentItem(0);
		idle();
		assertEquals(0, app.getSelectedRoomPossition());
		assertEquals("http://www.hotelapp.example/booking/?room=deluxe",
				click(page(pages, "Deluxe Room").findViewById(R.id.button_resevation)).getStringExtra("url"));
	}

	@Test
	public void reservationWithPhoneOffersInquiryOrCall() {
		app.setAreaList(JsonPraser.getRoomsByHotel(ServicesURL.DINING.getUrl()));
		View cafe = page(pages(ElementName.DINING, 1), "Sea Breeze Cafe");
		// Each click on the reservation button opens a new dialog. The button is clicked again
		// below because the first dialog was used up by the inquiry choice.
		cafe.findViewById(R.id.button_resevation).performClick();
		Intent inquiry = click(ShadowDialog.getLatestDialog().findViewById(R.id.make_reservation));
		assertEquals(InquiriesActivity.class.getName(), inquiry.getComponent().getClassName());
		cafe.findViewById(R.id.button_resevation).performClick();
		Intent call = click(ShadowDialog.getLatestDialog().findViewById(R.id.make_reservation_call));
		assertEquals("tel:+15550100132", call.getDataString());
	}

	@Test
	public void pagesWithoutBookingCallAndEmail() {
		app.setServiceList(JsonPraser.getRoomsByHotel(ServicesURL.SERVICES.getUrl() + "4"));
		View transfer = page(pages(ElementName.SERVICES, 0), "Airport Transfer");
		// A services entry has no booking button, only call and email.
		assertEquals(View.GONE, transfer.findViewById(R.id.button_resevation).getVisibility());
		assertEquals("tel:+15550100130", click(transfer.findViewById(R.id.cal_now_detail)).getDataString());
		// The email button starts a chooser, so the mail intent is read from the chooser's
		// EXTRA_INTENT.
		Intent mail = click(transfer.findViewById(R.id.email_now_detail)).getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "concierge@hotel.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "pr@hotel.example" }, mail.getStringArrayExtra(Intent.EXTRA_CC));
	}
}
