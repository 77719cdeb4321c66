/*
 * Robolectric tests of the inquiry form. A submit is checked field by field, and nothing reaches
 * the service's mail call while any field fails. A complete form is posted once, confirmed by a
 * toast and by the screen finishing. The count of recorded mail calls is read before each submit,
 * so only the new call is examined.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InquiriesTest extends AppTestBase {

	private static void type(InquiriesActivity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	@Test
	public void inquiryIsCheckedThenSentAndTheScreenCloses() {
		InquiriesActivity form = open(InquiriesActivity.class);
		// The recorded count before submitting is the index the call made by this test will have.
		int sent = service.recorded("mail").size();
		form.findViewById(R.id.submit).performClick();
		idle();
		assertEquals("You must Compleate this field", ((EditText) form.findViewById(R.id.inq_name)).getError());
		assertEquals(sent, service.recorded("mail").size());
		assertFalse(form.isFinishing());

		type(form, R.id.inq_check_in, "2027-01-10");
		type(form, R.id.inq_check_out, "2027-01-12");
		// One press of plus takes the adult count from 1 to 2, as the sent adults field shows.
		form.findViewById(R.id.inq_adult_plus).performClick();
		type(form, R.id.inq_name, "Ann Perera");
		type(form, R.id.inq_contact, "+94 77 123 4567");
		type(form, R.id.inq_email, "ann@example.com");
		// The ampersand checks that the message arrives whole rather than being cut at a form
		// field separator.
		type(form, R.id.inq_message, "A quiet room & a late check-out?");
		form.findViewById(R.id.submit).performClick();
		idle();
		assertEquals("Your inquiry has been sent", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		Map<String, String> inquiry = service.recorded("mail").get(sent);
		assertEquals("2027-01-10", inquiry.get("checkin"));
		assertEquals("2027-01-12", inquiry.get("checkout"));
		assertEquals("2", inquiry.get("adults"));
		assertEquals("Ann Perera", inquiry.get("name"));
		assertEquals("+94 77 123 4567", inquiry.get("phone"));
		assertEquals("ann@example.com", inquiry.get("email"));
		assertEquals("A quiet room & a late check-out?", inquiry.get("message"));
	}

	@Test
	public void badEmailStopsTheInquiryAndAdultsStayAtLeastOne() {
		InquiriesActivity form = open(InquiriesActivity.class);
		int sent = service.recorded("mail").size();
		type(form, R.id.inq_name, "Ann Perera");
		type(form, R.id.inq_email, "ann@");
		form.findViewById(R.id.submit).performClick();
		idle();
		assertEquals("Invalid Email Address", ((EditText) form.findViewById(R.id.inq_email)).getError());
		assertEquals(sent, service.recorded("mail").size());
		// Minus at 1 leaves the count at 1, its lower bound.
		form.findViewById(R.id.inq_adult_minus).performClick();
		assertEquals("1", text(form, R.id.inq_adult_qty));
	}
}
