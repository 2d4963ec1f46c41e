/*
 * Wraps the callback-based request API in a suspending call. The callback resumes the coroutine
 * with the parsed value or an exception. Coroutine cancellation is forwarded to the request proxy.
 */
package com.pribelio.http

import com.pribelio.http.callback.IHttpApiRequest
import com.pribelio.http.exception.RequestFailBean
import com.pribelio.http.exception.XhNetException
import com.pribelio.http.impl.HttpCallbackImpl
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sends API requests from coroutines.
 */
object ApiRequestHelper {

    /**
     * Sends the request and returns its result parsed as [type]; a failure throws
     * [XhNetException]. Cancelling the coroutine cancels the request.
     */
    suspend fun <T> sendAsSuspend(request: IHttpApiRequest, type: Type): T =
        suspendCancellableCoroutine { continuation ->
            val proxy = request.call(object : HttpCallbackImpl<T>(type, false) {
                override fun onSuccess(t: T) {
                    // Once the coroutine is cancelled a late answer is dropped, because a
                    // cancelled continuation may not be resumed.
                    if (continuation.isActive) continuation.resume(t)
                }

                override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                    if (continuation.isActive) {
                        // The tip is left empty here; callers can add one through withTip.
                        continuation.resumeWithException(
                            XhNetException(RequestFailBean(code, msg, httpMsg, ""))
                        )
                    }
                }
            })
            // Registered after call returns, so the proxy exists when cancellation runs.
            continuation.invokeOnCancellation { proxy.cancel() }
        }
}
