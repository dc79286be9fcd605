// Stand-in for the Meridian SDK's MeridianLocation (com.valrorio.meridian), which no registry
// serves: a position on a map.
package com.valrorio.meridian.location;

import com.valrorio.meridian.editor.EditorKey;

public class MeridianLocation {
    private final EditorKey map;
    private final float x;
    private final float y;

    public MeridianLocation(EditorKey map, float x, float y) {
        this.map = map;
        this.x = x;
        this.y = y;
    }

    public EditorKey getMap() {
        return map;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
