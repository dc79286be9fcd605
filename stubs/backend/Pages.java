package backend;

import com.google.gson.JsonObject;

/** Campus pages (campusPage by pageName; the map page of a floor is the spaces' map page). */
class Pages {
    private final Backend b;

    Pages(Backend b) {
        this.b = b;
        b.route("GET", "/m/campusPage", this::campusPage);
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
}
