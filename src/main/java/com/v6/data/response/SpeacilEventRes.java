package com.v6.data.response;

/**
 * A row of the home calendar: type 1 opens url in the browser, type 2 opens the agenda, others
 * go through the router with url.
 */
public class SpeacilEventRes {
    public String title;
    public String url;
    public int type;
}
