package com.brabelor.musiclib.v2.listener;

import android.view.View;

/**
 * Told when a list row is tapped.
 */
public interface OnRVItemClickListener {
	/**
	 * The adapters here pass the position the row was bound with.
	 */
	void onItemClick(View view, int iPosition);
}
