/*
 * Robolectric tests of the room detail screen. Each case stores a parsed list, a section key and a
 * position on the application, as AboutKingsburyActivity does, and opens the screen. It checks
 * which of the reservation, seating and call or email controls show, and what each one starts.
 * Which controls show follows the flags and contact details of the stored entry.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.ElementName;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RoomDetailTest extends AppTestBase {

	/** as AboutKingsburyActivity stores its list and the tapped section */
	private RoomDetailActivity entry(String list, ElementName section, int position) {
		// The list is stored before the screen opens, because the screen reads the entry at the
		// stored position from it.
		app.setSelectedAboutKingsSub(JsonPraser.getAboutKingsbury(list));
		app.setSelectedDetailPossition(section.getKey());
		app.setSelectedRoomPossition(position);
		return open(RoomDetailActivity.class, "title", "The Marlowe");
	}

	private static int shown(RoomDetailActivity entry, int id) {
		return entry.findViewById(id).getVisibility();
	}

	@Test
	public void entryWithoutPhoneReservesThroughInquiry() {
		// Item 1 of the about list has reservation on, seating off and no phone, so reserving goes
		// straight to the inquiry form.
		RoomDetailActivity spa = entry("about", ElementName.SPA, 1);
		assertEquals("The Marlowe", text(spa, R.id.room_topic));
		assertEquals("The Senses Spa", text(spa, R.id.room_heading));
		assertEquals(View.GONE, shown(spa, R.id.button_seating));
		assertEquals(View.GONE, shown(spa, R.id.cal_functions));
		Intent inquiry = click(spa.findViewById(R.id.button_resevation));
		assertEquals(InquiriesActivity.class.getName(), inquiry.getComponent().getClassName());
	}

	@Test
	public void seatingOpensTheEventsPage() {
		// The first event has seating on, so the seating button shows and reservation hides.
		RoomDetailActivity events = entry("events", ElementName.ABOUT_DETAIL, 0);
		assertEquals(View.GONE, shown(events, R.id.button_resevation));
		Intent page = click(events.findViewById(R.id.button_seating));
		assertEquals(EventActivity.class.getName(), page.getComponent().getClassName());
	}

	@Test
	public void reservationWithPhoneOffersInquiryOrCall() {
		RoomDetailActivity gym = entry("about", ElementName.GYM, 2);
		// With a phone number, reserving shows a dialog offering inquiry or call. The button is
		// pressed again before the second choice so that a fresh dialog is the latest one.
		gym.findViewById(R.id.button_resevation).performClick();
		Intent inquiry = click(ShadowDialog.getLatestDialog().findViewById(R.id.make_reservation));
		assertEquals(InquiriesActivity.class.getName(), inquiry.getComponent().getClassName());
		gym.findViewById(R.id.button_resevation).performClick();
		Intent call = click(ShadowDialog.getLatestDialog().findViewById(R.id.make_reservation_call));
		assertEquals("tel:+15550100110", call.getDataString());
	}

	@Test
	public void entryWithoutBookingCallsAndEmails() {
		// Item 3 has no booking, so reservation hides and the call and email buttons show instead.
		RoomDetailActivity pool = entry("about", ElementName.POOL, 3);
		assertEquals(View.GONE, shown(pool, R.id.button_resevation));
		assertEquals(View.VISIBLE, shown(pool, R.id.cal_functions));
		assertEquals("tel:+15550100111", click(pool.findViewById(R.id.cal_now_detail)).getDataString());
		// The email button starts a chooser, and the wrapped intent holds the recipient list.
		Intent mail = click(pool.findViewById(R.id.email_now_detail)).getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "pool@hotel.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}
}
