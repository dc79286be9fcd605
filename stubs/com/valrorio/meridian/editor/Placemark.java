// Stand-in for the Meridian SDK's Placemark (com.valrorio.meridian), which no registry serves: a
// named point of a map.
package com.valrorio.meridian.editor;

public class Placemark {
    private final EditorKey key;
    private final String name;
    private final String type;
    private final String typeName;
    private final float x;
    private final float y;

    public Placemark(EditorKey key, String name, String type, String typeName, float x, float y) {
        this.key = key;
        this.name = name;
        this.type = type;
        this.typeName = typeName;
        this.x = x;
        this.y = y;
    }

    public EditorKey getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
