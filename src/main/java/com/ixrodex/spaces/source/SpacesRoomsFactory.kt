package com.ixrodex.spaces.source

/**
 * Makes the room calendar source.
 */
object SpacesRoomsFactory : () -> IRoomsApi {
    override fun invoke(): IRoomsApi = RoomsApi()
}
