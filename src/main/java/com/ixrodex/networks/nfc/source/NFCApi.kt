/*
 * Fetches NFC tag data and electronic content records over HTTP through a Retrofit service. The
 * current user's token goes with each request as a query parameter. The two public functions
 * delegate to the NfcService interface through `api`, which the BasicApi base provides. Results
 * come back as RxJava Singles.
 */
package com.ixrodex.networks.nfc.source

import com.ixrodex.api.BasicApi
import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.networks.nfc.source.entities.EContentEntity
import com.ixrodex.networks.nfc.source.entities.TagEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

object NFCApi : BasicApi<NFCApi.NfcService>(NfcService::class.java) {

    fun getTag(id: String): Single<TagEntity> {
        return api.getTag(user().token, id)
    }

    fun getEContent(id: String): Single<ApiResponse<EContentEntity>> {
        return api.getEContent(user().token, id)
    }

    /**
     * Retrofit builds the implementation from these annotations, and each path is resolved against
     * the base URL configured by BasicApi.
     */
    interface NfcService {

        @GET("/m/nfc/getTag")
        fun getTag(@Query("token") token: String, @Query("id") id: String): Single<TagEntity>

        @GET("/m/nfc/getEcontent")
        fun getEContent(
            @Query("token") token: String,
            @Query("id") id: String
        ): Single<ApiResponse<EContentEntity>>
    }

}
