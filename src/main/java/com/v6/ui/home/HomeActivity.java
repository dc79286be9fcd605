/*
 * Runs the home screen: a five-tab pager with a right-hand navigation drawer, bound through data
 * binding to HomeVM. When launched from a push, onCreate first loads the meeting list, checks that
 * the push's meeting exists and makes it current, and only then builds the UI in onMeetingCreated;
 * otherwise it builds the UI at once. onMeetingCreated sets up the view model, binding, drawer
 * menu, tabs, popup and click handlers in that order, then handles the push intent and any "path"
 * extra. Each tab selection from HomeTabs goes to setPageFollowTab, which sets HomeVM's titles,
 * records a metric, stores pageIndex and moves the pager; finish uses pageIndex to return to tab 0
 * before closing. Two static subjects publish remove-all and notification sub-page events to
 * outside subscribers.
 */
package com.v6.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import cococ.widget.CTabGroup;
import cococ.widget.app.App;

import com.ixrodex.CxMetrics;
import com.ixrodex.CxTrackingFirebase;
import com.ixrodex.notifications.source.NotificationsSource;
import com.ixrodex.notifications.source.entities.PushEntity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.push.NotificationHelper;
import com.tool.WebActivity;
import com.v6.BaseActivity;
import com.v6.IxroDex;
import com.v6.data.response.ConfigRes;
import com.v6.data.source.VenueApi;
import com.v6.ui.Navigator;
import com.v6.ui.digitalScore.DigitalResultActivity;
import com.v6.ui.digitalScore.DigitalScoreActivity;
import com.v6.ui.home.tab0.FeedFragment;
import com.v6.ui.home.wrapper.HomeTabs;
import com.v6.ui.news.save.SavedActivity;
import com.v6.ui.notification.admin.AdminOptionsActivity;
import com.v6.ui.notification.notification.source.NotificationApi;
import com.ixrodex.media.floatWindow.CxFloatWindowKt;
import com.ixrodex.media.floatWindow.FloatView;
import com.ixrodex.media.floatWindow.FloatViewListener;
import com.ixrodex.media.floatWindow.FloatViewParams;
import com.v6.ui.podcast.ui.PodcastActivity;
import com.v6.ui.profile.ProfileActivity;
import com.v6.ui.suggest.SuggActivity;
import com.v6.ui.test.V62Meeting;
import com.v6.utils.CXGlobalTools;
import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.OldIxroDex;
import com.cyrozo.ixrodex.R;
import com.cyrozo.ixrodex.databinding.V6ActivityHomeBinding;
import com.cyrozo.ixrodex.greendao.User;
import com.cyrozo.ixrodex.ui.main.NotificationPatchKt;
import com.cyrozo.ixrodex.ui.main.TitleBackwardKt;
import com.cyrozo.ixrodex.utils.AppUtil;
import com.cyrozo.ixrodex.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;
import kotlin.Unit;

public class HomeActivity extends BaseActivity {

    /**
     * Null until onMeetingCreated runs, which on the push path happens only after the meeting list
     * arrives; onDestroy checks for null for this reason.
     */
    HomeVM homeVM;
    /**
     * Assigned in onMeetingCreated; setupEvent, drawerToggle, closeDrawer and setPageFollowTab all
     * dereference it and assume that has run.
     */
    private V6ActivityHomeBinding activityHomeBinding;
    private FeedFragment mFeedFragment;
    /**
     * Position of the last selected tab, written by setPageFollowTab; finish reads it to decide
     * between closing and returning to tab 0.
     */
    private int pageIndex = 0;

    private NavigationProxyAdapter mNavigationAdapter;
    private HomeTabs homeTabs;

    /**
     * Static, so it is shared by every HomeActivity instance; emits true once the user confirms
     * delete-all. A PublishSubject does not replay, so subscribers added later miss earlier
     * events.
     */
    private static PublishSubject<Boolean> removeAllAction = PublishSubject.create();
    /**
     * Carries the notification sub-page index chosen in resolvePath: 0 for notifications, 1 for
     * surveys, 2 for polls.
     */
    private static PublishSubject<Integer> onNotificationPageSelectedEvent = PublishSubject.create();

    public static Observable<Boolean> getRemoveAllAction() {
        // hide() hands out only the Observable side, so callers can listen but cannot emit.
        return removeAllAction.hide();
    }

    public static void home(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts exactly the same intent as home, with no extra; guest state is read from IxroDex
     * later, in onMeetingCreated.
     */
    public static void guestMode(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * When already inside a HomeActivity the path is applied in place with no new activity; this
     * needs homeTabs, so onMeetingCreated must already have run. Otherwise the path travels as the
     * "path" extra.
     */
    public static void toHomeWithPath(Context context, String path) {
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).resolvePath(path);
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /**
     * Stays false until onMeetingCreated; while true the partners label overrides for tab 2 are
     * skipped.
     */
    private boolean isGuestMode = false;

    /**
     * Indexed by tab position and read by setPageFollowTab for the header text; onMeetingCreated
     * may overwrite index 2 with the meeting's partners page label.
     */
    public final String[] titles = {IxroDex.getContext().getString(R.string.home_tab0_name), IxroDex.getContext().getString(R.string.home_tab1_name), IxroDex.getContext().getString(R.string.home_tab2_name), IxroDex.getContext().getString(R.string.home_tab3_name), IxroDex.getContext().getString(R.string.home_tab4_name)};
    /**
     * Snapshots taken at construction; currentMeeting is replaced on the push path, while much of
     * the class reads CXGlobalTools directly, so the two can differ.
     */
    private V62Meeting currentMeeting = CXGlobalTools.INSTANCE.getCurrentMeeting();
    private User currentUser = CXGlobalTools.INSTANCE.getCurrentUser();
    private ConfigRes configRes = CXGlobalTools.INSTANCE.getConfig();

    public NavigationProxyAdapter getNavigationAdapter() {
        // Lazily builds the adapter; if setupNavigationAdapter2 hits its exception path the field
        // stays unset and null is returned.
        if (mNavigationAdapter == null) {
            setupNavigationAdapter2();
        }
        return mNavigationAdapter;
    }

    public HomeVM getHomeVM() {
        return homeVM;
    }

    @Override
    public Integer getBottomBarHeight() {
        // Returns null when the view is absent or not yet laid out (height 0), so callers must
        // handle null.
        if (findViewById(R.id.bottom_tab) != null && findViewById(R.id.bottom_tab).getHeight() != 0) {
            return findViewById(R.id.bottom_tab).getHeight();
        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only push-launched intents carry a PushEntity; any other intent returns here.
        PushEntity pushEntity = intent.getParcelableExtra("PushEntity");
        if (pushEntity == null) {
            return;
        }
        String meetingID = pushEntity.getMid();
        String currentMID = CXGlobalTools.INSTANCE.getCurrentMeeting().getId();

        // Marks the notification read on the server; the response is ignored and errors are only
        // printed.
        addDisposable(new NotificationApi().readNotification(pushEntity.getPid())
                .doOnError(throwable -> {

                })
                .subscribe(readResponse -> {
                }, Throwable::printStackTrace));
        startFromGCM(pushEntity, meetingID, currentMID);
    }

    private void startFromGCM(PushEntity pushEntity, String meetingID, String currentMID) {


        // A push for the current meeting whose link resolves to "p_home" is only marked read. In
        // this branch the page path is "p_home", not "p_surveys", so the third argument always
        // comes out as "notify". Every other push is routed by Navigator.
        if (meetingID.equals(currentMID) && "p_home".equals(NotificationHelper.instance().buildPagePathFromLink(pushEntity.getLink()))) {
            Navigator.markNotificationAsRead(pushEntity.getPid(), pushEntity.getMid(), !"p_surveys".equals(NotificationHelper.instance().buildPagePathFromLink(pushEntity.getLink())) ? "notify" : "p_surveys");
        } else {
            Navigator.GO().startFromGCM(this, NotificationHelper.instance().buildPagePathFromLink(pushEntity.getLink()), pushEntity.getLink(), pushEntity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushEntity pushEntity = getIntent().getParcelableExtra("PushEntity");
        if (pushEntity != null) {
            // Fetches on the io scheduler and observes on the main thread, so the dialog and UI
            // building below run on the main thread.
            addDisposable(new VenueApi().getMeetingList(false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(legitimacyOfMeeting(pushEntity.getMid()))
                    .flatMap(meetings -> {
                        // For BEACONING pushes the list is ignored and the already-current meeting
                        // is used instead.
                        if (NotificationHelper.BEACONING.equals(pushEntity.getMid())) {
                            ArrayList<V62Meeting> list = new ArrayList<>();
                            list.add(CXGlobalTools.INSTANCE.getCurrentMeeting());
                            return Observable.fromIterable(list);
                        }
                        return Observable.fromIterable(meetings);
                    })
                    .filter(meeting -> NotificationHelper.BEACONING.equals(pushEntity.getMid()) || meeting.getId().equals(pushEntity.getMid()))
                    .subscribe(meeting -> {
                        currentMeeting = meeting;
                        // The global meeting is reset before the UI is built, because
                        // onMeetingCreated and the setup it calls read CXGlobalTools.
                        CXGlobalTools.INSTANCE.resetCurrentMeeting(meeting);
                        onMeetingCreated();
                    }, Throwable::printStackTrace));
        } else {
            // Without a push, the UI is built synchronously from the meeting snapshot already
            // held.
            onMeetingCreated();
        }

        // Runs in both branches before onCreate returns; on the push path, observeOn delivers the
        // meeting later, so the UI does not exist yet at this point.
        CxFloatWindowKt.measureFinish(this);

    }

    /**
     * Maps the list to ids and tests membership, treating BEACONING as always valid. Example: ids
     * [a, b] with meetingID c gives false, so a dialog appears whose OK button closes the screen.
     */
    private Consumer<List<V62Meeting>> legitimacyOfMeeting(String meetingID) {
        return meetings -> addDisposable(Observable.fromIterable(meetings).map(V62Meeting::getId).toList()
                .map(list -> list.contains(meetingID) || NotificationHelper.BEACONING.equals(meetingID))
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        new AlertDialog.Builder(this).setMessage("Oop! Have a error meeting!").setPositiveButton("OK", (dialog, which) -> {
                            // Goes through the overridden finish; no tab has been selected yet on
                            // this path, so pageIndex is still 0 and the activity closes.
                            finish();
                            dialog.cancel();
                        }).show();
                    }
                }, Throwable::printStackTrace));
    }

    private void onMeetingCreated() {
        // The view model comes first because the binding and fixTitleBar below both take it.
        homeVM = ViewModelProviders.of(this, HomeVM.factory(this)).get(HomeVM.class);
        isGuestMode = IxroDex.get(HomeActivity.this).isInGuestMode();

        // Sets the content view; every findViewById call later in the class depends on this layout
        // being in place.
        activityHomeBinding = DataBindingUtil.setContentView(this, getContentLayout());

        activityHomeBinding.setViewModel(homeVM);

        TitleBackwardKt.fixTitleBar(this, homeVM);

        activityHomeBinding.setView(this);
        // Order matters: the drawer needs the binding, resolvePath needs homeTabs from
        // setupViewPageAndTabs, and the btn_more listener in setupEvent uses removeAllPopup, so
        // the popup must exist first.
        setupNavigationAdapter2();
        setupViewPageAndTabs();
        removeAllPopup = createRemoveAllPopup();

        setupEvent();

        // Paired with unSubscribe in onDestroy.
        homeVM.subscribe();
        NotificationPatchKt.syncNotification(this, () -> Unit.INSTANCE);
        addDisposable(NotificationsSource.INSTANCE.syncSurveys().subscribe(surveys -> {}, Throwable::printStackTrace));

        // Changes only the header text that setPageFollowTab shows for tab 2; the tab's own label
        // is set separately through homeTabs.updateNameRes.
        if (!TextUtils.isEmpty(CXGlobalTools.INSTANCE.getCurrentMeeting().getPartnersPageTitleLabel()) && !isGuestMode) {
            titles[2] = CXGlobalTools.INSTANCE.getCurrentMeeting().getPartnersPageTitleLabel();
        }

        // Replays push handling for the launch intent, so a cold start from a push behaves like
        // onNewIntent; for intents without a PushEntity it returns at once.
        onNewIntent(getIntent());
        resolvePath(getIntent().getStringExtra("path"));

        V62Meeting meeting = CXGlobalTools.INSTANCE.getCurrentMeeting();

        activityHomeBinding.setNavigationTitle(meeting.getNavigationTitle());
        activityHomeBinding.setNavigationSubTitle(meeting.getNavigationSubTitle());

    }

    /**
     * Null, empty and unknown paths do nothing. Each known path selects tab 4, then posts the
     * sub-page index 100 ms later; because the subject does not replay, a subscriber not listening
     * at that moment misses it.
     */
    public void resolvePath(String path) {
        if (TextUtils.isEmpty(path)) return;
        switch (path) {
            case "p_notifications_surveys":
                homeTabs.selectTab(4);
                getWindow().getDecorView().postDelayed(() -> {
                    onNotificationPageSelectedEvent.onNext(1);
                }, 100);
                break;
            case "p_notifications":
                homeTabs.selectTab(4);
                getWindow().getDecorView().postDelayed(() -> {
                    onNotificationPageSelectedEvent.onNext(0);
                }, 100);
                break;
            case "p_notifications_polls":
                homeTabs.selectTab(4);
                getWindow().getDecorView().postDelayed(() -> {
                    onNotificationPageSelectedEvent.onNext(2);
                }, 100);
                break;
            default:

        }
    }

    private void setupEvent() {
        activityHomeBinding.getRoot().findViewById(R.id.btn_filter).setOnClickListener(view -> drawerToggle());

        // Refreshes the user info counts each time the drawer opens.
        activityHomeBinding.drawerLayout.onDrawerOpened(() -> homeVM.applyUserInfoCount());
        activityHomeBinding.getRoot().findViewById(R.id.btn_write_msg).setOnClickListener(view -> SuggActivity.toSuggActivity(this));
        activityHomeBinding.getRoot().findViewById(R.id.btn_back).setOnClickListener(view -> finish());
        activityHomeBinding.getRoot().findViewById(R.id.icon_photo).setOnClickListener(v -> {
            ProfileActivity.startActivity(v.getContext(), true, true);
        });

        activityHomeBinding.getRoot().findViewById(R.id.btn_search).setOnClickListener(v -> {
            // Search stays inert until setupViewPageAndTabs has created the feed fragment; the
            // search popup is anchored to the included header view.
            if (mFeedFragment != null) {
                CxTrackingFirebase.INSTANCE
                        .cxTracking("newsFeed_click_action")
                        .addition1("search")
                        .submit();
                mFeedFragment.popupSearch(activityHomeBinding.include.getRoot());
            }
        });
        activityHomeBinding.contactSupport.setOnClickListener(view -> onContactSupport(this));

        // Opens the single-entry popup just below the "more" button.
        activityHomeBinding.getRoot().findViewById(R.id.btn_more).setOnClickListener(v -> removeAllPopup.showAsDropDown(v));
    }

    private PopupWindow removeAllPopup;

    private PopupWindow createRemoveAllPopup() {
        // Inflated with a null parent, so the root's XML layout params are not applied; the window
        // size is set explicitly instead.
        View root = LayoutInflater.from(this).inflate(R.layout.v6_pop_tips, null, false);
        // A tap anywhere in the popup leads to the confirmation dialog, not straight to deletion.
        root.setOnClickListener(v -> confirmRemoveAllPopup());
        PopupWindow window = new PopupWindow(root);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable and outside-touchable with a transparent background, so touches outside the
        // popup dismiss it.
        window.setFocusable(true);
        window.setTouchable(true);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        return window;
    }

    private void confirmRemoveAllPopup() {
        // YES deletes through the view model and then notifies removeAllAction subscribers; the
        // dismiss listener closes the popup whichever button ends the dialog.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage("Are you sure you want to delete all Notifications and Polls? This action cannot be undone!")
                .setPositiveButton("YES", (dialog, which) -> {
                    homeVM.deleteAllNotification();
                    removeAllAction.onNext(true);
                }).setNegativeButton("NO", (dialog, which) -> dialog.cancel())
                .setOnDismissListener(dialog -> removeAllPopup.dismiss())
                .show();
    }

    private void onContactSupport(Context context) {
        // Opens the support web page only when mail is not preferred and the URL is valid;
        // otherwise it emails. Blank recipient or subject fields are filled with defaults that are
        // written back into the shared configRes, so later calls see them.
        if (!configRes.support.isSendToMail() && AppUtil.isUrl(configRes.support.url)) {
            OldIxroDex.openBrower(this, "Support", configRes.support.url, null);
        } else {
            if (TextUtils.isEmpty(configRes.support.mailto)) {
                configRes.support.mailto = "support@helpdesk.example";
            }
            if (TextUtils.isEmpty(configRes.support.subject)) {
                configRes.support.subject = "CX App Support";
            }
            AppUtil.sendEmail(this, configRes.support.mailto, configRes.support.subject, "");
        }
    }

    private void setupViewPageAndTabs() {
        TabLayout tabLayout = activityHomeBinding.tabLayout;

        // The fragment is kept so the search button can reach it, and it is also passed into the
        // pager adapter.
        mFeedFragment = FeedFragment.newInstance();
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), mFeedFragment);
        // Swiping is disabled, so pages change only through tabs; an offscreen limit of 4 with
        // five pages keeps every page alive.
        activityHomeBinding.viewPager.setCanScroll(false);
        activityHomeBinding.viewPager.setOffscreenPageLimit(4);

        activityHomeBinding.viewPager.setAdapter(adapter);
        // Scrim color 0 means the content is not dimmed when the drawer opens.
        activityHomeBinding.drawerLayout.setScrimColor(0);
        tabLayout.setupWithViewPager(activityHomeBinding.viewPager);


        // Built after setupWithViewPager so it wraps tabs already linked to the pager.
        homeTabs = new HomeTabs(this, tabLayout);

        if (!TextUtils.isEmpty(currentMeeting.getPartnersIconLabel()) && !isGuestMode) {
            homeTabs.updateNameRes(2, currentMeeting.getPartnersIconLabel());
        }

        // Every tab selection from HomeTabs is routed to setPageFollowTab.
        addDisposable(homeTabs.getSelectEvent().subscribe(this::setPageFollowTab, Throwable::printStackTrace));


        // Reselects a tab remembered from before; on first creation pageIndex is 0, so this is
        // skipped.
        if (pageIndex != 0) {
            homeTabs.selectTab(pageIndex);
        }
    }

    /**
     * If building the adapter throws, the screen closes and a fresh HomeActivity starts. The same
     * path can also run from getNavigationAdapter.
     */
    private void setupNavigationAdapter2() {
        LinearLayout navigation;
        try {
            navigation = findViewById(R.id.navigation_menu);
            mNavigationAdapter = new NavigationProxyAdapter(navigation);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            HomeActivity.home(this);
            return;
        }

        // Menu entries come from the last selected meeting held by OldIxroDex, not from
        // CXGlobalTools.
        List<V62Meeting.V62Navigation> navigations = OldIxroDex.getApplication().getLastSelectedMeeting().getNavigations();

        mNavigationAdapter.setData(navigations);

        // Uses the user snapshot taken at construction; only app admins see the admin entry.
        if (currentUser.getIsAppAdmin()) {
            activityHomeBinding.adminItem.setVisibility(View.VISIBLE);
            activityHomeBinding.adminItem.setOnClickListener(view -> {
                        AdminOptionsActivity.toAdminOptionsActivity(HomeActivity.this);
                        closeDrawer();
                    }
            );
        } else {
            activityHomeBinding.adminItem.setVisibility(View.GONE);
        }

        if (CXGlobalTools.INSTANCE.getCurrentMeeting().getEnableDigitalTransformation()) {
            activityHomeBinding.digitalTransformation.setVisibility(View.VISIBLE);
            activityHomeBinding.digitalTransformation.setOnClickListener(view -> {
                        // Region is read from IxroDex's current user, while the results page uses
                        // the currentUser field's id. An empty region opens the score
                        // questionnaire; otherwise the results page opens.
                        if (TextUtils.isEmpty(IxroDex.getApplication().getCurrentUser().getRegion())) {
                            DigitalScoreActivity.toDigitalScoreActivity(HomeActivity.this);
                        } else {
                            DigitalResultActivity.toDigitalResultActivity(HomeActivity.this, currentUser.getUserId());
                        }
                        closeDrawer();
                    }
            );
        } else {
            activityHomeBinding.digitalTransformation.setVisibility(View.GONE);
        }

        // The podcast and playlist entries are shown or hidden together; they open PodcastActivity
        // on page 0 and page 1 respectively.
        if (CXGlobalTools.INSTANCE.getCurrentMeeting().isShowPodcast()) {
            activityHomeBinding.podcastItem.setVisibility(View.VISIBLE);
            activityHomeBinding.playlistItem.setVisibility(View.VISIBLE);

            activityHomeBinding.podcastItem.setOnClickListener(view -> {
                closeDrawer();
                PodcastActivity.Companion.start(this, 0);
            });
            activityHomeBinding.playlistItem.setOnClickListener(view -> {
                closeDrawer();
                PodcastActivity.Companion.start(this, 1);
            });
        } else {
            activityHomeBinding.podcastItem.setVisibility(View.GONE);
            activityHomeBinding.playlistItem.setVisibility(View.GONE);
        }

        addDisposable(
                mNavigationAdapter.getMenuOnClickEvent()
                        .subscribe(menu -> {
                            // Null items and items with a blank type are ignored before any
                            // tracking happens.
                            if (menu == null) return;
                            if (TextUtils.isEmpty(menu.getType())) return;

                            CxMetrics.Companion.tracking(194, menu.getName());
                            switch (menu.getType()) {
                                // externalUrlInBrowser opens outside the app, externalUrl opens an
                                // in-app web page titled with the item name, and appPages handles
                                // only the two links checked below; any other type or link does
                                // nothing.
                                case "externalUrlInBrowser":
                                    OldIxroDex.openExternalUrl(this, menu.getLink());
                                    break;

                                case "appPages":
                                    if ("p_save_contents".equals(menu.getLink())) {
                                        SavedActivity.toSavedActivity(this);
                                    }
                                    if ("p_podcast".equals(menu.getLink())) {
                                        PodcastActivity.Companion.start(this, 0);
                                    }
                                    break;

                                case "externalUrl":
                                    WebActivity.Companion.go(this, menu.getLink(), menu.getName());
                                    break;

                                default:
                                    break;
                            }

                        })
        );
    }

    public void updateNavigationSavedItemCount(int count) {
        if (mNavigationAdapter != null) {
            // Sets the count on the first item linked to "p_save_contents", if there is one, then
            // refreshes the list. Nothing happens before the adapter exists.
            StreamSupport.stream(mNavigationAdapter.getItemList()).filter(v62Navigation -> "p_save_contents".equals(v62Navigation.getLink())).findFirst().ifPresent(v62Navigation -> v62Navigation.setDisplayName(count));
            mNavigationAdapter.notifyDataSetChanged();
        }
    }


    public void setPageFollowTab(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // The default header is the tab title; tabs 0 and 1 replace it below. Example: tab 0 uses
        // the meeting's news header title when set, otherwise the tab0 header string.
        String hintText = titles[position];

        switch (position) {
            case 0:
                V62Meeting meeting = CXGlobalTools.INSTANCE.getCurrentMeeting();

                hintText = !TextUtils.isEmpty(meeting.getNewsHeaderTitle()) ?
                        meeting.getNewsHeaderTitle() : getString(R.string.home_tab0_header);

                // Metrics use the currentMeeting field's id, while the titles use CXGlobalTools.
                Metric.init().clickAction("c_community_tab_activity", currentMeeting.getId()).commit();
                break;

            case 1:
                hintText = getString(R.string.home_tab1_header);
                Metric.init().clickAction("c_community_tab_events", currentMeeting.getId()).commit();
                break;

            case 2:
                Metric.init().clickAction("c_community_tab_partners", currentMeeting.getId()).commit();
                break;

            case 3:
                Metric.init().clickAction("c_community_tab_message", currentMeeting.getId()).commit();
                break;
            case 4:
                Metric.init().clickAction("c_community_tab_notification", currentMeeting.getId()).commit();
                break;

            default:
                break;
        }

        homeVM.title.set(StringUtils.titleize(hintText));
        homeVM.secondTitle.set(CXGlobalTools.INSTANCE.getCurrentMeeting().getName());

        // titleMode normally equals the position; for tab 4 it is replaced by the view model's
        // notificationTitleStatus.
        homeVM.titleMode.set(position);

        if (position == 4) {
            homeVM.titleMode.set(homeVM.notificationTitleStatus);
        }

        // Must be updated before any later finish call, which branches on it.
        pageIndex = position;

        // false switches pages without a scroll animation.
        activityHomeBinding.viewPager.setCurrentItem(position, false);
    }

    public void drawerToggle() {
        CTabGroup drawer = activityHomeBinding.rightDrawer;
        // Toggles the right drawer by its view, while closeDrawer closes by END gravity.
        if (activityHomeBinding.drawerLayout.isDrawerOpen(drawer)) {
            activityHomeBinding.drawerLayout.closeDrawer(drawer);
        } else {
            activityHomeBinding.drawerLayout.openDrawer(drawer);
        }
    }

    public void closeDrawer() {
        activityHomeBinding.drawerLayout.closeDrawer(GravityCompat.END);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        homeTabs = null;
        // Clears the stored intent, so getIntent returns null afterwards.
        setIntent(null);
        if (homeVM != null) {
            homeVM.unSubscribe();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void finish() {
        // On any tab other than 0, finish (including btn_back and the error dialog) returns to tab
        // 0 instead. That selection runs setPageFollowTab, which sets pageIndex to 0, so the next
        // finish really closes.
        if (pageIndex == 0) {
            super.finish();
        } else {
            homeTabs.selectTab(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward results to the hosted fragments
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static Observable<Integer> getNotificationPageSelectedEvent() {
        return onNotificationPageSelectedEvent.hide();
    }

    @Override
    public boolean needPodcastFloatViewEvent(boolean isTalkbackOn, MediaSessionCompat.Token token) {
        return super.needPodcastFloatViewEvent(isTalkbackOn, token);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FloatingActionButton btn = findViewById(R.id.send_to_community);
        // With no float view params cached under "default-viewKey", the send button is reset to
        // its 8 dp bottom margin.
        if (FloatView.Companion.getShareParamsCache().get("default-viewKey") == null) {
            if (btn != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btn.getLayoutParams();
                params.bottomMargin = App.dpToPx(8.0F);
                btn.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onPodFloatViewShow(FloatView floatView) {
        super.onPodFloatViewShow(floatView);
        FloatingActionButton btn = findViewById(R.id.send_to_community);
        if (btn != null) {
            // Uses the first cached key's params and lifts the button by their height plus 8 dp;
            // when those params are null, 200 is used for the height.
            String key = FloatView.Companion.getShareParamsCache().keySet().iterator().next();
            FloatViewParams params = FloatView.Companion.getShareParamsCache().get(key);
            int height = params != null ? params.getHeight() : 200;
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) btn.getLayoutParams();
            height = App.dpToPx(8.0F) + height;
            layout.bottomMargin = height;
            btn.setLayoutParams(layout);
        }
        floatView.setFloatViewListener(new FloatViewListener() {
            @Override
            public void onClose() {
                // Closing the float view restores the 8 dp margin; the other callbacks do nothing.
                if (btn != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btn.getLayoutParams();
                    params.bottomMargin = App.dpToPx(8.0F);
                    btn.setLayoutParams(params);
                }
            }

            @Override
            public void onMoved() {

            }

            @Override
            public void onDragged() {

            }

            @Override
            public void onClick() {

            }
        });
    }

    @Override
    public int getBodyId() {
        return R.id.content_body;
    }

    @Override
    public int getContentLayout() {
        // Inflated through DataBindingUtil in onMeetingCreated, not in onCreate.
        return R.layout.v6_activity_home;
    }
}
