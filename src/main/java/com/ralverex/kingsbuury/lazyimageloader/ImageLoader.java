package com.ralverex.kingsbuury.lazyimageloader;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.ralverex.kingsbury.imageloader.ImageCache;
import com.ralverex.kingsbury.imageloader.ImageFetcher;

/**
 * Shows images from URLs through ImageFetcher: list and banner images at banner size, gallery
 * images at the size of the screen. A null or failing URL leaves the view as it is.
 */
public class ImageLoader {

	private final ImageFetcher fetcher;
	private final ImageFetcher galleryFetcher;

	public ImageLoader(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		fetcher = newFetcher(context, "lazy", 320, 204);
		galleryFetcher = newFetcher(context, "lazy_gallery", metrics.widthPixels, metrics.heightPixels);
	}

	private static ImageFetcher newFetcher(Context context, String name, int width, int height) {
		ImageFetcher fetcher = new ImageFetcher(context, width, height);
		fetcher.setImageFadeIn(false);
		fetcher.addImageCache(null, new ImageCache.ImageCacheParams(context, name));
		return fetcher;
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView) {
		fetcher.loadImage(url, imageView);
	}

	public void DisplayImageGallery(String url, Activity activity, ImageView imageView) {
		galleryFetcher.loadImage(url, imageView);
	}

	public void clearCache() {
		fetcher.clearCache();
		galleryFetcher.clearCache();
	}
}
