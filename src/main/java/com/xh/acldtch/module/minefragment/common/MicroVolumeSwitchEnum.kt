package com.xh.acldtch.module.minefragment.common

/**
 * Dictation (listening volume) switch. Unknown values give VOLUME_CLOSE.
 */
enum class MicroVolumeSwitchEnum(val value: Int) {
    VOLUME_CLOSE(1), VOLUME_OPEN(2);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): MicroVolumeSwitchEnum = values().firstOrNull { it.value == value } ?: VOLUME_CLOSE
    }
}
