package com.ixrodex.api

import com.ixrodex.AppConfig
import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.utils.GlobalHelper
import com.google.gson.Gson
import com.melvetix.http.RemoteHelper

/**
 * 全局的API基础类
 */
@Suppress("UNCHECKED_CAST")
open class BasicApi<out T>(apiClazz: Class<T>) {

    /**
     * API对象
     */
    val api = RemoteHelper.provideApiService(apiClazz, AppConfig.END_POINT)

    /**
     * 用户信息
     */
    fun user(): UserEntity = GlobalHelper.user ?: UserEntity()

    /**
     * 会议信息
     */
    fun meeting(): Meeting = GlobalHelper.meeting ?: Meeting()

    /**
     * 字符串JSON格式
     */
    val mGson = Gson()

    /**
     * 不使用缓存
     */
    protected val noCache = "public, no-cache"

    /**
     * 缓存
     *
     * @param age: 缓存时长（单位：S）
     */
    protected fun cache(age: Long = 30 * 24 * 60 * 60L) = "public, max-age=$age"

    /**
     * 只使用缓存
     *
     * @param maxAge: 缓存时长（单位：S）
     */
    protected fun onlyIfCache(maxAge: Long = 30 * 24 * 60 * 60L) = "public, only-if-cached, max-stale=$maxAge"
}
