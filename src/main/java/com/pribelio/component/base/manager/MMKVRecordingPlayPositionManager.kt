package com.pribelio.component.base.manager

/**
 * Where playback of each recording stopped, so it resumes there; kept apart from the other
 * caches so that [clear] drops only positions.
 */
object MMKVRecordingPlayPositionManager {

    private val store = PreferenceStore("mmkv_recording_play_position")

    @JvmStatic
    fun put(key: String, position: Int) = store.put(key, position)

    @JvmStatic
    fun getInt(key: String, default: Int): Int = store.getInt(key, default)

    @JvmStatic
    fun remove(key: String) = store.remove(key)

    @JvmStatic
    fun clear() = store.clear()
}
