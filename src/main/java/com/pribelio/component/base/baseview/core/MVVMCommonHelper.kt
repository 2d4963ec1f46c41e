package com.pribelio.component.base.baseview.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.component.base.baseview.LibBaseViewModel

/**
 * Joins a view model's shared LiveData to its screen.
 */
object MVVMCommonHelper {

    /**
     * While [owner] lives, a loading text from the view model shows the screen's loading view
     * with that text and null hides it.
     */
    @JvmStatic
    fun handleBaseView(owner: LifecycleOwner, viewModel: LibBaseViewModel, view: IBaseActView) {
        viewModel.loadingLiveData.observe(owner, Observer { text ->
            if (text != null) {
                view.showProgress(text)
            } else {
                view.hideProgress()
            }
        })
    }
}
