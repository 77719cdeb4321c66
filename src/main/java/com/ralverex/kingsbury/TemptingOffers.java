/*
 * Lists tempting offers. When the device is online, onCreate starts DownloadData, which shows a
 * non-cancelable loading dialog and fetches hotels and offers through JsonPraser off the main
 * thread. onPostExecute then builds a TemptingAdapter over the hotels and wires up row clicks. A
 * click stores the chosen offer's details and the OFFERS key on Configarations and opens
 * DetailActivity. When offline, only a toast appears and no download starts.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralverex.kingsbury.adapter.TemptingAdapter;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.HotelElement;
import com.ralverex.kingsbury.services.CheckConnection;
import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.Configarations;
import com.ralverex.kingsbury.utils.ElementName;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.LinkedHashMap;

public class TemptingOffers extends Activity  {

	private ListView listView2;
	private Dialog dialogbox;
	private TemptingAdapter temptingAdapter;
	/**
	 * The hotels the adapter displays, assigned on the worker thread.
	 */
	private LinkedHashMap<Integer, BaseElement> temptingHotels;
	/**
	 * Offers keyed by row position, read when a row is clicked.
	 */
	private LinkedHashMap<Integer, HotelElement> temptingOffers;
	
	private Configarations configuration;
	/**
	 * Refers to this activity, for use inside the anonymous click listener.
	 */
	private Activity activity;
	private LinearLayout layout;
	private Tracker mGaTracker;
	private GoogleAnalytics mGaInstance;
	/**
	 * Stays null when the screen opened offline, which is why onDestroy checks it.
	 */
	private DownloadData download;
	
	@Override
	protected void onStart(){
		mGaTracker.sendView("/Tempting Offers Screen");
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tempting);
       
		configuration=(Configarations) getApplication();
		activity = this;
		mGaInstance = GoogleAnalytics.getInstance(this);
        mGaTracker = mGaInstance.getTracker("UA-00000000-0");
        
		TextView title=(TextView) findViewById(R.id.title_main);
		Typeface fontTypeface = Typeface.createFromAsset(getAssets(), "large_text.ttf");
		title.setTypeface(fontTypeface);
		
		listView2=(ListView) findViewById(R.id.tempting_list);
		listView2.setVisibility(View.VISIBLE);
		// Created even when offline, so onDestroy can always dismiss it.
		dialogbox = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
		if(CheckConnection.isOnline(this)){
			download = new DownloadData();
			download.execute();
		}else{
			Toast.makeText(this,"Right now you don't have a INTERNET connection ", Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	protected void onDestroy() {
		// a download still running must not reach this destroyed screen
		if (download != null)
			download.cancel(true);
		// Dismissing here keeps a loading dialog from outliving its activity window.
		dialogbox.dismiss();
		super.onDestroy();
	}
	
	private class DownloadData extends AsyncTask<Void, Void, Void>{
		
		@Override
		protected Void doInBackground(Void... params) {
			
			// Both fields are written on the worker thread and read in onPostExecute, which
			// AsyncTask runs on the main thread after this method returns.
			temptingHotels = JsonPraser.getAllHotells(TemptingOffers.this);
			temptingOffers = JsonPraser.getTempting();
			return null;
		}
		
		@Override
		protected void onPreExecute(){
			// Non-cancelable, so Back cannot hide it; only onPostExecute or onDestroy dismisses
			// it.
			dialogbox.setContentView(R.layout.loading);
			dialogbox.setCancelable(false);
			dialogbox.show();
			
		}
		
		@Override
		protected void onPostExecute(Void result){
			
			// The adapter shows temptingHotels, while clicks index temptingOffers by row position.
			// Both maps must be keyed by the same row order.
			temptingAdapter = new TemptingAdapter(TemptingOffers.this, null,temptingHotels);
			listView2.setAdapter(temptingAdapter);
			listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent intent=new Intent(TemptingOffers.this,DetailActivity.class);
					// The selection, a cleared book-now flag, the offer image and the offers section
					// are all stored on the application object before DetailActivity starts.
					configuration.setSelectedHotelID(temptingOffers.get(arg2).getHotelID());
					// Clicking row 2, for example, reads temptingOffers.get(2) above and stores 2
					// here, so the offers map needs a key for every row the adapter shows.
					configuration.setSelectedHotelPossition(arg2);
					((Configarations)activity.getApplication()).setBookNow(false);
					configuration.setTemptingImage(temptingOffers.get(arg2).getLagreImageOne());
					configuration.setSelectedDetailPossition(ElementName.OFFERS.getKey());
					TemptingOffers.this.startActivity(intent);
				}
			});
			
			listView2.setVisibility(View.VISIBLE);
			dialogbox.dismiss();
		}
		
		
	}

	/**
	 * Unlike gohome in the other screens, no flags are set here.
	 */
	public void gohome(View view){
		Intent intent = new Intent(TemptingOffers.this,HomeActivity.class);
		startActivity(intent);
	}
}
