/*
 * Splits the songs passed in the arguments into pages, shows them in a ViewPager with a "page /
 * pages" label and arrow buttons, and builds a page adapter only when the pager asks for that
 * page. The page adapters that are alive are kept in pageAdapters by page index, so download and
 * highlight callbacks rebind only the matching rows of pages that exist. Row callbacks carry the
 * page's own list and a position in it, which are turned back into alAudio indexes either by page
 * × size + position or by indexOf.
 */
package com.brabelor.musiclib.v2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabelor.dm.Downloader;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.PagerItemControlListener;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.adapter.SongPagerRVListItemsAdapter;
import com.brabelor.musiclib.v2.entity.SongListPagerEnt;
import com.brabelor.musiclib.v2.listener.DownloadListener;
import com.brabelor.musiclib.v2.listener.HighlightListener;

import java.util.ArrayList;

/**
 * The song list in pages of single_list_size songs, one RecyclerView a page. Rows act through
 * BaseAct; the whole list, not the page, becomes the playlist. While shown it is the activity's
 * highlight and download listener, so rows rebind when a song starts or a download moves.
 */
public class SongListPagerFragment extends Fragment implements PagerItemControlListener,
		HighlightListener, DownloadListener {

	public static final String TAG = "SongListPagerFragment";

	BaseAct activity;
	/**
	 * The static field is set by initFragment before the fragment is created and is copied per
	 * instance in onCreate.
	 */
	public static SongListPagerEnt songListPagerEnt;
	SongListPagerEnt mSongListPagerEnt;
	/**
	 * The list starts empty, so a missing argument gives one empty page rather than a null list.
	 */
	ArrayList<AudioCls> alAudio = new ArrayList<AudioCls>();
	// The adapters of the pages the ViewPager holds now, by page.
	SparseArray<SongPagerRVListItemsAdapter> pageAdapters = new SparseArray<SongPagerRVListItemsAdapter>();
	ViewPager vwpgrSongs;
	TextView txtvwPageIndicator;
	int iPages;
	private Utilities mUtilities;

	/**
	 * Must be called before the fragment is created; without an entity the app is restarted.
	 */
	public static void initFragment(SongListPagerEnt entity) {
		songListPagerEnt = entity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BaseAct) activity;
		// Callbacks that arrive before any page exists find pageAdapters empty and do nothing.
		this.activity.highlightListener = this;
		this.activity.setDownloadListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUtilities = new Utilities(activity);
		// A null static field leaves this field null, which onCreateView treats as a missing init.
		if (songListPagerEnt != null)
			mSongListPagerEnt = songListPagerEnt;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mSongListPagerEnt == null) {
			Intent intent = new Intent(getActivity().getApplicationContext().getPackageName() + ".RESTART_APP");
			activity.sendBroadcast(intent);
			activity.removeNotification();
			activity.setResult(5);
			activity.finish();
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		View mainView = inflater.inflate(mSongListPagerEnt.res_layout_songs_list_pager_screen, container, false);
		// The key must match the one the caller used; without it the list stays empty.
		if (getArguments() != null && getArguments().containsKey("com.brabelor.musiclib.AUDIO_LIST"))
			alAudio = getArguments().getParcelableArrayList("com.brabelor.musiclib.AUDIO_LIST");
		if (alAudio.isEmpty())
			mUtilities.showToast(AppConstants.DataNotAvailable);
		int size = mSongListPagerEnt.single_list_size;
		// This is ceiling division with a floor of one page: 25 songs in pages of 10 give
		// (25+9)/10 = 3, and 0 songs give max(1, 0) = 1. single_list_size must be above zero.
		iPages = Math.max(1, (alAudio.size() + size - 1) / size);
		setupViews(mainView);
		return mainView;
	}

	private void setupViews(View view) {
		txtvwPageIndicator = (TextView) view.findViewById(mSongListPagerEnt.res_id_txtvwPageIndicator);
		vwpgrSongs = (ViewPager) view.findViewById(mSongListPagerEnt.res_id_vwpgrSongs);
		// The pager adapter reads iPages, so iPages must be set before this line runs.
		vwpgrSongs.setAdapter(new SongsPagerAdapter());
		vwpgrSongs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPageIndicator(position);
			}
		});
		// The label for the first page is set here, before any page change occurs.
		showPageIndicator(0);
		view.findViewById(mSongListPagerEnt.res_id_imgvwLeftArrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ViewPager clamps the target to 0..count−1, so tapping left on the first page, or
				// right on the last page, does nothing.
				vwpgrSongs.setCurrentItem(vwpgrSongs.getCurrentItem() - 1);
			}
		});
		view.findViewById(mSongListPagerEnt.res_id_imgvwRightArrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vwpgrSongs.setCurrentItem(vwpgrSongs.getCurrentItem() + 1);
			}
		});
	}

	private void showPageIndicator(int position) {
		// For example, the third of three pages reads "3 / 3".
		txtvwPageIndicator.setText((position + 1) + " / " + iPages);
	}

	/**
	 * Each page is a RecyclerView over its slice of the songs.
	 */
	class SongsPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return iPages;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(activity).inflate(mSongListPagerEnt.res_layout_songs_pager_item, container, false);
			RecyclerView rclvwSongs = (RecyclerView) page.findViewById(mSongListPagerEnt.res_id_rclvwSongs);
			rclvwSongs.setLayoutManager(new LinearLayoutManager(activity));
			int size = mSongListPagerEnt.single_list_size;
			ArrayList<AudioCls> alPage = new ArrayList<AudioCls>(
					alAudio.subList(Math.min(position * size, alAudio.size()), Math.min((position + 1) * size, alAudio.size())));
			SongPagerRVListItemsAdapter adapter = new SongPagerRVListItemsAdapter(activity, alPage, mSongListPagerEnt);
			adapter.setPagerItemControlListener(SongListPagerFragment.this);
			// The page index lets row clicks be turned back into alAudio indexes.
			adapter.setPagerPosition(position);
			rclvwSongs.setAdapter(adapter);
			// The entry is keyed by page so that destroyItem removes the same one.
			pageAdapters.put(position, adapter);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// A page that has been dropped no longer gets rebinds.
			pageAdapters.remove(position);
		}
	}

	/**
	 * Rebinds the rows of the song with this link on the pages held now.
	 */
	private void rebindSong(String strSongURL) {
		// Only the pages held now are searched, and a page made later binds its rows fresh; case
		// is ignored in the match.
		for (int p = 0; p < pageAdapters.size(); p++) {
			SongPagerRVListItemsAdapter adapter = pageAdapters.valueAt(p);
			for (int i = 0; i < adapter.getAlAudio().size(); i++) {
				if (adapter.getAlAudio().get(i).getStrSLink().equalsIgnoreCase(strSongURL))
					adapter.notifyItemChanged(i);
			}
		}
	}

	private void trackEvent(String strAction, String strLabel) {
		// Every event from this screen uses this one category.
		AnalyticsHelper.getInstance(activity).TrackEvent("Song List Screen", strAction, strLabel, null);
	}

	@Override
	public void onPagerItemClicked(int pagerPos, int pos, ArrayList<AudioCls> lstSong) {
		// The page-local position maps back to a list index: page 2, row 3, with pages of 10 gives
		// 23.
		int i = pagerPos * mSongListPagerEnt.single_list_size + pos;
		trackEvent("Song List Item Clicked", "Song List Item Clicked - " + alAudio.get(i).getStrTitle());
		activity.playSongFromList(i, alAudio);
	}

	/**
	 * The row's own button: the current song goes through the player's button, any other plays.
	 */
	@Override
	public void onPagerItemPlayPauseClicked(int pos, ArrayList<AudioCls> lstSong) {
		// The link is compared with the one BaseAct holds as current. In the other branch indexOf
		// finds the first equal entry, so a song listed twice plays from its first place.
		if (lstSong.get(pos).getStrSLink().equals(BaseAct.strSongURL))
			BaseAct.imgvwPlayPause.performClick();
		else
			activity.playSongFromList(alAudio.indexOf(lstSong.get(pos)), alAudio);
	}

	@Override
	public void onPagerItemDownloadClicked(int pos, ArrayList<AudioCls> lstSong) {
		AudioCls song = lstSong.get(pos);
		trackEvent("Song List Download Button Clicked", "Download Button Clicked - " + song.getStrTitle());
		// The download listener is taken back before starting, so this download's progress comes
		// here.
		activity.setDownloadListener(this);
		activity.startItemDownloading(alAudio.indexOf(song), song.getStrSLink());
		rebindSong(song.getStrSLink());
	}

	@Override
	public void onPagerItemCancelClicked(int pos, ArrayList<AudioCls> lstSong) {
		activity.cancelDownload(lstSong.get(pos).getStrSLink());
		// Every held row of this song is rebound to show the cancelled state.
		rebindSong(lstSong.get(pos).getStrSLink());
	}

	@Override
	public void onPagerItemRingtoneClicked(int pos, ArrayList<AudioCls> lstSong) {
		trackEvent("Song List Ringtone Clicked", "Ringtone Clicked - " + lstSong.get(pos).getStrTitle());
		activity.setRingtone(lstSong.get(pos).getStrSLink());
	}

	@Override
	public void onPagerItemCallertuneClicked(int pos, ArrayList<AudioCls> lstSong) {
	}

	@Override
	public void onItemPagerFavouriteClicked(int pos, String strLabel) {
		trackEvent("Song List Favourite Clicked", strLabel);
	}

	/**
	 * Shares the song's title and link; the adapter passes the link.
	 */
	@Override
	public void onItemShareClicked(int pos, String strSongURL) {
		// The title stays empty if the link is not found, and when a link appears more than once
		// the last match wins.
		String strTitle = "";
		for (AudioCls song : alAudio) {
			if (song.getStrSLink().equals(strSongURL))
				strTitle = song.getStrTitle();
		}
		trackEvent("Song List Share Clicked", "Share Clicked - " + strTitle);
		// For example, title "Song A" and link L are shared as "Song A L".
		activity.createShareIntent(strTitle + " " + strSongURL);
	}

	@Override
	public void removeHighlightOnListItems() {
		// Every row of every held page is rebound, while pages that are not held bind fresh when
		// they are created.
		for (int p = 0; p < pageAdapters.size(); p++)
			pageAdapters.valueAt(p).notifyDataSetChanged();
	}

	@Override
	public void onItemDownloadProgressChanged(String strSongURL, int iProgress) {
		rebindSong(strSongURL);
	}

	@Override
	public void onDownloadStatusChanged(Downloader.DownloadStatus status, String strSongUrlName, String strLocalSongUrlName) {
		rebindSong(strSongUrlName);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both listeners are taken back each time the screen returns, and rows are rebound because
		// the playing song may have changed while the screen was away.
		activity.highlightListener = this;
		activity.setDownloadListener(this);
		removeHighlightOnListItems();
	}
}
