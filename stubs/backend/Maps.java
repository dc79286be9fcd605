package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Meridian's indoor-map service, which the Meridian SDK stand-in (stubs/com/valrorio/meridian) calls:
 * the placemarks of a map, and location sharing: users with the location they share (kept as seeded,
 * since no device reports one here), their invite codes, and the friendships made by accepting one.
 * A failure's message is the service's error code.
 */
class Maps {
    private final Backend b;

    Maps(Backend b) {
        this.b = b;
        b.route("GET", "/meridian/placemarks", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : b.all("placemarks", p -> Backend.str(p, "app").equals(r.param("app", ""))
                    && Backend.str(p, "map").equals(r.param("map", "")))) out.add(p);
            return out;
        });
        b.route("POST", "/meridian/users", r -> {
            JsonObject user = r.json().deepCopy();
            user.addProperty("key", Backend.newId());
            b.list("sharingUsers").add(user);
            return user;
        });
        b.route("POST", "/meridian/users/update", r -> {
            JsonObject user = sharingUser(r.param("key", ""));
            user.add("firstName", r.json().get("firstName"));
            user.add("lastName", r.json().get("lastName"));
            if (r.json().has("photoUrl")) user.add("photoUrl", r.json().get("photoUrl"));
            return user;
        });
        b.route("POST", "/meridian/invites", r -> {
            JsonObject invite = new JsonObject();
            invite.addProperty("key", Backend.newId());
            invite.addProperty("userKey", Backend.str(sharingUser(r.param("userKey", "")), "key"));
            b.list("sharingInvites").add(invite);
            return invite;
        });
        b.route("GET", "/meridian/invites", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject i : b.all("sharingInvites", i -> Backend.str(i, "userKey").equals(r.param("userKey", "")))) out.add(i);
            return out;
        });
        b.route("POST", "/meridian/invites/accept", this::accept);
        b.route("GET", "/meridian/friends", r -> {
            String me = Backend.str(sharingUser(r.param("userKey", "")), "key");
            JsonArray out = new JsonArray();
            for (JsonObject f : b.all("sharingFriends", f -> Backend.contains(f.getAsJsonArray("users"), me))) {
                for (JsonElement key : f.getAsJsonArray("users")) {
                    if (!key.getAsString().equals(me)) out.add(friend(sharingUser(key.getAsString())));
                }
            }
            return out;
        });
    }

    private JsonObject sharingUser(String key) {
        JsonObject user = b.first("sharingUsers", u -> Backend.str(u, "key").equals(key));
        if (user == null) throw new Backend.Fail(404, "USER_NOT_FOUND_ERROR");
        return user;
    }

    /** The user as the friend of another: key, full name, photo and the location they share, if any. */
    private static JsonObject friend(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("key", Backend.str(user, "key"));
        out.addProperty("fullName", (Backend.str(user, "firstName") + " " + Backend.str(user, "lastName")).trim());
        if (user.has("photoUrl")) out.add("photoUrl", user.get("photoUrl"));
        if (user.has("location")) out.add("location", user.get("location"));
        return out;
    }

    /** The user of userKey accepts the invite of key: the two become friends; the invite's owner is answered. */
    private Object accept(Backend.Req r) {
        JsonObject invite = b.first("sharingInvites", i -> Backend.str(i, "key").equals(r.param("key", "")));
        if (invite == null) throw new Backend.Fail(404, "INVITE_NOT_FOUND_ERROR");
        String me = Backend.str(sharingUser(r.param("userKey", "")), "key");
        JsonObject owner = sharingUser(Backend.str(invite, "userKey"));
        String other = Backend.str(owner, "key");
        if (b.first("sharingFriends", f -> Backend.contains(f.getAsJsonArray("users"), me)
                && Backend.contains(f.getAsJsonArray("users"), other)) != null) {
            throw new Backend.Fail(409, "CONNECTION_EXISTS_ERROR");
        }
        JsonObject friends = new JsonObject();
        JsonArray users = new JsonArray();
        users.add(me);
        users.add(other);
        friends.add("users", users);
        b.list("sharingFriends").add(friends);
        return friend(owner);
    }
}
