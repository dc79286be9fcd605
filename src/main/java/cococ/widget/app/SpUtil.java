/*
 * Wraps one private SharedPreferences file named cococ_sp in a lazily created single instance.
 * Values are written through the save overloads or read through SP.
 */
package cococ.widget.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrodex.basic.BusinessApp;

/**
 * The app's default shared preferences.
 */
public class SpUtil {

    private static final String NAME = "cococ_sp";

    private static SpUtil instance;

    private final SharedPreferences sp;

    private SpUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance() {
        // The first call opens the file with the Context returned by BusinessApp.instance(). Later
        // calls reuse that instance.
        if (instance == null)
            instance = new SpUtil(BusinessApp.instance());
        return instance;
    }

    public SharedPreferences SP() {
        return sp;
    }

    public void save(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting whether the write failed.
        sp.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
