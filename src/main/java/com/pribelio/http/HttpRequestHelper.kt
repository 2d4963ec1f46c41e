package com.pribelio.http

import com.pribelio.http.callback.IHttpApiRequest
import com.pribelio.http.impl.HttpApiRequest

/**
 * Makes API requests; by default they go to the app's own service [DEFAULT_SERVER_TYPE].
 */
object HttpRequestHelper {

    /** Service id of the app's API. */
    const val DEFAULT_SERVER_TYPE = "SA103001"

    /** Whether each request and its answer are written to the log. */
    var printLog: Boolean = true

    @JvmStatic
    @JvmOverloads
    fun createRequest(
        method: HttpRequestMethod,
        url: String,
        serverType: String = DEFAULT_SERVER_TYPE
    ): IHttpApiRequest = HttpApiRequest(method, url, serverType)
}
