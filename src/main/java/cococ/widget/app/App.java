package cococ.widget.app;

import android.content.res.Resources;

import com.ixrodex.basic.BusinessApp;

/**
 * Application base of the widget library.
 */
public class App extends BusinessApp {

    /** Converts density-independent pixels to pixels. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
