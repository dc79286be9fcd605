/*
 * Holds a LinkedIn profile deserialized by Gson, whose SerializedName annotations map firstName,
 * lastName and pictureUrl onto differently named fields. It also travels in a Parcel: the five
 * strings go first, then a count, then one title and one company name per position. The getters
 * for positions, their list and each company replace a null with an empty object, so callers and
 * writeToParcel can walk the nested structure without null checks.
 */
package com.cyrozo.ixrodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinkedIn member profile as the LinkedIn people API returns it (names, picture, public profile
 * URL, summary and positions).
 */
public class LinkedInInfoVO2 implements Parcelable {

    @SerializedName("firstName")
    private String firstname;
    @SerializedName("lastName")
    private String lastname;
    @SerializedName("pictureUrl")
    private String upicUri;
    private String publicProfileUrl;
    private String summary;
    private PositionsBean positions = new PositionsBean();

    public LinkedInInfoVO2() {
    }

    protected LinkedInInfoVO2(Parcel in) {
        firstname = in.readString();
        lastname = in.readString();
        upicUri = in.readString();
        publicProfileUrl = in.readString();
        summary = in.readString();
        // The count written by writeToParcel says how many title and company-name pairs follow. A
        // count of 0 leaves the positions list empty.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            PositionsBean.ValuesBeanX value = new PositionsBean.ValuesBeanX();
            value.title = in.readString();
            // The field initializer already creates company, so its name can be assigned directly.
            value.company.name = in.readString();
            positions.values.add(value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(upicUri);
        dest.writeString(publicProfileUrl);
        dest.writeString(summary);
        // Going through the getters turns a missing positions object or list into an empty one, so
        // the count written is 0 instead of a crash.
        List<PositionsBean.ValuesBeanX> values = getPositions().getValues();
        dest.writeInt(values.size());
        for (PositionsBean.ValuesBeanX value : values) {
            dest.writeString(value.title);
            dest.writeString(value.getCompany().name);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinkedInInfoVO2> CREATOR = new Creator<LinkedInInfoVO2>() {
        @Override
        public LinkedInInfoVO2 createFromParcel(Parcel in) {
            return new LinkedInInfoVO2(in);
        }

        @Override
        public LinkedInInfoVO2[] newArray(int size) {
            return new LinkedInInfoVO2[size];
        }
    };

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getUpicUri() {
        return upicUri;
    }

    public String getPublicProfileUrl() {
        return publicProfileUrl;
    }

    public String getSummary() {
        return summary;
    }

    public PositionsBean getPositions() {
        // Deserialization can store null here when the JSON holds an explicit null, so the getter
        // swaps in an empty bean and keeps it.
        if (positions == null) positions = new PositionsBean();
        return positions;
    }

    /** The member's positions, the current one first. */
    public static class PositionsBean {
        private List<ValuesBeanX> values = new ArrayList<>();

        public List<ValuesBeanX> getValues() {
            if (values == null) values = new ArrayList<>();
            return values;
        }

        public static class ValuesBeanX {
            private String title;
            private CompanyBean company = new CompanyBean();

            public String getTitle() {
                return title;
            }

            public CompanyBean getCompany() {
                if (company == null) company = new CompanyBean();
                return company;
            }

            public static class CompanyBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
