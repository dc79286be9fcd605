// Stand-in for the Meridian SDK's map Marker (com.valrorio.meridian), which no registry serves: a
// bitmap drawn at a point of a map, with a name and a callout title.
package com.valrorio.meridian.maps;

import android.graphics.Bitmap;

public abstract class Marker {
    private final float x;
    private final float y;

    public Marker(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public abstract Bitmap getBitmap();

    public String getName() {
        return null;
    }

    /**
     * The title of the callout shown when the marker is tapped; the name unless overridden.
     */
    public String getCalloutTitle() {
        return getName();
    }
}
