/*
 * Stores one row of the MEETING table as nine persistent fields plus a list of navigation entries
 * that no column backs. MeetingDao builds instances through the nine-argument constructor in
 * column order and writes them back through the getters. Text and flag columns can read as null;
 * checkNull replaces those in place with empty strings and false and returns the same object for
 * chaining.
 */
package com.cyrozo.ixrodex.greendao;

import java.util.Date;

/**
 * Entity mapped to table "MEETING": a meeting the user has picked or seen.
 */
public class Meeting {

    private String id;
    private String name;
    private String navigationTitle;
    /**
     * Held as a Date but stored as epoch milliseconds in an INTEGER column.
     */
    private Date choiceDate;
    private String partnersIconLabel;
    private String partnersPageButtonLabel;
    private String partnersPageTitleLabel;
    /**
     * Boxed so that a NULL column stays distinct from false until checkNull runs.
     */
    private Boolean enableDigitalTransformation;
    private Boolean includeMemberPosts;
    /** The community drawer's entries, copied from the v6 meeting; not a column. */
    private java.util.List<com.v6.ui.test.V62Meeting.V62Navigation> navigations;

    public Meeting() {
    }

    /**
     * Sets only the primary key; the other fields stay null until loaded or assigned.
     */
    public Meeting(String id) {
        this.id = id;
    }

    /**
     * The parameter order follows the column order, which MeetingDao.readEntity relies on.
     */
    public Meeting(String id, String name, String navigationTitle, Date choiceDate, String partnersIconLabel, String partnersPageButtonLabel, String partnersPageTitleLabel, Boolean enableDigitalTransformation, Boolean includeMemberPosts) {
        this.id = id;
        this.name = name;
        this.navigationTitle = navigationTitle;
        this.choiceDate = choiceDate;
        this.partnersIconLabel = partnersIconLabel;
        this.partnersPageButtonLabel = partnersPageButtonLabel;
        this.partnersPageTitleLabel = partnersPageTitleLabel;
        this.enableDigitalTransformation = enableDigitalTransformation;
        this.includeMemberPosts = includeMemberPosts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNavigationTitle() {
        return navigationTitle;
    }

    public void setNavigationTitle(String navigationTitle) {
        this.navigationTitle = navigationTitle;
    }

    public Date getChoiceDate() {
        return choiceDate;
    }

    public void setChoiceDate(Date choiceDate) {
        this.choiceDate = choiceDate;
    }

    public String getPartnersIconLabel() {
        return partnersIconLabel;
    }

    public void setPartnersIconLabel(String partnersIconLabel) {
        this.partnersIconLabel = partnersIconLabel;
    }

    public String getPartnersPageButtonLabel() {
        return partnersPageButtonLabel;
    }

    public void setPartnersPageButtonLabel(String partnersPageButtonLabel) {
        this.partnersPageButtonLabel = partnersPageButtonLabel;
    }

    public String getPartnersPageTitleLabel() {
        return partnersPageTitleLabel;
    }

    public void setPartnersPageTitleLabel(String partnersPageTitleLabel) {
        this.partnersPageTitleLabel = partnersPageTitleLabel;
    }

    public Boolean getEnableDigitalTransformation() {
        return enableDigitalTransformation;
    }

    public void setEnableDigitalTransformation(Boolean enableDigitalTransformation) {
        this.enableDigitalTransformation = enableDigitalTransformation;
    }

    public Boolean getIncludeMemberPosts() {
        return includeMemberPosts;
    }

    public void setIncludeMemberPosts(Boolean includeMemberPosts) {
        this.includeMemberPosts = includeMemberPosts;
    }

    /** Null text columns read as "" and null flags as false. */
    public Meeting checkNull() {
        // An empty-string id is still a non-null key, so after this call the DAO binds it and the
        // NOT NULL key column accepts it.
        if (id == null)
            id = "";
        if (name == null)
            name = "";
        if (navigationTitle == null)
            navigationTitle = "";
        if (partnersIconLabel == null)
            partnersIconLabel = "";
        if (partnersPageButtonLabel == null)
            partnersPageButtonLabel = "";
        if (partnersPageTitleLabel == null)
            partnersPageTitleLabel = "";
        // choiceDate is not touched, so it can still be null after this call.
        if (enableDigitalTransformation == null)
            enableDigitalTransformation = false;
        if (includeMemberPosts == null)
            includeMemberPosts = false;
        return this;
    }


    public java.util.List<com.v6.ui.test.V62Meeting.V62Navigation> getNavigations() {
        // A null list yields a new empty list on each call, so elements added to the returned list
        // are not kept; setNavigations is the way to store a list.
        return navigations == null ? new java.util.ArrayList<>() : navigations;
    }

    public void setNavigations(java.util.List<com.v6.ui.test.V62Meeting.V62Navigation> navigations) {
        this.navigations = navigations;
    }
}
