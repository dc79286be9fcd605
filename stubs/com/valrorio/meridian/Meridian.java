// Stand-in for the Meridian indoor-map SDK's Meridian (com.valrorio.meridian), which no registry
// serves: the SDK's shared configuration, with only the members the app calls.
package com.valrorio.meridian;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class Meridian {
    private static final Meridian shared = new Meridian();

    private Uri tagsBaseUri = Uri.parse("https://tags.meridianapps.com");
    private final Map<String, String> customHttpHeaders = new HashMap<>();
    private String editorToken;

    public static Meridian getShared() {
        return shared;
    }

    public Uri getTagsBaseUri() {
        return tagsBaseUri;
    }

    public void setTagsBaseUri(Uri uri) {
        tagsBaseUri = uri;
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
