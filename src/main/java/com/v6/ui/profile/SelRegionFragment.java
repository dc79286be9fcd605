/*
 * First step of the news-preference editor: shows regions in a pager bound to the activity's
 * shared PreferVM and moves to SelPreferFragment with the chosen region ids. The adapter is
 * created empty after a preference request is issued, and PreferBindings.profileRegionViewPager
 * refills it from the view model's response. At least one region must be chosen before moving on.
 */
package com.v6.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v6.BaseFragment;
import com.v6.BaseTitleActivity;
import com.v6.ui.profile.widget.IndicatorViewPager;
import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.databinding.V6PageSelRegionBinding;
import com.cyrozo.ixrodex.utils.DialogUtil;

import java.util.ArrayList;

/**
 * 选择region
 */

public class SelRegionFragment extends BaseFragment<BaseTitleActivity>{
    public static final String SELECTED_REGION = "SELECTED_REGION";
    private IndicatorViewPager mViewPager;
    private View mNextBtn;
    private V6PageSelRegionBinding v6PageSelRegionBinding;
    private ProfileActivity activity;
    private RegionAdapter pagerAdapter;
    public Boolean showTitleBar = false;

    @Override
    public int getLayout() {
        return com.cyrozo.ixrodex.R.layout.v6_page_sel_region;
    }

    public String getTitle() {
        return "News Preferences";
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onShow() {
        Metric.init().viewPage("p_news_preferences_region").commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ProfileActivity) getLifecycleActivity();
        // The back button is shown so the user can return to the profile page.
        activity.getTitleVM().backBtnVisible.set(true);

        v6PageSelRegionBinding = V6PageSelRegionBinding.inflate(inflater);
        v6PageSelRegionBinding.setVm(activity.preferVM);

        mViewPager = v6PageSelRegionBinding.indicatorPage;
        mNextBtn = v6PageSelRegionBinding.btnNext;

        return v6PageSelRegionBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set in onViewCreated because it needs pagerAdapter, which setUpViewPage creates right
        // after.
        mNextBtn.setOnClickListener(v -> {
            ArrayList<String> regionIds = pagerAdapter.getSelectedRegion();
            // An empty selection shows an OK dialog and stays on this step.
            if (regionIds.size() == 0) {
                DialogUtil.showOKDialog(getContext(), "", "You must select a region. ", null);
                return;
            }
            activity.toNext(SelPreferFragment.newInstance(regionIds), null);
        });

        setUpViewPage();
    }

    private void setUpViewPage() {
        // Requests preferences each time the view is created, unlike SelPreferFragment, which
        // requests only when none are loaded.
        activity.preferVM.applyPrefer(true);
        // The adapter starts empty; the region binding clears and fills its list when the response
        // is bound.
        pagerAdapter = new RegionAdapter(getChildFragmentManager(), new ArrayList<>(), getContext());
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the host activity reference once the fragment is destroyed.
        activity = null;
    }
}
