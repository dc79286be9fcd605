package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Spaces of a campus: buildings with floors (maps), rooms and desks on them, their availability
 * from the bookings, room bookings (insert, update, cancel, list, one) and desk reservations, the
 * busy times of people, and online meetings. Times on the wire are epoch seconds unless named
 * otherwise; bookings keep start and end in epoch seconds.
 */
class Spaces {
    private final Backend b;

    Spaces(Backend b) {
        this.b = b;
        for (JsonObject booking : b.all("bookings", x -> true)) {
            for (String k : new String[]{"start", "end"}) {
                String v = Backend.str(booking, k);
                if (v.contains("-")) booking.addProperty(k, LocalDateTime.parse(v.replace(' ', 'T')).toEpochSecond(ZoneOffset.UTC));
            }
        }
        b.route("GET", "/m/campus/maps", r -> Backend.ok(maps(r.meetingId())));
        b.route("GET", "/m/campus/amenities", this::amenities);
        b.route("GET", "/m/spaces/freeBusy", this::freeBusy);
        b.route("GET", "/m/spaces/getRoomInfo", this::roomInfo);
        b.route("GET", "/m/spaces/listEvent", this::listEvents);
        b.route("GET", "/m/spaces/getEvent", this::getEvent);
        b.route("POST", "/m/spaces/insertEvent", r -> saveEvent(r, null));
        b.route("POST", "/m/spaces/updateEvent", r -> saveEvent(r, r.param("eventId", "")));
        b.route("GET", "/m/spaces/deleteEvent", r -> cancel(r, r.param("eventId", ""), "room"));
        b.route("GET", "/m/spaces/attendeeFreeBusy", this::attendeeFreeBusy);
        b.route("POST", "/m/baseAttendeeInfo", this::baseAttendeeInfo);
        b.route("POST", "/m/personalScheduled", this::personalScheduled);
        b.routePrefix("*", "/files/maps/", this::floorSvg);
        b.route("GET", "/m/desk/getSeatsAvaiable", this::seatsAvailable);
        b.route("GET", "/m/desk/relogixStatus", this::relogixStatus);
        b.route("GET", "/m/desk/reserveSeat", this::reserveSeat);
        b.route("GET", "/m/desk/getUserSeats", this::userSeats);
        b.route("GET", "/m/desk/cancelSeat", r -> cancel(r, r.param("reservationId", ""), "desk"));
        b.route("GET", "/m/onlinemeeting/create", this::createOnlineMeeting);
        b.route("GET", "/m/onlinemeeting/cancel", r -> {
            r.user();
            JsonObject online = b.map("onlineMeetings");
            String key = Backend.str(r.user(), "id") + "/" + r.meetingId();
            if (!online.has(key)) throw new Backend.Fail(404, "No online meeting to cancel.");
            online.remove(key);
            return Backend.ok();
        });
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private List<JsonObject> buildings(String meetingId) {
        return b.all("buildings", x -> Backend.str(x, "meetingId").equals(meetingId));
    }

    /** The meeting's buildings with their floors, as MapsGroupEntity. */
    private JsonArray maps(String meetingId) {
        JsonArray out = new JsonArray();
        for (JsonObject building : buildings(meetingId)) {
            JsonObject group = new JsonObject();
            group.addProperty("id", Backend.str(building, "id"));
            group.addProperty("externalId", Backend.str(building, "externalId"));
            group.addProperty("buildingName", Backend.str(building, "name"));
            JsonArray floors = new JsonArray();
            for (JsonElement f : building.getAsJsonArray("floors")) floors.add(floor(building, f.getAsJsonObject()));
            group.add("floors", floors);
            out.add(group);
        }
        return out;
    }

    private static JsonObject floor(JsonObject building, JsonObject floor) {
        JsonObject out = floor.deepCopy();
        out.addProperty("buildingId", Backend.str(building, "id"));
        out.addProperty("buildingName", Backend.str(building, "name"));
        return out;
    }

    /** The building and floor of a floor id, or null. */
    private JsonObject[] floorById(String floorId) {
        for (JsonObject building : b.all("buildings", x -> true)) {
            for (JsonElement f : building.getAsJsonArray("floors")) {
                if (Backend.str(f.getAsJsonObject(), "id").equals(floorId)) return new JsonObject[]{building, f.getAsJsonObject()};
            }
        }
        return null;
    }

    /** A room or desk as ResourceEntity, with its building, floor and campus names. */
    private JsonObject resource(JsonObject res) {
        JsonObject out = res.deepCopy();
        JsonObject[] where = floorById(Backend.str(res, "floorId"));
        if (where != null) {
            out.addProperty("buildingId", Backend.str(where[0], "id"));
            out.addProperty("buildingName", Backend.str(where[0], "name"));
            out.addProperty("buildingExternalId", Backend.str(where[0], "externalId"));
            out.addProperty("floorName", Backend.str(where[1], "name"));
            out.addProperty("floorExternalId", Backend.str(where[1], "externalId"));
            JsonObject meeting = b.byId("meetings", Backend.str(where[0], "meetingId"));
            out.addProperty("campusName", Backend.str(meeting, "name"));
        }
        return out;
    }

    /** The page of one floor (campusPage?pageName=map&mapId=): the map and its rooms and desks. */
    Object mapPage(Backend.Req r) {
        r.user();
        String mapId = r.param("mapId", "");
        JsonObject[] where = floorById(mapId);
        if (where == null) throw new Backend.Fail(404, "map " + mapId + " not found");
        JsonArray resources = new JsonArray();
        for (JsonObject res : b.all("resources", x -> Backend.str(x, "floorId").equals(mapId))) resources.add(resource(res));
        JsonObject data = new JsonObject();
        data.add("mapInfo", floor(where[0], where[1]));
        data.add("resources", resources);
        return Backend.ok(data);
    }

    /** The drawing of a floor (its map url): the floor's outline and its rooms' and desks' polygons. */
    private Object floorSvg(Backend.Req r) {
        for (JsonObject building : b.all("buildings", x -> true)) {
            for (JsonElement f : building.getAsJsonArray("floors")) {
                JsonObject floor = f.getAsJsonObject();
                if (!Backend.str(floor, "url").equals(r.path)) continue;
                StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"")
                        .append(Backend.str(floor, "width")).append("\" height=\"").append(Backend.str(floor, "height")).append("\">\n")
                        .append("<rect x=\"0\" y=\"0\" width=\"100%\" height=\"100%\" fill=\"none\" stroke=\"black\"/>\n");
                for (JsonObject res : b.all("resources", x -> Backend.str(x, "floorId").equals(Backend.str(floor, "id")))) {
                    if (!res.has("points") || res.getAsJsonArray("points").size() == 0) continue;
                    List<String> points = new ArrayList<>();
                    for (JsonElement p : res.getAsJsonArray("points")) points.add(p.getAsString());
                    svg.append("<polygon id=\"").append(Backend.str(res, "resourceId")).append("\" points=\"")
                            .append(String.join(" ", points)).append("\"/>\n");
                }
                return svg.append("</svg>\n").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        throw new Backend.Fail(404, "No floor map at " + r.path);
    }

    private Object amenities(Backend.Req r) {
        JsonArray desk = new JsonArray();
        JsonArray room = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject building : buildings(r.meetingId())) {
            for (JsonObject res : b.all("resources", x -> {
                JsonObject[] where = floorById(Backend.str(x, "floorId"));
                return where != null && where[0] == building;
            })) {
                if (!res.has("featureInstances")) continue;
                boolean isDesk = Backend.str(res, "type").contains("desk");
                for (JsonElement f : res.getAsJsonArray("featureInstances")) {
                    String key = (isDesk ? "d:" : "r:") + f.getAsString();
                    if (seen.contains(key)) continue;
                    seen.add(key);
                    JsonObject a = new JsonObject();
                    a.addProperty("id", f.getAsString());
                    a.addProperty("name", f.getAsString());
                    (isDesk ? desk : room).add(a);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("deskAmenities", desk);
        data.add("roomAmenities", room);
        return Backend.ok(data);
    }

    private JsonObject resourceByAnyId(String id) {
        return b.first("resources", x -> Backend.str(x, "resourceId").equals(id) || Backend.str(x, "id").equals(id));
    }

    /** The live bookings of a resource that overlap [from, to). */
    private List<JsonObject> busy(JsonObject res, long from, long to) {
        String id = Backend.str(res, "resourceId");
        List<JsonObject> found = b.all("bookings", x -> Backend.str(x, "resourceId").equals(id)
                && x.get("start").getAsLong() < to && x.get("end").getAsLong() > from);
        found.sort(Comparator.comparingLong(x -> x.get("start").getAsLong()));
        return found;
    }

    private static JsonArray ids(Backend.Req r, String... names) {
        JsonArray out = new JsonArray();
        for (String n : names) {
            String v = r.param(n);
            if (v == null) continue;
            for (String s : v.split(",")) if (!s.isBlank()) out.add(s.trim());
        }
        return out;
    }

    /** Busy times of rooms between timeMin and timeMax (epoch seconds; default: now to the end of tomorrow). */
    private Object freeBusy(Backend.Req r) {
        r.user();
        long from = r.longParam("timeMin", now());
        long to = r.longParam("timeMax", from + 2 * 24 * 3600);
        JsonArray data = new JsonArray();
        for (JsonElement id : ids(r, "resourceIds", "ids")) {
            JsonObject res = resourceByAnyId(id.getAsString());
            JsonObject room = new JsonObject();
            if (res == null) {
                room.addProperty("resourceId", id.getAsString());
                room.addProperty("error", "notFound");
                data.add(room);
                continue;
            }
            room = resource(res);
            room.addProperty("resourceName", Backend.str(res, "name"));
            room.addProperty("resourceType", Backend.str(res, "type"));
            room.addProperty("roomImage", Backend.str(res, "image"));
            room.addProperty("mapId", Backend.str(res, "floorId"));
            room.remove("extra");
            JsonArray times = new JsonArray();
            for (JsonObject booking : busy(res, from, to)) {
                JsonObject t = new JsonObject();
                t.add("start", booking.get("start"));
                t.add("end", booking.get("end"));
                times.add(t);
            }
            room.add("busy_time", times);
            room.addProperty("busy", times.size() > 0 ? "true" : "false");
            data.add(room);
        }
        return Backend.ok(data);
    }

    private Object roomInfo(Backend.Req r) {
        r.user();
        JsonArray data = new JsonArray();
        for (JsonElement id : ids(r, "ids")) {
            JsonObject res = resourceByAnyId(id.getAsString());
            if (res == null) continue;
            JsonObject room = resource(res);
            room.addProperty("resourceName", Backend.str(res, "name"));
            room.addProperty("resourceType", Backend.str(res, "type"));
            room.addProperty("roomImage", Backend.str(res, "image"));
            room.remove("extra");
            data.add(room);
        }
        return Backend.ok(data);
    }

    private JsonObject person(String email, JsonObject viewer) {
        JsonObject u = b.users.byEmail(email);
        JsonObject p = new JsonObject();
        p.addProperty("email", email);
        if (u != null) {
            p.addProperty("attendeeId", Backend.str(u, "id"));
            p.addProperty("name", (Backend.str(u, "firstName") + " " + Backend.str(u, "lastName")).trim());
            p.addProperty("photo", Backend.str(u, "image"));
            p.addProperty("isSelf", u == viewer);
        } else {
            p.addProperty("name", email);
        }
        return p;
    }

    /** A room booking as RoomBookEntity (times in epoch milliseconds). */
    private JsonObject event(JsonObject booking, JsonObject viewer) {
        JsonObject out = new JsonObject();
        out.addProperty("eventId", Backend.str(booking, "id"));
        out.addProperty("summary", Backend.str(booking, "summary"));
        out.addProperty("description", Backend.str(booking, "description"));
        out.addProperty("startTime", String.valueOf(booking.get("start").getAsLong() * 1000));
        out.addProperty("endTime", String.valueOf(booking.get("end").getAsLong() * 1000));
        JsonObject organizer = b.byId("users", Backend.str(booking, "userId"));
        out.add("organizer", person(Backend.str(organizer, "email"), viewer));
        JsonArray attendees = new JsonArray();
        for (JsonElement e : booking.getAsJsonArray("attendees")) {
            JsonObject p = person(e.getAsString(), viewer);
            p.addProperty("status", "accepted");
            attendees.add(p);
        }
        out.add("attendees", attendees);
        JsonArray rooms = new JsonArray();
        JsonObject res = resourceByAnyId(Backend.str(booking, "resourceId"));
        if (res != null) {
            JsonObject room = resource(res);
            room.addProperty("resourceName", Backend.str(res, "name"));
            room.addProperty("resourceType", Backend.str(res, "type"));
            room.addProperty("roomImage", Backend.str(res, "image"));
            room.addProperty("mapId", Backend.str(res, "floorId"));
            JsonArray features = new JsonArray();
            if (res.has("featureInstances")) {
                for (JsonElement f : res.getAsJsonArray("featureInstances")) {
                    JsonObject feature = new JsonObject();
                    feature.addProperty("name", f.getAsString());
                    JsonObject instance = new JsonObject();
                    instance.add("feature", feature);
                    features.add(instance);
                }
            }
            room.add("featureInstances", features);
            rooms.add(room);
        }
        out.add("rooms", rooms);
        if (booking.has("onlineMeeting")) out.add("onlineMeeting", booking.get("onlineMeeting"));
        return out;
    }

    /** The user's bookings of a kind in the meeting (organizer or attendee), from today on. */
    private List<JsonObject> userBookings(JsonObject user, String meetingId, String kind) {
        String userId = Backend.str(user, "id");
        String email = Backend.str(user, "email");
        long since = LocalDateTime.now(ZoneOffset.UTC).toLocalDate().atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        List<JsonObject> found = b.all("bookings", x -> Backend.str(x, "kind").equals(kind)
                && Backend.str(x, "meetingId").equals(meetingId) && x.get("end").getAsLong() > since
                && (Backend.str(x, "userId").equals(userId) || Backend.contains(x.getAsJsonArray("attendees"), email)));
        found.sort(Comparator.comparingLong(x -> x.get("start").getAsLong()));
        return found;
    }

    private Object listEvents(Backend.Req r) {
        JsonObject user = r.user();
        JsonArray data = new JsonArray();
        for (JsonObject booking : userBookings(user, r.meetingId(), "room")) data.add(event(booking, user));
        return Backend.ok(data);
    }

    private JsonObject ownBooking(JsonObject user, String id, String kind) {
        JsonObject booking = b.byId("bookings", id);
        if (booking == null || !Backend.str(booking, "kind").equals(kind)) throw new Backend.Fail(404, "The booking was not found.");
        boolean mine = Backend.str(booking, "userId").equals(Backend.str(user, "id"));
        if (!mine && !Backend.contains(booking.getAsJsonArray("attendees"), Backend.str(user, "email"))) {
            throw new Backend.Fail(403, "This booking is not yours.");
        }
        return booking;
    }

    private Object getEvent(Backend.Req r) {
        JsonObject user = r.user();
        return Backend.ok(event(ownBooking(user, r.param("eventId", ""), "room"), user));
    }

    /** Books a room (eventId null) or changes the user's booking; the room must be free then. */
    private Object saveEvent(Backend.Req r, String eventId) {
        JsonObject user = r.user();
        JsonObject body = r.json();
        long start = r.longParam("start", 0);
        long end = r.longParam("end", 0);
        if (start <= 0 || end <= start) throw new Backend.Fail(400, "The start must be before the end.");
        JsonArray rooms = body.has("rooms") && body.get("rooms").isJsonArray() ? body.getAsJsonArray("rooms") : ids(r, "rooms");
        if (rooms.size() == 0) throw new Backend.Fail(400, "No room was chosen.");
        JsonObject res = resourceByAnyId(rooms.get(0).getAsString());
        if (res == null) throw new Backend.Fail(404, "The room was not found.");
        JsonObject booking = eventId == null ? null : ownBooking(user, eventId, "room");
        for (JsonObject other : busy(res, start, end)) {
            if (other != booking) throw new Backend.Fail(409, Backend.str(res, "name") + " is already booked at that time.");
        }
        if (booking == null) {
            booking = new JsonObject();
            booking.addProperty("id", Backend.newId());
            booking.addProperty("kind", "room");
            booking.addProperty("userId", Backend.str(user, "id"));
            booking.addProperty("meetingId", r.meetingId());
            b.list("bookings").add(booking);
        }
        booking.addProperty("resourceId", Backend.str(res, "resourceId"));
        booking.addProperty("start", start);
        booking.addProperty("end", end);
        booking.addProperty("summary", r.param("summary", ""));
        booking.addProperty("description", r.param("description", ""));
        JsonArray attendees = new JsonArray();
        if (body.has("attendees") && body.get("attendees").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("attendees")) if (!e.isJsonNull()) attendees.add(e.getAsString());
        }
        booking.add("attendees", attendees);
        if (r.boolParam("isOnlineMeeting")) {
            JsonObject online = new JsonObject();
            online.addProperty("id", Backend.newId());
            online.addProperty("text", "Join online: https://meet.example.com/" + Backend.str(online, "id"));
            booking.add("onlineMeeting", online);
        } else {
            booking.remove("onlineMeeting");
        }
        return Backend.ok(event(booking, user));
    }

    private Object cancel(Backend.Req r, String id, String kind) {
        JsonObject user = r.user();
        JsonObject booking = ownBooking(user, id, kind);
        if (!Backend.str(booking, "userId").equals(Backend.str(user, "id"))) throw new Backend.Fail(403, "Only the organizer can cancel.");
        b.list("bookings").remove(booking);
        JsonObject out = Backend.ok();
        out.addProperty("data", id);
        return out;
    }

    /** Busy times of people (ids are emails or user ids) between timeMin and timeMax, in the order asked. */
    private Object attendeeFreeBusy(Backend.Req r) {
        r.user();
        long from = r.longParam("timeMin", now());
        long to = r.longParam("timeMax", from + 24 * 3600);
        JsonArray data = new JsonArray();
        for (JsonElement id : ids(r, "ids")) {
            JsonObject u = b.users.byEmail(id.getAsString());
            if (u == null) u = b.byId("users", id.getAsString());
            JsonArray times = new JsonArray();
            if (u != null) {
                String userId = Backend.str(u, "id");
                String email = Backend.str(u, "email");
                for (JsonObject booking : b.all("bookings", x -> x.get("start").getAsLong() < to && x.get("end").getAsLong() > from
                        && (Backend.str(x, "userId").equals(userId) || Backend.contains(x.getAsJsonArray("attendees"), email)))) {
                    JsonObject t = new JsonObject();
                    t.addProperty("start", booking.get("start").getAsString());
                    t.addProperty("end", booking.get("end").getAsString());
                    times.add(t);
                }
            }
            JsonObject status = new JsonObject();
            status.addProperty("id", id.getAsString());
            status.addProperty("busy", times.size() > 0);
            status.add("busy_time", times);
            data.add(status);
        }
        return Backend.ok(data);
    }

    private Object baseAttendeeInfo(Backend.Req r) {
        JsonObject user = r.user();
        JsonArray data = new JsonArray();
        JsonElement emails = r.json().get("emails");
        if (emails != null && emails.isJsonArray()) {
            for (JsonElement e : emails.getAsJsonArray()) data.add(person(e.getAsString(), user));
        }
        return Backend.ok(data);
    }

    /** The app's copy of the user's bookings, kept per user (what the phone calendar shows). */
    private Object personalScheduled(Backend.Req r) {
        JsonObject user = r.user();
        JsonArray events = r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray()
                : r.json().has("data") ? r.json().getAsJsonArray("data") : new JsonArray();
        b.map("personalSchedules").add(Backend.str(user, "id"), events.deepCopy());
        JsonObject out = Backend.ok();
        out.addProperty("count", events.size());
        return out;
    }

    /** The desks of a floor with whether each is booked between after and before (epoch seconds). */
    private Object seatsAvailable(Backend.Req r) {
        r.user();
        String floorId = r.param("floorId", "");
        long from = r.longParam("after", now());
        long to = r.longParam("before", from + 3600);
        JsonArray data = new JsonArray();
        for (JsonObject res : b.all("resources", x -> Backend.str(x, "floorId").equals(floorId)
                && Backend.str(x, "type").contains("desk"))) {
            data.add(seat(res, !busy(res, from, to).isEmpty()));
        }
        return Backend.ok(data);
    }

    private JsonObject seat(JsonObject res, boolean busy) {
        JsonObject full = resource(res);
        JsonObject s = new JsonObject();
        s.addProperty("seat_id", Backend.str(res, "resourceId"));
        s.addProperty("resourceId", Backend.str(res, "resourceId"));
        s.addProperty("seat_name", Backend.str(res, "name"));
        s.addProperty("externalId", Backend.str(res, "externalId"));
        s.addProperty("roomImage", Backend.str(res, "image"));
        s.addProperty("busy", busy);
        s.addProperty("active", !Backend.str(res, "isActive").equals("0"));
        for (String k : new String[]{"campusName", "buildingName", "buildingId", "floorName", "buildingExternalId"}) {
            s.addProperty(k, Backend.str(full, k));
        }
        return s;
    }

    /** Occupancy sensors: a desk's sensor reads occupied while a booking of it runs now. */
    private Object relogixStatus(Backend.Req r) {
        r.user();
        String floorId = r.param("floorId", "");
        JsonArray wanted = ids(r, "sensorIds");
        JsonArray data = new JsonArray();
        long now = now();
        for (JsonObject res : b.all("resources", x -> Backend.str(x, "floorId").equals(floorId) && !Backend.str(x, "sensorId").isEmpty())) {
            if (wanted.size() > 0 && !Backend.contains(wanted, Backend.str(res, "sensorId"))
                    && !Backend.contains(wanted, Backend.str(res, "resourceId"))) continue;
            JsonObject s = new JsonObject();
            s.addProperty("sensorId", Backend.str(res, "sensorId"));
            s.addProperty("isOccupied", !busy(res, now, now + 1).isEmpty());
            s.addProperty("updatedTime", now * 1000);
            data.add(s);
        }
        return Backend.ok(data);
    }

    private Object reserveSeat(Backend.Req r) {
        JsonObject user = r.user();
        JsonObject res = resourceByAnyId(r.param("seatId", ""));
        if (res == null || !Backend.str(res, "type").contains("desk")) throw new Backend.Fail(404, "The desk was not found.");
        if (Backend.str(res, "isActive").equals("0")) throw new Backend.Fail(409, "This desk can't be booked.");
        long start = r.longParam("start", 0);
        long end = r.longParam("end", 0);
        if (start <= 0 || end <= start) throw new Backend.Fail(400, "The start must be before the end.");
        if (!busy(res, start, end).isEmpty()) throw new Backend.Fail(409, Backend.str(res, "name") + " is already booked at that time.");
        JsonObject booking = new JsonObject();
        booking.addProperty("id", Backend.newId());
        booking.addProperty("kind", "desk");
        booking.addProperty("userId", Backend.str(user, "id"));
        booking.addProperty("meetingId", r.meetingId());
        booking.addProperty("resourceId", Backend.str(res, "resourceId"));
        booking.addProperty("start", start);
        booking.addProperty("end", end);
        booking.add("attendees", new JsonArray());
        b.list("bookings").add(booking);
        JsonObject data = new JsonObject();
        data.addProperty("reservation_id", Backend.str(booking, "id"));
        return Backend.ok(data);
    }

    /** The user's desk reservations in the meeting, as SeatsBookEntity (times in epoch milliseconds). */
    private Object userSeats(Backend.Req r) {
        JsonObject user = r.user();
        JsonArray data = new JsonArray();
        for (JsonObject booking : userBookings(user, r.meetingId(), "desk")) {
            JsonObject res = resourceByAnyId(Backend.str(booking, "resourceId"));
            if (res == null) continue;
            JsonObject s = seat(res, true);
            s.remove("busy");
            s.remove("active");
            s.addProperty("reservation_id", Backend.str(booking, "id"));
            s.addProperty("start", String.valueOf(booking.get("start").getAsLong() * 1000));
            s.addProperty("end", String.valueOf(booking.get("end").getAsLong() * 1000));
            data.add(s);
        }
        return Backend.ok(data);
    }

    /** An online meeting for the user in this meeting (one at a time; cancel removes it). */
    private Object createOnlineMeeting(Backend.Req r) {
        JsonObject user = r.user();
        JsonObject online = new JsonObject();
        String id = Backend.newId();
        online.addProperty("id", id);
        online.addProperty("text", r.param("title", "Online meeting") + ": https://meet.example.com/" + id);
        online.addProperty("start", r.longParam("start", now()));
        online.addProperty("duration", r.longParam("duration", 0));
        b.map("onlineMeetings").add(Backend.str(user, "id") + "/" + r.meetingId(), online);
        return Backend.ok(online);
    }
}
