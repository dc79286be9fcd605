// Stand-in for the Meridian SDK's web client (com.valrorio.meridian), which no registry serves: the
// SDK's map and location-sharing calls go to Meridian's service, here the backend stand-in at the
// app's server (system property "ixrodex.server"). Answers and errors come back on the main thread;
// an error's code is the service's message.
package com.valrorio.meridian.internal

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

internal object MeridianService {
    private val client = OkHttpClient()

    /** GETs path, or POSTs body to it when there is one. */
    fun call(path: String, body: JsonObject?, onResult: (JsonElement) -> Unit, onError: (String) -> Unit) {
        val server = System.getProperty("ixrodex.server") ?: "http://127.0.0.1:8080"
        val request = Request.Builder().url(server + path)
            .apply { if (body != null) post(body.toString().toRequestBody("application/json".toMediaType())) }
            .build()
        val main = Handler(Looper.getMainLooper())
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { onError(e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.use { JsonParser.parseString(it.body!!.string()) }
                main.post {
                    if (response.isSuccessful) onResult(json) else onError(json.asJsonObject.get("message").asString)
                }
            }
        })
    }
}
