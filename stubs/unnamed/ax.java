// Stand-in for the app's obfuscated Volley copy: the image loader. It answers from its cache, or
// gets the image through the queue, decodes it, caches it and then answers.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Request;
import com.android.volley.VolleyError;

public class ax {

	public interface ImageCache {

		Bitmap getBitmap(String url);

		void putBitmap(String url, Bitmap bitmap);
	}

	private final z queue;
	private final ImageCache cache;

	public ax(z queue, ImageCache cache) {
		this.queue = queue;
		this.cache = cache;
	}

	/** A cached image is answered at once with isCached true. */
	public void get(String url, ImageLoadListener listener) {
		Bitmap cached = cache.getBitmap(url);
		if (cached != null) {
			listener.onResponse(new BitmapHolder(cached), true);
			return;
		}
		queue.a(new ImageRequest(url, listener));
	}

	private class ImageRequest extends Request<Bitmap> {

		private final ImageLoadListener listener;

		ImageRequest(String url, ImageLoadListener listener) {
			super(0, url, listener::onErrorResponse);
			this.listener = listener;
		}

		@Override
		public Bitmap parse(byte[] body) throws VolleyError {
			Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
			if (bitmap == null) {
				throw new VolleyError("Not an image: " + getUrl(), null);
			}
			return bitmap;
		}

		@Override
		public void deliver(Bitmap bitmap) {
			cache.putBitmap(getUrl(), bitmap);
			listener.onResponse(new BitmapHolder(bitmap), false);
		}
	}
}
