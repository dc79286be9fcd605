/*
 * Singleton lifecycle delegate that records page views and custom tracking events in Firebase
 * Analytics and mirrors each one to AppConfig.otherTracking. Lifecycle callbacks keep pageCode set
 * to the most recently resumed activity or fragment, or the most recently created fragment view.
 * They also start and pause the other tracker's collection. Title changes reported by TitleGlobal
 * become view_page events carrying the title, the current pageCode and the previous title. Callers
 * build events either through track directly or through the SubmitData builder returned by
 * cxTracking.
 */
package com.ixrodex

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.ixrodex.utils.GlobalHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.melvetix.Infrastructure
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.base.delegates.AFDelegate
import com.melvetix.common.logger.printDebug
import com.melvetix.widget.title.TitleGlobal
import java.util.Locale

object CxTrackingFirebase : AFDelegate() {


    private val firebaseAnalytics =
        FirebaseAnalytics.getInstance(Infrastructure.application)


    /**
     * Shared by every callback and overwritten by whichever one ran last; it is read when a title
     * change is reported.
     */
    private var pageCode = ""

    override fun onFragmentCreatedView(owner: BasicFragment) {
        super.onFragmentCreatedView(owner)
        pageCode = owner.pageCode
        owner.basicActivity
    }

    private var lastPageTitle = ""
    /**
     * Starts at -2 so the first title change passes the 256 ms gap check.
     */
    private var lastTime = -2L

    init {
        TitleGlobal.setOnTitleChange {title->
            if (System.currentTimeMillis() - lastTime > 256) {
                if (title.length > 0) {
                    printDebug("fragment-create: title:${title}")
                    // Title "Home" after "Login" sends name=Home, addition1=pageCode,
                    // addition2=Login. Empty titles are skipped and leave lastPageTitle unchanged.
                    viewPage(title,pageCode,lastPageTitle)

                    lastPageTitle = title
                }


            }

            lastTime = System.currentTimeMillis()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        if (owner is BasicActivity) {
            pageCode = owner.pageCode

            AppConfig.otherTracking.startCollect(owner)

        } else if (owner is BasicFragment) {
            pageCode = owner.pageCode
            // Fragments start collection on their host activity.
            AppConfig.otherTracking.startCollect(owner.basicActivity)


        }

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        printDebug("onPause: context:${owner is BasicFragment}")
        // Pauses collection for every owner, fragments as well as activities.
        AppConfig.otherTracking.puaseCollect()
    }

    class SubmitData(private val eventName: String) {

        private var name: String? = null
        private var addition1: String? = null
        private var addition2: String? = null
        private var addition3: String? = null

        fun name(name: String): SubmitData {
            this.name = name
            return this
        }

        fun addition1(addition1: String): SubmitData {
            // Only addition1 is lowercased, using the default locale; the other setters store
            // their values unchanged.
            this.addition1 = addition1.lowercase(Locale.getDefault())
            return this
        }

        fun addition2(addition2: String?): SubmitData {
            this.addition2 = addition2
            return this
        }

        fun addition3(addition3: String): SubmitData {
            this.addition3 = addition3
            return this
        }

        //提交
        fun submit() {


            track(
                "cx_tracking",
                eventName,
                name,
                addition1,
                addition2,
                addition3
            )
        }

    }


    fun cxTracking(eventName: String): SubmitData {
        return SubmitData(eventName)
    }

    fun track(
        eventKey: String = "cx_tracking",
        eventName: String,
        name: String? = null,
        addition1: String? = null,
        addition2: String? = null,
        addition3: String? = null
    ) {
        val metricJson = Bundle()

        // Only the non-null extras are added to the bundle.
        metricJson.putString("tracking_name", eventName)
        name?.let {
            metricJson.putString("name", it)
        }
        addition1?.let {
            metricJson.putString("addition1", it)
        }
        addition2?.let {
            metricJson.putString("addition2", it)
        }
        addition3?.let {
            metricJson.putString("addition3", it)
        }

        GlobalHelper.meeting?.let {
            metricJson.putString("meeting_name", it.name)
            metricJson.putString("meeting_id", it.id)
        } ?: let {
            metricJson.putString("meeting_name", "Public")
            metricJson.putString("meeting_type", "Public")
        }
        firebaseAnalytics.logEvent(eventKey, metricJson)

        // Each event is sent to the second tracker after Firebase, with the same arguments.
        AppConfig.otherTracking.track(eventKey, eventName, name, addition1, addition2, addition3)

    }



    fun viewPage(
        name: String? = null,
        addition1: String? = null,
        addition2: String? = null,
        addition3: String? = null
    ){
        // track already forwards view_page to otherTracking.track, so the other tracker receives
        // both that call and the viewPage call below.
        track(
            eventName = "view_page",
            name = name,
            addition1 = addition1,
            addition2 = addition2,
            addition3 = addition3
        )

        AppConfig.otherTracking.viewPage(name,addition1,addition2,addition3)

    }
}
