package backend;

import com.google.gson.JsonObject;

/** Analytics: activity events and metrics the app reports, and crash reports; all kept in order of arrival. */
class Events {
    private final Backend b;

    Events(Backend b) {
        this.b = b;
        b.route("POST", "/m/activity", this::activity);
        b.route("POST", "/m/metrics", this::activity);
        b.route("POST", "/m/crashLog", this::crash);
    }

    private Object activity(Backend.Req r) {
        JsonObject user = r.userOrNull();
        JsonObject event = new JsonObject();
        event.addProperty("userId", Backend.str(user, "id"));
        event.addProperty("meetingId", r.meetingId());
        event.addProperty("received", News.now());
        if (r.body != null) event.add("event", r.body.deepCopy());
        b.list("activity").add(event);
        return Backend.ok();
    }

    private Object crash(Backend.Req r) {
        JsonObject report = r.json().deepCopy();
        report.addProperty("received", News.now());
        b.list("crashReports").add(report);
        return Backend.ok();
    }
}
