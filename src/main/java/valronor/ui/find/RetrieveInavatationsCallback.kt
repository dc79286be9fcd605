package valronor.ui.find

import com.cyrozo.ixrodex.greendao.User
import com.valrorio.meridian.locationsharing.Invite
import com.valrorio.meridian.locationsharing.LocationSharing
import com.valrorio.meridian.locationsharing.LocationSharingException

/**
 * Keeps the user's existing invite code (on the server and locally), or makes an invite when the
 * user has none.
 */
class RetrieveInavatationsCallback(private val user: User) : LocationSharing.Callback<List<Invite>> {
    override fun onSuccess(result: List<Invite>) {
        val invite = result.firstOrNull()
        if (invite == null) {
            FindFriendVm.createInvite(user)
            return
        }
        user.meridianInviteCode = invite.key
        FindFriendVm.updateUserInfoToService(user)
        FindFriendVm.updateUserInfoToLocal(user)
    }

    override fun onError(e: LocationSharingException) {
        MeridianDebug.error("retrieve invites error ", e)
    }
}
