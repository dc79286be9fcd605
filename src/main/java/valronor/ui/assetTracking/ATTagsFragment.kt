/*
 * The stream is built in onViewCreated from the newInstance arguments and runs only between
 * onResume and onPause. It is disposed together with the view. Listener callbacks are posted to
 * the view, merged into a map keyed by MAC address, and the whole list is redrawn, with each row
 * calling onTappingTag with its own tag. An empty map id builds no stream, so every lifecycle call
 * does nothing and the list stays empty.
 */
package valronor.ui.assetTracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valrorio.meridian.editor.EditorKey
import com.valrorio.meridian.tags.TagBeacon
import com.valrorio.meridian.tags.TagStream

/**
 * The live asset tags of one map (a TagStream on the map key), one row per tag; tapping a row
 * calls onTappingTag.
 */
class ATTagsFragment : Fragment(), TagStream.Listener {

    /**
     * Set by ATHomePagesAdapter each time it instantiates this page; until then a tap does
     * nothing.
     */
    var onTappingTag: (TagBeacon) -> Unit = {}

    private var stream: TagStream? = null
    private lateinit var list: LinearLayout
    /**
     * LinkedHashMap keeps first-seen order, and an update for a known MAC replaces the tag in
     * place, so rows keep their positions.
     */
    private val tags = LinkedHashMap<String, TagBeacon>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val mapId = args.getString(MAP_ID) ?: ""
        if (mapId.isEmpty()) return
        stream = TagStream.Builder()
            .addMapKey(EditorKey.forMap(mapId, args.getString(APP_KEY) ?: ""))
            .setListener(this)
            .build()
    }

    override fun onResume() {
        super.onResume()
        stream?.startUpdatingTags()
    }

    override fun onPause() {
        // Stopped before super.onPause, as a mirror of the start after super.onResume.
        stream?.stopUpdatingTags()
        super.onPause()
    }

    override fun onDestroyView() {
        stream?.dispose()
        // Cleared so that a new view gets a fresh stream from onViewCreated, rather than the
        // disposed one.
        stream = null
        super.onDestroyView()
    }

    override fun onTagsUpdated(tags: List<TagBeacon>) {
        // view?.post moves the change onto the UI thread, and updates that arrive once the view is
        // gone are dropped because view is then null.
        view?.post {
            tags.forEach { this.tags[it.mac] = it }
            render()
        }
    }

    override fun onTagsRemoved(tags: List<TagBeacon>) {
        view?.post {
            // Removal is by MAC, so the removed beacon object need not be the same instance as the
            // stored one.
            tags.forEach { this.tags.remove(it.mac) }
            render()
        }
    }

    private fun render() {
        // Every row is rebuilt on each change; a tag named Cart with MAC M shows Cart (M), and an
        // unnamed one shows just M.
        list.removeAllViews()
        tags.values.forEach { tag ->
            list.addView(TextView(list.context).apply {
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                text = if (tag.name.isNullOrEmpty()) tag.mac else "${tag.name} (${tag.mac})"
                setOnClickListener { onTappingTag(tag) }
            })
        }
    }

    companion object {
        private const val MAP_ID = "MAP_ID"
        private const val APP_KEY = "APP_KEY"

        fun newInstance(mapId: String, appKey: String) = ATTagsFragment().apply {
            arguments = Bundle().apply {
                putString(MAP_ID, mapId)
                putString(APP_KEY, appKey)
            }
        }
    }
}
