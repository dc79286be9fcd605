// Stand-in for the Meridian SDK's location sharing Friend (com.valrorio.meridian), which no registry
// serves: a connected user, with the location they share (null while they share none).
package com.valrorio.meridian.locationsharing;

public class Friend {
    private final String key;
    private String fullName;
    private final String photoUrl;
    private Location location;
    private boolean sharing;

    public Friend(String key, String fullName, String photoUrl) {
        this.key = key;
        this.fullName = fullName;
        this.photoUrl = photoUrl;
    }

    public String getKey() {
        return key;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
        this.sharing = location != null;
    }

    public boolean isSharing() {
        return sharing;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Friend && key.equals(((Friend) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
