/*
 * Sizes and draws group headers for a RecyclerView whose adapter implements StickyHeaderAdapter.
 * getItemOffsets reserves a gap above each row that starts a group, as tall as that group's
 * laid-out header. onDrawOver paints headers into those gaps and pins the top row's header at the
 * top. Both paths go through getHeader, which keeps one view holder per header id in mHeaderCache,
 * rebinds it for the asked-for row, and measures and lays it out against the list. Groups are
 * found by comparing each row's id with the previous row's, so a group's rows must be adjacent to
 * share one header.
 */
package cococ.widget.ItemDecorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the headers of a StickyHeaderAdapter: each group's header above its first row, and the
 * header of the top row pinned at the top of the list until the next group pushes it up.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only an id equal to this value counts as no header, because hasHeader compares against it
     * alone.
     */
    private static final long NO_HEADER_ID = -1L;

    /**
     * One holder per distinct header id, created on first lookup and rebound on each later lookup.
     */
    private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();
    @SuppressWarnings("rawtypes")
    private final StickyHeaderAdapter mAdapter;

    @SuppressWarnings("rawtypes")
    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int headerHeight = 0;
        // A view being removed can report NO_POSITION and gets no offset. With header ids 5, 5, 7,
        // positions 0 and 2 get a top gap and position 1 gets none.
        if (position != RecyclerView.NO_POSITION && hasHeader(position) && startsGroup(position)) {
            // The height is read after getHeader has measured and laid out the header, so it is
            // the header's real height.
            headerHeight = getHeader(parent, position).itemView.getHeight();
        }
        outRect.set(0, headerHeight, 0, 0);
    }

    private boolean hasHeader(int position) {
        return mAdapter.getHeaderId(position) != NO_HEADER_ID;
    }

    private boolean startsGroup(int position) {
        // Position 0 always starts a group. Any later row starts one when its id differs from the
        // row above.
        return position == 0 || mAdapter.getHeaderId(position - 1) != mAdapter.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long key = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderCache.get(key);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mHeaderCache.put(key, holder);
        }
        // The holder is shared by every row with this id, so it is rebound on every call to show
        // the data of the asked-for position.
        mAdapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        // The width is exact: the list's width less its horizontal padding, unless the header's
        // layout params say otherwise. Headers with no layout params fill the width.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                header.getLayoutParams() == null ? ViewGroup.LayoutParams.MATCH_PARENT : header.getLayoutParams().width);
        // The height is unspecified, so the header takes the height it wants, and wraps its
        // content when it has no layout params.
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                header.getLayoutParams() == null ? ViewGroup.LayoutParams.WRAP_CONTENT : header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        // The header is laid out at the origin. Where it appears on screen is set later by
        // translating the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return holder;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Holds the last header id drawn, so a run of rows from one group draws at most one
        // header.
        long drawn = NO_HEADER_ID;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasHeader(position)) continue;
            long id = mAdapter.getHeaderId(position);
            // The first visible child draws its header even in the middle of a group, which is the
            // pinned header. Later children draw only when they start a group.
            if (id == drawn || (i > 0 && !startsGroup(position))) continue;
            drawn = id;
            View header = getHeader(parent, position).itemView;
            // For a header 40 tall, a row at y 100 gets top 60, the gap above it. A first row
            // scrolled up to y 10 gives max(0, -30), so the header is pinned at 0.
            int top = Math.max(0, (int) child.getY() - header.getHeight());
            if (i == 0) {
                // the next group's first row pushes the pinned header up
                for (int j = 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && hasHeader(nextPosition) && startsGroup(nextPosition)
                            && mAdapter.getHeaderId(nextPosition) != id) {
                        // The next group's header sits just above its row, so the pinned header
                        // must end where that header starts. With a header 40 tall and the next
                        // row at y 60, top becomes min(0, 60 - 80) = -20, sliding the pinned
                        // header up.
                        top = Math.min(top, (int) next.getY() - 2 * header.getHeight());
                        break;
                    }
                }
            }
            canvas.save();
            // save and restore keep this translation away from anything drawn after the header.
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
