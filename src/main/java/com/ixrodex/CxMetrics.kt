/*
 * Loads analytics event definitions from a raw JSON resource into a static map keyed by event id,
 * then sends each tracked event to Firebase Analytics and to a backend through GlobalApi. init
 * must run before tracking; until then tracking logs an error and drops the event. Caller-supplied
 * values are matched by position to the event's parameter names, starting at the fourth name. The
 * current meeting from GlobalHelper, or "Public" when there is none, is attached to both payloads.
 */
package com.ixrodex

import android.content.Context
import android.os.Bundle
import com.ixrodex.api.GlobalApi
import com.ixrodex.utils.GlobalHelper
import com.esotericsoftware.minlog.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.melvetix.Infrastructure
import com.melvetix.common.ext.subscribePlus
import com.melvetix.common.ext.toast
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStreamReader

class CxMetrics {


    companion object {
        var isDebug = false
        private var isInit = false
        private val allEvent = hashMapOf<String, CxEvent>()
        val api = GlobalApi()

        private val firebaseAnalytics =
            FirebaseAnalytics.getInstance(Infrastructure.application)


        fun init(ctx: Context) {

            try {


                val inputStreamReader: InputStreamReader =
                    ctx.resources.openRawResource(R.raw.cx_metric_event)
                        .reader()

                val allJson: String = inputStreamReader.readText()


                // Expects a top-level "cx_metric" object whose keys are ids such as "event_117"; a
                // missing key or a wrong type throws and is caught below.
                val detailEventJ: JSONObject = JSONObject(allJson).get("cx_metric") as JSONObject

                // Clearing first means a repeated init replaces the map instead of merging into
                // it.
                allEvent.clear()
                for (key: String in detailEventJ.keys()) {
                    val eventJ: JSONObject = detailEventJ.get(key) as JSONObject
                    val param: JSONArray = eventJ.get("parameter") as JSONArray
                    val paramList: ArrayList<String> = arrayListOf()
                    for (i in 0 until param.length()) {
                        paramList.add(param.getString(i))
                    }
                    val event_desc = eventJ.get("event_desc") as String
                    // Colons become underscores, so "login:click" is logged as "login_click".
                    val event_name = (eventJ["event_name"] as String).replace(":", "_")

                    val cxEvent: CxEvent =
                        CxEvent(event_desc, event_name, paramList)
                    allEvent[key] = cxEvent
                }

                if (isDebug) {
                    ctx.toast(
                        "allEvent init completed!  ${allEvent.size} ${allEvent["event_117"]!!.parameter.joinToString(
                            ","
                        )}"
                    )
                }


            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Set even when parsing fails, so later tracking calls go ahead against an empty
                // or partial map and silently drop ids that were not loaded.
                isInit = true
            }

        }


        fun tracking(eventId: Int, vararg params: String) {
            if (!isInit) {
                Log.error("tracking not init!")
                return
            }

            // tracking(117, ...) looks up "event_117"; an id that is not in the map sends nothing
            // to either destination.
            allEvent["event_$eventId"]?.let {
                track2FA("cx_event", it, params)
                cmsLogCxEvent("cx_event", it, params)
            }
        }

        fun track2FA(
            type: String,
            cxEvent: CxEvent,
            params: Array<out String>
        ) {
            val metricJson = Bundle()

            metricJson.putString("event_name", cxEvent.event_name)

            val paramList: List<String> = cxEvent.parameter
            // The first three parameter names are never filled from params. With names [a,b,c,x,y]
            // and params ("1","2","3"), x=1 and y=2, and the third value only logs "no other
            // params".
            if (params.isNotEmpty() && paramList.size > 3) {
                params.forEachIndexed { index, s ->
                    if (paramList.size > index + 3) {
                        metricJson.putString(paramList[index + 3], s)
                    } else {
                        Log.info("CxMetrics", "no other params")
                    }
                }
            }

            // When a meeting is set, the Firebase payload gets meeting_id. When there is none, it
            // gets meeting_type instead, so the two cases send different keys.
            GlobalHelper.meeting?.let {
                metricJson.putString("meeting_name", it.name)
                metricJson.putString("meeting_id", it.id)
            } ?: let {
                metricJson.putString("meeting_name", "Public")
                metricJson.putString("meeting_type", "Public")
            }
            firebaseAnalytics.logEvent(type, metricJson)
        }


        fun cmsLogCxEvent(
            type: String,
            cxEvent: CxEvent,
            params: Array<out String>
        ) {

            var meetingName = "Public"
            var meetingType = "Public"

            // Unlike track2FA, the backend payload always carries meeting_type and never
            // meeting_id.
            GlobalHelper.meeting?.let {
                meetingName = it.name
                meetingType = it.type

            }


            val metricJson = JsonObject()

            metricJson.addProperty("type", type)


            metricJson.addProperty("eventName", cxEvent.event_name)
            metricJson.addProperty("meeting_name", meetingName)
            metricJson.addProperty("meeting_type", meetingType)
            val paramList: List<String> = cxEvent.parameter
            if (params.isNotEmpty() && paramList.size > 3) {
                params.forEachIndexed { index, s ->
                    if (paramList.size > index + 3) {
                        metricJson.addProperty(paramList[index + 3], s)
                    } else {
                        Log.info("CxMetrics", "no other params")
                    }
                }
            }



            // Subscribes with an empty handler, so the response is ignored.
            api.trackEvent2CmsV2(metricJson).subscribePlus { }


        }

    }
}
