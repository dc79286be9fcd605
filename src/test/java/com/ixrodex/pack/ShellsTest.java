package com.ixrodex.pack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.cyrozo.ixrodex.R;
import com.cyrozo.ixrodex.ui.main.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.ixrodex.TestServer;
import com.ixrodex.main.source.meetings.entities.HomeIcons;
import com.ixrodex.main.source.meetings.entities.Meeting;
import com.ixrodex.main.source.meetings.entities.MeetingKt;
import com.ixrodex.main.source.meetings.source.MeetingsApi;
import com.ixrodex.mec.MecFragment;
import com.ixrodex.news.ui.list.NewsListFragment;
import com.ixrodex.notifications.push.NotificationHelper;
import com.ixrodex.notifications.source.NotificationsSource;
import com.ixrodex.notifications.source.entities.NotificationEntity;
import com.ixrodex.notifications.source.entities.PushEntity;
import com.ixrodex.notifications.source.remote.NotificationsApi;
import com.ixrodex.notifications.ui.list.NotificationsHomeFragment;
import com.ixrodex.overview.OverviewFragment;
import com.ixrodex.browser.BrowserActivity;
import com.ixrodex.redirect.RouterActivity;
import com.ixrodex.redirect.SimpleRouter;
import com.ixrodex.splash.launch.LaunchActivity;
import com.ixrodex.universal.UniversalSearchFragment;
import com.ixrodex.utils.GlobalHelper;
import com.melvetix.common.base.BasicActivity;
import com.melvetix.widget.title.TitleBar;
import com.v6.ui.home.HomeActivity;
import com.v6.ui.news.detail.NewsDetailActivity;
import com.v6.ui.news.save.SavedActivity;
import com.v6.ui.test.V62Meeting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three shells, opened as the chooser opens them for a logged-in user, show their menus,
 * tabs and title buttons, and an item opens its page; a tapped push reaches its shell through the router.
 * The user taylor.brooks has records of their own in the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ShellsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void login() {
        TestServer.login("taylor.brooks@example.com", "Shells2!");
    }

    /**
     * Chooses the meeting as the chooser does (it becomes the current one and the chooser's hook for
     * its kind opens the shell) and gives the intent that opens the shell.
     */
    static Intent choose(String id) {
        Meeting[] meeting = {current(id)};
        BasicActivity chooser = Robolectric.buildActivity(BasicActivity.class).setup().get();
        if (MeetingKt.isCampus(meeting[0])) CampusActivity.Companion.start(chooser);
        else if (MeetingKt.isCommunity(meeting[0])) MecFragment.Companion.getToCommunity().invoke(chooser, meeting[0]);
        else MecFragment.Companion.getToMeeting().invoke(chooser, meeting[0]);
        TestServer.await(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        return shadowOf(chooser).getNextStartedActivity();
    }

    /** Makes the meeting of the server the current one. */
    static Meeting current(String id) {
        Meeting[] meeting = new Meeting[1];
        new MeetingsApi().meeting(id).subscribe(m -> meeting[0] = m, Throwable::printStackTrace);
        TestServer.await(() -> meeting[0] != null);
        GlobalHelper.INSTANCE.setMeeting(meeting[0]);
        return meeting[0];
    }

    @Test
    public void meetingShellShowsTheMeetingsMenuAndAnItemOpensItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, choose("event-1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TitleBar title = main.findViewById(com.ixrodex.workday.R.id.titleBar);
        assertEquals("Product Summit", title.getMMainTitle());
        // the title bar's menu button opens the slide menu of the meeting's pages; a row opens its page
        main.findViewById(R.id.toggle).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        View menu = main.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        // the menu's header shows the signed-in user
        assertEquals("Taylor Brooks", ((TextView) menu.findViewById(com.ixrodex.R.id.slide_menu_meeting_name)).getText().toString());
        // it offers no row whose page the server lacks (Product Summit has no dining)
        assertNull(findText(menu, "Dining"));
        ((View) findText(menu, "Notifications").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertTrue(main.getTopFragment() instanceof NotificationsHomeFragment);
        // the shell has loaded its meeting's notifications
        TestServer.await(() -> findText(main.findViewById(com.ixrodex.R.id.notifications_home_pager), "Badges") != null);
        assertEquals("Notifications", title.getMMainTitle());
        // the notification pager names its page in the title bar and offers "delete all" on the first page only
        ViewPager pager = main.findViewById(com.ixrodex.R.id.notifications_home_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Surveys", title.getMMainTitle());
        assertEquals(View.GONE, title.findViewById(R.id.btn_more).getVisibility());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Notifications", title.getMMainTitle());
        assertEquals(View.VISIBLE, title.findViewById(R.id.btn_more).getVisibility());
    }

    @Test
    public void communityShellShowsItsTabsTitleButtonsAndDrawer() {
        current("campus-1");
        NotificationsSource.INSTANCE.syncNotifications().subscribe(l -> {}, Throwable::printStackTrace);
        NotificationsSource.INSTANCE.syncSurveys().subscribe(l -> {}, Throwable::printStackTrace);
        TestServer.await(() -> !NotificationsSource.INSTANCE.notifications().blockingFirst().isEmpty()
                && !NotificationsSource.INSTANCE.surveys().blockingFirst().isEmpty());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, choose("community-1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the campus's notifications and surveys, loaded before, give way to the community's own (none)
        TestServer.await(() -> NotificationsSource.INSTANCE.notifications().blockingFirst().isEmpty()
                && NotificationsSource.INSTANCE.surveys().blockingFirst().isEmpty());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        TitleBar title = home.findViewById(R.id.base_title_bar);
        assertEquals("News", title.getMMainTitle());
        assertEquals("Women in Tech", title.getMMinorTitle());
        assertEquals(View.VISIBLE, title.findViewById(R.id.btn_filter).getVisibility());
        // the notifications tab offers "delete all" in place of search and filter
        tabs.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, title.findViewById(R.id.btn_more).getVisibility());
        assertEquals(View.GONE, title.findViewById(R.id.btn_filter).getVisibility());
        // the filter button opens the drawer with the community's navigations; one opens its page
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        title.findViewById(R.id.btn_filter).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        findText(home.findViewById(R.id.navigation_menu), "Saved").performClick();
        assertEquals(SavedActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A community meeting carried in a bundle through a parcel, as an intent or a saved state carries it, keeps its drawer entries. */
    @Test
    @SuppressWarnings("deprecation")
    public void aCommunityMeetingKeepsItsDrawerEntriesThroughAParcel() {
        Meeting meeting = current("community-1");
        Bundle state = new Bundle();
        state.putParcelable("meeting", meeting);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Meeting restored = parcel.readBundle(Meeting.class.getClassLoader()).getParcelable("meeting");
        parcel.recycle();
        List<String> names = meeting.getNavigations().stream().map(V62Meeting.V62Navigation::getName).collect(Collectors.toList());
        assertEquals(List.of("Saved", "Podcasts", "Community guidelines"), names);
        assertEquals(names, restored.getNavigations().stream().map(V62Meeting.V62Navigation::getName).collect(Collectors.toList()));
    }

    @Test
    public void campusShellShowsItsHomeMenuAndUnreadCount() {
        CampusActivity campus = Robolectric.buildActivity(CampusActivity.class, choose("campus-1")).setup().get();
        TitleBar title = campus.findViewById(com.ixrodex.R.id.title_bar);
        // the notifications are synced: the menu button counts the unread ones (two for this user)
        TextView count = campus.findViewById(com.ixrodex.R.id.campus_activity_header_menu_count);
        TestServer.await(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());
        // the home page shows the campus's pages; "Search" opens the universal search
        assertTrue(campus.getTopFragment() instanceof OverviewFragment);
        assertEquals("Home", title.getMMainTitle());
        ((View) findText(campus.findViewById(com.ixrodex.R.id.container), "Search").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(campus.getTopFragment() instanceof UniversalSearchFragment);
        assertEquals("Search", title.getMMainTitle());
        // the menu button opens the drawer; its "News" row opens the news and closes the drawer
        ((View) count.getParent()).performClick();
        DrawerLayout drawer = campus.findViewById(com.ixrodex.R.id.campus_drawer_layout);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        View row = findText(campus.findViewById(com.ixrodex.R.id.campus_right_menu), "News");
        ((View) row.getParent()).performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertTrue(campus.getTopFragment() instanceof NewsListFragment);
        assertEquals("News", title.getMMainTitle());
        // every row of the menu opens a page of this shell
        for (HomeIcons icon : GlobalHelper.INSTANCE.getMeeting().getHomeIcons())
            assertNotEquals(icon.getAction(), SimpleRouter.P_NONE, SimpleRouter.Companion.get(icon.getAction()));
    }

    @Test
    public void aTappedPushGoesThroughTheRouterToTheMeetingShellWhichOpensItsPage() {
        choose("event-1");
        Context context = RuntimeEnvironment.getApplication();
        PushEntity push = new PushEntity();
        push.setPid("nt-t2-3");
        push.setLink("p_notifications");
        push.setMid("event-1");
        NotificationCompat.Builder builder = NotificationHelper.INSTANCE.notification(context, "push");
        NotificationHelper.INSTANCE.pending2Broadcast(builder, context, 7, push, "push");
        Intent tapped = shadowOf(builder.build().contentIntent).getSavedIntent();
        assertEquals(RouterActivity.class.getName(), tapped.getComponent().getClassName());

        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, tapped).setup().get();
        Intent next = shadowOf(router).getNextStartedActivity();
        assertTrue(router.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.await(() -> main.getTopFragment() instanceof NotificationsHomeFragment);
        // the push's notification is now read on the server
        boolean[] read = new boolean[1];
        new NotificationsApi().getNotifications("event-1").subscribe(list -> {
            for (NotificationEntity n : list) if (n.getId().equals("nt-t2-3")) read[0] = n.isRead();
        }, Throwable::printStackTrace);
        TestServer.await(() -> read[0]);
    }

    @Test
    public void aCommunityPushToAStoryOpensTheStoryThroughTheMeetingShell() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, choose("community-1")).setup();
        PushEntity push = new PushEntity();
        push.setPid("nt-t2-7");
        push.setLink("p_news_detail/n-7");
        push.setMid("community-1");
        home.newIntent(new Intent().putExtra("PushEntity", push));
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent story = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("n-7", story.getStringExtra("newId"));
    }

    @Test
    public void aBeaconPushOpensTheCommunityShellWithItsHome() {
        // a tapped beacon push opens the community's home and the notifications tab it names
        PushEntity push = new PushEntity();
        push.setPid("nt-t2-8");
        push.setLink("p_notifications");
        push.setMid(com.push.NotificationHelper.BEACONING);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, choose("community-1").putExtra("PushEntity", push)).setup().get();
        TestServer.await(() -> home.findViewById(R.id.view_pager) != null);
        TestServer.await(() -> ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem() == 4);
    }

    static View findText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Runs a drawer's slide to its end (a device does it frame by frame while drawing). */
    static void slide(DrawerLayout drawer) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void theRouterHandsAPushToTheShellOfTheCurrentMeetingsKindUnderItsKey() {
        PushEntity push = new PushEntity();
        push.setPid("nt-t2-1");
        push.setLink("p_news_detail/n-1");
        push.setMid("campus-1");
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), RouterActivity.class).putExtra("PUSH_ENTITY", push);
        current("campus-1");
        Intent next = shadowOf(Robolectric.buildActivity(RouterActivity.class, tapped).setup().get()).getNextStartedActivity();
        assertEquals(CampusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("nt-t2-1", ((PushEntity) next.getParcelableExtra("PUSH_ENTITY")).getPid());
        current("community-1");
        next = shadowOf(Robolectric.buildActivity(RouterActivity.class, tapped).setup().get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p_news_detail/n-1", ((PushEntity) next.getParcelableExtra("PushEntity")).getLink());
        // without a chosen meeting the app starts from its launcher
        GlobalHelper.INSTANCE.setMeeting(null);
        next = shadowOf(Robolectric.buildActivity(RouterActivity.class, tapped).setup().get()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theRouterOpensThePageOfACodeOrLink() {
        CampusActivity campus = Robolectric.buildActivity(CampusActivity.class, choose("campus-1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // a page code, plain or as an app link, opens its page (the surveys and polls on their tab)
        SimpleRouter.Companion.analysisUrl(campus, "p_notifications_surveys");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((NotificationsHomeFragment) campus.getTopFragment()).currentPage());
        SimpleRouter.Companion.analysisUrl(campus, "ixrodex-workday://p_notifications_polls");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((NotificationsHomeFragment) campus.getTopFragment()).currentPage());
        SimpleRouter.Companion.analysisUrl(campus, "p_news?id=n-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(campus.getTopFragment() instanceof NewsListFragment);
        assertEquals("n-1", ((androidx.fragment.app.Fragment) campus.getTopFragment()).getArguments().getString("p_news"));
        // an unknown code opens nothing; a web link opens the in-app browser
        SimpleRouter.Companion.analysisUrl(campus, "p_no_such_page");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(campus.getTopFragment() instanceof NewsListFragment);
        assertEquals(null, shadowOf(campus).peekNextStartedActivity());
        SimpleRouter.Companion.analysisUrl(campus, "https://www.example.com/page");
        assertEquals(BrowserActivity.class.getName(), shadowOf(campus).getNextStartedActivity().getComponent().getClassName());
        // a push's link names its page code, then the page's own value
        PushEntity push = new PushEntity();
        push.setLink("p_news_detail/n-1");
        assertEquals(SimpleRouter.P_NEWS_DETAILS, SimpleRouter.Companion.get(push.link2Page()));
        assertEquals("n-1", push.link2Url());
    }
}
