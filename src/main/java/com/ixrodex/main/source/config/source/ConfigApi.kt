/*
 * Fetches the config and version documents through a Retrofit service and composes each Single
 * with io2main(). A successful result is stored in GlobalHelper before downstream subscribers
 * receive it. An error leaves the stored value untouched, and nothing is requested until something
 * subscribes.
 */
package com.ixrodex.main.source.config.source

import com.ixrodex.api.BasicApi
import com.ixrodex.main.source.config.entities.CheckVersion
import com.ixrodex.main.source.config.entities.Config
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.io2main
import io.reactivex.Single
import retrofit2.http.GET

class ConfigApi : BasicApi<ConfigApi.ConfigService>(ConfigApi.ConfigService::class.java) {

  fun config(): Single<Config> {
    return api.config().compose(io2main())
        .doOnSuccess { GlobalHelper.config = it }
  }

  fun version(): Single<CheckVersion> {
    return api.version().compose(io2main())
        .doOnSuccess { GlobalHelper.version = it }
  }

  interface ConfigService {
    @GET("/m/config/")
    fun config(): Single<Config>

    @GET("/m/version/")
    fun version(): Single<CheckVersion>
  }

}
