// Stand-in for the Meridian SDK's location sharing Invite (com.valrorio.meridian), which no registry
// serves: an invite code made by a user, which another user accepts to become friends.
package com.valrorio.meridian.locationsharing;

public class Invite {
    private final String key;
    private final String userKey;

    public Invite(String key, String userKey) {
        this.key = key;
        this.userKey = userKey;
    }

    public String getKey() {
        return key;
    }

    public String getUserKey() {
        return userKey;
    }
}
