/*
 * Stand-in for GCMBaseIntentService of Google's old GCM client library (not served by any
 * registry): it keeps the id of a registration intent and calls onRegistered, and calls onMessage
 * for a push message intent, with the extras as the push service sent them.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + senderIds[0]);
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
			GCMRegistrar.preferences(this).edit()
					.putString(GCMRegistrar.PROPERTY_REG_ID, registrationId).commit();
			onRegistered(this, registrationId);
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(this, intent);
		}
	}
}
