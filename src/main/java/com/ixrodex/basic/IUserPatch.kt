package com.ixrodex.basic

import android.view.View

/**
 * Binds one section of a user's profile into a view.
 */
interface IUserPatch {
    fun bind(view: View, entity: BasicUserEntity)
}
