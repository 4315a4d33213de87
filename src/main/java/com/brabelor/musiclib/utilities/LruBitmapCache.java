package com.brabelor.musiclib.utilities;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The image loader's cache: keeps recent bitmaps by URL, up to an eighth of the heap.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public LruBitmapCache() {
		// maxMemory is in bytes, so a 256 MB heap gives a 32 MB cache.
		super((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	@Override
	protected int sizeOf(String url, Bitmap bitmap) {
		// Counts bytes to match the byte budget given to super; counting entries instead would let
		// the cache grow far past an eighth of the heap.
		return bitmap.getByteCount();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
