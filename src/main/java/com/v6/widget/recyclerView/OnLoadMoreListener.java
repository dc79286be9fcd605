package com.v6.widget.recyclerView;

/**
 * Told when an IRecyclerView has been scrolled to its end and may load the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
