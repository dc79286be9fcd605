/*
 * Holds one notification row as a plain bean whose eight fields line up with the eight NOTICATION
 * columns that NoticationDao reads and writes by position. The id field is the table's primary
 * key, so it must be set before the DAO saves the object. The two read flags are nullable Booleans
 * that the DAO stores as 1, 0 or NULL.
 */
package com.cyrozo.ixrodex.greendao;

/**
 * Entity mapped to table "NOTICATION": a notification the user has received or read on the device,
 * keyed by the push's id.
 */
public class Notication {

    private String id;
    private String uuid;
    private String linkTo;
    private String userId;
    private String meetingId;
    private String newPid;
    /**
     * Nullable, so null is stored as a NULL column rather than as false; setupAsNew sets this flag
     * and local_has_read to false.
     */
    private Boolean isRead;
    private Boolean local_has_read;

    public Notication() {
    }

    /**
     * The argument order matches the column order, which NoticationDao.readEntity relies on when
     * it builds an object from a cursor row.
     */
    public Notication(String id, String uuid, String linkTo, String userId, String meetingId, String newPid, Boolean isRead, Boolean local_has_read) {
        this.id = id;
        this.uuid = uuid;
        this.linkTo = linkTo;
        this.userId = userId;
        this.meetingId = meetingId;
        this.newPid = newPid;
        this.isRead = isRead;
        this.local_has_read = local_has_read;
    }

    /** Fills in a notification first seen now: whose it is, its push id, meeting and link. */
    public void setupAsNew(String userId, String pid, String meetingId, String newPid) {
        // Leaves id and uuid as they were. The pid argument is stored in linkTo, not in a field of
        // its own.
        this.userId = userId;
        this.linkTo = pid;
        this.meetingId = meetingId;
        this.newPid = newPid;
        this.isRead = false;
        this.local_has_read = false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getNewPid() {
        return newPid;
    }

    public void setNewPid(String newPid) {
        this.newPid = newPid;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public Boolean getLocal_has_read() {
        return local_has_read;
    }

    public void setLocal_has_read(Boolean local_has_read) {
        this.local_has_read = local_has_read;
    }
}
