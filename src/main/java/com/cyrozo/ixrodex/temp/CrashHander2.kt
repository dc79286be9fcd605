/*
 * Installs itself as the default uncaught exception handler. On a crash it turns the throwable and
 * its cause chain into text and uploads that, with device build details, through the inherited api
 * on a worker thread. It then passes the crash to the previous handler and kills the process. init
 * must run first, and the earlier handler is captured when the object initialises.
 */
package com.cyrozo.ixrodex.temp

import android.app.Application
import android.os.Build
import android.os.Process

import com.ixrodex.api.BasicApi

import java.io.PrintWriter
import java.io.StringWriter

import kotlin.concurrent.thread

object CrashHander2 : BasicApi<CrashApi>(CrashApi::class.java), Thread.UncaughtExceptionHandler {
    /**
     * When init is the first access to the object, this is read before
     * setDefaultUncaughtExceptionHandler runs, so it keeps the earlier handler rather than this
     * object.
     */
    private val mDefaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    fun init(app: Application) {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    //捕获错误信息
    override fun uncaughtException(thread: Thread?, ex: Throwable?) {
        readCrashToInfo(ex)?.apply {
            ex?.printStackTrace()
            // 在新线程中上报崩溃日志
            thread {
                // The surrounding thread is joined, so the crashing thread waits here until the
                // upload returns or throws, and only then is the process killed.
                try {
                    api.crashLog(
                        com.ixrodex.AppConfig.CRASH_LOG_URL,
                        "tenant-alpha",
                        meeting().name,
                        build,
                        "v7.1.155:64609",
                        stackInfo
                    ).execute().takeIf { it.isSuccessful }?.also {
                        print(it.body())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.join()
        }
        mDefaultHandler?.uncaughtException(thread, ex)
        Process.killProcess(Process.myPid())
        System.exit(1)
    }


    /**
     * 读取错误信息到 ErrorInfo
     * @param ex Throwable
     * @return ErrorInfo?
     */
    private fun readCrashToInfo(ex: Throwable?): ErrorInfo? {
        // A null throwable gives null, so uncaughtException skips the upload and goes straight to
        // delegation.
        ex ?: return null
        val tailLog = StringWriter()
        val printer = PrintWriter(tailLog)
        ex.printStackTrace(printer)

        var cause = ex.cause
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(printer)
            cause = cause.cause
        }
        printer.close()
        val stackInfo = tailLog.toString()
        val build = listOf(
            Build.DEVICE,
            Build.BRAND,
            Build.MODEL,
            Build.VERSION.RELEASE,
            Build.VERSION.BASE_OS,
            Build.VERSION.SDK_INT
        ).joinToString(" ")


        return ErrorInfo(stackInfo, "v7.1.155", 64609, build)
    }


    data class ErrorInfo(
        val stackInfo: String,
        val name: String,
        val code: Int,
        val build: String
    )
}
