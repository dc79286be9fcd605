// Stand-in for the Meridian indoor-map SDK's Meridian (com.valrorio.meridian), which no registry
// serves: the SDK's shared configuration, with only the members the app calls.
package com.valrorio.meridian;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import io.grpc.ManagedChannelRegistry;

public class Meridian {
    private static final Meridian shared = new Meridian();

    static {
        // the SDK builds the channels to its tags service itself
        ManagedChannelRegistry.getDefaultRegistry().register(new TagsChannels());
    }

    private final Map<String, String> customHttpHeaders = new HashMap<>();
    private String editorToken;

    public static Meridian getShared() {
        return shared;
    }

    /** The tags service: the system property "ixrodex.tags" (scheme://host[:port]), by default the maker's. */
    public Uri getTagsBaseUri() {
        return Uri.parse(System.getProperty("ixrodex.tags", "https://tags.meridianapps.com"));
    }

    public Map<String, String> getCustomHttpHeaders() {
        return customHttpHeaders;
    }

    public String getEditorToken() {
        return editorToken;
    }

    public void setEditorToken(String token) {
        editorToken = token;
    }
}
