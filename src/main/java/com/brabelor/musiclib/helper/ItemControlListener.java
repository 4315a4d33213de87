package com.brabelor.musiclib.helper;

/**
 * The buttons of a list row: each is told the row's position and the item's link.
 */
public interface ItemControlListener {
	/**
	 * The link, not the position, identifies the item. The position is the row the button belongs
	 * to.
	 */
	void onItemDownloadClicked(int iPosition, String strURL);

	void onItemCancelClicked(int iPosition, String strURL);

	void onItemFavouriteClicked(int iPosition, String strURL);

	void onItemShareClicked(int iPosition, String strURL);

	void onItemRingtoneClicked(int iPosition, String strURL);

	void onItemCallertuneClicked(int iPosition, String strURL);

	void onItemPlayPauseClicked(int iPosition, String strURL);
}
