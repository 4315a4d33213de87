package com.android.volley.toolbox;

import com.android.volley.VolleyError;

import unnamed.BitmapHolder;
import unnamed.ImageLoadListener;

/**
 * Handles the response from the loader
 */
class NetworkImageView$1 implements ImageLoadListener {
  final NetworkImageView imageView;
  
  private final boolean isImmediate;

  NetworkImageView$1(NetworkImageView networkImageView, boolean z) {
    this.imageView = networkImageView;
    this.isImmediate = z;
  }
  
  @Override
  public void onErrorResponse(VolleyError error) {
    if (this.imageView.mErrorImageId != 0) {
      this.imageView.setImageResource(this.imageView.mErrorImageId);
    }
  }
  
  @Override
  public void onResponse(final BitmapHolder container, boolean isCached) {
    // Cached results delivered immediately are posted to the view's queue and replayed as
    // non-cached, so this branch runs at most once per result.
    if (isCached && this.isImmediate) {
      this.imageView.post(new Runnable() {
        @Override
        public void run() {
          onResponse(container, false);
        }
      });
      return;
    } 
    // With no bitmap, falls back to the default image; an id of 0 means none is set.
    if (container.getBitmap() != null) {
      this.imageView.setImageBitmap(container.getBitmap());
      return;
    } 
    if (this.imageView.mDefaultImageId != 0)
      this.imageView.setImageResource(this.imageView.mDefaultImageId); 
  }
}
