/*
 * Acts as a start screen that leads to MainSlider once the web service data has loaded. When the
 * device reports a network, it starts a background probe, registers with GCM if no registration id
 * is stored, and reads the device id. After the probe a 5 second countdown runs. If the probe
 * succeeded, DownloadData fetches home images, hotels and promotions, stores them in the
 * Application object and passes the first promotion to MainSlider as intent extras. Otherwise an
 * alert closes the screen. The hotelDetail and promotion fields are written on the background
 * thread and read back in onPostExecute.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.ralverex.kingsbury.gcm.GCMUtils;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.GalleryImage;
import com.ralverex.kingsbury.models.Promotion;
import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.Configarations;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MainActivity extends Activity {
	
	/**
	 * Filled by DownloadData; onPostExecute reads only the entry with key "0".
	 */
	private LinkedHashMap<String, Promotion> promotion;

	private LinkedHashMap<Integer, BaseElement> hotelDetail;

	/**
	 * Set in onCreate before the probe can finish. DownloadData starts only after the probe and
	 * the countdown, so the id is always in place when the promotion lookup needs it.
	 */
	private String imieNumber;

	/**
	 * Written by the probe's onPostExecute and read when the countdown ends.
	 */
	private boolean isValiedConnection = Boolean.FALSE;

	/**
	 * Kept so onDestroy can cancel the running countdown.
	 */
	private CountDownTimer lTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// When offline, only the toast runs: no probe, countdown or download starts, so the screen
		// stays as it is.
		if (com.ralverex.kingsbury.services.CheckConnection.isOnline(this)) {

			CheckConnection connection = new CheckConnection();
			connection.execute();

			
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			final String regId = GCMRegistrar.getRegistrationId(this);
			TelephonyManager telephonyManager = (TelephonyManager) 
					this.getSystemService(Context.TELEPHONY_SERVICE); 
					imieNumber = telephonyManager.getDeviceId();

			// An empty id is taken to mean the device has no GCM registration yet.
			if (regId.equals("")) {
				// Automatically registers application on startup.
				Log.e("GCM", "not registered");
				GCMRegistrar.register(this, GCMUtils.GCMSenderId);
			} else {
				// Device is already registered on GCM.
				Log.e("GCM", "Already registered: "+regId);
				
			}


		}else{
			
			Toast.makeText(this, "Right now you don't have a INTERNET connection ", Toast.LENGTH_LONG).show();

		}
	}
	@Override
	protected void onDestroy() {
		// the countdown must not download or open the next screen once this screen is gone
		if (lTimer != null)
			lTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Runs checkConnection off the UI thread, since its request can block for up to 15 seconds.
	 */
	private class CheckConnection extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean serverAvailable = checkConnection();

			return serverAvailable;

		}

		@Override
		protected void onPostExecute(Boolean result) {

			isValiedConnection = result;

			// Lasts 5000 ms with ticks every 1000 ms. onTick does nothing, so this only delays the
			// next step by 5 seconds.
			setlTimer(new CountDownTimer(5000, 1000) {

				public void onTick(long millisUntilFinished) {

				}

				public void onFinish() {

					if (isValiedConnection) {

						new DownloadData().execute();

					} else {
						showInternetConenctionAlert("Sorry. No Active Internet connection available","The Harbour Hotel");

					}
				}
			}.start());
		}
	}

	// Download home images, hotel details and promotions from the web service
	public class DownloadData extends AsyncTask<Void, Void, Void> {
		
		LinkedHashMap<String, GalleryImage> map;

		@Override
		protected Void doInBackground(Void... params) {

			 // The three loads run one after another on the background thread; onPostExecute runs
			 // only after all of them return.
			 map = JsonPraser.getHomeImage(MainActivity.this);

			hotelDetail = JsonPraser.getAllHotells(MainActivity.this);

			promotion = JsonPraser.getPromotion(imieNumber);

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			((Configarations) getApplication()).setImages(map);
			((Configarations) getApplication()).setHotelList(hotelDetail);
			
			// Calling finish before startActivity takes this screen off the back stack, so Back
			// from the slider does not return here.
			Intent intent = new Intent(MainActivity.this, MainSlider.class);
			intent.putExtra("promotion", promotion.get("0").getStatus());
			intent.putExtra("promotionDescription", promotion.get("0").getPromotion());
			intent.putExtra("promotionId", promotion.get("0").getPromotionid());
			intent.putExtra("deviceId",imieNumber);
			finish();
			startActivity(intent);
		
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}
	}

	/**
	 * Returns true only when the GET completes without throwing; any HTTP status counts as
	 * connected. The connect timeout is 5 s and the read timeout is 10 s.
	 */
	private boolean checkConnection() {

		boolean connected = false;


		HttpGet httpRequest = new HttpGet("http://www.google.lk/");

		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 5000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket); 

		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);

		// Checks again that the device reports a network, since the state may have changed since
		// onCreate.
		if (com.ralverex.kingsbury.services.CheckConnection.isOnline(this)) {

			try {

				httpclient.execute(httpRequest);
				connected = true;

			} catch (ClientProtocolException e) {

				e.printStackTrace();

			} catch (IOException e) {

				e.printStackTrace();

			}

		}
		// Runs on every path, so the client's connections are released whether or not the request
		// succeeded.
		httpclient.getConnectionManager().shutdown();

		return connected;

	}

	public CountDownTimer getlTimer() {
		return lTimer;
	}

	public void setlTimer(CountDownTimer lTimer) {
		this.lTimer = lTimer;
	}
	/**
	 * Shows a dialog whose only button closes this activity.
	 */
	private void showInternetConenctionAlert(String alert, String title) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(alert);
		alertDialog.setTitle(title);
		alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();

			}
		});
		alertDialog.show();
	}

}
