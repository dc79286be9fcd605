package com.ixrodex.user.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrodex.R;
import com.ixrodex.TestServer;
import com.ixrodex.mec.MecActivity;
import com.ixrodex.utils.GlobalHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: log in with email and password against the backend stand-in, the error for a wrong one, the lock. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void open() {
        GlobalHelper.INSTANCE.setUser(null);
        new DeviceLocker("jordan.lee@example.com").clear();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.edt_email)).setText("jordan.lee@example.com");
        login.findViewById(R.id.btn_next).performClick();
        TestServer.await(() -> ((androidx.viewpager.widget.ViewPager) login.findViewById(R.id.noScrollViewPager)).getCurrentItem() == 1);
    }

    private void password(String password) {
        ((EditText) login.findViewById(R.id.edt_pass)).setText(password);
        login.findViewById(R.id.step2_btn_next).performClick();
    }

    @Test
    public void theRightPasswordSavesTheUserAndOpensTheChooser() {
        password("Passw0rd!");
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MecActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jordan.lee@example.com", GlobalHelper.INSTANCE.getUser().getUseremail());
        assertFalse(GlobalHelper.INSTANCE.getUser().getToken().isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndFiveLockTheAccount() {
        TextView tips = login.findViewById(R.id.step2_login_tips);
        for (int i = 0; i < DeviceLocker.MAX_FAILURES; i++) {
            tips.setVisibility(View.GONE);
            password("wrong");
            TestServer.await(() -> tips.getVisibility() == View.VISIBLE);
            assertNull(shadowOf(login).peekNextStartedActivity());
            assertNull(GlobalHelper.INSTANCE.getUser());
        }
        assertTrue(new DeviceLocker("jordan.lee@example.com").isLocked());
    }
}
