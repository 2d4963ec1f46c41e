/*
 * Base fragment that creates its view model, inflates its layout, can bind ButterKnife and
 * register with EventBus, and forwards loading, error, empty-page and toast calls to its host
 * LibBaseActivity. The view model is created first in onCreate, so it is already set when
 * registerLiveData runs at the end of that method. Resume requests that arrive before the view
 * exists are held in a flag, and onViewCreated delivers them after initView. If the host is not a
 * LibBaseActivity, or the fragment has no activity, the forwarding methods do nothing and the
 * getters return null.
 */
package com.pribelio.component.base.baseview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import butterknife.ButterKnife
import butterknife.Unbinder

import com.xh.response.libcommon.base.empty.EmptyPresenter
import com.xh.xhcore.common.base.XhBaseFragment
import com.xh.xhcore.common.config.XHAppConfigProxy
import com.pribelio.component.base.baseview.core.MVVMCommonHelper
import com.pribelio.component.base.baseview.empty.EmptyView
import com.pribelio.component.base.utils.EventBusUtil
import com.pribelio.component.base.widget.errordata.ErrorDataViewHelper
import com.pribelio.component.base.widget.errordata.OnBaseErrorDataView
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper
import com.pribelio.component.base.wrapper.getVmClazz

abstract class LibBaseFragment<VM: LibBaseViewModel> : XhBaseFragment<EmptyView, EmptyPresenter>(), IBaseActView, OnBaseErrorDataView {

    /**
     * Assigned in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM

    /**
     * A resume request that arrived while no view existed; it is cleared once onFragmentResume has
     * run.
     */
    private var isDispatchResume = false
    /**
     * True only from the end of onViewCreated until onDestroyView.
     */
    private var isCreated = false
    /**
     * Set only when the app config turns on automatic ButterKnife binding; otherwise it stays
     * null.
     */
    private var unbinder: Unbinder? = null

    override fun initPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before anything else so that registerLiveData, at the end of this method, sees
        // a ready view model.
        mViewModel = createViewModel()
        super.onCreate(savedInstanceState)
        // useEventBus is read again in onDestroy, so it should return the same value both times,
        // or the register and unregister calls will not match.
        if(useEventBus()) {
            EventBusUtil.register(this)
        }
        registerLiveData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        val contentView = inflater.inflate(layoutId(), container, false)
        if (XHAppConfigProxy.getInstance().autoBindUnbindButterKnife) {
            unbinder = ButterKnife.bind(this, contentView)
        }
        mRootView = contentView
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Set after initView, so a resume requested during initView is only flagged and is then
        // delivered by the check below. Example: the host calls dispatchFragmentResume before the
        // view exists, so the flag becomes true; here isCreated is true, so onFragmentResume runs
        // and the flag is cleared.
        isCreated = true
        if (isDispatchResume) {
            dispatchFragmentResume()
        }
    }

    /**
     * share viewModel or not
     */
    open fun useSameViewModelForAct(): Boolean {
        // Returning true scopes the view model to the host activity, so fragments of that activity
        // that ask for the same class share one instance.
        return false
    }

    /**
     * Hook called only through dispatchFragmentResume, not by the framework's own onResume.
     */
    protected open fun onFragmentResume() {

    }

    /**
     * Hook called only through dispatchFragmentPause.
     */
    protected open fun onFragmentPause() {

    }

    open fun useEventBus(): Boolean {
        return false
    }

    private fun createViewModel(): VM {
        return if(useSameViewModelForAct()) {
            // requireActivity throws if the fragment is not attached; during onCreate it is
            // attached.
            ViewModelProviders.of(requireActivity()).get(this.getVmClazz())
        } else {
            ViewModelProviders.of(this).get(this.getVmClazz())
        }
    }

    open fun registerLiveData() {
        // An override that does not call super skips the base wiring done by this helper.
        MVVMCommonHelper.handleBaseView(this, mViewModel, this)
    }

    /**
     * 显示加载进度条
     *
     * @param args 进度条旁边文本
     */
    override fun showProgress(vararg args: String) {
        // Does nothing when the host is not a LibBaseActivity; each showProgress overload below
        // follows the same rule.
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).showProgress(*args)
        }
    }

    /**
     * 显示加载进度条
     *
     * @param progressText 进度条旁边文本
     */
    override fun showProgress(progressText: String?) {
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).showProgress(progressText)
        }
    }

    /**
     * 显示加载进度条
     *
     * @param progressText 进度条旁边文本
     * @param isFillScreen 进度条是否填满全屏
     */
    override fun showProgress(progressText: String?, isFillScreen: Boolean) {
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).showProgress(progressText, isFillScreen)
        }
    }

    /**
     * 显示百分比进度条
     *
     * @param percent 百分比
     * @param percentType 百分比类型
     */
    override fun showProgress(percent: Int, @ProgressLoadingViewHelper.PercentType percentType: Int) {
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).showProgress(percent, percentType)
        }
    }

    /**
     * 显示百分比进度条
     *
     * @param progressText 进度条旁边文本
     * @param percent 百分比
     * @param percentType 百分比类型
     */
    override fun showProgress(progressText: String?, percent: Int, @ProgressLoadingViewHelper.PercentType percentType: Int) {
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).showProgress(progressText, percent, percentType)
        }
    }

    /**
     * 显示进度条
     *
     * @param progressText 进度条旁边文本
     * @param isFillScreen 进度条是否填满全屏
     * @param percent 百分比
     * @param percentType 百分比类型
     */
    override fun showProgress(progressText: String?, isFillScreen: Boolean, percent: Int, @ProgressLoadingViewHelper.PercentType percentType: Int) {
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).showProgress(progressText, isFillScreen, percent, percentType)
        }
    }

    /**
     * 更新显示进度条百分比
     *
     * @param percent 百分比
     * @param percentType 百分比类型
     */
    override fun updatePercent(percent: Int, @ProgressLoadingViewHelper.PercentType percentType: Int) {
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).updatePercent(percent, percentType)
        }
    }

    /**
     * hide progressDialog
     */
    override fun hideProgress() {
        // Unlike the show methods, this also calls the superclass, so progress shown through the
        // base fragment is hidden as well as the host's.
        super.hideProgress()
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).hideProgress()
        }
    }

    /**
     * 请求失败, 显示打桩
     */
    override fun requestFailed(vararg content: String) {
        // Shows the failure view through the host activity's helpers, so the fragment needs no
        // failure view of its own.
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).requestFailed(*content)
        }
    }

    override fun showToast(content: String?) {
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).showToast(content)
        }
    }

    override fun attachToView() {
        // Always throws, because the loading view belongs to the host activity.
        throw RuntimeException("在LibBaseActivity中创建加载动画View")
    }

    /**
     * Returns null while the fragment is detached (activity is null) or is hosted by another
     * activity type.
     */
    override fun getProgressLoadingView(): ProgressLoadingViewHelper? {
        if (activity is LibBaseActivity<*>) {
            return (activity as LibBaseActivity<*>).progressLoadingView
        }
        return null
    }

    override fun setFillScreen(isFillScreen: Boolean) {
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).setFillScreen(isFillScreen)
        }
    }

    /**
     * Both addErrorView overloads return null in the same cases as getProgressLoadingView, so
     * callers must handle null.
     */
    override fun addErrorView(root: ViewGroup, errorImageResid: Int, errorNoticeResid: Int): ErrorDataViewHelper? {
        if (activity is LibBaseActivity<*>) {
            return (activity as LibBaseActivity<*>).addErrorView(root, errorImageResid, errorNoticeResid)
        }
        return null
    }

    override fun addErrorView(root: ViewGroup, errorImageResid: Int, errorNoticeResid: Int, contentCenter: Boolean): ErrorDataViewHelper? {
        if (activity is LibBaseActivity<*>) {
            return (activity as LibBaseActivity<*>).addErrorView(root, errorImageResid, errorNoticeResid, contentCenter)
        }
        return null
    }

    override fun showNetworkBadView(root: ViewGroup, onClickListener: ErrorDataViewHelper.OnEmptyDataViewClickListener?) {
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).showNetworkBadView(root, onClickListener)
        }
    }

    override fun showEmptyWithRetry(root: ViewGroup, errorImageResId: Int, errorNoticeResId: Int, actionBtnText: Int, actionBackgroundRes: Int, actionBtnTextColor: Int, onClickListener: ErrorDataViewHelper.OnEmptyDataViewClickListener?) {
        if (activity is LibBaseActivity<*>) {
            (activity as LibBaseActivity<*>).showEmptyWithRetry(root, errorImageResId, errorNoticeResId, actionBtnText, actionBackgroundRes, actionBtnTextColor, onClickListener)
        }
    }

    override fun onDestroyView() {
        // Cleared first, so a resume dispatched while no view exists is held until the next
        // onViewCreated.
        isCreated = false
        unbinder?.unbind()
        // Reset so that a later view, built without binding, does not unbind a stale binding.
        unbinder = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        if(useEventBus()) {
            EventBusUtil.unregister(this)
        }
    }

    /**
     * Called from outside the fragment; it either runs the resume hook now or defers it until the
     * view is created.
     */
    fun dispatchFragmentResume() {
        if (isCreated) {
            isDispatchResume = false
            onFragmentResume()
        } else {
            isDispatchResume = true
        }
    }

    /**
     * Runs the pause hook at once, whatever the view state, and leaves any pending resume flag
     * unchanged.
     */
    fun dispatchFragmentPause() {
        onFragmentPause()
    }
}
