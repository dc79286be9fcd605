package com.ixrodex.sso

import io.reactivex.Single

/**
 * Both acquire methods emit a single SSOUserEntity or an error.
 */
interface ISSO {
    val cacheToken: String?
    val cacheEmail: String?

    fun init()

    /**
     * Login after obtaining the SSO authentication, weak interaction.
     */
    fun acquireTokenSilentAsync(): Single<SSOUserEntity>

    /**
     * Login after obtaining the SSO authentication, strong interaction.
     * @param email cache email.
     */
    fun acquireTokenPrompt(email: String): Single<SSOUserEntity>
}
