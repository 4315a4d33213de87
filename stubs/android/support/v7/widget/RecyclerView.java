// Stand-in for android.support.v7.widget.RecyclerView (support library recyclerview-v7): a small
// working list view. It creates and binds a ViewHolder for every item and keeps every row as a
// child in adapter order, lays the rows out in lines along its LayoutManager's orientation (one row
// a line, or rows sharing a line by span in a grid), draws its item decorations and scrolls by drag.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class RecyclerView extends ViewGroup {
	private final ArrayList<ViewHolder> holders = new ArrayList<>();
	private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
	private final Rect offsets = new Rect(), oneOffsets = new Rect();
	private final int touchSlop;
	private LayoutManager layout;
	private Adapter adapter;
	private int contentLength;
	private float downPos, lastPos;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	// Ignored here; the real one uses it to skip relayouts.
	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void setLayoutManager(LayoutManager layout) {
		this.layout = layout;
		// A null manager throws here; the real RecyclerView accepts null.
		layout.recyclerView = this;
		requestLayout();
	}

	public void addItemDecoration(ItemDecoration decoration) {
		decorations.add(decoration);
		requestLayout();
		invalidate();
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null)
			this.adapter.recyclerView = null;
		this.adapter = adapter;
		holders.clear();
		removeAllViews();
		if (adapter != null)
			adapter.recyclerView = this;
		sync();
	}

	public ViewHolder getChildViewHolder(View child) {
		int index = indexOfChild(child);
		return index < 0 ? null : holders.get(index);
	}

	// Makes one row per adapter item (adding or dropping rows at the end) and binds every row.
	private void sync() {
		int count = adapter == null ? 0 : adapter.getItemCount();
		while (holders.size() > count) {
			holders.remove(holders.size() - 1);
			removeViewAt(holders.size());
		}
		while (holders.size() < count) {
			// The view type is always 0. This adapter has no getItemViewType, unlike the real one.
			ViewHolder holder = adapter.onCreateViewHolder(this, 0);
			holders.add(holder);
			addView(holder.itemView);
		}
		for (int i = 0; i < count; i++)
			adapter.onBindViewHolder(holders.get(i), i);
		requestLayout();
	}

	private void rebind(int position) {
		if (position >= 0 && position < holders.size())
			adapter.onBindViewHolder(holders.get(position), position);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		if (layout == null) {
			setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
			return;
		}
		boolean vertical = layout.vertical();
		int cross = getDefaultSize(0, vertical ? widthSpec : heightSpec);
		contentLength = arrange(cross - crossPadding(), false);
		int main = resolveSize(contentLength + mainPadding(), vertical ? heightSpec : widthSpec);
		setMeasuredDimension(vertical ? cross : main, vertical ? main : cross);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (layout == null)
			return;
		arrange((layout.vertical() ? r - l : b - t) - crossPadding(), true);
		scrollContent(scrolled());
	}

	private int crossPadding() {
		return layout.vertical() ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
	}

	private int mainPadding() {
		return layout.vertical() ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
	}

	// Walks the rows in adapter order, filling each line with up to spans() span units, and
	// measures the rows (place false) or places them (place true). Returns the content length along
	// the scrolling axis. "cross" is across the lines, "main" is along the scrolling axis.
	private int arrange(int crossSize, boolean place) {
		boolean vertical = layout.vertical();
		int spans = layout.spans();
		int lineStart = 0, lineLength = 0, span = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			// Clamped to a full line here; the real GridLayoutManager throws for a row wider than
			// spanCount.
			int size = Math.min(layout.spanOf(i), spans);
			if (span + size > spans) {
				lineStart += lineLength;
				lineLength = 0;
				span = 0;
			}
			itemOffsets(i);
			int left = offsets.left + lp.leftMargin, top = offsets.top + lp.topMargin;
			int right = offsets.right + lp.rightMargin, bottom = offsets.bottom + lp.bottomMargin;
			int cellStart = crossSize * span / spans;
			if (!place) {
				int cell = MeasureSpec.makeMeasureSpec(crossSize * (span + size) / spans - cellStart,
						MeasureSpec.EXACTLY);
				int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				if (vertical)
					child.measure(getChildMeasureSpec(cell, left + right, lp.width),
							getChildMeasureSpec(free, 0, lp.height));
				else
					child.measure(getChildMeasureSpec(free, 0, lp.width),
							getChildMeasureSpec(cell, top + bottom, lp.height));
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (vertical) {
				int x = getPaddingLeft() + cellStart + left, y = getPaddingTop() + lineStart + top;
				if (place)
					child.layout(x, y, x + w, y + h);
				lineLength = Math.max(lineLength, top + h + bottom);
			} else {
				int x = getPaddingLeft() + lineStart + left, y = getPaddingTop() + cellStart + top;
				if (place)
					child.layout(x, y, x + w, y + h);
				lineLength = Math.max(lineLength, left + w + right);
			}
			span += size;
		}
		return lineStart + lineLength;
	}

	// Sums the offsets that the item decorations ask around the row at this position.
	private void itemOffsets(int position) {
		offsets.setEmpty();
		for (ItemDecoration decoration : decorations) {
			oneOffsets.setEmpty();
			decoration.getItemOffsets(oneOffsets, position, this);
			offsets.set(offsets.left + oneOffsets.left, offsets.top + oneOffsets.top,
					offsets.right + oneOffsets.right, offsets.bottom + oneOffsets.bottom);
		}
	}

	@Override
	protected void onDraw(Canvas c) {
		for (ItemDecoration decoration : decorations)
			decoration.onDraw(c, this);
	}

	private int scrolled() {
		return layout.vertical() ? getScrollY() : getScrollX();
	}

	// Scrolls the content to this offset, kept between its start and its end.
	private void scrollContent(int to) {
		int view = layout.vertical() ? getHeight() : getWidth();
		to = Math.max(0, Math.min(to, contentLength + mainPadding() - view));
		if (layout.vertical())
			scrollTo(0, to);
		else
			scrollTo(to, 0);
	}

	// Takes the gesture from the rows once it has moved beyond the touch slop along the list.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (layout == null)
			return false;
		float pos = layout.vertical() ? e.getY() : e.getX();
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN)
			downPos = lastPos = pos;
		return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(pos - downPos) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (layout == null)
			return false;
		float pos = layout.vertical() ? e.getY() : e.getX();
		if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
			int delta = (int) (lastPos - pos);
			scrollContent(scrolled() + delta);
			lastPos -= delta;
		} else {
			lastPos = pos;
		}
		return true;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		RecyclerView recyclerView;

		public abstract int getItemCount();

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public final void bindViewHolder(VH holder, int position) {
			onBindViewHolder(holder, position);
		}

		public final void notifyItemChanged(int position) {
			if (recyclerView != null)
				recyclerView.rebind(position);
		}

		public final void notifyDataSetChanged() {
			if (recyclerView != null)
				recyclerView.sync();
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			// No null check; the real ViewHolder throws for a null itemView.
			this.itemView = itemView;
		}
	}

	// What lines the rows make: the orientation, and how many span units a line holds and a row takes.
	public abstract static class LayoutManager {
		RecyclerView recyclerView;

		boolean vertical() {
			return true;
		}

		int spans() {
			return 1;
		}

		int spanOf(int position) {
			return 1;
		}
	}

	public abstract static class ItemDecoration {
		public void onDraw(Canvas c, RecyclerView parent) {
		}

		public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		}
	}
}
