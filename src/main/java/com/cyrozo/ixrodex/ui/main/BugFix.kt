package com.cyrozo.ixrodex.ui.main

import java.io.File

/** Receives the file picked by startTalkPicture. */
fun interface BugFix {
    fun onResult(file: File)
}
