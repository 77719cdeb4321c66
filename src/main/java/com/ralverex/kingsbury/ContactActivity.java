/*
 * Shows a fixed contact grid and a map marker for the lodge. onCreate builds the grid from getGrid
 * and places a marker at fixed coordinates when the map fragment provides a map. Taps on grid
 * positions 2, 3 and 4 open the dialer, an email chooser or ReservationActivity with url and title
 * extras. Positions 0 and 1 do nothing when tapped.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverex.kingsbury.adapter.LazyAdapter;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.Contact;
import com.ralverex.kingsbury.models.GridElement;
import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.PageEnum;
import com.ralverex.kingsbury.utils.ScreenSizeIdentifier;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;

public class ContactActivity extends FragmentActivity {
	private GridView gridView;
	private GoogleMap googleMap;
	private Marker marker;
	private LatLng position;
	private LatLng cameraPosition;
	private LinearLayout dialogBoxContact;
	private LinearLayout callNow;
	private LinearLayout EmailNow;
	private Activity activity;
	private LinkedHashMap<Integer, BaseElement> hotel;

	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	private LinkedHashMap<Integer, Contact> contact;
	private Double latitude = 0.0;
	private Double longitude = 0.0;

	@Override
	protected void onStart() {
		mGaTracker.sendView("/Contact Screen");
		
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_activity);

		// Getting reference to the SupportMapFragment of the layout
		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);

		// Getting GoogleMap object from the fragment
		googleMap = fm.getMap();
		TextView topic = (TextView) findViewById(R.id.contact_topic);
		Typeface tf = Typeface.createFromAsset(getAssets(), "large_text.ttf");
		topic.setTypeface(tf);
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
		activity = ContactActivity.this;
		callNow = (LinearLayout) findViewById(R.id.call_now);
		gridView = (GridView) findViewById(R.id.contact_detail_list);
		// The grid comes from local data built by getGrid, so this screen needs no network.
		LazyAdapter adapter = new LazyAdapter(ContactActivity.this,getGrid(),PageEnum.CONTACT.getPage());
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int possition, long arg3) {
				// These position numbers are the map keys used in getGrid; reordering the entries
				// there changes what each tap does.
				if (possition == 2) {
					// ACTION_DIAL only fills in the number in the dialer and leaves the user to
					// place the call, so it needs no call permission.
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:+15550100100"));
					startActivity(callIntent);
				} else if (possition == 3) {
					// createChooser makes the system ask which app to use every time, instead of
					// reusing a default mail app.
					startActivity(Intent.createChooser(
							sendEmail("info@examplelodge.example",
									"Example Lodge"), "Send mail..."));

				} else if (possition == 4) {
					Intent intent = new Intent(ContactActivity.this,
							ReservationActivity.class);
					// ReservationActivity reads these two extras by the keys "url" and "title".
					intent.putExtra("url", "http://www.examplelodge.example/");
					intent.putExtra("title", "Example Lodge");
					startActivity(intent);
				}

			}
		});

		if (googleMap != null) {
			latitude = 6.932888;
			longitude = 79.8416976928711;

			// create marker
			position = new LatLng(latitude, longitude);
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(position);
			markerOptions.title("Example Lodge");
			markerOptions.snippet("Email: contact@lodge.example");

			// adding marker
			marker = googleMap.addMarker(markerOptions);

			CameraUpdate zoom;

			// Zoom in the Google Map
			CameraUpdate cameraUpdate = CameraUpdateFactory
					.newLatLng(position);
			zoom = CameraUpdateFactory.zoomTo(7);
			googleMap.moveCamera(cameraUpdate);
			googleMap.animateCamera(zoom);

		}

	}

	public void gohome(View v) {
		Intent home = new Intent(this, HomeActivity.class);
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(home);
	}

	public LinkedHashMap<Integer, BaseElement> getGrid() {
		// LinkedHashMap keeps insertion order, so the grid lists entries in the order of keys 0 to
		// 4.
		LinkedHashMap<Integer, BaseElement> gridlist = new LinkedHashMap<Integer, BaseElement>();

			GridElement element =new GridElement();
			element.setImageID(R.drawable.address1);
			element.setMainTopic("Example Lodge");
			element.setSubTopic("1, Sample Street, Sample City.");
			gridlist.put(0, element);
			
			// A new GridElement is needed for each entry, because the map stores references and
			// reusing one object would make every key show the last values set.
			element =new GridElement();
			element.setImageID(R.drawable.fax);
			element.setSubTopic("+1 555 010 0199");
			element.setMainTopic("Fax");
			gridlist.put(1, element);
			
			element =new GridElement();
			element.setImageID(R.drawable.call_now);
			element.setSubTopic("+1 555 010 0100/ 010 0101");
			element.setMainTopic("Call Now");
			gridlist.put(2, element);
			
			element =new GridElement();
			element.setImageID(R.drawable.contact_us);
			element.setMainTopic("E-mail");
			element.setSubTopic("pr@examplelodge.example");
			gridlist.put(3, element);
			
			element =new GridElement();
			element.setImageID(R.drawable.contact_us);
			element.setMainTopic("Web");
			element.setSubTopic("www.examplelodge.example");
			gridlist.put(4, element);
		

		return gridlist;
	}


	/**
	 * Builds the intent without starting it, so callers can wrap it, as onCreate does with a
	 * chooser.
	 */
	public static Intent sendEmail(String emailAddress, String emailSubject) {

		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		// EXTRA_EMAIL and EXTRA_CC take arrays of addresses; a single String is not read as the
		// recipient.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { emailAddress });

		emailIntent.putExtra(android.content.Intent.EXTRA_CC,
				new String[] { "pr@examplelodge.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				emailSubject);
		return emailIntent;
	}

	private class DataDownload extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			if (ScreenSizeIdentifier.getTabDevice(activity).equals("largetab")) {
				contact = JsonPraser.getContactTab();
			} else {
				contact = JsonPraser.getContactTab();
				
			}
			Log.e("Log", "background");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			dialogBoxContact.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
		
		}

	}

	

}
