package com.v6.ui.mec

/**
 * State shared by the meeting chooser's list rendering.
 */
object MecRenderHelper {

    /** Set when the campus rows must be sorted again on the next render. */
    var shouldWeReSortCampus = false
}
