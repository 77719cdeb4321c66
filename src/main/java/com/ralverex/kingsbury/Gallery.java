/*
 * Shows a full-screen image pager in one of two modes chosen by the "type" extra: "gallery" pages
 * through the gallery images of the hotel at key 0 of the application's hotel list, and any other
 * value pages through the application's tempting-offers list, starting at the "index" extra. The
 * field index holds the current page. The pager's scroll callback and the next/prev buttons both
 * update it, and it drives the caption, the visibility of the prev/next/center labels and what the
 * share button sends. getSize and getText branch on the same type string, so they read the list
 * the adapter was built from. The image fetcher is created in onCreate, resumed in onResume,
 * paused and flushed in onPause, and closed in onDestroy.
 */
package com.ralverex.kingsbury;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverex.kingsbury.adapter.FullScreenImageAdapter;
import com.ralverex.kingsbury.imageloader.ImageCache;
import com.ralverex.kingsbury.imageloader.ImageFetcher;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.GalleryImage;
import com.ralverex.kingsbury.models.HotelElement;
import com.ralverex.kingsbury.models.RoomElement;
import com.ralverex.kingsbury.utils.Configarations;
import com.ralverex.kingsbury.utils.PageEnum;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.LinkedHashMap;

public class Gallery extends FragmentActivity {
    private ViewPager gallery_cartoon;
    private TextView next, prev, caption, center;
    private ImageView button;
    /**
     * Current page, shared by the scroll listener, both arrow buttons, the share button, getSize
     * and getText.
     */
    private int position,index = 0;
    private String type;
    private String shareBody,shareText;

    private FullScreenImageAdapter adapter;
    private HotelElement hotel;
    /**
     * Application-wide map, of which only the entry at key 0 is read, as the hotel.
     */
    LinkedHashMap<Integer, BaseElement> hotelList;
    private ImageFetcher mImageFetcher;
    /**
     * Cache name handed to ImageCacheParams for this screen; HomeActivity uses "images".
     */
    private static final String IMAGE_CACHE_DIR = "gallery_images";

    private Tracker mGaTracker;
    private GoogleAnalytics mGaInstance;

    @Override
    public void onResume() {
        super.onResume();
        // Lets fetch work run again after onPause asked tasks to exit early.
        mImageFetcher.setExitTasksEarly(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unpauses before setting exit-early, so that pending work is not left paused while the
        // activity is off screen, then flushes the cache.
        mImageFetcher.setPauseWork(false);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is closed only here, because the fetcher lives as long as the activity.
        mImageFetcher.closeCache();
    }

    @Override
    protected void onStart() {
        /* Send a screen view when the Activity is displayed to the user. */
        mGaTracker.sendView("/Gallery Screen");
        super.onStart();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing HomeActivity in the task
     * and returns to it, instead of stacking a new home screen.
     */
    public void gohome(View view) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        /*analytics*/
        mGaInstance = GoogleAnalytics.getInstance(this);
        mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        type = intent.getStringExtra("type");

        button = (ImageView) findViewById(R.id.share_button);
        gallery_cartoon = (ViewPager) findViewById(R.id.gallery_album);
        TextView textMain = (TextView) findViewById(R.id.main_title);
        Typeface font = Typeface.createFromAsset(getAssets(), "large_text.ttf");
        textMain.setTypeface(font);

        // The "type" extra must be present, or equals throws on null. "offer" only changes the
        // title; any value other than "gallery" takes the offers branch below.
        if (type.equals("offer"))
            textMain.setText("Offers");

        next = (TextView) findViewById(R.id.next);
        prev = (TextView) findViewById(R.id.prev);
        caption = (TextView) findViewById(R.id.gallery_caption_main);
        center = (TextView) findViewById(R.id.center);

        if (type.equals("gallery")) {
            hotelList = ((Configarations) getApplication()).getHotelList();
            hotel = (HotelElement) hotelList.get(0);

            ImageCache.ImageCacheParams cacheParams =
                    new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
            // Both branches use the same cache settings; only the requested image height differs
            // (408 for the gallery, 548 for offers).
            cacheParams.setMemCacheSizePercent(0.5f);

            int mImageWidth = 320;
            int mImageHeight = 408;
            mImageFetcher = new ImageFetcher(this, mImageWidth, mImageHeight);
            mImageFetcher.setImageFadeIn(false);
            mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
            adapter = new FullScreenImageAdapter(this,
                    hotel.getGalleryImages(), PageEnum.GALLERY.getPage(), mImageFetcher);

            gallery_cartoon.setAdapter(adapter);
            // index is still 0 here, so the caption matches page 0, which the pager shows by
            // default.
            GalleryImage element = (GalleryImage) hotel.getGalleryImages().get(index);
            caption.setText((element.getCaption()));
            caption.setTypeface(font);
        } else {

            // Offers mode starts at the caller's "index" extra, defaulting to 0.
            index = intent.getIntExtra("index", 0);

            ImageCache.ImageCacheParams cacheParams =
                    new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
            cacheParams.setMemCacheSizePercent(0.5f);

            int mImageWidth = 320;
            int mImageHeight = 548;
            mImageFetcher = new ImageFetcher(this, mImageWidth, mImageHeight);
            mImageFetcher.setImageFadeIn(false);
            mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
            adapter = new FullScreenImageAdapter(this,
                    ((Configarations) getApplication()).getTemptingOffers(), PageEnum.TEMPTING.getPage(), mImageFetcher);

            // The caption is read at the same index the pager is moved to below, so text and image
            // agree on first display.
            RoomElement room = (RoomElement) (((Configarations) getApplication()).getTemptingOffers()).get(index);

            caption.setText(room.getTitle());
            caption.setTypeface(font);

            gallery_cartoon.setAdapter(adapter);
            // Arrows start hidden in offers mode. The scroll listener can show them again once the
            // user swipes, because it ignores type.
            prev.setVisibility(View.GONE);
            next.setVisibility(View.GONE);

            // The pager already starts at 0, so it is moved only for a nonzero start.
            if (index != 0) {
                gallery_cartoon.setCurrentItem(index);
            }
        }

        // Share reads index at click time, so it sends whatever page is current. The subject is
        // the caption or title, and the body is a small HTML snippet wrapping the image URL, sent
        // as text/plain through a chooser.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Log", "Log");
                if (type.equals("gallery")) {
                    hotelList = ((Configarations) getApplication()).getHotelList();
                    hotel = (HotelElement) hotelList.get(0);
                    GalleryImage element = (GalleryImage) hotel.getGalleryImages().get(index);
                    shareBody = element.getImage();
                    shareText = element.getCaption();
                } else {
                    RoomElement room = (RoomElement) (((Configarations) getApplication()).getTemptingOffers()).get(index);
                    shareBody = room.getImageOne();
                    shareText = room.getTitle();
                }
                Intent sharingIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(
                        android.content.Intent.EXTRA_SUBJECT, shareText);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        "<html></head><body><img src=\"" + shareBody + "\" /></body></html>");
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        // Gallery mode opens on page 0, where there is nothing before it.
        prev.setVisibility(View.GONE);

        gallery_cartoon.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the leftmost visible page, so index follows the pager
                // even for swipes that skip the buttons.
                index = position;

                // With 5 items, index 4 hits this branch (prev shown, next hidden), index 0 the
                // next branch, and 1 to 3 the middle one. center shows only at either end. With a
                // single item, 0 equals size - 1, so this branch wins over the index == 0 branch.
                if (index == getSize(type) - 1) {
                    prev.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                    center.setVisibility(View.VISIBLE);

                } else if (index == 0) {
                    prev.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                    center.setVisibility(View.VISIBLE);
                } else {
                    prev.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                    center.setVisibility(View.GONE);
                }

                caption.setText(getText(index, type));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // index moves before setCurrentItem, so the caption and labels update at once; the
                // scroll callback that follows sets index to the same page.
                index++;

                if (index == getSize(type) - 1) {
                    next.setVisibility(View.GONE);
                    center.setVisibility(View.VISIBLE);

                } else {
                    center.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                }
                prev.setVisibility(View.VISIBLE);

                caption.setText(getText(index, type));
                gallery_cartoon.setCurrentItem(index);

            }
        });


        prev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of next: steps back one page and shows next, since moving back always
                // leaves a page after it.
                index--;

                if (index == 0) {
                    prev.setVisibility(View.GONE);
                    center.setVisibility(View.VISIBLE);

                } else {
                    center.setVisibility(View.GONE);
                    prev.setVisibility(View.VISIBLE);
                }
                next.setVisibility(View.VISIBLE);

                caption.setText(getText(index, type));
                gallery_cartoon.setCurrentItem(index);

            }
        });

    }

    /**
     * Gallery mode reads the hotel field set in onCreate, while offers are fetched from the
     * application on every call.
     */
    public int getSize(String type) {
        if (type.equals("gallery"))
            return hotel.getGalleryImages().size();
        else
            return ((Configarations) getApplication()).getTemptingOffers().size();
    }

    /**
     * Uses the same list choice as the adapter: image captions for the gallery, room titles for
     * offers.
     */
    public String getText(int index, String type) {
        if (type.equals("gallery")) {
            GalleryImage image = (GalleryImage) hotel.getGalleryImages().get(index);
            return image.getCaption();
        } else {
            RoomElement room = (RoomElement) (((Configarations) getApplication()).getTemptingOffers()).get(index);
            return room.getTitle();
        }
    }

}
