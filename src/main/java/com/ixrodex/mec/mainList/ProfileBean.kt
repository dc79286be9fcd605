/*
 * Snapshots GlobalHelper.user once at construction and turns missing fields into empty strings;
 * with no user, name becomes a single space.
 */
package com.ixrodex.mec.mainList

import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.utils.GlobalHelper

class ProfileBean {

    val user: UserEntity? = GlobalHelper.user

    val title: String = user?.title ?: ""

    val building: String = user?.building ?: ""

    val location: String = user?.location ?: ""

    val name: String = (user?.firstName ?: "") + " " + (user?.lastName ?: "")
}
