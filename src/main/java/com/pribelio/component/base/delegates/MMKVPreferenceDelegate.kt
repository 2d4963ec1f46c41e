package com.pribelio.component.base.delegates

import com.pribelio.component.base.manager.MMKVCacheManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in MMKVCacheManager under [key]; reads give [default] until a value is set.
 */
class MMKVPreferenceDelegate<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = MMKVCacheManager.get(key, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        MMKVCacheManager.put(key, value)
    }
}
