package com.ixrodex.browser;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.OldIxroDex;
import com.cyrozo.ixrodex.beacon.CxBeacon;
import com.cyrozo.ixrodex.greendao.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrodex.AppConfig;
import com.ixrodex.CxMetrics;
import com.ixrodex.TestServer;
import com.ixrodex.attendees.source.remote.AttendeeApi;
import com.ixrodex.main.source.meetings.entities.Meeting;
import com.ixrodex.pack.CampusActivity;
import com.ixrodex.redirect.SimpleRouter;
import com.ixrodex.main.source.config.source.ConfigApi;
import com.ixrodex.utils.GlobalHelper;
import com.v6.utils.CXGlobalTools;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.IntentHandler;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.service.MonitoringData;
import org.altbeacon.beacon.service.RangingData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import valronor.ui.assetTracking.ATHomeActivity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.BitmapFactory;
import com.v6.ui.home.tab0.PostToCommunityVM;
import java.lang.reflect.Field;
import androidx.recyclerview.widget.RecyclerView;
import com.ixrodex.gallery.editor.PictureEditorActivity;
import com.ixrodex.gallery.home.GalleryActivity;
import com.ixrodex.gallery.home.GalleryTypes;
import com.ixrodex.news.ui.post.popup.PhotosVideosSelector;
import com.v6.ui.home.tab0.PostToCommunityActivity1;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import backend.Records;
import valronor.ValroNorKt;
import valronor.ui.MeridianActivity;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.valrorio.meridian.locationsharing.LocationSharing;
import com.v6.ui.attendee.detail.AttendeeProfileActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browser, find friends and asset tracking, analytics and crash reports, beacons. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    /** Logs jordan in and makes campus-1 the current meeting, as the chooser does. */
    private static Meeting enter() {
        return TestServer.enter("jordan.lee@example.com", "Passw0rd!", "campus-1");
    }

    /** The event the stand-in received with this field value, or null. */
    private static JsonObject received(String key, String value) {
        return received(0, key, value);
    }

    /** The same, among the events received from index from on. */
    private static JsonObject received(int from, String key, String value) {
        JsonArray all = Records.list("activity");
        for (int i = from; i < all.size(); i++) {
            JsonElement event = all.get(i).getAsJsonObject().get("event");
            if (event == null) continue;
            for (JsonElement one : event.isJsonArray() ? event.getAsJsonArray() : single(event)) {
                JsonObject o = one.getAsJsonObject();
                if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
            }
        }
        return null;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    @Test
    public void aWebLinkOpensInTheBrowserWithTheToken() {
        enter();
        CampusActivity shell = Robolectric.buildActivity(CampusActivity.class).setup().get();
        String url = AppConfig.INSTANCE.getEND_POINT() + "t9-benefits?includeCXToken=true";
        SimpleRouter.Companion.analysisUrl(shell, url);
        Intent next = shadowOf(shell).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        WebView web = browser.findViewById(com.ixrodex.R.id.browser_web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(GlobalHelper.INSTANCE.getUser().getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("cx_token"));
        // the page view is reported (metric 171) to the analytics server
        TestServer.await(() -> received("url", url) != null);
        assertEquals("browser_open_page", received("url", url).get("eventName").getAsString());
    }

    /** A link to another host's page asks for the token too, but the page opens without it. */
    @Test
    public void aWebLinkToAnotherHostOpensWithoutTheToken() {
        enter();
        CampusActivity shell = Robolectric.buildActivity(CampusActivity.class).setup().get();
        String url = "https://pages.example/t9-benefits?includeCXToken=true";
        SimpleRouter.Companion.analysisUrl(shell, url);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(shell).getNextStartedActivity()).setup().get();
        WebView web = browser.findViewById(com.ixrodex.R.id.browser_web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertTrue(headers == null || !headers.containsKey("cx_token"));
    }

    @Test
    public void metricsReachTheServer() {
        enter();
        CxMetrics.Companion.tracking(133, "t9.someone@example.com", "email");
        Metric.init().clickAction("t9_click", "t9-value");
        TestServer.await(() -> received("email", "t9.someone@example.com") != null && received("event_value", "t9-value") != null);
        assertEquals("attendee_email_click", received("email", "t9.someone@example.com").get("eventName").getAsString());
        assertEquals("t9_click", received("event_value", "t9-value").get("event_name").getAsString());
        // in a session: opening the spaces home location page posts its event
        int from = Records.list("activity").size();
        SimpleRouter.Companion.analysisUrl(Robolectric.buildActivity(CampusActivity.class).setup().get(), "p_scheduling_office");
        TestServer.await(() -> received(from, "eventName", "spaces_home_location_open") != null);
        // an unknown event id is not looked up, so nothing is sent
        CxMetrics.Companion.tracking(99999, "t9-unknown");
        assertFalse(TestServer.await(() -> received("url", "t9-unknown") != null, 300));
    }

    /** An uncaught exception reaches the app's crash handler, which posts the trace and then ends the process. */
    @Test
    public void aCrashIsPostedToTheCrashLogServer() {
        enter();
        SecurityManager before = System.getSecurityManager();
        // the JVM of the test stands in for the app's process: its exit is refused, and the refusal shows it was asked for
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        boolean exited = false;
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("t9-crash"));
        } catch (SecurityException e) {
            exited = e.getMessage().equals("exit 1");
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(exited);
        TestServer.await(() -> crash("t9-crash") != null);
        assertEquals(GlobalHelper.INSTANCE.getMeeting().getName(), crash("t9-crash").get("meeting").getAsString());
    }

    /** The crash report the stand-in received whose trace names text, or null. */
    private static JsonObject crash(String text) {
        for (JsonElement e : Records.list("crashReports"))
            if (e.getAsJsonObject().get("stack").getAsString().contains(text)) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void findFriendsRegistersTheUserAndInvitesGoThroughTheServer() {
        Meeting meeting = enter();
        meeting.setWayfindingId("t9-app");
        User user = OldIxroDex.getApplication().getCurrentUser();
        user.setMeridianUserID("");
        String invite = user.getMeridianInviteCode();
        ValroNorKt.getMapImpl().initFindFriendInfoIfNeed(user);
        // the server keeps the user's new location-sharing ids
        TestServer.await(() -> !user.getMeridianInviteCode().equals(invite) && user.getMeridianInviteCode().equals(
                jordan().has("meridianInviteCode") ? jordan().get("meridianInviteCode").getAsString() : null));
        assertEquals(user.getMeridianUserID(), jordan().get("meridianUserID").getAsString());

        Boolean[] sent = new Boolean[1];
        new AttendeeApi().invite("u-4").subscribe(b -> sent[0] = b, Throwable::printStackTrace);
        TestServer.await(() -> sent[0] != null);
        TestServer.login("riley.chen@recruiter.example.com", "Recruit1!");
        Boolean[] answered = new Boolean[1];
        new AttendeeApi().respond("u-1", true).subscribe(b -> answered[0] = b, Throwable::printStackTrace);
        TestServer.await(() -> answered[0] != null);
        boolean accepted = false;
        for (JsonElement e : Records.list("locationInvites")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("from").getAsString().equals("u-1") && i.get("to").getAsString().equals("u-4"))
                accepted |= i.get("status").getAsString().equals("accepted");
        }
        assertTrue(accepted);
    }

    /**
     * At the event, Jordan accepts Riley's invite to share locations on her profile (from People) and follows
     * her from Find Friends to the event's map, which lists its placemarks and Riley's marker where the
     * sharing service has her, with her initials since she registered with no picture. Riley then finds
     * Jordan as a friend, who shares no location: the error.
     */
    @Test
    public void anAcceptedFriendShowsOnTheMapAndOneWithoutALocationGetsTheError() {
        // Riley, registered for sharing with no picture, leaves her question about Jordan open
        new ConfigApi().config().subscribe(c -> { }, Throwable::printStackTrace);
        TestServer.await(() -> GlobalHelper.INSTANCE.getConfig() != null);
        Activity rileys = showLocation("riley.chen@recruiter.example.com", "Recruit1!", "Jordan Lee");
        // the profile also has the recruiter's rating
        assertEquals("A", ((TextView) ((ViewGroup) rileys.findViewById(com.ixrodex.R.id.raking_container)).getChildAt(0).findViewById(com.ixrodex.R.id.rating_name)).getText().toString());
        AlertDialog left = alert(null);
        Activity profile = showLocation("jordan.lee@example.com", "Passw0rd!", "Riley Chen");
        AlertDialog ask = alert(left);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alert(ask).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Find Friends covers the profile and lists Riley
        View friends = profile.getWindow().getDecorView();
        TestServer.await(() -> !profile.findViewById(com.ixrodex.R.id.username).isShown() && shown(friends, "Riley Chen") != null);
        shown(friends, "Riley Chen").performClick();
        Activity map = Robolectric.buildActivity(MeridianActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        View root = map.getWindow().getDecorView();
        TestServer.await(() -> shown(root, "Expo Hall") != null && shown(root, "Riley Chen (410.0, 280.0)") != null
                && shown(root, "Riley Chen (410.0, 280.0)").getCompoundDrawables()[0] != null);

        AlertDialog last = alert(null);
        showLocation("riley.chen@recruiter.example.com", "Recruit1!", "Jordan Lee");
        assertEquals("Could not connect friend.  Please try again",
                ((TextView) alert(last).findViewById(android.R.id.message)).getText().toString());
    }

    /** Confirm on an attendee with no sharing account (no invite code) tells that the connection failed. */
    @Test
    public void confirmingAnAttendeeWithNoInviteCodeTellsTheConnectionFailed() {
        showLocation("jordan.lee@example.com", "Passw0rd!", "Marcus Johnson");
        AlertDialog ask = alert(null);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Connection Failed", ((TextView) alert(ask).findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    /**
     * Logs in at the event, registers for location sharing as the meeting shell does, finds the attendee
     * by name in People, opens their profile and taps Show Location.
     */
    private static Activity showLocation(String email, String password, String attendee) {
        TestServer.enter(email, password, "event-1");
        User user = OldIxroDex.getApplication().getCurrentUser();
        ValroNorKt.getMapImpl().initFindFriendInfoIfNeed(user);
        TestServer.await(() -> LocationSharing.shared().getCurrentUser() != null
                && LocationSharing.shared().getCurrentUser().getKey().equals(user.getMeridianUserID()));
        CampusActivity shell = Robolectric.buildActivity(CampusActivity.class).setup().get();
        SimpleRouter.P_ATTENDEES.start(shell, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) shell.findViewById(com.ixrodex.R.id.attendees_search_input)).setText(attendee);
        shell.findViewById(com.ixrodex.R.id.attendees_btn_go).performClick();
        RecyclerView people = shell.findViewById(com.ixrodex.R.id.attendees_container);
        TestServer.await(() -> people.getAdapter().getItemCount() == 1);
        people.measure(0, 0);
        people.layout(0, 0, 1000, 2000);
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity profile = Robolectric.buildActivity(AttendeeProfileActivity.class, shadowOf(shell).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(com.ixrodex.R.id.username);
        TestServer.await(() -> name.length() > 0);
        profile.findViewById(com.cyrozo.ixrodex.R.id.btn_show_location).performClick();
        return profile;
    }

    /**
     * The last alert dialog shown, once it is not the one given (the pages behind may show their
     * loading dialog after it).
     */
    private static AlertDialog alert(Dialog after) {
        AlertDialog[] last = new AlertDialog[1];
        TestServer.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) last[0] = (AlertDialog) d;
            return last[0] != null && last[0] != after;
        });
        return last[0];
    }

    private static JsonObject jordan() {
        for (JsonElement e : Records.list("users"))
            if (e.getAsJsonObject().get("id").getAsString().equals("u-1")) return e.getAsJsonObject();
        throw new AssertionError("no u-1");
    }

    /** The shown text view under view whose text is text, or null. */
    private static TextView shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * The campus's "Asset tracking" row opens the tracking page of the meeting building's map: the
     * Tags tab lists the tags that the tracking service (the backend stand-in's, at the SDK's tags
     * address) streams for that map, the Maps tab shows their positions.
     */
    @Test
    public void assetTrackingShowsTheTagsOfTheMeetingsMap() {
        enter();
        CampusActivity from = Robolectric.buildActivity(CampusActivity.class).setup().get();
        // the row is on the home page's second page of icons
        ((ViewPager) ((Fragment) from.getTopFragment()).getView()).setCurrentItem(1, false);
        TestServer.await(() -> shown(from.getWindow().getDecorView(), "Asset tracking") != null);
        View row = shown(from.getWindow().getDecorView(), "Asset tracking");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        ATHomeActivity page = Robolectric.buildActivity(ATHomeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        TestServer.await(() -> shown(root, "Wheelchair 12 (c4:7a:3f:00:00:01)") != null && shown(root, "Projector cart (c4:7a:3f:00:00:03)") != null);
        assertNull(shown(root, "Forklift 2 (c4:7a:3f:00:00:04)"));
        ((TabLayout) page.findViewById(com.cyrozo.ixrodex.R.id.tab_layout)).getTabAt(1).select();
        TestServer.await(() -> shown(root, "Wheelchair 12: 120.0, 340.0\nInfusion pump 4: 410.5, 95.0\nProjector cart: 260.0, 180.0") != null);
    }

    /** The device's media store: the pictures (and no videos) whose rows the test gives it. */
    public static class MediaStoreRows extends ContentProvider {
        static final MatrixCursor pictures = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "date_added"});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return pictures;
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A member post's photo is picked in the gallery, cropped in the editor and shown on the post. */
    @Test
    public void aPhotoPickedInTheGalleryIsCroppedAndShownOnTheMemberPost() throws Exception {
        enter();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "DCIM/t9_terrace.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStoreRows.pictures.addRow(new Object[]{1L, picture.getPath(), "image/jpeg", 1700000000L});
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaStoreRows.class).create(media);

        PostToCommunityActivity1 post = Robolectric.buildActivity(PostToCommunityActivity1.class).setup().get();
        post.findViewById(com.cyrozo.ixrodex.R.id.photo_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ixrodex.R.id.news_post_select_photos).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
        RecyclerView grid = gallery.findViewById(com.ixrodex.R.id.gh_container);
        TestServer.await(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        shown(gallery.getWindow().getDecorView(), "Done (1/1)").performClick();
        shadowOf(post).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        TestServer.await(() -> shadowOf(post).peekNextStartedActivity() != null);
        Intent crop = shadowOf(post).getNextStartedActivity();
        PictureEditorActivity editor = Robolectric.buildActivity(PictureEditorActivity.class, crop).setup().get();
        editor.findViewById(com.ixrodex.R.id.done).performClick();
        shadowOf(post).receiveResult(crop, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // the post keeps the cropped copy (16:9, as the sheet asks); the shown image itself can't be
        // read back: Robolectric's ImageDecoder doesn't decode the FileProvider's content URI
        Field vm = PostToCommunityActivity1.class.getDeclaredField("vm");
        vm.setAccessible(true);
        PostToCommunityVM model = (PostToCommunityVM) vm.get(post);
        TestServer.await(() -> model.selectedPhoto != null);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(model.selectedPhoto.getPath(), bounds);
        assertEquals(16 / 9f, bounds.outWidth / (float) bounds.outHeight, 0.02f);
        assertFalse(model.selectedPhoto.equals(picture));
    }

    /** The media sheet's take-video option starts the camera's video capture. */
    @Test
    public void takingAVideoFromTheMediaSheetStartsTheVideoCamera() {
        enter();
        // FileProvider keeps each authority's folders in a static cache, which may hold an earlier test's
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        CampusActivity shell = Robolectric.buildActivity(CampusActivity.class).setup().get();
        PhotosVideosSelector.INSTANCE.selectPostPhotos(shell, GalleryTypes.PICTURES_VIDEOS, result -> Unit.INSTANCE);
        ShadowDialog.getLatestDialog().findViewById(com.ixrodex.R.id.news_post_take_video).performClick();
        Intent camera = shadowOf(shell).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
    }

    @Test
    public void enteringABeaconRegionRaisesTheBeaconNotification() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertTrue(CxBeacon.CB().isUseBeaconFearture());
        BeaconManager manager = BeaconManager.getInstanceForApplication(app);
        CxBeacon.CB().startRangeNotifier(manager);
        // the scanner service reports what the radio heard: the region entered and the beacon ranged in it
        Region region = new Region("cx_all_beacons", null, null, null);
        Beacon beacon = new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2("1").setId3("2")
                .setRssi(-60).setTxPower(-59).build();
        Intent monitoring = new Intent();
        monitoring.putExtra("monitoringData", new MonitoringData(true, region).toBundle());
        new IntentHandler().convertIntentsToCallbacks(app, monitoring);
        Intent ranging = new Intent();
        ranging.putExtra("rangingData", new RangingData(Collections.singletonList(beacon), region).toBundle());
        new IntentHandler().convertIntentsToCallbacks(app, ranging);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean raised = false;
        for (Notification n : shadowOf(nm).getAllNotifications())
            raised |= "channel_beacon".equals(n.getChannelId());
        assertTrue(raised);
    }
}
