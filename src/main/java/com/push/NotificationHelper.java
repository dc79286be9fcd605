package com.push;

/**
 * Push links: the page code a link opens ("p_agenda_detail/42" opens p_agenda_detail), and the
 * meeting id that beacon pushes carry instead of a real meeting.
 */
public class NotificationHelper {

    public static final String BEACONING = "beaconing";

    private static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper instance() {
        return INSTANCE;
    }

    public String buildPagePathFromLink(String link) {
        if (link == null) return "";
        int slash = link.indexOf('/');
        return slash < 0 ? link : link.substring(0, slash);
    }
}
