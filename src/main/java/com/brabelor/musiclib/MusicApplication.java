package com.brabelor.musiclib;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.brabelor.musiclib.utilities.LruBitmapCache;

import unnamed.ax;
import unnamed.bk;
import unnamed.z;

public class MusicApplication extends Application {

	public static final String TAG = MusicApplication.class.getSimpleName();

	private z mRequestQueue;

	private ax mImageLoader;

	private static MusicApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;

	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized MusicApplication getInstance() {
        return mInstance;
    }

	public z getRequestQueue() {
		// The queue is created lazily on first use and then reused for every later request.
		if (mRequestQueue == null) {
			mRequestQueue = bk
					.a(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// An empty or null tag falls back to TAG, so cancelPendingRequests(TAG) also cancels these
		// requests.
		req.a(TextUtils.isEmpty(tag) ? (Object) TAG : (Object) tag);
		getRequestQueue().a(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.a((Object) TAG);
		getRequestQueue().a(req);
	}

	public void cancelPendingRequests(Object tag) {
		try {
			// Nothing to cancel if no request was ever queued, so the queue is not created just
			// for this.
			if (mRequestQueue != null) {
				mRequestQueue.a(tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ax getImageLoader() {
		// Called for its side effect of creating the queue, so the field passed to the loader is
		// never null.
		getRequestQueue();
		if (mImageLoader == null) {
			mImageLoader = new ax(mRequestQueue,
					new LruBitmapCache());
		}
		return this.mImageLoader;
	}
}
