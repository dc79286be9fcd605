package valronor

import android.content.Context
import com.cyrozo.ixrodex.greendao.User
import com.ixrodex.main.source.meetings.entities.hasMapFeatures
import com.ixrodex.utils.GlobalHelper
import valronor.ui.MeridianActivity
import valronor.ui.find.FindFriendVm

/** The indoor-map hooks the app's screens call. */
class MapImpl {

    /** Registers the user for location sharing when the current meeting has indoor maps. */
    fun initFindFriendInfoIfNeed(user: User?) {
        if (user == null || !GlobalHelper.meeting.hasMapFeatures()) return
        FindFriendVm.createOrUpdateLocationShare(user)
    }

    /** Opens the current meeting's map at the room with this placemark id. */
    fun toIndoorMapRoomWithId(context: Context, roomId: String?) {
        MeridianActivity.startActivity(context, GlobalHelper.meeting?.buildId, roomId, null, null)
    }
}

val mapImpl = MapImpl()
