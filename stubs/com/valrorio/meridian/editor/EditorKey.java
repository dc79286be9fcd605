// Stand-in for the Meridian SDK's EditorKey (com.valrorio.meridian), which no registry serves: the
// id of an app (location), of a map with its app as parent, or of a placemark with its map as parent.
package com.valrorio.meridian.editor;

import java.io.Serializable;

public class EditorKey implements Serializable {
    private final String id;
    private final EditorKey parent;

    private EditorKey(String id, EditorKey parent) {
        this.id = id;
        this.parent = parent;
    }

    public static EditorKey forApp(String appId) {
        return new EditorKey(appId, null);
    }

    public static EditorKey forMap(String mapId, String appId) {
        return new EditorKey(mapId, forApp(appId));
    }

    public static EditorKey forPlacemark(String placemarkId, EditorKey mapKey) {
        return new EditorKey(placemarkId, mapKey);
    }

    public String getId() {
        return id;
    }

    public EditorKey getParent() {
        return parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EditorKey)) return false;
        EditorKey other = (EditorKey) o;
        return (id == null ? other.id == null : id.equals(other.id))
                && (parent == null ? other.parent == null : parent.equals(other.parent));
    }

    @Override
    public int hashCode() {
        return (id == null ? 0 : id.hashCode()) * 31 + (parent == null ? 0 : parent.hashCode());
    }

    @Override
    public String toString() {
        return parent == null ? id : parent + "/" + id;
    }
}
