package com.pribelio.component.base.helper

import android.content.Intent
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands large objects to the next screen without putting them in the Intent (which has a size
 * limit): the object stays in memory and the Intent carries only a ticket for it.
 */
object DataPorterHelper {

    private val store = ConcurrentHashMap<String, Any>()

    internal fun put(intent: Intent, key: String, data: Any?) {
        if (data == null) {
            intent.removeExtra(key)
            return
        }
        val ticket = UUID.randomUUID().toString()
        store[ticket] = data
        intent.putExtra(key, ticket)
    }

    /**
     * The object put under [key] with putBigExtra, or null; with [remove] it is released, so a
     * second read gives null.
     */
    @JvmStatic
    fun getFromIntent(key: String, intent: Intent, remove: Boolean): Any? {
        val ticket = intent.getStringExtra(key) ?: return null
        return if (remove) store.remove(ticket) else store[ticket]
    }
}

/** Puts [data] for the next screen through DataPorterHelper (no size limit). */
fun Intent.putBigExtra(key: String, data: Any?) {
    DataPorterHelper.put(this, key, data)
}
