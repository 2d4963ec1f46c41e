package com.xh.questiontype.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope background work of the question views runs in; a failing job does not end the others. */
object ThreadPlugins {
    @JvmStatic
    val qtScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
