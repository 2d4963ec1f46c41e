package com.pribelio.http.extension

import com.pribelio.http.exception.XhNetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Gives a request failure of this flow the tip to show the user; the failure still ends the
 * flow, as an [XhNetException]. Other errors pass unchanged.
 */
fun <T> Flow<T>.catchXhNetTip(errorTip: String): Flow<T> = catch { e ->
    if (e is XhNetException) {
        throw XhNetException(e.failBean.withTip(errorTip))
    }
    throw e
}

@JvmName("catchXhNetTipOf")
fun <T> catchXhNetTip(flow: Flow<T>, errorTip: String): Flow<T> = flow.catchXhNetTip(errorTip)
