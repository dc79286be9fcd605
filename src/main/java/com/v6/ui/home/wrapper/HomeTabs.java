/*
 * Wraps the home screen's TabLayout. The constructor labels the tabs from the activity's titles
 * and pushes every selected tab into a BehaviorSubject. It then seeds the subject with the tab
 * selected at that moment. Because the subject replays its latest value, a subscriber to
 * getSelectEvent gets the current tab at once, then each later selection. selectTab and
 * updateNameRes work by position and do nothing when no tab exists there.
 */
package com.v6.ui.home.wrapper;

import com.google.android.material.tabs.TabLayout;
import com.v6.ui.home.HomeActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The community home's tab bar: names the tabs from the activity's titles and reports the
 * selected tab (the current one first, to each new subscriber).
 */
public class HomeTabs {

    private final TabLayout tabLayout;
    private final BehaviorSubject<TabLayout.Tab> selectEvent = BehaviorSubject.create();

    public HomeTabs(HomeActivity activity, TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        // The loop stops at the shorter of the tab count and the titles array; extra tabs keep
        // their existing text.
        for (int i = 0; i < tabLayout.getTabCount() && i < activity.titles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) tab.setText(activity.titles[i]);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of selection is emitted; a reselected tab sends nothing.
                selectEvent.onNext(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // getSelectedTabPosition returns -1 when no tab is selected, so Math.max falls back to the
        // first tab.
        TabLayout.Tab current = tabLayout.getTabAt(Math.max(tabLayout.getSelectedTabPosition(), 0));
        if (current != null) selectEvent.onNext(current);
    }

    public void selectTab(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) tab.select();
    }

    public void updateNameRes(int position, String name) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) tab.setText(name);
    }

    public Observable<TabLayout.Tab> getSelectEvent() {
        // hide returns a read-only view, so callers cannot push tabs into the subject.
        return selectEvent.hide();
    }
}
