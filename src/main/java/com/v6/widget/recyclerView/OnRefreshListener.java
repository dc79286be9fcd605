package com.v6.widget.recyclerView;

/**
 * Told when the user has pulled an IRecyclerView down to reload it.
 */
public interface OnRefreshListener {
    void onRefresh();
}
