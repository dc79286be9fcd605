/*
 * Drives the gallery RecyclerView from mixed rows: HeaderData rows get a HeaderHolder, media rows
 * a square MediaHolder. Selection lives in mSelectedEntities in tap order; toggle adds or removes
 * an entity, refuses beyond count with a toast, refreshes every cell so the numbers stay
 * consistent, and reports the list to the listener. Replacing rows through setEntities leaves the
 * selection as it is.
 */
package com.ixrodex.gallery.home.adapter

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrodex.R
import com.melvetix.common.ext.toast
import com.melvetix.resolver.media.BasicMediaEntity
import com.melvetix.resolver.media.VideoEntity
import java.io.File

/**
 * The gallery grid: day headers and square thumbnails. Tapping a thumbnail selects it (its number
 * in the selection shows on it) or unselects it; at most count are selected.
 */
class GalleryAdapter(private val count: Int, private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mEntities: List<Any> = emptyList()
        private set
    /**
     * Tap order matters: a cell shows its index in this list plus one.
     */
    val mSelectedEntities = ArrayList<BasicMediaEntity>()
    private var onCheckedChange: (List<BasicMediaEntity>) -> Unit = {}

    fun setOnCheckedChangeListener(listener: (List<BasicMediaEntity>) -> Unit) {
        onCheckedChange = listener
    }

    fun setEntities(entities: List<Any>) {
        mEntities = entities
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (mEntities[position] is HeaderHolder.HeaderData) HEADER else MEDIA

    override fun getItemCount(): Int = mEntities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == HEADER) HeaderHolder(parent) else MediaHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = mEntities[position]
        // Each bind checks both the holder and the row type, so a mismatch binds nothing instead
        // of throwing.
        if (holder is HeaderHolder && entity is HeaderHolder.HeaderData) holder.bind(entity)
        if (holder is MediaHolder && entity is BasicMediaEntity) holder.bind(entity)
    }

    private fun toggle(entity: BasicMediaEntity) {
        // remove returns true when the entity was already selected, which turns the tap into an
        // unselect; matching uses the entity's equals.
        if (!mSelectedEntities.remove(entity)) {
            // With count 9 and nine selected, a tenth tap only shows the toast.
            if (mSelectedEntities.size >= count) {
                activity.toast(activity.getString(R.string.gallery_max_selected, count))
                return
            }
            mSelectedEntities.add(entity)
        }
        // A full refresh renumbers later picks: unselecting the first of a, b, c makes b show 1
        // and c show 2.
        notifyDataSetChanged()
        // The listener receives the adapter's own list, not a copy.
        onCheckedChange(mSelectedEntities)
    }

    inner class MediaHolder(parent: ViewGroup) : RecyclerView.ViewHolder(SquareFrame(parent)) {
        private val frame = itemView as SquareFrame

        fun bind(entity: BasicMediaEntity) {
            Glide.with(activity).load(File(entity.data)).centerCrop().into(frame.image)
            val index = mSelectedEntities.indexOf(entity)
            frame.check.text = if (index >= 0) (index + 1).toString() else ""
            // Selected cells get a more opaque tinted badge, unselected ones a translucent dark
            // one.
            frame.check.setBackgroundColor(if (index >= 0) Color.argb(0xCC, 0x21, 0x96, 0xF3) else Color.argb(0x66, 0, 0, 0))
            frame.video.text = if (entity is VideoEntity) formatDuration(entity.duration) else ""
            // Set on every bind because holders are recycled across rows.
            frame.setOnClickListener { toggle(entity) }
        }
    }

    /** A square cell: the thumbnail, the selection number at the top right and a video's length. */
    class SquareFrame(parent: ViewGroup) : FrameLayout(parent.context) {
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val check = TextView(context).apply { setTextColor(Color.WHITE); gravity = Gravity.CENTER }
        val video = TextView(context).apply { setTextColor(Color.WHITE) }

        init {
            // 24 dp in pixels; at density 2 the badge is 48 px square.
            val size = (24 * resources.displayMetrics.density).toInt()
            addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            addView(check, LayoutParams(size, size, Gravity.TOP or Gravity.END))
            addView(video, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
            layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Passing the width spec as the height makes each cell as tall as its column is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }

    companion object {
        private const val HEADER = 0
        private const val MEDIA = 1

        private fun formatDuration(millis: Long): String {
            val seconds = millis / 1000
            // 125000 ms gives 125 s and "2:05"; minutes are not wrapped into hours, so 3725000 ms
            // gives "62:05".
            return String.format("%d:%02d", seconds / 60, seconds % 60)
        }
    }
}
