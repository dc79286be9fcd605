/*
 * Lifecycle-observing base for delegates attached to a BasicActivity or BasicFragment, with a
 * companion that forwards calls to them. The companion keeps one installer callback, which
 * attachObserve runs on each owner it is given. It also relays onPostCreate and fragment view
 * creation to every delegate in the owner's afDelegates list. getActivity resolves the activity
 * from either owner type, and getAllChildViews flattens a view tree.
 */
package com.melvetix.common.base.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import java.util.Stack

abstract class AFDelegate : DefaultLifecycleObserver {


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Returns the owner itself for an activity, the fragment's basicActivity for a fragment, and
     * null for any other LifecycleOwner.
     */
    fun getActivity(owner: LifecycleOwner): BasicActivity? {
        return when (owner) {
            is BasicActivity -> owner
            is BasicFragment -> owner.basicActivity
            else -> null
        }
    }


    /**
     * The decor view itself is not in the result, since only children are ever added.
     */
    fun getAllChildViews(activity: Activity): List<View> {
        val rootView = activity.window.decorView as ViewGroup
        return getAllChildViews(rootView)
    }

    /**
     * Depth-first pre-order walk that keeps partly used sibling iterators on a stack instead of
     * recursing. For a root with children A (holding leaf C) and then B, it returns [A, C, B].
     * Shared stack and result arguments make results build up across calls.
     */
    fun getAllChildViews(
        yourView: View,
        stack: Stack<Iterator<View>> = Stack(),
        result: MutableList<View> = mutableListOf()
    ): MutableList<View> {
        var view = yourView
        var iterator: Iterator<View>
        while (true) {
            if (view is ViewGroup) {
                iterator = view.iterator()
                if (iterator.hasNext()) {
                    view = iterator.next()
                    result.add(view)
                    if (iterator.hasNext()) {
                        // Only iterators with siblings left are pushed, so every popped iterator's
                        // next() has an element.
                        stack.push(iterator)
                    }
                } else if (!stack.empty()) {
                    iterator = stack.pop()
                    view = iterator.next()
                    result.add(view)
                    if (iterator.hasNext()) {
                        stack.push(iterator)
                    }
                } else {
                    return result
                }
            } else {
                if (stack.empty()) {
                    break
                }
                iterator = stack.pop()
                view = iterator.next()
                result.add(view)
                if (iterator.hasNext()) {
                    stack.push(iterator)
                }
            }
        }
        return result
    }

    open fun onPostCreate(owner: LifecycleOwner) {

    }

    open fun onFragmentCreatedView(owner: BasicFragment) {
    }

    companion object {
        /**
         * Holds a single hook, and each installLifeObserve call replaces the previous one. Until a
         * hook is installed, attachObserve does nothing.
         */
        private var installLife: ((LifecycleOwner) -> Unit)? = null
        fun attachObserve(lifecycleOwner: LifecycleOwner) {
            installLife?.invoke(lifecycleOwner)
        }

        /**
         * Owners other than a BasicActivity are ignored.
         */
        fun onPostCreateProxy(lifecycleOwner: LifecycleOwner) {
            if (lifecycleOwner is BasicActivity) {
                for (delegate in lifecycleOwner.afDelegates) {
                    delegate.onPostCreate(lifecycleOwner)
                }
            }
        }

        fun onFragmentCreatedView(lifecycleOwner: LifecycleOwner) {
            if (lifecycleOwner is BasicFragment) {
                for (delegate in lifecycleOwner.afDelegates) {
                    delegate.onFragmentCreatedView(lifecycleOwner)
                }
            }

        }

        fun installLifeObserve(receiver: (lifecycleOwner: LifecycleOwner) -> Unit) {
            installLife = receiver
        }
    }

}
