package com.v6.widget.refreshView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Pull-to-refresh container: pulling its content down from the top by more than [refreshDistance]
 * and releasing starts refreshing (listeners' onRefreshing) until setRefreshing(false).
 */
class CoolRefreshView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val listeners = mutableListOf<OnPullListener>()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val refreshDistance = 64 * resources.displayMetrics.density
    private var downY = 0f
    private var lastY = 0f
    private var pulling = false
    private var refreshing = false

    fun addOnPullListener(listener: OnPullListener) {
        listeners.add(listener)
    }

    fun removeOnPullListener(listener: OnPullListener) {
        listeners.remove(listener)
    }

    fun isRefreshing() = refreshing

    fun setRefreshing(refreshing: Boolean) {
        if (this.refreshing == refreshing) return
        this.refreshing = refreshing
        if (refreshing) {
            listeners.toList().forEach { it.onRefreshing(this) }
        } else {
            getChildAt(0)?.translationY = 0f
            listeners.toList().forEach { it.onPullRefreshComplete(this) }
            listeners.toList().forEach { it.onReset(this, false) }
        }
    }

    private fun contentAtTop() = getChildAt(0)?.canScrollVertically(-1) != true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.y
            }
            MotionEvent.ACTION_MOVE -> if (!refreshing && ev.y - downY > touchSlop && contentAtTop()) {
                pulling = true
                lastY = ev.y
                listeners.toList().forEach { it.onPullBegin(this) }
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!pulling) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val distance = (ev.y - downY).coerceAtLeast(0f)
                getChildAt(0)?.translationY = distance / 2
                val status = if (distance >= refreshDistance) STATUS_RELEASE_TO_REFRESH else STATUS_PULL
                listeners.toList().forEach { it.onPositionChange(this, status, (ev.y - lastY).toInt(), distance.toInt()) }
                lastY = ev.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pulling = false
                if (ev.y - downY >= refreshDistance) {
                    setRefreshing(true)
                    getChildAt(0)?.translationY = 0f
                } else {
                    getChildAt(0)?.translationY = 0f
                    listeners.toList().forEach { it.onReset(this, true) }
                }
            }
        }
        return true
    }

    companion object {
        const val STATUS_PULL = 1
        const val STATUS_RELEASE_TO_REFRESH = 2
    }
}
