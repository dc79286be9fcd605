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
import com.valrorio.meridian.editor.EditorKey
import com.v6.BaseActivity

/**
 * The indoor map of a Meridian map: the map key, the placemark to show, and a friend whose shared
 * location is followed. The Meridian map view is not available here, so the page names the map and
 * placemark and lists the friend's position as it updates.
 */
class MeridianActivity : BaseActivity() {

    private lateinit var mBind: ActivityMeridianMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBind = DataBindingUtil.setContentView(this, R.layout.activity_meridian_map)
        val mapKey = intent.getSerializableExtra(MAP_KEY) as EditorKey?
        val mapId = intent.getStringExtra(MAP_ID)
        val placemarkId = intent.getStringExtra(PLACEMARK_ID)
        val friendId = intent.getStringExtra(FRIEND_ID)
        mBind.titleBar.setMMainTitle("Map")
        mBind.container.addView(line(listOfNotNull(
            "Map: " + (mapKey?.toString() ?: mapId ?: ""),
            placemarkId?.let { "Placemark: $it" }
        ).joinToString("\n")))

        if (!friendId.isNullOrEmpty()) {
            val vm = ViewModelProvider(this).get(MRMapVM::class.java)
            vm.mFriendId = friendId
            vm.mTargetFriend.observe(this) { friend ->
                mBind.llFriend.removeAllViews()
                val location = friend.location
                mBind.llFriend.addView(line(
                    if (location == null) friend.fullName
                    else "${friend.fullName}: ${location.mapKey} (${location.x}, ${location.y})"
                ))
            }
            vm.onFriendUpdate(this, friendId)
        }
    }

    private fun line(text: String) = TextView(this).apply {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        this.text = text
    }

    companion object {
        private const val MAP_ID = "MAP_ID"
        private const val PLACEMARK_ID = "PLACEMARK_ID"
        private const val FRIEND_ID = "FRIEND_ID"
        private const val MAP_KEY = "MAP_KEY"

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
