package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Notifications (each user's own copy: read, delete, delete all), surveys, and the admin's
 * sending of notifications (recipients, templates, link targets, send).
 */
class Notifications {
    private final Backend b;

    Notifications(Backend b) {
        this.b = b;
        b.route("GET", "/m/notifications", this::list);
        b.route("POST", "/m/notifications", this::read);
        b.route("DELETE", "/m/notifications", this::delete);
        b.route("GET", "/m/surveys", this::surveys);
        b.route("GET", "/m/entitlementGroups", r -> {
            r.user();
            return groups(r.meetingId());
        });
        b.route("GET", "/m/venueNotificationTemplates", this::templates);
        b.route("GET", "/m/sendNotificationInfo", this::sendInfo);
        b.route("GET", "/m/notificationLinks", this::links);
        b.route("POST", "/m/sendNotification", this::sendNotification);
    }

    /** Gives each recipient (user id) their own unread copy of the notification. */
    static void send(Backend b, String meetingId, Collection<String> userIds, String title, String message,
                     String linkType, String linkTo, String source, boolean bulletin) {
        String sent = News.now();
        String group = Backend.newId();
        for (String userId : new LinkedHashSet<>(userIds)) {
            if (b.byId("users", userId) == null) continue;
            JsonObject n = new JsonObject();
            n.addProperty("id", Backend.newId());
            n.addProperty("sendId", group);
            n.addProperty("userId", userId);
            n.addProperty("meetingId", meetingId);
            n.addProperty("name", title);
            n.addProperty("message", message);
            n.addProperty("linkType", linkType == null ? "" : linkType);
            n.addProperty("linkTo", linkTo == null ? "" : linkTo);
            n.addProperty("source", source);
            n.addProperty("sentDateTime", sent);
            n.addProperty("isRead", false);
            n.addProperty("isBulletin", bulletin);
            n.addProperty("completed", false);
            b.list("notifications").add(n);
        }
    }

    private List<JsonObject> mine(JsonObject user, String meetingId) {
        String userId = Backend.str(user, "id");
        List<JsonObject> found = b.all("notifications", n -> Backend.str(n, "userId").equals(userId)
                && (meetingId.isEmpty() || Backend.str(n, "meetingId").equals(meetingId)));
        found.sort(Comparator.comparing((JsonObject n) -> Backend.str(n, "sentDateTime")).reversed());
        return found;
    }

    private Object list(Backend.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject n : mine(r.user(), r.meetingId())) {
            JsonObject copy = n.deepCopy();
            copy.remove("userId");
            copy.remove("sendId");
            out.add(copy);
        }
        return out;
    }

    private JsonObject own(JsonObject user, String id) {
        JsonObject n = b.byId("notifications", id);
        if (n == null || !Backend.str(n, "userId").equals(Backend.str(user, "id"))) {
            throw new Backend.Fail(404, "notification " + id + " not found");
        }
        return n;
    }

    private Object read(Backend.Req r) {
        own(r.user(), r.param("notificationId", "")).addProperty("isRead", true);
        return Backend.ok();
    }

    /** Deletes one notification (notificationId), or all of the user's in the meeting without it. */
    private Object delete(Backend.Req r) {
        JsonObject user = r.user();
        String id = r.param("notificationId");
        List<JsonObject> gone = id == null ? mine(user, r.meetingId()) : List.of(own(user, id));
        for (JsonObject n : gone) b.list("notifications").remove(n);
        JsonObject out = Backend.ok();
        out.addProperty("deleted", gone.size());
        return out;
    }

    private Object surveys(Backend.Req r) {
        JsonObject user = r.user();
        JsonArray read = b.userList("surveyReads", Backend.str(user, "id"));
        JsonArray out = new JsonArray();
        for (JsonObject s : b.all("surveys", s -> Backend.str(s, "meetingId").equals(r.meetingId()))) {
            JsonObject copy = s.deepCopy();
            copy.addProperty("isRead", Backend.contains(read, Backend.str(s, "id")));
            out.add(copy);
        }
        return out;
    }

    private JsonArray groups(String meetingId) {
        JsonArray out = new JsonArray();
        for (JsonObject g : b.all("entitlementGroups", g -> true)) out.add(g);
        return out;
    }

    private JsonObject admin(Backend.Req r) {
        JsonObject user = r.user();
        if (!Backend.str(user, "role").equals("admin")) throw new Backend.Fail(403, "Only administrators can send notifications.");
        return user;
    }

    private Object templates(Backend.Req r) {
        admin(r);
        String venueId = r.param("venueId", "");
        JsonArray templates = new JsonArray();
        for (JsonObject t : b.all("notificationTemplates", t -> Backend.str(t, "venueId").isEmpty()
                || Backend.str(t, "venueId").equals(venueId))) {
            templates.add(t);
        }
        JsonObject data = new JsonObject();
        data.add("templates", templates);
        return Backend.ok(data);
    }

    /** Who a notification can go to, and what it can open (with the address that lists the items of each kind). */
    private Object sendInfo(Backend.Req r) {
        admin(r);
        String meetingId = r.meetingId();
        JsonObject data = new JsonObject();
        JsonArray participants = new JsonArray();
        for (String[] p : new String[][]{{"all", "All attendees"}, {"selected", "Selected attendees"},
                {"entitlement", "Entitlement groups"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p[0]);
            o.addProperty("name", p[1]);
            participants.add(o);
        }
        JsonArray links = new JsonArray();
        for (String[] l : new String[][]{{"", "No link", ""}, {"p_news_detail", "News story", "news"},
                {"p_surveys_detail", "Survey", "surveys"}, {"p_podcast", "Podcasts", ""}, {"p_spaces", "Spaces", ""}}) {
            JsonObject o = new JsonObject();
            o.addProperty("id", l[0]);
            o.addProperty("name", l[1]);
            o.addProperty("url", l[2].isEmpty() ? "" : "/m/notificationLinks/?type=" + l[2] + "&meetingId=" + meetingId);
            links.add(o);
        }
        data.add("participantType", participants);
        data.add("linkType", links);
        return Backend.ok(data);
    }

    /** The items a notification can link to: news stories or surveys of the meeting, 20 a page, by keyword. */
    private Object links(Backend.Req r) {
        r.user();
        String type = r.param("type", "");
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> source = type.equals("surveys")
                ? b.all("surveys", s -> Backend.str(s, "meetingId").equals(r.meetingId()))
                : b.news.ofMeeting(r.meetingId());
        for (JsonObject s : source) {
            String name = type.equals("surveys") ? Backend.str(s, "name") : Backend.str(s, "title");
            if (name.isEmpty() || !Backend.matches(r.param("keyword"), name)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Backend.str(s, "id"));
            o.addProperty("name", name);
            o.addProperty("url", "");
            items.add(o);
        }
        return Backend.ok(Backend.page(items, r.intParam("index", 0) * 20, 20));
    }

    private Object sendNotification(Backend.Req r) {
        JsonObject sender = admin(r);
        String meetingId = r.meetingId();
        JsonObject body = r.json();
        String title = r.param("title", "").trim();
        String message = r.param("message", "").trim();
        if (title.isEmpty() && message.isEmpty()) throw new Backend.Fail(400, "The notification is empty.");
        String type = r.param("participantType", "all");
        Set<String> to = new LinkedHashSet<>();
        if (type.equals("selected")) {
            for (JsonElement e : array(body, "attendees")) to.add(e.getAsString());
        } else if (type.equals("entitlement")) {
            JsonArray groups = array(body, "entitlementGroups");
            for (JsonObject u : b.all("users", u -> b.meetings.isMember(u, meetingId))) {
                for (String g : Backend.str(u, "entitlement").split(",")) {
                    if (Backend.contains(groups, g.trim())) to.add(Backend.str(u, "id"));
                }
            }
        } else {
            for (JsonObject u : b.all("users", u -> b.meetings.isMember(u, meetingId))) to.add(Backend.str(u, "id"));
        }
        if (to.isEmpty()) throw new Backend.Fail(400, "No recipients were chosen.");
        String from = (Backend.str(sender, "firstName") + " " + Backend.str(sender, "lastName")).trim();
        send(b, meetingId, to, title, message, r.param("linkType", ""), r.param("linkId", ""), from,
                r.param("isBulletin", "2").equals("1") || r.param("isBulletin", "").equals("true"));
        JsonObject out = Backend.ok();
        out.addProperty("recipients", to.size());
        return out;
    }

    private static JsonArray array(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        for (String s : e.getAsString().split(",")) if (!s.isBlank()) a.add(s.trim());
        return a;
    }
}
