// Stand-in for the Meridian SDK's location sharing Location (com.valrorio.meridian), which no
// registry serves: where a friend is, on which map.
package com.valrorio.meridian.locationsharing;

import com.valrorio.meridian.editor.EditorKey;

public class Location {
    private final EditorKey mapKey;
    private final double x;
    private final double y;

    public Location(EditorKey mapKey, double x, double y) {
        this.mapKey = mapKey;
        this.x = x;
        this.y = y;
    }

    public EditorKey getMapKey() {
        return mapKey;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public String toString() {
        return mapKey + " (" + x + ", " + y + ")";
    }
}
