/*
 * The map view is built in code and put inside the bound layout's container. It opens at the
 * placemark, using the EditorKey that was passed or, when none was, a key made from the map id and
 * the meeting's wayfinding id. With a friend id, MRMapVM is told which friend to track, and its
 * LiveData redraws the marker and a text line on each update. GlobalFriendHelper's refresh
 * interval runs from onCreate until onDestroy. startActivity writes the four extras under the
 * private keys that onCreate reads back.
 */
package valronor.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.databinding.ActivityMeridianMapBinding
import com.ixrodex.map.map.MRMapVM
import com.ixrodex.map.marker.FriendMarker
import com.ixrodex.utils.GlobalHelper
import com.valrorio.meridian.editor.EditorKey
import com.valrorio.meridian.maps.MapView
import com.v6.BaseActivity
import valronor.ui.find.GlobalFriendHelper

/**
 * The indoor map: the Meridian map of the map key (else the meeting's map [MAP_ID] in the meeting's
 * app) opened at a placemark, and a friend whose shared location is followed: while the page is open
 * the friend list refreshes, MRMapVM reports the friend each time, and the friend's marker moves there.
 */
class MeridianActivity : BaseActivity() {

    private lateinit var mBind: ActivityMeridianMapBinding
    private var friendMarker: FriendMarker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBind = DataBindingUtil.setContentView(this, R.layout.activity_meridian_map)
        // getSerializableExtra gives null when no key was passed, so the cast is nullable and the
        // fallback key below takes over.
        val mapKey = intent.getSerializableExtra(MAP_KEY) as EditorKey?
        val mapId = intent.getStringExtra(MAP_ID)
        val placemarkId = intent.getStringExtra(PLACEMARK_ID)
        val friendId = intent.getStringExtra(FRIEND_ID)
        mBind.titleBar.setMMainTitle("Map")
        val map = MapView(this)
        mBind.container.addView(map)
        // A passed key always wins and mapId is used only without one; with no current meeting the
        // fallback key gets a null app id.
        map.setMapKey(mapKey ?: EditorKey.forMap(mapId, GlobalHelper.meeting?.wayfindingId), placemarkId)

        if (!friendId.isNullOrEmpty()) {
            val vm = ViewModelProvider(this).get(MRMapVM::class.java)
            vm.mFriendId = friendId
            // Runs for each posted friend while this activity is active; the old marker is removed
            // first so only one friend marker is ever on the map.
            vm.mTargetFriend.observe(this) { friend ->
                friendMarker?.let { map.removeMarker(it) }
                // A friend with no location gets no marker and friendMarker becomes null, so the
                // next update has nothing to remove.
                friendMarker = friend.location?.let { FriendMarker(this, friend).also { marker -> map.addMarker(marker) } }
                mBind.llFriend.removeAllViews()
                val location = friend.location
                // The line is replaced each time: a friend named Ann shows just Ann while
                // unlocated, and Ann followed by the map key and coordinates once located.
                mBind.llFriend.addView(line(
                    if (location == null) friend.fullName
                    else "${friend.fullName}: ${location.mapKey} (${location.x}, ${location.y})"
                ))
            }
            vm.onFriendUpdate(this, friendId)
            GlobalFriendHelper.getInstance().startRefreshInterval()
        }
    }

    override fun onDestroy() {
        // Checks the same extra as onCreate, so the interval is cleared only when this screen
        // started it.
        if (!intent.getStringExtra(FRIEND_ID).isNullOrEmpty()) GlobalFriendHelper.getInstance().clearRefreshInterval()
        super.onDestroy()
    }

    private fun line(text: String) = TextView(this).apply {
        // 16 dp in pixels: at density 2.0 that is 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        this.text = text
    }

    companion object {
        private const val MAP_ID = "MAP_ID"
        private const val PLACEMARK_ID = "PLACEMARK_ID"
        private const val FRIEND_ID = "FRIEND_ID"
        private const val MAP_KEY = "MAP_KEY"

        /**
         * Any argument may be null; onCreate then reads that extra as absent.
         */
        fun startActivity(context: Context, mapId: String?, placemarkId: String?, friendId: String?, mapKey: EditorKey?) {
            val intent = Intent(context, MeridianActivity::class.java).apply {
                putExtra(MAP_ID, mapId)
                putExtra(PLACEMARK_ID, placemarkId)
                putExtra(FRIEND_ID, friendId)
                putExtra(MAP_KEY, mapKey)
            }
            context.startActivity(intent)
        }
    }
}
