/*
 * Shows a screen whose content depends on the "type" extra ("events", "rooms", or anything else
 * for "about"): a two-image gallery that alternates above a grid of sections. onCreate sets up the
 * image fetcher and views, then starts DownloadData. Its background step fills items through
 * JsonPraser, and its onPostExecute binds the grid, loads the first entry's two images and starts
 * a thread running runnable. That thread loops while threadRuning is true; the lifecycle callbacks
 * clear the flag, and onResume starts a new thread once the old one has terminated. Grid taps
 * record the chosen section in the Configarations application object and open the matching screen,
 * sometimes this same activity with a new type.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ralverex.kingsbury.adapter.LazyAdapter;
import com.ralverex.kingsbury.imageloader.ImageCache;
import com.ralverex.kingsbury.imageloader.ImageFetcher;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.GridElement;
import com.ralverex.kingsbury.models.RoomElement;
import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.Configarations;
import com.ralverex.kingsbury.utils.ElementName;
import com.ralverex.kingsbury.utils.PageEnum;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.LinkedHashMap;

public class AboutKingsburyActivity extends FragmentActivity {

	private Activity activity;
	/**
	 * Gallery container; once loading finishes it holds the two views from image, and displayData
	 * moves between them.
	 */
	private ViewSwitcher homeGallery;
	/**
	 * Two gallery views created in onPostExecute; null until the download completes, so
	 * displayData must not run before then.
	 */
	private ImageView[] image;
	private TextView homeTopic;
	private Thread thread;
	/**
	 * Index into image for the next swap; only read and written on the UI thread, and kept at 0 or
	 * 1 by the wrap in runnable.
	 */
	private int i = 0;
	private GridView gridView;
	/**
	 * Grid entries keyed by grid position; written by the background task, then read by
	 * onPostExecute and the click listener.
	 */
	private LinkedHashMap<Integer, BaseElement> items;
	private String type, title;
	private static final String IMAGE_CACHE_DIR = "images";
	private ImageFetcher mImageFetcher;
	/**
	 * Loop condition for the gallery thread; set from the UI thread and read from the gallery
	 * thread.
	 */
	private boolean threadRuning;
	private Dialog dialog;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	public void onResume() {
		super.onResume();
		// Lets the fetcher process loads again after onPause told it to exit early.
		mImageFetcher.setExitTasksEarly(false);
		threadRuning = true;
		// thread is null until onPostExecute runs, and only a terminated thread is replaced, so
		// two gallery loops never run at once; threadRuning is set first so the new loop does not
		// exit immediately.
		if (thread != null) {
			if (thread.getState().equals(Thread.State.TERMINATED)) {
				thread = new Thread(runnable);
				thread.start();
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Unpauses the fetcher so queued work is not left waiting, asks running loads to stop
		// early, and flushes the image cache before the screen is hidden.
		mImageFetcher.setPauseWork(false);
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
		threadRuning = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mImageFetcher.closeCache();
		threadRuning = false;
		// a download still running must not reach this destroyed screen
		download.cancel(true);
		// Dismisses the loading overlay so no dialog window stays attached to the destroyed
		// activity.
		dialog.dismiss();
	}

	@Override
	protected void onStop() {
		// Clearing the flag lets the gallery loop end after its current sleep rather than run
		// while the screen is not visible.
		threadRuning = false;
		super.onStop();
	}

	@Override
	protected void onStart() {
		mGaTracker.sendView("/About Kingsbury");
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// Empties the image cache when leaving this screen with back.
		mImageFetcher.clearCache();
		super.onBackPressed();
	}

	public void gohome(View v) {
		Intent intent = new Intent(this, HomeActivity.class);
		// CLEAR_TOP returns to an existing HomeActivity and closes the screens above it, instead
		// of stacking another copy.
		intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
		AboutKingsburyActivity.this.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_kingsbury);
		// Get the shared instance of the GoogleAnalytics object
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-1");
		// Cache parameters use the "images" directory with a 0.5 memory share; the fetcher
		// requests images at 320 by 204.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this,
				IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.5f);
		mImageFetcher = new ImageFetcher(this, 320, 204);
		mImageFetcher.setImageFadeIn(false);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

		activity = this;
		Intent intent = getIntent();
		// type selects both the JSON section downloaded and the click mapping; equals is called on
		// it, so the extra must be present.
		type = intent.getStringExtra("type");
		title = intent.getStringExtra("title");
		// Full-screen translucent dialog reused as the loading overlay shown in
		// DownloadData.onPreExecute.
		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		homeGallery = (ViewSwitcher) findViewById(R.id.about_kings_gallery);
		gridView = (GridView) findViewById(R.id.kings_grid);
		homeTopic = (TextView) findViewById(R.id.about_home_topic);
		Typeface font = Typeface.createFromAsset(getAssets(), "large_text.ttf");
		Typeface text = Typeface.createFromAsset(getAssets(), "small_text.ttf");
		homeTopic.setTypeface(font);
		homeTopic.setText(title);

		// Started after the views are found, because onPostExecute writes to gridView and
		// homeGallery.
		download = new DownloadData();
		download.execute();

		setClicks();
	}
	private String email, call;
	private DownloadData download;
	private Dialog popupDialog;

	public void setClicks() {

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Casts every entry to RoomElement, so the parsed items must be that type and must
				// be loaded before the first tap.
				RoomElement rr = (RoomElement) items.get(position);
				// Events mapping: 0 opens the about detail, 1 the venue detail, 2 the booking page
				// from the entry's URL, and 3 a popup offering email or phone.
				if (type.equals("events")) {
					if (position == 0) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.ABOUT_DETAIL.getKey());
						((Configarations) activity.getApplication()).setSelectedRoomPossition(position);
						Intent intent = new Intent(activity, RoomDetailActivity.class);
						intent.putExtra("title", title);
						startActivity(intent);
					} else if (position == 1) {

						Intent intent = new Intent(activity, DetailActivity.class);
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.VENU.getKey());
						intent.putExtra("title", rr.getTitle());
						startActivity(intent);
					} else if (position == 2) {
						Intent intent = new Intent(activity, ReservationActivity.class);
						intent.putExtra("title", rr.getTitle());
						intent.putExtra("url", rr.getBookingUrl());
						startActivity(intent);
					} else if (position == 3) {
						popupDialog = new Dialog(AboutKingsburyActivity.this);
						popupDialog.setContentView(R.layout.make_reservation);
						popupDialog.setTitle(rr.getTitle());
						popupDialog.setCancelable(true);
						Button makeResevationButton = (Button) popupDialog
								.findViewById(R.id.make_reservation);
						makeResevationButton.setText("Email Now");
						Button makeCallButton = (Button) popupDialog
								.findViewById(R.id.make_reservation_call);
						// Stored in fields so the popup's button listeners use the contact values
						// of the entry tapped last.
						email = rr.getIsEmail();
						call = rr.getIsCall();
						makeResevationButton
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {

										// Recipient is the entry's email; the chooser lets the
										// user pick which mail app sends it.
										Intent emailIntent = sendEmail(
												new String[] { email },
												"Seaview Lodge");
										startActivity(Intent.createChooser(
												emailIntent, "Send mail..."));
										popupDialog.dismiss();
									}

								});

						makeCallButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {

								Intent callIntent = new Intent(Intent.ACTION_DIAL);
								// ACTION_DIAL opens the dialer with the number filled in; the user
								// still has to place the call.
								callIntent.setData(Uri.parse("tel:" + call));
								startActivity(callIntent);
								popupDialog.dismiss();

							}
						});

						popupDialog.show();
					}
				}

				// Hotel mapping: 0 to 4 open RoomDetailActivity with different detail keys; 5 and
				// 8 reopen this activity as "rooms" and "events"; 6, 7 and 9 open DetailActivity;
				// and 10 opens ContactActivity. Only 0 to 4 also store the room position.
				if (type.equals("hotel")) {
					if (position == 0) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.ABOUT_DETAIL.getKey());
						((Configarations) activity.getApplication()).setSelectedRoomPossition(position);
						Intent intent = new Intent(activity, RoomDetailActivity.class);
						intent.putExtra("title", title);
						startActivity(intent);
					} else if (position == 1) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.SPA.getKey());
						((Configarations) activity.getApplication()).setSelectedRoomPossition(position);
						Intent intent = new Intent(activity, RoomDetailActivity.class);
						intent.putExtra("title", title);
						startActivity(intent);
					} else if (position == 2) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.GYM.getKey());
						((Configarations) activity.getApplication()).setSelectedRoomPossition(position);
						Intent intent = new Intent(activity, RoomDetailActivity.class);
						intent.putExtra("title", title);
						startActivity(intent);
					} else if (position == 3) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.POOL.getKey());
						((Configarations) activity.getApplication()).setSelectedRoomPossition(position);
						Intent intent = new Intent(activity, RoomDetailActivity.class);
						intent.putExtra("title", title);
						startActivity(intent);
					} else if (position == 4) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.SERVICES.getKey());
						((Configarations) activity.getApplication()).setSelectedRoomPossition(position);
						Intent intent = new Intent(AboutKingsburyActivity.this, RoomDetailActivity.class);
						intent.putExtra("title", rr.getTitle());
						startActivity(intent);
					} else if (position == 5) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.ROOMS.getKey());
						Intent intent = new Intent(AboutKingsburyActivity.this, AboutKingsburyActivity.class);
						intent.putExtra("type", "rooms");
						intent.putExtra("title", rr.getTitle());
						startActivity(intent);
					} else if (position == 6) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.RESTURENTS.getKey());
						Intent intent = new Intent(AboutKingsburyActivity.this, DetailActivity.class);
						intent.putExtra("title", rr.getTitle());
						startActivity(intent);
					} else if (position == 7) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.BAR.getKey());
						Intent intent = new Intent(AboutKingsburyActivity.this, DetailActivity.class);
						intent.putExtra("title", rr.getTitle());
						startActivity(intent);
					} else if (position == 8) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.EVENTS.getKey());
						Intent intent = new Intent(AboutKingsburyActivity.this, AboutKingsburyActivity.class);
						intent.putExtra("type", "events");
						intent.putExtra("title", rr.getTitle());
						startActivity(intent);
					} else if (position == 9) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.OFFERS.getKey());
						Intent intent = new Intent(AboutKingsburyActivity.this, DetailActivity.class);
						intent.putExtra("title", rr.getTitle());
						startActivity(intent);
					} else if (position == 10) {
						Intent intent = new Intent(activity, ContactActivity.class);
						startActivity(intent);
					}

				} else if (type.equals("rooms")) {
					if (position == 0) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.ABOUT_DETAIL.getKey());
						((Configarations) activity.getApplication()).setSelectedRoomPossition(position);
						Intent intent = new Intent(activity, RoomDetailActivity.class);
						intent.putExtra("title", title);
						startActivity(intent);
					} else if (position == 1) {
						Intent intent = new Intent(activity, ReservationActivity.class);
						intent.putExtra("title", "Rooms");
						intent.putExtra("url", rr.getBookingUrl());
						startActivity(intent);
					} else if (position == 2) {
						((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.ROOMS.getKey());
						Intent intent = new Intent(activity, DetailActivity.class);
						intent.putExtra("title", rr.getTitle());
						startActivity(intent);
					} else if (position == 3) {
						Intent intent = new Intent(activity, ReservationActivity.class);
						intent.putExtra("url", rr.getBookingUrl());
						intent.putExtra("title", "Rooms");
						startActivity(intent);
					}
				}
			}
		});

	}


	/**
	 * Moves to whichever of the two children is not shown, then removes the child that just left
	 * the screen and inserts image[i] in its slot, so the switcher goes back to two children after
	 * each call.
	 */
	public void displayData(int i) {

		if (homeGallery.getDisplayedChild() == 0) {
			homeGallery.showNext();
			homeGallery.removeViewAt(0);
			homeGallery.addView(image[i], 1);

		} else {
			homeGallery.showPrevious();
			homeGallery.removeViewAt(1);
			homeGallery.addView(image[i], 0);
		}

	}

	/**
	 * Builds a fixed list of eight entries keyed 0 to 7, each a new GridElement with a drawable
	 * and two labels; LinkedHashMap keeps them in key order.
	 */
	public LinkedHashMap<Integer, BaseElement> getGrid() {
		LinkedHashMap<Integer, BaseElement> items = new LinkedHashMap<>();
		GridElement item = new GridElement();
		item.setImageID(R.drawable.room_su);
		item.setSubTopic("The Senses Spa");
		item.setMainTopic("The Senses Spa");
		items.put(0, item);
		item = new GridElement();
		item.setImageID(R.drawable.services);
		item.setSubTopic("Gymnasium");
		item.setMainTopic("Gym");
		items.put(1, item);
		item = new GridElement();
		item.setImageID(R.drawable.dinind);
		item.setSubTopic("Infinity Pool");
		item.setMainTopic("Infinity Pool");
		items.put(2, item);
		item = new GridElement();
		item.setImageID(R.drawable.things_to_do);
		item.setMainTopic("Guest Services");
		item.setSubTopic("Services");
		items.put(3, item);
		item = new GridElement();
		item.setImageID(R.drawable.things_to_do);
		item.setMainTopic("Rooms");
		item.setSubTopic("Rooms");
		items.put(4, item);
		item = new GridElement();
		item.setImageID(R.drawable.things_to_do);
		item.setMainTopic("Restaurants");
		item.setSubTopic("Restaurants");
		items.put(5, item);
		item = new GridElement();
		item.setImageID(R.drawable.things_to_do);
		item.setMainTopic("Bars & Lounges");
		item.setSubTopic("Bar");
		items.put(6, item);
		item = new GridElement();
		item.setImageID(R.drawable.attractions);
		item.setMainTopic("Events");
		item.setSubTopic("Events");
		items.put(7, item);
		return items;
	}

	// Switches between the two gallery images every four seconds while running
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			while (threadRuning) {
				try {

					// Sleeps 4000 ms off the UI thread, then posts the swap with runOnUiThread
					// because views may only be changed on the UI thread.
					Thread.sleep(4000);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Wraps the index so successive swaps use 0, 1, 0, 1 and never read
							// past the two-element image array.
							if (i == 2)
								i = 0;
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
	 * Builds a plain-text ACTION_SEND intent with the given recipients, two fixed CC addresses and
	 * the subject; the caller wraps it in a chooser.
	 */
	public static Intent sendEmail(String[] adress, String sub) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);

		emailIntent.setType("text/plain");

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, adress);
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[] {
				"events@hotel.example", "banquets@hotel.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sub);
		return emailIntent;
	}

	public class DownloadData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// Runs off the UI thread; any type other than "events" or "rooms" fetches the "about"
			// section.
			if (type.equals("events")) {
				items = JsonPraser.getAboutKingsbury("events");
			} else if (type.equals("rooms")) {
				items = JsonPraser.getAboutKingsbury("rooms");
			} else
				items = JsonPraser.getAboutKingsbury("about");
			((Configarations) activity.getApplication()).setSelectedAboutKingsSub(items);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The adapter is set before the empty check, so even an empty result replaces the grid
			// contents.
			LazyAdapter lazyAdapte = new LazyAdapter(AboutKingsburyActivity.this,
					items, PageEnum.ABOUT.getPage());
			gridView.setAdapter(lazyAdapte);
			// With no entries there is no gallery to show.
			if (items.isEmpty()) {
				dialog.dismiss();
				return;
			}
			image = new ImageView[2];
			image[0] = new ImageView(AboutKingsburyActivity.this);
			image[0].setScaleType(ImageView.ScaleType.FIT_XY);
			image[1] = new ImageView(AboutKingsburyActivity.this);
			image[1].setScaleType(ImageView.ScaleType.FIT_XY);
			// Both gallery images come from entry 0; the two views are added at indexes 0 and 1.
			RoomElement rr = (RoomElement) items.get(0);
			mImageFetcher.loadImage(rr.getImageOne(), image[0]);
			mImageFetcher.loadImage(rr.getImageTwo(), image[1]);
			homeGallery.addView(image[0], 0);
			homeGallery.addView(image[1], 1);
			// A thread that has just been created is not alive, so this check always passes and
			// the gallery loop starts.
			thread = new Thread(runnable);
			if (!thread.isAlive()) {
				thread.start();
			}
			dialog.dismiss();
			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background step; the overlay cannot be cancelled
			// and stays until onPostExecute dismisses it.
			dialog.setContentView(R.layout.loading);
			dialog.show();
			dialog.setCancelable(false);
			super.onPreExecute();
		}
	}

}
