// Stand-in for the Meridian SDK's MeridianRequest (com.valrorio.meridian), which no registry serves:
// only its result and error listener types.
package com.valrorio.meridian.requests;

public class MeridianRequest {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onError(Throwable tr);
    }
}
