// Stand-in for the app's obfuscated Volley copy: holds an image the loader has got.
package unnamed;

import android.graphics.Bitmap;

public class BitmapHolder {

	private final Bitmap bitmap;

	public BitmapHolder(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
