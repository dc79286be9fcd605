/*
 * Wraps the adapter given to setIAdapter in WrapperAdapter. The wrapper adds a refresh row at
 * position 0, a header row at 1 and the load-more footer as the last row, and shifts the inner
 * adapter's positions and change notices by two. onTouchEvent turns a downward drag at the top of
 * the list into a growing refresh row and calls the refresh listener on release. The scroll
 * listener calls loadMore when the footer row is on screen. The refreshing flag, set by a pull or
 * by setRefreshing, blocks new pulls and load-more until the caller calls setRefreshing(false).
 */
package com.v6.widget.recyclerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.v6.widget.recyclerView.footer.LoadMoreFooterView;

/**
 * A RecyclerView with pull-to-refresh (a spinner row above the items, shown while pulled down or
 * refreshing) and load-more (a LoadMoreFooterView row after them, asking for the next page when
 * scrolled to). Items come from the adapter given to setIAdapter, after the refresh row and a
 * header row (empty: no header views are added in this app), so item i is at position i + 2.
 */
public class IRecyclerView extends RecyclerView {

    /**
     * The inner adapter's own view types must not equal any of these three values, or its rows
     * would be built as fixed rows.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 2;

    private Adapter<?> iAdapter;
    private final FrameLayout refreshHeader;
    private final FrameLayout header;
    private final LoadMoreFooterView loadMoreFooterView;
    /**
     * The height in pixels the refresh row must reach to start a refresh, and its height while
     * refreshing: 56dp, e.g. 112 pixels at density 2.
     */
    private final int refreshHeight;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing = false;
    private boolean pulling = false;
    private float downY = -1;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = Math.round(56 * getResources().getDisplayMetrics().density);
        refreshHeader = new FrameLayout(context);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        refreshHeader.addView(new ProgressBar(context), new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        header = new FrameLayout(context);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadMoreFooterView = new LoadMoreFooterView(context);
        loadMoreFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tap retries only after a failed load; loadMore still checks its other conditions.
        loadMoreFooterView.setOnClickListener(v -> {
            if (loadMoreFooterView.getStatus() == LoadMoreFooterView.Status.ERROR) loadMore();
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls with the last row on screen ask for more. Each such scroll
                // step calls loadMore again, so repeated requests are held off only once the
                // caller sets the footer to LOADING or THE_END, which makes canLoadMore false.
                if (dy > 0 && footerShown()) loadMore();
            }
        });
    }

    public void setIAdapter(Adapter<?> adapter) {
        iAdapter = adapter;
        // The view's own adapter is the wrapper, so getAdapter() counts three extra rows;
        // getIAdapter returns the inner one.
        setAdapter(new WrapperAdapter(adapter));
    }

    public Adapter<?> getIAdapter() {
        return iAdapter;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Shows or hides the refreshing spinner (the refresh listener is only called by a pull). */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // While true, touches skip the pull handling and loadMore does nothing.
        setHeaderHeight(refreshing ? refreshHeight : 0);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // Hides the footer view but keeps its row, so footerShown and the wrapper's item count are
        // unchanged.
        loadMoreFooterView.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setLoadMoreState(LoadMoreFooterView.Status status) {
        loadMoreFooterView.setStatus(status);
    }

    private void loadMore() {
        // All of these must hold: enabled, not refreshing, a listener set, a footer status of GONE
        // or ERROR, and at least one inner item, so an empty list never asks for more.
        if (loadMoreEnabled && !refreshing && onLoadMoreListener != null && loadMoreFooterView.canLoadMore()
                && iAdapter != null && iAdapter.getItemCount() > 0) {
            onLoadMoreListener.onLoadMore();
        }
    }

    private boolean footerShown() {
        if (getChildCount() == 0 || getAdapter() == null) return false;
        // The footer counts as shown when the last attached child holds the wrapper's last
        // position, which is the inner count + 2.
        return getChildAdapterPosition(getChildAt(getChildCount() - 1)) == getAdapter().getItemCount() - 1;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        if (params.height == height) return;
        params.height = height;
        refreshHeader.setLayoutParams(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With no refresh listener, or while a refresh runs, the pull logic is bypassed entirely.
        if (onRefreshListener == null || refreshing) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Restarts the measurement while the list can still scroll up, or when no DOWN was
                // seen, so the pull counts only from where the list reached its top.
                if (downY < 0 || canScrollVertically(-1)) downY = e.getY();
                float dy = e.getY() - downY;
                if (dy > 0 && !canScrollVertically(-1)) {
                    pulling = true;
                    // The row grows at half the finger distance, capped at twice refreshHeight.
                    // Returning true keeps RecyclerView from scrolling on this move. With
                    // refreshHeight 112, a 300-pixel drag gives a height of 150.
                    setHeaderHeight((int) Math.min(dy / 2, refreshHeight * 2));
                    return true;
                } else if (pulling) {
                    pulling = false;
                    setHeaderHeight(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (pulling) {
                    pulling = false;
                    // A refresh starts only on a real release with the row at least refreshHeight
                    // tall, which needs a drag of at least twice refreshHeight. The 150 above
                    // qualifies; a 200-pixel drag gives 100 and does not. A cancel always
                    // collapses the row.
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && refreshHeader.getLayoutParams().height >= refreshHeight) {
                        setRefreshing(true);
                        onRefreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** The items of the given adapter between the refresh row and the load-more row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapperAdapter(Adapter<?> inner) {
            this.inner = inner;
            // Forwards the inner adapter's change notices with positions shifted past the two
            // leading rows; moves fall back to a full refresh.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 2, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 2, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 2, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position == 1) return TYPE_HEADER;
            // This is checked after rows 0 and 1, so with no inner items position 2 is the footer.
            if (position == getItemCount() - 1) return TYPE_LOAD_MORE_FOOTER;
            return inner.getItemViewType(position - 2);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each fixed row reuses the single view built in the constructor. detached first
            // removes that view from any old parent, because a view can have only one parent.
            if (viewType == TYPE_REFRESH_HEADER) return new FixedHolder(detached(refreshHeader));
            if (viewType == TYPE_HEADER) return new FixedHolder(detached(header));
            if (viewType == TYPE_LOAD_MORE_FOOTER) return new FixedHolder(detached(loadMoreFooterView));
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Fixed rows need no binding; their content changes directly through the stored views.
            if (holder instanceof FixedHolder) return;
            inner.onBindViewHolder(holder, position - 2);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 3;
        }

        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
