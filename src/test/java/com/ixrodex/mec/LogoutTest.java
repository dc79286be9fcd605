/*
 * Drives a logout from start to finish under Robolectric. The test fetches the config and a
 * meeting from the test server, registers a push token and logs in. It then builds MainActivity,
 * scrolls its side menu to the last row, and clicks the "Log out" row and then the dialog's
 * positive button. It checks that the next started activity is LoginOOOActivity, that
 * GlobalHelper's user and meeting are cleared and that the server drops the token. Finally it
 * builds the login page from that same intent to check the footer. The text finder here is also
 * used by MecJobsTest to press a dialog button.
 */
package com.ixrodex.mec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrozo.ixrodex.ui.main.MainActivity;
import com.ixrodex.R;
import com.ixrodex.TestServer;
import com.google.gson.JsonElement;
import com.ixrodex.main.source.config.source.ConfigApi;
import com.ixrodex.main.source.meetings.entities.Meeting;
import com.ixrodex.main.source.meetings.source.MeetingsApi;
import com.cyrozo.ixrodex.ui.login.LoginOOOActivity;
import com.ixrodex.notifications.push.PushMessagingService;
import com.ixrodex.utils.GlobalHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log out from the meeting shell's slide menu clears the session and goes back to the log in, which
 * still has the launch's config; the device's push token is on the server exactly while the user is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * Runs once for the class, so every test's requests go to one server started before any of
     * them.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void logOutFromTheSlideMenuClearsTheSessionAndOpensTheLogIn() {
        // The config is fetched first so that GlobalHelper holds it, because the final footer
        // check depends on the config surviving the logout.
        new ConfigApi().config().subscribe(c -> {}, Throwable::printStackTrace);
        TestServer.await(() -> GlobalHelper.INSTANCE.getConfig() != null);
        // the messaging service gets the device's token before anyone logs in; the log in hands it over
        GlobalHelper.INSTANCE.setUser(null);
        Robolectric.buildService(PushMessagingService.class).get().onNewToken("push-jordan");
        TestServer.login("jordan.lee@example.com", "Passw0rd!");
        // pushTokens returns the server record's token field as JSON text, so contains matches the
        // token as a substring of that text.
        TestServer.await(() -> pushTokens().contains("push-jordan"));
        // A one-element array lets the lambda store the result, since a local captured by a lambda
        // must be effectively final.
        Meeting[] meeting = new Meeting[1];
        new MeetingsApi().meeting("event-1").subscribe(m -> meeting[0] = m, Throwable::printStackTrace);
        TestServer.await(() -> meeting[0] != null);
        // The meeting must be set before MainActivity is built, because the shell is built for the
        // current meeting.
        GlobalHelper.INSTANCE.setMeeting(meeting[0]);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the posted work, so the menu fragment's rows are laid out
        // before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is the fragment in R.id.fragment, and find returns the first RecyclerView in a
        // depth-first walk of its view.
        View menu = main.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        RecyclerView rows = find(menu, RecyclerView.class);
        // A RecyclerView only creates views for rows in view, so the last row, Log out, must be
        // scrolled to and laid out before its text can be found.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // find matches the whole text ignoring case and returns null if no row shows it, which
        // would make the loop below throw.
        View logout = find(menu, "Log out");
        while (!logout.isClickable()) logout = (View) logout.getParent();
        // The matched TextView need not be clickable itself, so the loop above climbs to the
        // nearest clickable ancestor, which is the row that handles the click.
        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The logout is confirmed in an AlertDialog, which Robolectric records as the latest one
        // shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity takes the intent off the queue of started activities; the same
        // intent is reused below to build the login page.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginOOOActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(GlobalHelper.INSTANCE.getUser());
        assertNull(GlobalHelper.INSTANCE.getMeeting());
        // The token is removed on the server, so the test waits for that rather than asserting it
        // at once.
        TestServer.await(() -> !pushTokens().contains("push-jordan"));
        // the first page shows the config's footer as after a fresh start
        LoginOOOActivity first = Robolectric.buildActivity(LoginOOOActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(first.getWindow().getDecorView(), "(c) Example Inc."));
    }

    /** The push tokens that the stand-in holds for jordan.lee. */
    static String pushTokens() {
        // Returns the user's pushTokens member as JSON text. If the member is absent, get yields
        // null and String.valueOf gives "null". If no user has that email, it returns an empty
        // string, so either way the token reads as absent.
        for (JsonElement u : Records.list("users"))
            if (u.getAsJsonObject().get("email").getAsString().equals("jordan.lee@example.com"))
                return String.valueOf(u.getAsJsonObject().get("pushTokens"));
        return "";
    }

    /**
     * Depth-first pre-order search: the view itself is returned if it is of the class, else the
     * first match among its children in child order, or null. Hidden views are searched as well.
     */
    static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) return kind.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Works like the class finder, but matches a TextView (buttons included) whose whole text
     * equals the given text ignoring case, so "Log out" also finds "LOG OUT". Partial text never
     * matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
