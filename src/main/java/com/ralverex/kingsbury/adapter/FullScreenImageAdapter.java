/*
 * Feeds a ViewPager with pages built from a map of elements keyed by position, and the page mode
 * fixed at construction decides how each entry is shown. In the TEMPTING mode and the default
 * mode, a page is a zoomable image with a caption. In the SLIDING_DETAILS mode, a page is a room
 * detail view with an HTML description, a heading, a gallery image, and reservation, call and
 * email buttons. instantiateItem builds and attaches a page and destroyItem detaches it; both
 * treat the page's root view as the page key. The static sendEmail helper builds the intent used
 * by the email button.
 */
package com.ralverex.kingsbury.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralverex.kingsbury.InquiriesActivity;
import com.ralverex.kingsbury.R;
import com.ralverex.kingsbury.ReservationActivity;
import com.ralverex.kingsbury.imageloader.ImageFetcher;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.GalleryImage;
import com.ralverex.kingsbury.models.RoomElement;
import com.ralverex.kingsbury.utils.Configarations;
import com.ralverex.kingsbury.utils.ElementName;
import com.ralverex.kingsbury.utils.PageEnum;
import com.ralverex.kingsbury.utils.TouchImageView;
import com.ralverex.kingsbuury.lazyimageloader.ImageLoader;

import java.util.LinkedHashMap;

public class FullScreenImageAdapter extends PagerAdapter {

	private Activity _activity;
	private LayoutInflater inflater;
	/**
	 * Entries are read with photos.get(position), so keys must run from 0 to size-1. The value
	 * type must match the page mode: RoomElement for TEMPTING and SLIDING_DETAILS, GalleryImage
	 * otherwise. Otherwise the cast in instantiateItem throws.
	 */
	private LinkedHashMap<Integer, BaseElement> photos;
	/**
	 * Page mode compared against PageEnum values in instantiateItem; any value other than TEMPTING
	 * or SLIDING_DETAILS falls through to the gallery branch.
	 */
	private int page;
	public ImageLoader imageLoader;
	/**
	 * Holds the title of the most recently instantiated detail page, which need not be the page on
	 * screen.
	 */
	private String title;
	private ImageFetcher mImageFetcher;
	private Button call, email, resevation;
	private WebView webView;
	private ImageView imageGallery;
	private TextView room_heading;
	private Typeface fontLarge;
	private Typeface smallFont;
	private int selectedPossition;
	private int selectedType;
	/**
	 * Holds the last reservation dialog built; that dialog's button listeners read this field to
	 * dismiss it.
	 */
	private Dialog dialog;

	public FullScreenImageAdapter(Activity activity,
			LinkedHashMap<Integer, BaseElement> photos, int page,
			ImageFetcher mImageFetcher) {
		this._activity = activity;
		this.page = page;
		this.photos = photos;
		this.mImageFetcher = mImageFetcher;
		title = null;
		imageLoader = new ImageLoader(activity.getApplicationContext());

		inflater = (LayoutInflater) _activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both fonts are loaded once here and reused for every detail page's heading and
		// reservation button.
		fontLarge = Typeface.createFromAsset(_activity.getAssets(),
				"large_text.ttf");
		smallFont = Typeface.createFromAsset(_activity.getAssets(),
				"small_text.ttf");

	}

	@Override
	public int getCount() {
		return photos.size();
	}

	/**
	 * The page root returned by instantiateItem is its own key, so an identity check is enough;
	 * the cast requires every page layout's root to be a RelativeLayout.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((RelativeLayout) object);
	}

	/**
	 * Inflates the layout for the current mode without attaching it (attachToRoot false) and fills
	 * it from photos.get(position). It then adds the view to the pager itself, as the PagerAdapter
	 * contract requires, and returns that view as the key.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View viewLayout = null;

		if (page == PageEnum.TEMPTING.getPage()) {
			viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
					container, false);
			TouchImageView imgDisplay = (TouchImageView) viewLayout
					.findViewById(R.id.imgDisplay);

			RoomElement room = (RoomElement) photos
					.get(position);
			TextView caption = (TextView) viewLayout.findViewById(R.id.gallery_caption);
			// The image URL goes to the fetcher handed in by the caller, which fills imgDisplay.
			mImageFetcher.loadImage(room.getImageOne(), imgDisplay);
			caption.setText(room.getTitle());
		} else if (page == PageEnum.SLIDING_DETAILS.getPage()) {

			viewLayout = inflater.inflate(R.layout.room_detail_view, container,
					false);
			// These fields are overwritten on every instantiation, and the pager also instantiates
			// neighbouring pages, so the listeners read this page's own entry instead.
			selectedPossition = ((Configarations) _activity.getApplication())
					.getSelectedRoomPossition();
			selectedType = ((Configarations) _activity.getApplication())
					.getSelectedDetailPossition();
			call = (Button) viewLayout.findViewById(R.id.cal_now_detail);
			email = (Button) viewLayout.findViewById(R.id.email_now_detail);
			imageGallery = (ImageView) viewLayout
					.findViewById(R.id.room_detail_galler_image);
			webView = (WebView) viewLayout.findViewById(R.id.room_details);
			room_heading = (TextView) viewLayout.findViewById(R.id.room_heading);
			room_heading.setTypeface(fontLarge);
			resevation = (Button) viewLayout.findViewById(R.id.button_resevation);
			resevation.setTypeface(smallFont);

			RoomElement room = (RoomElement) photos
					.get(position);
			title = room.getTitle();
			// The reservation button is shown when the room is reservable or has a booking URL
			// other than the literal "no". Only otherwise are call and email offered, each when
			// its value is not "no", and the cal_functions row is revealed if either is. For
			// example, isReservation false, booking URL "no", call "no" and an email address shows
			// only the email button in that row.
			if (room.isReservation())
				resevation.setVisibility(View.VISIBLE);
			else if (!room.getBookingUrl().equals("no"))
				resevation.setVisibility(View.VISIBLE);
			else {
				if (!room.getIsCall().equals("no")) {
					call.setVisibility(View.VISIBLE);
					((LinearLayout) viewLayout.findViewById(R.id.cal_functions))
							.setVisibility(View.VISIBLE);
				}
				if (!room.getIsEmail().equals("no")) {
					email.setVisibility(View.VISIBLE);
					((LinearLayout) viewLayout.findViewById(R.id.cal_functions))
							.setVisibility(View.VISIBLE);

				}
			}
			String description = room.getDescription();
			// Transparent, so the layout behind the text shows through.
			webView.setBackgroundColor(Color.TRANSPARENT);
			// The asset base URL lets the relative style.css link resolve against the app's assets
			// folder; the description is inserted into the body as raw HTML.
			webView.loadDataWithBaseURL(
					"file:///android_asset/",
					"<html><head><link href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/></head><body>"
							+ description + "</body></html>", "text/html",
					Xml.Encoding.UTF_8.toString(), null);

			room_heading.setText(room.getTitle());
			TextView mainTextView = (TextView) viewLayout
					.findViewById(R.id.room_topic);
			final Typeface fontsLarge = Typeface.createFromAsset(
					_activity.getAssets(), "large_text.ttf");

			mainTextView.setText(room.getTitle());
			mainTextView.setTypeface(fontsLarge);
			mImageFetcher.loadImage(room.getImageOne(), imageGallery);
			resevation.setTypeface(smallFont);
			// Routing depends on selectedType. For the rooms section, it opens ReservationActivity
			// with the booking URL. Otherwise, with a call value of "no" it goes straight to
			// InquiriesActivity, and with any other value it shows a dialog offering an inquiry or
			// a call.
			resevation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (selectedType == ElementName.ROOMS.getKey()) {

						Intent intent = new Intent(_activity,
								ReservationActivity.class);
						Log.e("Log weblink",
								room.getTitle() + "    " + selectedPossition);
						intent.putExtra("url", room.getBookingUrl());
						intent.putExtra("title", "Book Online");
						_activity.startActivity(intent);
					} else {
						if (room.getIsCall().equals("no")) {
							Intent intent = new Intent(_activity,
									InquiriesActivity.class);
							_activity.startActivity(intent);

						} else {
							// A new dialog is built on each click and kept in the field so its two
							// button listeners can dismiss it before starting the next activity.
							dialog = new Dialog(_activity);
							dialog.setContentView(R.layout.make_reservation);
							dialog.setTitle("Seaview Inn Reservation");
							dialog.setCancelable(true);
							Button makeResevationButton = (Button) dialog
									.findViewById(R.id.make_reservation);
							Button makeCallButton = (Button) dialog
									.findViewById(R.id.make_reservation_call);
							makeResevationButton
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(
													_activity,
													InquiriesActivity.class);
											dialog.dismiss();
											_activity.startActivity(intent);

										}
									});
							makeCallButton.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											// ACTION_DIAL opens the dialer with the number from
											// getIsCall filled in and leaves placing the call to
											// the user.
											Intent callIntent = new Intent(Intent.ACTION_DIAL);
											callIntent.setData(Uri.parse("tel:" + room.getIsCall()));
											dialog.dismiss();
											_activity.startActivity(callIntent);
										}
									});
							dialog.show();
						}
					}

				}
			});
			call.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:" + room.getIsCall()));
					_activity.startActivity(callIntent);
				}
			});
			email.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The chooser makes the user pick a mail app each time rather than going to a
					// default one.
					_activity.startActivity(Intent.createChooser(
							sendEmail(room.getIsEmail(), "Seaview Inn"),
							"Send mail..."));
				}
			});

		} else {
			viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
					container, false);
			TouchImageView imgDisplay = (TouchImageView) viewLayout
					.findViewById(R.id.imgDisplay);
			// Default mode: entries must be GalleryImage and show their own image URL and caption.
			GalleryImage element = (GalleryImage) photos.get(position);
			TextView caption = (TextView) viewLayout.findViewById(R.id.gallery_caption);
			mImageFetcher.loadImage(element.getImage(), imgDisplay);
			caption.setText(element.getCaption());
		}

		((ViewPager) container).addView(viewLayout);

		return viewLayout;
	}

	/**
	 * Removes the page added in instantiateItem; the cast again assumes a RelativeLayout root.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);

	}

	/**
	 * Builds but does not start an ACTION_SEND intent of type text/plain. It has the given address
	 * as the single To recipient, the given subject and a fixed CC address; EXTRA_EMAIL and
	 * EXTRA_CC take string arrays, not single strings.
	 */
	public static Intent sendEmail(String Email, String Subject) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
				Email, });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_CC,
				new String[] { "pr@hotel.example" });

		return emailIntent;
	}
}
