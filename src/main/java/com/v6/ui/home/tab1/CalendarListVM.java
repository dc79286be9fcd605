/*
 * Loads the upcoming-events list for the selected tab from HomeDataSource and exposes it, with a
 * loading flag, as observable fields for the layout. The selected type string is held in
 * calendarType. Setting it in onCalendarCheckedChange fires the callback registered in the
 * constructor, which reloads with the new type. subscribe and onRefreshCalendarList reload with
 * the current type, and each request is registered through addDisposable.
 */
package com.v6.ui.home.tab1;

import android.widget.RadioGroup;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.v6.BaseViewModel;
import com.v6.dagger2.MeetingInjection;
import com.v6.data.response.SpeacilEventRes;
import com.v6.data.source.HomeDataSource;
import com.v6.utils.CXGlobalTools;
import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.R;

import java.util.List;

public class CalendarListVM extends BaseViewModel {

    public final ObservableBoolean calendarDataLoading = new ObservableBoolean();
    public final ObservableField<List<SpeacilEventRes>> calendarList = new ObservableField<>();

    /**
     * Holds the type string sent to getCalendar; it starts null, so the load from subscribe passes
     * null until a tab is checked.
     */
    private ObservableField<String> calendarType = new ObservableField<>();

    HomeDataSource source = MeetingInjection.Companion.get().getHomeDataSource();

    private NeedKnowFragment.NeedKnowType mType = null;

    public CalendarListVM(NeedKnowFragment.NeedKnowType type) {
        calendarDataLoading.set(false);
        // Reloads whenever calendarType changes; ObservableField only notifies when a different
        // value is set, so setting the same string instance again causes no reload.
        calendarType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                loadCalendar(true);
            }
        });
        mType = type;
    }

    @Override
    public void subscribe() {
        loadCalendar(true);
    }

    private void loadCalendar(boolean refresh) {
        // The loading flag goes true on subscribe and false when the request completes or fails;
        // on an error the stack trace is printed and calendarList keeps its previous value.
        addDisposable(source.getCalendar(refresh, calendarType.get())
                .doOnSubscribe(disposable -> calendarDataLoading.set(true))
                .doOnTerminate(() -> calendarDataLoading.set(false))
                .doOnError(it -> {
                    calendarDataLoading.set(false);
                })
                .subscribe(calendarList::set, Throwable::printStackTrace)
        );
    }

    public void onRefreshCalendarList() {
        loadCalendar(true);
    }

    /**
     * On a CALENDER_TRAININGS screen, checking tab_promotions records a metric and sets
     * calendarType to "training", and that change triggers the reload.
     */
    public void onCalendarCheckedChange(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.tab_calendar) {
                Metric.init().clickAction("c_upcoming_events", CXGlobalTools.INSTANCE.getMeetingId()).commit();
                calendarType.set(mType.tab1);
        } else if (checkedId == R.id.tab_promotions) {
                Metric.init().clickAction("c_upcoming_training", CXGlobalTools.INSTANCE.getMeetingId()).commit();
                calendarType.set(mType.tab2);
        }
        calendarDataLoading.set(true);
    }
}
