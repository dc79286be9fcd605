/*
 * Robolectric tests drive LaunchActivity while TestServer runs, covering two launch paths and a
 * denied permission. launch() grants the listed permissions, builds the activity, waits until it
 * starts another screen, and returns that intent. With no saved user, the test follows the welcome
 * screen's login button into LoginActivity, then checks the config held in GlobalHelper. With a
 * saved user, the next screen is MecActivity. The permission test grants nothing, denies the
 * request, and clicks the dialog's Close button, which findText locates by its label. Each test
 * sets the process-wide GlobalHelper.INSTANCE user before launching.
 */
package com.ixrodex.splash.launch;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.ixrodex.R;
import com.ixrodex.TestServer;
import com.ixrodex.mec.MecActivity;
import com.ixrodex.user.source.entities.UserEntity;
import com.cyrozo.ixrodex.ui.login.LoginOOOActivity;
import com.ixrodex.user.ui.login.LoginActivity;
import com.ixrodex.utils.GlobalHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher runs its interceptors, then opens the log in, or the chooser for a saved user. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * launch() grants these up front so the launch does not stop at a permission request; the
     * denial test skips the grant and gets that request instead.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Runs once before any test in the class, so the server is up for every launch.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Waits on the shared server until the activity has started a screen, then consumes and
     * returns that intent; the caller reads its component.
     */
    static Intent launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still returns it.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensLoginOrCreateAnAccountWhenNoUserIsSaved() {
        // A null user selects the welcome path instead of MecActivity.
        GlobalHelper.INSTANCE.setUser(null);
        Intent next = launch();
        assertEquals(LoginOOOActivity.class.getName(), next.getComponent().getClassName());
        LoginOOOActivity welcome = Robolectric.buildActivity(LoginOOOActivity.class, next).setup().get();
        // Runs work posted to the main looper, such as fragment transactions, so the button views
        // exist before they are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(welcome.findViewById(R.id.btn_create));
        welcome.findViewById(R.id.btn_login).performClick();
        // The intent started by the login button becomes the next activity built.
        next = shadowOf(welcome).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(login.findViewById(R.id.btn_start));
        // the config that the launch loaded from the server is kept
        assertEquals("recruiter.example.com", GlobalHelper.INSTANCE.getConfig().getRecruiterDomain());
    }

    @Test
    public void opensTheChooserForASavedUser() {
        UserEntity user = new UserEntity();
        user.setToken("saved-token");
        user.setUseremail("jordan.lee@example.com");
        GlobalHelper.INSTANCE.setUser(user);
        assertEquals(MecActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aDeniedPermissionShowsTheDialogAndCloseEndsTheLaunch() {
        // With no grant beforehand, the built activity requests permissions, and that request is
        // read back here.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so it is filled with
        // PERMISSION_DENIED to deny each permission.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The Close button is matched by its text, searched through the dialog's whole view tree.
        View close = findText(dialog.getWindow().getDecorView(), activity.getString(R.string.Close));
        assertNotNull(close);
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Searches depth first and returns the first TextView, buttons included, whose text equals the
     * given string; contentEquals compares any CharSequence, styled text included. Returns null
     * when no view matches.
     */
    static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText()))
            return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
