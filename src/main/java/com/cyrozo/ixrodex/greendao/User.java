/*
 * Holds the signed-in user as a bean, and UserDao stores only some of its fields. The first seven
 * fields, userId through create_date, are the ones the seven-argument constructor takes and the
 * USER table holds. The rest, from image to orgStructure, are set through setters and are neither
 * written nor read by UserDao, so an object loaded from the table has them null or false.
 * isStudent reads the global config on each call rather than keeping a result.
 */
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
    /**
     * Starts false, but the seven-argument constructor and UserDao.readEntity set it to null when
     * the column is NULL; makeBoolean2False restores false.
     */
    private Boolean isAppAdmin = false;
    private Date create_date;
    private String image;
    private String region;
    private String title;
    private String company;
    private String phoneNumber;
    private String bio;
    private String linkedInURL;
    private String meridianUserID;
    private String meridianInviteCode;
    /**
     * Primitive, so it is false until set and can never be null.
     */
    private boolean allowEmail;
    private com.ixrodex.attendees.source.entities.OrgStructureData orgStructure;

    public User() {
    }

    public User(String userId) {
        this.userId = userId;
    }

    /**
     * The argument order matches the USER column order that UserDao.readEntity passes in.
     */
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getLinkedInURL() {
        return linkedInURL;
    }

    public void setLinkedInURL(String linkedInURL) {
        this.linkedInURL = linkedInURL;
    }

    public String getMeridianUserID() {
        return meridianUserID;
    }

    public void setMeridianUserID(String meridianUserID) {
        this.meridianUserID = meridianUserID;
    }

    public String getMeridianInviteCode() {
        return meridianInviteCode;
    }

    public void setMeridianInviteCode(String meridianInviteCode) {
        this.meridianInviteCode = meridianInviteCode;
    }

    public boolean getAllowEmail() {
        return allowEmail;
    }

    public void setAllowEmail(boolean allowEmail) {
        this.allowEmail = allowEmail;
    }

    public com.ixrodex.attendees.source.entities.OrgStructureData getOrgStructure() {
        return orgStructure;
    }

    public void setOrgStructure(com.ixrodex.attendees.source.entities.OrgStructureData orgStructure) {
        this.orgStructure = orgStructure;
    }

    /** A student signs in with an email of one of the config's student domains. */
    public boolean isStudent() {
        // Fetched anew on each call, so the answer follows whatever config is current.
        com.ixrodex.main.source.config.entities.Config config = com.ixrodex.utils.GlobalHelper.INSTANCE.getConfig();
        // Returns false without asking the config when either the config or the email is null, so
        // an empty User is never a student.
        return config != null && useremail != null
                && com.ixrodex.main.source.config.entities.ConfigKt.isStudentDomain(config, useremail);
    }

    /** Null Boolean columns read as false. */
    public User makeBoolean2False() {
        // isAppAdmin is the only Boolean object among the fields, so it is the only one reset.
        // Returning this lets the call be chained.
        if (isAppAdmin == null)
            isAppAdmin = false;
        return this;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
