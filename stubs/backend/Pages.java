package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Campus pages (campusPage by pageName; the map page of a floor is the spaces' map page), the
 * dining page, the health pass and the universal search over amenities, news, notifications and
 * knowledge articles.
 */
class Pages {
    private static final DateTimeFormatter PASS_TIME = DateTimeFormatter.ofPattern("hh:mm a, MMMM dd, yyyy", Locale.US);
    private final Backend b;

    Pages(Backend b) {
        this.b = b;
        b.route("GET", "/m/campusPage", this::campusPage);
        b.route("GET", "/m/dinings", this::dinings);
        b.route("GET", "/m/healthfrom", this::healthPass);
        // the health form that an expired pass opens first (HealthFromHelper.toConfirmPage)
        b.route("GET", "/files/SantaClara/healthForm.html", r -> ("<!DOCTYPE html>\n<title>Health form</title>\n<h1>Health form</h1>\n"
                + "<p><label><input type=\"checkbox\"> I have no symptoms of illness today.</label></p>\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        b.routePrefix("GET", "/m/universal-search/", this::search);
    }

    private Object campusPage(Backend.Req r) {
        if (r.param("pageName", "").equals("map")) return b.spaces.mapPage(r);
        r.user();
        String name = r.param("pageName", "");
        String parent = r.param("parentId", "");
        JsonObject page = b.first("campusPages", p -> Backend.str(p, "pageName").equals(name)
                && Backend.str(p, "meetingId").equals(r.meetingId()) && Backend.str(p, "parentId").equals(parent));
        if (page == null) throw new Backend.Fail(404, "No page " + name + " on this campus.");
        return Backend.ok(page.getAsJsonObject("data"));
    }

    /** The campus's dining page: its header and restaurants (sent as is, without an envelope). */
    private Object dinings(Backend.Req r) {
        r.user();
        JsonObject dining = b.first("dinings", d -> Backend.str(d, "meetingId").equals(r.meetingId()));
        if (dining == null) throw new Backend.Fail(404, "No dining on this campus.");
        return dining.getAsJsonObject("data");
    }

    /**
     * The user's health pass for the meeting: valid 24 hours from when it was issued, after which
     * it shows as expired.
     */
    private Object healthPass(Backend.Req r) {
        JsonObject user = r.user();
        String userId = Backend.str(user, "id");
        JsonObject pass = b.first("healthPasses", p -> Backend.str(p, "userId").equals(userId)
                && Backend.str(p, "meetingId").equals(r.meetingId()));
        if (pass == null) throw new Backend.Fail(404, "No health form submitted yet.");
        LocalDateTime issued = LocalDateTime.parse(Backend.str(pass, "issued").replace(' ', 'T'));
        LocalDateTime expires = issued.plusHours(24);
        boolean expired = expires.isBefore(LocalDateTime.now());
        JsonObject out = new JsonObject();
        out.addProperty("status", expired ? "Expired" : Backend.str(pass, "status"));
        out.addProperty("status_color", expired ? "#C62828" : "#2E7D32");
        out.addProperty("issued_desc", "Issued: " + issued.format(PASS_TIME));
        out.addProperty("expires_desc", "Expires: " + expires.format(PASS_TIME));
        out.addProperty("qrcode", expired ? "" : Backend.str(pass, "qrcode"));
        out.addProperty("qrcode_desc", expired ? "Submit the health form again." : "Show this code at the entrance.");
        return Backend.ok(out);
    }

    /**
     * /m/universal-search/{amenities|news|notifications|coveo}: the hits for keyword in the
     * meeting, page index (1-based) of pageSize, with the number of all hits.
     */
    private Object search(Backend.Req r) {
        JsonObject user = r.user();
        String kind = r.path.substring("/m/universal-search/".length());
        String keyword = r.param("keyword", "");
        String meetingId = r.meetingId();
        List<JsonObject> hits = new ArrayList<>();
        switch (kind) {
            case "amenities":
                for (JsonObject page : b.all("campusPages", p -> Backend.str(p, "meetingId").equals(meetingId))) {
                    JsonElement rows = page.getAsJsonObject("data").get("list");
                    if (rows == null || !rows.isJsonArray()) continue;
                    for (JsonElement e : rows.getAsJsonArray()) {
                        JsonObject row = e.getAsJsonObject();
                        if (Backend.str(row, "action").isEmpty()) continue;
                        if (!Backend.matches(keyword, Backend.str(row, "title"), Backend.str(row, "desc"))) continue;
                        hits.add(hit(Backend.str(row, "title"), Backend.str(row, "desc"), Backend.str(row, "icon"), "",
                                Backend.str(row, "action")));
                    }
                }
                break;
            case "news":
                for (JsonObject n : b.news.ofMeeting(meetingId)) {
                    if (!Backend.matches(keyword, Backend.str(n, "title"), Backend.str(n, "overview"), Backend.str(n, "description"))) continue;
                    hits.add(hit(Backend.str(n, "title"), Backend.str(n, "overview"), Backend.str(n, "thumbnailImage"),
                            Backend.str(n, "dateCreated"), "p_news_detail?id=" + Backend.str(n, "id")));
                }
                break;
            case "notifications":
                String userId = Backend.str(user, "id");
                for (JsonObject n : b.all("notifications", n -> Backend.str(n, "userId").equals(userId)
                        && Backend.str(n, "meetingId").equals(meetingId))) {
                    if (!Backend.matches(keyword, Backend.str(n, "name"), Backend.str(n, "message"))) continue;
                    String link = Backend.str(n, "linkType");
                    // a web link (a poll's) goes as url, encoded: the app's Uri takes the first ':' for the scheme
                    if (!Backend.str(n, "linkTo").isEmpty()) link += (Backend.str(n, "linkTo").startsWith("http") ? "?url=" : "?id=")
                            + URLEncoder.encode(Backend.str(n, "linkTo"), StandardCharsets.UTF_8);
                    hits.add(hit(Backend.str(n, "name"), Backend.str(n, "message"), "", Backend.str(n, "sentDateTime"), link));
                }
                break;
            case "coveo":
                for (JsonObject a : b.all("knowledgeArticles", a -> true)) {
                    if (!Backend.matches(keyword, Backend.str(a, "title"), Backend.str(a, "summary"))) continue;
                    hits.add(hit(Backend.str(a, "title"), Backend.str(a, "summary"), Backend.str(a, "image"),
                            Backend.str(a, "date"), Backend.str(a, "link")));
                }
                break;
            default:
                throw new Backend.Fail(404, "No search of " + kind);
        }
        int pageSize = r.intParam("pageSize", 5);
        int index = Math.max(r.intParam("index", 1), 1);
        JsonObject out = new JsonObject();
        out.addProperty("result", "succeeded");
        out.addProperty("total", hits.size());
        out.add("data", Backend.page(hits, (index - 1) * pageSize, pageSize));
        return out;
    }

    private static JsonObject hit(String title, String subtitle, String image, String dateTime, String action) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("subtitle", subtitle);
        o.addProperty("image", image);
        o.addProperty("dateTime", dateTime);
        o.addProperty("action", action);
        return o;
    }
}
