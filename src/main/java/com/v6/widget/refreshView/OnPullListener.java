package com.v6.widget.refreshView;

/**
 * Told how a pull on a CoolRefreshView goes: begin, each move (status, step and distance pulled),
 * refreshing, back to rest, and the end of a refresh.
 */
public interface OnPullListener {

    void onPullBegin(CoolRefreshView refreshView);

    void onPositionChange(CoolRefreshView refreshView, int status, int dy, int currentDistance);

    void onRefreshing(CoolRefreshView refreshView);

    /** pullRelease: the pull was let go before reaching the refresh distance. */
    void onReset(CoolRefreshView refreshView, boolean pullRelease);

    void onPullRefreshComplete(CoolRefreshView refreshView);
}
