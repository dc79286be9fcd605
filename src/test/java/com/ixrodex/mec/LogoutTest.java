package com.ixrodex.mec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrozo.ixrodex.ui.main.MainActivity;
import com.ixrodex.R;
import com.ixrodex.TestServer;
import com.ixrodex.main.source.meetings.entities.Meeting;
import com.ixrodex.main.source.meetings.source.MeetingsApi;
import com.cyrozo.ixrodex.ui.login.LoginOOOActivity;
import com.ixrodex.utils.GlobalHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: log out from the meeting shell's slide menu clears the session and goes back to the log in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void logOutFromTheSlideMenuClearsTheSessionAndOpensTheLogIn() {
        TestServer.login("jordan.lee@example.com", "Passw0rd!");
        Meeting[] meeting = new Meeting[1];
        new MeetingsApi().meeting("event-1").subscribe(m -> meeting[0] = m, Throwable::printStackTrace);
        TestServer.await(() -> meeting[0] != null);
        GlobalHelper.INSTANCE.setMeeting(meeting[0]);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = main.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        RecyclerView rows = find(menu, RecyclerView.class);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View logout = find(menu, "Log out");
        while (!logout.isClickable()) logout = (View) logout.getParent();
        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginOOOActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(GlobalHelper.INSTANCE.getUser());
        assertNull(GlobalHelper.INSTANCE.getMeeting());
    }

    static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) return kind.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) return found;
            }
        return null;
    }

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
