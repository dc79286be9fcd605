package com.ixrodex.browser;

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
import com.ixrodex.CxMetrics;
import com.ixrodex.TestServer;
import com.ixrodex.attendees.source.remote.AttendeeApi;
import com.ixrodex.main.source.meetings.entities.Meeting;
import com.ixrodex.main.source.meetings.source.MeetingsApi;
import com.ixrodex.pack.CampusActivity;
import com.ixrodex.redirect.SimpleRouter;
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

import java.util.Collections;
import java.util.List;

import backend.Records;
import valronor.ValroNorKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26 browser, J28 find friends, J29 analytics, J30 beacons. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    /** Logs jordan in and makes campus-1 the current meeting, as the chooser does. */
    private static Meeting enter() {
        TestServer.login("jordan.lee@example.com", "Passw0rd!");
        List<Meeting>[] meetings = new List[1];
        new MeetingsApi().meetings(false).subscribe(m -> meetings[0] = m, Throwable::printStackTrace);
        TestServer.await(() -> meetings[0] != null);
        for (Meeting m : meetings[0]) if (m.getId().equals("campus-1")) GlobalHelper.INSTANCE.setMeeting(m);
        return GlobalHelper.INSTANCE.getMeeting();
    }

    /** The event the stand-in received with this field value, or null. */
    private static JsonObject received(String key, String value) {
        for (JsonElement e : Records.list("activity")) {
            JsonElement event = e.getAsJsonObject().get("event");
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
        String url = "https://pages.example/t9-benefits?includeCXToken=true";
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

    @Test
    public void metricsReachTheServer() {
        enter();
        CxMetrics.Companion.tracking(133, "t9.someone@example.com", "email");
        Metric.init().clickAction("t9_click", "t9-value");
        TestServer.await(() -> received("email", "t9.someone@example.com") != null && received("event_value", "t9-value") != null);
        assertEquals("attendee_email_click", received("email", "t9.someone@example.com").get("eventName").getAsString());
        assertEquals("t9_click", received("event_value", "t9-value").get("event_name").getAsString());
        // an unknown event id is not looked up, so nothing is sent
        CxMetrics.Companion.tracking(99999, "t9-unknown");
        assertFalse(TestServer.await(() -> received("url", "t9-unknown") != null, 300));
    }

    @Test
    public void findFriendsRegistersTheUserAndInvitesGoThroughTheServer() {
        Meeting meeting = enter();
        meeting.setWayfindingId("t9-app");
        User user = OldIxroDex.getApplication().getCurrentUser();
        user.setMeridianUserID("");
        ValroNorKt.getMapImpl().initFindFriendInfoIfNeed(user);
        assertFalse(user.getMeridianUserID().isEmpty());
        assertFalse(user.getMeridianInviteCode().isEmpty());
        // the server keeps the user's location-sharing ids
        TestServer.await(() -> user.getMeridianInviteCode().equals(jordan().has("meridianInviteCode")
                ? jordan().get("meridianInviteCode").getAsString() : null));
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

    private static JsonObject jordan() {
        for (JsonElement e : Records.list("users"))
            if (e.getAsJsonObject().get("id").getAsString().equals("u-1")) return e.getAsJsonObject();
        throw new AssertionError("no u-1");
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
