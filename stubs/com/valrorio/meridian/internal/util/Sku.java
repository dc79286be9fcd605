// Stand-in for the Meridian SDK's Sku (com.valrorio.meridian), which no registry serves: which SDK
// features the licence offers. Tags are offered.
package com.valrorio.meridian.internal.util;

public class Sku {
    private static final Sku shared = new Sku();

    public static Sku getShared() {
        return shared;
    }

    public boolean showTags() {
        return true;
    }
}
