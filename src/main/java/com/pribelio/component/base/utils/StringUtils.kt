package com.pribelio.component.base.utils

/** Whether the text is an http or https address. */
fun String?.isHttpUrl(): Boolean =
    this != null && (startsWith("http://", true) || startsWith("https://", true))

/**
 * Splits comma-separated ids; null or empty text gives an empty list, inner empty items stay
 * and trailing ones are dropped ("a,,b," gives [a, "", b]).
 */
fun String?.string2ListWithEmptyCheck(): List<String> {
    if (this.isNullOrEmpty()) return ArrayList()
    return ArrayList(split(",").dropLastWhile { it.isEmpty() })
}

/** A switch value from a settings map: "true" (any case) or "1" is true, anything else false. */
fun strToBoolean(text: String?): Boolean = text.equals("true", true) || text == "1"
