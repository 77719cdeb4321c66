/*
 * Launches MainActivity through the launch intent and advances the main looper six seconds, then
 * checks what the start produced. In the normal case that is a push registration service, the
 * MainSlider intro carrying promotion and device extras, and the images and hotel list stored on
 * the app. Three further tests cover failures: leaving during the countdown, no network at all,
 * and the network dropping before the server check. In each of these nothing is started.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMBaseIntentService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

	private void launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(MainActivity.class, launcher).setup();
		// Six seconds of looper time carry the start past its countdown, so its delayed steps run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
	}

	@Test
	public void startDownloadsContentAndOpensIntroWithPromotion() {
		// This device id comes back as the deviceId extra of the intro intent checked below.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("111");
		launch();
		Intent push = shadowOf(app).getNextStartedService();
		assertEquals(GCMBaseIntentService.ACTION_REGISTRATION, push.getAction());
		Intent intro = next();
		assertEquals(MainSlider.class.getName(), intro.getComponent().getClassName());
		assertEquals("1", intro.getStringExtra("promotion"));
		assertEquals("7", intro.getStringExtra("promotionId"));
		assertEquals("Sign up and take 20% off your next stay", intro.getStringExtra("promotionDescription"));
		assertEquals("111", intro.getStringExtra("deviceId"));
		assertEquals(3, app.getImages().size());
		assertEquals(2, app.getHotelList().size());
	}

	@Test
	public void leavingDuringTheCountdownStartsNothing() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		// Only tasks that are already due run here. The delayed countdown step is still pending
		// when the activity is destroyed, so no activity follows.
		idle();
		start.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(next());
	}

	@Test
	public void noNetworkShowsToastAndStartsNothing() {
		// The network is off before launch, so the start's own check fails at once.
		offline();
		launch();
		assertEquals("Right now you don't have a INTERNET connection ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(next());
	}

	@Test
	public void unreachableServerShowsAlert() {
		// the network drops between the start's check and the server check
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			offline();
			task.run();
		});
		launch();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Sorry. No Active Internet connection available",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(next());
	}
}
