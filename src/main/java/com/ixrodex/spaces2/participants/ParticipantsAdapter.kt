/*
 * Binds a list of possibly null participants to rows of spaces_participants_item. The whole list
 * is replaced through setEntities or setData, and every row is redrawn. Each ViewHolder looks its
 * views up on every bind and fills them from the entry, so a null entry shows blank texts.
 */
package com.ixrodex.spaces2.participants

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.spaces2.entities.ParticipantsEntity
import com.melvetix.common.bindCycleImage
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate

/**
 * The participants of a booking: photo, name, email and, outside booking (where nobody has
 * answered yet), their response status.
 */
class ParticipantsAdapter(private val isBooking: Boolean = false) : RecyclerView.Adapter<ParticipantsAdapter.ViewHolder>() {

    private var mEntities: List<ParticipantsEntity?> = arrayListOf()

    fun setEntities(entities: List<ParticipantsEntity?>) {
        mEntities = entities
        // notifyDataSetChanged redraws every row, because no per-item diff is done.
        notifyDataSetChanged()
    }

    fun setData(entities: List<ParticipantsEntity?>) = setEntities(entities)

    override fun getItemCount(): Int = mEntities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.spaces_participants_item, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mEntities[position])
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(entity: ParticipantsEntity?) {
            view.findViewById<ImageView>(R.id.spaces_participants_item_photo).bindCycleImage(entity?.photo)
            // The name falls back to the email only when it is null; an empty name is shown as it
            // is.
            view.findViewById<TextView>(R.id.spaces_participants_item_name).text = entity?.name ?: entity?.email
            view.findViewById<TextView>(R.id.spaces_participants_item_email).text = entity?.email
            view.findViewById<TextView>(R.id.spaces_participants_item_status).apply {
                // gone gets true in booking mode or when the status is null or empty; the text is
                // set either way.
                gone(isBooking || entity?.status.isNullOrEmpty())
                text = entity?.status
            }
        }
    }
}
