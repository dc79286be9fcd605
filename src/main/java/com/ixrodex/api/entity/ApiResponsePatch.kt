/*
 * RxJava 2 extensions that wrap a Single of ApiResponse for Android screens: they switch threads,
 * show a loading indicator, turn failures into dialogs, refresh SSO tokens on unauthorized
 * replies, and subscribe bound to a lifecycle. showLoading and showError both call observeMain
 * first, so their UI callbacks run on the main thread. The top-level retryCount is shared by every
 * showUnauthorized chain in the process.
 */
package com.ixrodex.api.entity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixrodex.R
import com.ixrodex.api.exception.RemoteException
import com.ixrodex.api.exception.UnauthorizedException
import com.ixrodex.sso.CXSSO
import com.ixrodex.user.source.entities.isSSOAccount
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.ext.networksIssues
import com.ixrodex.utils.ext.tips
import com.ixrodex.utils.ext.unknownIssues
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.string
import com.melvetix.common.ext.toNumber
import com.melvetix.widget.dialog.CXDialog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

// Silent token refreshes done before the user is asked to log in again
var retryCount = 0

/**
 * Unwraps the payload. In RxJava 2, map fails the Single with a NullPointerException if it returns
 * null.
 */
fun <T> Single<ApiResponse<T>>.toApiEntity() : Single<T> {
    return map { it.data }
}

fun <T> Single<ApiResponse<T>>.subscribeIO() : Single<ApiResponse<T>> {
    return subscribeOn(Schedulers.io())
}

fun <T> Single<ApiResponse<T>>.observeMain() : Single<ApiResponse<T>> {
    return observeOn(AndroidSchedulers.mainThread())
}

fun <T> Single<ApiResponse<T>>.observeIO() : Single<ApiResponse<T>> {
    return observeOn(Schedulers.io())
}

fun <T> Single<ApiResponse<T>>.showLoading(fragment: BasicFragment) : Single<ApiResponse<T>> {
    // doFinally runs after success, error or disposal, so the indicator is closed in every case.
    return observeMain().doOnSubscribe { fragment.showLoading() }.doFinally { fragment.closeLoading() }
}

fun <T> Single<ApiResponse<T>>.showLoading(activity: BasicActivity) : Single<ApiResponse<T>> {
    return observeMain().doOnSubscribe { activity.showLoading() }.doFinally { activity.closeLoading() }
}

fun <T> Single<ApiResponse<T>>.showError(fragment: BasicFragment, cancel: () -> Unit = {}) : Single<ApiResponse<T>> = showError(fragment.getBasicActivity(), cancel)
fun <T> Single<ApiResponse<T>>.showError(activity: BasicActivity, cancel: () -> Unit) : Single<ApiResponse<T>> {
    // A response flagged by isError becomes a RemoteException carrying the server message, or a
    // fallback string, so the dialog below has text to show.
    return flatMap { if (it.isError()) Single.error(RemoteException(it.message ?: activity.string(R.string.network_unknown_issues))) else Single.just(it) }
        .observeMain()
        .onErrorResumeNext { throwable ->
            // true retries the original request, false gives up with the error
            Single.create { emitter: SingleEmitter<Boolean> ->
                if (throwable is HttpException && (throwable.code() == 408 || throwable.code() == 504)) {
                    // Only the timeout codes 408 and 504 offer a retry. The first callback emits
                    // true to resubscribe.
                    CXDialog(activity).networksIssues({ emitter.onSuccess(true) }, { emitter.onSuccess(false); cancel.invoke() })
                } else if (throwable is RemoteException) {
                    // Shows the server message in a tips dialog with an empty title.
                    CXDialog(activity).tips("", throwable.message ?: "") { emitter.onSuccess(false); cancel.invoke() }
                } else {
                    // Every other failure, including other HTTP codes, gets a generic dialog with
                    // no retry.
                    CXDialog(activity).unknownIssues { emitter.onSuccess(false); cancel.invoke() }
                }
            }.flatMap {
                // Retrying subscribes to the whole upstream again, which sends the request again and
                // can show this dialog again if it fails.
                if (it) showError(activity, cancel) else Single.error(throwable)
            }
        }
}

/**
 * Turns unauthorized responses and HTTP 401, 440 or 511 into a token refresh followed by recall().
 * The Single that recall() returns is not wrapped by this handler again.
 */
fun <T> Single<ApiResponse<T>>.showUnauthorized(activity: BasicActivity, cancel: () -> Unit, recall: () -> Single<ApiResponse<T>>) : Single<ApiResponse<T>> {
    return observeMain()
        .flatMap { if (it.isUnauthorized()) Single.error(UnauthorizedException(it.code.toNumber())) else Single.just(it) }
        .onErrorResumeNext { throwable ->
            if (GlobalHelper.user.isSSOAccount().not() || !(throwable is UnauthorizedException || (throwable is HttpException && throwable.code() in listOf(401, 440, 511)))) Single.error(throwable) else {
                Single.create { emitter: SingleEmitter<Boolean> ->
                    if (retryCount > 2) {
                        retryCount = 0
                        // The dialog is built on the UI thread.
                        activity.runOnUiThread {
                            CXDialog(activity)
                                .message(activity.string(R.string.Unauthorized_tips))
                                .onPositive(R.string.Login) {
                                    dismiss()
                                    // The isDisposed check skips emitting into a chain that was
                                    // already disposed, for example after the lifecycle ended.
                                    if (!emitter.isDisposed) emitter.onSuccess(true)
                                }.onNegative(R.string.Back) {
                                    dismiss()
                                    if (!emitter.isDisposed) emitter.onSuccess(false)
                                }.show()
                        }
                    } else {
                        retryCount++
                        if (!emitter.isDisposed) emitter.onSuccess(true)
                    }
                }.flatMap {
                    // Choosing Back runs cancel and fails the chain with UnauthorizedException(0).
                    if (!it) {
                        cancel.invoke()
                        Single.error(UnauthorizedException(0))
                    } else {
                        // The refreshed token value is ignored. The next step only needs the
                        // refresh to succeed before it rebuilds the request.
                        CXSSO.acquireTokenSilentAsync()
                    }
                }.flatMap {
                    recall()
                }
            }
        }
}

/**
 * Disposes the subscription at the given lifecycle event, ON_DESTROY by default. The error handler
 * is empty, so errors are dropped silently unless showError earlier in the chain reports them.
 */
fun <T> Single<T>.subscribe(lifecycleOwner: LifecycleOwner, method: (T) -> Unit = {}, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
    `as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, event))).subscribe({ method(it) }, { })
}
