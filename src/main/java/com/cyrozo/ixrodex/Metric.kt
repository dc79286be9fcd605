/*
 * Sends each analytics event to two places: a backend tracking endpoint reached through
 * apiServices, and Firebase Analytics. Every event method builds its fields and passes them twice.
 * logEvent2CMS posts a JSON body tagged with the meeting from CXGlobalTools. trackFA stamps a
 * Bundle with the meeting from GlobalHelper.meeting and logs it. These two calls read the meeting
 * from different sources. Each event method returns the same Metric, so calls can be chained, as
 * in Metric.init().viewPage(...).clickAction(...). The companion holds the shared string keys,
 * grouped by their p_, c_, s_ and m_ prefixes.
 */
package com.cyrozo.ixrodex

import android.os.Bundle

import com.ixrodex.utils.GlobalHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.v6.utils.CXGlobalTools
import com.v6.utils.extFun.subscribePlus
import com.cyrozo.ixrodex.temp.BaseApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * Relies on BaseApi for context, apiServices and getToken(). The companion's init() builds a new
 * instance on every call.
 */
class Metric : BaseApi() {

    /**
     * Resolved once per instance, when the property initializer runs after BaseApi's constructor,
     * using the context that BaseApi provides.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    @JvmOverloads
    fun viewPage(category:String = "", key1:String = "", lbl:String = ""):Metric{
        logEvent2CMS("view_page", category, lbl)

        //region FirebaseAnalytics
        val params = Bundle()
        params.putString("event_name", key1)
        params.putString("event_value", category)
        params.putString("page_code", category)
        // trackFA adds meeting_name and meeting_type to this same Bundle before it is logged.
        trackFA("view_page", params)
        //endregion

        return this
    }

    fun visit():Metric = this

    /**
     * Writes straight into the Bundle it is given, so the caller's params object ends up holding
     * the meeting keys too. With the default argument, a fresh Bundle carries only those two keys.
     */
    private fun trackFA(event: String, params: Bundle = Bundle()) {
        // putString returns Unit, which is non-null, so let never falls through to run when a
        // meeting exists. The "Public" branch runs only when GlobalHelper.meeting is null. This
        // way every Firebase event carries both meeting keys.
        GlobalHelper.meeting?.let {
            params.putString("meeting_name", it.name)
            params.putString("meeting_type", it.type)
        } ?: run {
            params.putString("meeting_name", "Public")
            params.putString("meeting_type", "Public")
        }
        // The Firebase event name is the action string chosen by the caller, such as "view_page",
        // "click", "other", "stay", "download" or "share".
        firebaseAnalytics.logEvent(event, params)
    }

    /**
     * log to cms
     */
    private fun logEvent2CMS(act:String, key1: String = "", key2:String = ""){

        //region log to mec
        var meetingName = CXGlobalTools.currentMeeting.name
        // This meeting context comes from CXGlobalTools.currentMeeting, not the
        // GlobalHelper.meeting used by trackFA, so the backend and Firebase read the meeting from
        // separate sources.
        var meetingid = CXGlobalTools.currentMeeting.id

        // JSONObject.putOpt leaves a key out when its value is null, so a missing meeting id or
        // name is dropped from the body rather than written as null.
        val extjson = JSONObject()
        extjson.putOpt("meeting_id", meetingid)
        extjson.putOpt("meeting_name", meetingName)

        // key1 and key2 are each written twice, once as event_name/section and once as
        // event_value/id. For clickAction("c_news_like", "17"), the body holds action "click",
        // event_name and section "c_news_like", and event_value and id "17".
        extjson.putOpt("event_name", key1)
        extjson.putOpt("event_value", key2)
        extjson.putOpt("action", act)
        extjson.putOpt("section", key1)
        extjson.putOpt("id", key2)

        // The object is serialized once into a request body whose content type is parsed from the
        // literal "application/json".
        val keyparams = extjson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val _meetingid = meetingid

        // The token and meeting id are passed as separate arguments beside the JSON body.
        // subscribeOn(Schedulers.io()) runs the request off the calling thread, so every event
        // method returns without waiting for the server. The result is delivered on the main
        // thread to an empty callback, so nothing here reads the response.
        val disposable = apiServices.trackEvent(this.getToken(),_meetingid,keyparams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribePlus { }
        //endregion

    }

    @JvmOverloads
    fun clickAction(key1:String, key2:String, ext: Map<String, String>? = null):Metric{
        logEvent2CMS("click", key1, key2)

        //region FirebaseAnalytics
        val params = Bundle()
        params.putString("event_name", key1)
        params.putString("event_value", key2)
        trackFA("click", params)
        //endregion

        return this
    }

    /**
     * Same field layout as clickAction, but tagged "other" for both the backend action and the
     * Firebase event name.
     */
    fun otherAction(key1:String, key2:String):Metric{
        logEvent2CMS("other", key1, key2)

        //region FirebaseAnalytics
        val params = Bundle()
        params.putString("event_name", key1)
        params.putString("event_value", key2)
        trackFA("other", params)
        //endregion
        return this
    }

    /**
     * The duration string fills the event-name slot, and the value slot stays empty. stay("30")
     * sends event_name and section "30" with empty event_value and id to the backend, and
     * event_name "30" with an empty event_value to Firebase.
     */
    fun stay(seconds:String):Metric{
        logEvent2CMS("stay", seconds, "")
        val params = Bundle()
        params.putString("event_name", seconds)
        params.putString("event_value", "")
        trackFA("stay", params)
        return this
    }

    /**
     * The content id fills the event-name slot with an empty value in both sinks. The backend
     * action and the Firebase event are both "download".
     */
    fun download(contentid:String):Metric{
        logEvent2CMS("download", contentid, "")

        val params = Bundle()
        params.putString("event_name", contentid)
        params.putString("event_value", "")

        trackFA("download", params)
        return this
    }

    /**
     * Same layout as download: the content id is sent as the event name with an empty value, under
     * action and Firebase event "share".
     */
    fun share(contentid:String):Metric{
        logEvent2CMS("share", contentid, "")

        val params = Bundle()
        params.putString("event_name", contentid)
        params.putString("event_value", "")

        trackFA("share", params)
        return this
    }

    fun commit() {
    }

    companion object {
        const val SOME_DIMENSION_VALUE = "SOME_DIMENSION_VALUE"

        //<editor-fold desc="p">
        const val P_COMPLETE_PROFILE = "p_complete_profile"
        const val P_SURVEYS = "p_surveys"
        const val P_SURVEYS_DETAIL = "p_surveys_detail"
        const val P_POLLS = "p_polls"
        const val P_POLL_DETAIL = "p_poll_detail"
        const val P_PROMO = "p_promo"
        const val P_PREFERENCES = "p_preferences"
        const val P_NOTIFICATIONS = "p_notifications"
        const val P_NEWS_CONTENTS = "p_news_contents"
        const val P_NEWS_SEARCH = "p_news_search"
        const val P_UPCOMING = "p_upcoming"
        const val P_PARTNERS = "p_partners"
        const val P_MESSAGES = "p_messages"
        const val P_CONVERSATION = "p_conversation"
        //news preference
        const val P_NEWS_PREFERENCES_REGION = "p_news_preferences_region"
        const val P_NEWS_PREFERENCES_EDIT = "p_news_preferences_edit"

        const val P_MAPS = "p_maps"
        const val P_DINNING_HOTELS = "p_dinning_hotels"
        const val P_ACTIVITIES = "p_activities"

        //<editor-fold desc="Digital transformation Scorecard">
        const val P_DIGITAL_TRANSFORMATION_SCORE = "p_digital_transformation_score"
        const val P_DIGITAL_TRANSFORMATION_SCORE_RESULT = "p_digital_transformation_score_result"
        //</editor-fold>

        @JvmField var P_LOGIN: String = "p_login"
        @JvmField var P_PREFERENCES_EDIT: String = "p_preferences_edit"
        @JvmField var P_NEWS_DETAIL: String = "p_news_detail"

        //</editor-fold>

        //<editor-fold desc="c">
        const val C_HOME_SPONSOR = "c_home_sponsor"
        const val C_HOME_KLIK = "c_home_klik"
        const val C_HOME_AGENDA = "c_home_agenda"
        const val C_HOME_ATTENDEE = "c_home_attendee"
        const val C_HOME_ECONTENT = "c_home_econtent"
        const val C_HOME_TRAVEL_LOGISTICS = "c_home_travel_logistics"
        const val C_HOME_SURVEY = "c_home_survey"
        const val C_HOME_NOTIFICATION = "c_home_notification"
        const val C_HOME_WAYFINDING = "c_home_wayfinding"
        @JvmField var C_OVERVIEW_BANNER: String = "c_overview_banner"
        const val C_MEC_SEARCH = "c_mec_search"
        const val C_SURVEYS_RESPONSE = "c_surveys_response"
        const val C_POLL_RESPONSE = "c_poll_response"
        const val C_NOTIFICATIONS_RESPONSE = "c_notifications_response"
        @JvmField var C_ECONTENT_DOWNLOAD: String = "c_econtent_download"
        @JvmField var C_ECONTENT_SHARE: String = "c_econtent_share"
        const val C_ACTIVITYSTREAM_ALL = "c_activitystream_all"
        const val C_ACTIVITYSTREAM_MANAGED = "c_activitystream_managed"
        const val C_ACTIVITYSTREAM_ATTENDEE = "c_activitystream_attendee"
        const val C_ACTIVITYSTREAM_TWITTER = "c_activitystream_twitter"
        const val C_ACTIVITYSTREAM_INSTAGRAM = "c_activitystream_instagram"
        const val C_ACTIVITYSTREAM_SOCIAL = "c_activitystream_social"
        const val C_ACTIVITYSTREAM_SLACK = "c_activitystream_slack"
        const val C_NEWS_FILTER = "c_news_filter"
        @JvmField var C_CONTACT_SUPPORT: String = "c_contact_support"
        const val C_ACTIVITYSTREAM_LIKE = "c_activitystream_like"
        const val C_ACTIVITYSTREAM_UNLIKE = "c_activitystream_unlike"
        const val C_ACTIVITYSTREAM_COMMNET_VIEW = "c_activitystream_commnet_view"
        @JvmField var C_ACTIVITYSTREAM_CREATE: String = "c_activitystream_create"
        const val C_ACITIVITYSTREAM_POST = "c_acitivitystream_post"

        @JvmField var P_ACITIVITYSTREAM_POST_VIEW: String = "p_acitivitystream_post_view"


        //endregion

        //<editor-fold desc="s">
        @JvmField var S_SETTING_RECEIVE_NOTIFICATION:String = "s_setting_receive_notification"
        @JvmField var S_SETTING_NOTIFY_COMMENT_ACTIVITY_STREAM:String = "s_setting_notify_comment_activity_stream"
        @JvmField var S_SETTING_NOTIFY_LIKE_ACTIVITY_STREAM:String = "s_setting_notify_like_activity_stream"
        @JvmField var S_SETTING_NOTIFY_FOLLOWING_COMMENT:String = "s_setting_notify_following_comment"
        @JvmField var S_SETTING_RECEIVE_BEACON:String = "s_setting_receive_beacon"
        @JvmField var S_SETTING_RECEIVE_SURVEY:String = "s_setting_receive_survey"
        //</editor-fold>

        //<editor-fold desc="m">
        const val M_OVERVIEW = "m_overview"
        const val M_CONCIERGE = "m_concierge"
        const val M_ACTIVITYSTREAM = "m_activitystream"
        const val M_AGENDA = "m_agenda"
        const val M_ATTENDEES = "m_attendees"
        const val M_ECONTENT = "m_econtent"
        const val M_TRAVEL_LOGISTICS = "m_travel_logistics"
        const val M_KLIK = "m_klik"
        const val M_POLLS = "m_polls"
        const val M_DIGITAL_TRANSFORMATION_SCORE = "m_digital_transformation_score"
        const val M_SPONSORS = "m_sponsors"
        const val M_GAME = "m_game"


        //</editor-fold>

        //<editor-fold desc="Profile menu">
        const val C_PROFILE_DTS = "c_profile_dts"
        const val C_PROFILE_SEND_EMAIL = "c_profile_send_email"
        const val C_PROFILE_LINKDEDIN = "c_profile_linkdedin"
        //</editor-fold>

        //<editor-fold desc="Community">
        const val C_COMMUNITY_TAB_ACTIVITY = "c_community_tab_activity"
        const val C_COMMUNITY_TAB_EVENTS = "c_community_tab_events"
        const val C_COMMUNITY_TAB_PARTNERS = "c_community_tab_partners"
        const val C_COMMUNITY_TAB_MESSAGE = "c_community_tab_message"
        const val C_COMMUNITY_TAB_NOTIFICATION = "c_community_tab_notification"

        const val P_NOTIICATIONS_COMMUNITY = "p_notiications_community"
        //</editor-fold>

        //<editor-fold desc="News Post">
        @JvmField var C_NEWS_LIKE:String = "c_news_like"
        @JvmField var C_NEWS_UNLIKE:String = "c_news_unlike"
        @JvmField var C_NEWS_COMMENT:String = "c_news_comment"
        @JvmField var C_NEWS_COMMENT_POST:String = "c_news_comment_post"
        @JvmField var C_NEWS_SAVE:String = "c_news_save"
        @JvmField var C_NEWS_UNSAVE:String = "c_news_unsave"
        @JvmField var C_NEWS_SHARE:String = "c_news_share"
        const val C_NEWS_SHARE_MESSAGE = "c_news_share_message"
        const val C_NEWS_SHARE_EMAIL = "c_news_share_email"
        const val C_NEWS_SHARE_LINKEDIN = "c_news_share_linkedin"
        const val C_NEWS_SHARE_TWITTER = "c_news_share_twitter"
        const val C_NEWS_SHARE_FACEBOOK = "c_news_share_facebook"
        @JvmField var P_NEWS_MEMBER_POST:String = "p_news_member_post"
        const val C_NEWS_MEMBER_POST = "c_news_member_post"
        const val C_UPCOMING_EVENTS = "c_upcoming_events"
        const val C_UPCOMING_TRAINING = "c_upcoming_training"
        const val C_UPCOMING_MORE_INFO = "c_upcoming_more_info"
        //</editor-fold>

        const val C_PARTNER_TAB_PARTNER = "c_partner_tab_partner"
        const val C_PARTNER_TAB_FOLLOWING = "c_partner_tab_following"
        const val C_PARTNER_SEARCH = "c_partner_search"
        const val C_NOTIFICATION_DELETE = "c_notification_delete"

        //<editor-fold desc="Community Menu">
        const val M_COMMUNITY_MENU_ = "m_community_menu_"
        const val M_COMMUNITY_MENU_ADMIN = "m_community_menu_admin"
        const val M_COMMUNITY_MENU_SAVE_ITEMS = "m_community_menu_save_items"
        //</editor-fold>

        @JvmField var C_NEWS_CONTENT_DETAIL:String = "c_news_content_detail"

        const val C_AGENDA_DETAIL = "c_agenda_detail"

        const val C_UN_FOLLOW = "c_unfollow"
        const val C_FOLLOW = "c_follow"

        @JvmField var C_PODCAST_SERIES_PLAY:String = "c_podcast_series_play"

        @JvmField var C_PODCAST_EPISODE:String = "c_podcast_episode"

        @JvmField var P_PODCAST_LISTEN_80:String = "o_podcast_listen_80"

  //</editor-fold>

        @JvmStatic fun init():Metric = Metric()
    }
}
