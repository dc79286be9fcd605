/*
 * Exposes the OverviewService klik calls as Singles, filling in the current user's token and
 * meeting id, and subscribes them on the io scheduler.
 */
package com.cyrozo.ixrodex.ui.main

import com.ixrodex.api.BasicApi
import com.google.gson.JsonObject

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object OverviewApi: BasicApi<OverviewService>(OverviewService::class.java) {

    fun klik(linkTo:String): Single<JsonObject> {
        return api.klik(user().token, meeting().id, linkTo).subscribeOn(Schedulers.io())
    }

    fun klikP2P(): Single<JsonObject> {
        return api.klikP2P(user().token, meeting().id).subscribeOn(Schedulers.io())
    }
}
