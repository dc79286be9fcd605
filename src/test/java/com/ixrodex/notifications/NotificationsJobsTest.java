/*
 * Robolectric tests drive the notification, survey, poll and admin-send screens against TestServer
 * and check each result both on screen and through the remote APIs. A test logs in with enter,
 * often seeds data with send, opens the campus shell with openNotifications, and picks a pager
 * page with list. It then finds rows with row and findText, clicks them, and confirms the change
 * with serverList. Every activity started through open is recorded in opened and torn down by
 * close after each test. Tests delete the notifications they created with remove, so later tests
 * and other accounts see the server data unchanged.
 */
package com.ixrodex.notifications;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.Records;
import com.cyrozo.ixrodex.databinding.V6ActivitySendNotificationV2Binding;
import com.google.firebase.messaging.RemoteMessage;
import com.ixrodex.TestServer;
import com.ixrodex.browser.BrowserActivity;
import com.ixrodex.media.audio.AudiosService;
import com.ixrodex.notifications.push.NotificationBroadcastReceiver;
import com.ixrodex.notifications.push.NotificationConst;
import com.ixrodex.notifications.push.PushMessagingService;
import com.ixrodex.notifications.source.entities.NotificationEntity;
import com.ixrodex.notifications.source.entities.PushEntity;
import com.ixrodex.notifications.source.remote.NotificationsApi;
import com.ixrodex.notifications.source.remote.PushApi;
import com.ixrodex.notifications.ui.list.NotificationsHomeFragment;
import com.ixrodex.pack.CampusActivity;
import com.ixrodex.redirect.RouterActivity;
import com.ixrodex.redirect.SimpleRouter;
import com.v6.data.response.SendNotificationRes;
import com.v6.data.source.AdminApi;
import com.v6.ui.home.HomeActivity;
import com.v6.ui.notification.admin.AdminOptionsActivity;
import com.v6.ui.notification.admin.SendNotificationActivity;
import com.v6.ui.notification.admin.attendees.SelectAttendeesActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications, surveys and polls, and the admin's sending of notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobsTest {

    /**
     * Every controller created by open, in creation order; close walks this list after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class, so all tests share one server and its data
        // between them.
        TestServer.start();
    }

    /** Closes the screens this test opened, so their lists stop following the data. */
    @After
    public void close() {
        // Steps each screen through pause, stop and destroy in lifecycle order, so its observers
        // are released before the next test changes the same server data.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() carries the activity through create, start and resume, so its views exist before
        // the caller looks them up.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Logs the account in and makes campus-1 the current meeting, as the chooser does. */
    private static void enter(String email, String password) {
        // Always selects campus-1, the same meeting id serverList queries, so what a test sends
        // and what it reads back match.
        TestServer.enter(email, password, "campus-1");
    }

    /** The admin (logged in) sends a notification to the given users through AdminApi. */
    private static void send(String title, String... userIds) throws Exception {
        // Builds the request the admin form would produce, with participant type "selected" and
        // the recipient user ids as a JSON array.
        SendNotificationRes res = new SendNotificationRes();
        res.setTitle(title);
        res.setMessage(title + " message");
        res.setParticipantType("selected");
        res.setAttendees(new JSONArray(userIds));
        // Lambdas can only capture effectively final locals, so a one-slot array carries the
        // result out; the error branch only prints, leaving the slot null and the await
        // unsatisfied.
        Object[] done = new Object[1];
        new AdminApi().sendNotification(res).subscribe(o -> done[0] = o, Throwable::printStackTrace);
        TestServer.await(() -> done[0] != null);
    }

    private static List<NotificationEntity> serverList() {
        // Same one-slot pattern; creating a generic array this way is an unchecked conversion.
        List<NotificationEntity>[] list = new List[1];
        new NotificationsApi().getNotifications("campus-1").subscribe(l -> list[0] = l, Throwable::printStackTrace);
        TestServer.await(() -> list[0] != null);
        return list[0];
    }

    private static NotificationEntity find(List<NotificationEntity> list, String name) {
        // Returns the first entity with that exact name, or null when no entity matches.
        for (NotificationEntity n : list) if (n.getName().equals(name)) return n;
        return null;
    }

    /** Opens the campus shell and its notifications page, as the menu does; returns the shell. */
    private CampusActivity openNotifications() {
        CampusActivity activity = open(CampusActivity.class, null);
        // Running the queued main-looper work first lets the shell finish its startup posts before
        // the route is started.
        shadowOf(Looper.getMainLooper()).idle();
        SimpleRouter.P_NOTIFICATIONS.start(activity, 0, null);
        // Waits for the fragment's view as well as the fragment, because list looks up the pager
        // inside that view.
        TestServer.await(() -> activity.findFragment(NotificationsHomeFragment.class) != null
                && activity.findFragment(NotificationsHomeFragment.class).getView() != null);
        return activity;
    }

    private static RecyclerView list(CampusActivity activity, int page) {
        NotificationsHomeFragment home = activity.findFragment(NotificationsHomeFragment.class);
        ((ViewPager) home.getView().findViewById(com.ixrodex.R.id.notifications_home_pager)).setCurrentItem(page);
        TestServer.await(() -> home.getTopChildFragment() != null && home.getTopChildFragment().getView() != null);
        return home.getTopChildFragment().getView().findViewById(com.ixrodex.R.id.container);
    }

    /** The row showing the text, once the list has it. */
    private static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        TestServer.await(() -> {
            // Measuring and laying out on every poll makes the RecyclerView bind rows for items
            // that arrived since the last pass. Only rows that fit in 720 by 1280 become children,
            // so an item further down is never found.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            for (int i = 0; i < list.getChildCount(); i++) {
                // The scan does not stop at a match, so when several rows show the text, the last
                // one is returned.
                if (findText(list.getChildAt(i), text) != null) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static View findText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text on a TextView still
        // matches. The search is depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void listReadAndDeleteOne() throws Exception {
        enter("admin@example.com", "Admin123!");
        send("Test read me", "u-3");
        send("Test delete me", "u-3");
        CampusActivity activity = openNotifications();
        RecyclerView list = list(activity, 0);

        TextView unread = activity.findViewById(com.ixrodex.R.id.campus_activity_header_menu_count);
        // The header badge counts unread items; the two sends above make it at least 2.
        int before = Integer.parseInt(unread.getText().toString());
        assertTrue(before >= 2);

        row(list, "Test read me").findViewById(com.ixrodex.R.id.notification_item_content).performClick();
        // Opening one item must lower the badge by exactly one; for example, 5 becomes 4.
        TestServer.await(() -> unread.getText().toString().equals(String.valueOf(before - 1)));
        assertTrue(find(serverList(), "Test read me").isRead());

        row(list, "Test delete me").findViewById(com.ixrodex.R.id.notification_item_delete).performClick();
        TestServer.await(() -> find(serverList(), "Test delete me") == null, 3000);
        assertNull(find(serverList(), "Test delete me"));
        // The read item is still on the server, so it is deleted through the API to leave the
        // account's list as it was.
        remove(find(serverList(), "Test read me").getId());
    }

    private static void remove(String id) {
        Object[] gone = new Object[1];
        new NotificationsApi().deleteNotification(id).subscribe(b -> gone[0] = b, Throwable::printStackTrace);
        TestServer.await(() -> gone[0] != null);
    }

    @Test
    public void deleteAllEmptiesTheList() throws Exception {
        enter("admin@example.com", "Admin123!");
        send("Test first", "u-3");
        send("Test second", "u-3");
        CampusActivity activity = openNotifications();
        RecyclerView list = list(activity, 0);
        row(list, "Test second");
        // The delete-all control is a private field, so reflection reads it; renaming that field
        // breaks this test.
        java.lang.reflect.Field field = CampusActivity.class.getDeclaredField("mDeleteNotifications");
        field.setAccessible(true);
        View deleteAll = (View) field.get(activity);
        assertEquals(View.VISIBLE, deleteAll.getVisibility());
        deleteAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete-all confirmation is accepted by clicking the view whose text is exactly "OK"
        // in the latest dialog.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        // The screen empties first, then the server is checked so the deletion is shown to have
        // reached it.
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(serverList().isEmpty());
    }

    @Test
    public void aSurveyOpensInTheBrowser() {
        enter("jordan.lee@example.com", "Passw0rd!");
        CampusActivity activity = openNotifications();
        row(list(activity, 1), "Workplace survey").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("https://forms.example.com/workplace"));
        // A survey's read state is checked in the local SurveysDao by its id, not on the server.
        assertTrue(new com.ixrodex.notifications.source.local.SurveysDao().query("s-1").isRead());
    }

    @Test
    public void aPollOpensInTheBrowserAndIsRead() {
        enter("jordan.lee@example.com", "Passw0rd!");
        CampusActivity activity = openNotifications();
        row(list(activity, 2), "Lunch menu poll").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("https://polls.example.com/lunch-menu"));
        // A poll's read state is checked on the server, where it may arrive after the click.
        TestServer.await(() -> find(serverList(), "Lunch menu poll").isRead());
    }

    @Test
    public void anAdminSendReachesAnotherUsersList() {
        // the admin reaches the admin options from the community shell's drawer
        TestServer.enter("admin@example.com", "Admin123!", "community-1");
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(com.ixrodex.R.id.admin_item).performClick();
        Intent admin = shadowOf(home).getNextStartedActivity();
        assertEquals(AdminOptionsActivity.class.getName(), admin.getComponent().getClassName());
        enter("admin@example.com", "Admin123!");
        Activity options = open(AdminOptionsActivity.class, admin);
        ((ListView) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        Intent next = shadowOf(options).getNextStartedActivity();
        assertEquals(SendNotificationActivity.class.getName(), next.getComponent().getClassName());
        SendNotificationActivity form = open(SendNotificationActivity.class, next);
        assertEquals("Send Notification", ((com.v6.widget.title.TitleBar) form.findViewById(com.ixrodex.R.id.title_bar)).getMMainTitle());
        V6ActivitySendNotificationV2Binding bind = DataBindingUtil.findBinding(form.findViewById(com.ixrodex.R.id.recipients));
        // The form's view model loads its info asynchronously; the recipients control is clicked
        // only after that info is present.
        TestServer.await(() -> bind.getVm().getInfo().get() != null);

        // recipients: selected attendees, then Jordan Lee from the attendee list
        bind.recipients.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        bind.additional1.performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        SelectAttendeesActivity select = open(SelectAttendeesActivity.class, pick);
        // The attendee list is the first child of the first child of the content view, so a change
        // to that layout breaks this lookup.
        ListView people = (ListView) ((ViewGroup) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        TestServer.await(() -> people.getAdapter().getCount() > 0);
        int jordan = -1;
        // Keeps the last index whose item equals the name, or -1 when the list has none.
        for (int i = 0; i < people.getAdapter().getCount(); i++) if ("Jordan Lee".equals(people.getAdapter().getItem(i))) jordan = i;
        people.performItemClick(null, jordan, 0);
        findText(select.getWindow().getDecorView(), "Done").performClick();
        // Activities built separately do not pass results to each other, so the picker's result
        // code and intent are handed to the form by hand.
        shadowOf(form).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Jordan Lee", bind.additional1.getText().toString());

        // The nanoTime suffix makes the title unique, so find matches only this run's
        // notification.
        String title = "Test admin news " + System.nanoTime();
        bind.notificationTitle.setText(title);
        bind.notificationMessage.setText("Sent from the admin form.");
        bind.submit.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The form finishes only after the send is confirmed in the dialog.
        TestServer.await(form::isFinishing);

        enter("jordan.lee@example.com", "Passw0rd!");
        CampusActivity activity = openNotifications();
        assertNotNull(findText(row(list(activity, 0), title), "Sent from the admin form."));
        // leaves Jordan's list as it was
        remove(find(serverList(), title).getId());
    }

    @Test
    public void aPushThroughThePushServiceShowsANotificationThatOpensItsPageAndItsTokenReachesTheServer() {
        TestServer.login("jordan.lee@example.com", "Passw0rd!");
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // the device's push connection hands the message to the app's push service
        Bundle data = new Bundle();
        // These are the message fields the push service is expected to read. The link
        // "p_news_detail/n-1" must give the page "p_news_detail" from link2Page, as asserted
        // below.
        data.putString("pid", "nt-push");
        data.putString("mid", "campus-1");
        data.putString("link", "p_news_detail/n-1");
        data.putString("title", "Test push");
        data.putString("message", "The cafe is open");
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));

        StatusBarNotification shown = null;
        for (StatusBarNotification n : manager.getActiveNotifications())
            if ("Test push".equals(shadowOf(n.getNotification()).getContentTitle())) shown = n;
        assertEquals("The cafe is open", shadowOf(shown.getNotification()).getContentText());
        // The tap target is read from the PendingIntent's saved intent, which must route through
        // RouterActivity with the push entity attached.
        Intent tap = shadowOf(shown.getNotification().contentIntent).getSavedIntent();
        assertEquals(RouterActivity.class.getName(), tap.getComponent().getClassName());
        PushEntity entity = tap.getParcelableExtra("PUSH_ENTITY");
        assertEquals("nt-push", entity.getPid());
        assertEquals("p_news_detail", entity.link2Page());

        // dismissing it through the receiver takes it off the screen
        new NotificationBroadcastReceiver().onReceive(context, new Intent("notification_delete")
                .putExtra("notification_id", shown.getId()).putExtra("notification_push_entity", entity));
        // The receiver must cancel the notification by the id passed in the "notification_delete"
        // intent.
        assertNull(shadowOf(manager).getNotification(shown.getId()));

        // a new registration token is sent to the server for this device
        service.onNewToken("t5-registration");
        // The new token counts as reached once it appears in the server's users records.
        TestServer.await(() -> Records.list("users").toString().contains("t5-registration"));
        Object[] removed = new Object[1];
        // Removing the token afterwards leaves the server's user records as they were before the
        // test.
        new PushApi().removePushToken("t5-registration").subscribe(b -> removed[0] = b, Throwable::printStackTrace);
        TestServer.await(() -> removed[0] != null);
    }

    /** The background music's ongoing notification goes to a channel of its own, not the compress one. */
    @Test
    public void theBackgroundMusicNotificationHasItsOwnChannel() {
        AudiosService service = Robolectric.setupService(AudiosService.class);
        // Starting the service runs its onCreate; the notification it last passed to
        // startForeground is the one checked.
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotEquals(NotificationConst.INSTANCE.getMCompressChannel(), shown.getChannelId());
        assertEquals("channel_music", shown.getChannelId());
    }
}
