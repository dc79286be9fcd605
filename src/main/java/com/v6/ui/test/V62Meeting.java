package com.v6.ui.test;

import java.util.ArrayList;
import java.util.List;
import com.cyrozo.ixrodex.OldIxroDex;
import com.v6.utils.DataConvert;

/**
 * A meeting as the v6 API sends it.
 */
public class V62Meeting {

    private String id;
    private String name;
    private String newsHeaderColor;
    private String type;
    private String newsMemberPostHeaderTitle;
    private String wayfindingId;
    private String buildId;
    private boolean useMultiLocation;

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

    public String getNewsHeaderColor() {
        return newsHeaderColor;
    }

    public void setNewsHeaderColor(String newsHeaderColor) {
        this.newsHeaderColor = newsHeaderColor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The Meridian app key of the meeting's indoor maps. */
    public String getWayfindingId() {
        return wayfindingId;
    }

    /** Whether the meeting runs in several venues (each with its own time zone). */
    public boolean getUseMultiLocation() {
        return useMultiLocation;
    }

    /** The Meridian map key of the meeting's building. */
    public String getBuildId() {
        return buildId;
    }

    public String getNewsMemberPostHeaderTitle() {
        return newsMemberPostHeaderTitle;
    }

    public void setNewsMemberPostHeaderTitle(String newsMemberPostHeaderTitle) {
        this.newsMemberPostHeaderTitle = newsMemberPostHeaderTitle;
    }

    /** Stores this meeting in the database, replacing the row with the same id. */
    public void save() {
        OldIxroDex.getApplication().DBSession().getMeetingDao()
                .insertOrReplace(DataConvert.v62Meeting2Meeting(this));
    }

    private boolean showConcierge;
    private String partnersIconLabel;
    private String partnersPageButtonLabel;
    private String partnersPageTitleLabel;
    private String navigationTitle;
    private String navigationSubTitle;
    private String newsHeaderTitle;
    private boolean enableDigitalTransformation;
    private boolean showPodcast;
    private List<V62Navigation> navigations;
    private boolean customerProfileTurnOn;

    /** A community (not an event): type "community", any case. */
    public boolean isCommunity() {
        return "community".equalsIgnoreCase(type);
    }

    /** Whether attendees' custom profiles are shown. */
    public boolean isCustomerProfileTurnOn() {
        return customerProfileTurnOn;
    }

    public boolean isShowConcierge() {
        return showConcierge;
    }

    public String getPartnersIconLabel() {
        return partnersIconLabel;
    }

    public String getPartnersPageButtonLabel() {
        return partnersPageButtonLabel;
    }

    public String getPartnersPageTitleLabel() {
        return partnersPageTitleLabel;
    }

    public String getNavigationTitle() {
        return navigationTitle;
    }

    public String getNavigationSubTitle() {
        return navigationSubTitle;
    }

    public String getNewsHeaderTitle() {
        return newsHeaderTitle;
    }

    public boolean getEnableDigitalTransformation() {
        return enableDigitalTransformation;
    }

    public boolean isShowPodcast() {
        return showPodcast;
    }

    public boolean useMultiLocation() {
        return useMultiLocation;
    }

    /** The community drawer's entries; empty when the meeting has none. */
    public List<V62Navigation> getNavigations() {
        return navigations == null ? new ArrayList<>() : navigations;
    }

    /** One entry of a community's drawer: what it opens (type and link) and its name. */
    public static class V62Navigation implements java.io.Serializable {
        private String type;
        private String name;
        private String link;
        private String displayName;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        /** The name, with the count after it once one is set, e.g. "Saved (3)". */
        public String getDisplayName() {
            return displayName == null ? name : displayName;
        }

        public void setDisplayName(int count) {
            displayName = name + " (" + count + ")";
        }
    }
}
