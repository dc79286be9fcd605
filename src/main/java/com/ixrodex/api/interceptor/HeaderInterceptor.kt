/*
 * Adds a fixed set of common headers to every outgoing OkHttp request: build and device details,
 * the signed-in user's token, id and email when a user is present, the current meeting id when one
 * is set, then language, time zone and device id.
 */
package com.ixrodex.api.interceptor

import com.ixrodex.basic.BusinessApp
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.DeviceUtils
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import org.threeten.bp.ZoneId

/**
 * 添加header拦截器
 *
 * 为发出的请求添加通用的header
 *
 */
class HeaderInterceptor : Interceptor {
    /**
     * 截取请求并添加请求头，重新创建请求
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = Headers.Builder()
        builder.add("cx_version", "STAGE")
                .add("cx_version_code", "1")
                .add("cx_device_os", "Android")
                .add("cx_device_version", "" + DeviceUtils.getSDKVersion())
                .add("cx_device_type", DeviceUtils.getDeviceModel())
        val user = GlobalHelper.user
        if (null != user) {
            builder.add("cx_token", user.token).add("cx_user_id", user.userId).add("cx_user_email", user.useremail)
        }
        if (GlobalHelper.meeting?.id != null) {
            builder.add("cx_meeting_id", GlobalHelper.meeting?.id ?: "")
        }
        builder.add("cx_language", DeviceUtils.getLanguage())
                .add("cx_timezone", ZoneId.systemDefault().id)
                .add("cx_deviceId", BusinessApp.uuid())
        // Headers.Builder.add appends rather than replaces, so a header the request already
        // carries is kept next to the one added above, and headers() below swaps in this combined
        // set whole.
        builder.addAll(request.headers)
        return chain.proceed(request
                .newBuilder()
                .headers(builder.build())
                .build())
    }
}
