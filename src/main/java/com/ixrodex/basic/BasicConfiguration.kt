/*
 * Holds the app-wide configuration that subclasses fill in: server hosts, share keys, storage
 * folders, HTTP cache settings and many feature switches that the UI reads. The API host is chosen
 * once at construction, and every URL this class builds starts from it through the private
 * endpoint builder, with the scheme taken from IS_USE_HTTPS. Image and file links add the current
 * user's token and the current meeting id as query parameters, both read from GlobalHelper at call
 * time. init() must be called to register the HTTP client hook, and initGlobalTitleBar() writes
 * the title case into the shared title-bar configuration.
 */
package com.ixrodex.basic

import android.os.Environment

import com.ixrodex.CxDefaultTracking
import com.ixrodex.CxTracking
import com.ixrodex.R
import com.ixrodex.spaces.ISpaces
import com.ixrodex.utils.GlobalHelper
import com.melvetix.Infrastructure
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.TextCase
import com.melvetix.http.RemoteHelper
import com.melvetix.widget.title.TitleGlobal

import java.io.File

import javax.net.ssl.HttpsURLConnection

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Describe :外部配置类
 */
abstract class BasicConfiguration : ISpaces {
    protected abstract val RELEASE_HOST: String
    protected abstract val STAGE_HOST: String
    abstract val INTERNAL_MAIL: Array<String?>

    /**
     * 动态分享的appKey
     */
    abstract val TWEET_KEY: String

    /**
     * 动态分享的secret
     */
    abstract val TWEET_SECRET: String
    /**
     * IS_STAGING is not open, so API_HOST takes RELEASE_HOST unless a subclass overrides API_HOST
     * itself.
     */
    val IS_STAGING = false//是否为测试环境
    /**
     * Evaluated during base-class construction, like CX_ROOT_DIR and END_POINT, so the host values
     * it reads must already be available before the subclass constructor has run.
     */
    open val API_HOST: String = if (IS_STAGING) STAGE_HOST else RELEASE_HOST
    /**
     * Resolves to the external storage root followed by "/DR/CX Series/", ending with a separator
     * so that names can be appended directly, as TEMP_FILES_DIR does with "Temp/".
     */
    open val CX_ROOT_DIR = Environment.getExternalStorageDirectory()
            .absoluteFile.path + File.separator + "DR" + File.separator + "CX Series" + File.separator
    open val TEMP_FILES_DIR = CX_ROOT_DIR + "Temp" + File.separator

    /**
     * Uses the app's external cache folder and falls back to the internal cache folder when
     * externalCacheDir is null, for example when external storage is not mounted.
     */
    open fun HTTP_CACHE_DIR(): File {
        val externalCacheDir = Infrastructure.application.externalCacheDir
        return externalCacheDir ?: Infrastructure.application.cacheDir
    }

    /**
     * 1024 * 1024 * 100 = 104857600 bytes (100 MiB), which still fits in an Int before the
     * conversion to Long.
     */
    open val HTTP_CACHE_SIZE: Long = (1024 * 1024 * 100).toLong()//最多缓存
    open val IS_USE_HTTPS = true
    open val TITLE_CASE = TextCase.Customcase

    @Deprecated("@see TITLE_CASE and TextCase")
    open val IS_CAPITAL_TITLE = false

    @Deprecated("@see BUTTON_CASE and TextCase")
    open val IS_CAPITAL_BTN: Boolean = TITLE_CASE === TextCase.Uppercase

    open val IS_COMMNUNITY_IMAGE_HAS_MASKING = false
    open val BUTTON_CASE: TextCase?
        get() = TITLE_CASE
    open val SPACES_CAMPUS_ITEM_VISIBLE = false//true可以设置显示效果
    open val HAS_CHECK_LOGIN_UI = false

    /**
     * 是否有关注功能
     */
    open val IS_HAS_FOLLOWERS = true
    open val IS_HAS_SHARE2MEMBER = false
    open val IS_HAS_ASSET_TRACKING = false
    open val linkedinClientId = ""
    open val linkedinSecretKey = ""
    open val user9Icon = true

    /**
     * 关注是否显示twitter
     */
    open val hasTwitter = true

    /**
     * 关注是否显示facebook
     */
    open val hasFaceBook = true

    /**
     * 地图配置
     */
    open val sDefaultAppKey = "YOUR_APP_KEY"
    open val sDefaultMapKey = "YOUR_MAP_KEY"
    open val mMapEditorToken = "YOUR_MAP_EDITOR_TOKEN"
    open val isCampusOverviewFullImage = false //false是裁剪,true是全图显示

    /**
     * 关注是否显示linkedIn
     */
    open val hasLinkedIn = true
    open val slideMenuMeetingIcon = ""
    open val allowLocation = true
    open val useMist = false
    open val useSystemGallery = false
    /**
     * Hands RemoteHelper a block that sets the platform's default HTTPS hostname verifier on the
     * client builder; it is reached only through init().
     */
    open fun attachToHttpBuilder() {
        RemoteHelper.attchToBuilder {
            it.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
        }
    }

    open val otherTracking = CxDefaultTracking as CxTracking
    open val userInfoMsg = false
    open val usingLoginButtonAfterSplash = false
    open val hasDepartment = true
    open val IS_MULTI_SELECT_FILTER = false
    open val IS_HIDE_PROMOTIONS = false
    open val IS_FILLED_GO_BTN = false
    open val userForceLogout = false
    open val useSupperRootChecking = false
    open val isNewsPostLongDesc = false
    open val hasSlideMenuDivider = false
    open val HOME_CONTENT_FILTER_MODE = HomeContentFilter.TYPE_REGION
    open val IS_USE_SKIP_REGION = false
    open val IS_HIDE_PREFERENCES_DESCRIPTION = false
    open val IS_SHOW_REFRESH_TIPS = false
    open val IS_USE_LIVE_MAP = false
    /**
     * Does nothing by default; subclasses that ship the map override it.
     */
    open fun startJbMap(activity: BasicActivity, roomId: String?, mapId: String?, venueId: Int) {}
    open val IS_USE_SOCIAL_MAPPING = false
    open val IS_USE_DIGITAL_FEATURE = false
    open val useRecruiterMode = false
    open val useSelectVenue = false
    open val IS_USE_GUEST_MODE = false
    open val showLessItemInAttendeeHome = false
    open val useV2Api = false
    open val IS_MULTI_SELECT_ONE_COLUMN = false
    override val coverDesksByRooms = false
    open var news_real_filter_tag = "Topics"
    open var campus_attendee_title = "People"
    open val includeJBMap = false
    fun init() {
        attachToHttpBuilder()
    }

    override val spacesAccount: String
        get() {
            val user = GlobalHelper.user
            // Returns an empty string when no user is logged in or the user has no email.
            return user?.email ?: ""
        }

    private fun END_POINT_BUILDER(): HttpUrl.Builder {
        // toHttpUrl() throws IllegalArgumentException if the scheme plus API_HOST does not parse
        // as a URL.
        return "${if (IS_USE_HTTPS) "https" else "http"}://$API_HOST".toHttpUrl().newBuilder()
    }

    fun getUrlBuilder(path: String?): HttpUrl.Builder {
        // OkHttp's encodedPath requires the path to start with "/", for example "/api/list", and
        // throws IllegalArgumentException otherwise.
        return END_POINT_BUILDER().encodedPath(path ?: "")
    }

    val END_POINT = END_POINT_BUILDER().build().toUrl().toString()
    open val avatarHasCircleRing = false

    fun getImageUrl(path: String? = ""): String {
        if (path == null) return ""
        var image = path
        // Absolute http or https links are returned unchanged, without the token or meeting
        // parameters.
        if (image.startsWith("http")) {
            return image
        } else if (image.startsWith("/files/")) {
            image = image.substring(7, image.length)
        } else if (image.startsWith("files/")) {
            image = image.substring(6, image.length)
        }
        // addPathSegments splits the remainder on "/", so "a/b.png" becomes
        // "files/a/b.png".
        return END_POINT_BUILDER()
                .addPathSegment("files")
                .addPathSegments(image)
                .addQueryParameter("token", GlobalHelper.user?.token)
                .addQueryParameter("meetingId", GlobalHelper.meeting?.id).build().toUrl().toString()
    }

    fun getFileUrl(path: String? = ""): String {
        if (path == null) return ""
        var filePath = path
        // Unlike getImageUrl, only the "/files/" prefix is stripped here, and absolute URLs are
        // not passed through.
        if (filePath.startsWith("/files/")) {
            filePath = filePath.substring(7, filePath.length)
        }
        return END_POINT_BUILDER()
                .addPathSegment("files")
                .addPathSegments(filePath)
                .addQueryParameter("token", GlobalHelper.user?.token)
                .addQueryParameter("meetingId", GlobalHelper.meeting?.id).build().toUrl().toString()
    }

    open fun initGlobalTitleBar(): TitleGlobal.Configuration {
        // Changes and returns the shared global title configuration object itself rather than a
        // copy, so every title bar that reads it picks up these values.
        val mTitleConfig = TitleGlobal.mTitleConfig
        mTitleConfig.backgroundRes = R.color.std_global_title_bar_bgc
        mTitleConfig.mainTitleCase = TITLE_CASE
        mTitleConfig.minorTitleCase = TITLE_CASE
        return mTitleConfig
    }

    enum class HomeContentFilter {
        TYPE_REGION, FILTER_TYPE, NEWS_FILTERS
    }
}
