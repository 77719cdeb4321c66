/*
 * Loads the banquet list in the background, shows it in a grid and turns the first entry's two
 * large images into a slideshow. onCreate sets up the image fetcher and, when online, starts
 * DownloadData behind a loading dialog. Its onPostExecute binds the grid and calls setData, which
 * fills the ViewSwitcher and starts a thread that calls displayData on the UI thread every 4
 * seconds. The threadRuning flag, set by the lifecycle methods, keeps that loop going or lets it
 * end. Tapping a grid item stores that banquet in the application object and opens DetailActivity.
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
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.ralverex.kingsbury.adapter.LazyAdapter;
import com.ralverex.kingsbury.imageloader.ImageCache;
import com.ralverex.kingsbury.imageloader.ImageFetcher;
import com.ralverex.kingsbury.models.Banquet;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.services.CheckConnection;
import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.Configarations;
import com.ralverex.kingsbury.utils.ElementName;
import com.ralverex.kingsbury.utils.PageEnum;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.LinkedHashMap;

public class BanquetActivity extends FragmentActivity {
	private static final String IMAGE_CACHE_DIR = "images";
	private ViewSwitcher viewSwicher;
	private LinkedHashMap<Integer, BaseElement> banquetList;
	private ImageView[] image;
	private GridView gridView;
	private TextView topicTextView;
	private int possiton;
	private Banquet banquet;
	private Thread thread;
	private boolean threadRuning;
	private int i = 0;
	private Dialog dialogBox;
	private Activity activity;
	private ImageFetcher mImageFetcher;
	private DownloadData download;

	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	@Override
	protected void onStart() {
		// mGaTracker is created in onCreate, which always runs before onStart.
		mGaTracker.sendView("/Example Lodges");
		
		super.onStart();
		
	}

	public void gohome(View v)
	{
		Intent home=new Intent(this,HomeActivity.class);
		// CLEAR_TOP returns to an existing HomeActivity and drops the screens above it, instead of
		// stacking a new copy.
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(home);
	}
	@Override
	public void onResume() {
		super.onResume();
		mImageFetcher.setExitTasksEarly(false);
		threadRuning = true;
		// thread stays null until setData has run, so nothing starts here before the first
		// download finishes.
		if (thread != null) {
			// Only a finished thread is replaced. If the old one is still inside its 4-second
			// sleep, its loop carries on because threadRuning is true again, so two slideshow
			// threads never run at once.
			if (thread.getState().equals(Thread.State.TERMINATED)) {
				thread = new Thread(runnable);
				thread.start();
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		mImageFetcher.setPauseWork(false);
		// Pending image loads end early while the screen is hidden, and the disk cache is flushed
		// so loaded images are kept.
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
		threadRuning= false;
	}

	@Override
	protected void onStop() {
		
		threadRuning= false;
		
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mImageFetcher.closeCache();
		threadRuning= false;
		// a download still running must not reach this destroyed screen
		if (download != null)
			download.cancel(true);
		dialogBox.dismiss();
	}

	@Override
	public void onBackPressed() {
		// The image cache is emptied only when the user leaves with Back, not on other exits.
		mImageFetcher.clearCache();

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banquet);
		activity = BanquetActivity.this;
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
		dialogBox = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		gridView = (GridView) findViewById(R.id.banquet_detail_list);
		viewSwicher = (ViewSwitcher) findViewById(R.id.banquet_detail_imageswicher);
		topicTextView = (TextView) findViewById(R.id.banquet_detail_topic);
		Typeface tf = Typeface.createFromAsset(getAssets(), "large_text.ttf");
		topicTextView.setText(getIntent().getStringExtra("title"));
		topicTextView.setTypeface(tf);
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				this, IMAGE_CACHE_DIR);
		// The 0.25 fraction makes the memory cache about a quarter of the memory available to the
		// app.
		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25%
													// of app memory

		mImageFetcher = new ImageFetcher(this, 320, 204);
		mImageFetcher.setImageFadeIn(false);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		if (CheckConnection.isOnline(this)) {
			download = new DownloadData();
			download.execute();
		} else {
			Toast.makeText(this,
					"Right now you don't have a INTERNET connection ",
					Toast.LENGTH_LONG).show();
		}
	}

	private void setData() {
		possiton = 1;

		// get(0) looks up key 0, not the first entry, so the parser must key its first banquet as
		// 0.
		banquet = (Banquet) banquetList.get(0);
		image = new ImageView[2];
		image[0] = new ImageView(this);
		image[0].setScaleType(ImageView.ScaleType.FIT_XY);
		mImageFetcher.loadImage(banquet.getLargeImage1(), image[0]);

		image[1] = new ImageView(this);
		image[1].setScaleType(ImageView.ScaleType.FIT_XY);
		mImageFetcher.loadImage(banquet.getLargeImage2(), image[1]);
		// The switcher holds exactly these two children, and displayData keeps it that way.
		viewSwicher.addView(image[0], 0);
		viewSwicher.addView(image[1], 1);

		// start the slideshow thread
		thread = new Thread(runnable);
		if (!thread.isAlive()) {
			thread.start();
		}
		Intent intent = getIntent();
		topicTextView.setText(intent.getStringExtra("title"));
		Typeface tf = Typeface.createFromAsset(getAssets(), "large_text.ttf");
		topicTextView.setTypeface(tf);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int possition, long arg3) {
				((Configarations) activity.getApplication())
						.setSelectedDetailPossition(ElementName.BANQUET
								.getKey());
				((Configarations) activity.getApplication())
						.setBanquet((Banquet) banquetList.get(possition));
				Intent intent = new Intent(BanquetActivity.this,
						DetailActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * The loading dialog cannot be cancelled. It stays up from onPreExecute until onPostExecute
	 * has bound the grid and started the slideshow, or until the screen is destroyed.
	 */
	public class DownloadData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// This runs off the UI thread and only assigns the field; all view work waits for
			// onPostExecute.
			banquetList = JsonPraser.getBanquit();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			gridView.setAdapter(new LazyAdapter(BanquetActivity.this,
					banquetList, PageEnum.BANQUITE.getPage()));
			// setData runs on the UI thread after the list is set, because it reads banquetList
			// and adds views; with no entries there is nothing to show.
			if (!banquetList.isEmpty())
				setData();
			dialogBox.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			dialogBox.setContentView(R.layout.loading);
			dialogBox.setCancelable(false);

			dialogBox.show();
			super.onPreExecute();
		}

	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Clearing threadRuning ends the loop only after the current sleep, so one more tick
			// can still be posted.
			while (threadRuning) {
				try {
					Thread.sleep(4000);

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// i is read and changed only on the UI thread and wraps at 2, so
							// successive ticks pass 0, 1, 0, 1.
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

	public void displayData(int i) {
		// Each call shows the other child, removes the one just hidden and adds image[i] back as
		// the hidden child. For example, with image[0] shown and i = 0, showNext brings up
		// image[1], image[0] is removed, and it is then added back at index 1.
		if (viewSwicher.getDisplayedChild() == 0) {
			viewSwicher.showNext();
			viewSwicher.removeViewAt(0);
			viewSwicher.addView(image[i], 1);
		} else {
			viewSwicher.showPrevious();
			viewSwicher.removeViewAt(1);
			viewSwicher.addView(image[i], 0);
		}
	}
}
