package valronor.ui.find

import com.valrorio.meridian.locationsharing.LocationSharing
import com.valrorio.meridian.locationsharing.LocationSharingException
import com.valrorio.meridian.locationsharing.User

/** Logs the result of uploading the user's photo to the sharing service. */
class UpdateUserAvatarCallback : LocationSharing.Callback<User> {
    override fun onSuccess(result: User) {
        MeridianDebug.info("update user avatar success ${result.photoUrl}")
    }

    override fun onError(e: LocationSharingException) {
        MeridianDebug.error("update user avatar error ", e)
    }
}
