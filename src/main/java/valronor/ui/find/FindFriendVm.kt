/*
 * Registers the current user with the location-sharing service for the current meeting, whose ids
 * set up the SDK first. A user with no stored service id is created remotely; the returned key is
 * saved on the user, then an invite is created and the avatar uploaded. A user who already has an
 * id is updated, and success leads to fetching invites. A failed update clears the id and
 * re-enters the create path. Helpers at the end push the id and invite code to the backend or
 * store the user locally.
 */
package valronor.ui.find

import android.annotation.SuppressLint
import android.text.TextUtils
import com.valrorio.meridian.locationsharing.LocationSharing
import com.valrorio.meridian.locationsharing.LocationSharingException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.v6.BaseViewModel
import com.v6.data.source.user.UserDataSource
import com.v6.utils.CXGlobalTools
import com.v6.IxroDex
import com.cyrozo.ixrodex.greendao.User

object FindFriendVm : BaseViewModel() {
    private const val TAG = "FindFriendFeature"

    /**
     * Breadcrumbs logged here are attached to later crash reports and help show which step of the
     * flow ran.
     */
    var crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * The way of create or update user info
     */
    @SuppressLint("LogNotTimber")
    fun createOrUpdateLocationShare(mUser: User) {
        val currentMeeting = CXGlobalTools.currentMeeting

        // TextUtils.isEmpty treats both null and an empty string as no id, so either case takes
        // the create path.
        if (TextUtils.isEmpty(mUser.meridianUserID)) {
            // it is new user who come this meeting first time, to create a meridian User for him
            MeridianDebug.info("not User meridianUserId, create a new one")
            crashlytics.log("not User meridianUserId, create a new one")
            crashlytics.log("meeting: ${currentMeeting.name}")
            crashlytics.log("email: ${mUser.useremail}")
            // The SDK is initialised with the current meeting's wayfinding and build ids before
            // any user call, in both branches.
            MeridianHelper.initMeridianSdk(currentMeeting.wayfindingId, currentMeeting.buildId)
            MeridianHelper.createUser(
                mUser,
                object : LocationSharing.Callback<com.valrorio.meridian.locationsharing.User> {
                    override fun onError(e: LocationSharingException) {
                        MeridianDebug.error("create user id error ", e)
                        crashlytics.log("createUser fail ")
                        e.printStackTrace()
                    }

                    override fun onSuccess(user: com.valrorio.meridian.locationsharing.User) {
                        crashlytics.log("createUser success ")
                        // The new key must be stored on the user before createInvite, since the
                        // invite callback receives this same user.
                        mUser.meridianUserID = user.key
                        createInvite(mUser)

                        // update user avatar
                        MeridianHelper.updateUserAvatar(
                            IxroDex.getContext(),
                            mUser,
                            UpdateUserAvatarCallback()
                        )
                    }
                })
        } else {
            // it isn't New user who come this meeting first time, just update this user meridian
            MeridianDebug.info("User meridianUserId exist, just update")
            MeridianHelper.initMeridianSdk(currentMeeting.wayfindingId, currentMeeting.buildId)
            MeridianHelper.updateUser(mUser, object :
                LocationSharing.Callback<com.valrorio.meridian.locationsharing.User> {

                override fun onSuccess(user: com.valrorio.meridian.locationsharing.User) {
                    crashlytics.log("updateUser success ")
                    retrieveInavatations(mUser)
                    MeridianDebug.info("update user success in default map")
                }

                override fun onError(e: LocationSharingException) {
                    crashlytics.log("updateUser fail ")
                    MeridianDebug.error("update user error ", e)
                    // set user meridian id to empty, then use create user way
                    mUser.meridianUserID = ""
                    // With the id now empty, this call takes the create branch, so the retry
                    // happens only once per failed update.
                    createOrUpdateLocationShare(mUser)
                }
            })
        }
    }

    /**
     * The way of create invite user info
     */
    internal fun createInvite(mUser: User) {
        MeridianHelper.createInvite(CreateInviteCallback(mUser))
    }

    /**
     * The way of retrieve invite user info
     */
    internal fun retrieveInavatations(mUser: User) {
        // Reads invites straight from the shared LocationSharing instance instead of going through
        // MeridianHelper.
        LocationSharing.shared().getInvites(RetrieveInavatationsCallback(mUser))
    }

    /**
     * The way of update meridianId & inviteCode
     */
    internal fun updateUserInfoToService(user: User) {
        // Both handlers are empty, so the caller gets no success or failure outcome; the
        // subscription goes to addDisposable.
        addDisposable(
            UserDataSource().updateProfile(user.meridianUserID, user.meridianInviteCode)
                .subscribe({ }, { })
        )
    }

    internal fun updateUserInfoToLocal(user: User) {
        MeridianDebug.info("MecVm >>> update info to local >>> id : ${user.meridianUserID}")
        MeridianDebug.info("MecVm >>> update info to local >>> code : ${user.meridianInviteCode}")
        // Replaces the stored current user, so later reads of the current user see the new id and
        // invite code.
        CXGlobalTools.setCurrentUser(user)
    }
}
