/*
 * The page is one TextView that onResume fills from the fragment's own arguments. The map id and
 * app key set by newInstance form the floor's EditorKey, and TagStream.getAllAssetsAsync answers
 * with the beacons or an error. Both answers are posted to the view before the text changes, and
 * the fetch runs again on every resume. An empty map id leaves the page blank.
 */
package valronor.ui.assetTracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valrorio.meridian.editor.EditorKey
import com.valrorio.meridian.tags.TagBeacon
import com.valrorio.meridian.tags.TagStream

/**
 * The map page of asset tracking: every tag of the map's floor with its position, fetched once with
 * TagStream.getAllAssetsAsync each time the page shows.
 */
class ATMapsFragment : Fragment() {

    private lateinit var text: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        text = TextView(inflater.context).apply {
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return text
    }

    override fun onResume() {
        super.onResume()
        val args = requireArguments()
        val mapId = args.getString(MAP_ID) ?: ""
        // A missing or empty map id fetches nothing; a missing app key is used as empty.
        if (mapId.isEmpty()) return
        val floor = EditorKey.forMap(mapId, args.getString(APP_KEY) ?: "")
        // Both callbacks go through text.post, so the TextView is changed on its UI thread
        // whatever thread the SDK answers on.
        TagStream.getAllAssetsAsync(floor, { beacons -> text.post { show(beacons) } }, { e -> text.post { text.text = e.message } })
    }

    private fun show(beacons: List<TagBeacon>) {
        // One line per beacon; an unnamed beacon's line starts with its MAC address instead of a
        // name.
        text.text = beacons.joinToString("\n") { "${it.name ?: it.mac}: ${it.x}, ${it.y}" }
    }

    companion object {
        private const val MAP_ID = "MAP_ID"
        private const val APP_KEY = "APP_KEY"

        fun newInstance(mapId: String, appKey: String) = ATMapsFragment().apply {
            arguments = Bundle().apply {
                putString(MAP_ID, mapId)
                putString(APP_KEY, appKey)
            }
        }
    }
}
