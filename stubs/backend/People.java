package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Attendees of a meeting: the list (search, company and tag filters, 20 a page), following,
 * connections (asked, accepted), one attendee, companies and tags, location-sharing invitations,
 * and the attendees of an agenda item. A recruiter sees their own rating and notes of each.
 */
class People {
    static final int PAGE = 20;
    private final Backend b;

    People(Backend b) {
        this.b = b;
        b.route("GET", "/m/attendee-companies", this::companies);
        b.route("GET", "/m/attendee-tags", this::tags);
        b.route("GET", "/m/v2/attendees", r -> page(r, u -> true));
        b.route("GET", "/m/following", r -> {
            JsonArray follows = b.userList("follows", Backend.str(r.user(), "id"));
            return page(r, u -> Backend.contains(follows, Backend.str(u, "id")));
        });
        b.route("GET", "/m/connecting", r -> {
            String me = Backend.str(r.user(), "id");
            return page(r, u -> connection(me, Backend.str(u, "id")) != null);
        });
        b.route("GET", "/m/connectingMe", r -> {
            String me = Backend.str(r.user(), "id");
            return page(r, u -> {
                JsonObject c = connection(Backend.str(u, "id"), me);
                return c != null && Backend.str(c, "status").equals("pending");
            });
        });
        b.route("GET", "/m/attendees", this::one);
        b.route("GET", "/m/agendaAttendees", this::agendaAttendees);
        b.route("POST", "/m/follow", this::follow);
        b.route("POST", "/m/connect", this::connect);
        b.route("POST", "/m/shareLocation/invite", this::invite);
        b.route("POST", "/m/shareLocation/respond", this::respond);
        // LinkedIn's sign-in (not served; the app reaches it at "ixrodex.linkedin"): the code its sign-in page
        // would give is the member's email here; the token names the account whose profile it answers
        b.route("POST", "/oauth/v2/accessToken", r -> {
            // LinkedIn's token exchange also requires grant_type, redirect_uri and client_secret,
            // and it rejects a request that lacks them. This stub checks only client_id and
            // ignores every other parameter. Its answer carries only access_token, with no
            // expires_in, while LinkedIn's response also gives the token's lifetime in expires_in.
            if (!Backend.LINKEDIN_CLIENT_ID.equals(r.param("client_id", ""))) throw new Backend.Fail(401, "invalid client_id");
            JsonObject u = b.first("users", x -> Backend.str(x, "email").equals(r.param("code", "")));
            if (u == null) throw new Backend.Fail(401, "invalid code");
            JsonObject out = new JsonObject();
            out.addProperty("access_token", "linkedin-" + Backend.str(u, "id"));
            return out;
        });
        b.routePrefix("GET", "/v1/people/", r -> {
            List<String> auth = r.headers.get("Authorization");
            JsonObject u = b.byId("users", auth == null ? null : auth.get(0).replace("Bearer linkedin-", ""));
            if (u == null) throw new Backend.Fail(401, "invalid token");
            JsonObject out = new JsonObject();
            out.addProperty("firstName", Backend.str(u, "firstName"));
            out.addProperty("lastName", Backend.str(u, "lastName"));
            out.addProperty("publicProfileUrl", "https://www.linkedin.com/in/" + (Backend.str(u, "firstName") + "-" + Backend.str(u, "lastName")).toLowerCase());
            out.addProperty("pictureUrl", "http://127.0.0.1:" + b.port() + "/linkedin/pictures/" + Backend.str(u, "id"));
            return out;
        });
        // the member's picture (pictureUrl above): a PNG square in a colour of the member's own
        b.routePrefix("GET", "/linkedin/pictures/", r -> {
            String id = Backend.str(b.need("users", r.path.substring("/linkedin/pictures/".length())), "id");
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[64 * 64];
            Arrays.fill(pixels, id.hashCode() & 0xFFFFFF);
            image.setRGB(0, 0, 64, 64, pixels, 0, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return png.toByteArray();
        });
    }

    private List<JsonObject> attendees(String meetingId) {
        List<JsonObject> list = b.all("users", u -> b.meetings.isMember(u, meetingId)
                && !Backend.str(u, "role").equals("admin"));
        list.sort(Comparator.comparing((JsonObject u) -> Backend.str(u, "lastName") + " " + Backend.str(u, "firstName")));
        return list;
    }

    /** The connection asked by from of to, or null. */
    private JsonObject connection(String from, String to) {
        return b.first("connections", c -> Backend.str(c, "from").equals(from) && Backend.str(c, "to").equals(to));
    }

    private boolean connected(String a, String c) {
        JsonObject x = connection(a, c);
        JsonObject y = connection(c, a);
        return (x != null && Backend.str(x, "status").equals("accepted")) || (y != null && Backend.str(y, "status").equals("accepted"));
    }

    /** The attendee as AttendeeEntity (and AttendeeItemVo) reads it, seen by viewer. */
    JsonObject out(JsonObject u, JsonObject viewer) {
        String id = Backend.str(u, "id");
        String me = Backend.str(viewer, "id");
        JsonObject a = Users.profile(u, false);
        a.remove("tags");
        a.addProperty("id", id);
        a.addProperty("name", (Backend.str(u, "firstName") + " " + Backend.str(u, "lastName")).trim());
        a.addProperty("isFollow", Backend.contains(b.userList("follows", me), id));
        a.addProperty("followingMe", Backend.contains(b.userList("follows", id), me) ? "1" : "");
        a.addProperty("isConnect", connected(me, id));
        JsonObject asked = connection(me, id);
        a.addProperty("isConnectPending", asked != null && Backend.str(asked, "status").equals("pending"));
        JsonObject rankings = b.map("rankings");
        if (rankings.has(me) && rankings.getAsJsonObject(me).has(id)) a.add("ranking", rankings.getAsJsonObject(me).get(id));
        else a.remove("ranking");
        if (!Backend.str(u, "isPhoneShown").equals("true") && u != viewer) a.addProperty("phoneNumber", "");
        return a;
    }

    private boolean filtersMatch(Backend.Req r, JsonObject u) {
        String company = r.param("company", "");
        String tag = r.param("tag", "");
        if (!company.isEmpty() && !company.equals("All Companies") && !Backend.str(u, "company").equalsIgnoreCase(company)) return false;
        if (!tag.isEmpty() && !(u.has("tags") && Backend.contains(u.getAsJsonArray("tags"), tag))) return false;
        return Backend.matches(r.param("keyword"), Backend.str(u, "firstName") + " " + Backend.str(u, "lastName"),
                Backend.str(u, "company"), Backend.str(u, "title"), Backend.str(u, "email"));
    }

    /** One page (index = page number, pageSize, 20 by default) of the meeting's attendees that pass. */
    private Object page(Backend.Req r, Predicate<JsonObject> which) {
        JsonObject viewer = r.user();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : attendees(r.meetingId())) {
            if (u != viewer && which.test(u) && filtersMatch(r, u)) found.add(out(u, viewer));
        }
        int size = r.intParam("pageSize", PAGE);
        JsonObject res = new JsonObject();
        res.addProperty("total", found.size());
        res.add("data", Backend.page(found, r.intParam("index", 0) * size, size));
        return res;
    }

    private Object companies(Backend.Req r) {
        r.user();
        JsonArray out = new JsonArray();
        for (JsonObject u : attendees(r.meetingId())) {
            String c = Backend.str(u, "company");
            if (!c.isEmpty() && !Backend.contains(out, c)) out.add(c);
        }
        return out;
    }

    private Object tags(Backend.Req r) {
        r.user();
        JsonArray names = new JsonArray();
        for (JsonObject u : attendees(r.meetingId())) {
            if (!u.has("tags")) continue;
            for (JsonElement t : u.getAsJsonArray("tags")) if (!Backend.contains(names, t.getAsString())) names.add(t);
        }
        JsonArray out = new JsonArray();
        for (JsonElement n : names) {
            JsonObject t = new JsonObject();
            t.add("name", n);
            out.add(t);
        }
        return out;
    }

    private Object one(Backend.Req r) {
        JsonObject viewer = r.user();
        String id = r.param("attendeeId", "");
        JsonObject u = b.byId("users", id);
        if (u == null || (!r.meetingId().isEmpty() && !b.meetings.isMember(u, r.meetingId()) && u != viewer)) {
            throw new Backend.Fail(404, "attendee " + id + " not found");
        }
        return out(u, viewer);
    }

    /** The attendees of an agenda item (those going; with no agenda all of the meeting, or with type 1 those the user follows), filtered and paged like the list. */
    private Object agendaAttendees(Backend.Req r) {
        JsonArray follows = b.userList("follows", Backend.str(r.user(), "id"));
        if (r.intParam("type", 0) == 1) return page(r, u -> Backend.contains(follows, Backend.str(u, "id")));
        if (r.param("agendaId", "").isEmpty()) return page(r, u -> true);
        JsonObject agenda = b.need("agendas", r.param("agendaId", ""));
        JsonArray going = b.userList("agendaGoing", Backend.str(agenda, "id"));
        return page(r, u -> Backend.contains(going, Backend.str(u, "id")));
    }

    private Object follow(Backend.Req r) {
        JsonObject user = r.user();
        String id = Backend.str(b.need("users", r.param("attendeeId", "")), "id");
        Backend.toggle(b.userList("follows", Backend.str(user, "id")), id, !"unfollow".equals(r.param("action")));
        return Backend.ok();
    }

    /** Asks to connect (accepting at once when the other already asked), or ends or withdraws the connection. */
    private Object connect(Backend.Req r) {
        JsonObject user = r.user();
        String me = Backend.str(user, "id");
        JsonObject other = b.need("users", r.param("attendeeId", ""));
        String id = Backend.str(other, "id");
        JsonObject mine = connection(me, id);
        JsonObject theirs = connection(id, me);
        if ("disconnect".equals(r.param("action"))) {
            if (mine != null) b.list("connections").remove(mine);
            if (theirs != null) b.list("connections").remove(theirs);
            return Backend.ok();
        }
        if (theirs != null) {
            theirs.addProperty("status", "accepted");
        } else if (mine == null) {
            JsonObject c = new JsonObject();
            c.addProperty("from", me);
            c.addProperty("to", id);
            c.addProperty("status", "pending");
            c.addProperty("meetingId", r.meetingId());
            b.list("connections").add(c);
            String name = (Backend.str(user, "firstName") + " " + Backend.str(user, "lastName")).trim();
            Notifications.send(b, r.meetingId(), List.of(id), "Connection request", name + " wants to connect with you.",
                    "p_attendees_detail", me, name, false);
        }
        JsonObject out = Backend.ok();
        out.addProperty("isConnect", connected(me, id));
        return out;
    }

    /** Invites an attendee to share locations: they get a notification to accept or decline. */
    private Object invite(Backend.Req r) {
        JsonObject user = r.user();
        String me = Backend.str(user, "id");
        JsonObject other = b.need("users", r.param("attendeeId", ""));
        JsonObject inv = new JsonObject();
        inv.addProperty("id", Backend.newId());
        inv.addProperty("from", me);
        inv.addProperty("to", Backend.str(other, "id"));
        inv.addProperty("meetingId", r.meetingId());
        inv.addProperty("status", "pending");
        b.list("locationInvites").add(inv);
        String name = (Backend.str(user, "firstName") + " " + Backend.str(user, "lastName")).trim();
        Notifications.send(b, r.meetingId(), List.of(Backend.str(other, "id")), "Share location",
                name + " invites you to share your location.", "p_find_friends_invitation", me, name, false);
        return Backend.ok();
    }

    /** Accepts or declines the pending invitation of attendeeId; the inviter is told. */
    private Object respond(Backend.Req r) {
        JsonObject user = r.user();
        String me = Backend.str(user, "id");
        String from = r.param("attendeeId", "");
        JsonObject inv = b.first("locationInvites", i -> Backend.str(i, "from").equals(from)
                && Backend.str(i, "to").equals(me) && Backend.str(i, "status").equals("pending"));
        if (inv == null) throw new Backend.Fail(404, "No invitation from this attendee.");
        boolean accept = "accept".equals(r.param("type"));
        inv.addProperty("status", accept ? "accepted" : "declined");
        String name = (Backend.str(user, "firstName") + " " + Backend.str(user, "lastName")).trim();
        Notifications.send(b, r.meetingId(), List.of(from), "Share location",
                name + (accept ? " accepted" : " declined") + " your invitation to share locations.", "", "", name, false);
        return Backend.ok();
    }
}
