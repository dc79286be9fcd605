package com.melvetix.http

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds Retrofit services (Gson + RxJava2) on one shared OkHttpClient. Other code adds to the
 * client's builder through attchToBuilder, before or after the first service is made.
 */
object RemoteHelper {

    private val builderAttachments = mutableListOf<(OkHttpClient.Builder) -> Unit>()

    private var client: OkHttpClient? = null

    @Synchronized
    fun attchToBuilder(attachment: (OkHttpClient.Builder) -> Unit) {
        builderAttachments.add(attachment)
        client = null
    }

    @Synchronized
    private fun client(): OkHttpClient {
        return client ?: OkHttpClient.Builder().also { builder ->
            builderAttachments.forEach { it(builder) }
        }.build().also { client = it }
    }

    // The http response a model may keep (ApiResponse.rawResponse) is never read from or written to JSON.
    private val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes) = f.declaredClass == retrofit2.Response::class.java
        override fun shouldSkipClass(clazz: Class<*>) = false
    }).create()

    fun <T> provideApiService(clazz: Class<T>, baseUrl: String): T {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(clazz)
    }
}
