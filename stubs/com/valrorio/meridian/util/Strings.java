// Stand-in for the Meridian SDK's Strings (com.valrorio.meridian), which no registry serves.
package com.valrorio.meridian.util;

public class Strings {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
