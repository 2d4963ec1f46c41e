package com.pribelio.component.base.utils

import java.util.UUID

object UuidUtil {

    /** A new id for something made on this device, before the server names it: 32 hex digits. */
    @JvmStatic
    fun createLocalId(): String = UUID.randomUUID().toString().replace("-", "")
}
