package com.cyrozo.ixrodex.greendao;

/**
 * Entity mapped to table "NOTICATION": a notification received on the device.
 */
public class Notication {

    private Long id;
    private String uuid;
    private String linkTo;

    public Notication() {
    }

    public Notication(Long id) {
        this.id = id;
    }

    public Notication(Long id, String uuid, String linkTo) {
        this.id = id;
        this.uuid = uuid;
        this.linkTo = linkTo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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


}
