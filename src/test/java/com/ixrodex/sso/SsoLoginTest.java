/*
 * A Robolectric test signs in through the SSO path. It clears the saved user, loads the config
 * into GlobalHelper, then enters an SSO-domain address with a trailing space on LoginActivity.
 * After the terms box is checked and Next is pressed, it expects an intent for SSOActivity
 * carrying the trimmed address. Building SSOActivity from that intent completes the sign-in. The
 * test then waits for the login screen to finish and checks the saved user and CXSSO's cached
 * token.
 */
package com.ixrodex.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixrodex.R;
import com.ixrodex.TestServer;
import com.ixrodex.main.source.config.source.ConfigApi;
import com.ixrodex.mec.MecActivity;
import com.ixrodex.user.source.entities.UserEntity;
import com.ixrodex.user.ui.login.LoginActivity;
import com.ixrodex.utils.GlobalHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * An email on an SSO domain goes to the SSO sign-in (the stand-in) instead of the password page; the
 * account's session (its token and profile) is saved and the chooser opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void anSsoEmailSignsInThroughTheSsoPageAndOpensTheChooser() {
        GlobalHelper.INSTANCE.setUser(null);
        // The config is requested and awaited before the login screen is built, so GlobalHelper
        // holds it when Next is pressed.
        new ConfigApi().config().subscribe(c -> { }, Throwable::printStackTrace);
        TestServer.await(() -> GlobalHelper.INSTANCE.getConfig() != null);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // btn_start leads to the email form; idling the looper lets that page show before its
        // fields are filled.
        login.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // typed with a space after it, as a keyboard's suggestion leaves it; the SSO page gets it without
        ((EditText) login.findViewById(R.id.edt_email)).setText("sam.rivera@sso.example.com ");
        ((CheckBox) login.findViewById(R.id.step1_login_term_check)).setChecked(true);
        login.findViewById(R.id.btn_next).performClick();

        // The intent is read from the application's queue of started screens.
        Intent sso = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SSOActivity.class.getName(), sso.getComponent().getClassName());
        assertEquals("sam.rivera@sso.example.com", sso.getStringExtra("email"));
        // Setting up SSOActivity is what runs the sign-in; nothing else is clicked after this.
        Activity page = Robolectric.buildActivity(SSOActivity.class, sso).setup().get();

        // The login screen finishes only after the sign-in round trip, so the assertions below
        // wait on it.
        TestServer.await(login::isFinishing);
        assertEquals(true, page.isFinishing());
        // MecActivity is started from the login screen, not from the SSO page, which has finished.
        assertEquals(MecActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        UserEntity user = GlobalHelper.INSTANCE.getUser();
        assertEquals("sam.rivera@sso.example.com", user.getUseremail());
        assertEquals("Sam", user.getFirstName());
        assertFalse(user.getToken().isEmpty());
        // The token saved on the user and the token cached by CXSSO must be the same value.
        assertEquals(user.getToken(), CXSSO.INSTANCE.getCacheToken());
    }
}
