/*
 * Runs after a successful booking. It returns to a SpacesFragment found by its class-name tag in
 * the back stack. If none is found, it pops this fragment and starts the scheduling route. In both
 * cases it then dismisses the booking popup.
 */
package com.ixrodex.spaces.find.available.desks

import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.spaces2.SpacesFragment

internal class PopToSpacesAction : () -> Unit{

    constructor(consumer: BookingSuccessConsumer) {
        this.consumer = consumer
    }

    lateinit var consumer: BookingSuccessConsumer

    override fun invoke() {
        (consumer.fragment.fragmentManager?.findFragmentByTag(SpacesFragment::class.java.name))
            .let {
                if (null == it) {
                    consumer.fragment.pop()
                    SimpleRouter.start(SimpleRouter.P_SCHEDULING, consumer.fragment.basicActivity)
                } else {
                    consumer.fragment.popTo(it::class.java, false)
                }
                consumer.dialog.dismiss()
            }
    }
}
