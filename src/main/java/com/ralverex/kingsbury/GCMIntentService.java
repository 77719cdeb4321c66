/*
 * Handles Google Cloud Messaging callbacks, with the sender id from GCMUtils passed to the base
 * service. A registration stores the id in GCMUtils.registrationId and broadcasts it. Each message
 * becomes a status-bar notification built from its "title" and "msg" extras that opens
 * MainActivity. Errors are only logged, and unregistration does nothing.
 */
package com.ralverex.kingsbury;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;

import com.ralverex.kingsbury.gcm.GCMUtils;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

    Context context2;
    LocationManager lm;
    String imieNumber;
    String possibleEmail;
    String regId;

    public GCMIntentService() {
	super(GCMUtils.GCMSenderId);
	Log.e("GCM", " super call: ");
    }

    @Override
    protected void onError(Context context, String errorId) {

	Log.e("GCM", "error registration id : " + errorId);

    }

    @Override
    protected void onMessage(Context context, Intent intent) {
	Log.i("GCM", "Message recived");

	notification(intent);

    }

    @Override
    protected void onRegistered(Context context, String registrationId) {

	Log.e("GCM", "registration id received");
	GCMUtils.registrationId = registrationId;
	Intent i = new Intent();
	i.setAction("com.ralverex.kingsbury.gcm.onregister");
	i.putExtra("regId", registrationId);
	// Any receiver registered for this action gets the new id in the "regId" extra.
	sendBroadcast(i);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
    }

    private void notification(Intent intent) {

	Intent resultIntent = new Intent(this, MainActivity.class);
	showNotification(intent, resultIntent);

    }

    void showNotification(Intent mainIntent, Intent intent2) {
	NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

	// The ticker text and time shown when the notification arrives.
	Notification notification = new Notification(R.drawable.kings_logo, mainIntent.getStringExtra("title"),
		System.currentTimeMillis());

	// Auto cancel removes the notification once it is tapped; only the default sound is added.
	notification.flags = Notification.FLAG_AUTO_CANCEL;
	notification.defaults = Notification.DEFAULT_SOUND;
	// Each notification is a new object, so number goes from 0 to 1.
	notification.number += 1;
	// Tapping the notification starts MainActivity through this pending intent.
	PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent2, 0);

	notification.setLatestEventInfo(this, mainIntent.getStringExtra("title"), mainIntent.getStringExtra("msg"),
		contentIntent);
	// The fixed id 0 makes each new message replace the previous one, so only the latest is shown.
	mNM.notify(0, notification);
    }

}
