/*
 * Draws navigation entries straight into a LinearLayout, one TextView per entry, and publishes
 * taps through a PublishSubject. setData copies the given list and rebuilds the rows. Code that
 * edits the list returned by getItemList must call notifyDataSetChanged to see the change.
 */
package com.v6.ui.home;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v6.ui.test.V62Meeting;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Shows the meeting's navigation entries as rows of the drawer's LinearLayout and reports the
 * tapped entry.
 */
public class NavigationProxyAdapter {

    private final LinearLayout container;
    private final List<V62Meeting.V62Navigation> items = new ArrayList<>();
    /**
     * A PublishSubject sends each subscriber only the taps made after it subscribed.
     */
    private final PublishSubject<V62Meeting.V62Navigation> menuOnClickEvent = PublishSubject.create();

    public NavigationProxyAdapter(LinearLayout container) {
        if (container == null) throw new IllegalArgumentException("no navigation container");
        this.container = container;
    }

    public void setData(List<V62Meeting.V62Navigation> data) {
        items.clear();
        // A null list leaves no rows.
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    public List<V62Meeting.V62Navigation> getItemList() {
        // The live list, not a copy.
        return items;
    }

    public Observable<V62Meeting.V62Navigation> getMenuOnClickEvent() {
        // hide keeps callers from casting back to the subject and emitting their own events.
        return menuOnClickEvent.hide();
    }

    public void notifyDataSetChanged() {
        // Each rebuild drops all rows and makes new ones; each click listener captures its own
        // entry.
        container.removeAllViews();
        // 12dp converted to pixels for the screen density, e.g. 36px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                container.getResources().getDisplayMetrics());
        for (V62Meeting.V62Navigation item : items) {
            TextView row = new TextView(container.getContext());
            row.setText(item.getDisplayName());
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setOnClickListener((View v) -> menuOnClickEvent.onNext(item));
            container.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
