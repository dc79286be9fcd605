/*
 * Maps a list of remote entities for a meeting to a Single list of ResourceBookDecorator.
 */
package com.ixrodex.spaces2.entities.adapter

import com.ixrodex.spaces2.entities.ResourceBookDecorator
import io.reactivex.Single

interface IResourceAdapter<in T> {
    fun transform(remoteEntities: List<T>, meetingId: String): Single<List<ResourceBookDecorator>>
}
