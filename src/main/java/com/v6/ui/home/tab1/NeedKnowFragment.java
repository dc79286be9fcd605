/*
 * Screen with two radio tabs of upcoming events. The NeedKnowType stored in the arguments by
 * newInstance sets the tab labels and the type strings that CalendarListVM requests for each tab.
 * onCreateView records a page view, inflates the layout, labels the tabs and builds the view
 * model. onViewCreated then starts loading, binds the view model and attaches a CalendarAdapter,
 * so it depends on the view model made in onCreateView.
 */
package com.v6.ui.home.tab1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melvetix.common.base.BasicFragment;
import com.v6.utils.UiUtils;
import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.R;
import com.cyrozo.ixrodex.databinding.V6HomeCalendarBinding;

public class NeedKnowFragment extends BasicFragment {

    private CalendarListVM listVM;

    V6HomeCalendarBinding v6HomeCalendarBinding;
    /**
     * Bundle key under which newInstance stores the type and onCreateView reads it back.
     */
    private static String NEED_KNOW_TYPE = "NEED_KNOW_TYPE";

    /**
     * Create the fragment through this method: onCreateView reads getArguments() directly, so a
     * fragment built without arguments would throw there.
     */
    public static NeedKnowFragment newInstance(NeedKnowType type) {
        Bundle mBundle = new Bundle();
        NeedKnowFragment mFragment = new NeedKnowFragment();
        mBundle.putSerializable(NEED_KNOW_TYPE, type);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Metric.init().viewPage("p_upcoming").commit();
        v6HomeCalendarBinding = V6HomeCalendarBinding.inflate(inflater);
        NeedKnowType type = (NeedKnowType) getArguments().getSerializable(NEED_KNOW_TYPE);
        // For CALENDER_PROMOTION only the second tab is relabelled with the tab2 string. Any other
        // value, including null, gives the second tab the tab3 string, and CALENDER_TRAININGS also
        // renames the first tab with the tab0 string.
        if (type == NeedKnowType.CALENDER_PROMOTION) {
            v6HomeCalendarBinding.tabPromotions.setText(UiUtils.INSTANCE.shouldCapitalTitle(getResources().getString(R.string.home_tab1_tab2_name)));
        } else {
            v6HomeCalendarBinding.tabPromotions.setText(UiUtils.INSTANCE.shouldCapitalTitle(getResources().getString(R.string.home_tab1_tab3_name)));
            if (type == NeedKnowType.CALENDER_TRAININGS)
                v6HomeCalendarBinding.tabCalendar.setText(getResources().getString(R.string.home_tab1_tab0_name));
        }
        // A new view model is built each time the view is created; the type's tab1 and tab2
        // strings are what it requests for the two tabs.
        listVM = new CalendarListVM(type);
        return v6HomeCalendarBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts before the view model is bound; because calendarList and
        // calendarDataLoading are observable fields, the layout picks up their current values when
        // setViewmodel binds them.
        listVM.subscribe();
        v6HomeCalendarBinding.setViewmodel(listVM);
        v6HomeCalendarBinding.iRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        v6HomeCalendarBinding.iRecyclerView.setIAdapter(new CalendarAdapter());
    }

    /**
     * Each constant carries the request strings for the two tabs: tab1 for the calendar tab and
     * tab2 for the second tab. Both use "calendar" for the first tab and differ only in the
     * second: "promotion" or "training".
     */
    public enum NeedKnowType {
        CALENDER_PROMOTION("calendar", "promotion"), CALENDER_TRAININGS("calendar", "training");

        NeedKnowType(String tab1, String tab2) {
            this.tab1 = tab1;
            this.tab2 = tab2;
        }

        public String tab1;
        public String tab2;
    }
}
