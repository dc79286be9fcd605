/*
 * Wraps a Retrofit Response together with fields a server body may carry: result, code, error,
 * three message variants and data. The HTTP accessors delegate to the stored Response.
 * isSucceeded, isError and isUnauthorized read only the body fields, never the HTTP status, so
 * those fields must be set before the checks say anything.
 */
package com.ixrodex.api.entity

import com.melvetix.ext.containsAny
import okhttp3.Headers
import okhttp3.ResponseBody
import retrofit2.Response

@Suppress("unused")
/**
 *  接口返回结果
 */
class ApiResponse<T> {

    /**
     * 原始响应体对象
     */
    private var rawResponse: Response<T>? = null

    /**
     * 返回结果（成功、失败）
     */
    var result: String? = null

    /**
     * 代码
     */
    var code: String? = null

    /**
     * 错误信息
     */
    var error: String? = null

    /**
     * 错误信息
     */
    var message: String? = null

    /**
     * 错误信息
     */
    var msgs: String? = null

    /**
     * 错误信息
     */
    var msg: String? = null

    /**
     * 数据
     */
    var data: T? = null

    fun retrofit2Response(): Response<T>? = rawResponse

    fun httpResponse() = rawResponse?.raw()

    fun httpCode(): Int? = rawResponse?.code()

    fun httpMessage() = rawResponse?.message()

    fun httpHeaders() = rawResponse?.headers()

    /**
     * Null rather than false when no Response is held.
     */
    fun isHttpSuccessful() = rawResponse?.isSuccessful

    fun httpErrorBody() = rawResponse?.errorBody()

    fun body(): T? {
        return rawResponse?.body()
    }

    /**
     * True when containsAny finds a success token in result, or when code is exactly "200"; for
     * example, code "200" alone gives true.
     */
    fun isSucceeded(): Boolean =
            result.containsAny(arrayOf("succeeded", "success", "200"))
                    || code == "200"

    /**
     * Not the inverse of isSucceeded: all-null fields make both false, and code "200" with a
     * non-empty error makes both true. A null or empty code never counts as an error here.
     */
    fun isError() =
            !error.isNullOrEmpty()
                    || result.containsAny(arrayOf("failed", "fail", "error"))
                    || (!code.isNullOrEmpty() && code != "200")

    /**
     * 判断未认证
     */
    fun isUnauthorized() =
            error.containsAny(arrayOf("unauthorized", "notauthorized", "session timeout"))
                    || code.containsAny(arrayOf("401", "440", "511"))

    @Suppress("SENSELESS_COMPARISON")
    fun message() = try {
        // Returns the first non-null of message, msg and msgs, or null when all three are null.
        message ?: msg ?: msgs
    } catch (e:Exception){
        null
    }

    constructor()

    /**
     * Only this constructor sets rawResponse; after the no-argument one, every HTTP accessor
     * returns null.
     */
    constructor(rawResponse: Response<T>) {
        this.rawResponse = rawResponse
    }

    companion object {

        /**
         * 生产ApiResponse
         *
         * @param response: 接口响应对象
         */
        fun <T> create(response: Response<T>) = ApiResponse(response)
    }
}
