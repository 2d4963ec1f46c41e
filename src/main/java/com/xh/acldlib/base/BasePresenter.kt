package com.xh.acldlib.base

import com.xh.xhcore.common.base.XhBasePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Presenter base of the library's screens. Requests it starts (see com.xh.acldlib.exception.request)
 * run in [presenterScope], which ends when the view detaches.
 */
open class BasePresenter<V> : XhBasePresenter<V>() {
    private var scope: CoroutineScope? = null

    val presenterScope: CoroutineScope
        get() = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }

    override fun detach() {
        scope?.cancel()
        scope = null
        super.detach()
    }
}
