package com.brabelor.musiclib.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.utilities.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from their links: from memory, else from the file cache in DownloadHelper's folder,
 * else downloaded off the main thread into that cache. A grey placeholder shows meanwhile, and
 * the bitmap is set on the main thread if the view still wants that link.
 */
public class ImageLoader_new {

	private static final String TAG = "ImageLoader_new";
	/**
	 * The limit is in bytes because sizeOf returns byte counts. 4 MiB holds four 512x512 ARGB_8888
	 * bitmaps of 1 MiB each. Shared by every loader.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	/**
	 * Three loads at a time, shared by every loader.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Weak keys let views that are gone drop out. Only the last link asked for each view is kept.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader_new(Context context) {
		cacheDir = new File(new DownloadHelper(context).getStrDefaultFolder(), "images");
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before any load, so an older load for this view finds a different link and is
		// dropped.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.GRAY));
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				if (loaded != null) {
					// Cached even when the view has since moved on to another link.
					memoryCache.put(url, loaded);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Skipped when the view has been given another link since this load began.
						if (loaded != null && url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		// The file is named by the link's hashCode, so two links with equal hashes share one file.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (!file.exists()) {
			File part = null;
			try {
				cacheDir.mkdirs();
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = connection.getInputStream();
				// Written beside the cache file and renamed once whole, so no decode reads half an image.
				part = File.createTempFile(file.getName(), ".part", cacheDir);
				OutputStream out = new FileOutputStream(part);
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				out.close();
				in.close();
				part.renameTo(file);
			} catch (Exception e) {
				MyLog.w(TAG, "could not load " + url + ": " + e);
				if (part != null)
					part.delete();
				return null;
			}
		}
		// decodeFile returns null for a file it cannot read, and then nothing is cached or shown.
		return BitmapFactory.decodeFile(file.getPath());
	}
}
