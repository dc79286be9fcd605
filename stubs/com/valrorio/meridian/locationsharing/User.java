// Stand-in for the Meridian SDK's location sharing User (com.valrorio.meridian), which no registry
// serves.
package com.valrorio.meridian.locationsharing;

public class User {
    private final String key;
    private String firstName;
    private String lastName;
    private String photoUrl;

    public User(String key, String firstName, String lastName, String photoUrl) {
        this.key = key;
        this.firstName = firstName;
        this.lastName = lastName;
        this.photoUrl = photoUrl;
    }

    public String getKey() {
        return key;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
