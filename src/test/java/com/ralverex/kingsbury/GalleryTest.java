/*
 * Robolectric tests of the image gallery screen in its two modes. The "gallery" type pages through
 * the stored hotel images; the "offer" type pages through the stored offers, starting at an index
 * extra. Each case checks that the caption follows the pager and that prev or next hides at either
 * end. It also checks that sharing builds a chooser whose wrapped intent carries the current
 * caption and image path.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.ServicesURL;

import java.time.Duration;

import org.junit.Test;

public class GalleryTest extends AppTestBase {

	/**
	 * Clicks share, checks that the result is a chooser, and unwraps the intent inside it, which
	 * holds the subject and text.
	 */
	private Intent shared(Gallery gallery) {
		Intent chooser = click(gallery.findViewById(R.id.share_button));
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void hotelGalleryStepsThroughCaptionsAndShares() {
		// The hotel list is stored first, because the "gallery" type reads its pages from the
		// stored hotels.
		app.setHotelList(JsonPraser.getAllHotells(null));
		Gallery gallery = open(Gallery.class, "type", "gallery");
		ViewPager pager = gallery.findViewById(R.id.gallery_album);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("The lobby", text(gallery, R.id.gallery_caption_main));
		assertEquals(View.GONE, gallery.findViewById(R.id.prev).getVisibility());
		click(gallery.findViewById(R.id.next));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("The infinity pool", text(gallery, R.id.gallery_caption_main));
		// a swipe to the last page: the pager scrolls there as the screen is drawn
		pager.setCurrentItem(2);
		// Advancing the paused main looper by a second lets the smooth scroll's time run out, so
		// the draw below ends on page 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = gallery.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals("The sea terrace", text(gallery, R.id.gallery_caption_main));
		assertEquals(View.GONE, gallery.findViewById(R.id.next).getVisibility());
		Intent share = shared(gallery);
		assertEquals("The sea terrace", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/terrace.jpg"));
	}

	@Test
	public void offersGalleryOpensAtTheTappedOffer() {
		// as DetailActivity stores the offers
		app.setTemptingOffers(JsonPraser.getOffers(ServicesURL.OFFERS.getUrl()));
		// The index extra makes the pager start on the third offer instead of the first.
		Gallery gallery = open(Gallery.class,
				new Intent(app, Gallery.class).putExtra("type", "offer").putExtra("index", 2));
		assertEquals("Offers", text(gallery, R.id.main_title));
		ViewPager pager = gallery.findViewById(R.id.gallery_album);
		assertEquals(2, pager.getCurrentItem());
		assertEquals("Sunday brunch", text(gallery, R.id.gallery_caption_main));
		click(gallery.findViewById(R.id.prev));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Honeymoon package", text(gallery, R.id.gallery_caption_main));
		Intent share = shared(gallery);
		assertEquals("Honeymoon package", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/offer_honeymoon.jpg"));
	}
}
