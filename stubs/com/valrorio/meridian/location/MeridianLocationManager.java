// Stand-in for the Meridian SDK's MeridianLocationManager (com.valrorio.meridian), which no registry
// serves. This stand-in has no positioning, so it never reports a location; only the listener type
// the app implements.
package com.valrorio.meridian.location;

public class MeridianLocationManager {

    public interface LocationUpdateListener {
        void onLocationUpdate(MeridianLocation location);

        void onLocationError(Throwable tr);
    }
}
