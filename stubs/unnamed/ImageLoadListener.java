// Stand-in for the app's obfuscated Volley copy: what the image loader reports to.
package unnamed;

import com.android.volley.VolleyError;

public interface ImageLoadListener {

	void onResponse(BitmapHolder container, boolean isCached);

	void onErrorResponse(VolleyError error);
}
