package com.brabelor.musiclib.v2.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin line after every row of a list: below each row when the list is vertical, at the
 * right of each row when it is horizontal.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	private final Paint paint = new Paint();
	private final int orientation;

	public DividerItemDecoration(Context context, int orientation) {
		this.orientation = orientation;
		paint.setColor(Color.LTGRAY);
		// One dp thick but never under one pixel: a density of 2.0 gives 2 px, 0.75 gives 1 px.
		paint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		// Stops one child short, so no line follows the last visible row.
		for (int i = 0; i < parent.getChildCount() - 1; i++) {
			View child = parent.getChildAt(i);
			// Any orientation other than VERTICAL gets the horizontal divider.
			if (orientation == LinearLayoutManager.VERTICAL)
				c.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
			else
				c.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), paint);
		}
	}
}
