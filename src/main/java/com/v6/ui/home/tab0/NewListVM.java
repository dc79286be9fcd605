/*
 * Drives the home news tab: it loads the first news page, the sticky items and a filter menu,
 * pages further news on demand, and exposes every result through observable fields for data
 * binding. onRefreshNewsList sets pageIndex, which onLoadMoreList then reads and advances, so a
 * refresh has to run before load-more can request page 1. Sticky items are kept in allSticky and
 * consumed one by one by onStickyContentsClick. setUpFilterMenu chooses its request from the
 * meeting type and app configuration, and casts mContext to BasicActivity to show a loading
 * indicator.
 */
package com.v6.ui.home.tab0;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.ixrodex.AppConfig;
import com.ixrodex.basic.BasicConfiguration;
import com.ixrodex.main.source.meetings.entities.MeetingKt;
import com.ixrodex.utils.GlobalHelper;
import com.melvetix.common.base.BasicActivity;
import com.v6.BaseViewModel;
import com.v6.dagger2.MeetingInjection;
import com.v6.data.response.NewTypeRes;
import com.v6.data.response.NewsFiltersVo;
import com.v6.data.response.NewsItem;
import com.v6.data.source.HomeDataSource;
import com.v6.data.source.NewsApi;
import com.v6.ui.news.detail.NewsDetailActivity;
import com.v6.widget.recyclerView.footer.LoadMoreFooterView;
import com.cyrozo.ixrodex.OldIxroDex;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for the home news tab. onRefreshNewsList starts three requests in parallel: page 0 of
 * the news, the sticky contents and the filter menu. All of them are registered together through
 * addDisposable.
 */
public class NewListVM extends BaseViewModel {
    public final ObservableBoolean newDataLoading = new ObservableBoolean();
    public final ObservableField<List<NewsItem>> newsList = new ObservableField<>();
    public final ObservableField<NewsItem> stickyContents = new ObservableField<>();
    public final ObservableField<LoadMoreFooterView.Status> loadMoreStatus = new ObservableField<>(LoadMoreFooterView.Status.GONE);
    public final ObservableField<Boolean> loadMoreEnabled = new ObservableField<>(true);

    public final ObservableField<Boolean> isIncludeMemberPosts = new ObservableField<>();

    public final ObservableField<List<NewTypeRes.Data>> menuItems = new ObservableField<>();
    public final ObservableField<Pair<List<NewTypeRes.Data>, List<NewTypeRes.Data>>> multiItems = new ObservableField<>();
    public final ObservableField<List<NewsFiltersVo>> mFilters = new ObservableField<>(new ArrayList<>());

    /**
     * Category passed to every news request; it stays empty until onFiltersClickListener sets a
     * menu id.
     */
    public String newsType = "";
    /**
     * Next page number to request; a refresh leaves it at 1 and each non-empty load-more page adds
     * one.
     */
    private int pageIndex = 0;
    HomeDataSource source = MeetingInjection.Companion.get().getHomeDataSource();
    NewsApi newsApi = MeetingInjection.Companion.get().getNewsApi();

    Context mContext;
    /**
     * Queue of sticky items from the last non-empty response; its head is the item shown in
     * stickyContents.
     */
    private List<NewsItem> allSticky;

    public NewListVM(Context context) {
        this.mContext = context;
        newDataLoading.set(false);
        // Read once here from the last selected meeting, so the value is not re-read while this
        // view model lives.
        isIncludeMemberPosts.set(OldIxroDex.getApplication().getLastSelectedMeeting().getIncludeMemberPosts());
    }

    @Override
    public void subscribe() {
        // Only flags loading; no request starts here, and refresh does the same.
        newDataLoading.set(true);
    }

    public void refresh() {
        newDataLoading.set(true);
    }

    public void onRefreshNewsList() {

        // Always asks for page "0" of the current newsType and replaces the list instead of
        // appending; the loading flag is cleared on both success and failure.
        addDisposable(source.getNews(newsType, "0", "", true)
                .doOnSubscribe(__ -> newDataLoading.set(true))
                .doOnTerminate(() -> newDataLoading.set(false))
                .doOnError(__ -> newDataLoading.set(false))
                .doOnNext(newsItems -> {
                    Log.d("home_news_test", "news size: " + newsItems.size());
                })
                .subscribe(data -> {
                    newsList.set(data);
                    // Resetting and then incrementing leaves pageIndex at 1, so the next
                    // onLoadMoreList requests page "1".
                    pageIndex = 0;
                    pageIndex++;
                    // a page with fewer than 10 items is the last one
                    if (data.isEmpty() || data.size() < 10)  {
                        loadMoreStatus.set(LoadMoreFooterView.Status.THE_END);
                        loadMoreEnabled.set(false);
                    } else {
                        loadMoreEnabled.set(true);
                    }
                }, Throwable::printStackTrace));
        // Null lists are dropped before subscribe, so stickyContents then keeps its earlier value.
        addDisposable(newsApi.getStickyContents("public,  max-stale=10")
                .filter(it -> it != null)
                .subscribe(data -> {
                    if (data.size() > 0) {
                        this.allSticky = data;
                        stickyContents.set(data.get(0));
                    } else  {
                        stickyContents.set(null);
                    }
                }, Throwable::printStackTrace));
        addDisposable(setUpFilterMenu());
    }


    /**
     * Reports a view of the sticky item on display, opens its detail screen, then moves on to the
     * next queued item.
     */
    public void onStickyContentsClick() {
        NewsItem data = allSticky.get(0);
        if (data != null) {
            // The view report is fire-and-forget: its result is ignored and failures are only
            // printed.
            addDisposable(newsApi.viewStickyContent(data.id).subscribe(it -> {
            }, Throwable::printStackTrace));
            // mContext is cast to Activity here, so this view model has to be built with an
            // Activity context.
            NewsDetailActivity.Companion.toContentDetail((Activity) mContext, data, null, false);
        }

        // show the next sticky item, if any
        if (allSticky.size() > 1) {
            // Removing the head keeps allSticky aligned with stickyContents; with one item left,
            // the queue stays as it is and the banner is cleared.
            allSticky.remove(0);
            stickyContents.set(allSticky.get(0));
        } else  {
            stickyContents.set(null);
        }
    }

    /**
     * Appends the page numbered pageIndex to newsList; addAll runs on the current value, so
     * newsList must already hold a list from onRefreshNewsList.
     */
    public void onLoadMoreList() {
        addDisposable(source.getNews(newsType, pageIndex + "", "", true)
                .doOnSubscribe(__ -> loadMoreStatus.set(LoadMoreFooterView.Status.LOADING))
                .doOnError(__ -> loadMoreStatus.set(LoadMoreFooterView.Status.ERROR))
                .doOnComplete(() -> loadMoreStatus.set(LoadMoreFooterView.Status.GONE))
                .doOnNext(newsItems -> {
                    Log.d("home_news_test", "news size: " + newsItems.size());
                })
                .subscribe(data -> {
                    if (!data.isEmpty()) {
                        newsList.get().addAll(data);
                        // Mutating the list in place fires no change by itself, so notifyChange
                        // tells bound views to redraw.
                        newsList.notifyChange();
                        // Only a non-empty page advances pageIndex, so after an empty page the
                        // next request uses the same number.
                        pageIndex++;
                    }
                    // Example: with pageIndex 1 and a reply of 4 items, the items are appended,
                    // pageIndex becomes 2 and load-more is disabled.
                    if (data.isEmpty() || data.size() < 10)  {
                        loadMoreStatus.set(LoadMoreFooterView.Status.THE_END);
                        loadMoreEnabled.set(false);
                    } else {
                        loadMoreEnabled.set(true);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * A null menuId keeps the current newsType; in either case only the loading flag is set, and
     * no request is made here.
     */
    public void onFiltersClickListener(String menuId) {
        if (menuId != null) {
            newsType = menuId;
        }
        newDataLoading.set(true);
    }

    /**
     * Picks one filter request and returns its disposable; a community meeting takes precedence
     * over any AppConfig mode, and the mode checks then run in the order NEWS_FILTERS,
     * FILTER_TYPE, then the multi-select flag.
     */
    private Disposable setUpFilterMenu() {
        if (MeetingKt.isCommunity(GlobalHelper.INSTANCE.getMeeting())) {
            // zip pairs the news types with the news filters into one Pair, emitted only once both
            // sources have emitted.
            return Observable.zip(newsApi.getNewsTypes(), newsApi.getNewsFilter(),
                    Pair<List<NewTypeRes.Data>, List<NewTypeRes.Data>>::new)
                    .doOnSubscribe(__ -> ((BasicActivity) mContext).showLoading(false))
                    .doOnTerminate(() -> ((BasicActivity) mContext).closeLoading())
                    .doOnError(__ -> ((BasicActivity) mContext).closeLoading())
                    .subscribe(multiItems::set, Throwable::printStackTrace);
        }

        if (AppConfig.INSTANCE.getHOME_CONTENT_FILTER_MODE() == BasicConfiguration.HomeContentFilter.NEWS_FILTERS) {
            // Filters go to mFilters, and the loading indicator is closed on success or on error.
            return newsApi.getNewsFilters()
                    .doOnSubscribe(__ -> ((BasicActivity) mContext).showLoading(false))
                    .doOnError(__ -> ((BasicActivity) mContext).closeLoading())
                    .doOnSuccess(__ -> ((BasicActivity) mContext).closeLoading())
                    .subscribe(mFilters::set, Throwable::printStackTrace);
        } else if (AppConfig.INSTANCE.getHOME_CONTENT_FILTER_MODE() == BasicConfiguration.HomeContentFilter.FILTER_TYPE) {

            return Observable.zip(newsApi.getNewsTypes(), newsApi.getNewsFilter(),
                    Pair<List<NewTypeRes.Data>, List<NewTypeRes.Data>>::new)
                    .doOnSubscribe(__ -> ((BasicActivity) mContext).showLoading(false))
                    .doOnTerminate(() -> ((BasicActivity) mContext).closeLoading())
                    .doOnError(__ -> ((BasicActivity) mContext).closeLoading())
                    .subscribe(multiItems::set, Throwable::printStackTrace);
        }  else if (AppConfig.INSTANCE.getIS_MULTI_SELECT_FILTER()) {
            // Same pairing as above, but with regions as the second list.
            return Observable.zip(newsApi.getNewsTypes(), newsApi.getNewsRegions(),
                    Pair<List<NewTypeRes.Data>, List<NewTypeRes.Data>>::new)
                    .doOnSubscribe(__ -> ((BasicActivity) mContext).showLoading(false))
                    .doOnTerminate(() -> ((BasicActivity) mContext).closeLoading())
                    .doOnError(__ -> ((BasicActivity) mContext).closeLoading())
                    .subscribe(multiItems::set, Throwable::printStackTrace);
        } else {
            // Fallback: only the type list is loaded, and it is stored in menuItems.
            return newsApi.getNewsTypes()
                    .doOnSubscribe(__ -> ((BasicActivity) mContext).showLoading(false))
                    .doOnTerminate(() -> ((BasicActivity) mContext).closeLoading())
                    .doOnError(__ -> ((BasicActivity) mContext).closeLoading())
                    .doOnNext(it -> {
                        Log.d("home_test", "menu size: " + it.size());
                    })
                    .subscribe(menuItems::set, Throwable::printStackTrace);
        }
    }
}
