package com.ixrodex.spaces.source

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixrodex.spaces.source.entites.RoomEntity
import io.reactivex.functions.Function

/**
 * Reads the rooms of a /m/spaces/freeBusy response; a room with busy times is busy, a room with an
 * error text is in error.
 */
object SpacesFreeBusyMapper : Function<JsonObject, List<RoomEntity>> {
    override fun apply(json: JsonObject): List<RoomEntity> {
        val array = json.getAsJsonArray("data") ?: return emptyList()
        array.forEach {
            if (!(it.asJsonObject.get("error")?.takeIf { e -> e.isJsonPrimitive }?.asString.isNullOrEmpty())) {
                it.asJsonObject.addProperty("isError", true)
            }
        }
        val rooms: List<RoomEntity> = Gson().fromJson(array, object : TypeToken<List<RoomEntity>>() {}.type)
        rooms.forEach { it.isBusy = it.busy_time.isNotEmpty() }
        return rooms
    }
}
