/*
 * Hosts the app's main screen. It inflates a title bar and a drawer layout that holds a slide-menu
 * fragment and a second menu, loads a MainPage root fragment into the content body, and gives
 * fragments methods to show or hide title-bar buttons, set titles and open or close the drawers.
 * Push intents reach onNewIntent, are delayed 180 ms through a weakly held Handler, and then
 * handleRedireactInten finds the target meeting, switches meeting state if needed, marks the
 * notification read and routes by the pagePath extra. Static fields hold a weak reference to the
 * live instance and the current meeting and vid strings for callers elsewhere.
 */
package com.cyrozo.ixrodex.ui.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import torrito.lib.share.linkedin.LinkedInTempSDKKt;

import cococ.widget.log.L;
import kotlin.Unit;

import com.ixrodex.AppConfig;
import com.ixrodex.slidemenu.meeting.SlideMenuMeetingFragment;
import com.ixrodex.utils.GlobalHelper;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.melvetix.widget.title.TitleBar;
import com.linkedin.platform.DeepLinkHelper;
import com.linkedin.platform.LISessionManager;
import com.push.NotificationHelper;
import com.tool.WebActivity;
import com.v6.BaseActivity;
import com.v6.IxroDex;
import com.v6.data.source.VenueApi;
import com.v6.ui.attendee.detail.AttendeeProfileActivity;
import com.v6.ui.attendee.list.AttendeesVm;
import com.v6.ui.attendee.list.meeting.MAttendeesFragment;
import com.v6.ui.chatroom.ChatActivity;
import com.v6.ui.concierge.ConciergeActivity;
import com.v6.ui.digitalScore.DigitalResultActivity;
import com.v6.ui.digitalScore.DigitalScoreActivity;
import com.v6.ui.home.tab3.MessageFragment;
import com.v6.ui.mec.MecActivity;
import com.v6.ui.test.V62Meeting;
import com.v6.utils.CXGlobalTools;
import com.cyrozo.ixrodex.OldIxroDex;
import com.cyrozo.ixrodex.R;
import com.cyrozo.ixrodex.beacon.CxBeacon;
import com.cyrozo.ixrodex.greendao.DaoSession;
import com.cyrozo.ixrodex.greendao.Meeting;
import com.cyrozo.ixrodex.greendao.Notication;
import com.cyrozo.ixrodex.greendao.NoticationDao;
import com.cyrozo.ixrodex.greendao.User;
import com.cyrozo.ixrodex.temp.agenda.AgendasFragment;
import com.cyrozo.ixrodex.temp.agenda.detail.AgendaDetailFragment;
import com.cyrozo.ixrodex.temp.travel.TravelFragment;
import com.cyrozo.ixrodex.ui.econtent.EcontentPage;
import com.cyrozo.ixrodex.ui.main.stream.PostPage;
import com.cyrozo.ixrodex.ui.main.stream.comment.CommentsPage;
import com.cyrozo.ixrodex.ui.perference.PageMyProfile;
import com.cyrozo.ixrodex.widget.AdvancedDrawerLayout;

import valronor.ValroNorKt;

import io.paperdb.Paper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;

public class MainActivity extends BaseActivity implements BeaconConsumer {

    /**
     * Set in onCreate and every onResume through updateActivity, so static callers get the newest
     * instance without holding a destroyed one in memory.
     */
    private static WeakReference<MainActivity> mActivityRef;
    /**
     * Created on first use by getCallbackManager, which onActivityResult also calls, so login
     * results and registered callbacks share one manager.
     */
    private CallbackManager callbackManager;
    VenueApi mSource = new VenueApi();

    /**
     * Assigned only when the beacon feature is enabled; otherwise it stays null, which is why
     * onPause, onResume and onDestroy check it first.
     */
    private BeaconManager beaconManager;

    private AdvancedDrawerLayout mDrawerLayout;
    /**
     * titleBar and layoutTop are both bound to the same view id in onCreate; titleBar receives
     * title text, while layoutTop drives visibility, colours, height and the more button.
     */
    private TitleBar titleBar;
    private TitleBar layoutTop;
    private View secondMenu;
    private View menuToggle;
    private FrameLayout layoutBody;
    /**
     * Only one listener is kept; each setBackListener call replaces it, and onBackPressedSupport
     * asks it before the default back handling.
     */
    private BackEvent backEvent;
    private ImageView btnBack;
    private ImageView btnSpark;
    private ImageView btnSearch, btnConcierge;
    private ViewGroup viewGroup;
    /**
     * Read once in onCreate; when true, setPageTitle upper-cases every title it sets.
     */
    private boolean capitalTitle;
    /**
     * Static, so it is shared by every instance of this activity for the life of the process.
     */
    private static PublishSubject<Boolean> mDeleteNotifyPublish = PublishSubject.create();
    /**
     * Called from onCreate and onResume so that the most recently shown instance is the one
     * returned by getmActivityRef.
     */
    public static void updateActivity(MainActivity page) {
        mActivityRef = new WeakReference<>(page);
    }

    /**
     * hide() returns a plain Observable view, so callers can subscribe but cannot cast it back and
     * push values.
     */
    public static Observable<Boolean> getDeleteNotifyPublish() {
        return mDeleteNotifyPublish.hide();
    }

    /**
     * Starts as the globally cached meeting and is replaced in handlerRedireactIntent when a
     * notification targets a different meeting; showConcierge reads its concierge flag.
     */
    public V62Meeting v62Meeting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the cached meeting is checked first; a null name sends the user to
        // MecActivity and finishes this activity, but finish() does not return, so the rest of
        // onCreate still runs.
        if (savedInstanceState != null) {
            v62Meeting = CXGlobalTools.INSTANCE.getCurrentMeeting();
            if (v62Meeting.getName() == null) {
                MecActivity.startActivity(this);
                finish();
            }
        }

        updateActivity(this);
        setContentView(R.layout.main_activity);

        TitleBackwardKt.fixMainActivity(this);

        titleBar = findViewById(com.ixrodex.workday.R.id.titleBar);
        layoutTop = findViewById(com.ixrodex.workday.R.id.titleBar);
        capitalTitle = AppConfig.INSTANCE.getIS_CAPITAL_TITLE();

        FacebookSdk.sdkInitialize(this);

        // Permission check and beacon manager lookup happen only when the beacon feature flag is
        // on.
        if (CxBeacon.CB().isUseBeaconFearture()) {
            CxBeacon.CB().checkPermission(this);
            beaconManager = BeaconManager.getInstanceForApplication(this);
        }

        mDrawerLayout = findViewById(R.id.drawerLayout);
        // A scrim colour of 0 is fully transparent, so content behind an open drawer is not
        // dimmed.
        mDrawerLayout.setScrimColor(0);
        // The root view of the fragment in R.id.fragment serves as the drawer that rightToggle and
        // closeToggle open and close; that fragment must be present once the layout is inflated.
        viewGroup = (ViewGroup) getSupportFragmentManager().findFragmentById(R.id.fragment).getView();

        secondMenu = findViewById(R.id.second_menu);
        menuToggle = findViewById(R.id.toggle);
        findViewById(R.id.toggle).setOnClickListener(view -> rightToggle());
        btnBack = findViewById(R.id.title_bar_back_button);
        btnSpark = findViewById(R.id.btn_spark);
        btnBack.setOnClickListener(view -> onBackPressedSupport());
        btnSpark.setOnClickListener(view -> openSpark());
        btnSpark.setVisibility(View.GONE);
        layoutBody = findViewById(R.id.content_body);
        v62Meeting = CXGlobalTools.INSTANCE.getCurrentMeeting();


        btnConcierge = findViewById(R.id.btn_concierge);
        btnSearch = findViewById(R.id.btn_search);

        // The concierge button starts hidden until a fragment calls showConcierge.
        hideConcierge();
        ValroNorKt.getMapImpl().initFindFriendInfoIfNeed(getCurrentUser());
        // The launch intent goes through the same path as later intents, so an activity started
        // from a push redirects the same way as one that is already running.
        onNewIntent(getIntent());

        // After recreation the restored fragment stack already holds MainPage, so a second root is
        // not added.
        if (findFragment(MainPage.class) == null) {
            loadRootFragment(R.id.content_body, new MainPage());
        }

        LinkedInTempSDKKt.initLinkedinSDK(this);

        SlideMenuPatchKt.patchSlideMenu(this, (SlideMenuMeetingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment));

        NotificationPatchKt.notifyMoreBtn(this);
        NotificationPatchKt.notificationRouter(this);
        NotificationPatchKt.syncNotification(this, () -> Unit.INSTANCE);
    }

    public void hideConcierge() {
        btnConcierge.setVisibility(View.GONE);
    }

    /**
     * The listener is reattached on every call, and the button is hidden again whenever the
     * current meeting's flag is off.
     */
    public void showConcierge() {
        if (v62Meeting.isShowConcierge()) {
            btnConcierge.setVisibility(View.VISIBLE);
            btnConcierge.setOnClickListener(v -> ConciergeActivity.Companion.toConciergeActivity(MainActivity.this));
        } else {
            btnConcierge.setVisibility(View.GONE);
        }
    }

    public void hideSearch() {
        btnSearch.setVisibility(View.GONE);
    }

    /**
     * The caller's listener replaces any previous one.
     */
    public void showSearch(View.OnClickListener click) {
        btnSearch.setVisibility(View.VISIBLE);
        btnSearch.setOnClickListener(click);
    }


    public void hideTitle() {
        layoutTop.setVisibility(View.GONE);
    }

    public void showTitle() {
        layoutTop.setVisibility(View.VISIBLE);
    }

    /**
     * The more button is looked up inside the title bar; if the current layout lacks it, the call
     * does nothing. A tap opens the remove-all popup anchored below the button.
     */
    public void showMore() {
        View btn = layoutTop.findViewById(R.id.btn_more);
        if (btn != null) {
            btn.setOnClickListener(v -> createRemoveAllPopup().showAsDropDown(v));
            btn.setVisibility(View.VISIBLE);
        }
    }

    public void hideMore() {
        View btn = layoutTop.findViewById(R.id.btn_more);
        if (btn != null) {
            btn.setVisibility(View.GONE);
        }
    }

    /**
     * A new popup is built on each tap. Focusable and outside-touchable, together with a
     * background drawable, let a tap outside close it; a tap on its content runs
     * confirmRemoveAllPopup with this popup.
     */
    private PopupWindow createRemoveAllPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.v6_pop_tips, null, false);
        PopupWindow popup = new PopupWindow(contentView);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setOutsideTouchable(true);
        contentView.setOnClickListener(v -> confirmRemoveAllPopup(popup));
        return popup;
    }

    private void confirmRemoveAllPopup(PopupWindow popup) {
        NotificationPatchKt.clearNotification(this, popup);
    }

    /**
     * Creates the manager on first call and returns the same one afterwards for this instance.
     */
    public CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    /**
     * Returns null if no instance was ever registered or the last one has been garbage-collected.
     */
    public static MainActivity getmActivityRef() {
        MainActivity page = mActivityRef != null ? mActivityRef.get() : null;
        return page;
    }

    /**
     * Posts to the root content view with a fixed 100 ms delay, so the runnable runs on the main
     * thread.
     */
    public void postDelayed(Runnable r) {
        findViewById(android.R.id.content).postDelayed(r, 100);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Only intents whose intent_type extra equals from_push are acted on. They are stored with
     * setIntent, because handleRedireactInten reads getIntent(), and message 1 is posted 180 ms
     * later. Intents with a missing or different type are ignored and do not replace the current
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        if (intent.getStringExtra("intent_type") == null) {
            return;
        }

        if (intent.getStringExtra("intent_type").equals("from_push")) {
            setIntent(intent);
            redirectHandler.sendEmptyMessageDelayed(1, 180);
        }
    }

    /**
     * Holds the activity only weakly, so a pending delayed message cannot keep it in memory. The
     * field is set at construction, before onCreate calls onNewIntent.
     */
    private final RedirectHandler redirectHandler = new RedirectHandler(this);

    public void markNotificationAsRead(String pid, String currentMeetingId, String newPid) {
        try {
            String userId = IxroDex.getApplication().getCurrentUser().getUseremail();
            DaoSession session = IxroDex.getApplication().getDaoMaster().newSession();
            Notication notification = session.getNoticationDao()
                    .queryBuilder().where(NoticationDao.Properties.Uuid.eq(pid + userId)).build().unique();

            if (notification != null) {
                notification.setIsRead(true);
                notification.setLocal_has_read(true);
                session.getNoticationDao().update(notification);
            } else {
                notification = new Notication();
                notification.setId(pid);
                notification.setupAsNew(userId, pid, currentMeetingId, newPid);
                notification.setUuid(pid + userId);
                notification.setLocal_has_read(true);
                notification.setIsRead(true);
                session.getNoticationDao().insert(notification);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the routing extras from the stored intent. When the globally cached meeting already
     * has id mid, it is routed at once; otherwise the meeting list is fetched on the io scheduler
     * and the matching meeting is routed on the main thread, with a loading indicator shown during
     * the request.
     */
    private void handleRedireactInten() {
        Intent intent = getIntent();
        if (intent == null) return;
        String internalUrl = intent.getStringExtra("link");
        String pagePath = intent.getStringExtra("pagePath");
        String title = intent.getStringExtra("title");
        String mid = intent.getStringExtra("mid");
        String pid = intent.getStringExtra("pid");
        //已经在当前meeting就没必要重新调用了
        String surveyCompleted = intent.getStringExtra("surveyCompleted");
        if (GlobalHelper.INSTANCE.getMeeting() != null && GlobalHelper.INSTANCE.getMeeting().getId().equals(mid)) {
            // The Gson round trip serialises the cached meeting and parses it back as V62Meeting,
            // copying fields whose JSON names match.
            Gson gson = new Gson();
            String json = gson.toJson(GlobalHelper.INSTANCE.getMeeting());
            V62Meeting meeting = gson.fromJson(json, V62Meeting.class);
            handlerRedireactIntent(internalUrl, surveyCompleted, pagePath, title, meeting, pid);
        } else {
            addDisposable(mSource.getMeetingList(false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoading(false))
                    .doFinally(this::closeLoading)
                    .doOnNext(legitimacyOfMeeting(mid))
                    .flatMap(meetingList -> {
                        // For the BEACONING id the fetched list is ignored and the current meeting
                        // is emitted alone; the filter below lets it through.
                        if (NotificationHelper.BEACONING.equals(mid)) {
                            ArrayList<V62Meeting> mockMeeting = new ArrayList<>();
                            mockMeeting.add(CXGlobalTools.INSTANCE.getCurrentMeeting());
                            return Observable.fromIterable(mockMeeting);
                        }
                        return Observable.fromIterable(meetingList);
                    })
                    .filter(meeting -> NotificationHelper.BEACONING.equals(mid) || meeting.getId().equals(mid))
                    .subscribe(meeting -> handlerRedireactIntent(internalUrl, surveyCompleted, pagePath, title, meeting, pid), Throwable::printStackTrace));
        }
    }


    /**
     * Collects every id from the list and shows a dialog when mid is not among them and is not
     * BEACONING; pressing OK finishes the activity. The check only shows the dialog and does not
     * stop the outer chain.
     */
    private Consumer<List<V62Meeting>> legitimacyOfMeeting(String mid) {
        return meetingList -> addDisposable(Observable.fromIterable(meetingList)
                .map(V62Meeting::getId)
                .toList()
                .map(ids -> {
                    return ids.contains(mid) || NotificationHelper.BEACONING.equals(mid);
                })
                .subscribe(flag -> {
                    if (!flag) {
                        new AlertDialog.Builder(this)
                                .setMessage("Oop! Have a error meeting!")
                                .setPositiveButton("OK", (dialog, which) -> {
                                    finish();
                                    dialog.cancel();
                                })
                                .show();
                    }
                }, Throwable::printStackTrace)
        );
    }

    private void handlerRedireactIntent(String internalUrl, String surveyCompleted, String pagePath, String title, V62Meeting meeting, String pid) {
        // The top fragment is captured before any meeting switch, so the invitations and
        // connections cases test the stack as it was on arrival.
        ISupportFragment topFragment = getTopFragment();
        // The meeting is switched only when it differs from the current one both by equals and by
        // id. In that case global state is reset, the stack is popped back to MainPage, keeping
        // MainPage, and the top is then replaced with a fresh MainPage.
        if (!meeting.equals(v62Meeting) && !meeting.getId().equals(v62Meeting.getId())) {
            v62Meeting = meeting;
            setCurrentMeetingId(meeting.getId());
            CXGlobalTools.INSTANCE.resetCurrentMeeting(meeting);
            if (findFragment(MainPage.class) != null) {
                popTo(MainPage.class, false);
            }
            replaceFragment(new MainPage(), false);
        }

        // The id is persisted in Paper, and the stored meeting row gets the current time as its
        // choice date through insertOrReplace. This relies on getMeetingById returning a row.
        Paper.book().write("CURRENT_MEETING_ID", meeting.getId());
        Meeting v5Meeting = OldIxroDex.getApplication().getMeetingById(meeting.getId());
        v5Meeting.setId(meeting.getId());
        v5Meeting.setChoiceDate(new Date());
        OldIxroDex.getApplication().DBSession().getMeetingDao().insertOrReplace(v5Meeting);

        setCurrentMeetingId(meeting.getId());

        // Survey pages record the notification with p_surveys; every other page uses notify.
        markNotificationAsRead(pid, meeting.getId(), "p_surveys".equals(pagePath)
                ? "p_surveys"
                : "notify");
        // Any pagePath not listed falls to default, and only the trailing popup, meeting id and
        // intent-clearing steps run.
        switch (pagePath) {
            case "p_home":
                if (!(getTopFragment() instanceof MainPage)) {
                    start(new MainPage());
                }
                break;
            case "p_agenda":
                // The agenda start is wrapped in the static MainPage.callback before
                // refreshMeeting is called, so the fragment opens only if MainPage invokes that
                // callback.
                MainPage.callback = () -> {
                    start(AgendasFragment.Companion.newInstance());
                };
                MainPage.getInstance().refreshMeeting();
                break;
            case "p_agenda_detail":
                MainPage.callback = () -> {
                    AgendaDetailFragment.Companion.startFromId(this, internalUrl);
                };
                MainPage.getInstance().refreshMeeting();
                break;
            case "p_attendees":
                start(MAttendeesFragment.Companion.newInstance());
                break;
            case "p_attendees_detail":
                // isSelf compares the id with the current user's id; a match opens the user's own
                // profile page instead of an attendee profile.
                if (isSelf(internalUrl)) {
                    start(new PageMyProfile());
                } else {
                    AttendeeProfileActivity.toAttendee(this, internalUrl,false,true);
                }
                break;
            case "p_econtent":
                start(new EcontentPage());
                break;
            case "p_econtent_detail":
                WebActivity.Companion.go(this, internalUrl, "");
                break;
            case "p_activity_stream":
                SlideMenuPatchKt.toggleActivitySteam(this, true);
                MainPage.getInstance().refreshMeeting();
                break;
            case "p_activity_stream_detail":
                goToComment(-1, internalUrl);
                break;
            case "p_venue":
                MecActivity.startActivity(this);
                break;
            case "p_travel_logistics":
                TravelFragment.start(this, TravelFragment.getPosition(internalUrl));
                break;
            // An empty payload skips this case. The payload is split at its first colon, so
            // a.png:promo/7 gives image a.png and href promo/7. A payload with no colon makes
            // substring throw, which is caught and printed. Both parts are HTML-encoded into an
            // anchor wrapping a full-width image; %% in the format is a literal percent sign.
            case "p_promo":
                if (!TextUtils.isEmpty(internalUrl)) {
                    try {
                        // Payload is "<image>:<href>"
                        String[] result = new String[2];
                        int point = internalUrl.indexOf(":");
                        result[0] = internalUrl.substring(0, point);
                        result[1] = internalUrl.substring(point + 1, internalUrl.length());
                        L.d("DeepLink", "img: " + result[0]);
                        L.d("DeepLink", "href: " + result[1]);
                        String ad = "<a href='%s'><img src='%s' width=\"100%%\" /></a>";
                        String html = String.format(ad, TextUtils.htmlEncode(result[1]),
                                TextUtils.htmlEncode(AppConfig.INSTANCE.getImageUrl(result[0])));
                        WebActivity.Companion.loadHtml(this, html, getString(R.string.polls));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Opens the link through OldIxroDex using the static instance reference, which
            // onCreate and onResume keep pointing at this activity.
            case "externalUrlInBrowser":
            case "p_external_link":
                OldIxroDex.openExternalUrl(getmActivityRef(), internalUrl);
                break;
            // Several spellings of the page type all open the link in the in-app web view with the
            // given title.
            case "IFRAME_URL":
            case "iFrameURL":
            case "externalUrl":
            case "external_url":
            case "external url":
            case "p_internal_link":
                WebActivity.Companion.go(this, internalUrl, title);
                break;
            case "p_digital_transformation":
                // A user with no region goes to the scoring screen; one with a region goes
                // straight to the result screen for their user id.
                User user = OldIxroDex.getApplication().getCurrentUser();
                if (TextUtils.isEmpty(user.getRegion())) {
                    DigitalScoreActivity.toDigitalScoreActivity(this);
                } else {
                    DigitalResultActivity.toDigitalResultActivity(this, user.getUserId());
                }
                break;
            case "p_klik":
            case "p_klik_p2p":
                NineMenuPatchKt.klik(this, pagePath, internalUrl);
                break;
            // When the attendee list is already on top with its inner fragment added, only its
            // mode changes and the method returns, skipping the popup, meeting id and
            // intent-clearing steps at the end. Otherwise a new list is started, and its mode is
            // set once its view has been created.
            case "p_invitations": {
                if (topFragment instanceof MAttendeesFragment) {
                    MAttendeesFragment mAttendeesFragment = (MAttendeesFragment) topFragment;
                    if (mAttendeesFragment.mFragment.isAdded()) {
                        mAttendeesFragment.reset(AttendeesVm.ListMode.ConnectingMe);
                        return;
                    }
                }

                MAttendeesFragment mAttendeesFragment = MAttendeesFragment.Companion.newInstance();
                start(mAttendeesFragment);
                mAttendeesFragment.setOnCreatedView(() -> {
                    mAttendeesFragment.reset(AttendeesVm.ListMode.ConnectingMe);
                    return null;
                });
                break;
            }
            // Same flow as invitations, but with the Connecting list mode.
            case "p_connections": {
                if (topFragment instanceof MAttendeesFragment) {
                    MAttendeesFragment mAttendeesFragment = (MAttendeesFragment) topFragment;
                    if (mAttendeesFragment.mFragment.isAdded()) {
                        mAttendeesFragment.reset(AttendeesVm.ListMode.Connecting);
                        return;
                    }
                }

                MAttendeesFragment mAttendeesFragment = MAttendeesFragment.Companion.newInstance();
                start(mAttendeesFragment);
                mAttendeesFragment.setOnCreatedView(() -> {
                    mAttendeesFragment.reset(AttendeesVm.ListMode.Connecting);
                    return null;
                });
                break;
            }
            case "p_find_friends_invitation":
                if (isSelf(internalUrl)) {
                    start(new PageMyProfile());
                } else {
                    AttendeeProfileActivity.toRequesting(this, internalUrl);
                }
                break;

            case "p_find_friends_respond":
                if (isSelf(internalUrl)) {
                    start(new PageMyProfile());
                } else {
                    AttendeeProfileActivity.toMap(this, internalUrl);
                }
                break;
            case "p_message":
                // The chat id is the link joined with the meeting id, so link u1 in meeting m9
                // gives u1m9.
                ChatActivity.toChat(this, internalUrl + v5Meeting.getId(), internalUrl, title);
                break;
            case "p_messages": {
                start(MessageFragment.newInstance());
                break;
            }
            default:
                break;
        }
        // Clearing the intent afterwards stops a later read of getIntent() from routing the same
        // notification again.
        NotificationPatchKt.fixedPopupRoute(this, pid, pagePath, internalUrl);
        setCurrentMeetingId(meeting.getId());
        setIntent(null);
    }


    /**
     * Notifications pass -1 as the position, since no list row is involved.
     */
    public void goToComment(int position, String postId) {
        start(CommentsPage.Companion.newInstance(postId, position));
    }

    /**
     * An open second menu is closed, but back handling continues. onResume() is then called
     * directly, re-registering the static reference and beacon mode, before a listener that
     * returns true consumes the event.
     */
    @Override
    public void onBackPressedSupport() {
        if (secondMenu != null && mDrawerLayout.isDrawerOpen(secondMenu)) {
            mDrawerLayout.closeDrawer(secondMenu);
        }

        if (backEvent != null && !isFinishing()) {
            onResume();

            if (backEvent.onBack()) {
                return;
            }
        }

        super.onBackPressedSupport();
    }

    public void setBackListener(BackEvent backEvent) {
        this.backEvent = backEvent;
    }

    /**
     * The link comes from the global config; any exception while reading or opening it falls back
     * to a fixed default address.
     */
    public void openSpark() {
        try {
            IxroDex.openExternalUrl(this, CXGlobalTools.INSTANCE.getConfig().sparkLink);
        } catch (Exception e) {
            IxroDex.openExternalUrl(this, "https://web.ciscospark.com/");
            e.printStackTrace();
        }
    }

    /**
     * Zero or negative hides the badge, and counts above 99 are capped, so 150 shows 99 and 7
     * shows 7.
     */
    public void resetMessageCount(int unreadCount) {
        TextView unread = findViewById(R.id.tv_title_msg_count);

        if (unreadCount <= 0) {
            unread.setVisibility(View.GONE);
        } else if (unreadCount > 99) {
            unread.setVisibility(View.VISIBLE);
            unread.setText("99");
        } else {
            unread.setVisibility(View.VISIBLE);
            unread.setText(String.valueOf(unreadCount));
        }
    }

    /**
     * The slide-menu drawer toggles without animation, while secondMenu toggles with animation, so
     * the flag is set again before each toggle.
     */
    public void rightToggle() {
        mDrawerLayout.setUsingAnimation(false);
        if (mDrawerLayout.isDrawerOpen(viewGroup)) {
            mDrawerLayout.closeDrawer(viewGroup);
        } else {
            mDrawerLayout.openDrawer(viewGroup);
        }
    }

    public void secondMenu() {
        mDrawerLayout.setUsingAnimation(true);

        if (secondMenu != null && mDrawerLayout.isDrawerOpen(secondMenu)) {
            mDrawerLayout.closeDrawer(secondMenu);
        } else {
            mDrawerLayout.openDrawer(secondMenu);
        }
    }

    public void closeSecondMenu() {
        mDrawerLayout.closeDrawer(secondMenu);
    }

    public void closeToggle() {
        mDrawerLayout.closeDrawer(viewGroup);
    }

    /**
     * Null or empty becomes an empty string, and with capitalTitle on, Agenda becomes AGENDA. The
     * minor title is cleared on every call.
     */
    public void setPageTitle(String pageTitle) {
        pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
        pageTitle = capitalTitle ? pageTitle.toUpperCase() : pageTitle;
        titleBar.setMMainTitle(pageTitle);
        titleBar.setMMinorTitle("");
    }

    public void setPageTitleColor(int color) {
    }

    public void setPageBarColor(int color) {
        layoutTop.setBackgroundColor(color);
    }

    public void setPageBarBg(int res) {
        layoutTop.setBackgroundResource(res);
    }
    /**
     * Returns the title bar's bottom edge in its parent's coordinates, which is 0 before the first
     * layout pass.
     */
    public int getTitleBarHeight(){
        return layoutTop.getBottom();
    }

    /**
     * True lets the body start at the top, under the title bar. False sets a top margin equal to
     * the title bar's bottom edge, which measures 0 if called before layout.
     */
    public void setAcrossTitleBar(boolean across) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutBody.getLayoutParams();

        if (across) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, layoutTop.getBottom(), 0, 0);
        }
    }

    public void setBackView(Drawable backView) {
        btnBack.setImageDrawable(backView);
    }

    /**
     * Looks for the child tagged toggle_menu. A missing child or one that is not an ImageView
     * throws, and the exception is caught and printed.
     */
    public void setMenuView(Drawable menuView) {
        try {
            ((ImageView) menuToggle.findViewWithTag("toggle_menu")).setImageDrawable(menuView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides both the drawer toggle and the back button; showBtn restores both.
     */
    public void hiddenBtn() {
        findViewById(R.id.toggle).setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
    }

    public void showBtn() {
        findViewById(R.id.toggle).setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
    }

    public static User getCurrentUser() {
        return OldIxroDex.getApplication().getCurrentUser();
    }

    /**
     * Static, so it is shared process-wide and stays an empty string until setCurrentMeetingId is
     * called.
     */
    static String currentMeetingId = "";

    public static String getMeetingId() {
        return currentMeetingId;
    }

    /**
     * Changes only through setCurrentVid and is an empty string until then.
     */
    static String currentVid = "";

    public static String getVId() {
        return currentVid;
    }

    public static void setCurrentMeetingId(String meetingId) {
        currentMeetingId = meetingId;
    }

    public static void setCurrentVid(String vid) {
        currentVid = vid;
    }

    /**
     * Results are forwarded to the LinkedIn session, the deep-link helper and the Facebook
     * callback manager, which is created if needed, and finally to PostPage when it is the top
     * fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LISessionManager.getInstance(getApplicationContext()).onActivityResult(this,
                requestCode, resultCode, data);
        DeepLinkHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
        getCallbackManager().onActivityResult(requestCode, resultCode, data);

        ISupportFragment topFragment = getTopFragment();

        if (topFragment instanceof PostPage) {
            ((PostPage) topFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when no user is signed in.
     */
    public static boolean isSelf(String uid) {
        User user = OldIxroDex.getApplication().getCurrentUser();
        return user != null && uid.equals(user.getUserId());
    }

    @Override
    public void onBeaconServiceConnect() {

    }

    /**
     * Beacon scanning moves to background mode while paused, but only when this activity is bound
     * to the manager.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (beaconManager != null && beaconManager.isBound(MainActivity.this)) {
            beaconManager.setBackgroundMode(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateActivity(this);

        if (beaconManager != null && beaconManager.isBound(MainActivity.this)) {
            beaconManager.setBackgroundMode(false);
        }
    }

    /**
     * Clears the stored intent so no pending route is replayed, unbinds the beacon manager if one
     * exists, and clears the notification event state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setIntent(null);
        if (beaconManager != null) {
            beaconManager.unbind(MainActivity.this);
        }
        NotificationPatchKt.clearEvent(this);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * After the default handling, the permission results are also passed to the beacon helper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CxBeacon.CB().onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity; the activity is
     * reached only through the weak reference.
     */
    private static class RedirectHandler extends Handler {
        private final WeakReference<MainActivity> activityWeakReference;

        public RedirectHandler(MainActivity mainActivity) {
            this.activityWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity mainActivity = activityWeakReference.get();
            super.handleMessage(msg);
            // Only message 1 triggers routing, and it is dropped if the activity has already been
            // collected.
            if (mainActivity != null && msg.what == 1) {
                mainActivity.handleRedireactInten();
            }
        }
    }

    /**
     * Return true from onBack to consume the back press; false lets the default back handling run.
     */
    public interface BackEvent {
        boolean onBack();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }
}
