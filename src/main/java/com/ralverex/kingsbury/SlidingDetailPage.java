/*
 * Shows the entries of one section as full-screen swipeable pages. onCreate picks a map using the
 * section key stored on Configarations, passes it with an ImageFetcher to FullScreenImageAdapter,
 * and opens the pager at the stored position. Each page change writes the position back to
 * Configarations. The lifecycle methods steer the fetcher: onResume lets it work again, onPause
 * sets it to exit early and flushes the cache, and onDestroy closes the cache.
 */
package com.ralverex.kingsbury;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralverex.kingsbury.adapter.FullScreenImageAdapter;
import com.ralverex.kingsbury.imageloader.ImageCache;
import com.ralverex.kingsbury.imageloader.ImageFetcher;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.utils.Configarations;
import com.ralverex.kingsbury.utils.ElementName;
import com.ralverex.kingsbury.utils.PageEnum;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.LinkedHashMap;

public class SlidingDetailPage extends FragmentActivity {
	
	private ViewPager mainSlider;
	private ImageFetcher mImageFetcher;
	private FullScreenImageAdapter adapter;
	private TextView mainTitle;
	private Typeface fontLarge;
	private RelativeLayout dialogWatch;
	/**
	 * Directory name passed to ImageCacheParams for the image cache.
	 */
	private static final String IMAGE_CACHE_DIR = "images";
	private LinkedHashMap<Integer, BaseElement> items;
	private int selectedType,selectedPossition;
    private Tracker mGaTracker;
	private GoogleAnalytics mGaInstance;
	
	@Override
    public void onResume() {
        super.onResume();
        // Undoes the early-exit flag set in onPause, so image loading resumes when the screen
        // comes back.
        mImageFetcher.setExitTasksEarly(false);
    }
	
	@Override
	protected void onStart(){
		mGaTracker.sendView("/Detail");
		super.onStart();
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // On leaving the foreground, paused work is released and early exit is requested before
        // the cache is flushed.
        mImageFetcher.setPauseWork(false);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
    }
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // The fetcher is not used after this, so its cache is closed here.
        mImageFetcher.closeCache();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sliding_detail_page);
		mGaInstance = GoogleAnalytics.getInstance(this);
        mGaTracker = mGaInstance.getTracker("UA-00000000-0");
		 ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);          
         // 0.5f is passed as the share of memory given to the in-memory cache.
         cacheParams.setMemCacheSizePercent(0.5f);
		 mImageFetcher = new ImageFetcher(this, 320, 204);
         mImageFetcher.setImageFadeIn(false);
  		 // The cache is attached through the support fragment manager before the fetcher is handed
  		 // to the adapter below.
  		 mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
  		 
  		 dialogWatch=(RelativeLayout) findViewById(R.id.dialog_watch);
  		 
  		// Tapping the dialog_watch overlay hides it with GONE, so it no longer takes up layout
  		// space.
  		dialogWatch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogWatch.setVisibility(View.GONE);
				
			}
		});
		
		mainSlider=(ViewPager) findViewById(R.id.sliding_detail);
		mainTitle=(TextView) findViewById(R.id.room_topic);
		fontLarge = Typeface.createFromAsset(getAssets(), "large_text.ttf");
		mainTitle.setTypeface(fontLarge);
		mainTitle.setText(getIntent().getStringExtra("title"));
		mainTitle.setVisibility(View.VISIBLE);
		selectedType=((Configarations)getApplication()).getSelectedDetailPossition();
		selectedPossition=((Configarations)getApplication()).getSelectedRoomPossition();
		
		// Unlike RoomDetailActivity, bar, restaurants and venue also read getRoomList here, and
		// services read getServiceList.
		if(selectedType==ElementName.ROOMS.getKey() || selectedType==ElementName.BAR.getKey() || selectedType==ElementName.RESTURENTS.getKey() || selectedType==ElementName.VENU.getKey())
			items=((Configarations)getApplication()).getRoomList();
		else if(selectedType==ElementName.SERVICES.getKey())
			items=((Configarations)getApplication()).getServiceList();
		else if(selectedType==ElementName.OFFERS.getKey())
			items=((Configarations)getApplication()).getOffersList();
		else if(selectedType==ElementName.GYM.getKey())
			items=((Configarations)getApplication()).getSelectedAboutKingsSub();
		else if(selectedType==ElementName.SPA.getKey())
			items=((Configarations)getApplication()).getSelectedAboutKingsSub();
		else if(selectedType==ElementName.POOL.getKey())
			items=((Configarations)getApplication()).getSelectedAboutKingsSub();
		else if(selectedType==ElementName.ABOUT_DETAIL.getKey())
			items=((Configarations)getApplication()).getSelectedAboutKingsSub();
		else
			items=((Configarations)getApplication()).getAreaList();
		
		
		adapter = new FullScreenImageAdapter(this,items,PageEnum.SLIDING_DETAILS.getPage(),mImageFetcher);
		mainSlider.setAdapter(adapter);
		// setCurrentItem takes a page index, so the stored position is used directly as the index
		// of the page to show.
		mainSlider.setCurrentItem(selectedPossition);
		mainSlider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// Writes the newly selected index back, so the shared position names the page being
			// viewed.
			@Override
			public void onPageSelected(int arg0) {
				((Configarations)getApplication()).setSelectedRoomPossition(arg0);
			}
			
			// During a drag, ViewPager passes the index of the leftmost visible page, so mid-swipe
			// the stored value can briefly name the page being left.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				((Configarations)getApplication()).setSelectedRoomPossition(arg0);
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	/**
	 * CLEAR_TOP brings back an existing HomeActivity and clears the screens stacked above it.
	 */
	public void gohome(View view){
		Intent intent = new Intent(SlidingDetailPage.this,HomeActivity.class);
		// Closing all the Activities
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}  

}
