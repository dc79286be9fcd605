/*
 * Pages through the search results for one keyword. onRefreshList loads page 0 and replaces
 * newsRes. onLoadMoreList requests page pageIndex and appends its items to the same NewsRes. It
 * then calls notifyChange, because the field still holds that same object. After each page, isEnd
 * and loadMoreStatus are recomputed by comparing the loaded count with the server's total.
 */
package com.v6.ui.news.search;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.v6.BaseViewModel;
import com.v6.data.response.NewsRes;
import com.v6.data.source.HomeDataSource;
import com.v6.widget.recyclerView.footer.LoadMoreFooterView;

import java.util.ArrayList;

/**
 * The news found for a keyword (v6_page_search_result): the pages loaded so far with the number
 * found in all, and the list's refresh and load-more states.
 */
public class SearchVM extends BaseViewModel {
    private static final int PAGE_SIZE = 20;

    public final ObservableBoolean isLoading = new ObservableBoolean();
    public final ObservableField<LoadMoreFooterView.Status> loadMoreStatus = new ObservableField<>(LoadMoreFooterView.Status.GONE);
    public final ObservableField<NewsRes> newsRes = new ObservableField<>();
    public final ObservableField<Boolean> isEnd = new ObservableField<>(false);
    /** The "N Results Found" line is hidden when there is no keyword. */
    public final ObservableField<Boolean> hideHeader = new ObservableField<>(false);

    private final HomeDataSource source = new HomeDataSource();
    private final String keyword;
    /**
     * The next page to request: refresh sets it to 1 after loading page 0, and each appended page
     * increments it.
     */
    private int pageIndex = 0;

    public SearchVM(String keyword) {
        this.keyword = keyword;
        hideHeader.set(TextUtils.isEmpty(keyword));
    }

    @Override
    public void subscribe() {
        onRefreshList();
    }

    public void onRefreshList() {
        isLoading.set(true);
        addDisposable(source.searchNews(keyword, 0, PAGE_SIZE)
                .doFinally(() -> isLoading.set(false))
                .subscribe(res -> {
                    // Null data becomes an empty list, so the size check here and the later addAll
                    // in onLoadMoreList do not fail.
                    if (res.data == null) res.data = new ArrayList<>();
                    pageIndex = 1;
                    newsRes.set(res);
                    // With a total of 45 and a first page of 20, loading continues; with a total
                    // of 12 and 12 items, the list has reached its end.
                    isEnd.set(res.data.size() >= res.total);
                    loadMoreStatus.set(isEnd.get() ? LoadMoreFooterView.Status.THE_END : LoadMoreFooterView.Status.GONE);
                }, Throwable::printStackTrace));
    }

    public void onLoadMoreList() {
        NewsRes loaded = newsRes.get();
        // Nothing happens before the first refresh has succeeded, or once the end is reached.
        if (loaded == null || Boolean.TRUE.equals(isEnd.get())) return;
        addDisposable(source.searchNews(keyword, pageIndex, PAGE_SIZE)
                .doOnSubscribe(d -> loadMoreStatus.set(LoadMoreFooterView.Status.LOADING))
                .subscribe(res -> {
                    if (res.data != null) loaded.data.addAll(res.data);
                    loaded.total = res.total;
                    pageIndex++;
                    // An empty page also ends the list, so loading stops even if the reported
                    // total is larger than what the server returns. For example, pages of 20, 20
                    // and 5 against a total of 45 end after the third page.
                    isEnd.set(res.data == null || res.data.isEmpty() || loaded.data.size() >= res.total);
                    loadMoreStatus.set(isEnd.get() ? LoadMoreFooterView.Status.THE_END : LoadMoreFooterView.Status.GONE);
                    // set with the same object would not notify observers, so notifyChange forces
                    // the bound list to update.
                    newsRes.notifyChange();
                }, e -> {
                    e.printStackTrace();
                    // pageIndex is left unchanged on error, so the next attempt requests the same
                    // page.
                    loadMoreStatus.set(LoadMoreFooterView.Status.ERROR);
                }));
    }
}
