/*
 * Flags a placemark by exact, case-sensitive comparison of its type string.
 */
package com.ixrodex.map.entity

import com.valrorio.meridian.editor.Placemark

val Placemark.isDesk: Boolean
    get() {
        return type == "desk"
    }

val Placemark.isRoom: Boolean
    get() {
        return type == "conference_room"
    }
