// Stand-in for android.support.v7.widget.GridLayoutManager (support library recyclerview-v7): lays
// a RecyclerView's rows out in lines of spanCount span units, each row taking the units its
// SpanSizeLookup gives (1 without one).
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
	private final int spanCount;
	private SpanSizeLookup spanSizeLookup;

	public GridLayoutManager(Context context, int spanCount) {
		super(context);
		this.spanCount = spanCount;
	}

	public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
		this.spanSizeLookup = spanSizeLookup;
		if (recyclerView != null)
			recyclerView.requestLayout();
	}

	@Override
	int spans() {
		return spanCount;
	}

	@Override
	int spanOf(int position) {
		return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(position);
	}

	public abstract static class SpanSizeLookup {
		public abstract int getSpanSize(int position);
	}
}
