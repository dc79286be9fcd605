package com.ixrodex.infos.source.remote

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixrodex.infos.source.entities.info.CampusInfosEntity
import io.reactivex.functions.Function

/**
 * Reads a /m/campusPage/ response ({"result", "data": page}) into the page.
 */
object CampusPageMapper : Function<JsonObject, CampusInfosEntity> {
    private val gson = Gson()

    override fun apply(json: JsonObject): CampusInfosEntity =
        gson.fromJson(json.getAsJsonObject("data"), CampusInfosEntity::class.java)
}
