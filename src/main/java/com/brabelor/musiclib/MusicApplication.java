/*
 * Keeps one Volley request queue and one image loader for the whole process, both created on first
 * use and reached through a static instance set in onCreate. Requests are tagged as they are
 * queued, so a group can later be cancelled by its tag.
 */
package com.brabelor.musiclib;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.brabelor.musiclib.utilities.LruBitmapCache;

public class MusicApplication extends Application {

	public static final String TAG = MusicApplication.class.getSimpleName();

	private RequestQueue mRequestQueue;

	private ImageLoader mImageLoader;

	private static MusicApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs.
		mInstance = this;

	}

	public static synchronized MusicApplication getInstance() {
        return mInstance;
    }

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley
					.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also cancels these
		// requests.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		try {
			// The queue exists only after its first use.
			if (mRequestQueue != null) {
				mRequestQueue.cancelAll(tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ImageLoader getImageLoader() {
		// Creates the queue first, so the loader never wraps a null queue.
		getRequestQueue();
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(mRequestQueue,
					new LruBitmapCache());
		}
		return this.mImageLoader;
	}
}
