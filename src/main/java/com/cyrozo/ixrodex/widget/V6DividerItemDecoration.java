/*
 * Draws a horizontal line under chosen rows of a vertical RecyclerView. hasDivider decides, per
 * row, whether it gets a line. getItemOffsets reserves that many pixels below the row, and onDraw
 * paints the line into that gap. Both methods ask hasDivider, so space and line always agree.
 */
package com.cyrozo.ixrodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line under the items of a vertical list, except the first skipBefore items and the last
 * skipAfter items (headers and footers of the list).
 */
public class V6DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint paint = new Paint();
    private int skipBefore = 0;
    /**
     * The default of 1 leaves the final row without a line.
     */
    private int skipAfter = 1;
    private int thickness = 1;

    public V6DividerItemDecoration(Context context) {
        this.context = context;
        // Until setDividerColor is called, lines are the platform's darker gray.
        paint.setColor(ContextCompat.getColor(context, android.R.color.darker_gray));
    }

    public void setSkipBefore(int skipBefore) {
        this.skipBefore = skipBefore;
    }

    public void setSkipAfter(int skipAfter) {
        this.skipAfter = skipAfter;
    }

    public void setDividerColor(@ColorRes int color) {
        paint.setColor(ContextCompat.getColor(context, color));
    }

    /** Line thickness in pixels. */
    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    /**
     * Takes positions in [skipBefore, count - skipAfter). Example: 10 items with the defaults 0
     * and 1 gives lines under positions 0 to 8 but not under 9. A child with no adapter position
     * (-1) gets no line while skipBefore is zero or more, and a missing adapter counts as zero
     * items.
     */
    private boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position >= skipBefore && position < count - skipAfter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is offset, by the line thickness, so rows with no line keep no gap.
        outRect.set(0, 0, 0, hasDivider(parent, view) ? thickness : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) continue;
            // Adding translationY makes the line follow a row while it is animating.
            float top = child.getBottom() + child.getTranslationY();
            // The line spans the list width inside its left and right padding.
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + thickness, paint);
        }
    }
}
