package com.ixrodex.attendees.ui.recruiter_student

import com.ixrodex.main.source.config.entities.isRecruiterDomain
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.utils.GlobalHelper

/**
 * A user is a recruiter when the login email's domain is one of the config's recruiter domains.
 */
fun isRecruiter(user: UserEntity): Boolean =
    GlobalHelper.config?.isRecruiterDomain(user.useremail) == true
