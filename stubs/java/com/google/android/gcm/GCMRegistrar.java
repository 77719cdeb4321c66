/*
 * Stand-in for GCMRegistrar of Google's old GCM client library, which no registry serves and whose
 * push service can't be reached here. It answers a registration at once, as the push service
 * would: the app's GCMIntentService gets a registration intent with a new id.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	static final String PROPERTY_REG_ID = "regId";

	/**
	 * every device here can take a registration
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * the stand-in needs nothing of the manifest beyond the app's GCMIntentService
	 */
	public static void checkManifest(Context context) {
	}

	/**
	 * the id this app was given, or "" before that
	 */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
		context.startService(intent);
	}

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
