/*
 * Keeps app-wide mutable static state: a sender id, the latest notification's flag, type, title,
 * message and URL, and a registration id. Strings start empty and the flag starts false.
 */
package com.ralverex.kingsbury.gcm;

import android.app.Application;

public class GCMUtils extends Application {

	public static String GCMSenderId = "YOUR_GCM_SENDER_ID";
	public static boolean notificationReceived = false;
	public static String notiType = "";
	public static String notiTitle = "";
	public static String notiMsg = "";
	public static String notiUrl = "";
	public static String registrationId = "";
	
}
