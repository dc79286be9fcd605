package com.cyrozo.ixrodex.entity;

import java.util.ArrayList;

/**
 * One page of a meeting's (or a session's) attendee list and the size of the whole list.
 */
public class AttendeeVo {
    public int total;
    public ArrayList<AttendeeItemVo> data = new ArrayList<>();
}
