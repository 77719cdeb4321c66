/*
 * Robolectric tests of the push message service. Each case starts the app's GCMIntentService with
 * an intent and polls for the result while draining the main looper. One case checks that a
 * registration reports the registration id, device id and account email to the server. The other
 * checks that a message posts one notification whose tap opens MainActivity.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTestBase {

	/** hands the intent to the app's GCMIntentService and waits until its worker is done */
	private void deliver(Intent intent, BooleanSupplier done) throws InterruptedException {
		// The service is created and given the intent once, with start id 1.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		// Polls up to 250 times at 20 ms each, about five seconds, idling the main looper each
		// time so work posted to it runs. When time runs out it returns quietly and leaves the
		// assertions to fail.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	@Test
	public void registrationReportsIdImeiAndEmailToServer() throws Exception {
		// An account and a device id are set up first because the registration report includes
		// both.
		shadowOf(AccountManager.get(app)).addAccount(new Account("guest@hotel.example", "com.google"));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("222");
		// Registering leaves a service start pending. Delivering that started intent runs the
		// registration and its report to the server.
		GCMRegistrar.register(app, "sender");
		int before = service.recorded("reg_app").size();
		deliver(shadowOf(app).getNextStartedService(), () -> service.recorded("reg_app").size() > before);
		List<Map<String, String>> registrations = service.recorded("reg_app");
		// The last recorded registration is read, since earlier ones may already be recorded.
		Map<String, String> registration = registrations.get(registrations.size() - 1);
		assertEquals(GCMRegistrar.getRegistrationId(app), registration.get("regid"));
		assertEquals("222", registration.get("imei"));
		assertEquals("guest@hotel.example", registration.get("email"));
	}

	@Test
	public void pushMessagePostsNotificationThatOpensStart() throws Exception {
		Intent push = new Intent(GCMBaseIntentService.ACTION_MESSAGE);
		push.putExtra("title", "Weekend escape");
		push.putExtra("msg", "Two nights for the price of one");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		deliver(push, () -> !shadowOf(manager).getAllNotifications().isEmpty());
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		assertEquals(1, notifications.size());
		Notification notification = notifications.get(0);
		assertEquals("Weekend escape", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Two nights for the price of one", notification.extras.getString(Notification.EXTRA_TEXT));
		// The notification's tap intent is unwrapped from its PendingIntent to check that it
		// targets MainActivity.
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
