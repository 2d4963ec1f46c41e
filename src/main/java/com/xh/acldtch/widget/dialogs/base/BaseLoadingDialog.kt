/*
 * Gives dialogs a presenter and a progress overlay that is attached on first use. onCreate builds
 * the presenter through initPresenter and attaches this dialog as its view before the superclass
 * onCreate runs. onDestroy cancels the MainScope coroutines and then detaches the presenter. Every
 * progress, toast and error call is posted to the host activity's UI thread and does nothing when
 * the dialog has no activity. The ProgressLoadingViewHelper is created from
 * attachLoadingParentView the first time a progress call needs it, so subclasses must have that
 * container ready by then.
 */
package com.xh.acldtch.widget.dialogs.base

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.utils.ToastHelper
import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.component.base.dialogs.TipDialog
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * 包含带有请求进度条样式的基类包。
 */
abstract class BaseLoadingDialog<V : IBaseActView, P : BasePresenter<V>> : BaseDialog(), IBaseActView , CoroutineScope by MainScope() {
    
    /**
     * Null until the first getProgressLoadingView call, and it stays null while
     * attachLoadingParentView returns null.
     */
    private var mProgressLoadingViewHelper: ProgressLoadingViewHelper? = null

    protected lateinit var presenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is set and attached before super.onCreate, so it is already available to
        // anything that runs from there on; reading the lateinit field before this line throws.
        presenter = initPresenter()
        presenter.attach(this as V)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    abstract fun initPresenter(): P

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched in this dialog's MainScope before the presenter loses
        // its view.
        cancel()
        presenter.detach()
    }

    @Deprecated("Deprecated in Java")
    override fun showProgress(vararg args: String) {
        // Only the first argument becomes the progress text, so showProgress("Loading", "x") shows
        // "Loading"; with no arguments the initial value is kept.
        var progressText = ""
        runCatching {
            if (args.isNotEmpty()) {
                progressText = args[0]
            }
        }
        activity?.runOnUiThread {
            getProgressLoadingView()?.setProgressText(progressText)?.show()
        }
    }

    override fun showProgress(progressText: String?) {
        activity?.runOnUiThread {
            getProgressLoadingView()?.setProgressText(progressText)?.show()
        }
    }

    override fun showProgress(progressText: String?, isFillScreen: Boolean) {
        activity?.runOnUiThread {
            getProgressLoadingView()?.setFillScreen(isFillScreen)?.setProgressText(progressText)?.show()
        }
    }

    override fun showProgress(percent: Int, percentType: Int) {
        activity?.runOnUiThread {
            getProgressLoadingView()?.setPercentText(percent, percentType)?.show()
        }
    }

    override fun showProgress(progressText: String?, percent: Int, percentType: Int) {
        activity?.runOnUiThread {
            getProgressLoadingView()?.setProgressText(progressText, percent, percentType)?.show()
        }
    }

    override fun showProgress(progressText: String?, isFillScreen: Boolean, percent: Int, percentType: Int) {
        activity?.runOnUiThread {
            getProgressLoadingView()?.setFillScreen(isFillScreen)
                    ?.setProgressText(progressText, percent, percentType)?.show()
        }
    }

    override fun hideProgress() {
        activity?.runOnUiThread {
            getProgressLoadingView()?.dismiss()
        }
    }

    override fun showToast(content: String?) {
        // Null or blank content, such as "  ", shows no toast.
        content?.let{
            if (content.isNotBlank()) activity?.runOnUiThread {
                ToastHelper.showLong(content)
            }
        }
    }

    override fun requestFailed(vararg content: String) {
        val act: FragmentActivity? = activity
        act?.runOnUiThread {
            // Text that the tip dialog passes back goes through showToast, so blank text from it
            // is dropped.
            TipDialog.show(act, content) {
                showToast(it)
            }
        }
    }

    /**
     * 获取需要挂载进度条的容器，如果不需要添加容器，则直接返回 null
     * @return ViewGroup容器
     */
    abstract fun attachLoadingParentView(): ViewGroup?

    override fun attachToView() {
        // Dismisses and drops any existing overlay first, so a repeated call does not leave the
        // old overlay showing on its parent.
        mProgressLoadingViewHelper?.dismiss()
        mProgressLoadingViewHelper = null
        val viewTemp: ViewGroup? = attachLoadingParentView()
        // When attachLoadingParentView returns null, the helper stays null and every progress call
        // becomes a no-op.
        if (viewTemp != null) {
            mProgressLoadingViewHelper = ProgressLoadingViewHelper.attachToView(viewTemp)
        }
    }

    override fun getProgressLoadingView(): ProgressLoadingViewHelper? {
        // Attaches lazily. Because a null container leaves the field null, the parent is asked for
        // again on every later call.
        if (mProgressLoadingViewHelper == null) {
            attachToView()
        }
        return mProgressLoadingViewHelper
    }

    override fun setFillScreen(isFillScreen: Boolean) {
        activity?.runOnUiThread {
            // Unlike the showProgress overloads, this does not call show.
            getProgressLoadingView()?.setFillScreen(isFillScreen)
        }
    }

    override fun updatePercent(percent: Int, percentType: Int) {
        activity?.runOnUiThread {
            // Behaves the same as showProgress(percent, percentType): it sets the percent text and
            // then shows the overlay.
            getProgressLoadingView()?.setPercentText(percent, percentType)?.show()
        }
    }
}
