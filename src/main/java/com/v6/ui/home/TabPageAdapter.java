/*
 * Gives the home pager five fragments and their titles. The feed page is passed in from outside,
 * so the caller keeps a reference to it; the other pages are created when the pager asks for them.
 * NAMES sets the page count and the order of the titles.
 */
package com.v6.ui.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrodex.notifications.ui.list.NotificationsHomeFragment;
import com.v6.IxroDex;
import com.v6.ui.home.tab0.FeedFragment;
import com.v6.ui.home.tab1.NeedKnowFragment;
import com.v6.ui.home.tab2.PartnerFragment;
import com.v6.ui.home.tab3.MessageFragment;
import com.cyrozo.ixrodex.R;

/**
 * The five pages of the community home: feed, events, partners, messages and notifications.
 */
public class TabPageAdapter extends FragmentPagerAdapter {

    /**
     * Its length is the page count, and its order must match the positions in getItem.
     */
    private static final int[] NAMES = {R.string.home_tab0_name, R.string.home_tab1_name,
            R.string.home_tab2_name, R.string.home_tab3_name, R.string.home_tab4_name};

    private final FeedFragment feedFragment;

    public TabPageAdapter(FragmentManager fm, FeedFragment feedFragment) {
        // Only the visible page is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.feedFragment = feedFragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Always the same instance. FragmentPagerAdapter calls getItem only when the
                // fragment manager does not already hold that page's fragment.
                return feedFragment;
            case 1:
                return NeedKnowFragment.newInstance(NeedKnowFragment.NeedKnowType.CALENDER_PROMOTION);
            case 2:
                return PartnerFragment.newInstance();
            case 3:
                return MessageFragment.newInstance();
            // Position 4, and any higher position, lands here.
            default:
                return NotificationsHomeFragment.Companion.instance(0);
        }
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the app-wide context, so titles resolve without this adapter holding an activity.
        return IxroDex.getContext().getString(NAMES[position]);
    }
}
