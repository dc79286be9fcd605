package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Podcasts of a meeting (episodes are the meeting's news items of type "podcasts"), each user's
 * subscriptions, playlist (in the user's order) and played episodes.
 */
class Podcasts {
    private final Backend b;

    Podcasts(Backend b) {
        this.b = b;
        b.route("GET", "/m/podcasts", this::podcasts);
        b.route("GET", "/m/podcastPlayList", this::playlist);
        b.route("POST", "/m/podcastPlayList", this::changePlaylist);
        b.route("POST", "/m/podcastSubscribe", this::subscribe);
        b.route("POST", "/m/podcastPlayListOrder", this::order);
        b.routePrefix("GET", "/media/", this::media);
        // episode files given as paths are served here: their urls name this server
        for (JsonObject e : b.all("news", n -> Backend.str(n, "type").equals("podcasts"))) {
            for (String k : new String[]{"file_url", "source_url"}) {
                if (Backend.str(e, k).startsWith("/")) e.addProperty(k, "http://127.0.0.1:" + b.port() + Backend.str(e, k));
            }
        }
    }

    /** An episode's audio file: silent MPEG-2 layer III (16 kHz, 8 kbit/s, mono) as long as the episode. */
    private Object media(Backend.Req r) {
        JsonObject e = b.first("news", n -> Backend.str(n, "type").equals("podcasts")
                && (Backend.str(n, "file_url").endsWith(r.path) || Backend.str(n, "source_url").endsWith(r.path)));
        if (e == null) throw new Backend.Fail(404, "not found: " + r.path);
        int frames = (int) Math.ceil(e.get("duration").getAsDouble() * 16000 / 576);
        byte[] out = new byte[frames * 36];
        for (int i = 0; i < out.length; i += 36) {
            out[i] = (byte) 0xFF;
            out[i + 1] = (byte) 0xF3;
            out[i + 2] = (byte) 0x18;
            out[i + 3] = (byte) 0xC0;
        }
        return out;
    }

    private List<JsonObject> episodes(String podcastId) {
        List<JsonObject> list = b.all("news", n -> Backend.str(n, "type").equals("podcasts")
                && Backend.str(n, "podcastId").equals(podcastId));
        list.sort((x, y) -> Integer.compare(y.get("episodeIndex").getAsInt(), x.get("episodeIndex").getAsInt()));
        return list;
    }

    private Object podcasts(Backend.Req r) {
        String userId = Backend.str(r.user(), "id");
        JsonArray subscribed = b.userList("podcastSubscriptions", userId);
        JsonArray played = b.userList("podcastsPlayed", userId);
        JsonArray data = new JsonArray();
        for (JsonObject p : b.all("podcasts", p -> Backend.str(p, "meetingId").isEmpty()
                || Backend.str(p, "meetingId").equals(r.meetingId()))) {
            JsonObject out = p.deepCopy();
            out.remove("meetingId");
            JsonArray newsArr = new JsonArray();
            for (JsonObject e : episodes(Backend.str(p, "id"))) {
                JsonObject ep = new JsonObject();
                for (String k : new String[]{"id", "title", "description", "dateCreated", "source_url", "file_url"}) {
                    ep.addProperty(k, Backend.str(e, k));
                }
                ep.add("duration", e.get("duration"));
                ep.add("episodeIndex", e.get("episodeIndex"));
                ep.addProperty("isPlayed", Backend.contains(played, Backend.str(e, "id")));
                newsArr.add(ep);
            }
            out.add("newsArr", newsArr);
            out.addProperty("isSubscribe", Backend.contains(subscribed, Backend.str(p, "id")));
            data.add(out);
        }
        JsonObject res = new JsonObject();
        res.addProperty("total", data.size());
        res.add("data", data);
        res.addProperty("pageIndex", 0);
        res.addProperty("pageSize", data.size());
        return res;
    }

    /** The user's playlist in their order, as PlayListItem rows. */
    private Object playlist(Backend.Req r) {
        String userId = Backend.str(r.user(), "id");
        JsonArray played = b.userList("podcastsPlayed", userId);
        JsonArray data = new JsonArray();
        for (JsonElement id : b.userList("playlists", userId)) {
            JsonObject e = b.byId("news", id.getAsString());
            if (e == null) continue;
            JsonObject podcast = b.byId("podcasts", Backend.str(e, "podcastId"));
            JsonObject row = new JsonObject();
            row.addProperty("id", Backend.str(e, "id"));
            row.addProperty("title", Backend.str(e, "title"));
            row.addProperty("image", Backend.str(e, "thumbnailImage").isEmpty() ? Backend.str(podcast, "image") : Backend.str(e, "thumbnailImage"));
            row.addProperty("podcastName", Backend.str(podcast, "title"));
            row.addProperty("dateCreated", Backend.str(e, "dateCreated"));
            row.add("index", e.get("episodeIndex"));
            row.add("duration", e.get("duration"));
            row.addProperty("source", Backend.str(e, "file_url"));
            row.addProperty("isPlayed", Backend.contains(played, Backend.str(e, "id")));
            data.add(row);
        }
        JsonObject res = new JsonObject();
        res.addProperty("total", data.size());
        res.add("data", data);
        return res;
    }

    /** Adds or removes an episode (is_add), or marks it played (isPlayed). */
    private Object changePlaylist(Backend.Req r) {
        String userId = Backend.str(r.user(), "id");
        JsonObject episode = b.need("news", r.param("newsId"));
        String id = Backend.str(episode, "id");
        if (r.param("isPlayed") != null) {
            Backend.toggle(b.userList("podcastsPlayed", userId), id, r.boolParam("isPlayed"));
        } else {
            JsonArray list = b.userList("playlists", userId);
            boolean add = r.boolParam("is_add");
            if (!add || !Backend.contains(list, id)) Backend.toggle(list, id, add);
        }
        return Backend.ok();
    }

    private Object subscribe(Backend.Req r) {
        String userId = Backend.str(r.user(), "id");
        String podcastId = Backend.str(b.need("podcasts", r.param("podcastId")), "id");
        Backend.toggle(b.userList("podcastSubscriptions", userId), podcastId, r.boolParam("subscribe"));
        JsonObject out = Backend.ok();
        out.addProperty("isSubscribe", r.boolParam("subscribe"));
        return out;
    }

    /** Puts the playlist in the order given; episodes left out keep their place after those given. */
    private Object order(Backend.Req r) {
        String userId = Backend.str(r.user(), "id");
        JsonArray list = b.userList("playlists", userId);
        JsonArray ordered = new JsonArray();
        JsonElement given = r.json().get("data");
        if (given != null && given.isJsonArray()) {
            for (JsonElement id : given.getAsJsonArray()) {
                if (Backend.contains(list, id.getAsString()) && !Backend.contains(ordered, id.getAsString())) ordered.add(id.getAsString());
            }
        }
        for (JsonElement id : list) if (!Backend.contains(ordered, id.getAsString())) ordered.add(id);
        b.map("playlists").add(userId, ordered);
        return Backend.ok();
    }
}
