/*
 * Extends a resource with free/busy data: a list of busy times, a busy flag, four further busy
 * flags and an error flag. writeToParcel writes the inherited part through super, then the
 * busy-time count and items, then the six flags as 0/1 ints. CREATOR reads in that same order and
 * attaches the rebuilt ResourceEntity with decorateTo. The companion isBusy is a standalone
 * overlap test on Long ranges.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

class ResourceFreeBusyDecorator(
    var busy_time: List<ResourceBusyTime> = ArrayList(),
    var busy: Boolean,
    var busy30: Boolean,
    var busy60: Boolean,
    var busy90: Boolean,
    var busy120: Boolean,
    var error: Boolean,
) : ResourceDecorator() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResourceFreeBusyDecorator> {
            override fun createFromParcel(source: Parcel): ResourceFreeBusyDecorator {
                // The inherited resource fields come first, as ResourceDecorator writes them.
                val resource = ResourceEntity.CREATOR.createFromParcel(source)
                return ResourceFreeBusyDecorator(
                    mutableListOf<ResourceBusyTime>().apply {
                        // Unlike extras in ResourceEntity, no presence flag comes first, so the
                        // count is read directly and busy_time is never null after reading; a null
                        // item makes the !! throw.
                        val size = source.readInt()
                        for (i in 0 until size) {
                            add(source.readParcelable(ResourceFreeBusyDecorator::class.java.classLoader)!!)
                        }
                    },
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0
                ).apply { decorateTo(resource) }
            }

            override fun newArray(size: Int): Array<ResourceFreeBusyDecorator?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Whether the span [start, end] overlaps [checkerStart, checkerEnd],
         * unless the span lies entirely inside [ignoreStart, ignoreEnd].
         */
        fun isBusy(
            start: Long,
            end: Long,
            checkerStart: Long,
            checkerEnd: Long,
            ignoreStart: Long = 0,
            ignoreEnd: Long = 0
        ): Boolean {
            // Returns false when the span lies wholly inside the ignore window; with the default
            // window of 0, 0 this only happens when start and end are both 0.
            return if (ignoreStart <= start && ignoreEnd >= start && ignoreStart <= end && ignoreEnd >= end) {
                false
            } else if ( (start <= checkerStart && end > checkerStart)
                || (start + 1) <= checkerEnd && end > checkerEnd) {
                // Reached when the span starts at or before checkerStart and runs past it, or
                // straddles checkerEnd: start 10 and end 20 against 15..25 matches the first test.
                true
            } else if (checkerStart <= start && checkerEnd > start ||
                (checkerStart + 1) <= end && checkerEnd > end) {
                // Reached when the checker window begins or ends inside the span; touching ends do
                // not count, so span 20..30 against 10..20 fails every test and returns false.
                true
            }  else false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each Boolean goes out as 1 or 0 because it is read back with readInt() != 0; the order of
     * the six flags must match the constructor arguments.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.apply {
            busy_time.run {
                writeInt(size)
                forEach {
                    writeParcelable(it, flags)
                }
            }
            writeInt(if (busy) 1 else 0)
            writeInt(if (busy30) 1 else 0)
            writeInt(if (busy60) 1 else 0)
            writeInt(if (busy90) 1 else 0)
            writeInt(if (busy120) 1 else 0)
            writeInt(if (error) 1 else 0)
        }
    }
}
