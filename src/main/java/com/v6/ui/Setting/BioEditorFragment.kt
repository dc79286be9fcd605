package com.v6.ui.Setting

import io.reactivex.Observable

/**
 * The v6 name of the bio editor (com.ixrodex.user.ui.setting.EditBioFragment does the editing);
 * onUpdateBioEvent gives each new bio once it is saved with the user.
 */
class BioEditorFragment private constructor() {
    companion object {
        @JvmStatic
        fun onUpdateBioEvent(): Observable<String> =
            UserUpdates.subject.filter { it.old?.bio != it.new.bio }.map { it.new.bio }
    }
}
