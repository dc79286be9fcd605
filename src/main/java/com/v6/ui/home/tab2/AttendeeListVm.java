/*
 * Loads the meeting's attendee list and keeps the filter choices the screen binds to. factory
 * builds the view model and wires it up. Tag choices are fetched once from AttendeeApi. A change
 * of the following switch, or a company or tag pick in the fragment, reloads the list through
 * subscribe. subscribe sends the current following flag, company, tag and keyword to getAttendee2
 * and publishes the page. Only a fully unfiltered load rebuilds the company choices, so those
 * choices keep listing every company while a filter is on.
 */
package com.v6.ui.home.tab2;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.v6.BaseViewModel;
import com.cyrozo.ixrodex.entity.AttendeeItemVo;
import com.cyrozo.ixrodex.temp.BaseApi;
import com.ixrodex.attendees.source.remote.AttendeeApi;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The community's partners (the meeting's attendees, /m/agendaAttendees/): all of them or only
 * the followed ones, narrowed by keyword, company and tag. The company choices are the companies
 * of the unfiltered list, the tag choices the server's tags; a pick in the fragment's company or
 * tag dialog, or a switch between all and followed, reloads the list.
 */
public class AttendeeListVm extends BaseViewModel {

    /** Index 0 of the company and tag choices lifts that filter. */
    private static final String ALL = "All";

    public final ObservableField<String> buttonLeftLabel = new ObservableField<>(ALL);
    public final ObservableBoolean dataLoading = new ObservableBoolean(false);
    public final ObservableBoolean isSelectFollowing = new ObservableBoolean(false);
    public final ObservableField<ArrayList<AttendeeItemVo>> attendees = new ObservableField<>(new ArrayList<>());
    public final ObservableField<String[]> companies = new ObservableField<>(new String[]{ALL});
    public final ObservableField<String[]> tags = new ObservableField<>(new String[]{ALL});
    /**
     * -1 means nothing has been picked yet; picked treats it the same as index 0 and sends no
     * company.
     */
    public final ObservableInt selCompaniesIndex = new ObservableInt(-1);
    public final ObservableInt selTagIndex = new ObservableInt(-1);

    private final BaseApi api = new BaseApi();
    private String keyword = "";

    public static ViewModelProvider.Factory factory(PartnerFragment fragment) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                AttendeeListVm vm = new AttendeeListVm();
                // Tags arrive asynchronously. Until then tags holds only ALL, so a tag pick made
                // earlier resolves to null and sends no tag.
                vm.addDisposable(new AttendeeApi().getTags().subscribe(list -> {
                    // ALL is put first so that server tag i sits at index i+1, which keeps index 0
                    // as the no-filter choice.
                    list.add(0, ALL);
                    vm.tags.set(list.toArray(new String[0]));
                }, Throwable::printStackTrace));
                // Any change of the following flag clears the keyword before reloading, so the new
                // list is not narrowed by the previous search.
                vm.isSelectFollowing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        // runs before the fragment's own callback, which then empties the search box
                        vm.setKeyword("");
                        vm.subscribe();
                    }
                });
                vm.addDisposable(fragment.onSelCompaniesEvent().subscribe(index -> {
                    // The index is stored before subscribe because subscribe reads the choice from
                    // selCompaniesIndex rather than from the event.
                    vm.selCompaniesIndex.set(index);
                    vm.subscribe();
                }, Throwable::printStackTrace));
                vm.addDisposable(fragment.onSelTagsEvent().subscribe(index -> {
                    vm.selTagIndex.set(index);
                    vm.subscribe();
                }, Throwable::printStackTrace));
                return (T) vm;
            }
        };
    }

    public void setKeyword(String keyword) {
        // A null keyword becomes empty, so the keyword.isEmpty() check in subscribe cannot fail on
        // null.
        this.keyword = keyword == null ? "" : keyword;
    }

    @Override
    public void subscribe() {
        // With companies {"All","A","B"}, index 2 gives "B", while index 0 or -1 gives null, which
        // means no company filter.
        String company = picked(companies.get(), selCompaniesIndex.get());
        String tag = picked(tags.get(), selTagIndex.get());
        addDisposable(api.getApiServices().getAttendee2(api.getToken(), api.getMeetingId(),
                isSelectFollowing.get() ? 1 : 0, 0, "", company, keyword, tag, api.getFromNetwork())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> dataLoading.set(true))
                .doFinally(() -> dataLoading.set(false))
                .subscribe(page -> {
                    attendees.set(page.data);
                    // company and tag are captured when the request is made, but keyword is read
                    // from the field when the response arrives. A filtered result must not rebuild
                    // the choices, or they would shrink to the filtered companies and shift the
                    // stored indices.
                    if (company == null && tag == null && keyword.isEmpty()) {
                        companies.set(companiesOf(page.data));
                    }
                }, Throwable::printStackTrace));
    }

    private static String picked(String[] choices, int index) {
        // Out-of-range indices resolve to null instead of throwing. For example, index 3 on a
        // three-item array gives null.
        return choices == null || index <= 0 || index >= choices.length ? null : choices[index];
    }

    private static String[] companiesOf(ArrayList<AttendeeItemVo> list) {
        // LinkedHashSet keeps first-seen order and drops duplicates, so ALL stays at index 0 and
        // each company appears once.
        Set<String> names = new LinkedHashSet<>();
        names.add(ALL);
        for (AttendeeItemVo item : list) {
            // Names are trimmed before they are added, so "Acme " and "Acme" become one choice;
            // null and blank names are skipped.
            if (item.company != null && !item.company.trim().isEmpty()) names.add(item.company.trim());
        }
        return names.toArray(new String[0]);
    }
}
