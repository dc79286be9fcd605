package com.cyrozo.ixrodex.greendao;

import java.util.Date;

/**
 * Entity mapped to table "USER": the signed-in user kept on the device.
 */
public class User {

    private String userId;
    private String useremail;
    private String firstName;
    private String lastName;
    private String token;
    private Boolean isAppAdmin;
    private Date create_date;

    public User() {
    }

    public User(String userId) {
        this.userId = userId;
    }

    public User(String userId, String useremail, String firstName, String lastName, String token,
            Boolean isAppAdmin, Date create_date) {
        this.userId = userId;
        this.useremail = useremail;
        this.firstName = firstName;
        this.lastName = lastName;
        this.token = token;
        this.isAppAdmin = isAppAdmin;
        this.create_date = create_date;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getIsAppAdmin() {
        return isAppAdmin;
    }

    public void setIsAppAdmin(Boolean isAppAdmin) {
        this.isAppAdmin = isAppAdmin;
    }

    public Date getCreate_date() {
        return create_date;
    }

    public void setCreate_date(Date create_date) {
        this.create_date = create_date;
    }

    /** Null Boolean columns read as false. */
    public User makeBoolean2False() {
        if (isAppAdmin == null)
            isAppAdmin = false;
        return this;
    }
}
