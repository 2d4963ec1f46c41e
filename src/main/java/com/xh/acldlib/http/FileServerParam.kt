package com.xh.acldlib.http

import com.xh.xhcore.common.http.XHMicroServer
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * The request parameters the app hands the file-server proxies:
 * {"headList": "<JSON object of request headers, as a string>", "timeout": <seconds>}.
 * headList is a JSON string inside the JSON, so it is parsed twice. A missing or broken
 * parameter gives no headers and the default timeout.
 */
internal class FileServerParam(val headers: Map<String, String>, val timeoutMillis: Int) {

    /** Opens url (through the configured server base) with these headers and timeout. */
    fun open(url: String): HttpURLConnection {
        val connection = URL(XHMicroServer.resolveUrl(url)).openConnection() as HttpURLConnection
        connection.connectTimeout = timeoutMillis
        connection.readTimeout = timeoutMillis
        for ((name, value) in headers) {
            connection.setRequestProperty(name, value)
        }
        return connection
    }

    companion object {
        private const val DEFAULT_TIMEOUT_SECONDS = 30

        fun parse(param: String?): FileServerParam {
            val headers = LinkedHashMap<String, String>()
            var timeout = DEFAULT_TIMEOUT_SECONDS
            if (!param.isNullOrBlank()) {
                try {
                    val json = JSONObject(param)
                    val headList = json.optString("headList")
                    if (headList.isNotBlank()) {
                        val headJson = JSONObject(headList)
                        for (name in headJson.keys()) {
                            headers[name] = headJson.optString(name)
                        }
                    }
                    val seconds = json.optInt("timeout", DEFAULT_TIMEOUT_SECONDS)
                    if (seconds > 0) timeout = seconds
                } catch (e: Exception) {
                    headers.clear()
                }
            }
            return FileServerParam(headers, timeout * 1000)
        }
    }
}
