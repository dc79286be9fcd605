/*
 * Parses the data array of a room info reply straight into RoomEntity objects with Gson, setting
 * no extra flags.
 */
package com.ixrodex.spaces.source

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixrodex.spaces.source.entites.RoomEntity
import io.reactivex.functions.Function

/**
 * Reads the rooms of a /m/spaces/getRoomInfo response.
 */
object SpacesRoomInfoMapper : Function<JsonObject, List<RoomEntity>> {
    override fun apply(json: JsonObject): List<RoomEntity> {
        // A reply without a data field gives no rooms instead of an error.
        val array = json.getAsJsonArray("data") ?: return emptyList()
        return Gson().fromJson(array, object : TypeToken<List<RoomEntity>>() {}.type)
    }
}
