/*
 * Posts comments on one NewsEntity through NewsApi. The factory puts the entity into the
 * constructor. mCleared completes when the ViewModel is cleared, and AutoDispose uses it as the
 * scope for each request.
 */
package com.ixrodex.news.ui.comments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrodex.news.source.entities.NewsEntity
import com.ixrodex.news.source.remote.NewsApi
import com.uber.autodispose.AutoDispose
import io.reactivex.subjects.CompletableSubject
import io.reactivex.functions.Consumer

class CommentsViewModel(val entity: NewsEntity, lifecycle: Lifecycle) : ViewModel() {
    companion object {
        /**
         * Ignores modelClass and always returns a CommentsViewModel through an unchecked cast.
         */
        fun factory(lifecycle: Lifecycle, entity: NewsEntity) =
            object : ViewModelProvider.NewInstanceFactory() {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                    CommentsViewModel(entity, lifecycle) as T
            }
    }

    private val mApi = NewsApi()

    /**
     * Completes only once. Any request made after that is disposed as soon as it subscribes.
     */
    private val mCleared = CompletableSubject.create()

    override fun onCleared() {
        // Completing here before super ends all pending comment requests.
        mCleared.onComplete()
        super.onCleared()
    }

    /**
     * call runs only on success. Errors are printed. AutoDispose ends the request when this
     * ViewModel is cleared.
     */
    fun comment(content: String, call: () -> Unit) {
        // The entity's id selects which news item gets the comment.
        mApi.comment(entity.id, content)
            .`as`(
                AutoDispose.autoDisposable(
                    mCleared
                )
            )
            .subscribe(Consumer { call.invoke() }, Consumer<Throwable> { it.printStackTrace() })
    }
}
