/*
 * Pages through a list of wallpapers passed in the starting intent. Each page shows the downloaded
 * image, or a notice when its file is absent. onCreate reads the list and the start position and
 * gives them to an inner PagerAdapter, which builds pages on demand. To decide whether a wallpaper
 * is downloaded, the adapter asks DownloadManager.getFilePath for its link and checks that the
 * file exists, so it looks exactly where DownloadManager saves.
 */
package com.brabelor.musiclib;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager;
import com.brabelor.musiclib.template.WallpapersCls;
import com.galbelix.vithupavliabhangvani.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the downloaded wallpapers of the list in "com.brabelor.musiclib.WALLPAPER_LIST", one a
 * page, starting at "position"; a page whose file is not downloaded says so.
 */
public class PhotoViewerAct extends Activity {

	ArrayList<WallpapersCls> alWallpaper;
	DownloadManager downloadManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_viewer);
		alWallpaper = getIntent().getParcelableArrayListExtra("com.brabelor.musiclib.WALLPAPER_LIST");
		// A missing extra becomes an empty list, so getCount returns 0 instead of throwing on
		// null.
		if (alWallpaper == null)
			alWallpaper = new ArrayList<WallpapersCls>();
		// Only its file paths are used: where the downloads of these links were saved.
		downloadManager = new DownloadManager(this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.xvwpgrPhotos);
		viewPager.setAdapter(new PhotoPagerAdapter());
		// Without the "position" extra the pager opens at the first page.
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}

	class PhotoPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return alWallpaper.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A link with no last path segment gives a null path, which also shows the
			// not-downloaded text.
			String strPath = downloadManager.getFilePath(alWallpaper.get(position).getStrWLink());
			View page;
			if (strPath != null && new File(strPath).exists()) {
				ImageView imageView = new ImageView(PhotoViewerAct.this);
				imageView.setImageBitmap(BitmapFactory.decodeFile(strPath));
				page = imageView;
			} else {
				TextView textView = new TextView(PhotoViewerAct.this);
				textView.setGravity(Gravity.CENTER);
				textView.setText("Wallpaper is not downloaded");
				page = textView;
			}
			// The page is added to the container here and returned as its own key, because
			// isViewFromObject compares the view with that object and destroyItem casts it back to
			// remove it.
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
