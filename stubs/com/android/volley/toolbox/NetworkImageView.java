// Stand-in for the app's obfuscated Volley copy: an ImageView that loads its image from a URL.
// It declares no anonymous or local class: javac would name it NetworkImageView$1, which is the
// first commit's listener class.
package com.android.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ax;

public class NetworkImageView extends ImageView {

	int mDefaultImageId;
	int mErrorImageId;

	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultImageResId(int defaultImage) {
		mDefaultImageId = defaultImage;
	}

	/** Shows the default image, if set, until the loader answers. */
	public void setImageUrl(String url, ax imageLoader) {
		if (mDefaultImageId != 0) {
			setImageResource(mDefaultImageId);
		}
		imageLoader.get(url, new NetworkImageView$1(this, false));
	}
}
