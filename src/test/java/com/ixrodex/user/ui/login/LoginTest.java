/*
 * Robolectric tests cover LoginActivity and LoginOOOActivity, running against TestServer and the
 * records it keeps. Before each test, open() clears the saved user and the lock for the test
 * address, opens LoginActivity, enters the address, and waits for the ViewPager to reach the
 * password page at index 1. The password, lock, help and forgot-password tests start from that
 * page. The registration tests drive LoginOOOActivity's fragments through top(), because view ids
 * repeat from page to page. They delete the created account through UserApi so the server is left
 * as it was. Records.list reads what the server stored, such as password reset requests.
 * GlobalHelper.INSTANCE's user and config are shared by all tests.
 */
package com.ixrodex.user.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrozo.ixrodex.ui.login.LoginOOOActivity;
import com.ixrodex.R;
import com.ixrodex.TestServer;
import com.ixrodex.main.source.config.source.ConfigApi;
import com.ixrodex.mec.MecActivity;
import com.ixrodex.user.source.remote.UserApi;
import com.ixrodex.utils.GlobalHelper;
import com.melvetix.common.base.BasicActivity;

import com.google.gson.JsonElement;

import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.Records;

/** Log in with email and password against the backend stand-in, the error for a wrong one, the lock, registration from the first page, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Rebuilt by open() before each test, already on the password page.
     */
    private LoginActivity login;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void open() {
        GlobalHelper.INSTANCE.setUser(null);
        // Clears any lock from earlier failures, so the lock test's failures do not block the
        // tests that follow it.
        new DeviceLocker("jordan.lee@example.com").clear();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.edt_email)).setText("jordan.lee@example.com");
        login.findViewById(R.id.btn_next).performClick();
        // The page switches only after Next is handled, so the test polls until the ViewPager
        // shows index 1.
        TestServer.await(() -> ((androidx.viewpager.widget.ViewPager) login.findViewById(R.id.noScrollViewPager)).getCurrentItem() == 1);
    }

    /**
     * Fills the password field and presses the second page's Next; the result arrives
     * asynchronously, so callers wait for it.
     */
    private void password(String password) {
        ((EditText) login.findViewById(R.id.edt_pass)).setText(password);
        login.findViewById(R.id.step2_btn_next).performClick();
    }

    @Test
    public void theRightPasswordSavesTheUserAndOpensTheChooser() {
        password("Passw0rd!");
        // A successful login starts a screen; waiting for it also means the user has been saved.
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MecActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jordan.lee@example.com", GlobalHelper.INSTANCE.getUser().getUseremail());
        assertFalse(GlobalHelper.INSTANCE.getUser().getToken().isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndFiveLockTheAccount() {
        TextView tips = login.findViewById(R.id.step2_login_tips);
        // Runs exactly MAX_FAILURES wrong attempts, the count the locker is expected to lock on.
        for (int i = 0; i < DeviceLocker.MAX_FAILURES; i++) {
            // Hiding the tips first makes each await see the error shown for this attempt, not the
            // one left visible by the previous attempt.
            tips.setVisibility(View.GONE);
            password("wrong");
            TestServer.await(() -> tips.getVisibility() == View.VISIBLE);
            // A wrong password must neither start a screen nor save a user.
            assertNull(shadowOf(login).peekNextStartedActivity());
            assertNull(GlobalHelper.INSTANCE.getUser());
        }
        // A fresh DeviceLocker for the same address reports the lock, so the lock outlives the
        // screen that set it.
        assertTrue(new DeviceLocker("jordan.lee@example.com").isLocked());
    }

    @Test
    public void helpOpensTheSupportPageOfTheConfig() {
        // The support address comes from the config, so the config must be loaded before the help
        // button is clicked.
        new ConfigApi().config().subscribe(c -> { }, Throwable::printStackTrace);
        TestServer.await(() -> GlobalHelper.INSTANCE.getConfig() != null);
        ViewGroup right = login.findViewById(com.melvetix.R.id.right_container);
        // The help button is taken to be the last child of the title bar's right container.
        right.getChildAt(right.getChildCount() - 1).performClick();
        assertEquals("https://www.example.com/support", shadowOf(login).getNextStartedActivity().getStringExtra("BROWSER_URI"));
    }

    /** The view of the page on top of the activity's log-in pages (ids repeat from page to page). */
    private static View top(BasicActivity activity) {
        // requireView throws IllegalStateException if the top fragment has no view yet, which is
        // why callers idle the looper after each page change.
        return ((Fragment) activity.getTopFragment()).requireView();
    }

    /**
     * Shortcut for the activity that open() built before each test.
     */
    private View top() {
        return top(login);
    }

    @Test
    public void aNewUserRegistersThroughTheRegistrationPagesAndCanThenLogIn() {
        // Registration depends on the loaded config, so it is fetched and awaited before the
        // welcome screen is built.
        new ConfigApi().config().subscribe(c -> { }, Throwable::printStackTrace);
        TestServer.await(() -> GlobalHelper.INSTANCE.getConfig() != null);
        BasicActivity welcome = Robolectric.buildActivity(LoginOOOActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // btn_create opens the first registration page; the idle lets its fragment attach before
        // its fields are filled.
        top(welcome).findViewById(R.id.btn_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) top(welcome).findViewById(R.id.edt_first)).setText("Alex");
        ((EditText) top(welcome).findViewById(R.id.edt_latest)).setText("Morgan");
        ((EditText) top(welcome).findViewById(R.id.edt_email)).setText("alex.morgan@example.com");
        // Done on the email keeps the terms row, whose box Next asks for
        ((EditText) top(welcome).findViewById(R.id.edt_email)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, top(welcome).findViewById(R.id.term_of_use).getVisibility());
        ((EditText) top(welcome).findViewById(R.id.edt_promo)).setText("WELCOME2024");
        ((CheckBox) top(welcome).findViewById(R.id.step1_login_term_check)).setChecked(true);
        top(welcome).findViewById(R.id.btn_next).performClick();
        // The second page appears only after the first page's Next completes; the idle that
        // follows lets its view be created.
        TestServer.await(() -> welcome.getTopFragment() instanceof RegistrationStep2Fragment);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) top(welcome).findViewById(R.id.edt_company)).setText("Example Inc.");
        ((EditText) top(welcome).findViewById(R.id.edt_pass)).setText("NewPass1!");
        // The second Next sends the registration, whose success starts MecActivity.
        top(welcome).findViewById(R.id.btn_next).performClick();

        TestServer.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(MecActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals("alex.morgan@example.com", GlobalHelper.INSTANCE.getUser().getUseremail());
        // the account now exists on the server: it logs in with the password chosen
        GlobalHelper.INSTANCE.setUser(null);
        // TestServer.login checks the server directly, with the new address and password, and
        // returns a user whose last name is the one typed.
        assertEquals("Morgan", TestServer.login("alex.morgan@example.com", "NewPass1!").getLastName());
        // the stand-in is left as it was (the account is removed through the app's own call)
        boolean[] removed = new boolean[1];
        // A one-element array serves as a flag the lambda can set; the test waits until the delete
        // call has answered.
        new UserApi().deleteAccount().subscribe(json -> removed[0] = true, Throwable::printStackTrace);
        TestServer.await(() -> removed[0]);
    }

    /** The forgot-password page and the second registration page come back with their data when the screen is recreated (a rotation). */
    @Test
    public void theForgotPasswordAndRegistrationPagesSurviveARecreatedScreen() {
        // Counts the server's password reset records for the test address, so a new request shows
        // up as the count going up by one.
        IntSupplier resets = () -> {
            int n = 0;
            for (JsonElement reset : Records.list("passwordResets"))
                if (reset.getAsJsonObject().get("email").getAsString().equals("jordan.lee@example.com")) n++;
            return n;
        };
        // The controller is kept so the screen can be recreated later; get() returns the current
        // activity after each recreate.
        ActivityController<LoginActivity> forgot = Robolectric.buildActivity(LoginActivity.class).setup();
        forgot.get().findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) forgot.get().findViewById(R.id.edt_email)).setText("jordan.lee@example.com");
        forgot.get().findViewById(R.id.btn_next).performClick();
        TestServer.await(() -> ((androidx.viewpager.widget.ViewPager) forgot.get().findViewById(R.id.noScrollViewPager)).getCurrentItem() == 1);
        forgot.get().findViewById(R.id.login_forgot_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tips appear once the first reset request is answered, so the count taken next
        // already includes it.
        TestServer.await(() -> top(forgot.get()).findViewById(R.id.forgot_pwd_tips).getVisibility() == View.VISIBLE);
        int before = resets.getAsInt();
        // the page shown again asks again for the same address
        forgot.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forgot.get().getTopFragment() instanceof ForgotPwdFragment);
        // Recreating the forgot-password page sends exactly one more request; the count must move
        // from before to before plus one.
        TestServer.await(() -> resets.getAsInt() == before + 1);

        new ConfigApi().config().subscribe(c -> { }, Throwable::printStackTrace);
        TestServer.await(() -> GlobalHelper.INSTANCE.getConfig() != null);
        // A second controller runs the registration pages the same way as the registration test,
        // up to the second page.
        ActivityController<LoginOOOActivity> controller = Robolectric.buildActivity(LoginOOOActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        top(controller.get()).findViewById(R.id.btn_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) top(controller.get()).findViewById(R.id.edt_first)).setText("Alex");
        ((EditText) top(controller.get()).findViewById(R.id.edt_latest)).setText("Morgan");
        ((EditText) top(controller.get()).findViewById(R.id.edt_email)).setText("alex.morgan@example.com");
        ((EditText) top(controller.get()).findViewById(R.id.edt_email)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((EditText) top(controller.get()).findViewById(R.id.edt_promo)).setText("WELCOME2024");
        ((CheckBox) top(controller.get()).findViewById(R.id.step1_login_term_check)).setChecked(true);
        top(controller.get()).findViewById(R.id.btn_next).performClick();
        TestServer.await(() -> controller.get().getTopFragment() instanceof RegistrationStep2Fragment);
        shadowOf(Looper.getMainLooper()).idle();
        // the second page, shown again, still registers with what the first page took
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        BasicActivity welcome = controller.get();
        // After recreation the second page is still on top, and its fields are filled on the new
        // activity's view.
        assertTrue(welcome.getTopFragment() instanceof RegistrationStep2Fragment);
        ((EditText) top(welcome).findViewById(R.id.edt_company)).setText("Example Inc.");
        ((EditText) top(welcome).findViewById(R.id.edt_pass)).setText("NewPass1!");
        top(welcome).findViewById(R.id.btn_next).performClick();
        // The finally block deletes the new account even when an assertion fails, so a later run
        // can register the same address again.
        try {
            TestServer.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
            assertEquals("alex.morgan@example.com", GlobalHelper.INSTANCE.getUser().getUseremail());
            assertEquals("Morgan", GlobalHelper.INSTANCE.getUser().getLastName());
        } finally {
            // The delete runs only when the saved user is the account this test registered; if
            // registration never saved it, the delete is skipped.
            if (GlobalHelper.INSTANCE.getUser() != null && "alex.morgan@example.com".equals(GlobalHelper.INSTANCE.getUser().getUseremail())) {
                boolean[] removed = new boolean[1];
                new UserApi().deleteAccount().subscribe(json -> removed[0] = true, Throwable::printStackTrace);
                TestServer.await(() -> removed[0]);
            }
        }
    }

    @Test
    public void forgotPasswordAsksTheServerToMailAReset() {
        // Starts from the password page that open() reached.
        login.findViewById(R.id.login_forgot_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.getTopFragment() instanceof ForgotPwdFragment);
        TestServer.await(() -> top().findViewById(R.id.forgot_pwd_tips).getVisibility() == View.VISIBLE);
        // Becomes true if any stored reset record carries the test address, OR-ed over every
        // record.
        boolean asked = false;
        for (JsonElement reset : Records.list("passwordResets"))
            asked |= reset.getAsJsonObject().get("email").getAsString().equals("jordan.lee@example.com");
        assertTrue(asked);
    }
}
