package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * News and member posts of a meeting: list and search, one item, comments, likes, ratings, saved
 * items, sticky contents, content preferences and sharing an item as a notification.
 */
class News {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Backend b;

    News(Backend b) {
        this.b = b;
        b.route("GET", "/m/news", this::list);
        b.routePrefix("GET", "/m/news/", r -> out(b.need("news", r.path.substring("/m/news/".length())), r.user()));
        b.route("GET", "/m/newsType", r -> Backend.ok(b.list("newsTypes")));
        b.route("GET", "/m/newsRegions", r -> Backend.ok(b.list("newsRegions")));
        b.route("GET", "/m/newsFilters", r -> b.list("newsFilters"));
        b.route("GET", "/m/newsFilter", r -> {
            JsonArray all = new JsonArray();
            for (JsonElement group : b.list("newsFilters")) all.addAll(group.getAsJsonObject().getAsJsonArray("filters"));
            return Backend.ok(all);
        });
        b.route("POST", "/m/saveNews", this::save);
        b.route("POST", "/m/newsComment", this::comment);
        b.route("POST", "/m/newsLike", this::like);
        b.route("POST", "/m/newsRate", this::rate);
        b.route("POST", "/m/newsShareNotification", this::share);
        b.route("POST", "/m/feeds", this::post);
        b.route("POST", "/m/postToCommunity", this::post);
        b.route("GET", "/m/stickyContents", this::sticky);
        b.route("POST", "/m/viewStickyContent", r -> {
            Backend.toggle(b.userList("stickyViews", Backend.str(r.user(), "id")), r.param("newsId", ""), true);
            return Backend.ok();
        });
        b.route("GET", "/m/content-preferences", this::preferences);
        b.route("POST", "/m/update-preferences", this::updatePreferences);
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(TIME);
    }

    /** The items of the meeting (an item without meetingId belongs to every meeting), newest first. */
    List<JsonObject> ofMeeting(String meetingId) {
        List<JsonObject> items = b.all("news", n -> Backend.str(n, "meetingId").isEmpty()
                || Backend.str(n, "meetingId").equals(meetingId));
        items.sort(Comparator.comparing((JsonObject n) -> Backend.str(n, "dateCreated")).reversed());
        return items;
    }

    /** The item as NewsEntity reads it, with the counts and this user's like, save, rating, subscription and playlist. */
    JsonObject out(JsonObject item, JsonObject user) {
        String id = Backend.str(item, "id");
        String userId = Backend.str(user, "id");
        JsonObject out = item.deepCopy();
        JsonArray likes = b.userList("newsLikes", id);
        out.addProperty("likes", likes.size());
        out.addProperty("isLike", Backend.contains(likes, userId));
        out.addProperty("isSaved", Backend.contains(b.userList("newsSaves", userId), id));
        JsonObject rates = b.map("newsRates").has(id) ? b.map("newsRates").getAsJsonObject(id) : new JsonObject();
        double sum = 0;
        for (String k : rates.keySet()) sum += rates.get(k).getAsDouble();
        out.addProperty("rate", rates.size() == 0 ? 0 : sum / rates.size());
        out.addProperty("isRated", rates.has(userId));
        out.addProperty("userLastRate", rates.has(userId) ? rates.get(userId).getAsDouble() : 0);
        if (!out.has("comments")) out.add("comments", new JsonArray());
        if (Backend.str(item, "timezone").isEmpty()) {
            String zone = Backend.str(b.byId("meetings", Backend.str(item, "meetingId")), "timezone");
            out.addProperty("timezone", zone.isEmpty() ? "UTC" : zone);
        }
        if (Backend.str(item, "type").equals("podcasts")) {
            String podcastId = Backend.str(item, "podcastId");
            JsonObject podcast = b.byId("podcasts", podcastId);
            JsonObject series = new JsonObject();
            series.addProperty("id", podcastId);
            series.addProperty("title", Backend.str(podcast, "title"));
            out.add("series", series);
            out.addProperty("is_subscribe", Backend.contains(b.userList("podcastSubscriptions", userId), podcastId));
            out.addProperty("isPlayList", Backend.contains(b.userList("playlists", userId), id));
        }
        return out;
    }

    private boolean typeMatches(JsonObject item, String type) {
        if (type == null || type.isEmpty()) return true;
        String t = Backend.str(item, "type");
        return t.equals(type) || (type.equals("member") && t.startsWith("u"));
    }

    private boolean filtersMatch(JsonObject item, String filters) {
        if (filters == null || filters.isBlank()) return true;
        JsonArray has = item.has("filters") ? item.getAsJsonArray("filters") : new JsonArray();
        for (String f : filters.split(",")) if (!f.isBlank() && Backend.contains(has, f.trim())) return true;
        return false;
    }

    private Object list(Backend.Req r) {
        JsonObject user = r.user();
        String region = r.param("region", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : ofMeeting(r.meetingId())) {
            if (!typeMatches(n, r.param("type")) || !filtersMatch(n, r.param("filters"))) continue;
            if (!region.isEmpty() && !Backend.str(n, "region").equals(region)) continue;
            if (!Backend.matches(r.param("keyword"), Backend.str(n, "title"), Backend.str(n, "overview"),
                    Backend.str(n, "description"), Backend.str(n, "message"), Backend.str(n, "authorName"))) continue;
            found.add(out(n, user));
        }
        int pageSize = r.intParam("pageSize", 20);
        int index = r.intParam("index", 0);
        JsonObject out = new JsonObject();
        out.addProperty("pageIndex", index);
        out.addProperty("pageSize", pageSize);
        out.addProperty("total", found.size());
        out.add("data", Backend.page(found, index * pageSize, pageSize));
        out.addProperty("result", "succeeded");
        return out;
    }

    private Object save(Backend.Req r) {
        JsonObject user = r.user();
        String id = b.need("news", r.param("newsId")).get("id").getAsString();
        Backend.toggle(b.userList("newsSaves", Backend.str(user, "id")), id, !"unsave".equals(r.param("action")));
        return Backend.ok();
    }

    private Object comment(Backend.Req r) {
        JsonObject user = r.user();
        JsonObject item = b.need("news", r.param("newsId"));
        String text = r.param("comment", "").trim();
        if (text.isEmpty()) throw new Backend.Fail(400, "The comment is empty.");
        JsonObject c = new JsonObject();
        c.addProperty("firstName", Backend.str(user, "firstName"));
        c.addProperty("lastName", Backend.str(user, "lastName"));
        c.addProperty("comment", text);
        c.addProperty("dateCreated", now());
        c.addProperty("image", Backend.str(user, "image"));
        if (!item.has("comments")) item.add("comments", new JsonArray());
        item.getAsJsonArray("comments").add(c);
        return Backend.ok(c);
    }

    private Object like(Backend.Req r) {
        JsonObject user = r.user();
        String id = b.need("news", r.param("newsId")).get("id").getAsString();
        Backend.toggle(b.userList("newsLikes", id), Backend.str(user, "id"), r.boolParam("isAdd"));
        JsonObject out = Backend.ok();
        out.addProperty("likes", b.userList("newsLikes", id).size());
        return out;
    }

    private Object rate(Backend.Req r) {
        JsonObject user = r.user();
        String id = b.need("news", r.param("newsId")).get("id").getAsString();
        double rate;
        try {
            rate = Double.parseDouble(r.param("rate", ""));
        } catch (NumberFormatException e) {
            throw new Backend.Fail(400, "The rating is missing.");
        }
        if (rate < 0 || rate > 5) throw new Backend.Fail(400, "A rating is between 0 and 5.");
        JsonObject rates = b.map("newsRates");
        if (!rates.has(id)) rates.add(id, new JsonObject());
        rates.getAsJsonObject(id).addProperty(Backend.str(user, "id"), rate);
        JsonObject out = out(b.need("news", id), user);
        JsonObject res = Backend.ok();
        res.addProperty("rate", out.get("rate").getAsDouble());
        return res;
    }

    /** Sends the item to the participants (attendee ids) as a notification that opens it. */
    private Object share(Backend.Req r) {
        JsonObject user = r.user();
        JsonObject item = b.need("news", r.param("newsId"));
        JsonElement participants = r.json().get("participants");
        List<String> to = new ArrayList<>();
        if (participants != null && participants.isJsonArray()) {
            for (JsonElement p : participants.getAsJsonArray()) {
                to.add(p.isJsonObject() ? Backend.str(p.getAsJsonObject(), "id") : p.getAsString());
            }
        }
        if (to.isEmpty()) throw new Backend.Fail(400, "Choose who to share with.");
        String from = (Backend.str(user, "firstName") + " " + Backend.str(user, "lastName")).trim();
        Notifications.send(b, r.meetingId(), to, from + " shared a story with you", Backend.str(item, "title"),
                "news", Backend.str(item, "id"), from, false);
        return Backend.ok();
    }

    /** A member post: uMessage, uImage (imageData or image) or uVideo. */
    private Object post(Backend.Req r) {
        JsonObject user = r.user();
        String content = r.param("content", "").trim();
        String image = r.param("imageData", r.param("image", ""));
        String type = r.param("type", image.isEmpty() ? "uMessage" : "uImage");
        if (content.isEmpty() && image.isEmpty() && !type.equals("uVideo")) throw new Backend.Fail(400, "The post is empty.");
        String meetingId = r.param("meeting", r.meetingId());
        if (meetingId.isEmpty()) throw new Backend.Fail(400, "No meeting given.");
        JsonObject item = new JsonObject();
        item.addProperty("id", Backend.newId());
        item.addProperty("meetingId", meetingId);
        item.addProperty("type", type);
        item.addProperty("contentTypeName", "Member post");
        item.addProperty("title", "");
        item.addProperty("message", content);
        item.addProperty("overview", content);
        item.addProperty("description", content);
        item.addProperty("authorName", (Backend.str(user, "firstName") + " " + Backend.str(user, "lastName")).trim());
        item.addProperty("authorCompany", Backend.str(user, "company"));
        item.addProperty("authorTitle", Backend.str(user, "title"));
        item.addProperty("authorProfile", Backend.str(user, "image"));
        item.addProperty("thumbnailImage", image.startsWith("data:") || image.isEmpty() ? image : "data:image/jpeg;base64," + image);
        item.addProperty("contentImage", Backend.str(item, "thumbnailImage"));
        if (type.equals("uVideo")) {
            item.addProperty("file_url", r.param("assetUrl", ""));
            item.addProperty("source_url", r.param("videoPath", ""));
        }
        item.addProperty("isSocial", true);
        item.addProperty("published", true);
        item.addProperty("dateCreated", now());
        b.list("news").add(item);
        return Backend.ok(out(item, user));
    }

    /** Sticky contents of the meeting that this user has not viewed yet. */
    private Object sticky(Backend.Req r) {
        JsonObject user = r.user();
        JsonArray viewed = b.userList("stickyViews", Backend.str(user, "id"));
        JsonArray out = new JsonArray();
        for (JsonObject n : ofMeeting(r.meetingId())) {
            if (Backend.str(n, "sticky").equals("true") && !Backend.contains(viewed, Backend.str(n, "id"))) {
                JsonObject item = out(n, user);
                item.addProperty("image", Backend.str(n, "thumbnailImage"));
                out.add(item);
            }
        }
        return Backend.ok(out);
    }

    private JsonObject prefsOf(JsonObject user) {
        JsonObject all = b.map("preferences");
        String id = Backend.str(user, "id");
        if (!all.has(id)) {
            JsonObject p = new JsonObject();
            p.add("contentTypes", new JsonArray());
            p.add("regions", new JsonArray());
            p.add("filters", new JsonArray());
            p.addProperty("notification", false);
            all.add(id, p);
        }
        return all.getAsJsonObject(id);
    }

    private static JsonObject choice(JsonObject option, JsonArray chosen) {
        JsonObject c = option.deepCopy();
        c.addProperty("selected", Backend.contains(chosen, Backend.str(option, "id")));
        return c;
    }

    /** Every type, region and filter, each flagged when the user chose it, and the notification switch. */
    private Object preferences(Backend.Req r) {
        JsonObject prefs = prefsOf(r.user());
        JsonObject data = new JsonObject();
        JsonArray regions = new JsonArray();
        for (JsonElement e : b.list("newsRegions")) regions.add(choice(e.getAsJsonObject(), prefs.getAsJsonArray("regions")));
        JsonArray types = new JsonArray();
        for (JsonElement e : b.list("newsTypes")) types.add(choice(e.getAsJsonObject(), prefs.getAsJsonArray("contentTypes")));
        JsonArray filters = new JsonArray();
        for (JsonElement g : b.list("newsFilters")) {
            JsonObject group = new JsonObject();
            group.addProperty("categoryName", Backend.str(g.getAsJsonObject(), "name"));
            JsonArray items = new JsonArray();
            for (JsonElement f : g.getAsJsonObject().getAsJsonArray("filters")) {
                items.add(choice(f.getAsJsonObject(), prefs.getAsJsonArray("filters")));
            }
            group.add("items", items);
            filters.add(group);
        }
        data.add("regions", regions);
        data.add("contentTypes", types);
        data.add("filters", filters);
        data.add("notification", prefs.get("notification"));
        return Backend.ok(data);
    }

    private Object updatePreferences(Backend.Req r) {
        JsonObject prefs = prefsOf(r.user());
        JsonObject body = r.json();
        for (String key : new String[]{"contentTypes", "regions", "filters"}) {
            if (body.has(key) && body.get(key).isJsonArray()) prefs.add(key, body.get(key).deepCopy());
        }
        if (body.has("notification")) prefs.addProperty("notification", r.boolParam("notification"));
        return Backend.ok();
    }
}
