/*
 * Robolectric tests that drive the app's attendee list and detail, profile, settings, preference
 * and share screens against the local Backend that TestServer.start launches once per JVM. Before
 * each test, open() logs a fixed account in, makes a campus meeting current and builds a fresh
 * CampusActivity; screens are then opened into that activity through SimpleRouter or
 * activity.start. Helpers read server data back through the app's own Api classes and poll with
 * TestServer.await, which idles the main looper so answers posted to the main thread are handled.
 * The backend keeps its state for the whole run, so tests that change a profile or a follow either
 * undo the change or restore the profile with updateProfile.
 */
package com.ixrodex.attendees;

import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.Backend;
import backend.Records;
import com.ixrodex.AppConfig;
import com.ixrodex.R;
import com.ixrodex.TestServer;
import com.ixrodex.attendees.source.entities.AttendeeEntity;
import com.ixrodex.attendees.source.remote.AttendeeApi;
import com.ixrodex.attendees.ui.detail.AttendeeFragment;
import com.ixrodex.attendees.ui.list.AttendeesFragment;
import com.ixrodex.attendees.ui.list.AttendeesVM;
import com.ixrodex.main.source.config.source.ConfigApi;
import com.ixrodex.main.source.meetings.entities.Meeting;
import com.ixrodex.main.source.meetings.source.MeetingsApi;
import com.ixrodex.news.source.remote.NewsApi;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ixrodex.mec.MecActivity;
import com.ixrodex.pack.CampusActivity;
import com.ixrodex.redirect.SimpleRouter;
import com.ixrodex.user.source.entities.UserEntity;
import com.ixrodex.user.source.remote.UserApi;
import com.ixrodex.user.ui.login.LoginFragment;
import com.ixrodex.user.ui.setting.SettingFragment;
import com.ixrodex.widget.wheel.WheelView;
import com.ixrodex.utils.GlobalHelper;
import com.v6.data.response.NewsItem;
import com.v6.ui.Setting.SettingActivity;
import com.v6.ui.attendee.detail.AttendeeProfileActivity;
import com.v6.ui.firstLogin.CompeletProfileActivity;
import com.v6.ui.firstLogin.ProfilePageStep2;
import com.v6.ui.home.HomeActivity;
import com.v6.ui.home.tab2.AttendeeListVm;
import com.v6.ui.home.tab2.PartnerFragment;
import com.v6.ui.profile.ProfileActivity;
import torrito.lib.share.linkedin.LinkedInActivity;
import com.v6.ui.profile.SelPreferFragment;
import com.v6.ui.profile.SelRegionFragment;
import com.v6.ui.profile.widget.IndicatorViewPager;
import com.v6.widget.recyclerView.IRecyclerView;
import com.v6.widget.share.ShareWindow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendees, an attendee's profile, my profile, settings and sharing, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {
    /**
     * Rebuilt in open() for every test; most screens are started inside it, so its view lookups
     * reach whichever fragment is showing.
     */
    private CampusActivity activity;

    @BeforeClass
    public static void server() {
        // Only the first call starts a server: start() returns at once while the ixrodex.server
        // property is set, so every test class in the JVM shares one backend and its data.
        TestServer.start();
    }

    @Before
    public void open() {
        // Logs in before anything else, so the MeetingsApi call in meeting() and the activity
        // built below run as this account; tests that need another account log in again
        // afterwards.
        TestServer.login("jordan.lee@example.com", "Passw0rd!");
        // meeting() returns null when no listed meeting has this id, and that null would then
        // become the current meeting.
        GlobalHelper.INSTANCE.setMeeting(meeting("campus-1"));
        activity = Robolectric.buildActivity(CampusActivity.class).setup().get();
        // Runs the work that setup() posted to the main looper before the test touches any views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Searches the attendees for keyword, checks the one found, and opens it. */
    private void openAttendee(String keyword, String name) {
        // The list screen opens empty of results; the search below is what fills it.
        SimpleRouter.P_ATTENDEES.start(activity, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.attendees_container);
        ((EditText) activity.findViewById(R.id.attendees_search_input)).setText(keyword);
        activity.findViewById(R.id.attendees_btn_go).performClick();
        // Waits for exactly one result, not just a non-empty list, so that row 0 is certain to be
        // the searched attendee.
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition(0) would return null; 1000 by 2000 pixels is enough
        // room to bind the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(name, text(item.findViewById(R.id.attendees_item_name)));
        item.performClick();
        // text() yields null while the detail view is absent, so the equals stays false until the
        // detail screen has loaded this attendee.
        TestServer.await(() -> name.equals(text(activity.findViewById(R.id.attendee_name))));
    }

    @Test
    public void j22SearchingTheAttendeesAndOpeningOneShowsTheirInformation() {
        openAttendee("Priya", "Priya Patel");
        assertEquals("Engineering", text(activity.findViewById(R.id.user_dept)));
        assertEquals("priya.patel@example.com", text(activity.findViewById(R.id.user_email)));
        // Hidden rather than removed: the phone row exists in the layout but is set to GONE for
        // this attendee.
        assertEquals(View.GONE, activity.findViewById(R.id.user_phone_layout).getVisibility());
        // no additional information: the section is hidden; and no recruiter rating for an attendee
        assertEquals(View.GONE, activity.findViewById(R.id.user_additional_info).getVisibility());
        // assertNull means the rating container is not in the view tree at all for a plain
        // attendee, which differs from the GONE checks above.
        assertNull(activity.findViewById(R.id.raking_container));
    }

    /** Opens the picker of selector, turns its wheel to label and taps Done. */
    private void pick(int selector, String label) {
        // Opening the picker shows a dialog; the latest dialog is read next.
        activity.findViewById(selector).performClick();
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Depends on the picker's layout: its child 0 is the Done button and child 1 is the wheel.
        ViewGroup picker = (ViewGroup) root.getChildAt(0);
        WheelView<String> wheel = (WheelView<String>) picker.getChildAt(1);
        // indexOf returns -1 when the label is not among the wheel's data.
        wheel.setSelectedItemPosition(wheel.getData().indexOf(label));
        picker.getChildAt(0).performClick();
    }

    @Test
    public void theCompanyAndTagPickersFilterTheAttendees() {
        SimpleRouter.P_ATTENDEES.start(activity, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.attendees_container);
        // The view model is scoped to the list fragment, so this is the same instance whose lists
        // fill both pickers.
        AttendeesVM vm = ViewModelProviders.of(activity.findFragment(AttendeesFragment.class)).get(AttendeesVM.class);
        // Both lists must hold more than one entry before picking, otherwise the labels chosen
        // below may not be on the wheels yet.
        TestServer.await(() -> vm.getMCompanies().getValue().size() > 1 && vm.getMTags().getValue().size() > 1);
        pick(R.id.attendees_companies_selector, "Northwind Traders");
        // only() returns null until the list holds exactly one row, so this waits out the
        // unfiltered list.
        TestServer.await(() -> "Marcus Johnson".equals(only(list)));
        // Resetting the company filter first means the tag pick below filters by tag alone.
        pick(R.id.attendees_companies_selector, "All Companies");
        TestServer.await(() -> list.getAdapter().getItemCount() > 1);
        pick(R.id.attendees_tags_selector, "Data");
        TestServer.await(() -> "Priya Patel".equals(only(list)));
    }

    /** Opens the community shell's Partners tab and waits for its people. */
    private static PartnerFragment partners() {
        // Switches the current meeting before HomeActivity is built, so the shell opens for the
        // community meeting instead of the campus one set in open().
        GlobalHelper.INSTANCE.setMeeting(meeting("community-1"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(com.cyrozo.ixrodex.R.id.tab_layout)).getTabAt(2).select();
        // Selecting tab 2 attaches its fragment through posted work, which this idle runs.
        shadowOf(Looper.getMainLooper()).idle();
        PartnerFragment tab = null;
        // Keeps the last PartnerFragment found; if none is attached, tab stays null and the next
        // line throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof PartnerFragment) tab = (PartnerFragment) f;
        IRecyclerView people = tab.getView().findViewById(com.cyrozo.ixrodex.R.id.i_recycler_view);
        // everyone of the community but the user: Sam Rivera, Priya Patel, Marcus Johnson, Taylor Brooks
        TestServer.await(() -> people.getIAdapter().getItemCount() == 4);
        return tab;
    }

    @Test
    public void theCommunitysPartnersTabListsItsPeopleAndTheSearchFiltersThem() {
        View tab = partners().getView();
        IRecyclerView people = tab.findViewById(com.cyrozo.ixrodex.R.id.i_recycler_view);
        ((EditText) tab.findViewById(com.cyrozo.ixrodex.R.id.edit_search)).setText("Patel");
        tab.findViewById(com.cyrozo.ixrodex.R.id.btn_go).performClick();
        TestServer.await(() -> people.getIAdapter().getItemCount() == 1);
    }

    @Test
    public void thePartnersTagDialogOffersTheServersTagsAndAPickFiltersThem() {
        PartnerFragment partners = partners();
        AttendeeListVm vm = ViewModelProviders.of(partners).get(AttendeeListVm.class);
        // Waits for the tag list to load, otherwise the dialog would be built from an incomplete
        // list.
        TestServer.await(() -> vm.tags.get().length > 1);
        partners.getView().findViewById(com.cyrozo.ixrodex.R.id.tags_div).performClick();
        ListView tags = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 0 of the dialog is the All entry.
        assertEquals("All", tags.getItemAtPosition(0));
        // Uses the index of Data in vm.tags as the dialog position, which matches only while the
        // dialog lists vm.tags in the same order.
        int data = java.util.Arrays.asList(vm.tags.get()).indexOf("Data");
        tags.performItemClick(null, data, data);
        // Priya Patel alone has the tag Data
        TestServer.await(() -> vm.attendees.get().size() == 1 && "Priya Patel".equals(vm.attendees.get().get(0).name));
    }

    @Test
    public void thePartnersFollowingTabListsOnlyThePeopleTheUserFollows() {
        PartnerFragment partners = partners();
        AttendeeListVm vm = ViewModelProviders.of(partners).get(AttendeeListVm.class);
        // the tab's second button, Following; jordan follows Priya Patel
        ((ViewGroup) ((ViewGroup) partners.getView()).getChildAt(0)).getChildAt(1).performClick();
        // Reads the view model rather than the views, so no layout pass is needed.
        TestServer.await(() -> vm.attendees.get().size() == 1 && "Priya Patel".equals(vm.attendees.get().get(0).name));
    }

    /** The name of the one attendee listed, or null while the list holds another number. */
    private static String only(RecyclerView list) {
        // Any other count gives null, which keeps the equals in the waits false.
        if (list.getAdapter().getItemCount() != 1) return null;
        // Same measure and layout as in openAttendee, so that row 0 is bound before it is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attendees_item_name));
    }

    @Test
    public void j22ARecruiterRatesAStudent() {
        // Waits until GlobalHelper holds the app config before the recruiter's detail screen is
        // opened, so the screen can read it.
        new ConfigApi().config().subscribe(c -> { }, Throwable::printStackTrace);
        TestServer.await(() -> GlobalHelper.INSTANCE.getConfig() != null);
        // Replaces the login made in open(), and the meeting set next replaces open()'s campus
        // meeting.
        TestServer.login("riley.chen@recruiter.example.com", "Recruit1!");
        GlobalHelper.INSTANCE.setMeeting(meeting("event-2"));
        openAttendee("Mia", "Mia Wong");
        // For a recruiter this container exists, in contrast to the assertNull in the search test.
        ViewGroup rates = activity.findViewById(R.id.raking_container);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.attendee_recruiter_container).getVisibility());
        assertEquals("A", text(rates.getChildAt(0).findViewById(R.id.rating_name)));
        // Tapping the first rating, labelled A, is expected to store ranking 1 on the server.
        rates.getChildAt(0).performClick();
        // Each poll sends two fresh getAttendee requests, so the check reads the server's current
        // state and never a cached value.
        TestServer.await(() -> attendee("u-7").getRanking() != null && attendee("u-7").getRanking().getRanking() == 1);
    }

    @Test
    public void anAttendeesAdditionalInformationOpensAndCloses() {
        // Opens the detail by id directly, without going through the search list.
        activity.start(AttendeeFragment.Companion.instance("u-e1"));
        TestServer.await(() -> "Avery Kim".equals(text(activity.findViewById(R.id.attendee_name))));
        // The label carries an arrow after the worker type.
        assertEquals("Regular ▲", text(activity.findViewById(R.id.user_additional_info_worker_type)));
        assertEquals(View.GONE, activity.findViewById(R.id.user_additional_info_cost_center_layout).getVisibility());
        View rows = activity.findViewById(R.id.user_additional_info_container);
        // The rows start visible; the first click hides them and the second shows them again.
        activity.findViewById(R.id.user_additional_info_btn).performClick();
        assertEquals(View.GONE, rows.getVisibility());
        activity.findViewById(R.id.user_additional_info_btn).performClick();
        assertEquals(View.VISIBLE, rows.getVisibility());
    }

    @Test
    public void j23FollowingAnAttendeeIsKeptByTheServer() {
        // toAttendee only records a start intent under Robolectric; the test builds the profile
        // activity from that intent itself.
        AttendeeProfileActivity.toAttendee(activity, "u-6", false, true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AttendeeProfileActivity profile = Robolectric.buildActivity(AttendeeProfileActivity.class, intent).setup().get();
        TestServer.await(() -> "Marcus Johnson".equals(text(profile.findViewById(R.id.username))));
        TextView follow = profile.findViewById(com.cyrozo.ixrodex.R.id.btn_follow);
        assertEquals(View.GONE, profile.findViewById(com.cyrozo.ixrodex.R.id.btn_message).getVisibility());
        // Works from the label as first shown, so the test holds whether or not the server already
        // had this follow.
        String before = follow.getText().toString();
        follow.performClick();
        TestServer.await(() -> !before.equals(follow.getText().toString()));
        // Checks that the server's follow flag agrees with the new label, Unfollow meaning
        // followed.
        assertEquals(follow.getText().toString().equals("Unfollow"), isFollowing("u-6"));
        // The second click restores the original follow state, which the Following tab test
        // depends on.
        follow.performClick();
        TestServer.await(() -> before.equals(follow.getText().toString()));
    }

    private static Meeting meeting(String id) {
        // A one-slot array lets the lambda hand its result out to this method.
        List<Meeting>[] meetings = new List[1];
        new MeetingsApi().meetings(false).subscribe(m -> meetings[0] = m, Throwable::printStackTrace);
        TestServer.await(() -> meetings[0] != null);
        // Returns the first meeting whose id matches, or null when none does.
        for (Meeting m : meetings[0]) if (m.getId().equals(id)) return m;
        return null;
    }

    private static String text(TextView view) {
        // Null-safe, so waits can poll views that are not created yet.
        return view == null ? null : view.getText().toString();
    }

    private static AttendeeEntity attendee(String id) {
        AttendeeEntity[] one = new AttendeeEntity[1];
        // Every call makes a new request; a failed request is only printed, and the await then
        // fails with its timeout.
        new AttendeeApi().getAttendee(id).subscribe(a -> one[0] = a, Throwable::printStackTrace);
        TestServer.await(() -> one[0] != null);
        return one[0];
    }

    private static boolean isFollowing(String id) {
        // Fetches the attendee fresh, so the flag is the server's current one.
        return attendee(id).isFollow();
    }

    @Test
    public void j24EditingMyBioIsSavedAndShownAfterReload() {
        SimpleRouter.P_USER_PROFILE.start(activity, 0, null);
        // Waits for the profile to be filled in before going into edit mode.
        TestServer.await(() -> "Jordan Lee".equals(text(activity.findViewById(R.id.username))));
        activity.findViewById(R.id.btn_edit_profile_2).performClick();
        // Each click opens a new screen through posted work, which each idle runs.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.setting_bio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // nanoTime makes the bio unique, so a value saved by an earlier run cannot satisfy the
        // waits below.
        String bio = "Builds the campus app " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.bio_editor)).setText(bio);
        // Update closes the bio editor, and the settings Save below sends the whole profile.
        activity.findViewById(R.id.btn_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.setting_save).performClick();
        TestServer.await(() -> bio.equals(text(activity.findViewById(R.id.user_bio))));
        UserEntity[] saved = new UserEntity[1];
        // Reads the profile back from the server to check that the bio was stored, not only shown.
        new UserApi().profile(GlobalHelper.INSTANCE.getUser()).subscribe(u -> saved[0] = u, Throwable::printStackTrace);
        TestServer.await(() -> saved[0] != null);
        assertEquals(bio, saved[0].getBio());
    }

    @Test
    public void myProfileListsWhomIReportTo() {
        TestServer.login("avery.kim@example.com", "Welcome1!");
        SimpleRouter.P_USER_PROFILE.start(activity, 0, null);
        TestServer.await(() -> "Avery Kim".equals(text(activity.findViewById(R.id.username))));
        View container = activity.findViewById(R.id.user_organizational_structure_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        RecyclerView org = activity.findViewById(R.id.user_organizational_structure);
        // Laid out so that both rows are bound before they are read.
        org.measure(0, 0);
        org.layout(0, 0, 1000, 2000);
        // Two rows: one header and one manager below it.
        assertEquals(2, org.getAdapter().getItemCount());
        assertEquals("AVERY REPORTING TO:", text(org.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.org_structure_header_title)));
        assertEquals("Taylor Brooks", text(org.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.org_structure_item_name)));
        // The button collapses the organization section.
        activity.findViewById(R.id.user_organizational_structure_btn).performClick();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void j24AFirstLogInCompletesTheProfileBeforeTheChooser() {
        TestServer.login("avery.kim@example.com", "Welcome1!");
        // Calls the login success callback directly with the activity, instead of driving the
        // login form, and reads the intent it starts.
        LoginFragment.Companion.getOnLoginSucceed().invoke(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompeletProfileActivity.class.getName(), next.getComponent().getClassName());
        CompeletProfileActivity complete = Robolectric.buildActivity(CompeletProfileActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first page shows Next; its click moves to the form page.
        assertEquals("Next", text(complete.findViewById(com.cyrozo.ixrodex.R.id.btn_next)));
        complete.findViewById(com.cyrozo.ixrodex.R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The form opens with the account's first name filled in.
        assertEquals("Avery", text(complete.findViewById(com.cyrozo.ixrodex.R.id.edt_firstName)));
        ((EditText) complete.findViewById(com.cyrozo.ixrodex.R.id.edt_job)).setText("Site Engineer");
        complete.findViewById(com.cyrozo.ixrodex.R.id.btn_submit).performClick();
        // Finishing is the sign that the submit round trip is done; only then is the next intent
        // read.
        TestServer.await(complete::isFinishing);
        assertEquals(MecActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
        // Both the cached user and the server copy must carry the new title.
        assertEquals("Site Engineer", GlobalHelper.INSTANCE.getUser().getTitle());
        UserEntity[] saved = new UserEntity[1];
        new UserApi().profile(GlobalHelper.INSTANCE.getUser()).subscribe(u -> saved[0] = u, Throwable::printStackTrace);
        TestServer.await(() -> saved[0] != null);
        assertEquals("Site Engineer", saved[0].getTitle());
        // asked once: the next log in goes straight to the chooser
        TestServer.login("avery.kim@example.com", "Welcome1!");
        // A fresh activity, so getNextStartedActivity cannot return an intent left from the first
        // activity.
        CampusActivity again = Robolectric.buildActivity(CampusActivity.class).setup().get();
        LoginFragment.Companion.getOnLoginSucceed().invoke(again);
        assertEquals(MecActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j25SettingsOpenAndANewsItemIsSharedByMail() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings activity shows SettingFragment and fills it from the logged-in user.
        assertTrue(settings.findFragment(SettingFragment.class) != null);
        assertEquals("Jordan", text(settings.findViewById(R.id.setting_first_name)));
        // Save returns the new values to the profile that opened the settings
        UserEntity before = GlobalHelper.INSTANCE.getUser();
        ((EditText) settings.findViewById(R.id.setting_title)).setText("Head of Product");
        settings.findViewById(R.id.setting_save).performClick();
        TestServer.await(settings::isFinishing);
        // RESULT_OK with the activity finishing is how the new values are handed back to the
        // caller.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("Head of Product", GlobalHelper.INSTANCE.getUser().getTitle());
        // Sends the user read before the edit back to the server, blocking until done, so the
        // other tests see the original title.
        new UserApi().updateProfile(before).blockingGet();

        NewsItem item = new NewsItem();
        item.title = "Campus news";
        // The canonical URL is the text each share target carries.
        item.canonicalUrl = "https://www.example.com/news/1";
        item.contentTypeName = "Article";
        ShareWindow share = new ShareWindow(activity);
        share.setData(item);
        share.show();
        // The share sheet is a popup window, read through the application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.cyrozo.ixrodex.R.id.share_mail).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Campus news", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body holds the URL alone, and the title goes into the subject.
        assertEquals(item.canonicalUrl, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static View sheet() {
        // Reads the newest popup each time, so it follows the sheet after every show() and every
        // page change.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void theShareTargetsOpenTheirIntentsAlsoForAnItemWithoutAContentType() throws Exception {
        // No contentTypeName is set, which is the case this test covers.
        NewsItem item = new NewsItem();
        item.title = "Campus news";
        item.canonicalUrl = "https://www.example.com/news/2";
        ShareWindow share = new ShareWindow(activity);
        share.setData(item);
        share.show();
        sheet().findViewById(com.cyrozo.ixrodex.R.id.share_message).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // For messages the URL travels in the sms_body extra.
        assertEquals(item.canonicalUrl, sms.getStringExtra("sms_body"));

        sheet().findViewById(com.cyrozo.ixrodex.R.id.share_facebook).performClick();
        // The URL is appended to the sharer address without encoding.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + item.canonicalUrl,
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Shows the sheet again before the next target, so sheet() reads a freshly shown popup.
        share.show();
        sheet().findViewById(com.cyrozo.ixrodex.R.id.share_twitter).performClick();
        // The Twitter target turns the sheet into a compose page with a header and a Post button
        // instead of starting an intent at once.
        assertTrue(text(sheet().findViewById(com.cyrozo.ixrodex.R.id.header)).endsWith("Twitter"));
        assertEquals("Post", text(sheet().findViewById(com.cyrozo.ixrodex.R.id.share_post)));
        ((EditText) sheet().findViewById(com.cyrozo.ixrodex.R.id.share_content)).setText("Worth a read");
        sheet().findViewById(com.cyrozo.ixrodex.R.id.share_post).performClick();
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        // The expected text is the typed content, a newline and the URL, encoded as UTF-8;
        // URLEncoder turns spaces into plus signs and the newline into %0A.
        assertEquals("https://twitter.com/intent/tweet?text=" + URLEncoder.encode("Worth a read\n" + item.canonicalUrl, "UTF-8"),
                tweet.getDataString());

        share.show();
        sheet().findViewById(com.cyrozo.ixrodex.R.id.share_linked_in).performClick();
        // The LinkedIn page starts with a newline followed by the item's title.
        assertEquals("\nCampus news", text(sheet().findViewById(com.cyrozo.ixrodex.R.id.share_content)));
        sheet().findViewById(com.cyrozo.ixrodex.R.id.share_post).performClick();
        // Only the start of the address is checked.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://www.linkedin.com/sharing/"));
    }

    /** The i-th check box of the first page of pager. */
    private static CheckBox choice(IndicatorViewPager pager, int i) {
        // The IndicatorViewPager's first child is the real ViewPager; it must be laid out so that
        // its first page is attached.
        ViewPager inner = (ViewPager) pager.getChildAt(0);
        inner.measure(0, 0);
        inner.layout(0, 0, 1000, 1000);
        // The first attached page is a ViewGroup whose children are the check boxes, and i indexes
        // among them.
        return (CheckBox) ((ViewGroup) inner.getChildAt(0)).getChildAt(i);
    }

    @Test
    public void j24ChoosingRegionsAndNewsPreferencesIsSaved() {
        TestServer.login("avery.kim@example.com", "Welcome1!");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The profile screen has loaded when its Email button shows.
        assertEquals("Email", text(profile.findViewById(com.cyrozo.ixrodex.R.id.btn_email)));
        profile.findViewById(com.cyrozo.ixrodex.R.id.btn_edit_preference).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IndicatorViewPager regions = profile.findViewById(com.cyrozo.ixrodex.R.id.indicator_page);
        // Waits until the region pages exist before any box is checked.
        TestServer.await(() -> regions.getAdapter().getCount() > 0);
        assertEquals("Europe", choice(regions, 2).getText().toString());
        // The box at child 2 is expected to be saved at index 1 of the regions array, as the first
        // assertion below checks.
        choice(regions, 2).setChecked(true);
        profile.findViewById(com.cyrozo.ixrodex.R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View prefer = profile.findFragment(SelPreferFragment.class).getView();
        ViewGroup pagers = prefer.findViewById(com.cyrozo.ixrodex.R.id.container);
        // The preference pagers are added to the container once the server's filters arrive.
        TestServer.await(() -> pagers.getChildCount() > 0);
        IndicatorViewPager last = null;
        // Keeps the last IndicatorViewPager among the container's children; other kinds of child
        // are skipped.
        for (int i = 0; i < pagers.getChildCount(); i++)
            if (pagers.getChildAt(i) instanceof IndicatorViewPager) last = (IndicatorViewPager) pagers.getChildAt(i);
        choice(last, 0).setChecked(true);
        prefer.findViewById(com.cyrozo.ixrodex.R.id.btn_next).performClick();
        // The preference fragment goes away once the choices are saved, which is when the server
        // is read back.
        TestServer.await(() -> profile.findFragment(SelPreferFragment.class) == null);
        JsonObject[] saved = new JsonObject[1];
        // getPrefer answers with the whole object, and the choices sit under data.
        new NewsApi().getPrefer().subscribe(p -> saved[0] = p, Throwable::printStackTrace);
        TestServer.await(() -> saved[0] != null);
        JsonObject data = saved[0].getAsJsonObject("data");
        assertTrue(data.getAsJsonArray("regions").get(1).getAsJsonObject().get("selected").getAsBoolean());
        // Checks only the first item of the first filter, which is expected to be the box checked
        // above.
        assertTrue(data.getAsJsonArray("filters").get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("selected").getAsBoolean());
    }

    @Test
    public void j24TheProfilePagesEditPreferencesOpensTheRegionPage() {
        SimpleRouter.P_USER_PROFILE.start(activity, 0, null);
        TestServer.await(() -> "Jordan Lee".equals(text(activity.findViewById(R.id.username))));
        activity.findViewById(R.id.btn_edit_preference_2).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The preference page opens on its region step.
        assertTrue(profile.findFragment(SelRegionFragment.class) != null);
    }

    @Test
    public void j25TheLinkedInImportOpensLinkedInsSignInPage() throws Exception {
        // the open profile page saves the LinkedIn profile's address as the user's LinkedIn link
        SimpleRouter.P_USER_PROFILE.start(activity, 0, null);
        // The same wait as the other profile tests; the LinkedIn step below then runs on top of
        // this page.
        TestServer.await(() -> "Jordan Lee".equals(text(activity.findViewById(R.id.username))));
        // Kept so that the profile can be restored at the end.
        UserEntity before = GlobalHelper.INSTANCE.getUser();
        // Built without an intent, straight into the completion flow.
        CompeletProfileActivity complete = Robolectric.buildActivity(CompeletProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        complete.findViewById(com.cyrozo.ixrodex.R.id.btn_link).performClick();
        Intent next = shadowOf(complete).getNextStartedActivity();
        assertEquals(LinkedInActivity.class.getName(), next.getComponent().getClassName());
        LinkedInActivity linkedIn = Robolectric.buildActivity(LinkedInActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in WebView is the container's only child that is read, at index 0.
        WebView web = (WebView) ((ViewGroup) linkedIn.findViewById(R.id.linkedin_login_container)).getChildAt(0);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The page loaded must be the OAuth authorization path on the configured LinkedIn host,
        // with the client id that Backend defines.
        assertEquals("/oauth/v2/authorization", page.getPath());
        assertEquals(Backend.LINKEDIN_CLIENT_ID, page.getQueryParameter("client_id"));
        assertTrue(page.getQueryParameter("redirect_uri").endsWith("/m/linkedin-callback/"));

        // LinkedIn's sign-in page sends the browser to the redirect address with a code and the state
        Uri back = Uri.parse(page.getQueryParameter("redirect_uri")).buildUpon().appendQueryParameter("code", "jordan.lee@example.com")
                .appendQueryParameter("state", page.getQueryParameter("state")).build();
        // The proxy answers every method call with the callback Uri, which serves getUrl; true
        // means the client took the redirect over instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> back)));
        // Reads the stored link from Records directly, because the exchange of the code happens on
        // the server side.
        TestServer.await(() -> linkedInUrl("jordan.lee@example.com").equals("https://www.linkedin.com/in/jordan-lee"));
        assertTrue(linkedIn.isFinishing());
        // step 2 opens with the member's profile and downloads their picture from LinkedIn (the stand-in)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The idle before this lets the step-2 fragment become visible.
        assertTrue(complete.findFragment(ProfilePageStep2.class).isVisible());
        // The downloaded picture is stored under the files directory, named by the hashCode of its
        // LinkedIn URL plus .tmp, and the URL is built from the ixrodex.linkedin property.
        TestServer.await(() -> new File(complete.getFilesDir(), (System.getProperty("ixrodex.linkedin") + "/linkedin/pictures/u-1").hashCode() + ".tmp").exists());
        // once the download's end has reached the page, Submit sends the picture, which the server
        // keeps and serves at the user's image address
        TestServer.await(() -> false, 500);
        // Submit sends the downloaded picture, and finishing marks the end of the upload.
        complete.findViewById(com.cyrozo.ixrodex.R.id.btn_submit).performClick();
        TestServer.await(complete::isFinishing);
        URL picture = new URL(AppConfig.INSTANCE.getImageUrl(GlobalHelper.INSTANCE.getUser().getImage()));
        // A 200 answer from the image address shows that the server kept the picture.
        assertEquals(200, ((HttpURLConnection) picture.openConnection()).getResponseCode());
        // restores the account's profile for the other tests
        new UserApi().updateProfile(before).blockingGet();
    }

    private static String linkedInUrl(String email) {
        // Scans the backend's users records and matches each one by its email field.
        for (com.google.gson.JsonElement u : Records.list("users")) {
            if (email.equals(u.getAsJsonObject().get("email").getAsString())) {
                com.google.gson.JsonElement url = u.getAsJsonObject().get("linkedInURL");
                // Gives an empty string when the field is missing, so callers can use equals
                // without a null check.
                return url == null ? "" : url.getAsString();
            }
        }
        // Also empty when no user has this email, which keeps the await above polling instead of
        // failing.
        return "";
    }
}
