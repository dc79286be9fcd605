// Stand-in for the Meridian SDK's MeridianLogger (com.valrorio.meridian), which no registry serves:
// logs to android.util.Log under the tag, prefixed with the feature.
package com.valrorio.meridian.log;

import android.util.Log;

public class MeridianLogger {
    public enum Feature { TAGS, MAPS, LOCATION_SHARING }

    private final String tag;
    private Feature feature;

    private MeridianLogger(String tag) {
        this.tag = tag;
    }

    public static MeridianLogger forTag(String tag) {
        return new MeridianLogger(tag);
    }

    public MeridianLogger andFeature(Feature feature) {
        this.feature = feature;
        return this;
    }

    private String prefix(String message) {
        return feature == null ? message : "[" + feature + "] " + message;
    }

    public void v(String message) {
        Log.v(tag, prefix(message));
    }

    public void d(String message) {
        Log.d(tag, prefix(message));
    }

    public void e(String message, Throwable tr) {
        Log.e(tag, prefix(message), tr);
    }

    public void e(String format, Object... args) {
        Log.e(tag, prefix(String.format(format, args)));
    }
}
