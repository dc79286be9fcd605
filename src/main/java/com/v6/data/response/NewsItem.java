/*
 * Carries one news item between screens as a Parcelable. writeToParcel writes the ten nullable
 * string fields in a fixed order, and the Parcel constructor, which CREATOR calls, reads them back
 * in that same order. isPodcast tells podcasts apart by the type field.
 */
package com.v6.data.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news item of the v6 API (article, podcast, member post...); a failed request comes back with
 * result "failed" and a message.
 */
public class NewsItem implements Parcelable {
    public String id;
    public String title;
    public String type;
    public String contentTypeName;
    public String source_url;
    public String canonicalUrl;
    public String twitterMetaText;
    public String image;
    public String result;
    public String message;

    public NewsItem() {
    }

    /**
     * Reads must follow the exact order of writeToParcel. A field added to one side but not at the
     * same position on the other shifts every later value into the wrong member.
     */
    protected NewsItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
        contentTypeName = in.readString();
        source_url = in.readString();
        canonicalUrl = in.readString();
        twitterMetaText = in.readString();
        image = in.readString();
        result = in.readString();
        message = in.readString();
    }

    /**
     * The literal is compared first, so a null type gives false instead of throwing. The match is
     * case-sensitive, so "Podcasts" is false.
     */
    public boolean isPodcast() {
        return "podcasts".equals(type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(contentTypeName);
        dest.writeString(source_url);
        dest.writeString(canonicalUrl);
        dest.writeString(twitterMetaText);
        dest.writeString(image);
        dest.writeString(result);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel in) {
            return new NewsItem(in);
        }

        @Override
        public NewsItem[] newArray(int size) {
            // Gives an array of the requested size with every slot null.
            return new NewsItem[size];
        }
    };
}
