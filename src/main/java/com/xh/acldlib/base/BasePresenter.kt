package com.xh.acldlib.base

import com.xh.xhcore.common.base.XhBasePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Presenter base of the library's screens. Requests it starts (see com.xh.acldlib.exception.request)
 * run in [presenterScope], which ends when the view detaches; the presenter is that scope too, so
 * its `launch { }` blocks run there.
 */
open class BasePresenter<V> : XhBasePresenter<V>(), CoroutineScope {
    private var scope: CoroutineScope? = null

    val presenterScope: CoroutineScope
        get() = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }

    override val coroutineContext: CoroutineContext
        get() = presenterScope.coroutineContext

    override fun detach() {
        scope?.cancel()
        scope = null
        super.detach()
    }
}
