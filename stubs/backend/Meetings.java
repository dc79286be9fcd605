package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Config, version, meetings (campuses, communities, events) with their venues, and the unread counts. */
class Meetings {
    /** Kept on the stored meeting but never sent out. */
    private static final Set<String> PRIVATE = Set.of("venueId", "openRegistration");
    private final Backend b;

    Meetings(Backend b) {
        this.b = b;
        b.route("GET", "/m/config", r -> b.map("config"));
        b.route("GET", "/m/version", r -> b.map("version"));
        b.route("GET", "/m/meeting", r -> meeting(r.user(), r.param("meetingId", "")));
        b.route("GET", "/m/meetings", r -> mine(r.user()));
        b.route("GET", "/m/v2/meetings", r -> {
            JsonObject page = new JsonObject();
            page.add("list", mine(r.user()));
            JsonObject out = new JsonObject();
            out.add("data", page);
            out.addProperty("result", 1);
            return out;
        });
        // the v6 screens' list of the user's meetings comes wrapped: {"data": [...]}
        b.route("GET", "/m/meetingList", r -> {
            JsonObject out = new JsonObject();
            out.add("data", mine(r.user()));
            out.addProperty("result", 1);
            return out;
        });
        b.route("GET", "/m/userInfoCount", this::userInfoCount);
    }

    /** Whether the user may open the meeting: an admin may open all, others the ones listed on them. */
    boolean isMember(JsonObject user, String meetingId) {
        if (Backend.str(user, "role").equals("admin")) return true;
        JsonElement ids = user.get("meetings");
        return ids != null && ids.isJsonArray() && Backend.contains(ids.getAsJsonArray(), meetingId);
    }

    /** The meeting as the app's Meeting reads it, with its venue. */
    JsonObject out(JsonObject meeting) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : meeting.entrySet()) {
            if (!PRIVATE.contains(e.getKey())) out.add(e.getKey(), e.getValue().deepCopy());
        }
        JsonObject venue = b.byId("venues", Backend.str(meeting, "venueId"));
        if (venue != null) out.add("venue", venue.deepCopy());
        return out;
    }

    private JsonObject meeting(JsonObject user, String id) {
        JsonObject meeting = b.need("meetings", id);
        if (!isMember(user, id)) throw new Backend.Fail(403, "You are not invited to this meeting.");
        return out(meeting);
    }

    private JsonArray mine(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject m : b.all("meetings", m -> isMember(user, Backend.str(m, "id")))) out.add(out(m));
        return out;
    }

    /** Per meeting of the user: unread notifications (theirs, not deleted) and unread messages. */
    private Object userInfoCount(Backend.Req r) {
        JsonObject user = r.user();
        String userId = Backend.str(user, "id");
        JsonArray out = new JsonArray();
        for (JsonObject m : b.all("meetings", m -> isMember(user, Backend.str(m, "id")))) {
            String id = Backend.str(m, "id");
            List<JsonObject> notes = b.all("notifications", n -> Backend.str(n, "userId").equals(userId)
                    && Backend.str(n, "meetingId").equals(id) && !Backend.str(n, "isRead").equals("true"));
            List<JsonObject> messages = b.all("messages", n -> Backend.str(n, "to").equals(userId)
                    && Backend.str(n, "meetingId").equals(id) && !Backend.str(n, "read").equals("true"));
            JsonObject info = new JsonObject();
            info.addProperty("meetingId", id);
            info.addProperty("unreadMessages", messages.size());
            info.addProperty("unreadNotifications", notes.size());
            out.add(info);
        }
        return out;
    }
}
