/*
 * Implements ISSO on the stored user in GlobalHelper. Cached token and email come from that user,
 * silent acquisition always fails, and prompted acquisition starts SSOActivity and waits for its
 * first result.
 */
package com.ixrodex.sso

import com.ixrodex.utils.GlobalHelper
import io.reactivex.Single

object CXSSO : ISSO {

    override val cacheToken: String?
        get() = GlobalHelper.user?.token

    override val cacheEmail: String?
        get() = GlobalHelper.user?.email

    override fun init() { }

    override fun acquireTokenSilentAsync(): Single<SSOUserEntity> =
        Single.error(RuntimeException("Thecxapp SSO doesn't support silent sync token."))

    override fun acquireTokenPrompt(email: String): Single<SSOUserEntity> {
        SSOActivity.start(email)
        // An error notification becomes a failed Single, and a stream that completes with no item
        // fails through firstOrError.
        return SSOActivity.listenerSSOResult()
            .firstOrError()
            .flatMap { notification ->
                if ( notification.isOnError ) Single.error(notification.error) else Single.just(notification.value)
            }
    }

}
