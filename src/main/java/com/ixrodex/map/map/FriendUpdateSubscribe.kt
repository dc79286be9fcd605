package com.ixrodex.map.map

import com.valrorio.meridian.locationsharing.Friend
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import valronor.ui.find.GlobalFriendHelper

/**
 * Emits the friend with this key each time the global friend list is refreshed (a refresh is asked
 * for at once); refreshes without that friend emit nothing.
 */
class FriendUpdateSubscribe(private val friendId: String) : ObservableOnSubscribe<Friend> {
    override fun subscribe(emitter: ObservableEmitter<Friend>) {
        val helper = GlobalFriendHelper.getInstance()
        emitter.setDisposable(helper.friendRefreshEvent.subscribe({ friends ->
            friends.firstOrNull { it.key == friendId }?.let { emitter.onNext(it) }
        }, { emitter.tryOnError(it) }))
        helper.refreshFriend()
    }
}
