package com.ralverex.kingsbury.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.ImageView;

import com.ralverex.kingsbury.services.CommonService;

import java.io.IOException;

/**
 * Loads images from URLs into views: from memory, then disk, else downloaded off the UI thread,
 * decoded down-sampled to about the fetcher's size and set on the view on the UI thread.
 */
public class ImageFetcher {

	private static final String TAG = "ImageFetcher";
	private final int width, height;
	private ImageCache imageCache;
	private boolean fadeIn = true;
	private volatile boolean exitTasksEarly;
	private boolean pauseWork;
	private final Object pauseLock = new Object();

	public ImageFetcher(Context context, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setImageFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	/**
	 * the cache lives as long as this fetcher; the fragment manager is not needed for that
	 */
	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams params) {
		imageCache = new ImageCache(params);
	}

	public void loadImage(final String url, final ImageView imageView) {
		if (url == null) {
			return;
		}
		Bitmap bitmap = imageCache.getFromMemory(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				synchronized (pauseLock) {
					while (pauseWork && !exitTasksEarly) {
						try {
							pauseLock.wait();
						} catch (InterruptedException e) {
							return null;
						}
					}
				}
				return exitTasksEarly ? null : fetch(url);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null && !exitTasksEarly) {
					if (fadeIn) {
						imageView.setAlpha(0f);
						imageView.animate().alpha(1f).setDuration(200);
					}
					imageView.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private Bitmap fetch(String url) {
		try {
			byte[] data = imageCache.getFromDisk(url);
			if (data == null) {
				data = CommonService.readBytesFromUrl(url);
				imageCache.addToDisk(url, data);
			}
			Bitmap bitmap = decodeSampledBitmap(data, width, height);
			if (bitmap != null) {
				imageCache.addToMemory(url, bitmap);
			}
			return bitmap;
		} catch (IOException e) {
			Log.e(TAG, url + " " + e);
			return null;
		}
	}

	/**
	 * decodes at the largest power-of-two reduction that still covers the requested size
	 */
	public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
				&& options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseLock) {
			this.pauseWork = pauseWork;
			pauseLock.notifyAll();
		}
	}

	/**
	 * also wakes paused loads, so that they end; the pause itself stays as it was set
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		synchronized (pauseLock) {
			this.exitTasksEarly = exitTasksEarly;
			pauseLock.notifyAll();
		}
	}

	/**
	 * disk entries are written whole as they arrive, so nothing is left to write out
	 */
	public void flushCache() {
	}

	public void clearCache() {
		imageCache.clear();
	}

	public void closeCache() {
		imageCache.close();
	}
}
