package com.pribelio.component.base.baseview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The base of the screens' view models. Requests started with the `request` wrapper run in
 * [requestScope] on the main thread and are cancelled when the view model is cleared; their
 * loading text goes through [loadingLiveData], which MVVMCommonHelper shows on the screen.
 */
open class LibBaseViewModel : ViewModel() {

    /**
     * A text shows the loading view with that text; null hides it.
     */
    val loadingLiveData = MutableLiveData<String?>()

    val requestScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onCleared() {
        super.onCleared()
        requestScope.cancel()
    }
}
