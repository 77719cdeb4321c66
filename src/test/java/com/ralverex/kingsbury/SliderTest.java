/*
 * Robolectric tests of the intro slider and its promotion sign-up dialog. Without a promotion, the
 * slider turns images on a timer and its skip button opens HomeActivity. With promotion "1" it
 * shows a dialog that checks its fields and needs the agreement box ticked. It then posts the
 * sign-up to the service's updatepromoandroid call. The recorded count of that call is read before
 * each submit, so each test inspects only its own sign-up.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SliderTest extends AppTestBase {

	/**
	 * Opens the slider with a promotion and returns the dialog it shows. The description,
	 * promotion id and device id extras are what the dialog shows and sends.
	 */
	private Dialog promotion(String deviceId) {
		open(MainSlider.class, "promotion", "1", "promotionDescription", "20% off", "promotionId", "7",
				"deviceId", deviceId);
		return ShadowDialog.getLatestDialog();
	}

	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/**
	 * Fills every field with valid values except the given email, so a test can change one field
	 * afterwards by typing over it.
	 */
	private static void fill(Dialog dialog, String email) {
		type(dialog, R.id.edit_text_dialog_name, "Ann Perera");
		type(dialog, R.id.edit_text_dialog_email, email);
		type(dialog, R.id.edit_text_dialog_bdate, "1990-01-31");
		type(dialog, R.id.edit_text_dialog_con, "+94 77 123 4567");
		type(dialog, R.id.edit_text_dialog_contact, "Sri Lanka");
	}

	@Test
	public void introTurnsEveryFourSecondsAndSkipOpensHome() throws Exception {
		// The screen is only created here, which starts the slide loop, so the test can wait for
		// that loop before the remaining lifecycle steps.
		ActivityController<MainSlider> controller = Robolectric.buildActivity(MainSlider.class,
				new Intent(app, MainSlider.class).putExtra("promotion", "0")).create();
		// as on a device, the loop started in onCreate has ended by the time the screen resumes
		((Thread) ReflectionHelpers.getField(controller.get(), "thread")).join();
		// Time is measured from just before the screen resumes, so the wait below covers one full
		// turn.
		long start = System.currentTimeMillis();
		MainSlider slider = controller.start().postCreate(null).resume().visible().get();
		assertNull(ShadowDialog.getLatestDialog());
		ViewSwitcher switcher = (ViewSwitcher) slider.findViewById(R.id.switcher);
		int first = Color.rgb(0x8e, 0x24, 0x24);
		assertEquals(first, bitmap(switcher.getCurrentView()).getPixel(0, 0));
		// Waits at most nine seconds for the first slide's pixel to change, idling the main looper
		// so work posted to it can run.
		while (bitmap(switcher.getCurrentView()).getPixel(0, 0) == first && System.currentTimeMillis() - start < 9000) {
			Thread.sleep(50);
			idle();
		}
		// The change must not come before about four seconds, allowing 100 ms of slack for timing.
		assertTrue(System.currentTimeMillis() - start >= 3900);
		assertEquals(Color.rgb(0x24, 0x5a, 0x8e), bitmap(switcher.getCurrentView()).getPixel(0, 0));
		assertEquals(HomeActivity.class.getName(),
				click(slider.findViewById(R.id.menu_skip)).getComponent().getClassName());
	}

	@Test
	public void promotionSignUpIsCheckedThenSentAndThanked() {
		Dialog dialog = promotion("333");
		assertEquals("20% off", text(dialog.findViewById(R.id.textview_promotion_dialog)));
		int sent = service.recorded("updatepromoandroid").size();
		fill(dialog, "ann@");
		EditText email = (EditText) dialog.findViewById(R.id.edit_text_dialog_email);
		// The email is checked as it is typed, before any submit.
		assertEquals("Invalid Email Address", email.getError());
		// Ticking the agreement and submitting with the bad email still sends nothing, and the
		// error changes to the required-field message.
		dialog.findViewById(R.id.checkbox_dialog).performClick();
		dialog.findViewById(R.id.button_dialog).performClick();
		idle();
		assertEquals("You must Compleate this field", email.getError());
		assertEquals(sent, service.recorded("updatepromoandroid").size());

		type(dialog, R.id.edit_text_dialog_email, "ann@example.com");
		dialog.findViewById(R.id.button_dialog).performClick();
		idle();
		// A successful sign-up shows the thanks toast and dismisses the dialog.
		assertEquals("Registration Successfully", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		Map<String, String> signUp = service.recorded("updatepromoandroid").get(sent);
		assertEquals("333", signUp.get("deviceid"));
		assertEquals("Ann Perera", signUp.get("name"));
		assertEquals("ann@example.com", signUp.get("mail"));
		assertEquals("Sri Lanka", signUp.get("ctry"));
		assertEquals("7", signUp.get("pid"));
		assertEquals("+94 77 123 4567", signUp.get("phone"));
		assertEquals("1990-01-31", signUp.get("dob"));
		// No log line may contain the form-encoded email, so the sent form data is never written
		// to the log.
		for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
			assertFalse(log.msg, log.msg.contains("ann%40example.com"));
		}
	}

	@Test
	public void failedSignUpKeepsTheFormForAnotherTry() {
		Dialog dialog = promotion("336");
		fill(dialog, "ann@example.com");
		dialog.findViewById(R.id.checkbox_dialog).performClick();
		// With the service down the submit fails and the dialog stays open with its values. The
		// retry, once the service is back, sends those same values.
		service.down = true;
		dialog.findViewById(R.id.button_dialog).performClick();
		idle();
		assertEquals("Registration failed. Please try again.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		service.down = false;
		// Counted after the failed try, so the retry's call is the one read.
		int sent = service.recorded("updatepromoandroid").size();
		dialog.findViewById(R.id.button_dialog).performClick();
		idle();
		assertEquals("Registration Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("Ann Perera", service.recorded("updatepromoandroid").get(sent).get("name"));
	}

	@Test
	public void closeDismissesPromotion() {
		Dialog dialog = promotion("334");
		dialog.findViewById(R.id.close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void promotionFieldChecks() {
		Dialog dialog = promotion("335");
		int sent = service.recorded("updatepromoandroid").size();
		fill(dialog, "ann@example.com");
		// A name containing a digit and an empty country are both flagged, each on its own field.
		type(dialog, R.id.edit_text_dialog_name, "Ann 2");
		type(dialog, R.id.edit_text_dialog_contact, "");
		dialog.findViewById(R.id.checkbox_dialog).performClick();
		dialog.findViewById(R.id.button_dialog).performClick();
		assertEquals("You must Compleate this field",
				((EditText) dialog.findViewById(R.id.edit_text_dialog_name)).getError());
		assertEquals("You must Compleate this field",
				((EditText) dialog.findViewById(R.id.edit_text_dialog_contact)).getError());
		// every field valid but the agreement left unticked: nothing is sent
		fill(dialog, "ann@example.com");
		// The box was ticked above, so this click unticks it before the otherwise valid submit.
		dialog.findViewById(R.id.checkbox_dialog).performClick();
		dialog.findViewById(R.id.button_dialog).performClick();
		idle();
		assertEquals(sent, service.recorded("updatepromoandroid").size());
		assertEquals(true, dialog.isShowing());
	}
}
