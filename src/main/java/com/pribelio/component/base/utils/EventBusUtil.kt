package com.pribelio.component.base.utils

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus: screens that subscribe register in onCreate and unregister in onDestroy.
 */
object EventBusUtil {

    /** Registers [subscriber] once; a second call for the same object does nothing. */
    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    /** Posts [event] to every registered subscriber of its type. */
    @JvmStatic
    fun send(event: Any) {
        EventBus.getDefault().post(event)
    }
}
