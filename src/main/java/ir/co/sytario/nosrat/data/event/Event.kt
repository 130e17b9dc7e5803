/*
 * Lets any event subclass publish itself on the default EventBus instance.
 */
package ir.co.sytario.nosrat.data.event

import org.greenrobot.eventbus.EventBus

abstract class Event {
    fun send() {
        EventBus.getDefault().post(this)
    }
}
