// Stand-in for android.support.v7.widget.LinearLayoutManager (support library recyclerview-v7): lays
// a RecyclerView's rows out one after another, vertically or horizontally. The RecyclerView stand-in
// keeps every row as a child, so the visible positions are all its rows.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	private int orientation = VERTICAL;

	public LinearLayoutManager(Context context) {
	}

	public void setOrientation(int orientation) {
		// Values other than the two constants act as horizontal here; the real one throws.
		this.orientation = orientation;
		if (recyclerView != null)
			recyclerView.requestLayout();
	}

	public int findFirstVisibleItemPosition() {
		return findLastVisibleItemPosition() < 0 ? -1 : 0;
	}

	public int findLastVisibleItemPosition() {
		return recyclerView == null ? -1 : recyclerView.getChildCount() - 1;
	}

	@Override
	boolean vertical() {
		return orientation == VERTICAL;
	}
}
