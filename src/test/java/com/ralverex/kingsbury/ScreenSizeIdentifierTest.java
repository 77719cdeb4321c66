/*
 * Tests of the screen size helper. They check how size qualifiers map to phone and tablet classes
 * and that the home banners follow that class. They also check that grid images are sized from a
 * weight the helper stores on the application.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralverex.kingsbury.services.JsonPraser;
import com.ralverex.kingsbury.utils.ImageSize;
import com.ralverex.kingsbury.utils.ScreenSizeIdentifier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreenSizeIdentifierTest extends AppTestBase {

	/**
	 * Sets the Robolectric qualifiers, then builds, without creating, a bare Activity that carries
	 * that configuration.
	 */
	private static Activity screen(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		return Robolectric.buildActivity(Activity.class).get();
	}

	@Test
	public void screensSortIntoPhonesSmallAndLargeTablets() {
		assertEquals("smallphone", ScreenSizeIdentifier.getTabDevice(screen("small")));
		assertEquals("smallphone", ScreenSizeIdentifier.getTabDevice(screen("normal")));
		assertEquals("smalltab", ScreenSizeIdentifier.getTabDevice(screen("large")));
		assertEquals("largetab", ScreenSizeIdentifier.getTabDevice(screen("xlarge")));
	}

	@Test
	public void smallTabletsGetTheTabletBanners() {
		// A normal screen gets three phone banners, and a large screen gets the tablet set.
		assertEquals(3, JsonPraser.getHomeImage(screen("normal")).size());
		assertEquals("http://services.example/app/image/data/banner_ipad1.jpg",
				JsonPraser.getHomeImage(screen("large")).get("0").getImage());
	}

	@Test
	public void gridImagesScaleWithTheScreenWidth() {
		Activity tablet = screen("w640dp-h960dp-large-mdpi");
		// Measuring the screen stores the weight on the application, where the resize below reads
		// it. At 640 dp wide and mdpi the weight is 2.0.
		ScreenSizeIdentifier.screenIdentifier(tablet);
		assertEquals(2.0, app.getWeight(), 0);
		View image = new View(tablet);
		image.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		// The view needs LinearLayout params first, because the helper writes the width and height
		// into them.
		ScreenSizeIdentifier.resizedLaout(tablet, image, ImageSize.GRID_IMAGE);
		assertEquals(180, image.getLayoutParams().width);
		assertEquals(120, image.getLayoutParams().height);
	}
}
