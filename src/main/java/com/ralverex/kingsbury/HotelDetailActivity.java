/*
 * Shows the hotel chosen on HotelActivity: two of its large images alternate in a ViewSwitcher,
 * and a fixed grid of nine tiles opens the detail, banquet or gallery screens. The hotel list and
 * the chosen ID come from the Configarations application object, which HotelActivity fills before
 * starting this screen. onCreate binds the grid and prepares the image fetcher, then calls
 * setData. setData picks the hotel, loads its images, starts the slideshow worker and installs the
 * tile click handler. The worker posts a flip to the UI thread every four seconds while
 * threadRuning is true, and the lifecycle callbacks switch that flag.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ralverex.kingsbury.adapter.LazyAdapter;
import com.ralverex.kingsbury.imageloader.ImageCache;
import com.ralverex.kingsbury.imageloader.ImageFetcher;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.GridElement;
import com.ralverex.kingsbury.models.HotelElement;
import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.Configarations;
import com.ralverex.kingsbury.utils.ElementName;
import com.ralverex.kingsbury.utils.PageEnum;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.LinkedHashMap;

public class HotelDetailActivity extends FragmentActivity {

	/**
	 * Read from the application object in onCreate; setData looks up its entries by the keys
	 * 0..size-1.
	 */
	private LinkedHashMap<Integer, BaseElement> hotelDetail;
	private ViewSwitcher viewSwicher;
	private GridView gridView;
	private TextView topicTextView;
	private ImageView[] image;
	/**
	 * Slide index, 0 or 1, advanced only inside posts on the UI thread.
	 */
	private int i = 0;
	private HotelElement hotel;
	private int possiton;
	private Thread thread;
	/**
	 * Stays false until onResume, so a worker started during onCreate leaves its loop without
	 * sleeping.
	 */
	private boolean threadRuning;
	private Activity activity;
	private Dialog dialogBox;
	/**
	 * load image
	 */
	private ImageFetcher mImageFetcher;
	private static final String IMAGE_CACHE_DIR = "images";
	private Tracker mGaTracker;
	private GoogleAnalytics mGaInstance;

	/**
	 * mGaTracker is set in onCreate, which always runs before the first onStart, so each start,
	 * including returns from the tile screens, reports this view.
	 */
	protected void onStart() {

		mGaTracker.sendView("/Hotel Details Screen");

		super.onStart();
	}

	/**
	 * Returns to HomeActivity with CLEAR_TOP, so the screens above it in the task are finished.
	 */
	public void gohome(View view) {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_detail);
		activity = this;

		// setData needs this list and a selected hotel ID, both stored by HotelActivity before it
		// starts this screen.
		hotelDetail = ((Configarations) getApplication()).getHotelList();

		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		dialogBox = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		gridView = (GridView) findViewById(R.id.hotel_detail_list);

		viewSwicher = (ViewSwitcher) findViewById(R.id.hotel_detail_imageswicher);
		topicTextView = (TextView) findViewById(R.id.hotel_detail_topic);
		// The tiles come from getHomePageContentLoader, so a tile's grid position equals its key,
		// 0 to 8.
		gridView.setAdapter(new LazyAdapter(HotelDetailActivity.this,
				getHomePageContentLoader(), PageEnum.HOME.getPage()));

		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				this, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25%
													// of app memory
		mImageFetcher = new ImageFetcher(this, 320, 204);
		mImageFetcher.setImageFadeIn(false);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

		// Called after the fetcher exists, because setData loads the images through it.
		setData();

	}

	private void setData() {

		possiton = 1;
		// The hotel shown is the chosen one. If none matches, index 1 is used, so in that case the
		// list needs at least two entries.
		String id = ((Configarations) getApplication()).getSelectedHotelID();

		// Linear search in which the first match wins; with IDs A, B and C in order and "C"
		// selected, possiton becomes 2. The selected ID must be non-null, because equals is called
		// on it.
		for (int j = 0; j < hotelDetail.size(); j++) {

			HotelElement des = (HotelElement) hotelDetail.get(j);
			if (id.equals(des.getHotelID())) {
				possiton = j;
				break;
			}
		}

		hotel = (HotelElement) hotelDetail.get(possiton);

		// One hotel gives only two slides, which matches the wrap at 2 in runnable.
		image = new ImageView[2];
		image[0] = new ImageView(HotelDetailActivity.this);
		image[0].setScaleType(ImageView.ScaleType.FIT_XY);

		mImageFetcher.loadImage(hotel.getLagreImageOne(), image[0]);

		image[1] = new ImageView(HotelDetailActivity.this);
		image[1].setScaleType(ImageView.ScaleType.FIT_XY);

		mImageFetcher.loadImage(hotel.getLargeImageTwo(), image[1]);

		// Both views are added before any flip, so displayData always finds two children.
		viewSwicher.addView(image[0], 0);
		viewSwicher.addView(image[1], 1);

		// threadRuning is still false during onCreate, so this worker usually ends at its first
		// check and onResume replaces it with a running one. If the worker only begins after
		// onResume, it sees true and keeps going itself, and onResume starts no second one.
		thread = new Thread(runnable);
		if (!thread.isAlive()) {
			thread.start();
		}

		// The heading is a fixed string, not taken from the chosen hotel.
		topicTextView.setText("About Seaview Inn");
		Typeface font = Typeface.createFromAsset(getAssets(), "large_text.ttf");
		topicTextView.setTypeface(font);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int possition, long id) {

				// Grid positions 0-8 follow the keys of getHomePageContentLoader. Each one stores
				// its ElementName key on the application object before opening a screen. Position
				// 4 opens BanquetActivity, 8 opens Gallery with "position" 4 and "type" "gallery",
				// and the rest open DetailActivity.
				if (possition == 0) {
					((Configarations) activity.getApplication())
							.setSelectedDetailPossition(ElementName.ROOMS
									.getKey());
					Intent intent = new Intent(HotelDetailActivity.this,
							DetailActivity.class);
					startActivity(intent);
				} else if (possition == 1) {
					((Configarations) activity.getApplication())
							.setSelectedDetailPossition(ElementName.SERVICES
									.getKey());
					Intent intent = new Intent(HotelDetailActivity.this,
							DetailActivity.class);
					startActivity(intent);
				} else if (possition == 2) {
					((Configarations) activity.getApplication())
							.setSelectedDetailPossition(ElementName.DINING
									.getKey());
					Intent intent = new Intent(HotelDetailActivity.this,
							DetailActivity.class);
					startActivity(intent);
				} else if (possition == 3) {
					((Configarations) activity.getApplication())
							.setSelectedDetailPossition(ElementName.TO_DO
									.getKey());
					Intent intent = new Intent(HotelDetailActivity.this,
							DetailActivity.class);
					startActivity(intent);
				} else if (possition == 4) {
					((Configarations) activity.getApplication())
							.setSelectedDetailPossition(ElementName.BANQUET
									.getKey());
					Intent intent = new Intent(HotelDetailActivity.this,
							BanquetActivity.class);
					startActivity(intent);
				} else if (possition == 5) {
					((Configarations) activity.getApplication())
							.setSelectedDetailPossition(ElementName.BAR
									.getKey());
					Intent intent = new Intent(HotelDetailActivity.this,
							DetailActivity.class);
					startActivity(intent);
				} else if (possition == 6) {
					((Configarations) activity.getApplication())
							.setSelectedDetailPossition(ElementName.RECREATIONAL
									.getKey());
					Intent intent = new Intent(HotelDetailActivity.this,
							DetailActivity.class);
					startActivity(intent);
				} else if (possition == 7) {
					((Configarations) activity.getApplication())
							.setSelectedDetailPossition(ElementName.AREA
									.getKey());
					Intent intent = new Intent(HotelDetailActivity.this,
							DetailActivity.class);
					startActivity(intent);
				} else if (possition == 8) {
					((Configarations) activity.getApplication())
							.setSelectedDetailPossition(ElementName.IMAGE_GALLERY
									.getKey());
					Intent intent = new Intent(HotelDetailActivity.this,
							Gallery.class);
					intent.putExtra("position", 4);
					intent.putExtra("type", "gallery");
					startActivity(intent);
				}

			}
		});

	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Each pass sleeps before flipping, so the first change comes four seconds after the
			// worker starts; the flag is read only between flips.
			while (threadRuning) {
				try {

					Thread.sleep(4000);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Alternates the two slides: i goes 0, 1, 0, 1.
							if (i == 2) {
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
	 * Shows the other child, removes the one just moved away from and adds image[j] beside the
	 * shown view, so the switcher keeps two children.
	 */
	public void displayData(int j) {
		if (viewSwicher.getDisplayedChild() == 0) {
			viewSwicher.showNext();
			viewSwicher.removeViewAt(0);
			viewSwicher.addView(image[j], 1);

		} else {
			viewSwicher.showPrevious();
			viewSwicher.removeViewAt(1);
			viewSwicher.addView(image[j], 0);
		}

	}

	@Override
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
	public void onPause() {
		// Clearing the flag ends the worker after its current sleep; the fetcher's exit-early mode
		// is set here and undone in onResume.
		super.onPause();
		mImageFetcher.setPauseWork(false);
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
		threadRuning = false;
	}

	@Override
	protected void onStop() {
		threadRuning = false;
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mImageFetcher.closeCache();
		threadRuning = false;
	}

	@Override
	public void onBackPressed() {
		mImageFetcher.clearCache();
		super.onBackPressed();
	}

	/**
	 * Reloads every hotel in the background and stores the list on the application object; it
	 * rebuilds no views, so the screen keeps what setData chose.
	 */
	public class DownloadData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Blocks the screen with the non-cancelable loading layout until onPostExecute
			// dismisses it.
			dialogBox.setContentView(R.layout.loading);
			dialogBox.setCancelable(false);
			dialogBox.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Replaces hotelDetail off the UI thread; among the code shown, only onPostExecute
			// reads it afterwards.
			hotelDetail = JsonPraser.getAllHotells(HotelDetailActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			((Configarations) getApplication()).setHotelList(hotelDetail);
			dialogBox.dismiss();
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds the nine tiles under keys 0..8. LinkedHashMap keeps them in that order, and the click
	 * handler in setData maps the same numbers to screens, so adding, removing or reordering a
	 * tile means changing both.
	 */
	private LinkedHashMap<Integer, BaseElement> getHomePageContentLoader() {

		LinkedHashMap<Integer, BaseElement> home = new LinkedHashMap<Integer, BaseElement>();
		GridElement element = new GridElement();
		element.setImageID(R.drawable.room_su);
		element.setSubTopic("Accommodation");
		element.setMainTopic("Rooms Types");

		home.put(0, element);

		element = null;
		// A fresh object is made before each put so each key holds its own tile; reusing one
		// object would make every key show the last tile's fields.
		element = new GridElement();
		element.setImageID(R.drawable.services);
		element.setSubTopic("Services Available");
		element.setMainTopic("Services for you");
		home.put(1, element);

		element = null;
		element = new GridElement();
		element.setImageID(R.drawable.dinind);
		element.setSubTopic("Dining");
		element.setMainTopic("Dining Options");

		home.put(2, element);

		element = null;
		element = new GridElement();
		element.setImageID(R.drawable.things_to_do);
		element.setMainTopic("Things To Do");
		element.setSubTopic("Things to do");

		home.put(3, element);

		element = null;
		element = new GridElement();
		element.setImageID(R.drawable.things_to_do);
		element.setMainTopic("Banquet Options");
		element.setSubTopic("TBanquet Options");
		home.put(4, element);

		element = null;
		element = new GridElement();
		element.setImageID(R.drawable.things_to_do);
		element.setMainTopic("Bar and Lounges");
		element.setSubTopic("Bar and Lounges");

		home.put(5, element);

		element = null;
		element = new GridElement();
		element.setImageID(R.drawable.things_to_do);
		element.setMainTopic("Recreational");
		element.setSubTopic("Recreational");

		home.put(6, element);

		element = null;
		element = new GridElement();
		element.setImageID(R.drawable.attractions);
		element.setMainTopic("Nearby Attractions");
		element.setSubTopic("Nearby Attractions");

		home.put(7, element);

		element = null;
		element = new GridElement();
		element.setImageID(R.drawable.gallery);
		element.setMainTopic("Image Gallery");
		element.setSubTopic("Image Gallery");

		home.put(8, element);

		return home;
	}

}
