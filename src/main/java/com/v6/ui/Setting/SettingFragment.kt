package com.v6.ui.Setting

import androidx.lifecycle.ProcessLifecycleOwner
import com.cyrozo.ixrodex.greendao.User
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.utils.GlobalHelper
import com.v6.utils.CXGlobalTools
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The v6 name of the settings page. SettingActivity hosts com.ixrodex.user.ui.setting.SettingFragment,
 * which saves through GlobalHelper.user; this companion relays each saved user to the v6 pages as
 * a greendao User.
 */
class SettingFragment private constructor() {
    companion object {
        val updateUserEvent: Observable<User>
            get() = UserUpdates.subject.map { CXGlobalTools.userConvert(it.new) }
    }
}

/**
 * Every change of GlobalHelper.user (old and new value), for the whole life of the process.
 */
internal object UserUpdates {
    class Change(val old: UserEntity?, val new: UserEntity)

    val subject: PublishSubject<Change> = PublishSubject.create()

    init {
        GlobalHelper.addOnUserUpdatedListener(object : GlobalHelper.OnUserUpdatedListener {
            override fun onUserUpdated(old: UserEntity?, entity: UserEntity?) {
                if (entity != null) subject.onNext(Change(old, entity))
            }
        }, ProcessLifecycleOwner.get())
    }
}
