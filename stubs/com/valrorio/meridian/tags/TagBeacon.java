// Stand-in for the Meridian SDK's TagBeacon (com.valrorio.meridian), which no registry serves: an
// asset tag as the tracking service reports it.
package com.valrorio.meridian.tags;

import com.valrorio.meridian.trackProto;

public class TagBeacon {
    public String mac;
    public String name;
    public String mapId;
    public Float x;
    public Float y;
    public boolean removed;

    public static TagBeacon fromAssetUpdate(trackProto.AssetUpdate update) {
        TagBeacon beacon = new TagBeacon();
        beacon.mac = update.getMac();
        beacon.name = update.getName();
        beacon.mapId = update.getMapId();
        if (update.hasPosition()) {
            beacon.x = update.getX();
            beacon.y = update.getY();
        }
        beacon.removed = update.getRemoved();
        return beacon;
    }

    /**
     * Takes the other report's values; a position is only taken when the report has one.
     */
    public void updateFrom(TagBeacon other) {
        if (other.name != null && !other.name.isEmpty()) name = other.name;
        if (other.mapId != null && !other.mapId.isEmpty()) mapId = other.mapId;
        if (other.x != null && other.y != null) {
            x = other.x;
            y = other.y;
        }
        removed = other.removed;
    }
}
