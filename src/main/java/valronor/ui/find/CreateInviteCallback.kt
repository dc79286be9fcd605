/*
 * On success the invite key becomes the user's meridianInviteCode and is saved through
 * FindFriendVm, first to the service and then locally. On failure it only logs, and the user keeps
 * their old code.
 */
package valronor.ui.find

import com.cyrozo.ixrodex.greendao.User
import com.valrorio.meridian.locationsharing.Invite
import com.valrorio.meridian.locationsharing.LocationSharing
import com.valrorio.meridian.locationsharing.LocationSharingException

/** Keeps the new invite code on the user, on the server and locally. */
class CreateInviteCallback(private val user: User) : LocationSharing.Callback<Invite> {
    override fun onSuccess(result: Invite) {
        user.meridianInviteCode = result.key
        FindFriendVm.updateUserInfoToService(user)
        FindFriendVm.updateUserInfoToLocal(user)
    }

    override fun onError(e: LocationSharingException) {
        MeridianDebug.error("create invite error ", e)
    }
}
