/*
 * Mutable error record pairing a numeric code with a message.
 */
package com.pribelio.widget.ftp.api.callback

data class ErrorInfo(
        var code: Int,
        var msg: String
)
