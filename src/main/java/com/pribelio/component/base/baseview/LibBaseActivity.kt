/*
 * Base activity that gives each subclass a view model, status bar styling, a progress overlay,
 * error and empty views, and an update tip. onCreate builds the view model before the superclass
 * runs, registers the activity with ViewTaskManager, styles the status bar, optionally subscribes
 * to EventBus, and then hooks up LiveData through MVVMCommonHelper. attachToView, called from
 * initView, creates the overlay, and each progress call posts to the UI thread unless the activity
 * is finishing. Each onResume replaces the update dialog, and onDestroy removes the dialog, the
 * overlay, the EventBus subscription and the task registration.
 */
package com.pribelio.component.base.baseview

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.response.libcommon.base.empty.EmptyPresenter
import com.xh.xhcore.common.base.XhBaseActivity
import com.xh.xhcore.common.third.SystemBarTintManager
import com.xh.xhcore.common.util.XHTipView
import com.pribelio.component.base.BaseApplication
import com.pribelio.component.base.R
import com.pribelio.component.base.baseview.core.MVVMCommonHelper
import com.pribelio.component.base.baseview.empty.EmptyView
import com.pribelio.component.base.compat.StatusBarCompat
import com.pribelio.component.base.dialogs.TipDialog
import com.pribelio.component.base.manager.ViewTaskManager
import com.pribelio.component.base.utils.EventBusUtil
import com.pribelio.component.base.widget.errordata.ErrorDataViewHelper
import com.pribelio.component.base.widget.errordata.OnBaseErrorDataView
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper
import com.pribelio.component.base.wrapper.getVmClazz
import com.pribelio.component.base.wrapper.toast

/**
 * 版本更新提示
 * 统一初始化逻辑部分管理状态栏
 * Loading部分和数据应用的初始化
 */
abstract class LibBaseActivity<VM : LibBaseViewModel> : XhBaseActivity<EmptyView, EmptyPresenter>(), IBaseActView,
    OnBaseErrorDataView {

    /**
     * 用于共通处理几个方面基本的错误信息的事件
     */
    lateinit var mViewModel: VM

    /**
     * 状态栏管理类
     */
    protected var tintManager: SystemBarTintManager? = null

    /**
     * 等待任务的进度条
     */
    private var mProgressLoadingViewHelper: ProgressLoadingViewHelper? = null

    /**
     * buildViewModel runs before super.onCreate, so the lateinit mViewModel is already set when
     * super.onCreate and registerLiveData run; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //部分结构创建
        buildViewModel()
        // This push is matched by popWithoutFinish in onDestroy, so each instance is removed from
        // the manager again.
        ViewTaskManager.getInstance().push(this)
        super.onCreate(savedInstanceState)
        if (isInitStatusBar()) {
            initStatusBar()
        }
        // useEventBus is read here and again in onDestroy, so an override must give the same
        // answer both times to keep register and unregister paired.
        if (useEventBus()) {
            EventBusUtil.register(this)
        }
        // 注册LiveData观察
        registerLiveData()
    }

    override fun initView() {
        attachToView()
    }

    open fun isDark(): Boolean {
        return true
    }

    open fun isInitStatusBar(): Boolean {
        return true
    }

    /**
     * The default of 0 is passed unchanged to StatusBarCompat.setStatusBarColor.
     */
    open fun statusBarColor(): Int {
        return 0
    }

    open fun getStatusBarTintResource(): Int {
        return R.mipmap.nav_question_bank
    }

    open fun useEventBus(): Boolean {
        return false
    }

    open fun isARouterInject(): Boolean {
        return true
    }

    /**
     * Applies the tint resource first, then the colour from statusBarColor, then the compat call
     * with isDark; it runs only when isInitStatusBar returns true.
     */
    open fun initStatusBar() {
        setStatusBarResource()
        StatusBarCompat.setStatusBarColor(this, statusBarColor())
        StatusBarCompat.compatStatusBarColor(this, isDark())
    }

    /**
     * Creates the tint manager once and reuses it on later calls; it turns status bar tint on,
     * leaves navigation bar tint off, and uses the image from getStatusBarTintResource.
     */
    open fun setStatusBarResource() {
        if (tintManager == null) {
            tintManager = SystemBarTintManager(this)
        }
        tintManager?.apply {
            setStatusBarTintEnabled(true)
            setNavigationBarTintEnabled(false)
            setStatusBarTintResource(getStatusBarTintResource())
        }
    }

    /**
     * 状态栏高度
     */
    fun getStatusBarHeight(): Int = StatusBarCompat.getStatusBarHeight(this)

    @Suppress("UNCHECKED_CAST")
    private fun buildViewModel() {
        // The unchecked cast assumes the class that getVmClazz finds matches the VM type
        // parameter; ViewModelProviders.of(this) scopes the model to this activity, so it survives
        // configuration changes.
        val vmClazz = getVmClazz(this) as Class<VM>
        mViewModel = ViewModelProviders.of(this).get(vmClazz)
    }

    /**
     * Open so subclasses can add observers; an override should call super to keep the common
     * handling that MVVMCommonHelper wires between mViewModel and this activity.
     */
    open fun registerLiveData() {
        MVVMCommonHelper.handleBaseView(this, mViewModel, this)
    }

    override fun initPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }

    /**
     * Calls super first, then shows the first text, or an empty string when none is given; for
     * example, showProgress("Saving", "x") shows "Saving". The null-safe chain does nothing if
     * attachToView has not created the overlay yet.
     */
    override fun showProgress(vararg texts: String) {
        super.showProgress(*texts)
        if (isFinishing) return
        val message = if (texts.isNotEmpty()) texts[0] else ""
        runOnUiThread { mProgressLoadingViewHelper?.setProgressText(message)?.show() }
    }

    /**
     * Unlike the vararg form, this variant does not call super.
     */
    override fun showProgress(progressText: String?) {
        if (isFinishing) return
        runOnUiThread { mProgressLoadingViewHelper?.setProgressText(progressText)?.show() }
    }

    override fun showProgress(percent: Int, percentType: Int) {
        if (isFinishing) return
        runOnUiThread { mProgressLoadingViewHelper?.setPercentText(percent, percentType)?.show() }
    }

    override fun showProgress(progressText: String?, isFillScreen: Boolean) {
        if (isFinishing) return
        runOnUiThread {
            mProgressLoadingViewHelper?.setFillScreen(isFillScreen)
                ?.setProgressText(progressText)
                ?.show()
        }
    }

    override fun showProgress(progressText: String?, percent: Int, percentType: Int) {
        if (isFinishing) return
        runOnUiThread { mProgressLoadingViewHelper?.setProgressText(progressText, percent, percentType)?.show() }
    }

    override fun showProgress(
        progressText: String?,
        isFillScreen: Boolean,
        percent: Int,
        percentType: Int
    ) {
        if (isFinishing) return
        runOnUiThread {
            mProgressLoadingViewHelper?.setFillScreen(isFillScreen)
                ?.setProgressText(progressText, percent, percentType)
                ?.show()
        }
    }

    /**
     * super.hideProgress runs before the finishing check, so it always runs; when the activity is
     * finishing, including from onDestroy after finish(), the overlay dismiss is skipped.
     */
    override fun hideProgress() {
        super.hideProgress()
        if (isFinishing) return
        runOnUiThread { mProgressLoadingViewHelper?.dismiss() }
    }

    /**
     * Passes all messages to a TipDialog; its callback toasts any non-blank text it returns.
     * Unlike the other UI calls here, this one does not check isFinishing.
     */
    override fun requestFailed(vararg message: String) {
        runOnUiThread {
            TipDialog.show(this, message) { msg ->
                if (msg.isNotBlank()) {
                    showToast(msg)
                }
            }
        }
    }

    /**
     * A null content shows nothing, because toast is only called through the safe call.
     */
    override fun showToast(content: String?) {
        if (isFinishing) return
        runOnUiThread { content?.toast() }
    }

    /**
     * Uses window.decorView as the root; any earlier helper is dismissed and dropped first, so
     * only the newest overlay stays referenced.
     */
    override fun attachToView() {
        val contentView = window.decorView as ViewGroup
        mProgressLoadingViewHelper?.dismiss()
        mProgressLoadingViewHelper = null
        mProgressLoadingViewHelper = ProgressLoadingViewHelper.attachToView(contentView)
    }

    /**
     * Attaches on demand when no helper exists yet, so callers get the same helper that the
     * progress methods use.
     */
    override fun getProgressLoadingView(): ProgressLoadingViewHelper? {
        if (mProgressLoadingViewHelper == null) {
            attachToView()
        }
        return mProgressLoadingViewHelper
    }

    override fun setFillScreen(isFillScreen: Boolean) {
        if (isFinishing) return
        runOnUiThread { mProgressLoadingViewHelper?.setFillScreen(isFillScreen) }
    }

    /**
     * Unlike setFillScreen, this also shows the overlay, the same way as showProgress(percent,
     * percentType).
     */
    override fun updatePercent(percent: Int, percentType: Int) {
        if (isFinishing) return
        runOnUiThread { mProgressLoadingViewHelper?.setPercentText(percent, percentType)?.show() }
    }

    /**
     * 添加无数据显示的view
     */
    override fun addErrorView(
        root: ViewGroup,
        @DrawableRes errorImageResid: Int,
        @StringRes errorNoticeResid: Int
    ): ErrorDataViewHelper {
        // contentCenter defaults to false.
        return addErrorView(root, errorImageResid, errorNoticeResid, false)
    }

    /**
     * 添加无数据显示的view
     */
    override fun addErrorView(
        root: ViewGroup,
        @DrawableRes errorImageResid: Int,
        @StringRes errorNoticeResid: Int,
        contentCenter: Boolean
    ): ErrorDataViewHelper {
        // Each call creates a new ErrorDataViewHelper; the centering flag is set before the view
        // is added to root, and the image and notice are set after.
        val errorViewHelper = ErrorDataViewHelper(this)
        errorViewHelper.setContentCenter(contentCenter)
        errorViewHelper.addEmptyView(root)
        errorViewHelper.setErrorImage(errorImageResid)
        errorViewHelper.setErrorNoticeText(errorNoticeResid)
        return errorViewHelper
    }

    /**
     * 用于展示请求网络的异常信息
     */
    override fun showNetworkBadView(
        root: ViewGroup,
        onClickListener: ErrorDataViewHelper.OnEmptyDataViewClickListener?
    ) {
        // A fixed network-error preset: it adds the network image and notice, then a green rounded
        // reload button with white text, and shows the button.
        val errorViewHelper =
            addErrorView(root, R.mipmap.ic_network_bad, R.string.empty_network_bad)
        errorViewHelper.setOnClickListener(onClickListener)
        errorViewHelper.setActionBtnText(R.string.refresh_reload)
        errorViewHelper.setActionBtnBackgroundRes(R.drawable.shape_round_green)
        errorViewHelper.setActionBtnTextColor(ContextCompat.getColor(this, R.color.color_white))
        errorViewHelper.showActionBtn(true)
    }

    /**
     * 用于展示请求网络的异常信息
     */
    override fun showEmptyWithRetry(
        root: ViewGroup,
        @DrawableRes errorImageResId: Int,
        @StringRes errorNoticeResId: Int,
        @StringRes actionBtnText: Int,
        @DrawableRes actionBackgroundRes: Int,
        @ColorRes actionBtnTextColor: Int,
        onClickListener: ErrorDataViewHelper.OnEmptyDataViewClickListener?
    ) {
        val errorViewHelper =
            addErrorView(root, errorImageResId, errorNoticeResId)
        errorViewHelper.setOnClickListener(onClickListener)
        errorViewHelper.setActionBtnText(actionBtnText)
        errorViewHelper.setActionBtnBackgroundRes(actionBackgroundRes)
        // actionBtnTextColor is a colour resource id, resolved here through
        // ContextCompat.getColor, not a colour value.
        errorViewHelper.setActionBtnTextColor(ContextCompat.getColor(this, actionBtnTextColor))
        errorViewHelper.showActionBtn(true)
    }

    /**
     * While the overlay is showing, back never reaches super: the overlay is dismissed when it is
     * cancelable, and otherwise nothing happens. With no overlay, or a hidden one, normal back
     * handling runs.
     */
    override fun onBackPressed() {
        mProgressLoadingViewHelper?.let {
            if (it.isShowing()) {
                if (it.isCancelable()) {
                    it.dismiss()
                }
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Dismisses any earlier dialog first, so repeated resumes do not stack dialogs; confirming the
     * new one exits the app through BaseApplication.
     */
    private fun checkTipUpdate() {
        cancelUpdateDialog()
        // 更新提示弹框，确认后退出App
        updateDialog = XHTipView.getTipUpdateDialog(this) {
            BaseApplication.getApplication().exitApp()
        }
    }

    /**
     * Set to null after dismissal, so cancelUpdateDialog does nothing on a second call.
     */
    private var updateDialog: Dialog? = null
    private fun cancelUpdateDialog() {
        updateDialog?.let {
            it.dismiss()
            updateDialog = null
        }
    }

    /**
     * Runs on every resume, so the update dialog is built again each time the activity returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        // 检查更新弹框
        checkTipUpdate()
    }

    /**
     * Removes the update dialog and the overlay, unregisters from EventBus under the same
     * useEventBus check as onCreate, and then removes this activity from ViewTaskManager without
     * finishing it.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelUpdateDialog()
        hideProgress()
        if (useEventBus()) {
            EventBusUtil.unregister(this)
        }
        ViewTaskManager.getInstance().popWithoutFinish(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports each window focus change to Matrix's AppMethodBeat trace.
        AppMethodBeat.at(this, hasFocus)
    }

}
