/*
 * Deletes children first, then the file itself; a missing file counts as deleted.
 */
package com.melvetix.ext

import java.io.File

fun File.deletes(): Boolean {
    if (!exists()) return true
    if (isDirectory) {
        for (child in listFiles()) {
            child.deletes()
        }
    }
    return delete()
}
