/*
 * Shows one detail entry: it reads a section key and a position stored on the Configarations
 * application object, picks the matching map, and casts the entry at that position to RoomElement.
 * It fills a heading, an HTML description in a WebView and one image from that entry. Which action
 * buttons appear depends on the entry's seating and reservation flags and on its booking URL, call
 * and email strings, where "no" marks an absent value. Click listeners then open other activities,
 * a dial intent or an email chooser, reading callNumber and EmailAddress, which are set once in
 * onCreate. onStart uses mGaTracker, which onCreate assigns before the framework calls onStart.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.RoomElement;
import com.ralverex.kingsbury.utils.Configarations;
import com.ralverex.kingsbury.utils.ElementName;
import com.ralverex.kingsbuury.lazyimageloader.ImageLoader;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.LinkedHashMap;

public class RoomDetailActivity extends Activity  {
	
	private TextView topic,room_heading;
	private Gallery gallery;
	private ImageView imageGallery;
	/**
	 * selectedType holds an ElementName key that chooses which map to read; selectedPossition is
	 * the key looked up in that map.
	 */
	private int selectedType,selectedPossition;
	private WebView webView;
	private LinkedHashMap<Integer, BaseElement> map;
	private ImageLoader imageLoader;
	private Button resevation;
	private Button call,email,seating;
	private Dialog dialog;
	/**
	 * Copied from the entry in onCreate so the click handlers can use them after onCreate returns;
	 * the string "no" means the entry has no such value.
	 */
	private String callNumber,EmailAddress,reservationUrl;
	private Tracker mGaTracker;
	private GoogleAnalytics mGaInstance;

	@Override
	protected void onStart(){
		// Reports the screen view; this relies on onCreate having already assigned mGaTracker.
		mGaTracker.sendView("/Room Detail Screen");
		super.onStart();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_detail);
       
		/**
		 * Loading Fonts
		 */
		Typeface fontLarge = Typeface.createFromAsset(getAssets(), "large_text.ttf");
		Typeface fontSmall = Typeface.createFromAsset(getAssets(), "small_text.ttf");
		    
		/**
		 * Loading Analytics Tracker
		 */
		mGaInstance = GoogleAnalytics.getInstance(this);
	    mGaTracker = mGaInstance.getTracker("UA-00000000-0");
		topic=(TextView) findViewById(R.id.room_topic);
		topic.setTypeface(fontLarge);
		call=(Button) findViewById(R.id.cal_now_detail);
		seating=(Button) findViewById(R.id.button_seating);
		email=(Button) findViewById(R.id.email_now_detail);
		gallery=(Gallery) findViewById(R.id.room_detail_galler);
		imageGallery=(ImageView) findViewById(R.id.room_detail_galler_image);
		imageLoader=new ImageLoader(this);
		webView=(WebView) findViewById(R.id.room_details);
		room_heading=(TextView) findViewById(R.id.room_heading);
		room_heading.setTypeface(fontLarge);
		resevation=(Button) findViewById(R.id.button_resevation);
		resevation.setTypeface(fontSmall);
		seating.setTypeface(fontSmall);
		//Geting Data
		selectedType=((Configarations)getApplication()).getSelectedDetailPossition();
		selectedPossition=((Configarations)getApplication()).getSelectedRoomPossition();
		// Services, gym, spa, pool and about detail all share getSelectedAboutKingsSub, and any
		// key not matched here falls through to getAreaList.
		if(selectedType==ElementName.ROOMS.getKey())
		 map=((Configarations)getApplication()).getRoomList();
		else if(selectedType==ElementName.SERVICES.getKey())
			 map=((Configarations)getApplication()).getSelectedAboutKingsSub();
		else if(selectedType==ElementName.OFFERS.getKey())
			 map=((Configarations)getApplication()).getOffersList();
		else if(selectedType==ElementName.GYM.getKey())
			 map=((Configarations)getApplication()).getSelectedAboutKingsSub();
		else if(selectedType==ElementName.SPA.getKey())
			 map=((Configarations)getApplication()).getSelectedAboutKingsSub();
		else if(selectedType==ElementName.POOL.getKey())
			 map=((Configarations)getApplication()).getSelectedAboutKingsSub();
		else if(selectedType==ElementName.ABOUT_DETAIL.getKey())
			 map=((Configarations)getApplication()).getSelectedAboutKingsSub();
		else
			map=((Configarations)getApplication()).getAreaList();
		
		// The map is keyed by position, and the entry at selectedPossition must exist and be a
		// RoomElement, because its getters are called straight after.
		final RoomElement room=(RoomElement) map.get(selectedPossition);
		
		// Only the first matching branch applies: seating wins over reservation, and reservation
		// wins over a booking URL other than "no". The call and email buttons are considered only
		// when none of those hold. For example, no seating, no reservation, booking URL "no", a
		// call number set and email "no" shows just the call button and the cal_functions row.
		if(room.isSeating())
		{
			seating.setVisibility(View.VISIBLE);
			
		}
		else if(room.isReservation())
		{
			resevation.setVisibility(View.VISIBLE);
		}
		else if(!room.getBookingUrl().equals("no"))
		{
			resevation.setVisibility(View.VISIBLE);
		}else{
			
            if(!room.getIsCall().equals("no")){
			call.setVisibility(View.VISIBLE);
			// The cal_functions row is made visible whenever call or email is shown, so showing it
			// twice when both apply changes nothing.
			LinearLayout function=(LinearLayout) findViewById(R.id.cal_functions);
			function.setVisibility(android.view.View.VISIBLE);
            }
            if(!room.getIsEmail().equals("no")){
            	email.setVisibility(View.VISIBLE);
    			LinearLayout function=(LinearLayout) findViewById(R.id.cal_functions);
    			function.setVisibility(android.view.View.VISIBLE);
            }
		}
		
		
		seating.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(RoomDetailActivity.this,EventActivity.class);
			    RoomDetailActivity.this.startActivity(intent);
			}
		});
		
	
		EmailAddress=room.getIsEmail();
		callNumber=room.getIsCall();
		
		String description=room.getDescription();
		
		// The description is HTML from the entry and JavaScript is enabled for it, while file
		// access is turned off. The two file-URL settings exist only from Jelly Bean, hence the
		// version check.
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		// The asset folder as base URL lets the relative style.css link load the app's bundled
		// stylesheet. The description is inserted into the body as is.
		webView.loadDataWithBaseURL("file:///android_asset/", "<html><head><link href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/></head><body>"+
                description+"</body></html>", "text/html", Xml.Encoding.UTF_8.toString(), null);
		
		room_heading.setText(room.getTitle());
		// The top heading comes from the launching intent's "title" extra, while room_heading
		// shows the entry's own title.
		topic.setText(getIntent().getStringExtra("title"));
		
		// Only the entry's first image is loaded, and it goes into imageGallery.
		imageLoader.DisplayImage(room.getImageOne(), this, imageGallery);
		
		resevation.setTypeface(fontSmall);
		resevation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Looks the entry up again at click time from the same map and position that
				// onCreate used.
				RoomElement room = (RoomElement) map.get(selectedPossition);
				// Rooms open ReservationActivity with the booking URL. Otherwise, an entry whose
				// call value is "no" goes straight to InquiriesActivity, and any other entry gets
				// a dialog offering an inquiry or a call.
				if(selectedType==ElementName.ROOMS.getKey())
				{
					Intent intent=new Intent(RoomDetailActivity.this,ReservationActivity.class);
					intent.putExtra("url", room.getBookingUrl());
					intent.putExtra("title", "Book Online");
					RoomDetailActivity.this.startActivity(intent);
				}
				else if(room.getIsCall().equals("no"))
				{
					
					Intent intent=new Intent(RoomDetailActivity.this,InquiriesActivity.class);
					RoomDetailActivity.this.startActivity(intent);
					
				}
				else{
					
					
					// A new Dialog is built on every click and stored in the field, so the nested
					// handlers dismiss the dialog that is currently shown.
					dialog = new Dialog(RoomDetailActivity.this);
					dialog.setContentView(R.layout.make_reservation);
					dialog.setTitle("Seaview Inn Reservation");
					dialog.setCancelable(true);
					Button makeResevationButton=(Button) dialog.findViewById(R.id.make_reservation);
				    Button makeCallButton=(Button) dialog.findViewById(R.id.make_reservation_call);
					makeResevationButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent=new Intent(RoomDetailActivity.this,InquiriesActivity.class);
							dialog.dismiss();
							RoomDetailActivity.this.startActivity(intent);
						}
					});
					
					makeCallButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// ACTION_DIAL opens the dialer with the number filled in but does not
							// place the call.
							Intent callIntent = new Intent(Intent.ACTION_DIAL);
							callIntent.setData(Uri.parse("tel:"+callNumber));
							dialog.dismiss();
							startActivity(callIntent);							
						}
					});
					
					dialog.show();
				}
			}
		});
		
		call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:"+callNumber));
				startActivity(callIntent);	
				
			}
		});
		
		email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The chooser lets the user pick which app sends the message.
				startActivity(Intent.createChooser(sendEmail(EmailAddress,"Seaview Inn"), "Send mail..."));
				
			}
		});
	}
	

	/**
	 * Builds an ACTION_SEND text/plain intent with the given address as the only To entry, a fixed
	 * CC address and the given subject. The string goes in as a one-element array, so a
	 * comma-separated list stays a single entry.
	 */
	public static Intent sendEmail(String emails,String subject) {
		// create the email message
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { emails });
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[] { "reservations@hotel.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				subject);
		return emailIntent;
	}
	
	/**
	 * Returns a fixed HTML opening whose style block declares a 'large_text' font face loaded from
	 * the asset file of the same name.
	 */
	public static String getFontStyle(){
		
		String FontStyle="<html><head></head><style>@font-face {font-family:'large_text';src: url('file:///android_asset/large_text.ttf'); }</style>";
		return FontStyle;
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP clears the activities above HomeActivity if it is already in the
	 * task, instead of stacking a second copy on top.
	 */
	public void gohome(View view){
		Intent intent = new Intent(RoomDetailActivity.this,HomeActivity.class);
		// Closing all the Activities
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	} 


}
