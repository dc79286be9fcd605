package com.ixrodex.utils

import android.content.Context
import android.widget.Toast
import com.google.gson.JsonParser
import com.ixrodex.R
import com.ixrodex.basic.BusinessApp
import com.melvetix.common.base.BasicActivity
import com.uber.autodispose.SingleSubscribeProxy
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Runs the request on the io scheduler and delivers the result on the main thread.
 */
fun <T> io2main(): SingleTransformer<T, T> = SingleTransformer {
    it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Subscribes with an error handler that logs the error instead of crashing.
 */
fun <T> SingleSubscribeProxy<T>.subscribePlus(onSuccess: (T) -> Unit): Disposable =
    subscribe({ onSuccess(it) }, { it.printStackTrace() })

/**
 * Toasts the error: the server's message for an HTTP error when its body has one, else the
 * error's own message.
 */
fun Throwable.toastErrorMgs(context: Context) {
    var text = message
    if (this is HttpException) {
        text = try {
            val body = JsonParser.parseString(response()?.errorBody()?.string()).asJsonObject
            listOf("message", "msg", "msgs", "error").firstNotNullOfOrNull { key ->
                body.get(key)?.takeIf { it.isJsonPrimitive }?.asString
            } ?: text
        } catch (e: Exception) {
            text
        }
    }
    Toast.makeText(context, if (text.isNullOrEmpty()) context.getString(R.string.network_unknown_issues) else text,
        Toast.LENGTH_SHORT).show()
}

/**
 * The running application.
 */
fun businessApp(): BusinessApp = BusinessApp.instance()

/**
 * The same toast in call form: toastErrorMgs(error, context).
 */
@JvmName("toastErrorMgsOf")
fun toastErrorMgs(error: Throwable, context: Context) = error.toastErrorMgs(context)

/**
 * Shows the activity's loading indicator while the request runs.
 */
fun <T> withLoading(activity: BasicActivity): SingleTransformer<T, T> = SingleTransformer {
    it.doOnSubscribe { activity.runOnUiThread { activity.showLoading() } }
        .doFinally { activity.runOnUiThread { activity.closeLoading() } }
}
