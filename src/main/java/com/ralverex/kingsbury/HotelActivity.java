/*
 * Shows a grid of hotels, or of about entries when the "type" extra is "about", loaded through
 * JsonPraser on a background task. onCreate starts DataDownload only when CheckConnection reports
 * a connection. onPostExecute then builds the slideshow images, binds the grid and installs the
 * click handler, in that order. For hotels, two large images per hotel rotate in a ViewSwitcher
 * every four seconds; a worker thread posts each change to the UI thread and keeps going while
 * threadRuning is true. The hotel map, and later the tapped hotel's ID and position, are stored on
 * the Configarations application object, where HotelDetailActivity reads them.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.ralverex.kingsbury.adapter.LazyAdapter;
import com.ralverex.kingsbury.imageloader.ImageCache;
import com.ralverex.kingsbury.imageloader.ImageFetcher;
import com.ralverex.kingsbury.models.About;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.HotelElement;
import com.ralverex.kingsbury.services.CheckConnection;
import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.Configarations;
import com.ralverex.kingsbury.utils.PageEnum;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.LinkedHashMap;

public class HotelActivity extends FragmentActivity {
	/**
	 * Slideshow worker; it stays null until a download with at least one hotel finishes, so
	 * onResume has nothing to restart before then.
	 */
	private Thread thread;
	/**
	 * Next slide index into image, changed only inside posts on the UI thread; it wraps at twice
	 * the hotel count.
	 */
	private int i = 0;
	private GridView hotelGridView;
	private LinkedHashMap<Integer, BaseElement> hotel;
	private ProgressDialog dialog;
	private ViewSwitcher homeGallery;
	private ImageView[] image;
	private final Activity activity = this;
	private ImageView hotelGallery;
	private int currentimageindex = 0;
	private boolean dailogBoxShow = false;
	private Dialog dialogbox;
	private Configarations configuration;
	private Tracker mGaTracker;
	private GoogleAnalytics mGaInstance;
	/**
	 * for the imageLoader
	 */
	private ImageFetcher mImageFetcher;
	private static final String IMAGE_CACHE_DIR = "images";
	private final Handler handeler = new Handler();
	/**
	 * The worker reads this only between slide changes, so clearing it stops the slideshow after
	 * at most one more posted change.
	 */
	private boolean threadRuning;
	private String type = null;
	private DataDownload dataDownload;

	protected void onStart() {

		mGaTracker.sendView("/Hotels Screen");

		super.onStart();
	}

	/**
	 * The flag is re-armed before the thread check, so a worker still sleeping from before the
	 * pause simply carries on; only a terminated worker is replaced, because a Thread object
	 * cannot be started twice.
	 */
	public void onResume() {
		super.onResume();

		mImageFetcher.setExitTasksEarly(false);
		threadRuning = true;
		if (thread != null) {
			if (thread.getState().equals(Thread.State.TERMINATED)) {
				thread = new Thread(runnable);
				thread.start();
			}
		}
	};

	@Override
	protected void onStop() {
		threadRuning = false;
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Puts the image fetcher into exit-early mode and flushes its cache, the reverse of the
		// false set in onResume, and stops the slideshow loop.
		mImageFetcher.setPauseWork(false);
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
		threadRuning = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mImageFetcher.clearCache();
		threadRuning = false;
		// a download still running must not reach this destroyed screen
		if (dataDownload != null)
			dataDownload.cancel(true);
		// dialogbox is created in onCreate, so it exists here even when no download ran.
		dialogbox.dismiss();
	}

	@Override
	public void onBackPressed() {
		mImageFetcher.clearCache();
		threadRuning = false;
		super.onBackPressed();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel);

		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		// The caller must supply this extra, because type.equals is called on it here, in the
		// task, in setData and in the click listener.
		type = this.getIntent().getStringExtra("type");

		dialog = new ProgressDialog(this);

		dialogbox = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		homeGallery = (ViewSwitcher) findViewById(R.id.home_galler_hotel);

		TextView mainTopic = (TextView) findViewById(R.id.main_title_hotel);
		Typeface font = Typeface.createFromAsset(getAssets(), "large_text.ttf");
		mainTopic.setTypeface(font);

		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				this, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25%
													// of app memory
		mImageFetcher = new ImageFetcher(this, 320, 204);
		mImageFetcher.setImageFadeIn(false);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

		configuration = (Configarations) getApplication();

		hotelGallery = (ImageView) findViewById(R.id.hotel_galler);
		hotel = new LinkedHashMap<Integer, BaseElement>();
		hotelGridView = (GridView) findViewById(R.id.hotel_list);

		// Relabels the same title view that received the custom font above.
		if (type.equals("about")) {
			TextView aboutTopic = (TextView) findViewById(R.id.main_title_hotel);
			aboutTopic.setText("About Sri Lanka");
		}

		// When offline, the screen only shows a toast: no task runs, the grid gets no adapter and
		// no slideshow thread is created.
		if (CheckConnection.isOnline(HotelActivity.this)) {
			dataDownload = new DataDownload();
			dataDownload.execute();
		} else {
			Toast.makeText(HotelActivity.this,
					"Right now you don't have a INTERNET connection ", Toast.LENGTH_LONG)
					.show();

		}

	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			while (threadRuning) {
				try {

					Thread.sleep(4000);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Wraps before use so i stays inside image, which has two slots per
							// hotel; with 3 hotels i runs 0..5, showing every first image, then
							// every second one.
							if (i == hotel.size() * 2) {
								i = 0;
							}
							displayData(i);
							i++;
						}
					});

				} catch (InterruptedException e) {

				}
			}
		}
	};

	/**
	 * Flips the switcher to its other child, removes the child just hidden and adds image[j]
	 * beside the shown view, ready for the next flip.
	 */
	public void displayData(int j) {
		if (homeGallery.getDisplayedChild() == 0) {
			homeGallery.showNext();
			homeGallery.removeViewAt(0);
			homeGallery.addView(image[j], 1);

		} else {
			homeGallery.showPrevious();
			homeGallery.removeViewAt(1);
			homeGallery.addView(image[j], 0);
		}

	}

	/**
	 * CLEAR_TOP returns to a HomeActivity already in the task, finishing the screens above it,
	 * instead of stacking a new copy.
	 */
	public void gohome(View view) {
		Intent intent = new Intent(HotelActivity.this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
	}

	private void setData() {
		if (type.equals("about")) {
			hotelGridView.setAdapter(new LazyAdapter(HotelActivity.this,
					hotel, PageEnum.ABOUTUS.getPage()));

		} else {
			((Configarations) getApplication()).setHotelList(hotel);
			// For hotels, the map is stored on the application object before binding;
			// HotelDetailActivity takes its list from there.
			hotelGridView.setAdapter(new LazyAdapter(HotelActivity.this,
					hotel, PageEnum.HOTELS.getPage()));
		}

		// Dismisses the progress dialog only when it is showing and belongs to this activity.
		if (dialog != null && dialog.isShowing()) {

			if (dialog.getContext() == activity) {
				dialog.dismiss();
			}
		}
	}

	private void setClicks() {
		// The grid position is used directly as the map key, so the map's keys must run 0..n-1 in
		// display order.
		hotelGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapter, View view,
							int possition, long id) {

						if (type.equals("about")) {
							Intent intent = new Intent(HotelActivity.this,
									AboutUs.class);
							About element = (About) hotel.get(possition);
							intent.putExtra("des", element.getDescription());
							intent.putExtra("title", element.getTitle());
							intent.putExtra("image", element.getImage());
							startActivity(intent);

						} else {
							Intent intent = new Intent(HotelActivity.this,
									HotelDetailActivity.class);
							// HotelDetailActivity finds the hotel again by the ID stored here.
							HotelElement element = (HotelElement) hotel
									.get(possition);

							((Configarations) activity.getApplication())
									.setSelectedHotelID(element.getHotelID());
							((Configarations) activity.getApplication())
									.setSelectedHotelPossition(possition);
							startActivity(intent);

						}

					}
				});

	}

	private class DataDownload extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Non-cancelable full-screen loading layout, dismissed at the end of onPostExecute or
			// in onDestroy.
			dialogbox.setCancelable(false);
			dialogbox.setContentView(R.layout.loading);
			dialogbox.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Replaces the empty map from onCreate off the UI thread; onPostExecute reads the
			// result afterwards.
			if (type.equals("about")) {
				hotel = JsonPraser.getAboutUsInfo(activity);
			} else {
				hotel = JsonPraser.getAllHotells(activity);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// With no hotels there is no slideshow to show.
			if (!type.equals("about") && !hotel.isEmpty()) {
				homeGallery.setVisibility(View.VISIBLE);
				// Hotel j's first image goes in slot j and its second in slot size+j; for example,
				// 2 hotels give slots 0 and 1 for first images and 2 and 3 for second images.
				image = new ImageView[hotel.size() * 2];
				HotelElement des = null;
				int j = 0;

				for (j = 0; j < hotel.size(); j++) {
					des = (HotelElement) hotel.get(j);

					image[j] = new ImageView(HotelActivity.this);
					image[j].setScaleType(ImageView.ScaleType.FIT_XY);

					mImageFetcher.loadImage(des.getLagreImageOne(), image[j]);

					image[hotel.size() + j] = new ImageView(HotelActivity.this);
					image[hotel.size() + j].setScaleType(ImageView.ScaleType.FIT_XY);

					mImageFetcher.loadImage(des.getLargeImageTwo(),
							image[hotel.size() + j]);

				}

				// Seeds the switcher with the first two slots; with a single hotel these are its
				// two images.
				homeGallery.addView(image[0], 0);
				homeGallery.addView(image[1], 1);

				// A new Thread is never alive, so the worker always starts here; its loop keeps
				// running only if onResume has already set threadRuning.
				thread = new Thread(runnable);
				if (!thread.isAlive()) {
					thread.start();
				}
			}
			// Runs for both types and for an empty list, so the grid is bound and the loading
			// dialog closed in every case.
			setData();
			setClicks();
			dialogbox.dismiss();
		}

	}

}
