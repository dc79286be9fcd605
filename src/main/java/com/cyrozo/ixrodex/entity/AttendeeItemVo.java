/*
 * Carries one attendee record across a Parcel, such as an Intent extra. It writes the ten strings
 * and five flags in a fixed order and reads them back in the same order.
 */
package com.cyrozo.ixrodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attendee of a meeting's attendee list as the v6 API sends it, with what the attendee lets
 * others see (phone, LinkedIn) and my relation to them (connected, following).
 */
public class AttendeeItemVo implements Parcelable {
    public String id;
    public String name;
    public String image;
    public String title;
    public String company;
    public String email;
    public String phoneNumber;
    public String linkedInURL;
    public String meridianUserID;
    public String meridianInviteCode;
    public boolean isConnect;
    public boolean isFollow;
    public boolean isPhoneShown;
    public boolean isLinkedInShown;
    public boolean showCustomProfile;

    public AttendeeItemVo() {
    }

    protected AttendeeItemVo(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        title = in.readString();
        company = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        linkedInURL = in.readString();
        meridianUserID = in.readString();
        meridianInviteCode = in.readString();
        // Flags travel as single bytes: true is written as 1, and any nonzero byte reads back as
        // true.
        isConnect = in.readByte() != 0;
        isFollow = in.readByte() != 0;
        isPhoneShown = in.readByte() != 0;
        isLinkedInShown = in.readByte() != 0;
        showCustomProfile = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor field for field. A field added in only
        // one of the two places shifts every later field on read.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(company);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(linkedInURL);
        dest.writeString(meridianUserID);
        dest.writeString(meridianInviteCode);
        dest.writeByte((byte) (isConnect ? 1 : 0));
        dest.writeByte((byte) (isFollow ? 1 : 0));
        dest.writeByte((byte) (isPhoneShown ? 1 : 0));
        dest.writeByte((byte) (isLinkedInShown ? 1 : 0));
        dest.writeByte((byte) (showCustomProfile ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable mechanism finds this static CREATOR by name to rebuild instances through the
     * parcel constructor and to allocate typed arrays.
     */
    public static final Creator<AttendeeItemVo> CREATOR = new Creator<AttendeeItemVo>() {
        @Override
        public AttendeeItemVo createFromParcel(Parcel in) {
            return new AttendeeItemVo(in);
        }

        @Override
        public AttendeeItemVo[] newArray(int size) {
            return new AttendeeItemVo[size];
        }
    };
}
