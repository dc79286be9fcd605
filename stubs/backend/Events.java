/*
 * Registers analytics and meeting-page routes on the shared Backend in its constructor; the
 * handlers read and change the in-memory state through its list and per-user helpers, and most
 * return deep copies with meetingId removed. Adding a session to my agenda is refused while its
 * times overlap one already there, and removing a session also clears its reminder.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Analytics: activity events and metrics the app reports, and crash reports; all kept in order of arrival.
 * The meeting's own pages: agenda (my agenda and reminders), travel days and itinerary, sponsors,
 * e-content, NFC tags and the home calendar's special events.
 */
class Events {
    private final Backend b;

    Events(Backend b) {
        this.b = b;
        b.route("POST", "/m/activity", this::activity);
        b.route("POST", "/m/metrics", this::activity);
        b.route("POST", "/m/crashLog", this::crash);
        b.route("GET", "/m/agendas", r -> envelope(agendas(r)));
        b.route("GET", "/m/v2/agendas", r -> envelope(agendas(r)));
        b.route("GET", "/m/agenda", this::agenda);
        b.route("POST", "/m/updateMyAgenda", this::updateMyAgenda);
        b.route("POST", "/m/replaceMyAgenda", this::replaceMyAgenda);
        b.route("POST", "/m/updateMyReminder", this::updateMyReminder);
        b.route("GET", "/m/travel", r -> {
            r.user();
            return ofMeeting("travelDays", r.meetingId());
        });
        b.route("GET", "/m/itinerary", r -> {
            String userId = Backend.str(r.user(), "id");
            JsonArray out = new JsonArray();
            for (JsonObject i : b.all("itineraries", i -> Backend.str(i, "userId").equals(userId)
                    && Backend.str(i, "meetingId").equals(r.meetingId()))) {
                JsonObject step = i.deepCopy();
                step.remove("userId");
                step.remove("meetingId");
                out.add(step);
            }
            return out;
        });
        b.route("GET", "/m/sponsors", r -> {
            r.user();
            return envelope(ofMeeting("sponsorGroups", r.meetingId()));
        });
        b.route("GET", "/m/econtents", r -> {
            JsonObject user = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject e : b.all("econtents", e -> Backend.str(e, "meetingId").equals(r.meetingId()) && mayOpen(user, e))) {
                out.add(withoutMeeting(e));
            }
            return envelope(out);
        });
        b.route("GET", "/m/nfc/getTag", r -> {
            r.user();
            return withoutMeeting(b.need("nfcTags", r.param("id", "")));
        });
        b.route("GET", "/m/nfc/getEcontent", this::nfcEcontent);
        b.route("GET", "/m/specialEvents", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject e : b.all("specialEvents", e -> Backend.str(e, "meetingId").equals(r.meetingId())
                    && Backend.str(e, "kind").equals(r.param("type", "")))) {
                JsonObject row = new JsonObject();
                row.add("title", e.get("title"));
                row.add("url", e.get("url"));
                row.add("type", e.get("type"));
                out.add(row);
            }
            return envelope(out);
        });
    }

    private static JsonObject envelope(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static JsonObject withoutMeeting(JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.remove("meetingId");
        return copy;
    }

    /** The records of the meeting, as the app reads them (without their meetingId). */
    private JsonArray ofMeeting(String key, String meetingId) {
        JsonArray out = new JsonArray();
        for (JsonObject o : b.all(key, o -> Backend.str(o, "meetingId").equals(meetingId))) out.add(withoutMeeting(o));
        return out;
    }

    // ---- agenda ----

    private static String time(JsonObject agenda, String key) {
        return Backend.str(agenda, key).replace(' ', 'T');
    }

    /** The session as AgendaVo reads it (times "yyyy-MM-ddTHH:mm:ss" UTC), with isAdded for the user. */
    private JsonObject agendaOut(JsonObject agenda, String userId) {
        JsonObject out = withoutMeeting(agenda);
        out.addProperty("startDateTime", time(agenda, "startDateTime"));
        out.addProperty("endDateTime", time(agenda, "endDateTime"));
        out.addProperty("isAdded", Backend.contains(b.userList("myAgendas", userId), Backend.str(agenda, "id")));
        return out;
    }

    private JsonArray agendas(Backend.Req r) {
        String userId = Backend.str(r.user(), "id");
        JsonArray out = new JsonArray();
        for (JsonObject a : b.all("agendas", a -> Backend.str(a, "meetingId").equals(r.meetingId()))) out.add(agendaOut(a, userId));
        return out;
    }

    private Object agenda(Backend.Req r) {
        String userId = Backend.str(r.user(), "id");
        JsonObject agenda = b.need("agendas", r.param("agendaId", ""));
        String id = Backend.str(agenda, "id");
        JsonObject out = new JsonObject();
        out.add("agenda", agendaOut(agenda, userId));
        out.addProperty("isAdded", Backend.contains(b.userList("myAgendas", userId), id));
        out.addProperty("isReminded", Backend.contains(b.userList("agendaReminders", userId), id));
        JsonObject guests = b.map("agendaGuests");
        if (guests.has(userId + "/" + id)) out.add("guest", guests.get(userId + "/" + id).deepCopy());
        return out;
    }

    /** The sessions of my agenda (other than agendaId) whose time overlaps agendaId's. */
    private List<String> overlapping(JsonArray mine, JsonObject agenda) {
        List<String> out = new ArrayList<>();
        LocalDateTime start = LocalDateTime.parse(time(agenda, "startDateTime"));
        LocalDateTime end = LocalDateTime.parse(time(agenda, "endDateTime"));
        for (JsonElement id : mine) {
            JsonObject other = b.byId("agendas", id.getAsString());
            if (other == null || id.getAsString().equals(Backend.str(agenda, "id"))) continue;
            if (LocalDateTime.parse(time(other, "startDateTime")).isBefore(end)
                    && LocalDateTime.parse(time(other, "endDateTime")).isAfter(start)) out.add(id.getAsString());
        }
        return out;
    }

    /** isAdd 1 adds the session to my agenda, unless it overlaps one already in it (then 409 and their ids); 0 removes it. */
    private Object updateMyAgenda(Backend.Req r) {
        String userId = Backend.str(r.user(), "id");
        JsonObject agenda = b.need("agendas", r.param("agendaId", ""));
        String id = Backend.str(agenda, "id");
        JsonArray mine = b.userList("myAgendas", userId);
        boolean add = r.intParam("isAdd", 0) == 1;
        if (add) {
            List<String> clash = overlapping(mine, agenda);
            if (!clash.isEmpty()) {
                JsonObject fail = new JsonObject();
                fail.addProperty("result", "failed");
                fail.addProperty("code", 409);
                fail.addProperty("error", "This session overlaps " + Backend.str(b.byId("agendas", clash.get(0)), "name") + " in your agenda.");
                fail.addProperty("agendaIds", b.gson.toJson(clash));
                return fail;
            }
        }
        Backend.toggle(mine, id, add);
        if (!add) Backend.toggle(b.userList("agendaReminders", userId), id, false);
        JsonObject out = Backend.ok();
        out.addProperty("agendaIds", mine.toString());
        return out;
    }

    /** Adds the session to my agenda in place of replaceIds (a JSON array of ids, or ids split by commas). */
    private Object replaceMyAgenda(Backend.Req r) {
        String userId = Backend.str(r.user(), "id");
        String id = Backend.str(b.need("agendas", r.param("agendaId", "")), "id");
        JsonArray mine = b.userList("myAgendas", userId);
        String replace = r.param("replaceIds", "").trim();
        List<String> ids = new ArrayList<>();
        if (replace.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(replace).getAsJsonArray()) ids.add(e.getAsString());
        } else {
            for (String s : replace.split(",")) if (!s.isBlank()) ids.add(s.trim());
        }
        for (String old : ids) {
            Backend.toggle(mine, old, false);
            Backend.toggle(b.userList("agendaReminders", userId), old, false);
        }
        Backend.toggle(mine, id, true);
        JsonObject out = Backend.ok();
        out.addProperty("agendaIds", mine.toString());
        return out;
    }

    /** isAdd 1 sets a reminder for a session of my agenda, 0 clears it. */
    private Object updateMyReminder(Backend.Req r) {
        String userId = Backend.str(r.user(), "id");
        String id = Backend.str(b.need("agendas", r.param("agendaId", "")), "id");
        boolean add = r.intParam("isAdd", 0) == 1;
        if (add && !Backend.contains(b.userList("myAgendas", userId), id)) {
            JsonObject fail = new JsonObject();
            fail.addProperty("result", "failed");
            fail.addProperty("error", "Add the session to your agenda first.");
            return fail;
        }
        Backend.toggle(b.userList("agendaReminders", userId), id, add);
        return Backend.ok();
    }

    // ---- e-content ----

    /** Content restricted to some addresses opens only for those. */
    private static boolean mayOpen(JsonObject user, JsonObject econtent) {
        String allowed = Backend.str(econtent, "restrictAccessEmail");
        if (allowed.isEmpty()) return true;
        for (String email : allowed.split(",")) {
            if (email.trim().equalsIgnoreCase(Backend.str(user, "email"))) return true;
        }
        return false;
    }

    /** The e-content an NFC tag (or a link) names, as EContentEntity reads it. */
    private Object nfcEcontent(Backend.Req r) {
        JsonObject user = r.user();
        JsonObject e = b.need("econtents", r.param("id", ""));
        if (!mayOpen(user, e)) throw new Backend.Fail(403, "This content is restricted.");
        JsonObject out = withoutMeeting(e);
        out.addProperty("isRestrictAccess", !Backend.str(e, "restrictAccessEmail").isEmpty());
        out.addProperty("isShare", Backend.str(e, "share").equals("true"));
        return Backend.ok(out);
    }

    private Object activity(Backend.Req r) {
        JsonObject user = r.userOrNull();
        // the metrics post carries its token in the cxtoken header
        String cxToken = r.header("cxtoken");
        if (user == null && cxToken != null) user = b.first("users", u -> cxToken.equals(Backend.str(u, "token")));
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
