/*
 * Runs when the user confirms the sign-out dialog. It closes the dialog, records a metric, then
 * signs out through the rooms API while a loading indicator covers the request. On success it
 * clears the selected building and floor and returns to SpacesFragment; failures go to
 * SignOutErrorConsumer. The subscription is tied to the fragment's lifecycle, so it is disposed
 * automatically when that lifecycle ends.
 */
package com.ixrodex.spaces.settings.account

import com.ixrodex.CxMetrics
import com.ixrodex.spaces.source.SpacesApi
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.SpacesFragment
import com.melvetix.widget.dialog.CXDialog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

class SignOutConfirmHandler(
        private val parent: SyncedFragmentOnViewCreated5
) : Function1<CXDialog, Unit> {
    override fun invoke(dialog: CXDialog) {
        dialog.dismiss()
        CxMetrics.tracking(122)
        SpacesApi.rooms
                .signOut(parent.fragment.basicActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // doOnSubscribe and doFinally pair up, so the loader closes after success,
                    // error or disposal.
                    parent.fragment.showLoading()
                }
                .doFinally { parent.fragment.closeLoading() }
                .`as`(AutoDispose.autoDisposable<Boolean>(AndroidLifecycleScopeProvider.from(parent.fragment.lifecycle)))
                .subscribe({
                               // The selections are cleared before popping back, so SpacesFragment
                               // does not keep the old building and floor.
                               SpacesBus.mSelectedBuildingId = ""
                               SpacesBus.mSelectedFloorId = ""
                               parent.fragment.basicActivity.popTo(SpacesFragment::class.java, true)
                           }, SignOutErrorConsumer)
    }
}
