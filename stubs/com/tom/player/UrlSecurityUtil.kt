package com.tom.player

/**
 * Stand-in for the player library's secure-URL exchange. There is no exchange
 * service here, so the address is handed back as it is.
 */
object UrlSecurityUtil {
    fun secureExchangeTempUrl(url: String, callback: (String) -> Unit) {
        callback(url)
    }
}
