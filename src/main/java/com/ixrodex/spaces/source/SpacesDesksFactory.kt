package com.ixrodex.spaces.source

/**
 * Makes the desk booking source.
 */
object SpacesDesksFactory : () -> IDesksApi {
    override fun invoke(): IDesksApi = DesksApi()
}
