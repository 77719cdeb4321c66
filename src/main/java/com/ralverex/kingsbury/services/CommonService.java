package com.ralverex.kingsbury.services;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * plain GETs to the web service; HttpURLConnection serves both http and https
 */
public class CommonService {

	public static String TAG = "SERVICE";

	/**
	 * the body as text, or "" on any failure (no network, a bad or null URL, an error status), so
	 * that the caller's JSONException fallbacks apply
	 */
	public static String readJsonFromUrl(String url) {
		try {
			return new String(readBytesFromUrl(url), "UTF-8");
		} catch (Exception e) {
			Log.e(TAG, url + " " + e);
			return "";
		}
	}

	/**
	 * the body as bytes; throws on any failure
	 */
	public static byte[] readBytesFromUrl(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
