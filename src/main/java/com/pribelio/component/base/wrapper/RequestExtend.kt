package com.pribelio.component.base.wrapper

import com.pribelio.component.base.baseview.LibBaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The callbacks of one request: [success] for each value the flow gives, [error] when it fails,
 * [completion] once it has ended either way (not when it is cancelled).
 */
class RequestCallbackDsl<T> {
    internal var onSuccess: ((T) -> Unit)? = null
    internal var onError: ((Throwable) -> Unit)? = null
    internal var onCompletion: (() -> Unit)? = null

    fun success(block: (T) -> Unit) {
        onSuccess = block
    }

    fun error(block: (Throwable) -> Unit) {
        onError = block
    }

    fun completion(block: () -> Unit) {
        onCompletion = block
    }
}

/**
 * Collects [flow] in the view model's scope and hands its values to the callbacks. While it runs,
 * the screen's loading view shows [loadingText]; with no text no loading view is shown.
 */
fun <T> LibBaseViewModel.request(
    flow: Flow<T>,
    loadingText: String? = null,
    block: RequestCallbackDsl<T>.() -> Unit
): Job {
    val callback = RequestCallbackDsl<T>().apply(block)
    return requestScope.launch {
        if (loadingText != null) {
            loadingLiveData.value = loadingText
        }
        try {
            flow.collect { callback.onSuccess?.invoke(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            callback.onError?.invoke(e)
        } finally {
            if (loadingText != null) {
                loadingLiveData.value = null
            }
        }
        callback.onCompletion?.invoke()
    }
}

/** [request] without a loading view. */
fun <T> LibBaseViewModel.requestNoLoading(flow: Flow<T>, block: RequestCallbackDsl<T>.() -> Unit): Job =
    request(flow, null, block)
