/*
 * Walks the app's screens one after another. After TestServer starts and permissions are granted,
 * the launch activity is set up. Each round waits, through TestServer.await with a limit of 3000,
 * until the current activity finishes or starts another, records it, and then builds the started
 * activity from that intent. The walk ends at the first screen that starts nothing, or after nine
 * screens. show prints each visible text and draws the window into a PNG named by screen number
 * and class.
 */
package com.ixrodex;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrodex.splash.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run command (not a test: surefire runs it only when named). It does the host's part
 * only: starts the backend stand-in, starts the launcher, starts each activity that the app asks for,
 * prints the texts on screen and saves a screenshot of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    @Test
    public void run() throws Exception {
        TestServer.start();
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // At most nine screens, so activities that keep starting each other still end the run.
        for (int screen = 1; screen < 10; screen++) {
            // A separate variable because the lambda may capture only an effectively final local.
            Activity current = activity;
            TestServer.await(() -> current.isFinishing() || shadowOf(current).peekNextStartedActivity() != null, 3000);
            // The screen is recorded even when it started nothing, so the last screen is saved
            // too.
            show(screen, activity);
            // Unlike the peek in the wait, getNextStartedActivity also takes the intent off the
            // queue.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            // The intent's component names the class, and building with the intent itself lets the
            // new activity read its extras.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        printTexts(root);
        // A window not yet laid out has width 0; the fallback 720 x 1280 is w360dp-h640dp at
        // xhdpi, whose density is 2.
        int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first so that areas the views leave transparent come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screens");
        // mkdirs also makes missing parents and does nothing harmful when the folder exists; the
        // path is relative to the working directory.
        dir.mkdirs();
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped with its whole subtree, since its children are not
        // on screen either.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
