/*
 * Sends a request that adds or removes a plus-one guest for an agenda item, building the JSON body
 * from the caller's arguments and posting it with the current user's token.
 */
package com.cyrozo.ixrodex.temp.agenda.detail

import com.ixrodex.api.BasicApi
import com.ixrodex.utils.io2main
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

class AgGuestApi: BasicApi<AgGuestApi.AgGuest>(AgGuest::class.java) {
    interface AgGuest{
        @POST("/m/updateMyPlusOne/")
        fun updateMyPlusOne(@Query("token") token: String, @Body request: JsonObject): Single<JsonObject>
    }

    fun updateMyPlusOne(agendaId: String, isAdd:Boolean, guest:Guest) : Single<JsonObject>{
        val jsonObject = JsonObject()
        jsonObject.addProperty("agendaId",agendaId)
        // The server receives isAdd as the number 1 or 0, not as a JSON boolean.
        if (isAdd){
            jsonObject.addProperty("isAdd", 1)
        }else{
            jsonObject.addProperty("isAdd", 0)
        }
        jsonObject.add("guest", Gson().toJsonTree(guest))
        return (api as AgGuest).updateMyPlusOne(user().token,jsonObject).compose(io2main())
    }
}
