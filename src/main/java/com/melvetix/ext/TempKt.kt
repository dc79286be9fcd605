/*
 * Top-level copy of the delegate's tree flattening, usable from any Activity.
 */
package com.melvetix.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator
import java.util.Stack

/**
 * Starts from the window's decor view, which is not in the result.
 */
fun Activity.getAllChildViews(): MutableList<View> {
    val rootView = window.decorView as ViewGroup
    return getAllChildViews(rootView)
}

/**
 * Pre-order walk with a stack of sibling iterators that still have elements left. Reaching a leaf
 * or an empty group when the stack is empty ends the walk. A group holding A and B, where A holds
 * C, yields [A, C, B]. Passing a shared result or stack carries state into the next call.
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
                // Skipping exhausted iterators keeps every later pop safe to call next() on.
                if (iterator.hasNext()) {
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
