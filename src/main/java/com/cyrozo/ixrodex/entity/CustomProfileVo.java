package com.cyrozo.ixrodex.entity;

/**
 * One field of an attendee's custom profile: its label and the attendee's answer.
 */
public class CustomProfileVo {
    public String name;
    public String value;
}
