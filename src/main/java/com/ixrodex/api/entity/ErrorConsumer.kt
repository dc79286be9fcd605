package com.ixrodex.api.entity

import io.reactivex.functions.Consumer

/**
 * The error handler for subscriptions whose errors are already shown upstream (showError): it
 * only prints them, so they don't crash the app.
 */
val subscribeErrorConsumer: Consumer<Throwable> = Consumer { it.printStackTrace() }
