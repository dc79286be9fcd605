package com.v6.widget.refreshView

/**
 * The stages of a CoolRefreshView pull: begin, each move, refreshing, back at rest, refresh done.
 */
interface OnPullListener {
    fun onPullBegin(refreshView: CoolRefreshView)
    fun onPositionChange(refreshView: CoolRefreshView, status: Int, dy: Int, currentDistance: Int)
    fun onRefreshing(refreshView: CoolRefreshView)
    fun onReset(refreshView: CoolRefreshView, pullRelease: Boolean)
    fun onPullRefreshComplete(refreshView: CoolRefreshView)
}
