package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrodex.TestServer;

/** The tests' view of what the backend stand-in now holds. */
public final class Records {
    private Records() {}

    /** The stand-in's records under key (e.g. "activity", "crashReports", "locationInvites"). */
    public static JsonArray list(String key) {
        TestServer.start();
        synchronized (TestServer.backend) {
            return TestServer.backend.list(key).deepCopy();
        }
    }

    /** The stand-in's record object under key (e.g. "personalSchedules", by user id). */
    public static JsonObject map(String key) {
        TestServer.start();
        synchronized (TestServer.backend) {
            return TestServer.backend.map(key).deepCopy();
        }
    }
}
