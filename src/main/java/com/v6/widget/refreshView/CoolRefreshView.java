/*
 * Handles a vertical drag in two steps. onInterceptTouchEvent claims the gesture once the finger
 * has moved down past the touch slop while the first child is at its top. onTouchEvent then moves
 * that child by translation and reports each change to the registered OnPullListeners. The
 * distance field holds the current offset, and moveTo is the one place that changes it, so
 * listeners get both the step and the new total. A refresh stays in effect, and new drags are not
 * intercepted, until setRefreshing(false) moves the content back.
 */
package com.v6.widget.refreshView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh around one content view: pulling the content down when it is at its top moves it
 * down; let go past the refresh distance it stays there refreshing until setRefreshing(false).
 */
public class CoolRefreshView extends FrameLayout {

    /**
     * Status values passed to onPositionChange: a finger move, a snap back after a short pull, the
     * move to the refreshing offset, and the move back when a refresh ends.
     */
    public static final int PULL_STATUS_TOUCH_MOVE = 1;
    public static final int PULL_STATUS_RESET = 2;
    public static final int PULL_STATUS_REFRESHING = 3;
    public static final int PULL_STATUS_COMPLETE = 4;

    private final List<OnPullListener> listeners = new ArrayList<>();
    private final int touchSlop;
    /**
     * 64dp, e.g. 128 pixels at density 2; a pull is capped at twice this.
     */
    private final int refreshDistance;
    private boolean refreshing = false;
    private boolean dragging = false;
    private float downY;
    private float lastY;
    private int distance = 0;

    public CoolRefreshView(Context context) {
        this(context, null);
    }

    public CoolRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = Math.round(64 * getResources().getDisplayMetrics().density);
    }

    public void addOnPullListener(OnPullListener listener) {
        listeners.add(listener);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts (moving the content down and telling the listeners) or ends a refresh. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) return;
        this.refreshing = refreshing;
        if (refreshing) {
            moveTo(refreshDistance, PULL_STATUS_REFRESHING);
            // Listeners are looped over a copy, so one that adds or removes listeners during its
            // callback does not break the loop.
            for (OnPullListener l : new ArrayList<>(listeners)) l.onRefreshing(this);
        } else {
            moveTo(0, PULL_STATUS_COMPLETE);
            // Ending a refresh calls the listeners in a fixed order: position change, refresh
            // complete, then reset with pullRelease false.
            for (OnPullListener l : new ArrayList<>(listeners)) l.onPullRefreshComplete(this);
            for (OnPullListener l : new ArrayList<>(listeners)) l.onReset(this, false);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean contentAtTop() {
        View content = content();
        return content == null || !content.canScrollVertically(-1);
    }

    private void moveTo(int target, int status) {
        // The step is computed before distance is overwritten; going from 100 to 130 reports dy 30
        // and distance 130.
        int dy = target - distance;
        distance = target;
        View content = content();
        if (content != null) content.setTranslationY(distance);
        for (OnPullListener l : new ArrayList<>(listeners)) l.onPositionChange(this, status, dy, distance);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                    // lastY restarts here so the first move does not jump by the slop already
                    // travelled.
                    lastY = ev.getY();
                    for (OnPullListener l : new ArrayList<>(listeners)) l.onPullBegin(this);
                }
                break;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // The content follows half the finger movement, kept between 0 and twice
                // refreshDistance. With refreshDistance 128 and distance 120, a 40-pixel move
                // gives 140, and the limit is 256.
                int target = Math.max(0, Math.min(distance + Math.round((y - lastY) / 2), refreshDistance * 2));
                lastY = y;
                moveTo(target, PULL_STATUS_TOUCH_MOVE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Releasing at or past refreshDistance starts a refresh. A shorter pull, or a
                // cancel, snaps back and reports onReset with pullRelease true.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance >= refreshDistance) {
                    setRefreshing(true);
                } else {
                    moveTo(0, PULL_STATUS_RESET);
                    for (OnPullListener l : new ArrayList<>(listeners)) l.onReset(this, true);
                }
                return true;
        }
        return true;
    }
}
