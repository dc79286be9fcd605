/*
 * Wraps a Retrofit service for room free/busy lookups and calendar event reads and writes, turning
 * each JSON reply into RoomEntity or EventEntity objects. The network calls send the signed-in
 * user's token and the current meeting id, take the "data" field of the reply and run on the io
 * scheduler. Times go out as epoch seconds; free/busy times come back as seconds, while event
 * times come back as strings that transformTime turns into epoch millis before Gson mapping. Event
 * reads also put the organizer first among the participants and turn line breaks into "<br>".
 */
package com.ixrodex.spaces.source

import com.ixrodex.api.BasicApi
import com.ixrodex.spaces.source.entites.EventEntity
import com.ixrodex.spaces.source.entites.RoomEntity
import com.ixrodex.utils.GlobalHelper
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.param
import com.melvetix.common.ext.requestBody
import com.melvetix.common.ext.toArrayList
import com.melvetix.common.ext.toEpochMilli
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

class RoomsApi: BasicApi<RoomsApi.ApiService>(ApiService::class.java), IRoomsApi {

    /**
     * Makes no network call; it only reports whether GlobalHelper.user is already set.
     */
    override fun signIn(activity: BasicActivity): Single<Boolean> {
        if (GlobalHelper.user != null) return Single.just(true)
        return Single.just(false)
     }

    /**
     * Emits false in every case, without touching any state.
     */
    override fun signOut(activity: BasicActivity): Single<Boolean> {
        return Single.just(false)
    }
    override fun getSelectedAccountName(): Single<String> {
        // Emits the stored email when present; with no user or a null email the Single fails with
        // a RuntimeException.
        if (GlobalHelper.user?.useremail != null) return Single.just(GlobalHelper.user!!.useremail)
        else return Single.error(RuntimeException("You much sign in to the App."))
    }

    /**
     * timeMin and timeMax are epoch millis, and integer division turns them into whole seconds for
     * the query, e.g. 1700000000999 becomes "1700000000". The room ids are sent as one
     * comma-separated string.
     */
    override fun freeBusy(timeMin: Long, timeMax: Long, ids: List<String>): Single<out List<RoomEntity>> {
        return api.freeBusy(
            user().token,
            (timeMin / 1000).toString(),
            (timeMax / 1000).toString(),
            meeting().id, ids.joinToString(","))
            .map { json ->
                object : TypeToken<List<RoomEntity>>() {}.type.let { type ->
                    val jsonArray = json.getAsJsonArray("data")
                    // Before Gson mapping, every entry whose "error" is a non-null, non-empty
                    // string gets "isError": true. A missing error, a JSON null or an empty string
                    // leaves the flag off.
                    for (jsonObject in jsonArray) {
                        if (!(jsonObject.asJsonObject.get("error")?.takeIf { !it.isJsonNull }?.asString.isNullOrEmpty())) {
                            jsonObject.asJsonObject.addProperty("isError", true)
                        }
                    }
                    val gson = GsonBuilder().create()
                    gson.fromJson<List<RoomEntity>>(jsonArray, type)
                }
            }.map { room ->
                room.forEach {
                    // isBusy is true when the room has any busy interval at all, whether or not it
                    // falls inside the requested range.
                    it.isBusy = it.busy_time.isNotEmpty()
                    // The server sends busy intervals in seconds, so each start and end is scaled
                    // to millis in place before being compared with timeMin. Each window starts at
                    // timeMin and lasts 30, 60, 90 or 120 minutes (1800_000 ms is 30 minutes). A
                    // flag is only ever set to true here, so one matching interval is enough to
                    // mark that window busy.
                    it.busy_time.forEach { it1 ->
                        it1.start *= 1000
                        it1.end *= 1000

                        //30分以内是否忙
                        if (RoomEntity.isBusy(timeMin, timeMin + 1800_000, it1.start, it1.end))
                            it.isBusy30 = true
                        //60分以内是否忙
                        if (RoomEntity.isBusy(timeMin, timeMin + 3600_000, it1.start, it1.end))
                            it.isBusy60 = true
                        //90分以内否忙
                        if (RoomEntity.isBusy(timeMin, timeMin + 5400_000, it1.start, it1.end))
                            it.isBusy90 = true
                        //120分以内是否忙
                        if (RoomEntity.isBusy(timeMin, timeMin + 7200_000, it1.start, it1.end))
                            it.isBusy120 = true
                    }
                }
                // Returns the same list Gson built, with its entities changed in place.
                room
            }.subscribeOn(Schedulers.io())
    }
    /**
     * The request carries no time range. The whole list is fetched, sorted by start time, and then
     * kept only where start <= startTime <= end (both ends inclusive). End times are not checked.
     */
    override fun listEvents(calendarId: String, start: Long, end: Long): Single<List<EventEntity>> {
        return api.listEvent(user().token, meeting().id, calendarId)
            .map { it.getAsJsonArray("data") }
            .map { array ->
                array.asSequence()
                .filter { it is JsonObject }
                .map { it as JsonObject }
                    .map(::transformTime)
                    .map { json ->
                        mGson.fromJson(json, EventEntity::class.java).apply {
                            // Removes the first participant whose email matches the organizer,
                            // then puts the organizer at index 0, so the organizer appears once at
                            // the head of the list. Further duplicates past the first match stay.
                            participants.firstOrNull { organizer.email == it.email }?.let {
                                participants.remove(it)
                            }
                            participants.add(0, organizer)
                            // The first replace matches the four literal characters backslash, r,
                            // backslash, n. The second matches real newlines, so a real CRLF
                            // becomes "\r<br>".
                            description = description.replace("\\r\\n", "<br>").replace("\n", "<br>")
                        }
                    }.sortedBy { it.startTime }
                    .filter { start <= it.startTime && end >= it.startTime }
                    .toList()
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The token and meeting id are sent both as query parameters and inside the JSON body.
     * Attendees are reduced to emails and rooms to resourceEmail values.
     */
    override fun insertEvent(calendarId: String, entity: EventEntity): Single<EventEntity> {
        return api.insertEvent(
            user().token, meeting().id,
            JSONObject()
                .param("token", user().token)
                .param("meetingId", meeting().id)
                .param("start", (entity.startTime / 1000).toString())
                .param("end", (entity.endTime / 1000).toString())
                .param("attendees", JSONArray(entity.participants.map { it.email }))
                .param("rooms", JSONArray(entity.rooms.map { it.resourceEmail }))
                .param("summary", entity.summary)
                .param("description", entity.description)
                .param("calendarId", calendarId)
                .requestBody()
            ).map { json ->
                json.getAsJsonObject("data").let(::transformTime).let {
                    // Shapes the reply like getEvent, except that participants are not reordered.
                    mGson.fromJson(it, EventEntity::class.java).apply {
                        description = description.replace("\\r\\n", "<br>").replace("\n", "<br>")
                    }
                }
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Succeeds only when the reply's "result" string is exactly "200"; any other value gives
     * false.
     */
    override fun deleteEvent(calendarId: String, eventId: String): Single<Boolean> {
        return api.deleteEvent(user().token, meeting().id, calendarId, eventId)
            .map { it.get("result").asString == "200" }
            .subscribeOn(Schedulers.io())
    }

    override fun updateEvent(calendarId: String, entity: EventEntity): Single<EventEntity> {
        val attendees = entity.participants.map { it.email }.toArrayList()
        // Unlike insertEvent, the calendar id is added to the attendees when it is not already
        // there, without making a duplicate.
        if (!attendees.contains(calendarId)) attendees.add(calendarId)
        return api.updateEvent(
            user().token, meeting().id,
            JSONObject()
                .param("token", user().token)
                .param("meetingId", meeting().id)
                .param("eventId", entity.eventId)
                .param("start", (entity.startTime / 1000).toString())
                .param("end", (entity.endTime / 1000).toString())
                .param("attendees", JSONArray(attendees))
                .param("rooms", JSONArray(entity.rooms.map { it.resourceEmail }))
                .param("summary", entity.summary)
                .param("description", entity.description)
                .param("calendarId", calendarId)
                .requestBody()
        ).map { json ->
            json.getAsJsonObject("data").let(::transformTime).let {
                mGson.fromJson(it, EventEntity::class.java).apply {
                    description = description.replace("\\r\\n", "<br>").replace("\n", "<br>")
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    // Converts the time strings to epoch millis and reduces each room's features to their names.
    internal fun transformTime(it: JsonObject) = it.apply {
        // Each time string is removed and re-added as a Long of epoch millis. This lets Gson fill
        // the numeric startTime and endTime that listEvents sorts and filters on.
        if (it.has("startTime")) {
            val startTime = it["startTime"].asString
            it.remove("startTime")
            it.addProperty("startTime", startTime.toEpochMilli("yyyy-MM-dd'T'HH:mm:ssZ"))
        }
        if (it.has("endTime")) {
            val endTime = it["endTime"].asString
            it.remove("endTime")
            it.addProperty("endTime", endTime.toEpochMilli("yyyy-MM-dd'T'HH:mm:ssZ"))
        }
        // The event-level featureInstances are dropped entirely, while those nested inside each
        // room are flattened below.
        if (it.has("featureInstances")) {
            it.remove("featureInstances")
        }
        // A "rooms" value that is not a JsonArray is left untouched, and room elements that are
        // not objects are skipped.
        if (it.has("rooms")) {
            (it["rooms"] as? JsonArray)?.onEach { element->
                (element as? JsonObject)?.apply {
                    if(this.has("featureInstances")) {
                        // Builds a new array of feature names only. For example,
                        // [{"feature":{"name":"Projector"}}, "x"] becomes ["Projector"]. A feature
                        // without a name adds a JSON null.
                        val featureInstances =  JsonArray()
                        (this["featureInstances"] as? JsonArray)?.forEach { element2->
                            if(!(element2 is JsonObject && element2.has("feature"))) return@forEach
                            val featureInstances2 = (element2["feature"] as? JsonObject)?.get("name")?.asString
                            featureInstances.add(featureInstances2)
                        }
                        this.remove("featureInstances")
                        this.add("featureInstances", featureInstances)
                    }
                }
            }?.also{ array ->
                it.remove("rooms")
                // onEach returns the same array it was given, so this re-inserts the array that
                // was already edited in place.
                it.add("rooms", array)
            }
        }
    }

    /**
     * Applies the same organizer-first ordering and line-break conversion as listEvents, to a
     * single event.
     */
    override fun getEvent(calendarId: String, eventId: String): Single<EventEntity> {
        return api.getEvent(user().token, meeting().id, calendarId, eventId).map {
            it.getAsJsonObject("data").let(::transformTime).let{
                mGson.fromJson(it, EventEntity::class.java).apply {
                    participants.firstOrNull { organizer.email == it.email }?.let {
                        participants.remove(it)
                    }
                    participants.add(0, organizer)
                    description = description.replace("\\r\\n", "<br>").replace("\n", "<br>")
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Each endpoint returns the whole JSON reply, and the callers above read "data" or "result"
     * from it. deleteEvent is a GET, and only insertEvent and updateEvent send a body.
     */
    interface ApiService{

        /**
         * timeMin and timeMax are expected as epoch seconds in string form.
         */
        @GET("/m/spaces/freeBusy")
        fun freeBusy(
            @Query("token")token:String,
            @Query("timeMin")timeMin:String,
            @Query("timeMax")timeMax:String,
            @Query("meetingId")meetingId:String,
            @Query("ids")ids:String
        ):Single<JsonObject>

        @GET("/m/spaces/listEvent/")
        fun listEvent(
            @Query("token")token:String,
            @Query("meetingId")meetingId:String,
            @Query("calendarId")calendarId:String
        ):Single<JsonObject>

        @GET("/m/spaces/getEvent/")
        fun getEvent(
            @Query("token")token:String,
            @Query("meetingId")meetingId:String,
            @Query("calendarId")calendarId:String,
            @Query("eventId")eventId:String
        ):Single<JsonObject>

        @POST("/m/spaces/insertEvent/")
        fun insertEvent(
            @Query("token")token:String,
            @Query("meetingId")meetingId:String,
            @Body request:RequestBody
        ):Single<JsonObject>

        @POST("/m/spaces/updateEvent/")
        fun updateEvent(
                @Query("token")token:String,
                @Query("meetingId")meetingId:String,
                @Body request:RequestBody
        ):Single<JsonObject>

        @GET("/m/spaces/deleteEvent/")
        fun deleteEvent(
            @Query("token")token:String,
            @Query("meetingId")meetingId:String,
            @Query("calendarId")calendarId:String,
            @Query("eventId")eventId:String
        ):Single<JsonObject>
    }
}
