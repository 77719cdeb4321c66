/*
 * Builds the home screen: a grid of nine fixed menu tiles, each opening another screen, and a
 * header slideshow that cycles the application's image map through a two-child ViewSwitcher. A
 * background thread sleeps 4 seconds per loop and posts a step to the UI thread that calls
 * displayData with the wrapping counter i. The threadRuning flag is shared between the lifecycle
 * callbacks and that thread: it is set false to end the loop and true to keep or restart it.
 * Slideshow images load through the lazy ImageLoader, while an ImageFetcher with its own cache is
 * resumed, flushed and closed across the lifecycle.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.ralverex.kingsbury.models.GalleryImage;
import com.ralverex.kingsbury.models.GridElement;
import com.ralverex.kingsbury.utils.Configarations;
import com.ralverex.kingsbury.utils.ElementName;
import com.ralverex.kingsbury.utils.PageEnum;
import com.ralverex.kingsbuury.lazyimageloader.ImageLoader;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.LinkedHashMap;

public class HomeActivity extends FragmentActivity {

    private ImageLoader imageLoader;
    private Activity activity;
    private Configarations configuration;
    private ViewSwitcher homeGallery;
    /**
     * One view per image-map entry; slot j holds the entry whose key is the string of j.
     */
    private ImageView image[];
    /**
     * Loop condition for the slideshow thread. It is set true in onCreate and onResume, and false
     * in onPause, onStop and onDestroy.
     */
    private boolean threadRuning;
    private Tracker mGaTracker;
    private GoogleAnalytics mGaInstance;
    int selectedGalleryItem;
    private Thread thread;
    private GridView homeGridView;
    private LinkedHashMap<String, GalleryImage> map;
    private ImageFetcher mImageFetcher;
    private static final String IMAGE_CACHE_DIR = "images";
    /**
     * Next slide to show; it is read and changed only inside the step posted to the UI thread.
     */
    private int i = 0;

    @Override
    public void onResume() {
        super.onResume();
        mImageFetcher.setExitTasksEarly(false);
        imageLoader.clearCache();
        threadRuning = true;
        // A thread started earlier that is still inside its sleep sees the flag set true again
        // above and keeps looping, so a new one is started only once the old one has ended.
        if (thread.getState().equals(Thread.State.TERMINATED)) {
            thread = new Thread(runnable);
            thread.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mImageFetcher.setPauseWork(false);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
        imageLoader.clearCache();
        // The thread stops only after its current sleep and the step it then posts, so one more
        // slide can change after pausing.
        threadRuning = false;
    }

    @Override
    public void onDestroy() {
        imageLoader.clearCache();
        super.onDestroy();
        mImageFetcher.closeCache();
        threadRuning = false;
    }

    @Override
    protected void onStop() {
        threadRuning = false;
        imageLoader.clearCache();
        super.onStop();
    }

    @Override
    protected void onStart() {
        /* Send a screen view when the Activity is displayed to the user. */
        mGaTracker.sendView("/Home Screen");
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Clears the fetcher's cache before the normal back handling finishes the activity.
        mImageFetcher.clearCache();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
		/*analytics*/
        mGaInstance = GoogleAnalytics.getInstance(this);
        mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

        activity = this;
        // The application object must be a Configarations, or this cast throws.
        configuration = ((Configarations) this.getApplication());

        imageLoader = new ImageLoader(this);
        ImageCache.ImageCacheParams cacheParams =
                new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.5f);

        int mImageWidth = 320;
        // Requested decode size for the fetcher: 320 by 204.
        int mImageHeight = 204;

        mImageFetcher = new ImageFetcher(this, mImageWidth, mImageHeight);
        mImageFetcher.setImageFadeIn(false);
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

        homeGallery = (ViewSwitcher) findViewById(R.id.home_gallery);
        homeGridView = (GridView) findViewById(R.id.main_list);
        TextView textview = (TextView) findViewById(R.id.home_topic);
        Typeface font = Typeface.createFromAsset(getAssets(), "large_text.ttf");
        textview.setTypeface(font);
        selectedGalleryItem = 0;

        // The grid shows the fixed tile map in key order, so a tile's grid position equals its
        // key, which the click listener relies on.
        homeGridView.setAdapter(new LazyAdapter(HomeActivity.this, getHomePageContentLoader(), PageEnum.HOME.getPage()));

        // Keys must be the strings "0" to size - 1; the loop below looks them up that way, and a
        // missing key yields null, which then throws.
        map = configuration.getImages();

        image = new ImageView[map.size()];
        for (int j = 0; j < map.size(); j++) {
            image[j] = new ImageView(HomeActivity.this);
            image[j].setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.DisplayImage(map.get("" + j).getImage(), HomeActivity.this, image[j]);
        }


        // Seeds the switcher with its two children. This needs at least two images, or image[1] is
        // out of bounds.
        homeGallery.addView(image[0], 0);
        homeGallery.addView(image[1], 1);

        // Set first, so this loop runs on, and onResume finds it alive.
        threadRuning = true;
        thread = new Thread(runnable);
        if (!thread.isAlive()) {
            thread.start();
        }

        // Positions follow the tile order of getHomePageContentLoader. Several tiles first store a
        // section key on the application object, then start the screen for it.
        homeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int possition, long arg3) {
                if (possition == 0) {
                    Intent intent = new Intent(HomeActivity.this, AboutKingsburyActivity.class);
                    intent.putExtra("type", "hotel");
                    intent.putExtra("title", "The Marlowe");
                    startActivity(intent);
                } else if (possition == 1) {
                    ((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.ROOMS.getKey());
                    Intent intent = new Intent(HomeActivity.this, AboutKingsburyActivity.class);
                    intent.putExtra("type", "rooms");
                    intent.putExtra("title", "Rooms");
                    startActivity(intent);
                } else if (possition == 2) {
                    ((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.RESTURENTS.getKey());
                    Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
                    intent.putExtra("title", "Restaurants");
                    startActivity(intent);
                } else if (possition == 3) {
                    ((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.BAR.getKey());
                    Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
                    intent.putExtra("title", "Bars & Lounges");
                    startActivity(intent);
                } else if (possition == 4) {
                    ((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.EVENTS.getKey());
                    Intent intent = new Intent(HomeActivity.this, AboutKingsburyActivity.class);
                    intent.putExtra("type", "events");
                    intent.putExtra("title", "Events");
                    startActivity(intent);
                } else if (possition == 5) {
                    ((Configarations) activity.getApplication()).setSelectedDetailPossition(ElementName.OFFERS.getKey());
                    Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
                    intent.putExtra("title", "The Marlowe Lifestyle");
                    startActivity(intent);
                } else if (possition == 6) {
                    Intent intent = new Intent(HomeActivity.this, ContactActivity.class);
                    startActivity(intent);
                } else if (possition == 7) {
                    // Gallery requires the "type" extra; "gallery" selects its hotel-image mode.
                    Intent intent = new Intent(HomeActivity.this, Gallery.class);
                    intent.putExtra("type", "gallery");
                    startActivity(intent);
                } else if (possition == 8) {
                    Intent intent = new Intent(HomeActivity.this, ReservationActivity.class);
                    intent.putExtra("title", "The Marlowe Hotel");
                    intent.putExtra("url", "https://www.facebook.com/TheMarlowe");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Flips to the other child, removes the one just hidden, and puts image[position] into the
     * freed slot so that the next flip can reveal it. The switcher always holds exactly two
     * children.
     */
    public void displayData(int position) {
        if (homeGallery.getDisplayedChild() == 0) {
            homeGallery.showNext();
            homeGallery.removeViewAt(0);
            homeGallery.addView(image[position], 1);
        } else {
            homeGallery.showPrevious();
            homeGallery.removeViewAt(1);
            homeGallery.addView(image[position], 0);
        }
    }

    /**
     * Runs on the background thread; only the sleep happens here, while all view changes are
     * posted to the UI thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (threadRuning) {
                try {
                    // An interrupt is swallowed below, so the loop goes on until threadRuning is
                    // false.
                    Thread.sleep(4000);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // Wraps the counter: with 5 images, i runs 0 to 4, then resets to 0
                            // before the next slide.
                            if (i == map.size()) {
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
     * Builds the nine tiles under keys 0 to 8. LinkedHashMap keeps that insertion order, which
     * matches the positions handled in onItemClick.
     */
    private LinkedHashMap<Integer, BaseElement> getHomePageContentLoader() {

        LinkedHashMap<Integer, BaseElement> homeListMap = new LinkedHashMap<Integer, BaseElement>();
        GridElement hotelGridElement = new GridElement();
        hotelGridElement.setImageID(R.drawable.our_hotels_01);
        hotelGridElement.setMainTopic("The Marlowe");
        hotelGridElement.setSubTopic("Take a tour of luxury");
        homeListMap.put(0, hotelGridElement);


        GridElement roomGridElement = new GridElement();
        roomGridElement.setImageID(R.drawable.room_su);
        roomGridElement.setMainTopic("Rooms");
        roomGridElement.setSubTopic("Lavish Comforts");
        homeListMap.put(1, roomGridElement);

        GridElement resturentGridElement = new GridElement();
        resturentGridElement.setImageID(R.drawable.dinind);
        resturentGridElement.setMainTopic("Restaurants");
        resturentGridElement.setSubTopic("The Culinary Capital in Colombo");

        homeListMap.put(2, resturentGridElement);

        GridElement barGridElement = new GridElement();
        barGridElement.setImageID(R.drawable.bar);
        barGridElement.setMainTopic("Bars & Lounges");
        barGridElement.setSubTopic("Exclusive Settings");
        homeListMap.put(3, barGridElement);

        GridElement eventGridElement = new GridElement();
        eventGridElement.setImageID(R.drawable.events);
        eventGridElement.setMainTopic("Events");
        eventGridElement.setSubTopic("Personalised Packages");
        homeListMap.put(4, eventGridElement);

        GridElement offerGridElement = new GridElement();
        offerGridElement.setImageID(R.drawable.offers);
        offerGridElement.setMainTopic("The Marlowe Lifestyle");
        offerGridElement.setSubTopic("Promotional offers");
        homeListMap.put(5, offerGridElement);

        GridElement contactGridElement = new GridElement();
        contactGridElement.setImageID(R.drawable.contact_us);
        contactGridElement.setMainTopic("Contact Us");
        contactGridElement.setSubTopic("contact");
        homeListMap.put(6, contactGridElement);

        GridElement galleryGridElement = new GridElement();
        galleryGridElement.setImageID(R.drawable.gallery);
        galleryGridElement.setMainTopic("Image Gallery");
        galleryGridElement.setSubTopic("Gallery");
        homeListMap.put(7, galleryGridElement);

        GridElement facebookGridElement = new GridElement();
        facebookGridElement.setImageID(R.drawable.fb);
        facebookGridElement.setMainTopic("Facebook");
        facebookGridElement.setSubTopic("Facebook");
        homeListMap.put(8, facebookGridElement);


        return homeListMap;
    }

}
