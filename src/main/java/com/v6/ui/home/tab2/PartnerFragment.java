/*
 * Partner list screen that wires an AttendeeListVm to a data-binding layout with a search box,
 * company and tag pickers and a RecyclerView with dividers. The view model is obtained in
 * onCreate, so it exists when onCreateView applies the current meeting's button label, mirrors
 * dataLoading onto the loading indicator, clears the search when isSelectFollowing changes and
 * starts the first load. Submitting a search sets the trimmed keyword and reloads. Picker choices
 * are emitted through two PublishSubjects that are exposed as read-only Observables.
 */
package com.v6.ui.home.tab2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import cococ.widget.utils.KeyboardUtil;

import com.melvetix.common.base.BasicFragment;
import com.v6.ui.test.V62Meeting;
import com.v6.utils.CXGlobalTools;
import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.R;
import com.cyrozo.ixrodex.databinding.V6HomePartnerBinding;
import com.cyrozo.ixrodex.widget.V6DividerItemDecoration;

import io.reactivex.subjects.PublishSubject;

/**
 * 嘉宾列表，Partners:
 */
public class PartnerFragment extends BasicFragment {
    /**
     * Assigned in onCreate and used from onCreateView on, so it relies on onCreate having run
     * first.
     */
    AttendeeListVm attendeeVm;
    V62Meeting meeting;
    private V6HomePartnerBinding v6HomePartnerBinding;
    /**
     * Kept so onResume can reach the adapter; it stays null until onViewCreated runs.
     */
    private AttendeeAdapter atendeeAdapter;

    private final int sortMode_AZ = 1;
    private final int sortMode_ZA = 2;
    private final int sortMode_sm01 = 3;
    private final int sortMode_sm10 = 4;
    private int sortMode = sortMode_sm01;
    private long mCurrentTime = 0;
    private static final long DEBOUNCE_TIME = 300;
    /**
     * Emits the index chosen in the companies dialog; onSelTags does the same for the tags dialog.
     */
    private PublishSubject<Integer> onSelCompanies = PublishSubject.create();
    private PublishSubject<Integer> onSelTags = PublishSubject.create();

    public static PartnerFragment newInstance() {
        Bundle args = new Bundle();
        PartnerFragment pager = new PartnerFragment();
        pager.setArguments(args);
        return pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Metric.init().viewPage("p_partners").commit();
        // The label is read without a null check, so a current meeting must already be set when
        // this view is created.
        meeting = CXGlobalTools.INSTANCE.getCurrentMeeting();
        v6HomePartnerBinding = V6HomePartnerBinding.inflate(inflater);

        // The view model's label is replaced only when the meeting provides a non-empty one;
        // otherwise it keeps its own value.
        if (!TextUtils.isEmpty(meeting.getPartnersPageButtonLabel())) {
            attendeeVm.buttonLeftLabel.set(meeting.getPartnersPageButtonLabel());
        }
        attendeeVm.dataLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (attendeeVm.dataLoading.get()) {
                    showLoading(false);
                } else {
                    closeLoading();
                }
            }
        });

        // Either change of isSelectFollowing clears both the search box and the view model's
        // keyword, so the two stay in step.
        attendeeVm.isSelectFollowing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                v6HomePartnerBinding.include.editSearch.setText("");
                attendeeVm.setKeyword("");
            }
        });

        // First load; the Go button and the keyboard search action call it again with a new
        // keyword.
        attendeeVm.subscribe();

        return v6HomePartnerBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        v6HomePartnerBinding.iRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        v6HomePartnerBinding.iRecyclerView.setIAdapter(atendeeAdapter = new AttendeeAdapter());
        V6DividerItemDecoration divider = new V6DividerItemDecoration(getContext());
        divider.setSkipAfter(2);
        divider.setSkipBefore(1);
        // The colour is passed as a resource id, not as a resolved colour value.
        divider.setDividerColor(R.color.v6_divider_line_1st);
        divider.setThickness(2);
        v6HomePartnerBinding.iRecyclerView.addItemDecoration(divider);

        v6HomePartnerBinding.setVm(attendeeVm);

        v6HomePartnerBinding.include.companyDiv.setOnClickListener((View v) -> {
            // The dialog lists the view model's current companies, with its stored selection
            // already checked.
            showCompanies(attendeeVm.companies.get(), attendeeVm.selCompaniesIndex.get());
        });

        v6HomePartnerBinding.include.tagsDiv.setOnClickListener((View v) -> {
            showTags(attendeeVm.tags.get(), attendeeVm.selTagIndex.get());
        });

        // Does the same as the keyboard search action below: trims the text, sets it as the
        // keyword, hides the keyboard and reloads.
        v6HomePartnerBinding.include.btnGo.setOnClickListener((View v) -> {
            attendeeVm.setKeyword(v6HomePartnerBinding.include.editSearch.getText().toString().trim());
            KeyboardUtil.hideSoftKeyboard(getLifecycleActivity());
            attendeeVm.subscribe();
        });

        // Returns true only for IME_ACTION_SEARCH, which consumes it; other actions return false
        // and keep their default handling.
        v6HomePartnerBinding.include.editSearch.setOnEditorActionListener((view1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                attendeeVm.setKeyword(v6HomePartnerBinding.include.editSearch.getText().toString().trim());
                KeyboardUtil.hideSoftKeyboard(getLifecycleActivity());
                attendeeVm.subscribe();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attendeeVm = (AttendeeListVm) ViewModelProviders.of(this, AttendeeListVm.factory(this)).get(AttendeeListVm.class);
    }

    /**
     * selIdx is pre-checked, and -1 checks no item. A tap closes the dialog and then emits the
     * tapped position, so picking the third company emits 2.
     */
    public void showCompanies(String[] items, int selIdx) {
        new AlertDialog.Builder(getLifecycleActivity())
            .setTitle("Please Select")
            .setSingleChoiceItems(items, selIdx, (DialogInterface dialog, int which) -> {
                dialog.dismiss();
                onSelCompanies.onNext(which);
            }).create().show();
    }

    public void showTags(String[] items, int selIdx) {
        new AlertDialog.Builder(getLifecycleActivity())
            .setTitle("Please Select")
            .setSingleChoiceItems(items, selIdx, (DialogInterface dialog, int which) -> {
                dialog.dismiss();
                onSelTags.onNext(which);
            }).create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public io.reactivex.Observable<Integer> onSelCompaniesEvent() {
        // hide() returns a plain Observable, so subscribers can receive choices but cannot emit
        // them.
        return onSelCompanies.hide();
    }

    public io.reactivex.Observable<Integer> onSelTagsEvent() {
        return onSelTags.hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needed because the adapter is only created in onViewCreated.
        if (null != atendeeAdapter) {
            atendeeAdapter.clearListenerEvent();
        }
    }
}
