/*
 * Wraps one agenda item as a tree-view row, deriving the room, ID/duration, time and speaker
 * strings and their visibility flags.
 */
package com.cyrozo.ixrodex.temp.agenda.agendaTreeView

import android.text.TextUtils
import com.v6.widget.treeView.LayoutItemType
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.entity.AttendeeItemVo
import com.cyrozo.ixrodex.temp.agenda.AgendaVo
import com.cyrozo.ixrodex.temp.agenda.timeBetween

class AgItem(val data: AgendaVo) : LayoutItemType {
    /**
     * Empty when the room is null or empty; otherwise the text comes from data.room.
     */
    val roomName get() = if (!TextUtils.isEmpty(data.room)){
        if("workday"=="juniper"){
            "Room: ${data.room}"
        }else{
            data.room!!
        }
        }  else ""

    /**
     * A sessionId of "42" with a duration of "45 min" gives "ID 42 | 45 min"; an empty sessionId
     * gives the duration alone.
     */
    val idDuration get() = if (data.sessionId.isEmpty()) data.duration else "ID ${data.sessionId} | ${data.duration}"
    fun showIdDuration() =  data.sessionId.isNotEmpty() || data.duration.isNotEmpty()
    val timeBetween get() = data.timeBetween()
    /**
     * Two or more leaders collapse to "Multiple Speakers". Null or empty leaders give "", which
     * makes showSpeackerName false.
     */
    val speakerName get() =
        if (!data.leaders.isNullOrEmpty()){
            if(data.leaders.size>1){
                "Multiple Speakers"
            }else{
                data.leaders[0].name
            }
        }
        else ""
    fun showSpeackerName() = speakerName.isNotBlank()

    override val layoutId: Int
        get() = R.layout.agenda_item
}
