/*
 * Second step of the news-preference editor: shows the preference pagers bound from the activity's
 * shared PreferVM and, on Next, collects the selections and submits them with the region ids from
 * newInstance and the notification switch state. If the view model has no preference response yet,
 * it requests one so the binding can fill the container.
 */
package com.v6.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.v6.BaseFragment;
import com.v6.IxroDex;
import com.v6.ui.profile.widget.IndicatorViewPager;
import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.databinding.V6PageSelPreferBinding;

import java.util.ArrayList;

public class SelPreferFragment extends BaseFragment {
    private V6PageSelPreferBinding binding;
    /**
     * Set to the child fragment manager in onCreateView; it is public, and the fragment itself is
     * handed to the binding.
     */
    public FragmentManager manager;
    private ProfileActivity activity;

    /**
     * The region ids are stored under "SELECTED_REGION"; the profile page passes an empty list
     * when region selection is skipped.
     */
    public static SelPreferFragment newInstance(ArrayList<String> region) {
        Bundle args = new Bundle();
        args.putStringArrayList("SELECTED_REGION", region);
        SelPreferFragment selRegionFragment = new SelPreferFragment();
        selRegionFragment.setArguments(args);
        return selRegionFragment;
    }

    @Override
    public void onShow() {
        Metric.init().viewPage("p_news_preferences_edit").commit();
    }

    @Override
    public int getLayout() {
        return com.cyrozo.ixrodex.R.layout.v6_page_sel_prefer;
    }

    public String getTitle() {
        return IxroDex.getApplication().getString(com.cyrozo.ixrodex.R.string.edit_news_preferences_title);
    }

    @Override
    public void onHidden() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ProfileActivity) getLifecycleActivity();
        manager = getChildFragmentManager();

        binding = V6PageSelPreferBinding.inflate(inflater);
        binding.setVm(activity.preferVM);
        binding.setFragment(this);

        binding.btnNext.setOnClickListener(onNextClick());

        // Requests preferences only when none are loaded, keeping a response already fetched by
        // the region step.
        if (activity.preferVM.preferRes.get() == null) {
            activity.preferVM.applyPrefer(true);
        }
        return binding.getRoot();
    }

    private View.OnClickListener onNextClick() {
        return v -> {
            ArrayList<String> region = getArguments().getStringArrayList("SELECTED_REGION");
            ArrayList<String> selectedPrefer = new ArrayList<>();
            ArrayList<String> contentPrefers = new ArrayList<>();
            // Walks the container's children and skips the title views. For example, title,
            // content pager, title, filter pager gives two adapters: the first fills
            // contentPrefers, the second selectedPrefer.
            int childCount = binding.container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = binding.container.getChildAt(i);
                if (child instanceof IndicatorViewPager) {
                    PreferAdapter adapter = (PreferAdapter) ((IndicatorViewPager) child).getAdapter();
                    if (adapter.isContentTypes()) {
                        contentPrefers.addAll(adapter.getSelectedPrefer());
                    }else{
                        selectedPrefer.addAll(adapter.getSelectedPrefer());
                    }
                }
            }
            // Content-type ids, region ids, filter ids and the notification switch are passed in
            // this order.
            activity.preferVM.updatePrefer(contentPrefers,region, selectedPrefer, binding.sbNotification.isChecked());
        };
    }
}
