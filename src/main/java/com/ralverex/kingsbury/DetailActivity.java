/*
 * Shows the list screen for one category picked earlier in the app, such as rooms, offers, bars or
 * venues. onCreate reads the chosen category, hotel id and hotel position from the shared
 * Configarations application object and picks a data URL. For the image gallery it opens the
 * Gallery screen instead; otherwise, when online, it runs DataDownload, which parses JSON into map
 * on a worker thread. On the UI thread, setData then stores map back in the application object,
 * fills the grid and wires clicks. For rooms, restaurants, bars and venues, setImages also starts
 * a slideshow thread that the lifecycle callbacks stop and restart through threadRuning.
 */
package com.ralverex.kingsbury;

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
import com.ralverex.kingsbury.models.GalleryImage;
import com.ralverex.kingsbury.models.HotelElement;
import com.ralverex.kingsbury.models.RoomElement;
import com.ralverex.kingsbury.services.CheckConnection;
import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.Configarations;
import com.ralverex.kingsbury.utils.ElementName;
import com.ralverex.kingsbury.utils.PageEnum;
import com.ralverex.kingsbury.utils.ServicesURL;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.LinkedHashMap;

public class DetailActivity extends FragmentActivity {
    private GridView detailGrid;
    private String dataURL;
    private String selectedHotelId;
    private int selectedHotelPossition;
    private int selectedType;
    private String title;
    private String temptingImage;
    private Dialog dialogBox;
    private DataDownload download;
    private TextView topic;
    private ImageFetcher mImageFetcher;
    private static final String IMAGE_CACHE_DIR = "images";
    /**
     * Holds two views per map entry: indices 0 to size-1 show each entry's first image, and size
     * to 2*size-1 show its second.
     */
    private ImageView[] image;
    private Thread thread;
    private ViewSwitcher viewSwitcher;
    /**
     * Slideshow position, advanced only on the UI thread and wrapped to 0 when it reaches 2*size.
     */
    private int i = 0;
    int selectedGalleryItem;

    /**
     * Loop condition for the slideshow thread; onResume sets it, onPause, onStop and onDestroy
     * clear it, so the loop ends after its current 4 second sleep.
     */
    private boolean threadRuning;
    HotelElement selectedHotel;

    /**
     * Filled by DataDownload and keyed by list position, starting at 0.
     */
    LinkedHashMap<Integer, BaseElement> map, hotelMap;

    private GoogleAnalytics mGaInstance;

    private Tracker mGaTracker;

    public void gohome(View v) {
	Intent intent = new Intent(this, HomeActivity.class);
	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(intent);
    }

    @Override
    public void onResume() {
	super.onResume();
	mImageFetcher.setExitTasksEarly(false);
	threadRuning = true;
	// Before setImages runs, thread is null, so nothing starts here. After a pause, the old thread
	// has left its loop, and a new one takes over once it has ended.
	if (thread != null && thread.getState().equals(Thread.State.TERMINATED)) {
	    thread = new Thread(runnable);
	    thread.start();
	}
    }

    @Override
    public void onPause() {
	super.onPause();
	// Stops image loading work for the paused screen and writes the disk cache out before the
	// activity may be killed.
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
	if (download != null)
	    download.cancel(true);
	// dialogBox is created in onCreate, so it exists here even when no download ran.
	dialogBox.dismiss();
    }

    @Override
    protected void onStop() {
	threadRuning = false;
	super.onStop();
    }

    @Override
    public void onBackPressed() {
	// Leaving by back empties the image cache, so a later visit fetches the images again.
	mImageFetcher.clearCache();
	super.onBackPressed();
    }

    @Override
    protected void onStart() {
	// Runs on every onStart, so each return to the screen logs another view; mGaTracker is already
	// set by onCreate.
	mGaTracker.sendView("/Detail Screen");
	super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_detail);
	
	mGaInstance = GoogleAnalytics.getInstance(this);
	mGaTracker = mGaInstance.getTracker("UA-00000000-0");

	Typeface fonrLarge = Typeface.createFromAsset(getAssets(), "large_text.ttf");
	dialogBox = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	topic = (TextView) findViewById(R.id.inner_detail_topic);
	topic.setTypeface(fonrLarge);
	Intent intents = getIntent();
	topic.setText(intents.getStringExtra("title"));
	detailGrid = (GridView) findViewById(R.id.inner_detail_list);
	viewSwitcher = (ViewSwitcher) findViewById(R.id.detail_galler);

	ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
	cacheParams.setMemCacheSizePercent(0.5f); // Set memory cache to 50% of app
						  // memory
	mImageFetcher = new ImageFetcher(this, 320, 204);
	mImageFetcher.setImageFadeIn(false);
	mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
	map = new LinkedHashMap<Integer, BaseElement>();

	selectedType = ((Configarations) getApplication()).getSelectedDetailPossition();
	// The hotel-specific URLs below get the chosen hotel's id appended. The other types use their
	// URL as is.
	selectedHotelId = ((Configarations) getApplication()).getSelectedHotelID();
	hotelMap = ((Configarations) this.getApplication()).getHotelList();
	selectedHotelPossition = ((Configarations) this.getApplication()).getSelectedHotelPossition();
	// Only rooms, bars, restaurants and venues get a title; it is passed to SlidingDetailPage when
	// a grid item is clicked.
	title = "";
	if (selectedType == ElementName.ROOMS.getKey()) {
	    dataURL = ServicesURL.ROOMS.getUrl() + selectedHotelId;
	    title = "Types of Rooms";
	} else if (selectedType == ElementName.SERVICES.getKey()) {
	    dataURL = ServicesURL.SERVICES.getUrl() + selectedHotelId;
	} else if (selectedType == ElementName.OFFERS.getKey()) {
	    if (selectedHotelId == null)
		selectedHotelId = "4";
	    temptingImage = ((Configarations) this.getApplication()).getTemptingImage();
	    dataURL = ServicesURL.OFFERS.getUrl();
	} else if (selectedType == ElementName.AREA.getKey()) {
	    dataURL = ServicesURL.AREAS.getUrl() + selectedHotelId;
	} else if (selectedType == ElementName.TO_DO.getKey()) {
	    dataURL = ServicesURL.TO_DO.getUrl() + selectedHotelId;
	} else if (selectedType == ElementName.IMAGE_GALLERY.getKey()) {
	    selectedHotel = (HotelElement)hotelMap.get(selectedHotelPossition);
	} else if (selectedType == ElementName.DINING.getKey()) {
	    dataURL = ServicesURL.DINING.getUrl();
	} else if (selectedType == ElementName.BAR.getKey()) {
	    dataURL = ServicesURL.BAR.getUrl();
	    title = "Bars & Lounges";
	} else if (selectedType == ElementName.RECREATIONAL.getKey()) {
	    dataURL = ServicesURL.RECREATIONAL.getUrl();
	} else if (selectedType == ElementName.BANQUET.getKey()) {
	    // Banquet replaces the heading taken from the intent and supplies its own URL.
	    Banquet banquet = ((Configarations) this.getApplication()).getBanquet();
	    topic.setText(banquet.getMainTitle());
	    dataURL = banquet.getUrl();
	} else if (selectedType == ElementName.RESTURENTS.getKey()) {
	    dataURL = ServicesURL.DINING.getUrl();
	    title = "Restaurants";
	} else if (selectedType == ElementName.SPA.getKey()) {
	    // Spa, gym and pool all load the bar URL, as restaurants share the dining URL.
	    dataURL = ServicesURL.BAR.getUrl();
	} else if (selectedType == ElementName.GYM.getKey()) {
	    dataURL = ServicesURL.BAR.getUrl();
	} else if (selectedType == ElementName.POOL.getKey()) {
	    dataURL = ServicesURL.BAR.getUrl();
	} else if (selectedType == ElementName.VENU.getKey()) {
	    dataURL = ServicesURL.VENU.getUrl();
	    title = "Venues";
	}
	// The gallery branch starts no download, so map stays empty and no loading dialog appears.
	// Offline, only a toast is shown and the grid stays empty.
	if (selectedType == ElementName.IMAGE_GALLERY.getKey()) {
		selectedHotel.getGalleryImages();
		Intent intent = new Intent(this,Gallery.class);
		startActivity(intent);
	} else if (CheckConnection.isOnline(this) == true) {
	    download = new DataDownload();
	    download.execute();
	} else {
	    Toast.makeText(this, "Right now you don't have a INTERNET connection ", Toast.LENGTH_LONG).show();
	}
    }

    // Rotates the slideshow images every 4 seconds while the activity is running
    Runnable runnable = new Runnable() {
	// Each pass sleeps 4 seconds and then posts one step to the UI thread, because views may only
	// be changed there.
	public void run() {
	    while (threadRuning) {
		try {
		    Thread.sleep(4000);

		    runOnUiThread(new Runnable() {
			@Override
			public void run() {
			    // With 3 rooms, i runs 0 to 5: first the three first images, then the three second
			    // images, then back to 0.
			    if (i == map.size() * 2)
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
     * The switcher always holds two children. Each call shows the other child, removes the one
     * that was on screen before, and inserts image[index] at the removed child's position.
     */
    public void displayData(int index) {
	if (viewSwitcher.getDisplayedChild() == 0) {
	    viewSwitcher.showNext();
	    viewSwitcher.removeViewAt(0);
	    viewSwitcher.addView(image[index], 1);
	} else {
	    viewSwitcher.showPrevious();
	    viewSwitcher.removeViewAt(1);
	    viewSwitcher.addView(image[index], 0);
	}
    }

    /**
     * Saves map under the application's list for this category: services and offers have their own
     * lists, and every type not named here goes to the area list. The slideshow is built only for
     * the four room-like types and only when entries exist.
     */
    private void setData() {

	if (selectedType == ElementName.ROOMS.getKey() || selectedType == ElementName.RESTURENTS.getKey()
		|| selectedType == ElementName.BAR.getKey() || selectedType == ElementName.VENU.getKey()) {
	    ((Configarations) this.getApplication()).setRoomList(map);
	    if (!map.isEmpty())
		setImages();

	} else if (selectedType == ElementName.SERVICES.getKey()) {
	    ((Configarations) this.getApplication()).setServiceList(map);
	} else if (selectedType == ElementName.OFFERS.getKey()) {
	    ((Configarations) this.getApplication()).setTemptingOffers(map);
	} else {
	    ((Configarations) this.getApplication()).setAreaList(map);
	}
	LazyAdapter adapter = new LazyAdapter(this, map, PageEnum.INNER_DETAIL.getPage());
	detailGrid.setAdapter(adapter);
    }

    public void setImages() {
	 // Twice the entry count, because each entry supplies two images.
	 image = new ImageView[map.size() * 2];

	for (int i = 0; i < map.size(); i++) {
	    // Needs keys 0 to size-1 holding RoomElement values, at least one: setData skips an empty map.
	    RoomElement roomElement = (RoomElement) map.get(i);

	    image[i] = new ImageView(this);
	    image[i].setScaleType(ImageView.ScaleType.FIT_XY);
	    mImageFetcher.loadImage(roomElement.getImageOne(), image[i]);
	    image[map.size() + i] = new ImageView(this);
	    image[map.size() + i].setScaleType(ImageView.ScaleType.FIT_XY);
	    mImageFetcher.loadImage(roomElement.getImageTwo(), image[map.size() + i]);
	}

	// The first two slides are image[0] and image[1]. With a single entry, these are its first and
	// second image.
	viewSwitcher.addView(image[0], 0);
	viewSwitcher.addView(image[1], 1);

	// A thread that has just been created is not alive, so the check below lets it start. onResume
	// relies on this field to restart it later.
	thread = new Thread(runnable);

	if (!thread.isAlive())
	    thread.start();
    }

    /**
     * Returns a one-entry map, at key 0, holding one random image. For example, with 4 rooms,
     * random 0.73 gives 2.92, truncated to room 2. A second draw truncated to 0 or 1 picks the
     * room's second or first image.
     */
    private LinkedHashMap<Integer, BaseElement> getGallerContent() {
	LinkedHashMap<Integer, BaseElement> mapGallery = new LinkedHashMap<Integer, BaseElement>();
	Double val = Math.random() * map.size();
	int pos = val.intValue();
	RoomElement roomElement = (RoomElement) map.get(pos);
	GalleryImage galleryImage = new GalleryImage();
	Double valImage = Math.random() * 2;
	if(valImage.intValue() ==1 ) {
	    galleryImage.setImage(roomElement.getImageOne());
	} else {
	    galleryImage.setImage(roomElement.getImageTwo());
	}
	mapGallery.put(0, galleryImage);
	return mapGallery;
    }

    /**
     * Offers open Gallery with the clicked index. Other types store the clicked position in the
     * application object, for SlidingDetailPage to read.
     */
    private void setClicks() {

	detailGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> arg0, View arg1, int possition, long arg3) {
		if (selectedType == ElementName.OFFERS.getKey()) {
		    Intent intent = new Intent(DetailActivity.this, Gallery.class);
		    intent.putExtra("type", "offer");
		    intent.putExtra("index", possition);
		    startActivity(intent);
		} else {
		    ((Configarations) DetailActivity.this.getApplication()).setSelectedRoomPossition(possition);
		    Intent intent = new Intent(DetailActivity.this, SlidingDetailPage.class);
		    intent.putExtra("title", title);
		    startActivity(intent);
		}
	    }
	});

    }

    /**
     * Runs the network call off the UI thread. The pre and post steps run on the UI thread, so the
     * dialog and grid are only touched there.
     */
    private class DataDownload extends AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
	    if (selectedType == ElementName.OFFERS.getKey()) {
		// Offers use their own parser, and every other type uses the room parser; either way, map
		// is replaced as a whole.
		map = JsonPraser.getOffers(dataURL);
	    } else {
		map = JsonPraser.getRoomsByHotel(dataURL);
	    }

	    return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	    // setData and setClicks wait for map to be filled, so they run only after the download.
	    setData();
	    setClicks();
	    dialogBox.dismiss();
	}

	@Override
	protected void onPreExecute() {
	    dialogBox.setContentView(R.layout.loading);
	    // Not cancelable, so the user cannot dismiss it and touch a grid that has no data yet.
	    dialogBox.setCancelable(false);
	    dialogBox.show();
	}
    }
}
