/*
 * Keeps images in two tiers keyed by URL: decoded bitmaps in an LruCache measured in kilobytes,
 * and raw downloaded bytes in files under a named folder of the app cache directory. The
 * constructor fixes the memory budget from ImageCacheParams, and disk files are named by the MD5
 * of their URL. clear empties both tiers, close only the memory one.
 */
package com.ralverex.kingsbury.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Decoded bitmaps in memory, bounded by a share of the app's memory, and the downloaded bytes in a
 * folder of the app's cache directory.
 */
public class ImageCache {

	private final LruCache<String, Bitmap> memoryCache;
	private final File diskCacheDir;

	public static class ImageCacheParams {
		private final Context context;
		private final String uniqueName;
		private float memCacheSizePercent = 0.1f;

		public ImageCacheParams(Context context, String uniqueName) {
			this.context = context;
			this.uniqueName = uniqueName;
		}

		public void setMemCacheSizePercent(float percent) {
			memCacheSizePercent = percent;
		}
	}

	public ImageCache(ImageCacheParams params) {
		// Budget in KB: with a 64 MiB heap and the default 0.1, 0.1 × 67108864 / 1024 = 6553.6,
		// rounded to 6554.
		int kilobytes = Math.round(params.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024);
		memoryCache = new LruCache<String, Bitmap>(kilobytes) {
			@Override
			protected int sizeOf(String url, Bitmap bitmap) {
				// Adding 1 makes even a bitmap under 1 KB cost at least 1 against the budget; a
				// 100×100 ARGB_8888 bitmap is 40000 bytes, so 39 + 1 = 40.
				return bitmap.getByteCount() / 1024 + 1;
			}
		};
		diskCacheDir = new File(params.context.getCacheDir(), params.uniqueName);
	}

	public Bitmap getFromMemory(String url) {
		return memoryCache.get(url);
	}

	public void addToMemory(String url, Bitmap bitmap) {
		memoryCache.put(url, bitmap);
	}

	/**
	 * the stored bytes of the URL, or null
	 */
	public byte[] getFromDisk(String url) {
		File file = diskFile(url);
		if (!file.isFile()) {
			return null;
		}
		// A missing file and a read error both come back as null, which ImageFetcher treats as a
		// miss and downloads.
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			byte[] data = new byte[(int) in.length()];
			in.readFully(data);
			return data;
		} catch (IOException e) {
			return null;
		}
	}

	public void addToDisk(String url, byte[] data) {
		// The folder is made on write, not in the constructor; mkdirs does nothing when it already
		// exists.
		diskCacheDir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(diskFile(url))) {
			out.write(data);
		} catch (IOException e) {
			// the image stays in memory and is downloaded again next time
		}
	}

	public void clear() {
		memoryCache.evictAll();
		File[] files = diskCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	public void close() {
		memoryCache.evictAll();
	}

	private File diskFile(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
			// The digest is read as a positive number in hex; leading zero digits are dropped, so
			// a name can be under 32 characters, but one URL always maps to one name.
			return new File(diskCacheDir, new BigInteger(1, digest).toString(16));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
